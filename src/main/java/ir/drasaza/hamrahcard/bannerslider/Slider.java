package ir.drasaza.hamrahcard.bannerslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import adapters.SliderAdapter;
import image.ImageLoader;

/**
 * The home banner, a pager of images that turns to the next
 * slide every few seconds and reports a tap on a slide by its position.
 */
public class Slider extends FrameLayout {
    private static final long INTERVAL = 5000;
    private static ImageLoader imageLoader;

    private final ViewPager pager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SliderAdapter adapter;
    private boolean loopSlides;
    private OnSlideClickListener onSlideClickListener;

    private final Runnable nextSlide = new Runnable() {
        @Override
        public void run() {
            showNextSlide();
            handler.postDelayed(this, INTERVAL);
        }
    };

    public interface OnSlideClickListener {
        void onSlideClick(int position);
    }

    /**
     * The loader is shared by every slider and fetches each slide's image.
     */
    public static void init(ImageLoader loader) {
        imageLoader = loader;
    }

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(SliderAdapter adapter) {
        this.adapter = adapter;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return adapter.getItemCount();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setOnClickListener(v -> {
                    if (onSlideClickListener != null) onSlideClickListener.onSlideClick(position);
                });
                if (imageLoader != null) imageLoader.load(adapter.getImageUrl(position), image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    /**
     * With looping on, the last slide is followed by the first; otherwise the slider stops there.
     */
    public void setLoopSlides(boolean loopSlides) {
        this.loopSlides = loopSlides;
    }

    public void setSelectedSlide(int position) {
        pager.setCurrentItem(position, false);
    }

    public void startAutoScroll() {
        handler.removeCallbacks(nextSlide);
        handler.postDelayed(nextSlide, INTERVAL);
    }

    public void setOnSlideClickListener(OnSlideClickListener onSlideClickListener) {
        this.onSlideClickListener = onSlideClickListener;
    }

    private void showNextSlide() {
        int next = pager.getCurrentItem() + 1;
        if (next < adapter.getItemCount()) {
            pager.setCurrentItem(next);
        } else if (loopSlides) {
            pager.setCurrentItem(0);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(nextSlide);
        super.onDetachedFromWindow();
    }
}
