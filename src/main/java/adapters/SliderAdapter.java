package adapters;

import java.util.List;

import ir.drasaza.hamrahcard.models.response.ResImageSlider;

/**
 * The slides of the home banner, one image address each.
 */
public class SliderAdapter {
    private final List<ResImageSlider> slides;

    public SliderAdapter(List<ResImageSlider> slides) {
        this.slides = slides;
    }

    public int getItemCount() {
        return slides.size();
    }

    public String getImageUrl(int position) {
        return slides.get(position).getImgUrl();
    }
}
