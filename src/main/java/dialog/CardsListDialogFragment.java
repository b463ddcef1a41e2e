package dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import ir.drasaza.hamrahcard.activity.braravel.SubmitPichakCardActivity;
import ir.drasaza.hamrahcard.models.request.GetTSMCardsItem;

/**
 * Lists the registered cards by masked number; a tapped card is handed to
 * SubmitPichakCardActivity.onCardSelected by its index.
 */
public class CardsListDialogFragment extends BottomSheetDialogFragment {

    private final List<GetTSMCardsItem> cards;

    public CardsListDialogFragment(List<GetTSMCardsItem> cards) {
        this.cards = cards;
    }

    /**
     * Used by the framework when it recreates the sheet (rotation, process restore); the list is
     * then empty.
     */
    public CardsListDialogFragment() {
        this(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<String> numbers = new ArrayList<>();
        if (cards != null) {
            for (GetTSMCardsItem card : cards) {
                numbers.add(card.getMaskedPan());
            }
        }
        ListView listView = new ListView(requireContext());
        listView.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, numbers));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dismissAllowingStateLoss();
            ((SubmitPichakCardActivity) requireActivity()).onCardSelected(position);
        });
        return listView;
    }
}
