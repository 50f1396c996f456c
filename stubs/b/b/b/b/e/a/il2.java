// Stand-in for Google Mobile Ads' ad loader builder factory under the short name the app's code
// uses: b(Context, boolean) gives a new loader builder.
package b.b.b.b.e.a;

import android.content.Context;

public class il2 {
    public il2(cl2 clientApi, Context context, String adUnitId, fb adapterCreator) {
    }

    public yl2 b(Context context, boolean unused) {
        return new yl2();
    }
}
