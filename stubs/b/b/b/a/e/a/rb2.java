// Stand-in for the ad SDK's request for a settings client; answers a plain yc2.
package b.b.b.a.e.a;

import android.content.Context;

public class rb2 {
    public rb2(kb2 factory, Context context) {
    }

    public Object b(Context context, boolean remote) {
        return new yc2();
    }
}
