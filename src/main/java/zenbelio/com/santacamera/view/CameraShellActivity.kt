/*
 * Prepares a content URI for a camera photo file in app-private storage and registers TakePicture
 * result callbacks; these report only a success flag, so the photo is read back from that URI.
 */
package zenbelio.com.santacamera.view

import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import java.io.File
import zenbelio.com.santacamera.R

class CameraShellActivity : AppCompatActivity() {

    private var uri: Uri? = null

    private val takeImageResult = registerForActivityResult(ActivityResultContracts.TakePicture()) { _ -> }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_camera_shell)

        val imagePath = File(filesDir, "picFromCamera")
        // The authority must match a FileProvider declared in the manifest, or getUriForFile
        // throws.
        uri = FileProvider.getUriForFile(this, this.packageName + ".GenericFileProvider", imagePath)

        registerForActivityResult(ActivityResultContracts.TakePicture()) { isSuccess ->
            if (isSuccess && uri != Uri.EMPTY) {
                Log.d("camshell", "test")
            }
        }
    }
}
