/*
 * Shows the shared edited picture in BitmapUtil.finalImage full screen with pinch zoom, tints the
 * background from the picture's colours, and lets a direction pad shift the overlay. onCreate
 * shows the bitmap through loadBitmapIntoView, falls back to a copy one third the size when
 * display fails, and then wraps the view in a PhotoViewAttacher. Each pad press changes the static
 * BitmapUtil.movedX and movedY, calls ImageUtil.updateLayers and shows finalImage again. The
 * picture and the offsets are therefore state shared through BitmapUtil.
 */
package zenbelio.com.santacamera.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.palette.graphics.Palette;

import com.andretietz.android.controller.DirectionView;
import com.andretietz.android.controller.InputView;
import com.google.android.gms.ads.AdView;

import zenbelio.com.santacamera.AnalyticsTrackers;
import zenbelio.com.santacamera.BitmapUtil;
import zenbelio.com.santacamera.ImageUtil;
import zenbelio.com.santacamera.R;
import zenbelio.com.santacamera.SantaCameraApp;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PictureViewer extends AppCompatActivity
{
	/**
	 * Step added to or subtracted from each offset on every pad event.
	 */
	private static final int AMOUNT = 2;
	private PhotoViewAttacher    mAttacher;
	private ImageView            mImageView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.picture);
		final LinearLayout ll_detail     = findViewById(R.id.picture_layout);
		mImageView = findViewById(R.id.pic);
		
		//configure the admob ad
		final SantaCameraApp appState = (SantaCameraApp) getApplicationContext();
		// The app-wide ad view is inserted as the layout's second child, only when ads are on and
		// one is available.
		if (appState.shouldShowAd())
		{
			final AdView admobAd = appState.getAdmobAd();
			if (admobAd != null) {ll_detail.addView(admobAd, 1);}
		}
		
		Toolbar myToolbar = findViewById(R.id.toolbar);
		setSupportActionBar(myToolbar);
		// Get a support ActionBar corresponding to this toolbar
		ActionBar ab = getSupportActionBar();
		
		// Enable the Up button
		ab.setDisplayHomeAsUpEnabled(true);
		
		// Without a picture nothing is shown or attached, mAttacher stays null and the user is
		// asked to take a new one.
		if (BitmapUtil.finalImage != null)
		{
			// Palette runs asynchronously, so the listener fires later. It colours the layout with
			// the dark muted swatch, or with 0 (transparent) when the picture has no such swatch.
			Palette
				.from(BitmapUtil.finalImage).generate(new Palette.PaletteAsyncListener()
			{
				public void onGenerated(Palette palette)
				{
					int  mutedDarkColor = palette.getDarkMutedColor(0);
					View view           = findViewById(R.id.picture_layout);
					view.setBackgroundColor(mutedDarkColor);
				}
			});
			
			// The catch is reached only when loadBitmapIntoView throws outside its own guarded
			// block or inside its fallback. The retry shows a copy cut to a third of each side,
			// e.g. 3000x2400 becomes 1000x800.
			try
			{
				loadBitmapIntoView(BitmapUtil.finalImage);
			}
			catch (Exception e)
			{
				SantaCameraApp.getInstance().trackEvent("exception", "bitmap too big pictureViewer", e.getMessage());
				Bitmap bitmap2 = ImageUtil.getResizedBitmap(
						BitmapUtil.finalImage, BitmapUtil.finalImage.getWidth() / 3,
						BitmapUtil.finalImage.getHeight() / 3);
				mImageView.setImageBitmap(bitmap2);
			}
			
			// Attached after the bitmap is set, so it starts from the displayed drawable.
			mAttacher = new PhotoViewAttacher(mImageView);
		}
		else
		{
			SantaCameraApp.getInstance().trackEvent(AnalyticsTrackers.HANDLED_EXCEPTION, "pictureViewer",
			                                       "image was null");
			Toast.makeText(
					this, "I have lost the image. Please take another picture",
					Toast.LENGTH_LONG
			).show();
		}
		
		DirectionView directionView = findViewById(R.id.viewDirection);
		directionView.setOnButtonListener(new InputView.InputEventListener()
		{
			
			// Masking with 0xFF keeps the low eight bits, and only a single set bit matches a
			// case: 1 +X, 2 +X+Y, 4 +Y, 8 -X+Y, 16 -X, 32 -X-Y, 64 -Y, 128 +X-Y. For buttonState
			// 2, movedX and movedY both grow by 2. Other values such as 0 or 3 shift nothing but
			// still redraw.
			@Override
			public void onInputEvent(final View v, int buttonState)
			{
				
				// shift the overlay by AMOUNT according to the pressed direction bit
				switch (buttonState & 0xFF)
				{
					case 1:
						BitmapUtil.movedX = BitmapUtil.movedX + AMOUNT;
						break;
					
					case 2:
						BitmapUtil.movedY = BitmapUtil.movedY + AMOUNT;
						BitmapUtil.movedX = BitmapUtil.movedX + AMOUNT;
						break;
					
					case 4:
						BitmapUtil.movedY = BitmapUtil.movedY + AMOUNT;
						break;
					
					case 8:
						BitmapUtil.movedY = BitmapUtil.movedY + AMOUNT;
						BitmapUtil.movedX = BitmapUtil.movedX - AMOUNT;
						break;
					
					case 16:
						BitmapUtil.movedX = BitmapUtil.movedX - AMOUNT;
						break;
					
					case 32:
						BitmapUtil.movedY = BitmapUtil.movedY - AMOUNT;
						BitmapUtil.movedX = BitmapUtil.movedX - AMOUNT;
						break;
					
					case 64:
						BitmapUtil.movedY = BitmapUtil.movedY - AMOUNT;
						break;
					
					case 128:
						BitmapUtil.movedY = BitmapUtil.movedY - AMOUNT;
						BitmapUtil.movedX = BitmapUtil.movedX + AMOUNT;
						break;
				}
				
				// Rebuilds the layers with the new offsets and redisplays finalImage, so the view
				// follows every press.
				ImageUtil.updateLayers();
				mImageView.setImageBitmap(BitmapUtil.finalImage);
				// Makes the attacher pick up the new drawable's bounds; there is none without an image.
				if (mAttacher != null) {mAttacher.update();}
			}
		});
		
	}
	
	/**
	 * Releases the attacher's hold on the view before both references are dropped, so this
	 * activity keeps neither after destruction.
	 */
	@Override
	protected void onDestroy()
	{
		if(mAttacher != null){
			mAttacher.cleanup();
		}
		
		mImageView = null;
		mAttacher = null;
		super.onDestroy();
	}
	
	/**
	 * Shows bitmap in mImageView. It swaps in the ImageUtil.makeSafeSize result when the
	 * allocation exceeds 90 MB, and shows a third-size copy if setting the image throws.
	 */
	private void loadBitmapIntoView(Bitmap bitmap){
		//figure out if its too large
		long bytes         = bitmap.getAllocationByteCount();
		// Integer division rounds down: 95,000,000 bytes gives 90 and passes, while 100,000,000
		// gives 95 and is flagged.
		long megas = bytes / (1024 * 1024);
		boolean isProblem = false;
		
		if (megas > 90)
		{
			
			SantaCameraApp.getInstance().trackEvent(
					AnalyticsTrackers.CANVAS, "imageview bitmap too large PV", Long.toString(megas));
			isProblem = true;
		}
		
		try
		{
			if(isProblem)
			{
				Bitmap bitmap2 = ImageUtil.makeSafeSize(bitmap);
				mImageView.setImageBitmap(bitmap2);
			}
			else
			{
				mImageView.setImageBitmap(bitmap);
			}
			
			
			
		}
		catch (Exception e)
		{
			// Display failed, so it retries with each side cut to a third, which is one ninth of
			// the pixels.
			SantaCameraApp.getInstance().trackEvent(
					AnalyticsTrackers.CANVAS, "bitmap too big PV", e.getMessage());
			Bitmap bitmap2 = ImageUtil.getResizedBitmap(
					bitmap, bitmap.getWidth() / 3,
					bitmap.getHeight() / 3);
			mImageView.setImageBitmap(bitmap2);
		}
	}
	
	
}
