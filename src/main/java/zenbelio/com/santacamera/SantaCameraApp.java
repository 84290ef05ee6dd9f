/*
 * Keeps the one application object in a static field so other classes can reach the settings
 * through getInstance. onCreate sets that field and opens the private "settings" preferences file,
 * so neither is usable before it runs. Flash, processing size and size level are read with
 * defaults false, 30 and 100, and written with apply, which changes the in-memory values at once.
 * Tracking only writes Info lines to Logcat under the tag "Tracking", and ads are wanted unless
 * the build is the paid one.
 */
package zenbelio.com.santacamera;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * The application: keeps the settings in SharedPreferences, writes tracked events and screen views
 * to Logcat and decides whether ads show.
 */
public class SantaCameraApp extends Application {

    private static final String TAG = "Tracking";
    private static final String PREFERENCES = "settings";
    private static final String FLASH = "flash";
    private static final String PROCESSING_SIZE = "processing_size";
    private static final String SIZE_LEVEL = "size_level";

    private static SantaCameraApp instance;
    private SharedPreferences preferences;

    public static SantaCameraApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = getSharedPreferences(PREFERENCES, MODE_PRIVATE);
    }

    public boolean getFlash() {
        return preferences.getBoolean(FLASH, false);
    }

    public void setFlash(boolean flash) {
        preferences.edit().putBoolean(FLASH, flash).apply();
    }

    public int getProcessingSize() {
        // 30 is the percent the settings screen shows while nothing is stored.
        return preferences.getInt(PROCESSING_SIZE, 30);
    }

    public void setProcessingSize(int processingSize) {
        preferences.edit().putInt(PROCESSING_SIZE, processingSize).apply();
    }

    public int getSizeLevel() {
        // 100 keeps the overlay at full size; TabActivity scales each side by level/100.
        return preferences.getInt(SIZE_LEVEL, 100);
    }

    public void saveSizeLevel(int sizeLevel) {
        preferences.edit().putInt(SIZE_LEVEL, sizeLevel).apply();
    }

    public void trackEvent(String category, String action, String label) {
        Log.i(TAG, "event: " + category + " / " + action + " / " + label);
    }

    public void trackScreenView(String screenName) {
        Log.i(TAG, "screen: " + screenName);
    }

    public boolean shouldShowAd() {
        return !BuildConfig.PAID_VERSION;
    }

    public AdView getAdmobAd() {
        // A new view on each call, returned without a parent, so the caller must add it to a
        // layout.
        AdView adView = new AdView(this);
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }
}
