// Stand-in for Google Mobile Ads (not served here), under the short name the app uses.
package b.b.b.b.a;

public class e {
    public static class a_2 {
        public e a() {
            return new e();
        }
    }
}
