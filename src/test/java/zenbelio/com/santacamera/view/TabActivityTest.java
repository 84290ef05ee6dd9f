/*
 * Drives TabActivity over a 40×30 red raw picture and a 20×20 blue overlay, with the resized
 * overlay, finalImage and offsets cleared before each test. One test sets the Size tab's bar to 50
 * and presses its button, then checks the stored level, the 10×10 overlay and the picture shown.
 * The other switches to the Save tab, looks for its logged screen view and taps the picture to see
 * PictureViewer requested.
 */
package zenbelio.com.santacamera.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zenbelio.com.santacamera.view.PictureViewerTest.filled;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentTabHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import zenbelio.com.santacamera.BitmapUtil;
import zenbelio.com.santacamera.R;
import zenbelio.com.santacamera.SantaCameraApp;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TabActivityTest {

    @Before
    public void setUp() {
        BitmapUtil.raw = filled(40, 30, Color.RED);
        BitmapUtil.foreground = filled(20, 20, Color.BLUE);
        BitmapUtil.foregroundResized = null;
        BitmapUtil.finalImage = null;
        BitmapUtil.resetMoveCoord();
    }

    @Test
    public void sizeButtonSavesTheLevelAndResizesTheOverlay() {
        // Opening the activity composes finalImage at the default level 100, so the whole 20×20
        // overlay covers the top-left corner, up to (19, 19).
        TabActivity activity = Robolectric.setupActivity(TabActivity.class);
        String title = activity.getString(R.string.seek_bar_size_title);
        TextView label = activity.findViewById(R.id.size_text);
        // The Size tab is current at first and its label shows the stored level.
        assertEquals(title + " 100%", label.getText().toString());
        assertEquals(Color.BLUE, BitmapUtil.finalImage.getPixel(19, 19));

        ((SeekBar) activity.findViewById(R.id.size_seek)).setProgress(50);
        // Moving the bar updates the label; the button press below stores the level and resizes
        // the overlay.
        assertEquals(title + " 50%", label.getText().toString());
        activity.findViewById(R.id.button_size).performClick();
        assertEquals(50, SantaCameraApp.getInstance().getSizeLevel());
        // 20*50/100 = 10 on each side.
        assertEquals(10, BitmapUtil.foregroundResized.getWidth());
        assertEquals(10, BitmapUtil.foregroundResized.getHeight());
        ImageView picture = activity.findViewById(R.id.tab_image);
        Bitmap shown = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        assertSame(BitmapUtil.finalImage, shown);
        // With offsets at 0 the overlay covers 0 to 9 each way, so (9, 9) is blue and (10, 10)
        // shows the red raw picture.
        assertEquals(Color.BLUE, shown.getPixel(9, 9));
        assertEquals(Color.RED, shown.getPixel(10, 10));
    }

    @Test
    public void saveTabRecordsItsScreenAndThePictureOpensTheViewer() {
        TabActivity activity = Robolectric.setupActivity(TabActivity.class);
        ((FragmentTabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        // The tab change commits its fragment through the main looper, which has to run before the
        // Save screen view is logged.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("Tracking").stream()
                .anyMatch(log -> log.msg.equals("screen: Save")));

        activity.findViewById(R.id.tab_image).performClick();
        // Robolectric records started intents instead of launching them, so the next one is
        // checked by its class name.
        assertEquals(PictureViewer.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
