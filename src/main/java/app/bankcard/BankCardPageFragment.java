/*
 * Renders one saved bank card as a pager page. onCreateView reads the card model and the
 * initial-alpha flag from the arguments, then bindViews fills in the bank name, the masked number
 * in four groups, the owner, the bank icon and the text colour, and wires the arrows and the card
 * tap. Arrow visibility depends on position and pageCount: the constructor supplies them, and
 * onSaveInstanceState and onCreate carry them across recreation. The listener comes from the
 * constructor or, failing that, from the host in onAttach. The code that owns the pager switches
 * pages between current and background through showCard and dimCard, which change the root
 * layout's alpha and the arrows.
 */
package app.bankcard;

import androidx.core.view.ViewCompat;

import app.util.SessionStorage;
import app.util.LogUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.adapters.BankCardPagerAdapter.BankCardActionListener;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.MainActivity;
import ir.drasaza.hamrahcard.models.UserBanksCard;

import androidx.core.content.ContextCompat;

/**
 * One page of the card pager, showing a single saved card. The card model and the initial-alpha
 * flag come from the arguments. Page count, position and listener come through the constructor;
 * a page rebuilt from saved state gets the first two back from that state and the listener from
 * its host screen.
 */
public class BankCardPageFragment extends Fragment {

    /**
     * The arrow logic compares against this count and treats a position equal to pageCount - 2 as
     * the last page. It is set by the constructor or restored in onCreate, and is 0 otherwise.
     */
    private int pageCount;
    private int position;
    /**
     * Receives arrow clicks. It stays null when neither the constructor nor the host activity
     * supplies one.
     */
    private BankCardActionListener listener = null;
    private UserBanksCard cardModel;

    /**
     * Root card layout, whose alpha showCard and dimCard change. It is null until bindViews runs.
     */
    private RelativeLayout mainLayout;

    private ImageButton prevButton;
    private ImageButton nextButton;
    private LinearLayout prevContainer;
    private LinearLayout nextContainer;

    /**
     * When true, bindViews shows the card at full alpha right after the arrows are bound.
     */
    private boolean initAlpha;

    private ViewFlipper cardSlider;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, so the pager adds the view itself.
        View view = inflater.inflate(R.layout.item_view_pager, container, false);
        // Without arguments cardModel stays null, and bindViews then fails at the first model
        // read, leaving a mostly empty page.
        if (getArguments() != null) {
            cardModel = getArguments().getParcelable("CardModel");
            initAlpha = getArguments().getBoolean("Init");
        }

