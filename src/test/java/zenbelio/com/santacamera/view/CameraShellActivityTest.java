/*
 * Starts CameraShellActivity, writes a three-byte file named picFromCamera into the app's files
 * directory and asks the FileProvider with the app's authority for a content URI to it. Querying
 * that URI checks the name and size the provider reports, which is what a receiving app sees when
 * the picture is shared.
 */
package zenbelio.com.santacamera.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.core.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CameraShellActivityTest {

    @Test
    public void opensAndSharesThePictureFileThroughTheProvider() throws Exception {
        CameraShellActivity activity = Robolectric.setupActivity(CameraShellActivity.class);
        assertNotNull(activity.findViewById(android.R.id.content));

        // getUriForFile throws IllegalArgumentException for a file outside the provider's
        // configured roots, so the files directory must be one of them.
        File file = new File(activity.getFilesDir(), "picFromCamera");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {1, 2, 3});
        }
        Uri uri = FileProvider.getUriForFile(activity,
                "zenbelio.com.santacamera.GenericFileProvider", file);
        assertEquals("content", uri.getScheme());
        assertEquals("zenbelio.com.santacamera.GenericFileProvider", uri.getAuthority());
        try (Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null)) {
            // FileProvider answers with one row holding the DISPLAY_NAME and SIZE columns.
            cursor.moveToFirst();
            assertEquals("picFromCamera", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(3, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
    }
}
