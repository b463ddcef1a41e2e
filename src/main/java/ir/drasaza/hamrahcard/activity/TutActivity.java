/*
 * Shows the intro tutorial as a swipeable pager and sends the user on to login or registration.
 * onCreate loads matching image, title and text resource arrays into the pager adapter and links a
 * tab indicator to the pager. It then sets up three exits: swiping on past the last page, the
 * sign-in button and the register button. Each exit first tries to finish every activity in the
 * task, falls back to finishing only this one if that throws, and then starts the next screen.
 */
package ir.drasaza.hamrahcard.activity;

import app.util.AppUtils;
import app.util.StatusBarUtils;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import ir.drasaza.hamrahcard.R;
import tutorial.TutorialPagerAdapter;

public class TutActivity extends BaseActivity {


    /**
     * Set from the image array length, so the last page index is pageCount - 1 and the title and
     * text arrays are expected to have at least as many entries.
     */
    int pageCount = 0;
    /**
     * Counts scroll callbacks received while on the last page and is never reset, so it equals 2
     * only once: counts 1, 2 (login starts), 3, 4 and so on do nothing more.
     */
    int swipeCount = 0;

    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        // originScreen is a shared static that other screens overwrite; here it becomes this
        // screen's name for setScreenName.
        AppUtils.originScreen = "introduction";
        setContentView(R.layout.view_pager_tutorial);
        StatusBarUtils.setLightStatusBar(this);

        setScreenName(AppUtils.originScreen);
        activity = this;

        // Each typed-array entry is a drawable resource id; getResourceId yields 0 for an entry
        // that is not a resource reference.
        TypedArray imgsTypedArray = getResources().obtainTypedArray(R.array.intro_drawables);
        int[] imgs = new int[imgsTypedArray.length()];
        for (int i = 0; i < imgsTypedArray.length(); i++)
            imgs[i] = imgsTypedArray.getResourceId(i, 0);

        pageCount = imgs.length;

        ViewPager viewPager = findViewById(R.id.view_pager_tut);

        TutorialPagerAdapter adapter = new TutorialPagerAdapter(this, getSupportFragmentManager(), imgs, getResources().getStringArray(R.array.intro_titles), getResources().getStringArray(R.array.intro_text));
        viewPager.setAdapter(adapter);
        // The adapter doubles as the page transformer, so it also drives how page contents move
        // while scrolling.
        viewPager.setPageTransformer(false, adapter);

        TabLayout tabLayout = findViewById(R.id.indicator_tab_layout);
        // Passing true makes the indicator rebuild its tabs whenever the adapter's data changes.
        tabLayout.setupWithViewPager(viewPager, true);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The second scroll event on the last page leaves the tutorial for the login screen
                if (position == pageCount - 1) {
                    swipeCount++;
                    if (swipeCount == 2) {
                        // Clearing the whole task means pressing back on login does not return to
                        // the tutorial; if finishAffinity throws, only this activity is closed.
                        try {
                            finishAffinity();
                            ActivityCompat.finishAffinity(activity);
                        } catch (Exception ex){
                            activity.finish();
                        }
                        Intent intent = new Intent(TutActivity.this, LoginActivity.class);
                        startActivity(intent);

                    }
                }

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        LinearLayout btnSign = findViewById(R.id.btn_login_application);
        Button btnRegister = findViewById(R.id.tut_btnRegister);

        btnSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                // The sign-in button uses the same finish-then-start sequence as the last-page
                // swipe.
                try {
                    finishAffinity();
                    ActivityCompat.finishAffinity(activity);
                } catch (Exception ex){
                    activity.finish();
                }
                intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
            }
        });

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                try {
                    finishAffinity();
                    ActivityCompat.finishAffinity(activity);
                } catch (Exception ex){
                    activity.finish();
                }
                intent = new Intent(activity, RegisterActivity.class);

                // RegisterActivity receives status = 1 and previousPage = "Tut" from this screen.
                intent.putExtra("status", 1);
                intent.putExtra("previousPage", "Tut");

                activity.startActivity(intent);

            }
        });


    }


}
