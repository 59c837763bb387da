// Stand-in for the ad SDK's interstitial service. No ad network here: no ad is ever ready.
package b.b.b.a.e.a;

import android.os.RemoteException;

public class jc2 {
    public boolean L() throws RemoteException {
        return false;
    }
}
