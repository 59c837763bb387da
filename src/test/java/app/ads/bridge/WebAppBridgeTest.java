/*
 * Robolectric tests of the JavaScript bridge that MainActivity registers on its WebView under the
 * name "Android". Before each test, start() builds a fresh activity and reads the bridge back from
 * the WebView. Each test sets system state through Robolectric shadows (package manager, battery,
 * memory, display, camera, connectivity, toasts), calls one bridge method, and checks the JSON
 * text it returns or the activity, file or toast it causes. File tests work under the app's
 * external files folder, which saveFile must not write outside of.
 */
package app.ads.bridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Size;
import android.widget.Toast;

import b.b.b.a.e.a.jc2;

import com.mitaria.win7simu.MainActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WebAppBridgeTest {
    private MainActivity activity;
    private Context context;
    private WebAppBridge bridge;
    /**
     * Root of the app's external files folder; file tests build their paths under it, and saveFile
     * is expected to refuse any place above it.
     */
    private File storage;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        context = activity.getApplicationContext();
        // The bridge is taken from the WebView's registered interfaces rather than built here, so
        // each test drives the same instance the page would call.
        bridge = (WebAppBridge) shadowOf(activity.webView).getJavascriptInterface("Android");
        storage = context.getExternalFilesDir(null);
    }

    /**
     * Registers a fake package with the given label and ApplicationInfo flags plus a 4x4 bitmap
     * icon, so getInstalledApps has a label to clean, flags to filter on and an icon to encode.
     */
    private void install(String packageName, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(context.getPackageManager()).installPackage(info);
        Bitmap icon = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        shadowOf(context.getPackageManager()).setApplicationIcon(packageName, new BitmapDrawable(context.getResources(), icon));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void installedAppsLeaveOutSystemApps() throws Exception {
        // The label holds a tab and a newline; the assert below expects each of them to come back
        // as a single space.
        install("com.example.notes", "My\tNotes\napp", 0);
        // Both a system app and an updated system app must be left out of the result.
        install("com.example.system", "System", ApplicationInfo.FLAG_SYSTEM);
        install("com.example.updated", "Updated", ApplicationInfo.FLAG_UPDATED_SYSTEM_APP);

        JSONObject apps = new JSONObject(bridge.getInstalledApps());

        JSONObject notes = apps.getJSONObject("com.example.notes");
        assertEquals("My Notes app", notes.getString("label"));
        byte[] icon = Base64.decode(notes.getString("icon"), Base64.DEFAULT);
        // A WebP file starts with RIFF, four size bytes, then WEBP, so bytes 8 to 11 show the
        // Base64 icon was encoded as WebP.
        assertEquals("WEBP", new String(icon, 8, 4, StandardCharsets.US_ASCII));
        assertFalse(apps.has("com.example.system"));
        assertFalse(apps.has("com.example.updated"));
    }

    @Test
    public void batteryAndDeviceInfo() throws Exception {
        BatteryManager battery = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        // Capacity 42 is set once, and both getBattery and the battery field of getDeviceInfo are
        // expected to report it.
        shadowOf(battery).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 42);
        assertEquals(42, bridge.getBattery());

        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4000;
        memory.availMem = 1000;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        shadowOf(activity.getWindowManager().getDefaultDisplay()).setRealWidth(1080);
        shadowOf(activity.getWindowManager().getDefaultDisplay()).setRealHeight(1920);
        CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
        // JPEG is stored under the HAL's BLOB format.
        shadowOf(camera).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder().addOutputSize(0x21, new Size(4000, 3000)).build());
        // Camera "0" has a single 4000x3000 JPEG output size, which is expected as the first entry
        // of the camera array.
        shadowOf((CameraManager) context.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", camera);
        // Android 11 is read from the code's version table, later releases from the system.
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to R only around this one call and restored in finally, so the second
        // getDeviceInfo call and later tests see the runner's real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.R);
        JSONObject info;
        try {
            info = new JSONObject(bridge.getDeviceInfo());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }

        assertEquals("11", info.getString("version"));
        // With the real level restored, the version is expected to come from the system, here "15"
        // for the level the test runs under.
        assertEquals("15", new JSONObject(bridge.getDeviceInfo()).getString("version"));
        // The display is reported height first: real height 1920 and width 1080 give "1920x1080".
        assertEquals("1920x1080", info.getString("display"));
        assertEquals("4000x3000", info.getJSONArray("camera").getString(0));
        // Memory figures pass through unchanged: 4000 and 1000 set on the shadow come back as they
        // are.
        assertEquals(4000, info.getLong("totalMemory"));
        assertEquals(1000, info.getLong("availMemory"));
        assertEquals(42, info.getInt("battery"));
        assertEquals(Build.MODEL, info.getString("model"));
    }

    @Test
    public void filesOfAFolder() throws Exception {
        // The Documents folder already exists because the activity's setup creates the
        // computer/User folders, so the file can be written without creating parents.
        File folder = new File(storage, "computer/User/Documents");
        Files.write(new File(folder, "a.txt").toPath(), "hello".getBytes(StandardCharsets.UTF_8));
        new File(folder, "sub").mkdir();

        // getFiles answers a JSON array with one object per entry, holding name, path, isFile,
        // size and lastModified.
        JSONArray files = new JSONArray(bridge.getFiles(folder.getPath()));

        assertEquals(2, files.length());
        // Entry order is not assumed, so each entry is matched by its name.
        for (int i = 0; i < files.length(); i++) {
            JSONObject file = files.getJSONObject(i);
            boolean isText = file.getString("name").equals("a.txt");
            assertEquals(new File(folder, file.getString("name")).getPath(), file.getString("path"));
            assertEquals(isText, file.getBoolean("isFile"));
            // Size is checked only for the file: "hello" is 5 bytes.
            if (isText) assertEquals(5, file.getLong("size"));
            assertTrue(file.has("lastModified"));
        }
        // Asked to list a file rather than a folder, getFiles answers the empty string instead of
        // a JSON array.
        assertEquals("", bridge.getFiles(new File(folder, "a.txt").getPath()));
    }

    @Test
    public void storages() throws Exception {
        JSONObject storages = new JSONObject(bridge.getStorages());

        // Storages are keyed by index as strings; entry "0" must be the app's external files
        // folder with total equal to its getTotalSpace, while free is only checked for presence
        // since it can change.
        JSONObject first = storages.getJSONObject("0");
        assertEquals(storage.getPath(), first.getString("path"));
        assertEquals(storage.getTotalSpace(), first.getLong("total"));
        assertTrue(first.has("free"));
    }

    @Test
    public void onlineFollowsTheActiveNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online needs an active network in the CONNECTED state; a disconnected one or none at all
        // both give false.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(bridge.isOnline());
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(bridge.isOnline());
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(bridge.isOnline());
    }

    @Test
    public void launchAppStartsItsLaunchIntentOrSaysItCannot() {
        install("com.example.notes", "Notes", 0);
        ComponentName main = new ComponentName("com.example.notes", "com.example.notes.Main");
        // The package needs an activity with a MAIN/LAUNCHER filter so the package manager can
        // build a launch intent for it.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, launcher);

        bridge.launchApp("com.example.notes");
        assertEquals(main, shadowOf(activity.getApplication()).getNextStartedActivity().getComponent());

        // A package with no launch intent starts nothing and shows a toast instead.
        bridge.launchApp("com.example.missing");
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
        assertEquals("This app cannot be launched", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void launchSettingOpensMarketAddressesOrTheAction() {
        // A market: address is opened as ACTION_VIEW on that URI, while any other string is used
        // as the intent action itself.
        bridge.launchSetting("market://details?id=com.example.notes");
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=com.example.notes"), market.getData());

        bridge.launchSetting("android.settings.WIFI_SETTINGS");
        assertEquals("android.settings.WIFI_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void reloadAppReloadsThePage() {
        bridge.reloadApp();

        // One reloadApp call must reload the WebView exactly once.
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());
    }

    @Test
    public void saveFileWritesTextAndDecodedImages() throws Exception {
        // The "new" folder does not exist yet, so saveFile must create missing folders before
        // writing.
        File folder = new File(storage, "computer/User/Pictures/new");
        // A PNG signature start plus a few bytes; with type "PNG" the content is Base64 that
        // saveFile must decode back to exactly these bytes.
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 0, 1, 2};

        assertTrue(bridge.saveFile(folder.getPath(), "a.png", "PNG", Base64.encodeToString(image, Base64.DEFAULT)));
        assertArrayEquals(image, Files.readAllBytes(new File(folder, "a.png").toPath()));

        // A text type writes the string as it is, and the second save must replace the first
        // rather than append to it.
        assertTrue(bridge.saveFile(folder.getPath(), "b.txt", "txt", "first version"));
        assertTrue(bridge.saveFile(folder.getPath(), "b.txt", "txt", "second"));
        assertEquals("second", new String(Files.readAllBytes(new File(folder, "b.txt").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void saveFileRefusesPlacesOutsideTheStorage() {
        // The parent of the storage root lies outside it, and "../y.txt" climbs out from inside
        // it; both calls must return false and write nothing.
        File outside = storage.getParentFile();

        assertFalse(bridge.saveFile(outside.getPath(), "x.txt", "txt", "no"));
        assertFalse(bridge.saveFile(storage.getPath(), "../y.txt", "txt", "no"));
        assertFalse(new File(outside, "x.txt").exists());
        assertFalse(new File(outside, "y.txt").exists());
    }

    @Test
    public void showAdOnlyWhenTheAdIsReady() {
        // The interstitial's ad service starts out null, so showAd must not show anything.
        bridge.showAd();
        assertEquals(0, bridge.interstitialAd.shown);

        // A readiness check that throws RemoteException must be caught and treated as not ready.
        bridge.interstitialAd.a.e = new jc2() {
            @Override
            public boolean L() throws RemoteException {
                throw new RemoteException();
            }
        };
        bridge.showAd();
        assertEquals(0, bridge.interstitialAd.shown);

        // Only a readiness check that returns true leads to exactly one show.
        bridge.interstitialAd.a.e = new jc2() {
            @Override
            public boolean L() {
                return true;
            }
        };
        bridge.showAd();
        assertEquals(1, bridge.interstitialAd.shown);
    }

    @Test
    public void toasts() {
        // The one-argument form defaults to a long toast; the two-argument form uses the duration
        // given.
        bridge.showToast("Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

        bridge.showToast("Short", Toast.LENGTH_SHORT);
        assertEquals("Short", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void exitAppFinishesAndGoesHome() {
        // exitApp must both finish the activity and start the home screen with a MAIN intent in
        // the HOME category.
        bridge.exitApp();

        assertTrue(activity.isFinishing());
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }
}
