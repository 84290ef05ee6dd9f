/*
 * Checks SettingActivity against SantaCameraApp's stored settings. The picture-size label follows
 * its bar, the value is stored on pause and comes back when the screen opens again, and the flash
 * switch shows only when the device reports a camera flash.
 */
package zenbelio.com.santacamera.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import zenbelio.com.santacamera.R;
import zenbelio.com.santacamera.SantaCameraApp;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void sizeLabelFollowsTheBarAndIsStoredOnPause() {
        // The controller is kept so the same activity can be paused later; setup runs create,
        // start and resume.
        ActivityController<SettingActivity> controller =
                Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity activity = controller.get();
        TextView label = activity.findViewById(R.id.tv_picturesize);
        SeekBar bar = activity.findViewById(R.id.seek_picturesize);
        // 30% is the default processing size, as nothing has been stored yet.
        assertEquals("Picture Size/Resolution 30% ", label.getText().toString());
        // paid build: no ad joins the four children
        assertEquals(4, ((LinearLayout) activity.findViewById(R.id.ll_setting)).getChildCount());

        // A low value appends the blurry warning and a high one the longer-processing warning;
        // only these two points are checked.
        bar.setProgress(5);
        assertEquals("Picture Size/Resolution 5% " + activity.getString(R.string.image_blurry),
                label.getText().toString());
        bar.setProgress(60);
        assertEquals("Picture Size/Resolution 60% " + activity.getString(R.string.image_longer),
                label.getText().toString());
        // Pausing stores the bar's value in the preferences.
        controller.pause();
        assertEquals(60, SantaCameraApp.getInstance().getProcessingSize());

        // A new activity reads the stored 60 back into both the bar and the label.
        SettingActivity reopened = Robolectric.setupActivity(SettingActivity.class);
        assertEquals(60, ((SeekBar) reopened.findViewById(R.id.seek_picturesize)).getProgress());
        assertEquals("Picture Size/Resolution 60% " + activity.getString(R.string.image_longer),
                ((TextView) reopened.findViewById(R.id.tv_picturesize)).getText().toString());
    }

    @Test
    public void flashSwitchIsHiddenWithoutAFlash() {
        // Robolectric's package manager reports no camera flash by default, so the switch is
        // hidden while the stored setting stays as it was.
        SantaCameraApp.getInstance().setFlash(true);
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        assertEquals(View.GONE, activity.findViewById(R.id.togglebutton).getVisibility());
        assertTrue(SantaCameraApp.getInstance().getFlash());
    }

    @Test
    public void flashSwitchShowsAndStoresTheSetting() {
        // Declaring the flash feature makes the switch appear.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        SantaCameraApp.getInstance().setFlash(true);
        Switch flash = Robolectric.setupActivity(SettingActivity.class).findViewById(R.id.togglebutton);
        assertEquals(View.VISIBLE, flash.getVisibility());
        // The switch starts from the stored value, and a click flips it and stores the new value.
        assertTrue(flash.isChecked());
        flash.performClick();
        assertFalse(SantaCameraApp.getInstance().getFlash());
    }
}
