/*
 * Stand-in for TuSDK's org.lasque.tusdk.api.engine.TuSdkFilterEngine (TuSDK video effects SDK, not
 * served by any registry): the effects engine that draws the camera frames.
 */
package org.lasque.tusdk.api.engine;

import org.lasque.tusdk.api.video.preproc.filter.TuSDKVideoProcesser;
import org.lasque.tusdk.core.api.engine.TuSdkEngineProcessor;
import org.lasque.tusdk.core.utils.hardware.CameraConfigs;
import org.lasque.tusdk.core.utils.image.ImageOrientation;
import org.lasque.tusdk.modules.view.widget.sticker.StickerGroup;
import org.lasque.tusdk.video.editor.TuSdkMediaEffectData;

import java.util.List;

public interface TuSdkFilterEngine {
    void setCameraFacing(CameraConfigs.CameraFacing facing);

    void setInputImageOrientation(ImageOrientation orientation);

    void setOutputImageOrientation(ImageOrientation orientation);

    void setEnableLiveSticker(boolean enable);

    void setEnableFaceDetection(boolean enable);

    void setFaceDetectionDelegate(TuSdkEngineProcessor.TuSdkVideoProcesserFaceDetectionDelegate delegate);

    void setMediaEffectDelegate(TuSDKVideoProcesser.TuSDKVideoProcessorMediaEffectDelegate delegate);

    void onSurfaceCreated();

    void onSurfaceChanged(int width, int height);

    /** Draws the frame with the effects; returns the texture that holds the result. */
    int processFrame(int texId, int width, int height, long timestampNanos);

    boolean addMediaEffectData(TuSdkMediaEffectData effect);

    void removeMediaEffectsWithType(TuSdkMediaEffectData.TuSdkMediaEffectDataType type);

    <T extends TuSdkMediaEffectData> List<T> mediaEffectsWithType(TuSdkMediaEffectData.TuSdkMediaEffectDataType type);

    void showGroupSticker(StickerGroup group);

    void release();
}
