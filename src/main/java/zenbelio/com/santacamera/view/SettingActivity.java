/*
 * Settings screen for the camera flash and the processing size, both read from and written to the
 * SantaCameraApp instance. The flash switch writes each change at once and is hidden on devices
 * without a flash. The seek bar only updates its label while it moves, and its value is saved in
 * onPause, so it is committed whenever the screen is paused. The app-wide ad view is inserted into
 * the layout when ads are on.
 */
package zenbelio.com.santacamera.view;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;

import zenbelio.com.santacamera.R;
import zenbelio.com.santacamera.SantaCameraApp;

public class SettingActivity extends AppCompatActivity {
    private static final String PICTURE_SIZE    = "Picture Size/Resolution ";
    private static final String PERCENT         = "% ";
    private TextView tvPictureSize;
    private SeekBar pictureSizeSeek;
    private Switch  switchFlash;
    private SantaCameraApp app;

    @Override
    protected void onPause() {

        // Runs on every pause, so the chosen size is stored whenever the screen goes to the
        // background or closes.
        app.setProcessingSize(pictureSizeSeek.getProgress());
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        // Get a support ActionBar corresponding to this toolbar
        ActionBar ab = getSupportActionBar();

        // Enable the Up button
        ab.setDisplayHomeAsUpEnabled(true);

        // Cached for onPause and the listeners, which read and write settings through it.
        app = SantaCameraApp.getInstance();

        final LinearLayout ll_detail = findViewById(R.id.ll_setting);

        /**
         * configure the admob ad
         * */
        if (app.shouldShowAd()) {
            final AdView admobAd = app.getAdmobAd();
            if (admobAd != null) {
                LinearLayout.LayoutParams params = new LinearLayout
                        .LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                // Margins are in pixels: a 40 px gap above, centred horizontally, and the view is
                // inserted as the fifth child of ll_setting.
                params.setMargins(0, 40, 0, 0);
                params.gravity = Gravity.CENTER_HORIZONTAL;
                admobAd.setLayoutParams(params);
                ll_detail.addView(admobAd, 4);
            }
        }

        // The switch is removed from the layout when the device reports no camera flash, so no
        // flash setting can be changed there.
        boolean hasFlash = getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA_FLASH);
        switchFlash = findViewById(R.id.togglebutton);
        if (!hasFlash) {
            switchFlash.setVisibility(View.GONE);
        } else {
            // Checked before the listener is attached, so restoring the saved state does not call
            // setFlash.
            switchFlash.setChecked(app.getFlash());
            switchFlash.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    app.setFlash(isChecked);
                }
            });
        }

        pictureSizeSeek = findViewById(R.id.seek_picturesize);
        // Progress is set before the listener is attached and before tvPictureSize is found, so
        // the first label is set explicitly below. A callback at this point would find
        // tvPictureSize still null.
        pictureSizeSeek.setProgress(app.getProcessingSize());
        pictureSizeSeek.setOnSeekBarChangeListener(pictureSizeListener);
        tvPictureSize = findViewById(R.id.tv_picturesize);
        tvPictureSize.setText(getSeekText(app.getProcessingSize()));
    }

    /**
     * As a field initializer it exists before onCreate attaches it, and it only refreshes the
     * label, never the stored setting.
     */
    private OnSeekBarChangeListener pictureSizeListener = new OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
                tvPictureSize.setText(getSeekText(progress));
        }
    };

    /**
     * Builds the label from the picture_size string, the percentage and an optional hint. Progress
     * 5 appends image_blurry, progress 60 appends image_longer, and anything from 10 to 50 gets no
     * hint.
     */
    private String getSeekText(int progress) {
        StringBuilder sb = new StringBuilder(
                getResources().getString(R.string.picture_size) + progress +PERCENT);

        if (progress < 10) {
            sb.append(getResources().getString(R.string.image_blurry));
        } else if (progress > 50) {
            sb.append(getResources().getString(R.string.image_longer));
        }

        return sb.toString();
    }
}
