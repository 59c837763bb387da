/*
 * Subclass of b_2 whose b callback, when given code 3, passes a freshly built d from the shared
 * AdContext to adView.a; every other code is ignored.
 */
package app.ads.bridge;

import com.google.android.gms.ads.AdView;

public class BannerAdCallback extends b.b.b.a.a.b_2 {
    public final AdView adView;
    public final AdContext adContext;

    public BannerAdCallback(AdContext context, AdView adView) {
        this.adContext = context;
        this.adView = adView;
    }

    @Override
    public void b(int errorCode) {
        switch (errorCode) {
            case 3:
                adView.a(adContext.buildAdRequest());
                break;
        }
    }
}
