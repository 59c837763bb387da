/*
 * Keeps a Context and, on each buildAdRequest call, returns a new d built from a fresh d.a_2 and
 * null.
 */
package app.ads.bridge;

import android.content.Context;

import b.b.b.a.a.d;

public class AdContext {
    public Context appContext;

    public AdContext(Context context) {
        appContext = context;
    }

    public final d buildAdRequest() {
        return new d(new d.a_2(), null);
    }
}
