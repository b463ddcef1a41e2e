/*
 * Subclass of the AndroidX FileProvider that adds no behavior.
 */
package ir.drasaza.hamrahcard.utilities;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
