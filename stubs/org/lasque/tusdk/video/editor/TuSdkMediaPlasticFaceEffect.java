/*
 * Stand-in for TuSDK's org.lasque.tusdk.video.editor.TuSdkMediaPlasticFaceEffect (TuSDK video
 * effects SDK, not served by any registry): face shaping, one argument per part of the face.
 */
package org.lasque.tusdk.video.editor;

public class TuSdkMediaPlasticFaceEffect extends TuSdkMediaEffectData {

    public TuSdkMediaPlasticFaceEffect() {
        super(TuSdkMediaEffectDataType.TuSdkMediaEffectDataTypePlasticFace, "forehead", "chinSize", "browPosition",
                "archEyebrow", "eyeSize", "eyeAngle", "eyeDis", "noseSize", "mouthWidth", "lips", "jawSize");
    }
}
