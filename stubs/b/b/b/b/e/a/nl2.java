// Stand-in for Google Mobile Ads' client holder under the short name the app's code uses: j.b_4 is
// the (not null) client.
package b.b.b.b.e.a;

public class nl2 {
    public static final nl2 j = new nl2();
    public final cl2 b_4 = new cl2();
}
