// Stand-in for Google Mobile Ads (not served here), under the short name the app uses.
package b.b.b.b.e.a;

public class nl2 {
    public static final nl2 j = new nl2();
    public final cl2 b_4 = new cl2();
}
