// Stand-in for the ad SDK's start-up callback.
package b.b.b.a.e.a;

import android.content.Context;

public class de2 {
    public de2(be2 manager, Context context) {
    }
}
