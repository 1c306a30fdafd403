/*
 * Stand-in for TuSDK's org.lasque.tusdk.core.seles.SelesParameters (TuSDK video effects SDK, not
 * served by any registry): the adjustable arguments of an effect.
 */
package org.lasque.tusdk.core.seles;

public class SelesParameters {

    /**
     * One argument: a percentage (0..1) of its range, where the range's top is scaled by the
     * maximum factor.
     */
    public static class FilterArg {
        private final String key;
        private float precentValue;
        private float maxValueFactor = 1f;

        public FilterArg(String key, float precentValue) {
            this.key = key;
            this.precentValue = precentValue;
        }

        public String getKey() {
            return key;
        }

        public boolean equalsKey(String other) {
            return key.equals(other);
        }

        public float getPrecentValue() {
            return precentValue;
        }

        public void setPrecentValue(float value) {
            precentValue = Math.max(0f, Math.min(1f, value));
        }

        public void setMaxValueFactor(float factor) {
            maxValueFactor = factor;
        }
    }
}
