/*
 * Hosts a web app bundled in the assets folder inside a full-screen WebView, exposes a JavaScript
 * bridge to it under the name "Android", and sets up banner and interstitial ads in onCreate
 * before the page loads. The page's file inputs go through the chrome client, which keeps the
 * pending callback in filePathCallback until onActivityResult answers it with the picked URIs and
 * clears it. WebView state is saved to and restored from the activity bundle, and pressing Back
 * twice within 1.5 seconds exits.
 */
package com.mitaria.win7simu;

import a.b.c.e;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import app.ads.bridge.AdContext;
import app.ads.bridge.BannerAdCallback;
import app.ads.bridge.InterstitialAdCallback;
import app.ads.bridge.WebAppBridge;

import b.b.b.a.a.i;
import b.b.b.a.e.a.be2;
import b.b.b.a.e.a.de2;
import b.b.b.a.e.a.e9;
import b.b.b.a.e.a.fe2;
import b.b.b.a.e.a.gf2;
import b.b.b.a.e.a.j9;
import b.b.b.a.e.a.kb2;
import b.b.b.a.e.a.rb2;
import b.b.b.a.e.a.tf2;
import b.b.b.a.e.a.vb2;
import b.b.b.a.e.a.yc2;

import com.google.android.gms.ads.AdView;
import com.mitaria.win7simupk.R;

public class MainActivity extends e {
    public WebView webView;
    public WebAppBridge javascriptBridge;
    /**
     * Immersive sticky hides the status and navigation bars, while the layout flags keep content
     * laid out as if the bars were hidden, so it does not shift when they briefly reappear.
     */
    private static final int initialFlags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
    /**
     * Set only between onShowFileChooser and the matching onActivityResult; each stored callback
     * is answered once and then cleared.
     */
    public ValueCallback<Uri[]> filePathCallback;
    public boolean backPressedOnce = false;

    @Override
    public void onBackPressed() {
        // Example: a press at 0 ms shows the toast, a press at 1000 ms exits, but a second press
        // at 2000 ms only shows the toast again.
        if (backPressedOnce) {
            ExitHelper.exit();
        } else {
            backPressedOnce = true;
            javascriptBridge.showToast("Press Back again to exit", Toast.LENGTH_SHORT);
            // The Handler is created on the UI thread, so the reset runs on that thread and needs
            // no locking.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 1500L);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it is in effect when the layout is inflated.
        setTheme(R.style.Main);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
       
        getWindow().getDecorView().setSystemUiVisibility(initialFlags);
        // Whenever the bars come back, for example after an edge swipe, the same flags are applied
        // again to hide them.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                MainActivity.this.getWindow().getDecorView().setSystemUiVisibility(initialFlags);
            }
        });
        AdContext adContext = new AdContext(getApplicationContext());
        AdView bannerAdView = findViewById(R.id.adView);
        Context appContext = adContext.appContext;
        // One-time initialization of the mobile ads SDK
        be2 settingManager = be2.b();
        // The setup below runs only while settingManager.a is still null, and the lock keeps two
        // callers from running it at once.
        synchronized (be2.f) {
            if (settingManager.a == null) {
                // A null context is rejected before any setup starts.
                if (appContext == null) {
                    throw new IllegalArgumentException("Context cannot be null.");
                }
                try {
                    if (e9.b_4 == null) {
                        e9.b_4 = new e9();
                    }
                    e9.b_4.b(appContext, null);
                    kb2 clientFactory = vb2.j.b_4;
                    (settingManager.a = (yc2) new rb2(clientFactory, appContext).b(appContext, false)).E3(new j9());
                    settingManager.a.o0();
                    de2 initCallback = new de2(settingManager, appContext);
                    settingManager.a.E5(null, new b.b.b.a.c.b_2<>(initCallback));
                    tf2.a(appContext);
                    gf2<Boolean> initFlag = tf2.p2;
                    if (!vb2.j.f.a(initFlag) && !settingManager.a().endsWith("0")) {
                        b.b.b.a.a.t.a_2.l2("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        settingManager.d = new fe2(settingManager);
                    }
                } catch (RemoteException e) {
                    b.b.b.a.a.t.a_2.U1("MobileAdsSettingManager initialization failed", e);
                }
            }
        }
        // The banner and the interstitial each get their own request, and each callback is given
        // adContext and its ad.
        bannerAdView.a(adContext.buildAdRequest());
        bannerAdView.setAdListener(new BannerAdCallback(adContext, bannerAdView));
        i interstitialAd = new i(adContext.appContext);
        interstitialAd.c("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.a(adContext.buildAdRequest());
        interstitialAd.b(new InterstitialAdCallback(adContext, interstitialAd));

        // The bridge holds the interstitial ad and is registered on the WebView as "Android"
        // below.
        javascriptBridge = new WebAppBridge(this, interstitialAd);
      
        webView = findViewById(R.id.webView);
        webView.addJavascriptInterface(javascriptBridge, "Android");
        
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.getAllowContentAccess();
        webView.loadUrl("file:///android_asset/dist/index.html");
      
        webView.setWebChromeClient(new WebChromeClient() {
          
            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                MainActivity.this.filePathCallback = filePathCallback;
                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                String acceptTypesJoined = TextUtils.join(",", acceptTypes);
                Intent intent = fileChooserParams.createIntent();
                intent.setType(acceptTypesJoined.equals("") ? "*/*" : acceptTypesJoined);
                // Multiple selection is allowed, so results may come back as ClipData rather than
                // a single URI.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                try {
                    // Request code 1 is the one onActivityResult checks for.
                    MainActivity.this.startActivityForResult(intent, 1);
                } catch (Exception e) {
                    MainActivity.this.filePathCallback = null;
                    javascriptBridge.showToast("Cannot open File Browser");
                    return false;
                }
                return true;
            }
        });

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // Without a stored callback there is nothing to answer.
            if (filePathCallback == null) {
                return;
            }
            // A cancel or a missing result is answered with null.
            if (data == null || resultCode != RESULT_OK) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
                return;
            }
            ClipData clipData = data.getClipData();
            Uri[] results;
            // A single pick arrives through getData; several arrive as ClipData, so choosing three
            // files yields an array of three URIs.
            if (clipData == null) {
                results = new Uri[]{data.getData()};
            } else {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    results[i] = clipData.getItemAt(i).getUri();
                }
            }
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        } else {
            // Any other request code only shows a toast.
            javascriptBridge.showToast("Failed to open file");
        }
    }
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This relies on onCreate having already assigned webView, which happens before the saved
        // state is restored.
        webView.restoreState(savedInstanceState);
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The WebView history is stored in the same bundle so onRestoreInstanceState can bring it
        // back.
        webView.saveState(outState);
    }
}
