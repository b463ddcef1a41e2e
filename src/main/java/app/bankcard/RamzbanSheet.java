/*
 * Offers a bottom sheet for requesting a one-time card password, either through a service request
 * or by opening a separate app. Callers create it with newInstance, whose two flags control which
 * buttons show, and then push the card details in through the setters before showing it.
 * onActivityCreated wires the buttons. The SMS button picks one sendHarimOtp variant from the rima
 * flag, the app and USSD flags and which card or mobile fields are filled. Every variant shares
 * the same callback pattern: the listener is told of success, a progress dialog is closed, the
 * activity shows a message and the sheet dismisses itself.
 */
package app.bankcard;

import app.util.AppUtils;
import app.util.LogUtil;
import app.util.SessionStorage;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.callbacks.ServiceCallback;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.services.ServicesNew;

/**
 * A fragment holding per-request state. The setters must run before the user taps a button,
 * because the click handlers read the fields only at tap time.
 */
public class RamzbanSheet extends BottomSheetDialogFragment {
    /**
     * Called on every successful sendHarimOtp reply, with no null check, so it must be set before
     * any request can succeed.
     */
    public ResponseListener responseListener;
    /**
     * Set by onCreateView and read by onActivityCreated for every findViewById. It relies on the
     * fragment lifecycle running view creation first.
     */
    View rootView;
    private String sourceCardNumber = null;
    private String destinationCardNumber=null;
    private String mobileNumber = null;
    /**
     * Starts as an empty string rather than null, so getCardTitle never returns null unless a
     * caller sets it to null.
     */
    private String cardTitle="";
    private String description=null;
    private String bankCode =null;
    private String paymentReference=null;
    private Boolean smsFlag=null;
    private Boolean appFlag = null;
    private Boolean ussdFlag=null;
    /**
     * Passed unchanged as the last flag of every sendHarimOtp call. setSaderatCard stores its
     * negation here.
     */
    private Boolean reverseFlag = null;
    View bottomSheet;
    private Button btnCancle;
    private Button btnApp;
    private Button btnSms;
    /**
     * Created lazily by showProgress and reused for every later request from the same sheet.
     */
    private ProgressDialog progressDialog;
    /**
     * A value of zero or below means "not set", and getAccountId then falls back to the shared
     * AppUtils value.
     */
    private long accountId;
    private String cardType =null;
    /**
     * When null, applyClickFilter is always false and the buttons act normally.
     */
    private ClickFilter clickFilter;

    /**
     * Both flags go into the fragment arguments, so they survive re-creation of the fragment.
     * "harim" controls the SMS button's visibility and "rima" the app button's. Inside the SMS
     * click handler, "rima" also chooses the first request branch.
     */
    public static RamzbanSheet newInstance(boolean isSms , boolean isRima) {
        RamzbanSheet f = new RamzbanSheet();
        Bundle args = new Bundle();
        args.putBoolean("harim" , isSms);
        args.putBoolean("rima" , isRima);
        f.setArguments(args);
        return f;
    }

    /**
     * Returns true only if a filter is installed and it accepts this view. Each button then skips
     * its normal action.
     */
    private boolean applyClickFilter(View v) {
        return clickFilter != null && clickFilter.accept(v);
    }

    /**
     * Prefers the caller's card type, treating both null and empty as unset. For example,
     * setCardType("") makes this return AppUtils.pinText.
     */
    private String resolveCardType() {
        if (cardType != null && !cardType.isEmpty()) {
            return cardType;
        }
        return AppUtils.pinText;
    }

    /**
     * Chooses the fallback payment reference. It returns AppUtils.traceNumber only when the
     * resolved card type is exactly "CardTransfer", and an empty string otherwise. With cardType
     * unset, the decision rests on AppUtils.pinText instead.
     */
    public String getTransferType()
    {
       if("CardTransfer".equals(resolveCardType())){
           return AppUtils.traceNumber;
        } else
           return "";
    }

    /**
     * For example, setAccountId(42) yields 42, while the default 0 or a negative value yields
     * AppUtils.lastSyncTime.
     */
    public long getAccountId() {
        return accountId > 0 ? accountId : AppUtils.lastSyncTime;
    }

    public String getCardTitle() {
        return cardTitle;
    }

