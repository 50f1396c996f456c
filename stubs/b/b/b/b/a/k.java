// Stand-in for Google Mobile Ads' interstitial under the short name the app's code uses, with no
// network: b(e) loads a blank ad on the main looper, a() says whether one is loaded, f() uses it up
// and reports it closed (listener b()) on the main looper, c(c) sets the listener.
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
        if (!loaded) return;
        loaded = false;
        handler.post(() -> {
            if (listener != null) listener.b();
        });
    }

    public void c(c listener) {
        this.listener = listener;
    }
}
