package image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads an image, from its address or from a drawable, into an
 * ImageView through Glide.
 */
public class ImageLoader {
    private final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public void load(String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public void loadImage(String url, ImageView imageView) {
        load(url, imageView);
    }

    public void loadDrawable(int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }
}
