/*
 * Stand-in for TuSDK's org.lasque.tusdk.video.editor.TuSdkMediaFilterEffectData (TuSDK video
 * effects SDK, not served by any registry): a colour filter, named by its code.
 */
package org.lasque.tusdk.video.editor;

public class TuSdkMediaFilterEffectData extends TuSdkMediaEffectData {
    private final String filterCode;

    public TuSdkMediaFilterEffectData(String filterCode) {
        super(TuSdkMediaEffectDataType.TuSdkMediaEffectDataTypeFilter);
        this.filterCode = filterCode;
    }
}
