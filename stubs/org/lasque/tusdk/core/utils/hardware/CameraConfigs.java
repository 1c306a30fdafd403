/*
 * Stand-in for TuSDK's org.lasque.tusdk.core.utils.hardware.CameraConfigs (TuSDK video effects
 * SDK, not served by any registry): the camera settings' values.
 */
package org.lasque.tusdk.core.utils.hardware;

public class CameraConfigs {

    public enum CameraFacing {
        Back, Front
    }
}
