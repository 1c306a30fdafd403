/*
 * Stand-in for TuSDK's org.lasque.tusdk.modules.view.widget.sticker.StickerGroup (TuSDK video
 * effects SDK, not served by any registry): a group of live stickers.
 */
package org.lasque.tusdk.modules.view.widget.sticker;

public class StickerGroup {
    public long groupId;
    public String previewName;
    public String name;
}
