// Stand-in for Google Mobile Ads' native ad under the short name the app's code uses; a_2 is the
// listener that receives a loaded one.
package b.b.b.b.a.u;

public class j {
    public interface a_2 {
        void a(j nativeAd);
    }
}