    public String getDestinationCardNumber() {
        return destinationCardNumber;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getSourceCardNumber() {
        return sourceCardNumber;
    }

    public String getPaymentReference() { return paymentReference; }

     public Boolean getAppFlag(){ return appFlag;}

    public Boolean getReverseFlag(){ return reverseFlag;}

    public String getCardDescription(){ return  description;}

    /**
     * An empty or null bankCode falls back to SessionStorage.getMobileNoTsm(), so the value sent
     * is never the caller's empty string.
     */
    public String getBankCode(){
        return bankCode !=null &&!bankCode.isEmpty()? bankCode : SessionStorage.getMobileNoTsm();
    }

    public Boolean getUssdFlag(){ return  ussdFlag;}

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setDestinationCardNumber(String destinationCardNumber) {
        this.destinationCardNumber = destinationCardNumber;
    }

    public void setSourceCardNumber(String sourceCardNumber) {
        this.sourceCardNumber = sourceCardNumber;
    }

    public void setPaymentReference(String paymentReference) { this.paymentReference =  paymentReference ;}

    public void setSmsFlag( Boolean smsflag){this.smsFlag = smsflag;}

    public void setAppFlag( Boolean appFlag  ){ this.appFlag = appFlag;}

    public void setReverseFlag( Boolean reverseFlag  ){ this.reverseFlag = reverseFlag;}

    /** A Saderat card's dynamic password comes from the bank itself, any other card's through Shaparak's harim. */
    public void setSaderatCard(boolean saderatCard) {
        setReverseFlag(!saderatCard);
    }

    /**
     * Installs a filter that can intercept all three buttons. On a match, the SMS and app buttons
     * dismiss the sheet, while Cancel leaves it open.
     */
    public void setClickFilter(ClickFilter clickFilter) {
        this.clickFilter = clickFilter;
    }

    public void setResponseListener(ResponseListener responseListener)
    {
        this.responseListener=responseListener;
    }

    public void setCardDescription(String description) { this.description =description ;}

    public void setBankCode(String bankCode){this.bankCode = bankCode;}

    public void setCardType(String cardType) {this.cardType = cardType;}


    public void setUssdFlag(Boolean ussdFlag){this.ussdFlag = ussdFlag;}



    /**
     * Builds the dialog only once and shows it again on later calls. It is neither cancelable nor
     * indeterminate, so the user cannot close it. Only dismissProgress, from one of the request
     * callbacks, takes it away.
     */
    protected void showProgress() {

        if (progressDialog == null) {
            // Uses the host activity as the context, so the fragment must be attached when a
            // button is tapped.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getResources().getString(R.string.strPlzWait));
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
        }
        progressDialog.show();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getArguments() is read without a null check, so the sheet must be created through
        // newInstance or be given equivalent arguments.
        boolean isSms =  getArguments().getBoolean("harim");
        boolean isRima = getArguments().getBoolean("rima");
        btnSms = rootView.findViewById(R.id.ramzsaz_btn_sms);
        btnApp = rootView.findViewById(R.id.ramzsaz_btn_app);
        btnCancle = rootView.findViewById(R.id.ramzsaz_btn_cancle);

        // Each button appears only when its argument flag is set. GONE also removes it from the
        // layout, so the remaining button takes up the space.
        btnSms.setVisibility(isSms ? View.VISIBLE : View.GONE);
        btnApp.setVisibility(isRima ? View.VISIBLE : View.GONE);

        // With both buttons hidden, the empty-state text replaces the hint, so the sheet still
        // shows some content besides Cancel.
        if (!isSms && !isRima) {
            rootView.findViewById(R.id.textEmpty).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.textHint).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.textEmpty).setVisibility(View.GONE);
            rootView.findViewById(R.id.textHint).setVisibility(View.VISIBLE);
        }

        // Writes a shared static in AppUtils that other screens can read. It is set again when the
        // app button is tapped.
        AppUtils.originScreen = "Ramzban";
        btnSms.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The filter check comes before any progress dialog or request, so an accepted
                // click dismisses the sheet without starting anything.
                if (applyClickFilter(v)) {
                    dismiss();
                    return;
                }

