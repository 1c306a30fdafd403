/*
 * Stand-in for TuSDK's org.lasque.tusdk.core.TuSdkContext (TuSDK video effects SDK, not served by
 * any registry): resources of the running application, looked up by id or by name.
 */
package org.lasque.tusdk.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.content.ContextCompat;

public class TuSdkContext {

    public static String getString(int resId) {
        return context().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(context(), resId);
    }

    /** The bitmap of the raw resource with this name, or null when there is none. */
    public static Bitmap getRawBitmap(String name) {
        Context context = context();
        int id = context.getResources().getIdentifier(name, "raw", context.getPackageName());
        if (id == 0) {
            return null;
        }
        return BitmapFactory.decodeResource(context.getResources(), id);
    }

    /** The running application (the SDK reads it from the process, as the platform keeps it). */
    private static Context context() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return (Context) app;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
