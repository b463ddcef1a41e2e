package home;

import android.os.Looper;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adapters.SliderAdapter;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.bannerslider.Slider;
import ir.drasaza.hamrahcard.models.response.ResImageSlider;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home banner: it turns to the next slide by itself, loops when asked, and reports a tap. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HomeBannerTest {
    private AppCompatActivity activity;
    private Slider slider;
    private final List<Integer> tapped = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        slider = (Slider) activity.getLayoutInflater().inflate(R.layout.home_fragment, null).findViewById(R.id.banner_slider);
        ((ViewGroup) slider.getParent()).removeView(slider);
        activity.setContentView(slider);
        List<ResImageSlider> slides = Arrays.asList(slide(1), slide(3), slide(11));
        slider.setAdapter(new SliderAdapter(slides));
        slider.setOnSlideClickListener(tapped::add);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ResImageSlider slide(int page) {
        return new ResImageSlider(page, "", "", false);
    }

    private int shown() {
        return ((ViewPager) slider.getChildAt(0)).getCurrentItem();
    }

    private void passSeconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void aLoopingBannerTurnsByItselfAndStartsOverAfterTheLast() {
        slider.setLoopSlides(true);
        slider.setSelectedSlide(0);
        slider.startAutoScroll();
        passSeconds(5);
        assertEquals(1, shown());
        passSeconds(5);
        assertEquals(2, shown());
        passSeconds(5);
        assertEquals(0, shown());
    }

    @Test
    public void aBannerThatDoesNotLoopStopsAtItsLastSlide() {
        slider.setLoopSlides(false);
        slider.setSelectedSlide(0);
        slider.startAutoScroll();
        passSeconds(15);
        assertEquals(2, shown());
        passSeconds(10);
        assertEquals(2, shown());
    }

    @Test
    public void aTapOnTheShownSlideReportsItsPosition() {
        slider.setSelectedSlide(1);
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) slider.getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
            }
        }
        assertEquals(Arrays.asList(1), tapped);
    }
}
