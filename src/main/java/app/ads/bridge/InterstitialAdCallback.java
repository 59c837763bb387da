/*
 * Subclass of b_2 holding an AdContext and an i: its a callback always, and its b callback only
 * for code 3, pass a freshly built d to interstitialAd.a, while other codes do nothing.
 */
package app.ads.bridge;

import b.b.b.a.a.i;

public class InterstitialAdCallback extends b.b.b.a.a.b_2 {
    public final AdContext adContext;
    public final i interstitialAd;

    public InterstitialAdCallback(AdContext context, i interstitialAd) {
        this.adContext = context;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void a() {
        this.interstitialAd.a(adContext.buildAdRequest());
    }

    @Override
    public void b(int errorCode) {
        switch (errorCode) {
            case 3:
                this.interstitialAd.a(adContext.buildAdRequest());
                break;
        }
    }
}
