// Stand-in for Google Mobile Ads (not served here), under the short name the app uses.
package b.b.b.b.e.a;

import android.content.Context;

public class il2 {
    public il2(cl2 client, Context context, String adUnitId, fb adapterCreator) {
    }

    public yl2 b(Context context, boolean unused) {
        return new yl2();
    }
}
