/*
 * Stand-in for TuSDK's org.lasque.tusdk.modules.view.widget.sticker.StickerLocalPackage (TuSDK
 * video effects SDK, not served by any registry): the sticker groups on this device. Groups come
 * from TuSDK's server, which is not reachable here, so the package holds none.
 */
package org.lasque.tusdk.modules.view.widget.sticker;

public class StickerLocalPackage {
    private static final StickerLocalPackage instance = new StickerLocalPackage();

    public static StickerLocalPackage shared() {
        return instance;
    }

    /** The downloaded group with this id, or null. */
    public StickerGroup getStickerGroup(long groupId) {
        return null;
    }
}
