// Stand-in for the DecoView chart's series (not served here).
package b.c.a.b;

public class m {
    public static class b {
        public boolean h;

        public b(int colour) {
        }

        public b b(float min, float max, float initial) {
            return this;
        }

        public m a() {
            return new m();
        }
    }
}
