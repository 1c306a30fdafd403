/*
 * Stand-in for TuSDK's org.lasque.tusdk.video.editor.TuSdkMediaSkinFaceEffect (TuSDK video effects
 * SDK, not served by any registry): skin beautifying (whitening, smoothing, ruddy), natural or
 * smooth.
 */
package org.lasque.tusdk.video.editor;

public class TuSdkMediaSkinFaceEffect extends TuSdkMediaEffectData {
    private final boolean smooth;

    public TuSdkMediaSkinFaceEffect(boolean smooth) {
        super(TuSdkMediaEffectDataType.TuSdkMediaEffectDataTypeSkinFace, "whitening", "smoothing", "ruddy");
        this.smooth = smooth;
    }
}
