/*
 * Subclasses androidx FileProvider unchanged, inheriting all of its file-sharing behaviour.
 */
package zenbelio.com.santacamera;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
