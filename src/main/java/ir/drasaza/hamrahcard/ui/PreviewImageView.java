package ir.drasaza.hamrahcard.ui;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The small thumbnail an image picker shows of the chosen image.
 */
public class PreviewImageView extends AppCompatImageView {

    public PreviewImageView(Context context) {
        super(context);
    }
}
