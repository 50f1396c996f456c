// Stand-in for the DecoView chart's event (not served here).
package com.hookedonplay.decoviewlib.events;

public class DecoEvent {
    public static class Builder {
        /**
         * All settings are ignored; the built event carries nothing.
         */
        public Builder(float endPosition) {
        }

        public Builder setIndex(int index) {
            return this;
        }

        public Builder setDuration(long duration) {
            return this;
        }

        public Builder setDelay(long delay) {
            return this;
        }

        public DecoEvent build() {
            return new DecoEvent();
        }
    }
}
