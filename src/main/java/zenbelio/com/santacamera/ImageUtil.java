package zenbelio.com.santacamera;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Bitmap helpers: copies, scaling, and composing BitmapUtil's layers into finalImage.
 */
public final class ImageUtil {

    private static final long MAX_BYTES = 90L * 1024 * 1024;

    private ImageUtil() {
    }

    public static Bitmap convertToMutable(Bitmap bitmap) {
        return bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    public static Bitmap getResizedBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Scales the bitmap down, keeping its aspect, until it takes 90 MiB or less.
     */
    public static Bitmap makeSafeSize(Bitmap bitmap) {
        while (bitmap.getAllocationByteCount() > MAX_BYTES) {
            double scale = Math.sqrt((double) MAX_BYTES / bitmap.getAllocationByteCount());
            bitmap = getResizedBitmap(bitmap, (int) (bitmap.getWidth() * scale),
                    (int) (bitmap.getHeight() * scale));
        }
        return bitmap;
    }

    /**
     * finalImage becomes a mutable copy of raw with foregroundResized drawn at (movedX, movedY);
     * without a raw picture it stays as it is.
     */
    public static void updateLayers() {
        if (BitmapUtil.raw == null || BitmapUtil.raw.isRecycled()) {
            return;
        }
        Bitmap composed = BitmapUtil.raw.copy(Bitmap.Config.ARGB_8888, true);
        if (BitmapUtil.foregroundResized != null && !BitmapUtil.foregroundResized.isRecycled()) {
            new Canvas(composed).drawBitmap(BitmapUtil.foregroundResized, BitmapUtil.movedX,
                    BitmapUtil.movedY, null);
        }
        BitmapUtil.finalImage = composed;
    }
}
