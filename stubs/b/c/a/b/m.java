// Stand-in for the DecoView arc chart's series item under the short name the app's code uses; m.b
// builds it from a colour and a range (min, max, initial position).
package b.c.a.b;

public class m {
    public final int colour;
    public final float min;
    public final float max;
    public final float initial;
    public float position;

    m(b builder) {
        colour = builder.colour;
        min = builder.min;
        max = builder.max;
        initial = builder.initial;
        position = initial;
    }

    public static class b {
        private final int colour;
        private float min;
        private float max = 100;
        private float initial;
        public boolean h;

        public b(int colour) {
            this.colour = colour;
        }

        public b b(float min, float max, float initial) {
            this.min = min;
            this.max = max;
            this.initial = initial;
            return this;
        }

        public m a() {
            return new m(this);
        }
    }
}
