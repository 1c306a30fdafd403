/*
 * Stand-in for TuSDK's org.lasque.tusdk.api.video.preproc.filter.TuSDKVideoProcesser (TuSDK video
 * effects SDK, not served by any registry): holds the listener told when effects are applied or
 * removed.
 */
package org.lasque.tusdk.api.video.preproc.filter;

import org.lasque.tusdk.video.editor.TuSdkMediaEffectData;

import java.util.List;

public class TuSDKVideoProcesser {

    public interface TuSDKVideoProcessorMediaEffectDelegate {
        void didApplyingMediaEffect(TuSdkMediaEffectData effectData);

        void didRemoveMediaEffect(List<TuSdkMediaEffectData> effects);
    }
}
