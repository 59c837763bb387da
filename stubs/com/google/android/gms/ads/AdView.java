// Stand-in for the ad SDK's banner view. No ad network here: it shows nothing and keeps the last
// request and the listener that the app hands it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import b.b.b.a.a.b_2;
import b.b.b.a.a.d;

public class AdView extends View {
    public d request;
    public b_2 listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(d request) {
        this.request = request;
    }

    /**
     * Only kept; this stub never calls it, unlike the Google Mobile Ads AdView, which reports ad
     * events to its listener.
     */
    public void setAdListener(b_2 listener) {
        this.listener = listener;
    }
}
