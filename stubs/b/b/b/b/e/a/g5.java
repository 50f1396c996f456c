// Stand-in for Google Mobile Ads' native ad listener wrapper under the short name the app's code uses.
package b.b.b.b.e.a;

import b.b.b.b.a.u.j;

public class g5 {
    public final j.a_2 loadedListener;

    public g5(j.a_2 loadedListener) {
        this.loadedListener = loadedListener;
    }
}
