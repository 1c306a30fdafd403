/*
 * Stand-in for TuSDK's org.lasque.tusdk.core.utils.image.ImageOrientation (TuSDK video effects
 * SDK, not served by any registry): how a frame is turned and mirrored.
 */
package org.lasque.tusdk.core.utils.image;

public enum ImageOrientation {
    DownMirrored, RightMirrored
}
