/*
 * Builds the same rows as GeneralSmallList, keeping its font sizing, but initRowLayout sets
 * v3_row_simple_info_list after the parent call, so the v3 layout is the last one set.
 */
package ir.drasaza.hamrahcard.ui.smalllist;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import ir.drasaza.hamrahcard.R;

public class V3SmallList extends GeneralSmallList {
    public V3SmallList(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initRowLayout() {
        super.initRowLayout();
        setRowLayout( R.layout.v3_row_simple_info_list );
    }
}
