/*
 * Stand-in for TuSDK's org.lasque.tusdk.video.editor.TuSdkMediaEffectData (TuSDK video effects
 * SDK, not served by any registry): an effect on the video: its type and its arguments.
 */
package org.lasque.tusdk.video.editor;

import org.lasque.tusdk.core.seles.SelesParameters;

import java.util.ArrayList;
import java.util.List;

public class TuSdkMediaEffectData {

    public enum TuSdkMediaEffectDataType {
        TuSdkMediaEffectDataTypeFilter, TuSdkMediaEffectDataTypeSticker, TuSdkMediaEffectDataTypeSkinFace,
        TuSdkMediaEffectDataTypePlasticFace
    }

    private final TuSdkMediaEffectDataType type;
    private final List<SelesParameters.FilterArg> filterArgs = new ArrayList<>();

    protected TuSdkMediaEffectData(TuSdkMediaEffectDataType type, String... argKeys) {
        this.type = type;
        for (String key : argKeys) {
            filterArgs.add(new SelesParameters.FilterArg(key, 0.5f));
        }
    }

    public TuSdkMediaEffectDataType getMediaEffectType() {
        return type;
    }

    public List<SelesParameters.FilterArg> getFilterArgs() {
        return filterArgs;
    }

    /** The argument with this key, or null. */
    public SelesParameters.FilterArg getFilterArg(String key) {
        for (SelesParameters.FilterArg arg : filterArgs) {
            if (arg.equalsKey(key)) {
                return arg;
            }
        }
        return null;
    }

    /** Sets the argument's percentage; an unknown key is ignored. */
    public void submitParameter(String key, float value) {
        SelesParameters.FilterArg arg = getFilterArg(key);
        if (arg != null) {
            arg.setPrecentValue(value);
        }
    }

    /** Applies the arguments as they stand; the next frame is drawn with them. */
    public void submitParameters() {
    }
}
