/*
 * Wraps the transfer-chain inquiry layout in typed references to its owner and receiver texts,
 * flipper, back image and receivers list. inflate creates the view tree and passes its root to
 * bind. bind resolves each child by ID in a fixed order and either returns the finished holder or
 * throws for the first missing view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.TextIranSansRegular;

public final class TransferChainInquiryBinding {
  /**
   * Typed as LinearLayout because bind casts the layout's top view to that class.
   */
  private final LinearLayout rootView;

  public final TextIranSansRegular chequeOwnerName;

  public final TextIranSansRegular chequeOwnerNationalCode;

  public final TextIranSansRegular chequeReceiverName;

  public final TextIranSansRegular chequeReceiverNationalCode;

  public final ViewFlipper flipper;

  public final ImageView imageBack;

  public final RecyclerView rvReceiversChain;

  public final TextIranSansRegular tvNoReceivers;

  private TransferChainInquiryBinding(LinearLayout rootView,
      TextIranSansRegular chequeOwnerName,
      TextIranSansRegular chequeOwnerNationalCode,
      TextIranSansRegular chequeReceiverName,
      TextIranSansRegular chequeReceiverNationalCode, ViewFlipper flipper,
      ImageView imageBack, RecyclerView rvReceiversChain,
      TextIranSansRegular tvNoReceivers) {
    this.rootView = rootView;
    this.chequeOwnerName = chequeOwnerName;
    this.chequeOwnerNationalCode = chequeOwnerNationalCode;
    this.chequeReceiverName = chequeReceiverName;
    this.chequeReceiverNationalCode = chequeReceiverNationalCode;
    this.flipper = flipper;
    this.imageBack = imageBack;
    this.rvReceiversChain = rvReceiversChain;
    this.tvNoReceivers = tvNoReceivers;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static TransferChainInquiryBinding inflate(LayoutInflater inflater) {
    // Shortcut with no parent: the view is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  public static TransferChainInquiryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView keeps bind working on the inflated layout root
    // itself. A null parent combined with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.activity_transfer_chain_inquiry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TransferChainInquiryBinding bind(View rootView) {
    int id;
    // Each null lookup breaks out of this block with id still set to that lookup's ID, so the code
    // after the block can report which view is absent.
    missingId: {
      id = R.id.cheque_owner_name;
      TextIranSansRegular chequeOwnerName = ViewBindings.findChildViewById(rootView, id);
      if (chequeOwnerName == null) {
        break missingId;
      }

      id = R.id.cheque_owner_national_code;
      TextIranSansRegular chequeOwnerNationalCode = ViewBindings.findChildViewById(rootView, id);
      if (chequeOwnerNationalCode == null) {
        break missingId;
      }

      id = R.id.cheque_receiver_name;
      TextIranSansRegular chequeReceiverName = ViewBindings.findChildViewById(rootView, id);
      if (chequeReceiverName == null) {
        break missingId;
      }

      id = R.id.cheque_receiver_national_code;
      TextIranSansRegular chequeReceiverNationalCode = ViewBindings.findChildViewById(rootView, id);
      if (chequeReceiverNationalCode == null) {
        break missingId;
      }

      id = R.id.flipper;
      ViewFlipper flipper = ViewBindings.findChildViewById(rootView, id);
      if (flipper == null) {
        break missingId;
      }

      id = R.id.image_back;
      ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.rv_receivers_chain;
      // Only the RecyclerView itself is located here; this class sets no adapter or layout manager
      // on it.
      RecyclerView rvReceiversChain = ViewBindings.findChildViewById(rootView, id);
      if (rvReceiversChain == null) {
        break missingId;
      }

      id = R.id.tv_no_receivers;
      TextIranSansRegular tvNoReceivers = ViewBindings.findChildViewById(rootView, id);
      if (tvNoReceivers == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if the layout's root has any other type.
      return new TransferChainInquiryBinding((LinearLayout) rootView, chequeOwnerName,
          chequeOwnerNationalCode, chequeReceiverName, chequeReceiverNationalCode, flipper,
          imageBack, rvReceiversChain, tvNoReceivers);
    }
    // getResourceName turns the numeric ID into its full resource name for the message. Example:
    // tv_no_receivers is the last check, so it is reported only after all seven earlier views have
    // been found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
