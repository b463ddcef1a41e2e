/*
 * Shows the statement for one card: a card header built from static fields in AppState, and a
 * vertical list of StatementItem rows passed in the launching Intent. onCreate secures the window,
 * reads the extra and fills the header. setupAdapter then binds the rows to the RecyclerView and
 * hides the progress indicator. getBankIcon turns the card's first six digits into a drawable
 * through SessionManager and the app's resources. AppState must already hold the card number,
 * bank, owner and date when this activity starts, since nothing here loads them.
 */
package ir.drasaza.hamrahcard.general;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.b.StatementAdapter;
import ir.drasaza.hamrahcard.c.SessionManager;
import ir.drasaza.hamrahcard.e.StatementItem;
import ir.drasaza.hamrahcard.util.AppState;
import ir.drasaza.hamrahcard.util.ErrorLogger;

import java.util.ArrayList;
import java.util.List;

public class StatementList extends BaseActivity
{
    /**
     * Created anew on each setupAdapter call, wrapping the current statementItems list.
     */
    StatementAdapter statementAdapter;

    /**
     * Starts empty so the adapter has a list even when the Intent carries no extras; onCreate
     * replaces it with the "statementItems" extra when extras exist.
     */
    private List<StatementItem> statementItems = new ArrayList<StatementItem>();

    /**
     * Returns the bank logo for a card prefix, or null when SessionManager's name matches no
     * drawable resource or any step throws. getIdentifier returns 0 for an unknown name, so resId
     * is checked before getDrawable, and failures are logged through ErrorLogger.
     */
    public Drawable getBankIcon(String bin)
    {
        int resId;

        try
        {
            SessionManager session = new SessionManager(getApplicationContext());

            String banks = session.getBankDrawableName(bin);
            resId = getResources().getIdentifier(banks, "drawable", getPackageName());

            if (resId != 0)
                return getResources().getDrawable(resId);
            else
                return null;
        }
        catch (Exception e)
        {
            ErrorLogger.log(e);
        }

        return null;
    }

    /**
     * Must run after itemsRecyclerView has been found and given a layout manager, as onCreate
     * does. It also ends the loading state by calling hideProgress.
     */
    public void setupAdapter()
    {
        statementAdapter = new StatementAdapter(this, statementItems);
        itemsRecyclerView.setAdapter(statementAdapter);

        hideProgress();
    }

    @Override
    public void onClick(View v)
    {
        // Only the back arrow is handled; its listener is registered in onCreate.
        if (v.getId() == R.id.image_back)
            finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // FLAG_SECURE keeps the window's contents out of screenshots and non-secure displays. It
        // is set before super.onCreate, so it is already on the window when content is first
        // shown.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_inside));

        try
        {
            setContentView(R.layout.statement_list);
            setupToolbar();
            // The cast is unchecked. getSerializableExtra returns null when extras exist but lack
            // this key, and that null is what reaches the adapter.
            if (getIntent().getExtras() != null)
            {
                statementItems = (List<StatementItem>) getIntent().getSerializableExtra("statementItems");

            }

            TextView txtCardNo1 = (TextView) findViewById(R.id.txt_card_no1);
            TextView txtCardNo2 = (TextView) findViewById(R.id.txt_card_no2);
            TextView txtCardNo3 = (TextView) findViewById(R.id.txt_card_no3);
            TextView txtCardNo4 = (TextView) findViewById(R.id.txt_card_no4);
            TextView txtBankName = (TextView) findViewById(R.id.bank_name_text_view);
            TextView txtOwnerName = (TextView) findViewById(R.id.card_owner_text_view);
            // Forces the selected-card panel to full opacity.
            findViewById(R.id.statementList_cardSelected).setAlpha(1);
            dateText = (TextView) findViewById(R.id.date_text_view);
            ImageView imgIcon = (ImageView) findViewById(R.id.ic_bank);

            // Failures here are printed and skipped, so the list below is still set up, and views
            // already filled keep their text. Examples are a card number shorter than 12
            // characters or a date shorter than 3.
            try
            {

                String cardNumber = AppState.cardNumber;
                // Splits the card number into groups of four: "1234567812345678" gives 1234, 5678,
                // 1234, 5678. substring(12) takes everything left, so any extra digits land in the
                // last group.
                txtCardNo1.setText(cardNumber.substring(0, 4));
                txtCardNo2.setText(cardNumber.substring(4, 8));
                txtCardNo3.setText(cardNumber.substring(8, 12));
                txtCardNo4.setText(cardNumber.substring(12));
                txtBankName.setText(AppState.bankName);
                txtOwnerName.setText(AppState.ownerName);
                String date = AppState.date;

                // Replaces the character at index 2 with a slash and keeps the rest, so "12x34"
                // becomes "12/34".
                date = date.substring(0, 2) + "/" + date.substring(3);
                dateText.setText(date);

                // The first six digits are the lookup key for the bank icon; a null icon leaves
                // the ImageView with no background.
                imgIcon.setBackgroundDrawable(getBankIcon(cardNumber.substring(0, 6)));

                LinearLayout layoutViewPager = (LinearLayout) findViewById(R.id.layout_itemViewPager);
                // Converts dp to pixels: at density 2.0 the padding is 60 px left and right and 16
                // px top and bottom.
                float d = getResources().getDisplayMetrics().density;
                int horizontalPadding = (int) (30 * d);
                int verticalPadding = (int) (8 * d);
                layoutViewPager.setPadding(
                        horizontalPadding,
                        verticalPadding,
                        horizontalPadding,
                        verticalPadding
                );
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            findViewById(R.id.image_back).setOnClickListener(this);

            itemsRecyclerView = (RecyclerView) findViewById(R.id.recyclerView_statement_list);
            LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
            itemsRecyclerView.setLayoutManager(llm);
            setupAdapter();
        }
        catch (Exception ex)
        {
            // Only the exception's message is logged, not its stack.
            ErrorLogger.logError(ex.getMessage());
        }
    }

}
