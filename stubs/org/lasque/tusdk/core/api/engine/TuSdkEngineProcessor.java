/*
 * Stand-in for TuSDK's org.lasque.tusdk.core.api.engine.TuSdkEngineProcessor (TuSDK video effects
 * SDK, not served by any registry): holds the listener told whether faces are found in the frames.
 */
package org.lasque.tusdk.core.api.engine;

public class TuSdkEngineProcessor {

    public enum TuSdkVideoProcesserFaceDetectionResultType {
        TuSDKVideoProcesserFaceDetectionResultTypeFaceDetected,
        TuSDKVideoProcesserFaceDetectionResultTypeNoFaceDetected
    }

    public interface TuSdkVideoProcesserFaceDetectionDelegate {
        void onFaceDetectionResult(TuSdkVideoProcesserFaceDetectionResultType resultType, int faceCount);
    }
}
