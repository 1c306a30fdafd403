package com.calvolio.andr.shortvd.tutu;

import android.content.Context;

/**
 * Looks up a string resource by its name, as the filter names are built at run time.
 */
public class ResourceStringUtil {

    /**
     * The string named name, or name itself when there is no such string.
     */
    public static String getString(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? name : context.getString(id);
    }
}
