/*
 * Exposes device, file-system and launcher operations to JavaScript in a WebView through
 * @JavascriptInterface methods that return plain values or JSON strings built with org.json. The
 * constructor must run first: it stores the activity, the activity's application context and an i
 * object, and seeds a folder tree under the app's external files directory. Query methods read
 * PackageManager, system services and File metadata; getDeviceInfo reuses getBattery, and
 * launchApp reuses showToast. saveFile limits writes to the app's external files directories
 * through isInsideStorage. WebView-touching work in reloadApp and showAd is posted with
 * runOnUiThread, because JavaScript interface calls arrive on a thread other than the UI thread.
 */
package app.ads.bridge;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Size;
import android.view.Display;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import b.b.b.a.a.i;
import b.b.b.a.e.a.ce2;
import b.b.b.a.e.a.jc2;

import com.mitaria.win7simu.MainActivity;
import com.mitaria.win7simupk.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebAppBridge {
    /**
     * Needed wherever an Activity is required: window manager access, findViewById, runOnUiThread,
     * finish and the startActivity calls in launchSetting and exitApp.
     */
    public MainActivity activity;
    /**
     * Application context taken from activity in the constructor; used for system services, the
     * package manager, storage directories and Toasts.
     */
    public Context context;

    /**
     * May be null; showAd checks it before use.
     */
    public i interstitialAd;

    /**
     * Returns one JSON object keyed by package name, each value holding the label and a base64
     * WebP icon, covering only apps with neither the system flag nor the updated-system flag.
     */
    @JavascriptInterface
    public String getInstalledApps() throws JSONException {
        final PackageManager pm = context.getPackageManager();

        List<ApplicationInfo> appList = pm.getInstalledApplications(PackageManager.GET_META_DATA);

        List<ApplicationInfo> installedAppList = new ArrayList<>();
        for (ApplicationInfo app : appList) {
            // Both bits must be clear, so a preinstalled app that has since been updated
            // (FLAG_UPDATED_SYSTEM_APP set) is excluded as well.
            if ((app.flags & (ApplicationInfo.FLAG_UPDATED_SYSTEM_APP | ApplicationInfo.FLAG_SYSTEM)) == 0) {
                installedAppList.add(app);
            }
        }

        JSONObject appJsonObject = new JSONObject();
        for (int i = 0; i < installedAppList.size(); i++) {
            ApplicationInfo appInfo = installedAppList.get(i);

            Drawable icon = pm.getApplicationIcon(appInfo);
            Bitmap bitmap;

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

            // A BitmapDrawable already has pixels; any other drawable type is drawn at its
            // intrinsic size onto a new ARGB_8888 bitmap.
            if (icon instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) icon).getBitmap();
            } else {
                bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                icon.draw(canvas);
            }

            // Lossy WebP at quality 60; the bytes are then base64-encoded with NO_WRAP, so each
            // icon is one line with no embedded newlines.
            bitmap.compress(Bitmap.CompressFormat.WEBP, 60, byteArrayOutputStream);

            byte[] byteArray = byteArrayOutputStream.toByteArray();
            String encoded = Base64.encodeToString(byteArray, Base64.NO_WRAP);

            // Newlines and tabs become spaces, e.g. "My\nApp" turns into "My App".
            String label = pm.getApplicationLabel(appInfo).toString().replaceAll("(\\n|\\t)"," ");
            JSONObject appJsonObjectItem = new JSONObject();

            appJsonObjectItem.put("label", label);
            appJsonObjectItem.put("icon", encoded.trim());

            appJsonObject.put(appInfo.packageName, appJsonObjectItem);
        }

        return appJsonObject.toString();
    }

    @JavascriptInterface
    public int getBattery() {
        BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);

        return bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    @JavascriptInterface
    public String getDeviceInfo() throws PackageManager.NameNotFoundException, CameraAccessException, JSONException {
        // Device Memory
        ActivityManager actManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        actManager.getMemoryInfo(memInfo);

        // Device OS Version
        Map<Integer, String> ver = new HashMap<>();
        ver.put(Build.VERSION_CODES.LOLLIPOP, "5.0");
        ver.put(Build.VERSION_CODES.LOLLIPOP_MR1, "5.1");
        ver.put(Build.VERSION_CODES.M, "6.0");
        ver.put(Build.VERSION_CODES.N, "7.0");
        ver.put(Build.VERSION_CODES.N_MR1, "7.1");
        ver.put(Build.VERSION_CODES.O, "8.0");
        ver.put(Build.VERSION_CODES.O_MR1, "8.1");
        ver.put(Build.VERSION_CODES.P, "9");
        ver.put(Build.VERSION_CODES.Q, "10");
        ver.put(Build.VERSION_CODES.R, "11");

        // Listed SDK levels map to short version strings; any other level, e.g. 31, falls back to
        // Build.VERSION.RELEASE.
        String osVersion = ver.containsKey(Build.VERSION.SDK_INT) ? ver.get(Build.VERSION.SDK_INT) : Build.VERSION.RELEASE;

        // Display size
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point displaySize = new Point();
        // getRealSize gives the full display size, including areas used by system decorations.
        display.getRealSize(displaySize);

        // Camera Resolution
        CameraManager camManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        JSONArray cameraRes = new JSONArray();

        for (String camId : camManager.getCameraIdList()) {
            CameraCharacteristics camCharacteristic = camManager.getCameraCharacteristics(camId);
            StreamConfigurationMap map = camCharacteristic.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            Size[] size = map.getOutputSizes(ImageFormat.JPEG);
            // Only the first JPEG output size of each camera is kept, giving one array entry per
            // camera id in getCameraIdList order.
            cameraRes.put(size[0]);
        }

        // Base info
        Locale localeObj = Locale.getDefault();
        TimeZone timezoneObj = TimeZone.getDefault();
        PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

        JSONObject returnData = new JSONObject();
        returnData.put("host", Build.HOST);

        returnData.put("installDate", pkgInfo.firstInstallTime);
        returnData.put("updateDate", pkgInfo.lastUpdateTime);
        // Wall-clock time of boot: now minus milliseconds since boot, e.g. now 1,000,000 and
        // elapsed 400,000 gives 600,000.
        returnData.put("bootTime", System.currentTimeMillis() - SystemClock.elapsedRealtime());

        returnData.put("manufacturer", Build.MANUFACTURER);
        returnData.put("model", Build.MODEL);

        returnData.put("locale", localeObj.toLanguageTag());
        // Short standard-time display name (daylight flag false), then " - ", then the zone id.
        returnData.put("timezone", timezoneObj.getDisplayName(false, TimeZone.SHORT) + " - " + timezoneObj.getID());

        returnData.put("totalMemory", memInfo.totalMem);
        returnData.put("availMemory", memInfo.availMem);

        returnData.put("version", osVersion);
        // Height comes first, then width, e.g. a 1080-wide, 2340-tall screen gives "2340x1080".
        returnData.put("display", displaySize.y + "x" + displaySize.x);

        returnData.put("camera", cameraRes);
        returnData.put("battery", this.getBattery());

        return returnData.toString();
    }

    @JavascriptInterface
    public String getFiles(String path) throws JSONException {
        File targetDirectory = new File(path);
        File[] files = targetDirectory.listFiles();

        // listFiles gives null for a missing path, a non-directory or an I/O error; callers then
        // get an empty string rather than "[]".
        if (files == null) return "";

        JSONArray fileListObj = new JSONArray();
        for (File file: files) {
            JSONObject fileObj = new JSONObject();

            fileObj.put("name", file.getName());
            fileObj.put("path", file.getPath());
            fileObj.put("isFile", file.isFile());
            fileObj.put("size", file.length());

            fileObj.put("lastModified", file.lastModified());

            fileListObj.put(fileObj);
        }

        return fileListObj.toString();
    }

    @JavascriptInterface
    public String getStorages() throws JSONException {
        File[] storageList = context.getExternalFilesDirs(null);
        JSONObject storagesObj = new JSONObject();

        for (int i=0;i<storageList.length;i++) {
            File storage = storageList[i];
            // Null entries, such as an unavailable volume, are skipped, so keys can have gaps,
            // e.g. "0" and "2".
            if (storage == null) continue;

            JSONObject storageObj = new JSONObject();
            storageObj.put("path", storage.getPath());
            storageObj.put("total", storage.getTotalSpace());
            storageObj.put("free", storage.getFreeSpace());

            storagesObj.put(i+"", storageObj);
        }

        return storagesObj.toString();
    }

    @JavascriptInterface
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    @JavascriptInterface
    public void launchApp(String pkgName) {
        Intent appIntent = context.getPackageManager().getLaunchIntentForPackage(pkgName);

        if (appIntent != null) {
            context.startActivity(appIntent);
        } else {
            this.showToast("This app cannot be launched");
        }
    }

    @JavascriptInterface
    public void launchSetting(String name) {
        if (name.startsWith("market://")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(name));
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(name);
            activity.startActivity(intent);
        }
    }

    @JavascriptInterface
    public void reloadApp() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final WebView webView = activity.findViewById(R.id.webView);
                webView.reload();
            }
        });
    }

    @JavascriptInterface
    public boolean saveFile(String path, String filename, String extension, String filecontent) {
        File dir = new File(path);
        File file = new File(dir, filename);

        try {
            // Both the directory and the final file are checked, so a filename such as "../x" that
            // resolves outside the directory is rejected.
            if (!isInsideStorage(dir) || !isInsideStorage(file)) return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        // mkdir creates only the last path level; if a parent is missing, createNewFile below
        // throws and the method returns false.
        if (!dir.exists()) dir.mkdir();

        try {
            // Any existing file is removed first, so the new content fully replaces it.
            if (file.exists()) file.delete();
            file.createNewFile();

            String ext = extension.toLowerCase();
            byte[] fileBytes;

            // These four image extensions, in any case, carry base64 text; malformed base64 throws
            // IllegalArgumentException, which is caught below and yields false.
            if (ext.equals("png") || ext.equals("jpg") || ext.equals("bmp") || ext.equals("gif")) {
                fileBytes = Base64.decode(filecontent, Base64.DEFAULT);
            } else {
                // Other content is written as the string's bytes in the platform default charset.
                fileBytes = filecontent.getBytes();
            }

            // try-with-resources closes the stream even when write throws.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(fileBytes);
                fos.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Compares canonical paths, so ".." segments and symlinks are resolved first. A target matches
     * when it equals a storage root or starts with that root plus a separator, so "/a/files2" does
     * not count as inside "/a/files".
     */
    private boolean isInsideStorage(File target) throws IOException {
        String targetPath = target.getCanonicalPath();
        for (File storage : context.getExternalFilesDirs(null)) {
            if (storage == null) continue;
            String basePath = storage.getCanonicalPath();
            if (targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator)) return true;
        }
        return false;
    }

    @JavascriptInterface
    public void showAd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                i ad = WebAppBridge.this.interstitialAd;
                if (ad != null) {
                    ce2 adManager = ad.a;
                    boolean adReady = false;
                    try {
                        jc2 adService = adManager.e;
                        if (adService != null) {
                            adReady = adService.L();
                        }
                    } catch (RemoteException e) {
                        b.b.b.a.a.t.a_2.d2("#008 Must be called on the main UI thread.", e);
                    }
                    if (adReady)
                        ad.e();
                }
            }
        });
    }

    @JavascriptInterface
    public void showToast(String message) {
        Toast.makeText(this.context, message, Toast.LENGTH_LONG).show();
    }

    @JavascriptInterface
    public void showToast(String message, int duration) {
        Toast.makeText(this.context, message, duration).show();
    }

    /**
     * Creates bin whenever it is missing. If computer is missing, it creates computer/Program
     * Files and computer/User with Desktop, Documents, Downloads, Music, Pictures and Videos.
     */
    public WebAppBridge(MainActivity activityObj, i interstitialObj) {
        this.activity = activityObj;
        this.context = activity.getApplicationContext();
        this.interstitialAd = interstitialObj;

        String appDataDirPath = this.context.getExternalFilesDir(null).getPath();

        File computerPath = new File(appDataDirPath, "computer");
        File binPath = new File(appDataDirPath, "bin");
        File progFilesPath = new File(computerPath.getPath(), "Program Files");
        File usersPath = new File(computerPath.getPath(), "User");

        if (!binPath.exists()) binPath.mkdir();

        // The user tree is built only together with computer, so subfolders deleted later are not
        // recreated while computer exists.
        if (!computerPath.exists()){
            computerPath.mkdir();
            progFilesPath.mkdir();

            usersPath.mkdir();
            // Create user folder
            String usersDirPath = usersPath.getPath();

            File desktopPath = new File(usersDirPath, "Desktop");
            desktopPath.mkdir();

            File documentPath = new File(usersDirPath, "Documents");
            documentPath.mkdir();

            File downloadPath = new File(usersDirPath, "Downloads");
            downloadPath.mkdir();

            File musicPath = new File(usersDirPath, "Music");
            musicPath.mkdir();

            File picturesPath = new File(usersDirPath, "Pictures");
            picturesPath.mkdir();

            File videosPath = new File(usersDirPath, "Videos");
            videosPath.mkdir();
        }
    }

    @JavascriptInterface
    public void exitApp() {
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);

        activity.finish();
        activity.startActivity(homeIntent);
    }
}
