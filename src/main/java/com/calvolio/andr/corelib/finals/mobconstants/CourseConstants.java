/*
 * Declares two extra key strings and one int text limit, all compile-time constants that callers
 * read directly.
 */
package com.calvolio.andr.corelib.finals.mobconstants;

/**
 * Course Constants
 */

public class CourseConstants {
    /**
     * Extra
     */
    public static final String EXTRA_CAMP_ID = "extra_camp_id";
    public static final String EXTRA_SCENE_ID = "extra_scene_id";

    public static final int CO_CORRECT_TXT_MAX_LG = 120;
}
