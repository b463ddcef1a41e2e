/*
 * Builds one page of an introduction pager. A factory packs the page index and the shared image,
 * title and text arrays into the fragment's arguments. onCreateView then inflates the page layout
 * and fills it from the entries at that index. All three arrays must hold an entry for the
 * position, or indexing throws. The first page differs from the rest only in its title colour.
 */
package tutorial;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ir.drasaza.hamrahcard.R;

import java.io.Serializable;

public class TutorialFragment extends Fragment implements Serializable {
    private ImageView backgroundView;
    private TextView titleView;
    private TextView textView;
    private int[] pageIds;
    private String[] titleIds;
    private String[] textIds;
    private static Activity activity;
    /**
     * Arguments travel in a Bundle so the framework can restore them when it recreates the
     * fragment on its own.
     */
    public static Fragment newInstance(Activity context, int pos, float scale, int[] pageIds, String[] titleIds, String[] textIds) {
        Bundle b = new Bundle();
        b.putInt("position", pos);
        b.putFloat("scale", scale);
        b.putIntArray("pagerid", pageIds);
        b.putStringArray("titleid", titleIds);
        b.putStringArray("textid", textIds);
        activity = context;
        return Fragment.instantiate(context, TutorialFragment.class.getName(), b);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no parent container nothing would display the page, so no view is built.
        if (container == null) {
            return null;
        } else {
            if (getArguments() != null) {
                pageIds = getArguments().getIntArray("pagerid");
                titleIds = getArguments().getStringArray("titleid");
                textIds = getArguments().getStringArray("textid");
            }
            // attachToRoot is false because the fragment machinery adds the returned view to the
            // container itself.
            LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.view_pager_item_tutorial_s, container, false);
            int position = getArguments().getInt("position");
            pageIds = getArguments().getIntArray("pagerid");
			titleIds = getArguments().getStringArray("titleid");
            textIds = getArguments().getStringArray("textid");

            backgroundView = (ImageView) linearLayout.findViewById(R.id.fr_introduction_background_iv);
            titleView = (TextView) linearLayout.findViewById(R.id.fr_introduction_title_tv);
            textView = (TextView) linearLayout.findViewById(R.id.fr_introduction_text_tv);
            // Example: position 0 shows pageIds[0] with a blue title, while position 2 shows
            // pageIds[2] with the other title colour.
            if (position == 0){
                backgroundView.setImageResource(pageIds[position]);
                backgroundView.setVisibility(View.VISIBLE);
                titleView.setTextColor(getResources().getColor(R.color.new_blue_button));
            }else{
                backgroundView.setVisibility(View.VISIBLE);
                backgroundView.setImageResource(pageIds[position]);
                titleView.setTextColor(getResources().getColor(R.color.new_tutTitle));

            }
            titleView.setText(titleIds[position]);
            textView.setText(textIds[position]);
            return linearLayout;
        }
    }

}
