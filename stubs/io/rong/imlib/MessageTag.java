/*
 * Stand-in for RongCloud IM's io.rong.imlib.MessageTag (RongCloud IM SDK, not served by any
 * registry): the annotation a message content class carries. value is the object name a message
 * is known by; flag says whether it is stored and whether it counts as unread.
 */
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    /** Neither stored nor counted. */
    int NONE = 0;
    /** Stored in the conversation. */
    int ISPERSISTED = 1;
    /** Stored and counted as unread. */
    int ISCOUNTED = 3;
    /** A status message: neither stored nor counted. */
    int STATUS = 16;

    String value();

    int flag() default NONE;
}
