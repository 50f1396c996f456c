// Stand-in for Google Mobile Ads' ad request under the short name the app's code uses; a_2 builds it.
package b.b.b.b.a;

public class e {
    public static class a_2 {
        public e a() {
            return new e();
        }
    }
}
