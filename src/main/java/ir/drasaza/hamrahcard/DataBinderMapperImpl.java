/*
 * Maps Android layout resource ids to the data binding classes that wrap an inflated root view,
 * for the data binding runtime. A static SparseIntArray turns each R.layout id into a local code
 * from 1 to 36. getDataBinder switches on that code, checks that the root view's tag names the
 * expected layout, and builds the matching binding from the component and view. An unknown layout
 * yields null, a missing tag throws RuntimeException and a wrong tag throws
 * IllegalArgumentException. The multi-view variant, the tag lookup and the BR-id lookup never
 * build or resolve anything, and collectDependencies adds the library's base adapters mapper.
 */
package ir.drasaza.hamrahcard;

import app.databinding.AgreementBindingImpl;
import app.databinding.CardAuthenticationBindingImpl;
import app.databinding.CardPaymentBindingImpl;
import app.databinding.CardRequestBindingImpl;
import app.databinding.ChequeDetailBindingImpl;
import app.databinding.ChequeInfoBindingImpl;
import app.databinding.ConfirmDialogBinding;
import app.databinding.ConfirmLottieBinding;
import app.databinding.ErrorListBindingImpl;
import app.databinding.FundContactUsBindingImpl;
import app.databinding.FundDetailBinding2;
import app.databinding.FundDetailBindingImpl;
import app.databinding.FundInfoBinding;
import app.databinding.FundIssueBindingImpl;
import app.databinding.FundOrdersBinding;
import app.databinding.FundRegisterFormBindingImpl;
import app.databinding.FundRegisterInfoBindingImpl;
import app.databinding.FundStepsBinding;
import app.databinding.NahabMessageBinding;
import app.databinding.NahabMessageBinding2;
import app.databinding.SolveNoFormBinding;
import app.databinding.PaymentDetailBinding;
import app.databinding.PaymentResultBinding;
import app.databinding.PaymentResultBindingImpl;
import app.databinding.PichakStepBindingImpl;
import app.databinding.ProfileInfoBindingImpl;
import app.databinding.RegisterInputBinding;
import app.databinding.RegisterVerifyBinding;
import app.databinding.RemainAccountItemBinding;
import app.databinding.RevokeDetailBindingImpl;
import app.databinding.RootLayoutBindingImpl;
import app.databinding.SearchBinding;
import app.databinding.StepFormBinding;
import app.databinding.StepItemBindingImpl;
import app.databinding.StepListBinding;
import app.databinding.TransferAccountBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance state; the lookup table is static, filled once when the class initializes and
 * only read afterwards, so every instance answers the same way.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local layout codes run from 1 to 36 with no gaps, one per layout handled below. 0 stays unused
   * because SparseIntArray.get returns 0 for an id it does not hold, and getDataBinder reads 0 as
   * "not handled here". A new layout needs a fresh code, a put in the static block and a case in
   * the switch.
   */
  private static final int LAYOUT_ACTIVITYACCOUNTOPENED = 1;

  private static final int LAYOUT_ACTIVITYADDRESSINFO = 2;

  private static final int LAYOUT_ACTIVITYBRANCHINFO = 3;

  private static final int LAYOUT_ACTIVITYCONTRACT = 4;

  private static final int LAYOUT_ACTIVITYFUNDSMAIN = 5;

  private static final int LAYOUT_ACTIVITYJOBINFO = 6;

  private static final int LAYOUT_ACTIVITYNAHAB = 7;

  private static final int LAYOUT_ACTIVITYONLINEREGISTER = 8;

  private static final int LAYOUT_ACTIVITYORERROR = 9;

  private static final int LAYOUT_ACTIVITYORPAYMENT = 10;

  private static final int LAYOUT_ACTIVITYORPAYMENTRESULT = 11;

  private static final int LAYOUT_ACTIVITYORPRODUCTDONE = 12;

  private static final int LAYOUT_ACTIVITYORWAITING = 13;

  private static final int LAYOUT_ACTIVITYPAYAM = 14;

  private static final int LAYOUT_ACTIVITYPERSONALINFO = 15;

  private static final int LAYOUT_ACTIVITYPRODUCTDETAILS = 16;

  private static final int LAYOUT_ACTIVITYPRODUCTSLIST = 17;

  private static final int LAYOUT_ACTIVITYREQUESTFORCARD = 18;

  private static final int LAYOUT_ACTIVITYUSERNAME = 19;

  /**
   * Codes 20 to 36 cover the fragment and item layouts and continue the activity series rather
   * than restart it, because every code must be distinct for the switch to pick exactly one case.
   */
  private static final int LAYOUT_FRAGMENTFUNDCONFIRMREVOKE = 20;

  private static final int LAYOUT_FRAGMENTFUNDCONTACTUS = 21;

  private static final int LAYOUT_FRAGMENTFUNDFAILEDRESULT = 22;

  private static final int LAYOUT_FRAGMENTFUNDISSUE = 23;

  private static final int LAYOUT_FRAGMENTFUNDPROFILE = 24;

  private static final int LAYOUT_FRAGMENTFUNDREGISTERINFO = 25;

  private static final int LAYOUT_FRAGMENTFUNDREGISTERSETPASSWORD = 26;

  private static final int LAYOUT_FRAGMENTFUNDREGISTERSTEP1 = 27;

  private static final int LAYOUT_FRAGMENTFUNDREGISTERSTEP2 = 28;

  private static final int LAYOUT_FRAGMENTFUNDREQUESTREVOKE = 29;

  private static final int LAYOUT_FRAGMENTFUNDRESULTREVOKE = 30;

  private static final int LAYOUT_FRAGMENTFUNDSUCCESSRESULT = 31;

  private static final int LAYOUT_FRAGMENTFUNDTRANSACTIONSLIST = 32;

  private static final int LAYOUT_FRAGMENTFUNDSMAIN = 33;

  private static final int LAYOUT_FRAGMENTJOURNEYDIALOG = 34;

  private static final int LAYOUT_FRAGMENTPICKERBOTTOM = 35;

  private static final int LAYOUT_ITEMONLINEREGISTERSTEP = 36;

  /**
   * The initial capacity of 36 equals the number of puts below, so filling the table needs no
   * growth; it is only a sizing hint, and more entries would still fit.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(36);

  static {
    // Each put pairs a layout resource id with its local code. The switch below works only on
    // these codes, so a layout left out here never reaches its case, even if that case exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_opened, LAYOUT_ACTIVITYACCOUNTOPENED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_address_info, LAYOUT_ACTIVITYADDRESSINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_branch_info, LAYOUT_ACTIVITYBRANCHINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contract, LAYOUT_ACTIVITYCONTRACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_funds_main, LAYOUT_ACTIVITYFUNDSMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_job_info, LAYOUT_ACTIVITYJOBINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_nahab, LAYOUT_ACTIVITYNAHAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_online_register, LAYOUT_ACTIVITYONLINEREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_or_error, LAYOUT_ACTIVITYORERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_or_payment, LAYOUT_ACTIVITYORPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_or_payment_result, LAYOUT_ACTIVITYORPAYMENTRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_or_product_done, LAYOUT_ACTIVITYORPRODUCTDONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_or_waiting, LAYOUT_ACTIVITYORWAITING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_payam, LAYOUT_ACTIVITYPAYAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_personal_info, LAYOUT_ACTIVITYPERSONALINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_product_details, LAYOUT_ACTIVITYPRODUCTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_products_list, LAYOUT_ACTIVITYPRODUCTSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_request_for_card, LAYOUT_ACTIVITYREQUESTFORCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_name, LAYOUT_ACTIVITYUSERNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fund_confirm_revoke, LAYOUT_FRAGMENTFUNDCONFIRMREVOKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fund_contact_us, LAYOUT_FRAGMENTFUNDCONTACTUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fund_failed_result, LAYOUT_FRAGMENTFUNDFAILEDRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fund_issue, LAYOUT_FRAGMENTFUNDISSUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fund_profile, LAYOUT_FRAGMENTFUNDPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fund_register_info, LAYOUT_FRAGMENTFUNDREGISTERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fund_register_set_password, LAYOUT_FRAGMENTFUNDREGISTERSETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fund_register_step1, LAYOUT_FRAGMENTFUNDREGISTERSTEP1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fund_register_step2, LAYOUT_FRAGMENTFUNDREGISTERSTEP2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fund_request_revoke, LAYOUT_FRAGMENTFUNDREQUESTREVOKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fund_result_revoke, LAYOUT_FRAGMENTFUNDRESULTREVOKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fund_success_result, LAYOUT_FRAGMENTFUNDSUCCESSRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fund_transactions_list, LAYOUT_FRAGMENTFUNDTRANSACTIONSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_funds_main, LAYOUT_FRAGMENTFUNDSMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_journey_dialog, LAYOUT_FRAGMENTJOURNEYDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_picker_bottom, LAYOUT_FRAGMENTPICKERBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_online_register_step, LAYOUT_ITEMONLINEREGISTERSTEP);
  }

  /**
   * Returns a new one-element list holding the base adapters mapper from the data binding library,
   * so the runtime can use that mapper's entries along with this one's. The capacity of 1 matches
   * the single add.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for one inflated root view. It translates layoutId to a local code, returns
   * null on 0, requires a non-null view tag, and then constructs the binding only if the tag
   * equals the literal for that layout. Example: R.layout.activity_contract gives code 4, and the
   * tag "layout/activity_contract_0" yields a new AgreementBindingImpl; the tag
   * "layout/activity_contract_1" throws IllegalArgumentException naming activity_contract.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id that is not in the table gives 0 here, which fails the check below and leads to the
    // final null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts, so views from other layouts can be untagged
      // without error.
      final Object tag = view.getTag();
      // For a known layout a missing tag is an error and raises RuntimeException before any case
      // runs, whereas an unknown layout just returns null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every code from 1 to 36 has a case, and each case either returns or throws, so for a known
      // layout control never reaches the null at the end.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYACCOUNTOPENED: {
          // Calling equals on the literal keeps the test valid for any tag object. A tag that is
          // not a String is simply unequal and goes to the throw, whose message shows the tag's
          // string form.
          if ("layout/activity_account_opened_0".equals(tag)) {
            return new CardRequestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_account_opened is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDRESSINFO: {
          if ("layout/activity_address_info_0".equals(tag)) {
            return new StepFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_address_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBRANCHINFO: {
          if ("layout/activity_branch_info_0".equals(tag)) {
            return new StepListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_branch_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONTRACT: {
          if ("layout/activity_contract_0".equals(tag)) {
            return new AgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_contract is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFUNDSMAIN: {
          if ("layout/activity_funds_main_0".equals(tag)) {
            return new RootLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_funds_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYJOBINFO: {
          if ("layout/activity_job_info_0".equals(tag)) {
            return new SolveNoFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_job_info is invalid. Received: " + tag);
        }
        // activity_nahab gets NahabMessageBinding2, while activity_payam (code 14) gets
        // NahabMessageBinding. Each layout is tied to one class in this switch, so swapping them
        // changes the type of binding that view receives.
        case  LAYOUT_ACTIVITYNAHAB: {
          if ("layout/activity_nahab_0".equals(tag)) {
            return new NahabMessageBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_nahab is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYONLINEREGISTER: {
          if ("layout/activity_online_register_0".equals(tag)) {
            return new CardAuthenticationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_online_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORERROR: {
          if ("layout/activity_or_error_0".equals(tag)) {
            return new ErrorListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_or_error is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORPAYMENT: {
          if ("layout/activity_or_payment_0".equals(tag)) {
            return new CardPaymentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_or_payment is invalid. Received: " + tag);
        }
        // activity_or_payment_result builds PaymentDetailBinding, while
        // fragment_fund_failed_result and fragment_fund_success_result build
        // PaymentResultBindingImpl and PaymentResultBinding. The class is fixed by the case, not
        // by the layout name.
        case  LAYOUT_ACTIVITYORPAYMENTRESULT: {
          if ("layout/activity_or_payment_result_0".equals(tag)) {
            return new PaymentDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_or_payment_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORPRODUCTDONE: {
          if ("layout/activity_or_product_done_0".equals(tag)) {
            return new ConfirmLottieBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_or_product_done is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORWAITING: {
          if ("layout/activity_or_waiting_0".equals(tag)) {
            return new ConfirmDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_or_waiting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAYAM: {
          if ("layout/activity_payam_0".equals(tag)) {
            return new NahabMessageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_payam is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERSONALINFO: {
          if ("layout/activity_personal_info_0".equals(tag)) {
            return new PichakStepBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_personal_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRODUCTDETAILS: {
          if ("layout/activity_product_details_0".equals(tag)) {
            return new ChequeDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_product_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRODUCTSLIST: {
          if ("layout/activity_products_list_0".equals(tag)) {
            return new RemainAccountItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_products_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREQUESTFORCARD: {
          if ("layout/activity_request_for_card_0".equals(tag)) {
            return new TransferAccountBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_request_for_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERNAME: {
          if ("layout/activity_user_name_0".equals(tag)) {
            return new ChequeInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_name is invalid. Received: " + tag);
        }
        // fragment_fund_confirm_revoke builds FundDetailBinding2 and fragment_fund_result_revoke
        // (code 30) builds FundDetailBindingImpl, so the two revoke layouts return different
        // binding types.
        case  LAYOUT_FRAGMENTFUNDCONFIRMREVOKE: {
          if ("layout/fragment_fund_confirm_revoke_0".equals(tag)) {
            return new FundDetailBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fund_confirm_revoke is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFUNDCONTACTUS: {
          if ("layout/fragment_fund_contact_us_0".equals(tag)) {
            return new FundContactUsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fund_contact_us is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFUNDFAILEDRESULT: {
          if ("layout/fragment_fund_failed_result_0".equals(tag)) {
            return new PaymentResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fund_failed_result is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFUNDISSUE: {
          if ("layout/fragment_fund_issue_0".equals(tag)) {
            return new FundIssueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fund_issue is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFUNDPROFILE: {
          if ("layout/fragment_fund_profile_0".equals(tag)) {
            return new ProfileInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fund_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFUNDREGISTERINFO: {
          if ("layout/fragment_fund_register_info_0".equals(tag)) {
            return new FundRegisterInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fund_register_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFUNDREGISTERSETPASSWORD: {
          if ("layout/fragment_fund_register_set_password_0".equals(tag)) {
            return new FundRegisterFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fund_register_set_password is invalid. Received: " + tag);
        }
        // The two register step layouts, codes 27 and 28, map to RegisterInputBinding and
        // RegisterVerifyBinding in turn. Each constructor gets the same component and view that
        // the caller passed.
        case  LAYOUT_FRAGMENTFUNDREGISTERSTEP1: {
          if ("layout/fragment_fund_register_step1_0".equals(tag)) {
            return new RegisterInputBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fund_register_step1 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFUNDREGISTERSTEP2: {
          if ("layout/fragment_fund_register_step2_0".equals(tag)) {
            return new RegisterVerifyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fund_register_step2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFUNDREQUESTREVOKE: {
          if ("layout/fragment_fund_request_revoke_0".equals(tag)) {
            return new RevokeDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fund_request_revoke is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFUNDRESULTREVOKE: {
          if ("layout/fragment_fund_result_revoke_0".equals(tag)) {
            return new FundDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fund_result_revoke is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFUNDSUCCESSRESULT: {
          if ("layout/fragment_fund_success_result_0".equals(tag)) {
            return new PaymentResultBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fund_success_result is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFUNDTRANSACTIONSLIST: {
          if ("layout/fragment_fund_transactions_list_0".equals(tag)) {
            return new FundOrdersBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fund_transactions_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFUNDSMAIN: {
          if ("layout/fragment_funds_main_0".equals(tag)) {
            return new FundInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_funds_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTJOURNEYDIALOG: {
          if ("layout/fragment_journey_dialog_0".equals(tag)) {
            return new FundStepsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_journey_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPICKERBOTTOM: {
          if ("layout/fragment_picker_bottom_0".equals(tag)) {
            return new SearchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_picker_bottom is invalid. Received: " + tag);
        }
        // Code 36 ends the series. A layout added after it would take 37, and the table's capacity
        // hint would need raising to match.
        case  LAYOUT_ITEMONLINEREGISTERSTEP: {
          if ("layout/item_online_register_step_0".equals(tag)) {
            return new StepItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_online_register_step is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids that are not in the table, which tells the caller this mapper
    // has no binding for them.
    return null;
  }

  /**
   * Multi-root variant: it checks its inputs in the same order as the single-view method but never
   * constructs a binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, which also keeps views[0] from being
    // read out of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same lookup as the single-view method. Only for a known layout is a tag checked,
    // and only the first view's tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      // A known layout whose first view is untagged fails here with RuntimeException instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No layout here is bound from multiple root views
    return null;
  }

  /**
   * The bindings here are made from a layout id; no view is bound from its root tag alone, so a
   * tag maps to no layout (0).
   */
  @Override
  public int getLayoutId(String tag) {
    // 0 is also the value the lookup table uses for "absent", so callers can't recover a layout
    // from a tag string through this mapper.
    return 0;
  }

  /** The binding classes name their variables by number only. */
  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for every id, known or not.
    return null;
  }
}
