// Stand-in for Google Mobile Ads' interstitial (not served here), under the short name the app
// uses: a load completes on the main looper; f() shows the ad, then reports it closed (c.b()).
package b.b.b.b.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class k {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private c listener;
    private boolean loaded;

    public k(Context context) {
    }

    public void d(String adUnitId) {
    }

    public void b(e adRequest) {
        handler.post(() -> loaded = true);
    }

    public boolean a() {
        return loaded;
    }

    public void f() {
        loaded = false;
        handler.post(() -> listener.b());
    }

    public void c(c listener) {
        this.listener = listener;
    }
}
