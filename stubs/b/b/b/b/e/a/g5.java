// Stand-in for Google Mobile Ads (not served here), under the short name the app uses.
package b.b.b.b.e.a;

import b.b.b.b.a.u.j;

public class g5 {
    public final j.a_2 listener;

    public g5(j.a_2 listener) {
        this.listener = listener;
    }
}
