/*
 * Stand-in for TuSDK's org.lasque.tusdk.api.engine.TuSdkFilterEngineImpl (TuSDK video effects SDK,
 * not served by any registry). It keeps the effects that are added, one filter, one sticker group,
 * one skin and one face-shape effect at a time, and tells the delegate about each change. Drawing
 * them needs TuSDK's native renderer, which is not here: a frame passes through unchanged and no
 * face is ever detected.
 */
package org.lasque.tusdk.api.engine;

import org.lasque.tusdk.api.video.preproc.filter.TuSDKVideoProcesser;
import org.lasque.tusdk.core.api.engine.TuSdkEngineProcessor;
import org.lasque.tusdk.core.utils.hardware.CameraConfigs;
import org.lasque.tusdk.core.utils.image.ImageOrientation;
import org.lasque.tusdk.modules.view.widget.sticker.StickerGroup;
import org.lasque.tusdk.video.editor.TuSdkMediaEffectData;

import java.util.ArrayList;
import java.util.List;

public class TuSdkFilterEngineImpl implements TuSdkFilterEngine {
    private final List<TuSdkMediaEffectData> effects = new ArrayList<>();
    private TuSDKVideoProcesser.TuSDKVideoProcessorMediaEffectDelegate mediaEffectDelegate;
    private StickerGroup stickerGroup;

    /**
     * @param textureOES whether the input frames are OES textures
     * @param realTime   whether frames come live from the camera
     */
    public TuSdkFilterEngineImpl(boolean textureOES, boolean realTime) {
    }

    @Override
    public void setCameraFacing(CameraConfigs.CameraFacing facing) {
    }

    @Override
    public void setInputImageOrientation(ImageOrientation orientation) {
    }

    @Override
    public void setOutputImageOrientation(ImageOrientation orientation) {
    }

    @Override
    public void setEnableLiveSticker(boolean enable) {
    }

    @Override
    public void setEnableFaceDetection(boolean enable) {
    }

    @Override
    public void setFaceDetectionDelegate(TuSdkEngineProcessor.TuSdkVideoProcesserFaceDetectionDelegate delegate) {
    }

    @Override
    public void setMediaEffectDelegate(TuSDKVideoProcesser.TuSDKVideoProcessorMediaEffectDelegate delegate) {
        mediaEffectDelegate = delegate;
    }

    @Override
    public void onSurfaceCreated() {
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
    }

    @Override
    public int processFrame(int texId, int width, int height, long timestampNanos) {
        return texId;
    }

    /** Adds the effect in place of any effect of the same type. */
    @Override
    public synchronized boolean addMediaEffectData(TuSdkMediaEffectData effect) {
        if (effect == null) {
            return false;
        }
        removeMediaEffectsWithType(effect.getMediaEffectType());
        effects.add(effect);
        if (mediaEffectDelegate != null) {
            mediaEffectDelegate.didApplyingMediaEffect(effect);
        }
        return true;
    }

    @Override
    public synchronized void removeMediaEffectsWithType(TuSdkMediaEffectData.TuSdkMediaEffectDataType type) {
        List<TuSdkMediaEffectData> removed = mediaEffectsWithType(type);
        if (removed.isEmpty()) {
            return;
        }
        effects.removeAll(removed);
        if (type == TuSdkMediaEffectData.TuSdkMediaEffectDataType.TuSdkMediaEffectDataTypeSticker) {
            stickerGroup = null;
        }
        if (mediaEffectDelegate != null) {
            mediaEffectDelegate.didRemoveMediaEffect(removed);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public synchronized <T extends TuSdkMediaEffectData> List<T> mediaEffectsWithType(TuSdkMediaEffectData.TuSdkMediaEffectDataType type) {
        List<T> found = new ArrayList<>();
        for (TuSdkMediaEffectData effect : effects) {
            if (effect.getMediaEffectType() == type) {
                found.add((T) effect);
            }
        }
        return found;
    }

    /** Shows the group's stickers in place of any shown before; a null group shows none. */
    @Override
    public synchronized void showGroupSticker(StickerGroup group) {
        removeMediaEffectsWithType(TuSdkMediaEffectData.TuSdkMediaEffectDataType.TuSdkMediaEffectDataTypeSticker);
        stickerGroup = group;
    }

    @Override
    public synchronized void release() {
        effects.clear();
        stickerGroup = null;
        mediaEffectDelegate = null;
    }
}
