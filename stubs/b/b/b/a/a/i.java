// Stand-in for the ad SDK's interstitial ad. No ad network here: nothing loads or shows; it keeps
// what the app hands it and counts the times e() is asked to show, and its ad service a.e is not
// connected (null) unless a test sets one.
package b.b.b.a.a;

import android.content.Context;

import b.b.b.a.e.a.ce2;

public class i {
    public final ce2 a = new ce2();
    public d request;
    public b_2 listener;
    public int shown;

    public i(Context context) {
    }

    public void c(String adUnitId) {
    }

    public void a(d request) {
        this.request = request;
    }

    public void b(b_2 listener) {
        this.listener = listener;
    }

    public void e() {
        shown++;
    }
}
