/*
 * Keeps the app's working bitmaps in shared static fields, and decodes, filters and recycles them
 * in place. getBitmap and getRawBitmap decode into the memory of the existing raw or foreground
 * bitmap. decodeSampledBitmapFromArray measures the image first, then decodes it at a power-of-two
 * reduction. applyFilterBitmap runs the shared Filter over each live bitmap and stores the result
 * back in the same field. The recycle methods free chosen bitmaps; recycleAllBitmap also zeroes
 * the movedX/movedY offsets.
 */
package zenbelio.com.santacamera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zomato.photofilters.imageprocessors.Filter;

import java.io.File;

public class BitmapUtil {

    /** singleton
     *  handle all bitmap stuff.
     *  decoding files, recycling, filters
     */

    private static BitmapUtil ourInstance = new BitmapUtil();

    public static BitmapUtil getInstance() {
        return ourInstance;
    }

    private BitmapUtil() {

    }

    /**
     * Shared working bitmaps; any of them may be null or already recycled, so readers check both.
     */
    public static Bitmap foreground;
    public static Bitmap raw;
    public static Bitmap foregroundResized;
    public static Bitmap finalImage;
    public static Bitmap filterBitmap;
    public static Bitmap foregroundShadow;
    public static Bitmap nonDimBitmap;
    public static Bitmap nonDimBitmapLarge;

    /**
     * Offsets that resetMoveCoord sets back to zero, also at the end of recycleAllBitmap.
     */
    public static int movedX;
    public static int movedY;

    /**
     * Filter ids. SMALLER_TRANS shares 4 with RISE, and LARGE_TRANS shares 7 with STARLITE, so
     * recycleBitmap treats those pairs the same.
     */
    public static final int STRUCK = 0;
    public static final int CLARENDON = 1;
    public static final int OLDMAN = 2;
    public static final int MARS = 3;
    public static final int RISE = 4;
    public static final int APRIL = 5;
    public static final int AMAZON = 6;
    public static final int LARGE_TRANS = 7;
    public static final int SMALLER_TRANS = 4;
    public static final int WHISPER = 8;
    public static final int LIME = 9;
    public static final int HAAN = 10;
    public static final int BLUEMESS = 11;
    public static final int ADELE = 12;
    public static final int CRUZ = 13;
    public static final int METROPOLIS = 14;
    public static final int AUDREY = 15;
    public static final int STARLITE = 7;


    /**
     * Selectors for getBitmap and recycleBitmap.
     */
    public static final int RAW = 3;
    public static final int BACKGROUND = 1;
    public static final int FINAL_IMAGE = 5;

    /**
     * RAW decodes into raw's memory and BACKGROUND into foreground's; any other type, or a null
     * field, leaves inBitmap null, so a new bitmap is allocated.
     */
    public Bitmap getBitmap(File file, int type){
        // reuse the matching bitmap's memory when decoding

        BitmapFactory.Options options = new BitmapFactory.Options();
        switch (type){

            case RAW:
                options.inBitmap = raw;
                break;
            case BACKGROUND:
                options.inBitmap = foreground;
                break;
        }

        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /**
     * Decodes a mutable bitmap, reusing raw's memory when raw is set.
     */
    public Bitmap getRawBitmap(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable=true;
        options.inBitmap = raw;
        return BitmapFactory.decodeByteArray(data,0,data.length, options);
    }

    /**
     * Two passes: the bounds-only decode fills outWidth/outHeight without allocating pixels, then
     * the real decode uses the computed inSampleSize.
     */
    public static Bitmap decodeSampledBitmapFromArray(byte[] data, float sampleSizePercent) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data,0,data.length, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, sampleSizePercent);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data,0,data.length, options);
    }

    /**
     * foreground and raw are not freed here. Fields keep pointing at recycled bitmaps, which is
     * why applyFilterBitmap checks isRecycled.
     */
    public static void recycleAllBitmap() {
        if (foregroundShadow != null) {
            foregroundShadow.recycle();
        }
        if (foregroundResized != null) {
            foregroundResized.recycle();
        }
        if (finalImage != null) {
            finalImage.recycle();
        }
        if (filterBitmap != null) {
            filterBitmap.recycle();
        }
        if (nonDimBitmap != null) {
            nonDimBitmap.recycle();
        }
        if (nonDimBitmapLarge != null) {
            nonDimBitmapLarge.recycle();
        }
        System.gc();
        resetMoveCoord();
    }

    public static Filter filter = new Filter();
    /**
     * Returns false only when filter is null; otherwise true, even if every bitmap was skipped.
     */
    public static boolean applyFilterBitmap() {
        if (filter == null) {
            return false;
        }
        if (foregroundShadow != null && !foregroundShadow.isRecycled()) {
            foregroundShadow = filter.processFilter(foregroundShadow);
        }
        if (BitmapUtil.foreground != null && !foreground.isRecycled()) {
            // foreground is made mutable before filtering.
            BitmapUtil.foreground = ImageUtil.convertToMutable(foreground);
            BitmapUtil.foreground = filter.processFilter(foreground);
        }
        if (foregroundResized != null && !foregroundResized.isRecycled()) {
            BitmapUtil.foregroundResized = filter.processFilter(foregroundResized);
        }
        if (BitmapUtil.raw != null && !raw.isRecycled()) {
            BitmapUtil.raw = filter.processFilter(raw);
        }

        return true;
    }

    /**
     * Values with no matching case fall to default and do nothing.
     */
    public static void recycleBitmap(int whichBitmap) {
        switch (whichBitmap) {
            case BACKGROUND:
                if (foreground != null) {
                    foreground.recycle();
                }
                break;
            case SMALLER_TRANS:
                if (foregroundShadow != null) {
                    foregroundShadow.recycle();
                }
                break;

            case LARGE_TRANS:
                if (foregroundResized != null) {
                    foregroundResized.recycle();
                }
                break;
            case RAW:
                if (raw != null) {
                    raw.recycle();
                }
                break;
            case FINAL_IMAGE:
                if (finalImage != null) {
                    finalImage.recycle();
                }
            break;
            default:
        }
    }

    /**
     * The result keeps both decoded sides at or above the requested size. For example, 4000x3000
     * at 0.25 asks for 1000x750. The halves 2000 and 1500 pass at 1, giving 2, and pass at 2,
     * giving 4. At 4 the height is 500 < 1000, so the result is 4 and the image decodes to
     * 1000x750.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, float sampleSizePercent) {
        // Raw height and width of image
        final int outHeight = options.outHeight;
        final int outWidth = options.outWidth;
        int inSampleSize = 1;
        int reqHeight = (int) (outHeight * sampleSizePercent);
        int reqWidth = (int)(outWidth * sampleSizePercent);

        // A percent of 1 or more makes each requested side at least the original, so the result
        // stays 1.
        if (outHeight > reqHeight || outWidth > reqWidth) {

            final int halfHeight = outHeight / 2;
            final int halfWidth = outWidth / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    public static void resetMoveCoord() {
        movedX = 0;
        movedY = 0;

    }

}
