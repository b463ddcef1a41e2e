/*
 * Shows a fund profile as twelve labelled text lines. setViewModel stores the
 * FundProfileViewModel, observes it in slot 0 and marks the binding dirty; a change notice from
 * the view model marks it dirty as well. executeBindings then reads getProfile once and rewrites
 * every line. Bit 0x1 stands for a new view model or a whole-object change, 0x2 for its property
 * id 4, and 0x4 for a full invalidation; any of them triggers the same full refresh.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.fund.profile.FundProfileViewModel;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.fund.ResFundProfile;
import ir.drasaza.hamrahcard.ui.customview.CustomTextView;

public class ProfileInfoBindingImpl extends ProfileInfoBaseBinding {
  /**
   * Maps the four header ids to slots 13 to 16. Slots 1 to 12 hold the text views, which are found
   * through their binding tags, and slot 0 holds the root.
   */
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * The twelve text views are private because only executeBindings writes them.
   */
  @NonNull
  private final TextView tvAddress;

  /**
   * Receives the birth certificate number line.
   */
  @NonNull
  private final TextView tvBirthCertLabel;

  @NonNull
  private final TextView tvFirstName;

  @NonNull
  private final TextView tvBirthDate;

  @NonNull
  private final TextView tvEmail;

  @NonNull
  private final TextView tvFatherName;

  @NonNull
  private final TextView tvLastName;

  @NonNull
  private final TextView tvMobileNumber;

  @NonNull
  private final TextView tvNationalCode;

  @NonNull
  private final TextView tvPhone;

  @NonNull
  private final TextView tvPostalCode;

  @NonNull
  private final TextView tvShebaNumber;

  /**
   * Starts with every bit set, but invalidateAll in the constructor sets it to 4 before the first
   * pass.
   */
  private long dirtyFlags = -1L;

  static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view, 13);
        sViewsWithIds.put(R.id.relativeLayout2, 14);
        sViewsWithIds.put(R.id.imgBack, 15);
        sViewsWithIds.put(R.id.textActivityTitle, 16);
  }

  public ProfileInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 17 slots, indices 0 to 16.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
  }

  private ProfileInfoBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
        // Slot count 1 reserves observer slot 0 for the view model.
        super(bindingComponent, root, 1, (AppCompatImageView) bindings[15], (RelativeLayout) bindings[14], (CustomTextView) bindings[16], (View) bindings[13]);
    this.rootLayout = (ConstraintLayout) bindings[0];
        // Each setTag(null) clears the binding tag that mapBindings used to find the view.
        this.rootLayout.setTag(null);
    this.tvFirstName = (TextView) bindings[1];
        this.tvFirstName.setTag(null);
    this.tvEmail = (TextView) bindings[10];
        this.tvEmail.setTag(null);
    this.tvPostalCode = (TextView) bindings[11];
        this.tvPostalCode.setTag(null);
    this.tvAddress = (TextView) bindings[12];
        this.tvAddress.setTag(null);
    this.tvLastName = (TextView) bindings[2];
        this.tvLastName.setTag(null);
    this.tvFatherName = (TextView) bindings[3];
        this.tvFatherName.setTag(null);
    this.tvNationalCode = (TextView) bindings[4];
        this.tvNationalCode.setTag(null);
    this.tvBirthDate = (TextView) bindings[5];
        this.tvBirthDate.setTag(null);
    this.tvBirthCertLabel = (TextView) bindings[6];
        this.tvBirthCertLabel.setTag(null);
    this.tvShebaNumber = (TextView) bindings[7];
        this.tvShebaNumber.setTag(null);
    this.tvMobileNumber = (TextView) bindings[8];
        this.tvMobileNumber.setTag(null);
    this.tvPhone = (TextView) bindings[9];
        this.tvPhone.setTag(null);
        setRootTag(root);
        invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
  }

  public void invalidateAll() {
        synchronized(this) {
            // 4 is the full-invalidation bit; it falls inside the mask 7 tested in
            // executeBindings, so the next pass rewrites all the text.
            this.dirtyFlags = 4L;
        }
        requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
        boolean handled = false;
        // Only variable id 9 is handled; other ids return false.
        if (9 == variableId) {
            setViewModel((FundProfileViewModel) variable);
            handled = true;
        }
        return handled;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the one that setViewModel registers.
            case 0 : return this.onViewModelChanged((FundProfileViewModel) object, fieldId);
        }
        return false;
  }

  private boolean onViewModelChanged(FundProfileViewModel viewModel, int fieldId) {
    // Field id 0 means the whole object changed, while property id 4 is one specific property.
    // Both lead to the same full refresh, because executeBindings tests their bits together.
    if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
    if (fieldId == 4) {
            synchronized(this) {
                this.dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
  }

  public void setViewModel(@Nullable FundProfileViewModel viewModel) {
        // Registers before storing the field: updateRegistration drops the listener on any
        // previous view model, so only the current one can mark this binding dirty. A null view
        // model just clears the slot.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
  }

  @Override
  protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The mask is read and cleared under the lock, so a change that lands during this pass
            // sets a bit for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        FundProfileViewModel viewModel = this.viewModel;
        // 7 is 0x1|0x2|0x4, so any recorded change rebuilds all twelve lines; with no bits set,
        // the views keep their current text.
        long profileDirtyFlags = dirtyFlags & 7L;
        String firstNameText = null;
        String nationalCodeText;
        String postalCodeText;
        String addressText;
        String fatherNameText;
        String mobileNumberText;
        String phoneText;
        String emailText;
        String shebaNumberText;
        String lastNameText;
        String birthDateText;
        String birthCertNumberText;
        if (profileDirtyFlags != 0L) {
            ResFundProfile profile;
            if (viewModel != null) {
                // getProfile is read once per pass, so every line comes from the same profile
                // object.
                profile = viewModel.getProfile();
            } else {
                profile = null;
            }
            String birthDate = null;
            String nationalCode;
            String postalCode;
            String birthCertNumber;
            String address;
            String firstName;
            String fatherName;
            String mobileNumber;
            String phone;
            String email;
            String shebaNumber;
            String lastName;
            // With a profile, every field comes from its getter; without one, all fields are null.
            if (profile != null) {
                birthDate = profile.getBirthDate();
                nationalCode = profile.getNationalCode();
                postalCode = profile.getPostalCode();
                birthCertNumber = profile.getBirthCertNumber();
                address = profile.getAddress();
                firstName = profile.getFirstName();
                fatherName = profile.getFatherName();
                mobileNumber = profile.getMobileNumber();
                phone = profile.getPhone();
                email = profile.getEmail();
                shebaNumber = profile.getShebaNumber();
                lastName = profile.getLastName();
            } else {
                lastName = null;
                nationalCode = null;
                postalCode = null;
                birthCertNumber = null;
                address = null;
                firstName = null;
                fatherName = null;
                mobileNumber = null;
                phone = null;
                email = null;
                shebaNumber = null;
            }
            // Each line is a fixed label prefix followed by the field. Java string concatenation
            // writes a null field as the text null, so with no profile, or a profile missing a
            // value, the line shows its prefix followed by null rather than going blank.
            birthDateText = "\u062a\u0627\u0631\u06cc\u062e \u062a\u0648\u0644\u062f : " + birthDate;
            nationalCodeText = "\u06a9\u062f \u0645\u0644\u06cc : " + nationalCode;
            postalCodeText = "\u06a9\u062f \u067e\u0633\u062a\u06cc : " + postalCode;
            birthCertNumberText = "\u0634\u0645\u0627\u0631\u0647 \u0634\u0646\u0627\u0633\u0646\u0627\u0645\u0647 : " + birthCertNumber;
            addressText = "\u0622\u062f\u0631\u0633 : " + address;
            firstNameText = "\u0646\u0627\u0645 : " + firstName;
            fatherNameText = "\u0646\u0627\u0645 \u067e\u062f\u0631 : " + fatherName;
            mobileNumberText = "\u0645\u0648\u0628\u0627\u06cc\u0644 : " + mobileNumber;
            phoneText = "\u062a\u0644\u0641\u0646 \u062b\u0627\u0628\u062a : " + phone;
            emailText = "\u0627\u06cc\u0645\u06cc\u0644 : " + email;
            shebaNumberText = "\u0634\u0645\u0627\u0631\u0647 \u0634\u0628\u0627 : " + shebaNumber;
            lastNameText = "\u0646\u0627\u0645 \u062e\u0627\u0646\u0648\u0627\u062f\u06af\u06cc : " + lastName;
        } else {
            lastNameText = null;
            nationalCodeText = null;
            postalCodeText = null;
            birthDateText = null;
            addressText = null;
            birthCertNumberText = null;
            fatherNameText = null;
            mobileNumberText = null;
            phoneText = null;
            emailText = null;
            shebaNumberText = null;
        }
        // Uses the same condition as the computation above, so the views are only written when the
        // strings have just been built.
        if (profileDirtyFlags != 0L) {
            TextViewBindingAdapter.setText(tvFirstName, firstNameText);
            TextViewBindingAdapter.setText(tvEmail, emailText);
            TextViewBindingAdapter.setText(tvPostalCode, postalCodeText);
            TextViewBindingAdapter.setText(tvAddress, addressText);
            TextViewBindingAdapter.setText(tvLastName, lastNameText);
            TextViewBindingAdapter.setText(tvFatherName, fatherNameText);
            TextViewBindingAdapter.setText(tvNationalCode, nationalCodeText);
            TextViewBindingAdapter.setText(tvBirthDate, birthDateText);
            // The birth certificate number line goes to tvBirthCertLabel.
            TextViewBindingAdapter.setText(tvBirthCertLabel, birthCertNumberText);
            TextViewBindingAdapter.setText(tvShebaNumber, shebaNumberText);
            TextViewBindingAdapter.setText(tvMobileNumber, mobileNumberText);
            TextViewBindingAdapter.setText(tvPhone, phoneText);
        }
  }

}
