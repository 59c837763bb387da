// Stand-in for the ad SDK's flags: p2 says whether its start-up is available; an instance reads a
// flag's value.
package b.b.b.a.e.a;

import android.content.Context;

public class tf2 {
    public static final gf2<Boolean> p2 = new gf2<>(Boolean.TRUE);

    public static void a(Context context) {
    }

    public <T> T a(gf2<T> flag) {
        return flag.a;
    }
}
