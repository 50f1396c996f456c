// Stand-in for the DecoView chart's event (not served here).
package b.c.a.c;

public class a {
    public static class b {
        public int f, e, c;

        public b(float position) {
        }

        public a a() {
            return new a();
        }
    }
}
