// Stand-in for the ad SDK's loader; no ad network here, so b() sets up nothing.
package b.b.b.a.e.a;

import android.content.Context;

public class e9 {
    public static e9 b_4;

    public void b(Context context, String appId) {
    }
}
