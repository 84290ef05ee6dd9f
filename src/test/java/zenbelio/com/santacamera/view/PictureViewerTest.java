/*
 * Drives PictureViewer over a 40×30 red raw picture and a 10×10 blue overlay, set fresh before
 * each test with finalImage cleared and offsets zeroed. One test presses the right side of the
 * direction pad and checks that the offset moves and the recomposed picture is shown; one checks
 * that an oversize picture is shown shrunk; one checks the message and log line when the raw
 * picture is gone.
 */
package zenbelio.com.santacamera.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;

import com.andretietz.android.controller.DirectionView;
import com.andretietz.android.controller.InputView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import zenbelio.com.santacamera.BitmapUtil;
import zenbelio.com.santacamera.ImageUtil;
import zenbelio.com.santacamera.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureViewerTest {

    @Before
    public void setUp() {
        BitmapUtil.raw = filled(40, 30, Color.RED);
        BitmapUtil.foregroundResized = filled(10, 10, Color.BLUE);
        BitmapUtil.finalImage = null;
        BitmapUtil.resetMoveCoord();
    }

    /**
     * Also used by TabActivityTest.
     */
    static Bitmap filled(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * Returns the bitmap the pic view holds, so tests can compare it by identity with finalImage.
     */
    private static Bitmap shown(PictureViewer viewer) {
        ImageView pic = viewer.findViewById(R.id.pic);
        return ((BitmapDrawable) pic.getDrawable()).getBitmap();
    }

    @Test
    public void padPressMovesTheOverlayAndShowsTheRecomposedPicture() throws Exception {
        // finalImage is composed before the viewer starts, so there is a picture to show.
        ImageUtil.updateLayers();
        PictureViewer viewer = Robolectric.setupActivity(PictureViewer.class);
        assertSame(BitmapUtil.finalImage, shown(viewer));
        // PhotoViewAttacher zooms through the image matrix
        assertEquals(ImageView.ScaleType.MATRIX, ((ImageView) viewer.findViewById(R.id.pic)).getScaleType());
        assertTrue((viewer.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        DirectionView pad = viewer.findViewById(R.id.viewDirection);
        // A touch at the right edge, mid-height, lies at angle 0 from the pad's center, which
        // DirectionView reports as bit 1, right.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                pad.getWidth() - 1, pad.getHeight() / 2f, 0));
        // One press to the right moves the overlay 2 pixels along x.
        assertEquals(2, BitmapUtil.movedX);
        assertEquals(0, BitmapUtil.movedY);
        Bitmap picture = shown(viewer);
        assertSame(BitmapUtil.finalImage, picture);
        // With the overlay at x=2 it covers columns 2 to 2+10-1 = 11 and rows 0 to 9, so columns 1
        // and 12 stay red.
        assertEquals(Color.RED, picture.getPixel(1, 0));
        assertEquals(Color.BLUE, picture.getPixel(2, 0));
        assertEquals(Color.BLUE, picture.getPixel(11, 9));
        assertEquals(Color.RED, picture.getPixel(12, 0));

        // a combined value moves nothing, though the layers are redrawn
        Field listener = InputView.class.getDeclaredField("listener");
        // The listener field is private in InputView, so reflection reaches it to send a state
        // that no single touch produces.
        listener.setAccessible(true);
        ((InputView.InputEventListener) listener.get(pad)).onInputEvent(pad, 3);
        assertEquals(2, BitmapUtil.movedX);
        assertEquals(0, BitmapUtil.movedY);
        // A new bitmap object shows the layers were composed again.
        assertNotSame(picture, shown(viewer));
    }

    @Test
    public void pictureOver90MiBIsShownShrunk() {
        // 5000×5000 at 4 bytes a pixel is 100,000,000 bytes, above 94,371,840; scaling each side
        // by sqrt(94,371,840/100,000,000) ≈ 0.9715 gives 4857×4857, 94,361,796 bytes, which fits.
        BitmapUtil.finalImage = filled(5000, 5000, Color.RED);
        Bitmap shown = shown(Robolectric.setupActivity(PictureViewer.class));
        assertTrue(shown.getAllocationByteCount() <= 90L * 1024 * 1024);
        // Both sides get the same factor, so the 1:1 aspect holds within rounding.
        assertEquals(1f, (float) shown.getWidth() / shown.getHeight(), 0.01f);
    }

    @Test
    public void lostPictureIsToldAndTracked() {
        // Without a raw picture the viewer reports the loss instead of showing it.
        BitmapUtil.raw = null;
        PictureViewer viewer = Robolectric.setupActivity(PictureViewer.class);
        assertEquals("I have lost the image. Please take another picture",
                ShadowToast.getTextOfLatestToast());
        // ShadowLog captures the Logcat line SantaCameraApp writes under the tag Tracking.
        assertTrue(ShadowLog.getLogsForTag("Tracking").get(0).msg.contains("image was null"));

        // the pad still moves the overlay on this screen, with no zoom attacher to refresh
        DirectionView pad = viewer.findViewById(R.id.viewDirection);
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                pad.getWidth() - 1, pad.getHeight() / 2f, 0));
        assertEquals(2, BitmapUtil.movedX);
    }
}
