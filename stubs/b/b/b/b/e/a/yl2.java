// Stand-in for Google Mobile Ads' ad loader builder under the short name the app's code uses: w1
// adds the native ad listener, L3 builds the loader (this builder, holding that listener).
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
