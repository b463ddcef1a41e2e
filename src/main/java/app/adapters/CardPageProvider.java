/*
 * Gives a pager its page count and each page's root view group.
 */
package app.adapters;

import android.view.ViewGroup;

public interface CardPageProvider {

    public ViewGroup getItemView(int index);

    public int getCount();

}
