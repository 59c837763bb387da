// Stand-in for the ad SDK's settings client. No ad network here: each call does nothing.
package b.b.b.a.e.a;

import android.os.RemoteException;

import b.b.b.a.c.b_2;

public class yc2 {
    public void E3(j9 adapterCreator) throws RemoteException {
    }

    public void o0() throws RemoteException {
    }

    public void E5(String appId, b_2<?> callback) throws RemoteException {
    }
}
