/*
 * Checks BitmapUtil's decoding, filtering and recycling under Robolectric with native graphics, so
 * sizes and pixels come from real bitmap code. Before every test a 400×300 green PNG is encoded
 * and the static raw, foreground and foregroundResized fields are cleared, since they would
 * otherwise carry over from one test to the next.
 */
package zenbelio.com.santacamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilTest {

    private byte[] png;

    @Before
    public void setUp() {
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the green pixel read back later is exact.
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        png = out.toByteArray();
        BitmapUtil.raw = null;
        BitmapUtil.foreground = null;
        BitmapUtil.foregroundResized = null;
    }

    @Test
    public void decodesBytesAndFiles() throws Exception {
        // A factor of 0.25 gives 400*0.25 = 100 by 300*0.25 = 75.
        Bitmap sampled = BitmapUtil.decodeSampledBitmapFromArray(png, 0.25f);
        assertEquals(100, sampled.getWidth());
        assertEquals(75, sampled.getHeight());

        Bitmap raw = BitmapUtil.getInstance().getRawBitmap(png);
        assertTrue(raw.isMutable());
        assertEquals(400, raw.getWidth());
        assertEquals(Color.GREEN, raw.getPixel(399, 299));

        File file = File.createTempFile("picture", ".png");
        Files.write(file.toPath(), png);
        // FINAL_IMAGE decodes the file at full size, 300 rows high.
        assertEquals(300, BitmapUtil.getInstance().getBitmap(file, BitmapUtil.FINAL_IMAGE).getHeight());
        // RAW decodes into raw's memory
        BitmapUtil.raw = raw;
        assertSame(raw, BitmapUtil.getInstance().getBitmap(file, BitmapUtil.RAW));
    }

    @Test
    public void filtersAndRecycles() {
        BitmapUtil.foreground = BitmapUtil.decodeSampledBitmapFromArray(png, 1);
        BitmapUtil.foregroundResized = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        assertTrue(BitmapUtil.applyFilterBitmap());
        assertTrue(BitmapUtil.foreground.isMutable());

        // LARGE_TRANS recycles only the resized overlay; the original foreground stays usable.
        BitmapUtil.recycleBitmap(BitmapUtil.LARGE_TRANS);
        assertTrue(BitmapUtil.foregroundResized.isRecycled());
        assertFalse(BitmapUtil.foreground.isRecycled());

        BitmapUtil.movedX = 4;
        BitmapUtil.movedY = -2;
        // Recycling everything also puts the overlay offsets back to 0, 0.
        BitmapUtil.recycleAllBitmap();
        assertEquals(0, BitmapUtil.movedX);
        assertEquals(0, BitmapUtil.movedY);
    }
}
