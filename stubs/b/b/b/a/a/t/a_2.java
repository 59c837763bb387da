// Stand-in for the ad SDK's logger: writes to the Android log.
package b.b.b.a.a.t;

import android.util.Log;

public class a_2 {
    private static final String TAG = "Ads";

    public static void l2(String message) {
        Log.i(TAG, message);
    }

    public static void U1(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void d2(String message, Throwable error) {
        Log.w(TAG, message, error);
    }
}
