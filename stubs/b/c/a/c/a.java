// Stand-in for the DecoView arc chart's event under the short name the app's code uses; a.b builds
// it: the end position, f the series index, e the delay and c the duration, in ms.
package b.c.a.c;

public class a {
    public final float endPosition;
    public final int seriesIndex;
    public final long delay;

    a(b builder) {
        endPosition = builder.endPosition;
        seriesIndex = builder.f;
        delay = builder.e;
    }

    public static class b {
        private final float endPosition;
        public int f;
        public int e;
        public int c;

        public b(float endPosition) {
            this.endPosition = endPosition;
        }

        public a a() {
            return new a(this);
        }
    }
}
