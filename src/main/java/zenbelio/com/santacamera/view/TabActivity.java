/*
 * Shows the current composed picture above two tabs, Size and Save, whose fragments the
 * FragmentTabHost places in tab_content. sizeImage reads the shared overlay from BitmapUtil,
 * scales it to the stored size level, recomposes finalImage through ImageUtil.updateLayers and
 * puts the result in the image view.
 */
package zenbelio.com.santacamera.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTabHost;

import zenbelio.com.santacamera.BitmapUtil;
import zenbelio.com.santacamera.ImageUtil;
import zenbelio.com.santacamera.R;
import zenbelio.com.santacamera.SantaCameraApp;

/**
 * Shows the composed picture above the Size and Save tabs; tapping the picture opens PictureViewer.
 */
public class TabActivity extends AppCompatActivity {
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab);

        imageView = findViewById(R.id.tab_image);
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(TabActivity.this, PictureViewer.class));
            }
        });

        FragmentTabHost tabHost = findViewById(android.R.id.tabhost);
        // setup has to come before addTab, since the host needs the fragment manager and container
        // id to swap fragments.
        tabHost.setup(this, getSupportFragmentManager(), R.id.tab_content);
        tabHost.addTab(tabHost.newTabSpec("size").setIndicator(getString(R.string.tab_size)),
                SizeFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec("save").setIndicator(getString(R.string.tab_save)),
                SaveFragment.class, null);

        // Called last because sizeImage writes into imageView, found above.
        sizeImage();
    }

    /**
     * Resizes the overlay to the saved size level, in percent of its width and height, and shows
     * the recomposed picture.
     */
    public void sizeImage() {
        Bitmap foreground = BitmapUtil.foreground;
        if (foreground != null && !foreground.isRecycled()) {
            int level = SantaCameraApp.getInstance().getSizeLevel();
            // A 20×20 overlay at level 50 becomes 20*50/100 = 10 on each side; Math.max keeps a
            // side at 1 when the product falls below 1, since a scaled bitmap cannot have a zero
            // side.
            BitmapUtil.foregroundResized = ImageUtil.getResizedBitmap(foreground,
                    Math.max(1, foreground.getWidth() * level / 100),
                    Math.max(1, foreground.getHeight() * level / 100));
            ImageUtil.updateLayers();
        }
        // Runs even without an overlay, so the view then shows whatever finalImage already holds,
        // which may be null.
        imageView.setImageBitmap(BitmapUtil.finalImage);
    }
}
