/*
 * Supplies the tutorial pager with one fragment per entry of the text array and shrinks side pages
 * as they scroll. The page count is fixed at construction, and each fragment receives the full
 * arrays plus its own index.
 */
package tutorial;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.carossel.CustomLinearLayout;

public class TutorialPagerAdapter extends FragmentPagerAdapter implements ViewPager.PageTransformer{

    private FragmentManager fragmentManager;
    private Activity activity;
    int[] pageIds;
    String[] titleIds;
    String[] textIds;
    private float scale;
    private int count = 0;


    public TutorialPagerAdapter(Activity activity, FragmentManager fm, int[] pageIds, String[] titleIds, String[] textIds) {
        super(fm);
        this.fragmentManager = fm;
        this.activity = activity;
        this.pageIds = pageIds;
        this.titleIds = titleIds;
        this.textIds = textIds;
        count = textIds.length;
    }

    @Override
    public void transformPage(View page, float position) {
        // Each page passed in must contain a CustomLinearLayout with this id, or the cast or the
        // call below fails.
        CustomLinearLayout myLinearLayout = (CustomLinearLayout) page.findViewById(R.id.carousel_item_root);
        // Scale falls by 0.3 per page of distance from the centre and is clamped at zero. Position
        // 0.5 gives 0.85, -2 gives 0.4, and 4 gives -0.2, which is shown as 0.
        float scale = position > 0 ? (1 - position * 0.3f) : (1 + position * 0.3f);
        myLinearLayout.setScaleBoth(scale < 0 ? 0 : scale);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == count){
            scale = 1;
        }else{
            scale = 0.7f;
        }
        return TutorialFragment.newInstance(activity, position, scale, pageIds, titleIds, textIds);
    }
}
