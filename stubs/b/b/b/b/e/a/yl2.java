// Stand-in for Google Mobile Ads (not served here), under the short name the app uses.
package b.b.b.b.e.a;

import android.os.RemoteException;

public class yl2 {
    public g5 listener;

    public void w1(g5 listener) throws RemoteException {
        this.listener = listener;
    }

    public yl2 L3() throws RemoteException {
        return this;
    }
}