        try {
            bindViews(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Shows only the arrows that lead to a neighbour. With pageCount 5, position 0 hides prev,
     * position 3 hides next, and positions 1 and 2 show both. With pageCount 2, the page at
     * position 0 hides both.
     */
    private void updateArrows() {
        // Both arrows are null before bindViews has run, for example when showCard is called
        // early, and the method then does nothing.
        if (prevButton == null && nextButton == null)
            return;

        // An elevation of 20 lifts both arrow containers above siblings with lower elevation.
        ViewCompat.setElevation(nextContainer, 20);

        ViewCompat.setElevation(prevContainer, 20);

        if (position == 0) {
            if (position == pageCount - 2) {
                prevButton.setVisibility(View.INVISIBLE);
                nextButton.setVisibility(View.INVISIBLE);
            } else {
                prevButton.setVisibility(View.INVISIBLE);
                nextButton.setVisibility(View.VISIBLE);
            }
        } else if (position == pageCount - 2) {
            nextButton.setVisibility(View.INVISIBLE);
            prevButton.setVisibility(View.VISIBLE);
        } else {
            prevButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps the card's image-path tag to a colour resource and applies it to eight card text views;
     * the shaparak label is not recoloured. Unknown tags fall back to black, and two tags share
     * one colour. A null tag throws in the switch, and bindViews catches the exception.
     */
    private void applyBankColor(@NonNull String bankTag) {
        int color;
        switch (bankTag) {
            case "agricultural":
                color = R.color.new_agricultural;
                break;
            case "improvecredential":
                color = R.color.new_improvecredential;
                break;
            case "entrepreneur":
                color = R.color.new_entrepreneur;
                break;
            case "tejarat":
                color = R.color.new_tejarat;
                break;
            case "ayande":
                color = R.color.new_ayande;
                break;
            case "hekmat":
                color = R.color.new_hekmat;
                break;
            case "maskan":
                color = R.color.new_maskan;
                break;
            case "mellat":
                color = R.color.new_mellat;
                break;
            case "travel":
                color = R.color.new_travel;
                break;
            case "parsian":
                color = R.color.new_parsian;
                break;
            case "pasrgad":
                color = R.color.new_pasrgad;
                break;
            case "iranzamin":
                color = R.color.new_iranzamin;
                break;
            case "ghavamin":
                color = R.color.new_ghavamin;
                break;
            case "dey":
                color = R.color.new_dey;
                break;
            case "city":
                color = R.color.new_city;
                break;
            case "noor":
                color = R.color.new_noor;
                break;
            case "sina":
                color = R.color.new_sina;
                break;
            case "ansar":
                color = R.color.new_ansar;
                break;
            case "kosar":
                color = R.color.new_kosar;
                break;
            case "melli":
                color = R.color.new_melli;
                break;
            case "saman":
                color = R.color.new_saman;
                break;
            case "sepah":
                color = R.color.new_sepah;
                break;
            case "tavon":
                color = R.color.new_tavon;
                break;
            case "industry":
                color = R.color.new_industry;
                break;
            case "saderatimprove":
                color = R.color.new_saderatimprove;
                break;
            case "mddleeastbank":
                color = R.color.new_mddleeastbank;
                break;
            case "melalbank":
                color = R.color.new_melal;
                break;
            case "capital":
                color = R.color.new_capital;
                break;
            case "postbank":
                color = R.color.new_postbank;
                break;
            case "refahworkers":
                color = R.color.new_refahworkers;
                break;
            case "resalat":
                color = R.color.new_resalat;
                break;
            case "eghtesadnovin":
                color = R.color.new_eghtesadnovin;
                break;
            case "mehreghtesad":
                color = R.color.new_mehreghtesad;
                break;
            case "bank_saderat":
                color = R.color.new_bank_saderat;
                break;
            case "meheriran":
                color = R.color.new_meheriran;
                break;
            case "saderat":
                color = R.color.new_bank_saderat;
                break;
            default:
                color = R.color.colorBlack;
                break;
        }

        // All these views must already be bound, which is why bindViews calls this method only
        // after the owner text view is found.
        cardNo2.setTextColor(getResources().getColor(color));
        cardNo1.setTextColor(getResources().getColor(color));
        cardNo3.setTextColor(getResources().getColor(color));
        cardNo4.setTextColor(getResources().getColor(color));
        this.bankNameText.setTextColor(getResources().getColor(color));
        this.cardNumberText.setTextColor(getResources().getColor(color));
        dateText.setTextColor(getResources().getColor(color));
        this.ownerText.setTextColor(getResources().getColor(color));
    }

    private ImageView bankIcon;
    TextView bankNameText;
    TextView cardNumberText;
    TextView cardNo1;
    TextView cardNo2;
    TextView cardNo3;
    TextView cardNo4;
    TextView dateText;
    TextView ownerText;
    TextView shaparakText;
    RelativeLayout manageCardLayout;
    RelativeLayout deleteDialogLayout;

    /**
     * Binds every view and fills it from cardModel inside one try block. The first exception stops
     * binding at that point and leaves the later views unset and their listeners unwired.
     */
    private void bindViews(View v) {
        try {
            mainLayout = v.findViewById(R.id.rel_Main);
            prevButton = v.findViewById(R.id.ib_prev);
            nextButton = v.findViewById(R.id.ib_next);
            prevContainer = v.findViewById(R.id.linPrev);
            nextContainer = v.findViewById(R.id.linNext);

            // The arrow listeners are attached before any model access, so the arrows still
            // respond if filling the card fails later.
            nextButton.setOnClickListener(this::onNextClicked);
            prevButton.setOnClickListener(this::onPrevClicked);

            // Runs before the rest of the card is filled, because it needs only mainLayout and the
            // arrows, which are already bound.
            if (initAlpha) {
                showCard();
            }

            manageCardLayout =  v.findViewById(R.id.layout_manage_card_alpha);
            deleteDialogLayout =  v.findViewById(R.id.layout_deleteDialog);
            cardSlider =  v.findViewById(R.id.cardSliderFlipper);

            bankNameText = v.findViewById(R.id.bank_name_text_view);
            bankNameText.setText(cardModel.getStrBankName());

            cardNumberText = v.findViewById(R.id.card_numebr_text_view);
            cardNumberText.setText(cardModel.getStrCardNumber());

            cardNo1 = v.findViewById(R.id.txt_card_no1);
            cardNo2 = v.findViewById(R.id.txt_card_no2);
            cardNo3 = v.findViewById(R.id.txt_card_no3);
            cardNo4 = v.findViewById(R.id.txt_card_no4);

            // Splits the masked number into groups, so the string needs at least 12 characters or
            // substring throws. A 16-character value gives groups of 4, 4, 4 and 4; a longer value
            // puts every extra character in the fourth group.
            cardNo1.setText(cardModel.getStrMaskPanCardNumber().substring(0, 4));
            cardNo2.setText(cardModel.getStrMaskPanCardNumber().substring(4, 8));
            cardNo3.setText(cardModel.getStrMaskPanCardNumber().substring(8, 12));
            cardNo4.setText(cardModel.getStrMaskPanCardNumber().substring(12));

            shaparakText = v.findViewById(R.id.txt_shaparak);

            dateText = v.findViewById(R.id.date_text_view);

            // Every branch shows the first flipper child. The label text is set unless both the
            // session key data and the card id are non-empty.
            if (!SessionStorage.getTsmKeyData().equals("")) {

                if (cardModel.getStrCardId() != null && !cardModel.getStrCardId().equals("")) {
                    cardSlider.setDisplayedChild(0);
                } else {
                    cardSlider.setDisplayedChild(0);
                    shaparakText.setText("نیاز به ثبت در شاپرک");
                }

            } else {
                cardSlider.setDisplayedChild(0);
                shaparakText.setText("نیاز به ثبت در شاپرک");
            }


            ownerText = v.findViewById(R.id.card_owner_text_view);
            ownerText.setText(cardModel.getStrOwnerName());

            bankIcon = v.findViewById(R.id.ic_bank);
            // Both the icon and the colours derive from the image-path tag: the icon by drawable
            // name, and the colour by the switch in applyBankColor.
            loadBankImage();
            applyBankColor(cardModel.getStrImagePath());

            // A tap on the card body resets the pager through the host activity, not through the
            // listener.
            v.setOnClickListener(this::onCardClicked);


            // This is the last step, so the arrows are updated only if binding gets this far.
            updateArrows();
        } catch (Exception e) {
            // binding errors are ignored; the page stays partly filled
        }
    }

    /**
     * With no listener, as on a recreated page whose host screen is not one, the arrows do nothing.
     */
    private void onNextClicked(View v) {
        // The next arrow reports through onCardSelected, passing this page and its card.
        if (listener != null)
            listener.onCardSelected(this, cardModel);
    }

    private void onPrevClicked(View view) {
        if (listener != null) {
            // The previous arrow reports through onCardAction.
            listener.onCardAction(this, cardModel);
        }
    }

    private void onCardClicked(View view) {
        // Does nothing when the host is some other activity or the fragment is detached, since
        // getActivity is then not a MainActivity.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).onPagerReset();
        }
    }

    /**
     * The fragment framework needs this constructor to recreate the page. pageCount and position
     * then come from the saved state, and the listener from the host screen.
     */
    public BankCardPageFragment() {
    }

    /**
     * These values are not put into the arguments; onSaveInstanceState keeps pageCount and
     * position for a recreated page.
     */
    public BankCardPageFragment(int pageCount, int position, BankCardActionListener listener) {
        this.pageCount = pageCount;
        this.position = position;
        this.listener = listener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A listener passed to the constructor takes precedence. The host is only a fallback,
        // which covers the recreated page.
        if (listener == null && context instanceof BankCardActionListener)
            listener = (BankCardActionListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing keys read as 0. A page restored that way with pageCount 0 hides prev and shows
        // next.
        if (savedInstanceState != null) {
            pageCount = savedInstanceState.getInt("PageCount");
            position = savedInstanceState.getInt("Position");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreate.
        outState.putInt("PageCount", pageCount);
        outState.putInt("Position", position);
    }

    /**
     * Returns null before the view has been created.
     */
    public ViewGroup getMainLayout() {
        return mainLayout;
    }

    /**
     * Looks up a drawable whose resource name equals the card's image-path tag. getIdentifier
     * returns 0 when nothing matches, and the white icon is used instead. If bankIcon is unbound
     * or the fragment is detached, the exception is logged and the icon is left as it is.
     */
    public void loadBankImage() {
        try {
            String bankCode = cardModel.getStrImagePath();
            @SuppressLint("DiscouragedApi") int resId = getResources().getIdentifier(bankCode, "drawable", requireContext().getPackageName());
            if (resId != 0) {
                Drawable drawable = ContextCompat.getDrawable(requireContext(), resId);
                bankIcon.setImageDrawable(drawable);
            } else {
                Drawable drawable = ContextCompat.getDrawable(requireContext(), R.drawable.bc_white);
                bankIcon.setImageDrawable(drawable);
            }
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

    /**
     * Full alpha marks the current page, and the arrows are recomputed because dimCard hid them.
     */
    public void showCard() {
        if (mainLayout != null) {
            mainLayout.setAlpha(1f);
        }
        updateArrows();
    }

    /**
     * Dims a page that is not current to 40% alpha and hides its arrows. The null checks let this
     * run before the view exists.
     */
    public void dimCard() {
        if (mainLayout != null) {
            mainLayout.setAlpha(0.4f);
        }
        if (nextButton != null) {
            nextButton.setVisibility(View.INVISIBLE);
        }
        if (prevButton != null) {
            prevButton.setVisibility(View.INVISIBLE);
        }
    }
}
