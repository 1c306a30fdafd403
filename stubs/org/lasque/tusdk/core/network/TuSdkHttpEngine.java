/*
 * Stand-in for TuSDK's org.lasque.tusdk.core.network.TuSdkHttpEngine (TuSDK video effects SDK, not
 * served by any registry): where the SDK's pictures (sticker previews) are served from.
 */
package org.lasque.tusdk.core.network;

public class TuSdkHttpEngine {
    public static final String WEB_PIC_DOMAIN = "https://img.tusdk.com";
}
