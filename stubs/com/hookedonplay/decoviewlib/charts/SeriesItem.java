// Stand-in for the DecoView chart's series (not served here).
package com.hookedonplay.decoviewlib.charts;

public class SeriesItem {
    public static class Builder {
        /**
         * Every setting, color included, is ignored.
         */
        public Builder(int color) {
        }

        public Builder setRange(float minValue, float maxValue, float initialValue) {
            return this;
        }

        public Builder setInitialVisibility(boolean initialVisibility) {
            return this;
        }

        public SeriesItem build() {
            return new SeriesItem();
        }
    }
}
