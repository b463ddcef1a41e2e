/*
 * A view-pager page shows one saved bill from the "TavanirModel" argument: its id, title and type.
 * It also provides previous/next arrows and an inline delete-confirmation overlay. Arrow clicks
 * and a confirmed delete are passed to a Listener set through setListener. pageCount and position
 * come from the two-argument constructor and are saved in the instance state, so recreation
 * through the no-argument constructor restores them in onCreate. The owner can call showMainLayout
 * and dimMainLayout to highlight the current page, which also shows or hides the arrows.
 */
package app.bankcard;

import androidx.core.view.ViewCompat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.entity.ModelTavanirBill;

public class TavanirBillFragment extends Fragment {
    RelativeLayout mainLayout;
    RelativeLayout alphaLayout;
    RelativeLayout deleteDialogLayout;
    TextView billIdText;
    TextView billTypeText;
    TextView billTitleText;
    ImageView editIcon;
    ImageView deleteIcon;
    Button yesButton;
    /**
     * Called directly from the click handlers, so it must be set before the user can tap the
     * arrows or the confirm button.
     */
    Button noButton;    private Listener listener;

    private CardView cardView;
    private ModelTavanirBill billModel;
    private boolean initialized;
    private ImageButton nextButton, prevButton;
    /**
     * Used only to decide which arrows to show; position is zero-based.
     */
    private int pageCount, position;

    public TavanirBillFragment(int pageCount, int position) {
        this.pageCount = pageCount;
        this.position = position;
    }

    /**
     * Used when the framework recreates the fragment; the counts stay 0 until onCreate restores
     * them from the saved state.
     */
    public TavanirBillFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each key falls back to the current field value if it is missing from the bundle.
        if (savedInstanceState != null) {
            pageCount = savedInstanceState.getInt("PageCount", pageCount);
            position = savedInstanceState.getInt("Position", position);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("PageCount", pageCount);
        outState.putInt("Position", position);
    }

    public interface Listener {
        void onDeleteConfirmed(TavanirBillFragment fragment, ModelTavanirBill billModel);

        void onNextClicked(TavanirBillFragment fragment, ModelTavanirBill billModel);

        void onPrevClicked(TavanirBillFragment fragment, ModelTavanirBill billModel);
    }

    /**
     * Hides the arrow that would go past either end. For example, position 0 of 1 page hides both
     * arrows, position 0 of 3 shows only next, position 2 of 3 shows only prev, and position 1 of
     * 3 shows both. It needs cardView for the elevation, which is set to twice the card's.
     */
    private void updateNavArrows() {
        if (prevButton == null && nextButton == null)
            return;

        ViewCompat.setElevation(nextButton, cardView.getCardElevation() * 2);
        ViewCompat.setElevation(prevButton, cardView.getCardElevation() * 2);

        if (position == 0) {
            if (position == pageCount - 1) {
                prevButton.setVisibility(View.INVISIBLE);
                nextButton.setVisibility(View.INVISIBLE);
            } else {
                prevButton.setVisibility(View.INVISIBLE);
                nextButton.setVisibility(View.VISIBLE);
            }
        } else if (position == pageCount - 1) {
            nextButton.setVisibility(View.INVISIBLE);
            prevButton.setVisibility(View.VISIBLE);
        } else {
            prevButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
        }
    }

    private void bindViews(View v) {
        try {
            this.mainLayout = v.findViewById(R.id.rel_Main);
            // When called from here the arrow buttons are not found yet, so updateNavArrows
            // returns at once; the arrows are set at the end of bindViews.
            if (initialized)
                showMainLayout();
            this.alphaLayout = v.findViewById(R.id.layout_manage_card_alpha);
            this.deleteDialogLayout = v.findViewById(R.id.layout_deleteDialog);
            this.billIdText = v.findViewById(R.id.itemViewPagerTavanir_txt_BillID);
            this.billTypeText = v.findViewById(R.id.textBillType);
            this.billTitleText = v.findViewById(R.id.textBillTitle);
            cardView = v.findViewById(R.id.cardView);
            prevButton = v.findViewById(R.id.ib_prev);
            nextButton = v.findViewById(R.id.ib_next);
            prevButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TavanirBillFragment.this.listener.onPrevClicked(TavanirBillFragment.this, billModel);
                }
            });

            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TavanirBillFragment.this.listener.onNextClicked(TavanirBillFragment.this,billModel);
                }
            });
            this.editIcon = v.findViewById(R.id.itemViewPagerTavanir_img_edit);
            this.deleteIcon = v.findViewById(R.id.itemViewPagerTavanir_img_delete);
            this.noButton = v.findViewById(R.id.itemViewPagerTavanir_btn_no);
            this.yesButton = v.findViewById(R.id.itemViewPagerTavanir_btn_yes);
            this.billIdText.setText(billModel.getBillId());
            this.billTitleText.setText(billModel.getTitle());
            this.billTypeText.setText(billModel.get_PersianBillType());
            // Cancelling hides the dim overlay and the confirmation box without telling the
            // listener.
            this.noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TavanirBillFragment.this.alphaLayout.setVisibility(View.GONE);
                    TavanirBillFragment.this.deleteDialogLayout.setVisibility(View.GONE);
                }
            });

            // Confirming only notifies the listener; the overlay stays visible, so the owner
            // handles removing or refreshing the page.
            this.yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TavanirBillFragment.this.listener.onDeleteConfirmed(TavanirBillFragment.this, billModel);
                }
            });

            // Shows the dim overlay and the confirmation box instead of deleting at once.
            this.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TavanirBillFragment.this.alphaLayout.setVisibility(View.VISIBLE);
                    TavanirBillFragment.this.deleteDialogLayout.setVisibility(View.VISIBLE);
                }
            });

            this.editIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            // Runs last, after both buttons and the card view are found.
            updateNavArrows();

        } catch (Exception exception) {
        }
    }

    public RelativeLayout getMainLayout() {
        return this.mainLayout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.item_view_pager_tavanir, container, false);
        // Without arguments, billModel stays null and bindViews stops at the first setText,
        // leaving later listeners unset.
        if (getArguments() != null) {
            this.billModel = (ModelTavanirBill) getArguments().getSerializable("TavanirModel");
            initialized = getArguments().getBoolean("Init");
        }

        try {
            bindViews(v);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return v;
    }

    /**
     * Restores full opacity and re-applies the position-based arrow visibility that dimMainLayout
     * removed.
     */
    public void showMainLayout() {
        if (mainLayout != null)
            this.mainLayout.setAlpha(1);
        updateNavArrows();
    }

    /**
     * Sets 40% opacity and hides both arrows, so only the highlighted page offers navigation.
     */
    public void dimMainLayout() {
        if (mainLayout != null)
            this.mainLayout.setAlpha(0.4f);
        if (nextButton != null)
            nextButton.setVisibility(View.INVISIBLE);
        if (prevButton != null)
            prevButton.setVisibility(View.INVISIBLE);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