                // This branch keys on the "rima" argument, the same flag that shows the app
                // button, not on the "harim" flag that made this button visible. It is checked
                // before the app and USSD flags, so it takes precedence over them.
                if (isRima) {

                    try {

                        // A set source card is sent as the first card, with the destination card
                        // as the second.
                        if( getSourceCardNumber() != null){

                            // An explicit payment reference wins; otherwise getTransferType
                            // supplies either the shared trace number or an empty string.
                            String paymentReference = getPaymentReference() != null ? getPaymentReference() : getTransferType();
                            // The progress dialog opens before the request is made. Each callback
                            // closes it again.
                            showProgress();
                                // Argument order here is type, two card numbers, account, title,
                                // reference, description, bank code, an empty tenth string, then
                                // three booleans all false, and finally the reverse flag.
                                ServicesNew.getInstance().
                                        sendHarimOtp(getActivity(),
                                                resolveCardType(),
                                                getSourceCardNumber(),
                                                getDestinationCardNumber(),
                                                getAccountId(),
                                                getCardTitle(),
                                                paymentReference,
                                                getCardDescription(),
                                                getBankCode(),
                                                "",
                                                false,
                                                false,
                                                false,
                                                getReverseFlag(),
                                                 new ServiceCallback() {
                                            @Override
                                            public void onTimeout() {

                                                // The UI work is posted through runOnUiThread of the
                                                // host activity. The activity is cast to
                                                // BaseActivity, so the host must be one.
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        // On timeout, the progress dialog closes first, then
                                                        // a fixed timeout string is shown through the
                                                        // activity, and the sheet dismisses itself. The
                                                        // message dialog belongs to the activity, so it
                                                        // stays after the sheet is gone.
                                                        dismissProgress();
                                                        ((BaseActivity) getActivity())
                                                                .showMessageDialog("",
                                                                        getResources().getString(R.string.service_server_time_out2),
                                                                        true);
                                                        dismiss();

                                                    }
                                                });


                                            }

                                            @Override
                                            public void onSuccess(Object[] object) {
                                                // The listener runs directly on the callback's own
                                                // thread, before the UI work is posted. It is
                                                // notified even when the reply's first element is
                                                // false.
                                                responseListener.onComplete();
                                                // The reply array is expected to hold a Boolean at
                                                // index 0 and the message String at index 1. Other
                                                // types would throw ClassCastException here.
                                                Boolean compeleted = (Boolean) object[0];
                                                String message = (String) object[1];

                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ((BaseActivity) getActivity()).showMessageDialog("", message, true);
                                                        // In success callbacks, the message dialog is shown
                                                        // before the progress dialog closes, the reverse of
                                                        // the timeout and error order.
                                                        dismissProgress();
                                                        dismiss();
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onError() {
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // On error, the text shown is read from the
                                                        // errorMessage field of the ServicesNew singleton,
                                                        // which the service is expected to have filled in
                                                        // before calling onError.
                                                        dismissProgress();
                                                        ((BaseActivity) getActivity())
                                                                .showMessageDialog("", ServicesNew.getInstance().errorMessage, true);
                                                        dismiss();
                                                    }
                                                });
                                            }
                                        });

                        } else {

                            // no source card: the destination card is sent in both card slots
                            String paymentReference = getPaymentReference() != null ? getPaymentReference() : getTransferType();
                            showProgress();
                            // Compared with the source-card call, the first of the three booleans
                            // here is true, which marks the request as carrying a destination
                            // card.
                            ServicesNew.getInstance().
                                    sendHarimOtp(getActivity(),
                                            resolveCardType(),
                                            getDestinationCardNumber(),
                                            getDestinationCardNumber(),
                                            getAccountId(),
                                            getCardTitle(),
                                            paymentReference,
                                            getCardDescription(),
                                            getBankCode(),
                                            "",
                                            true,
                                            false,
                                            false,
                                            getReverseFlag(),
                                             new ServiceCallback() {
                                        @Override
                                        public void onTimeout() {

                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    dismissProgress();
                                                    ((BaseActivity) getActivity())
                                                            .showMessageDialog("",
                                                                    getResources().getString(R.string.service_server_time_out2),
                                                                    true);
                                                    dismiss();

                                                }
                                            });


                                        }

                                        @Override
                                        public void onSuccess(Object[] object) {
                                            responseListener.onComplete();
                                            Boolean compeleted = (Boolean) object[0];
                                            String message = (String) object[1];

                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ((BaseActivity) getActivity()).showMessageDialog("", message, true);
                                                    dismissProgress();
                                                    dismiss();
                                                }
                                            });
                                        }

                                        @Override
                                        public void onError() {
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    dismissProgress();
                                                    ((BaseActivity) getActivity())
                                                            .showMessageDialog("", ServicesNew.getInstance().errorMessage, true);
                                                    dismiss();
                                                }
                                            });
                                        }
                                    });

                        }


                    } catch (ActivityNotFoundException e) {
                        // Only ActivityNotFoundException is caught, and it is just printed. Any
                        // other exception from building or sending the request propagates out of
                        // onClick.
                        e.printStackTrace();
                    }

                }
                else if(getAppFlag() != null && getAppFlag()){
                    // Reached when "rima" is false and the app flag is explicitly true. A null
                    // flag counts as false.
                    showProgress();

                     // Differs from the card calls in layout: the sixth and seventh strings are
                     // empty, the card title moves to the tenth position, and the payment
                     // reference is not sent at all. The booleans are false, false, true.
                     ServicesNew.getInstance().sendHarimOtp(getActivity(), resolveCardType(), getSourceCardNumber(), getDestinationCardNumber(), getAccountId(), "","", getCardDescription(),getBankCode(), getCardTitle(),false,false,true,getReverseFlag(),
                             new ServiceCallback() {
                                  @Override
                                  public void onTimeout() {

                                      getActivity().runOnUiThread(new Runnable() {
                                          @Override
                                          public void run() {

                                              dismissProgress();
                                              ((BaseActivity) getActivity())
                                                      .showMessageDialog("",
                                                              getResources().getString(R.string.service_server_time_out2),
                                                              true);
                                              dismiss();

                                          }
                                      });


                                  }

                                  @Override
                                  public void onSuccess(Object[] object) {
                                      responseListener.onComplete();
                                      Boolean compeleted = (Boolean) object[0];
                                      String message = (String) object[1];

                                      getActivity().runOnUiThread(new Runnable() {
                                          @Override
                                          public void run() {
                                              ((BaseActivity) getActivity()).showMessageDialog("", message, true);
                                              dismissProgress();
                                              dismiss();
                                          }
                                      });
                                  }

                                  @Override
                                  public void onError() {
                                      getActivity().runOnUiThread(new Runnable() {
                                          @Override
                                          public void run() {
                                              dismissProgress();
                                              ((BaseActivity) getActivity())
                                                      .showMessageDialog("", ServicesNew.getInstance().errorMessage, true);
                                              dismiss();
                                          }
                                      });
                                  }
                              });

                }
                 else if (getUssdFlag() !=null && getUssdFlag()){

                    // Reached only when "rima" is false, the app flag is not true, and the USSD
                    // flag is true.
                    showProgress();
                         // Sends exactly the same arguments as the app-flag branch, so the two
                         // flags lead to identical requests.
                         ServicesNew.getInstance().sendHarimOtp(getActivity(), resolveCardType(), getSourceCardNumber(), getDestinationCardNumber(), getAccountId(), "","", getCardDescription(),getBankCode(), getCardTitle(),false,false,true,getReverseFlag(),
                                 new ServiceCallback() {
                                       @Override
                                       public void onTimeout() {

                                           getActivity().runOnUiThread(new Runnable() {
                                               @Override
                                               public void run() {

                                                   dismissProgress();
                                                   ((BaseActivity) getActivity())
                                                           .showMessageDialog("",
                                                                   getResources().getString(R.string.service_server_time_out2),
                                                                   true);
                                                   dismiss();

                                               }
                                           });


                                       }

                                       @Override
                                       public void onSuccess(Object[] object) {
                                           responseListener.onComplete();
                                           Boolean compeleted = (Boolean) object[0];
                                           String message = (String) object[1];

                                           getActivity().runOnUiThread(new Runnable() {
                                               @Override
                                               public void run() {
                                                   ((BaseActivity) getActivity()).showMessageDialog("", message, true);
                                                   dismissProgress();
                                                   dismiss();
                                               }
                                           });
                                       }
                                       @Override
                                       public void onError() {
                                           getActivity().runOnUiThread(new Runnable() {
                                               @Override
                                               public void run() {
                                                   dismissProgress();
                                                   ((BaseActivity) getActivity())
                                                           .showMessageDialog("", ServicesNew.getInstance().errorMessage, true);
                                                   dismiss();
                                               }
                                           });
                                       }
                                   });




                 }

                 else {

                     // The fallback branch. The two booleans record which destination kind was
                     // found and are forwarded as the eleventh and twelfth sendHarimOtp arguments.
                     boolean isMobileNumber = false;
                     boolean isDestinationCardNumber = false;

                     // a mobile number, when given, replaces the destination card
                     if (getMobileNumber() != null) {
                         // This overwrites the stored destination card. After the first tap,
                         // getDestinationCardNumber returns the mobile number for the life of this
                         // sheet. For example, with mobile M and destination D, both card slots
                         // send M with flags false, true.
                         setDestinationCardNumber(getMobileNumber());
                         isMobileNumber = true;
                     } else if (getDestinationCardNumber() != null) {
                         isDestinationCardNumber = true;
                     }

                    try {

                        showProgress();


                        // Taken only when both the mobile number and the destination card are
                        // null. The request then carries the source card and a null second card,
                        // with both flags false.
                        if (!isDestinationCardNumber && !isMobileNumber) {


                                String paymentReference = getPaymentReference() != null ? getPaymentReference() : getTransferType();

                                // Uses the same argument layout as the rima source-card call. The
                                // flags come from the local booleans, which are both false on this
                                // path.
                                ServicesNew.getInstance().sendHarimOtp(getActivity(), resolveCardType(), getSourceCardNumber(), getDestinationCardNumber(), getAccountId(), getCardTitle(),paymentReference, getCardDescription(),getBankCode(), "", isDestinationCardNumber, isMobileNumber, false,getReverseFlag(),
                                        new ServiceCallback() {
                                              @Override
                                              public void onTimeout() {

                                                  getActivity().runOnUiThread(new Runnable() {
                                                      @Override
                                                      public void run() {

                                                          dismissProgress();
                                                          ((BaseActivity) getActivity())
                                                                  .showMessageDialog("",
                                                                          getResources().getString(R.string.service_server_time_out2),
                                                                          true);
                                                          dismiss();

                                                      }
                                                  });


                                              }

                                              @Override
                                              public void onSuccess(Object[] object) {
                                                  responseListener.onComplete();
                                                  Boolean compeleted = (Boolean) object[0];
                                                  String message = (String) object[1];

                                                  getActivity().runOnUiThread(new Runnable() {
                                                      @Override
                                                      public void run() {
                                                          ((BaseActivity) getActivity()).showMessageDialog("", message, true);
                                                          dismissProgress();
                                                          dismiss();
                                                      }
                                                  });
                                              }
                                              @Override
                                              public void onError() {
                                                  getActivity().runOnUiThread(new Runnable() {
                                                      @Override
                                                      public void run() {
                                                          dismissProgress();
                                                          ((BaseActivity) getActivity())
                                                                  .showMessageDialog("", ServicesNew.getInstance().errorMessage, true);
                                                          dismiss();
                                                      }
                                                  });
                                              }
                                          });

                        } else {

                            // With only a destination card D set, this sends D in both card slots
                            // with flags true, false. With a mobile number, it sends that number
                            // twice with flags false, true.
                            String paymentReference = getPaymentReference() != null ? getPaymentReference() : getTransferType();
                            ServicesNew.getInstance().
                                    sendHarimOtp(getActivity(),
                                            resolveCardType(),
                                            getDestinationCardNumber(),
                                            getDestinationCardNumber(),
                                            getAccountId(),
                                            getCardTitle(),
                                            paymentReference,
                                            getCardDescription(),
                                            getBankCode(),
                                            "",
                                            isDestinationCardNumber,
                                            isMobileNumber,
                                            false,
                                            getReverseFlag(),
                                             new ServiceCallback() {
                                        @Override
                                        public void onTimeout() {

                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    dismissProgress();
                                                    ((BaseActivity) getActivity())
                                                            .showMessageDialog("",
                                                                    getResources().getString(R.string.service_server_time_out2),
                                                                    true);
                                                    dismiss();

                                                }
                                            });

                                        }

                                        @Override
                                        public void onSuccess(Object[] object) {
                                            responseListener.onComplete();
                                            Boolean compeleted = (Boolean) object[0];
                                            String message = (String) object[1];

                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ((BaseActivity) getActivity()).showMessageDialog("", message, true);
                                                    dismissProgress();
                                                    dismiss();
                                                }
                                            });
                                        }

                                        @Override
                                        public void onError() {
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    dismissProgress();
                                                    ((BaseActivity) getActivity())
                                                            .showMessageDialog("", ServicesNew.getInstance().errorMessage, true);
                                                    dismiss();
                                                }
                                            });
                                        }
                                    });

                        }

                    } catch (ActivityNotFoundException e) {
                        // As in the rima branch, only ActivityNotFoundException is caught here.
                        // The progress dialog has already been shown by then.
                        e.printStackTrace();
                    }
                }
            }
        });


        // Opens the separate app if it is installed, and otherwise its download link. Both
        // outcomes, as well as an accepted filter, dismiss the sheet.
        btnApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (applyClickFilter(v)) {
                    dismiss();
                    return;
                }
                try {
                    AppUtils.originScreen = "Ramzban";
                    Intent i;
                    String pkg = null;
                    // The package name is looked up only when a download URL is configured. With
                    // no URL, the launch intent is forced to null and the link path runs.
                    if (AppUtils.appConfig.getDownloadRamzBanAppUrlInAndroid() != null && !AppUtils.appConfig.getDownloadRamzBanAppUrlInAndroid().isEmpty())
                    {
                            pkg = AppUtils.appConfig.getRamzBanAppAppPackNameInAndroid();
                            PackageManager manager = requireActivity().getPackageManager();
                             // getLaunchIntentForPackage returns null when the package is not
                             // installed or has no launcher activity. Either case sends control to
                             // the download link.
                             i = manager.getLaunchIntentForPackage(pkg);
                    }
                    else
                        i = null;

                    if (i == null) {
                        // not installed: open the download link
                        String url = "";
                        // When no URL is configured, an empty string is parsed, and a view intent
                        // for it may fail to resolve. The surrounding catch absorbs that failure.
                        if (AppUtils.appConfig.getDownloadRamzBanAppUrlInAndroid() != null && !AppUtils.appConfig.getDownloadRamzBanAppUrlInAndroid().isEmpty()) {
                            url = AppUtils.appConfig.getDownloadRamzBanAppUrlInAndroid();
                        }
                        try {
                            // Any exception from parsing or starting the link is logged through
                            // LogUtil and printed, and the handler carries on to dismiss.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        } catch (Exception e) {
                            try {
                                LogUtil.logException(e);
                            }catch (ActivityNotFoundException exx){
                            }
                            e.printStackTrace();
                        }

                    } else {
                        // installed: launch it
                        startActivity(i);
                    }

                } catch (ActivityNotFoundException e) {

                }

                // Runs whether the app launched, the link opened or both attempts failed. The
                // outer catch swallows ActivityNotFoundException from startActivity(i), so this
                // line is still reached.
                dismiss();
            }
        });

        // Unlike the other two buttons, Cancel returns without dismissing when the filter accepts,
        // so the sheet stays open.
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v ) {
                if (applyClickFilter(v)) {
                    return;
                }
                dismiss();
            }
        });

        // Stores the inner bottom_sheet view. Nothing else in this class reads it.
        bottomSheet = rootView.findViewById(R.id.bottom_sheet);
    }

    /**
     * Supplies the custom dialog subclass, built with the fragment's own theme, so the sheet keeps
     * its styling.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        RamzbanDialog dialog = new RamzbanDialog(getContext(), getTheme());
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to a parent. rootView keeps the result for
        // the later lookups in onActivityCreated.
        rootView = inflater.inflate(R.layout.bottom_dialog_ramzsaz, null);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clears both the window background and the view's parent container, so only the layout's
        // own drawing shows behind its content. getDialog() must be non-null here, which holds for
        // a dialog fragment showing its dialog.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ((View) view.getParent()).setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Replaces the base show with a plain add-and-commit. An IllegalStateException, as commit
     * throws after the host state is saved, is swallowed, and the sheet is simply not shown.
     */
    @Override
    public void show(@NonNull FragmentManager fragmentManager, @Nullable String tag) {
        try {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(this, tag);
            ft.commit();
        } catch (IllegalStateException e) {

        }
    }

    /**
     * Checks both creation and visibility, so the callbacks can call this even when no dialog was
     * ever created or it is already closed.
     */
    protected void dismissProgress() {

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Returning true takes over the click. See setClickFilter for what each button then does.
     */
    public interface ClickFilter {
        boolean accept(View view);
    }
    /**
     * Fired only from successful request replies, before any UI update and before the sheet
     * dismisses itself.
     */
    public interface ResponseListener
    {
        public void onComplete();
    }


    /**
     * Public and static, so it holds no reference to the fragment. Its onCreate adds nothing to
     * BottomSheetDialog beyond the base behaviour.
     */
    public static class RamzbanDialog  extends BottomSheetDialog {

        public RamzbanDialog(@NonNull Context context, int theme) {
            super(context, theme);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }
    }
}
