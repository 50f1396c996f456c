// Stand-in for Google Mobile Ads' native ad loader (not served here), under the short name the app
// uses: a load hands a blank ad to the listener on the main looper.
package b.b.b.b.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import b.b.b.b.a.u.j;
import b.b.b.b.e.a.yl2;

public class d {
    private final yl2 loader;

    public d(Context context, yl2 loader) {
        this.loader = loader;
    }

    public void a(e adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> loader.listener.listener.a(new j()));
    }
}
