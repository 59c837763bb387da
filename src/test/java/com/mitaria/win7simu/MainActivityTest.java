/*
 * Robolectric tests of MainActivity's own behaviour, each on a freshly set-up activity kept with
 * its controller so it can be recreated. They cover the two-press Back exit timed on the main
 * looper, the WebView file chooser from start to its answer, WebView state kept across recreation,
 * and the requests and listeners set on the banner and interstitial ads. File chooser answers are
 * caught by a shared callback that records every Uri array it gets, so tests can count and inspect
 * them.
 */
package com.mitaria.win7simu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import app.ads.bridge.BannerAdCallback;
import app.ads.bridge.InterstitialAdCallback;

import b.b.b.a.a.d;
import b.b.b.a.a.i;
import b.b.b.a.e.a.be2;

import com.google.android.gms.ads.AdView;
import com.mitaria.win7simupk.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private final List<Uri[]> answers = new ArrayList<>();
    /**
     * Records each Uri array the activity hands back, null included, so answers can be counted.
     */
    private final ValueCallback<Uri[]> callback = answers::add;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void secondBackWithinTheDelayExits() {
        activity.onBackPressed();
        assertEquals("Press Back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // After 1500 ms the first press has expired, so this Back counts as a new first press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // Toasts are reset so the next assert can only pass if a new toast appears.
        ShadowToast.reset();
        activity.onBackPressed();
        assertEquals("Press Back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // 1499 ms stays inside the delay, so this Back is a second press and the process is
        // expected to be killed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1499));
        activity.onBackPressed();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /**
     * Opens the WebView's file chooser as the page would, asking for several files of the given
     * accept types, and returns whether the activity took the request.
     */
    private boolean showChooser(String... acceptTypes) {
        WebChromeClient client = shadowOf(activity.webView).getWebChromeClient();
        return client.onShowFileChooser(activity.webView, callback, new WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                return MODE_OPEN_MULTIPLE;
            }

            @Override
            public String[] getAcceptTypes() {
                return acceptTypes;
            }

            @Override
            public boolean isCaptureEnabled() {
                return false;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }

            @Override
            public Intent createIntent() {
                return new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
            }
        });
    }

    @Test
    public void fileChooserAsksForTheTypesAndAnswersOnce() {
        assertTrue(showChooser("image/*", "text/plain"));
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        // Request code 1 is the one the activity answers for chooser results.
        assertEquals(1, chooser.requestCode);
        // The accept types are joined with commas into the intent's type.
        assertEquals("image/*,text/plain", chooser.intent.getType());
        assertTrue(chooser.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        Uri one = Uri.parse("content://files/1");
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(one));
        // The second result for the same request is dropped, since the callback is answered only
        // once.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(one));
        assertEquals(1, answers.size());
        assertArrayEquals(new Uri[] {one}, answers.get(0));

        assertTrue(showChooser());
        assertEquals("*/*", shadowOf(activity).getNextStartedActivityForResult().intent.getType());
        Uri two = Uri.parse("content://files/2");
        // Several picks arrive as ClipData, and every item's URI is expected back in order.
        ClipData picks = ClipData.newRawUri("picks", one);
        picks.addItem(new ClipData.Item(two));
        Intent several = new Intent();
        several.setClipData(picks);
        activity.onActivityResult(1, Activity.RESULT_OK, several);
        assertArrayEquals(new Uri[] {one, two}, answers.get(1));

        assertTrue(showChooser(""));
        // A cancelled pick still answers the callback, with null.
        activity.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertEquals(3, answers.size());
        assertNull(answers.get(2));
    }

    @Test
    public void fileChooserErrors() {
        // Starting an activity with no handler now fails, so the chooser cannot open.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertFalse(showChooser("image/*"));
        assertEquals("Cannot open File Browser", ShadowToast.getTextOfLatestToast());
        // With the chooser failed, a later result finds nothing to answer and the callback is
        // never called.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://files/1")));
        assertTrue(answers.isEmpty());

        // A result for request code 2 with no data is expected to show the failure toast.
        activity.onActivityResult(2, Activity.RESULT_OK, null);
        assertEquals("Failed to open file", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webViewStateSurvivesRecreation() {
        String page = "file:///android_asset/dist/index.html#documents";
        // A page with a fragment is pushed into history so the check shows the saved WebView state
        // was restored rather than the start page reloaded.
        shadowOf(activity.webView).pushEntryToHistory(page);

        MainActivity again = controller.recreate().get();

        assertNotSame(activity, again);
        assertEquals(page, shadowOf(again.webView).getLastLoadedUrl());
    }

    @Test
    public void adsGetRequestsListenersAndReloads() {
        // Ad start-up is expected to have set the settings client.
        assertTrue(be2.b().a != null);
        AdView banner = activity.findViewById(R.id.adView);
        i interstitial = activity.javascriptBridge.interstitialAd;
        assertTrue(banner.request != null && interstitial.request != null);
        assertTrue(banner.listener instanceof BannerAdCallback);
        assertTrue(interstitial.listener instanceof InterstitialAdCallback);

        d bannerRequest = banner.request;
        // Banner error code 2 keeps the current request, while code 3 makes a new request be
        // loaded.
        banner.listener.b(2);
        assertSame(bannerRequest, banner.request);
        banner.listener.b(3);
        assertNotSame(bannerRequest, banner.request);

        d interstitialRequest = interstitial.request;
        // The interstitial keeps its request on error code 0 and loads a new one on code 3;
        // closing it through a() also loads a fresh request.
        interstitial.listener.b(0);
        assertSame(interstitialRequest, interstitial.request);
        interstitial.listener.b(3);
        assertNotSame(interstitialRequest, interstitial.request);
        interstitialRequest = interstitial.request;
        interstitial.listener.a();
        assertNotSame(interstitialRequest, interstitial.request);
    }
}
