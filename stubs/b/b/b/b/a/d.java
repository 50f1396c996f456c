// Stand-in for Google Mobile Ads' native ad loader under the short name the app's code uses: a(e)
// hands a new blank native ad to the loader's listener on the main looper.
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
        new Handler(Looper.getMainLooper()).post(() -> loader.listener.loadedListener.a(new j()));
    }
}
