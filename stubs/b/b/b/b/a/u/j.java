// Stand-in for Google Mobile Ads (not served here), under the short name the app uses.
// loaded listener.
package b.b.b.b.a.u;

public class j {
    public interface a_2 {
        void a(j nativeAd);
    }
}
