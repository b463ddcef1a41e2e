/*
 * Collects the job and financial-profile step of a multi-page Sejam form and writes it into the
 * shared Sejam object held by SejamFirstPageActivity. initViews binds the views, builds the two
 * fixed option lists and prefills the screen from that shared object. Taps on the job, knowledge
 * or asset rows open bottom-sheet pickers; each picker stores the chosen model in a field and
 * shows its title. Continue runs validateInputs and then saveToFirstPage, and moves on to
 * SejamAccountInfoActivity only when strErrorMessage is still empty. The job list comes from
 * ServicesNew on first use and is then kept in jobs.
 */
package ir.drasaza.hamrahcard.activity;

import app.adapters.FinancialKnowledgeAdapter;
import app.adapters.FinancialSupposeAdapter;
import app.adapters.JobAdapter;

import app.callbacks.ServiceCallback;

import app.util.AppUtils;
import app.util.LogUtil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.Sejam;
import ir.drasaza.hamrahcard.models.entity.ModelSejamFinancialKnowledge;
import ir.drasaza.hamrahcard.models.entity.ModelSejamFinancialSuppose;
import ir.drasaza.hamrahcard.models.entity.ModelSejamJobs;
import ir.drasaza.hamrahcard.services.ServicesNew;
import ir.drasaza.hamrahcard.ui.RecyclerTapListener;
import ir.drasaza.hamrahcard.ui.customview.HintEditText;

import java.util.ArrayList;
import java.util.List;

public class SejamJobInfoActivity extends BaseActivity {
    HintEditText jobDescEdit, officeAddressEdit, postalCodeEdit, emailEdit;
    TextView jobTitleText, financialKnowledgeText, financialSupposeText;
    EditText officePhoneCodeEdit, officePhoneEdit, faxEdit;
    /**
     * Raw lists of option models. jobs starts null and is filled by loadJobs; the other two are
     * built once in initViews. Each list is indexed by the tap position of its picker.
     */
    private List jobs, financialKnowledgeOptions, financialSupposeOptions;
    /**
     * Starts as an empty model, so saveToFirstPage has a value to store even if nothing was
     * picked. It is replaced by populateFields or by a picker tap.
     */
    private ModelSejamFinancialKnowledge financialKnowledge = new ModelSejamFinancialKnowledge();
    private ModelSejamFinancialSuppose financialSuppose = new ModelSejamFinancialSuppose();
    /**
     * Starts as an empty model so validateInputs and updateJobDescVisibility can call getJobId
     * before any job is picked.
     */
    private ModelSejamJobs job = new ModelSejamJobs();
    /**
     * Set to this in initViews. It is the context for the bottom sheets and the target of
     * runOnUiThread in the service callbacks.
     */
    Activity activity;

    /**
     * Starts this screen with no extras; all input comes from the shared Sejam object.
     */
    public static void start(Activity activity) {
        final Intent intent = new Intent(activity, SejamJobInfoActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        preventDoubleClick();
        strErrorMessage = "";
        switch (v.getId()) {
            case R.id.image_back:
                // A tap is accepted only if at least 1000 ms have passed since the last accepted
                // tap. With mLastClickTime at 5000, a tap at 5600 returns here. A tap at 6100 goes
                // on and moves mLastClickTime to 6100.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
                    return;
                mLastClickTime = SystemClock.elapsedRealtime();
                finish();
                break;
            case R.id.sejamJobInfo_btn_continue:
                strErrorMessage = "";
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
                    return;
                mLastClickTime = SystemClock.elapsedRealtime();
                // Validation runs first because it may blank the job description. saveToFirstPage
                // then stores the fields whether or not an error was found.
                validateInputs();
                saveToFirstPage();
                if (strErrorMessage.isEmpty()) {
                    // AppUtils.dialogTitle and dialogMessage carry the error title and message
                    // into the dialog. On success dialogTitle is reset to "".
                    AppUtils.dialogTitle = "";
                    SejamAccountInfoActivity.start(activity);
                } else {
                    AppUtils.dialogTitle = getResources().getString(R.string.titleError);
                    AppUtils.dialogMessage = strErrorMessage;
                    showMessageDialog(AppUtils.dialogTitle, AppUtils.dialogMessage, true);
                    // The same error text is also sent as an analytics event tagged with
                    // currentOperation.
                    sendToGoogleAnalytic("ERR", "ERR_" + currentOperation + ":" + strErrorMessage);
                }
                break;
            // The icon, the row and the label all open the same picker.
            case R.id.sejamJobInfo_img_financialKnowledge:
            case R.id.sejamJobInfo_ll_financialKnowledge:
            case R.id.sejamJobInfo_txt_financialKnowledge:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
                    return;
                mLastClickTime = SystemClock.elapsedRealtime();
                showFinancialKnowledgeDialog();
                break;
            case R.id.sejamJobInfo_img_FinancialSuppose:
            case R.id.sejamJobInfo_ll_FinancialSuppose:
            case R.id.sejamJobInfo_txt_FinancialSuppose:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
                    return;
                mLastClickTime = SystemClock.elapsedRealtime();
                showFinancialSupposeDialog();
                break;
            case R.id.sejamJobInfo_img_job:
            case R.id.sejamJobInfo_ll_job:
            case R.id.sejamJobInfo_txt_job:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
                    return;
                mLastClickTime = SystemClock.elapsedRealtime();
                // Fetches the job list on first use; otherwise it opens the picker on the cached
                // list.
                loadJobs();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception while inflating or binding is printed and swallowed, so the activity stays
        // open with whatever views were bound before it.
        try {
            setContentView(R.layout.sejam_job_info);
            // The four HintEditText fields are bound here before initViews, which binds the
            // remaining views.
            jobDescEdit = (HintEditText) findViewById(R.id.editJobDesc);
            officeAddressEdit = (HintEditText) findViewById(R.id.editAddress);
            postalCodeEdit = (HintEditText) findViewById(R.id.editPostalCode);
            emailEdit = (HintEditText) findViewById(R.id.editEmail);
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the remaining views and registers this as the click listener for the continue button,
     * the back image, and the label, icon and row of each picker. It then builds the option lists
     * and prefills from the shared Sejam. It must run after setContentView, since every
     * findViewById depends on that layout.
     */
    public void initViews() {
        AppUtils.originScreen = "SejamJobInfo";
        activity = this;
        setScreenName("SejamJobInfo");
        findViewById(R.id.sejamJobInfo_btn_continue).setOnClickListener(this);
        findViewById(R.id.image_back).setOnClickListener(this);
        jobTitleText = (TextView) findViewById(R.id.sejamJobInfo_txt_job);
        financialKnowledgeText = (TextView) findViewById(R.id.sejamJobInfo_txt_financialKnowledge);
        financialSupposeText = (TextView) findViewById(R.id.sejamJobInfo_txt_FinancialSuppose);
        officePhoneCodeEdit = (EditText) findViewById(R.id.sejamJobInfo_edt_phoneCode);
        officePhoneEdit = (EditText) findViewById(R.id.sejamJobInfo_edt_phone);
        faxEdit = (EditText) findViewById(R.id.sejamJobInfo_edt_fax);
        jobDescEdit = (HintEditText) findViewById(R.id.editJobDesc);
        jobTitleText.setOnClickListener(this);
        financialKnowledgeText.setOnClickListener(this);
        financialSupposeText.setOnClickListener(this);
        findViewById(R.id.sejamJobInfo_img_financialKnowledge).setOnClickListener(this);
        findViewById(R.id.sejamJobInfo_img_FinancialSuppose).setOnClickListener(this);
        findViewById(R.id.sejamJobInfo_img_job).setOnClickListener(this);
        findViewById(R.id.sejamJobInfo_ll_financialKnowledge).setOnClickListener(this);
        findViewById(R.id.sejamJobInfo_ll_FinancialSuppose).setOnClickListener(this);
        findViewById(R.id.sejamJobInfo_ll_job).setOnClickListener(this);

        ModelSejamFinancialKnowledge modelSejamFinancialKnowledge = new ModelSejamFinancialKnowledge();
        ModelSejamFinancialKnowledge modelSejamFinancialKnowledge1 = new ModelSejamFinancialKnowledge();
        ModelSejamFinancialKnowledge modelSejamFinancialKnowledge2 = new ModelSejamFinancialKnowledge();
        ModelSejamFinancialKnowledge modelSejamFinancialKnowledge3 = new ModelSejamFinancialKnowledge();
        ModelSejamFinancialKnowledge modelSejamFinancialKnowledge4 = new ModelSejamFinancialKnowledge();
        // The five knowledge levels are added in display order. The picker shows each Persian
        // title, and the tapped index selects the same entry from this list.
        financialKnowledgeOptions = new ArrayList<>();
        modelSejamFinancialKnowledge.set_EnglishTitle("excellent");
        modelSejamFinancialKnowledge.set_PersianTitle("عالی");
        financialKnowledgeOptions.add(modelSejamFinancialKnowledge);

        modelSejamFinancialKnowledge1.set_EnglishTitle("good");
        modelSejamFinancialKnowledge1.set_PersianTitle("خوب");
        financialKnowledgeOptions.add(modelSejamFinancialKnowledge1);

        modelSejamFinancialKnowledge2.set_EnglishTitle("medium");
        modelSejamFinancialKnowledge2.set_PersianTitle("متوسط");
        financialKnowledgeOptions.add(modelSejamFinancialKnowledge2);

        modelSejamFinancialKnowledge3.set_EnglishTitle("low");
        modelSejamFinancialKnowledge3.set_PersianTitle("کم");
        financialKnowledgeOptions.add(modelSejamFinancialKnowledge3);

        modelSejamFinancialKnowledge4.set_EnglishTitle("veryLow");
        modelSejamFinancialKnowledge4.set_PersianTitle("بسیار کم");
        financialKnowledgeOptions.add(modelSejamFinancialKnowledge4);

        ModelSejamFinancialSuppose modelSejamFinancialSuppose = new ModelSejamFinancialSuppose();
        ModelSejamFinancialSuppose modelSejamFinancialSuppose1 = new ModelSejamFinancialSuppose();
        ModelSejamFinancialSuppose modelSejamFinancialSuppose2 = new ModelSejamFinancialSuppose();
        ModelSejamFinancialSuppose modelSejamFinancialSuppose3 = new ModelSejamFinancialSuppose();
        ModelSejamFinancialSuppose modelSejamFinancialSuppose4 = new ModelSejamFinancialSuppose();
        // The five asset ranges follow the same pattern, keyed by the English titles one to five
        // in ascending order of range.
        financialSupposeOptions = new ArrayList<>();
        modelSejamFinancialSuppose.set_EnglishTitle("one");
        modelSejamFinancialSuppose.set_PersianTitle("کمتر از 250 میلیون ریال");
        financialSupposeOptions.add(modelSejamFinancialSuppose);

        modelSejamFinancialSuppose1.set_EnglishTitle("two");
        modelSejamFinancialSuppose1.set_PersianTitle("بین 250 تا 1000 میلیون ریال");
        financialSupposeOptions.add(modelSejamFinancialSuppose1);

        modelSejamFinancialSuppose2.set_EnglishTitle("three");
        modelSejamFinancialSuppose2.set_PersianTitle("بین 1000 تا 5000 میلیون ریال");
        financialSupposeOptions.add(modelSejamFinancialSuppose2);

        modelSejamFinancialSuppose3.set_EnglishTitle("four");
        modelSejamFinancialSuppose3.set_PersianTitle("بین 5000 تا 10000 میلیون ریال");
        financialSupposeOptions.add(modelSejamFinancialSuppose3);

        modelSejamFinancialSuppose4.set_EnglishTitle("five");
        modelSejamFinancialSuppose4.set_PersianTitle("بیش از 10000 میلیون ریال");
        financialSupposeOptions.add(modelSejamFinancialSuppose4);

        officePhoneCodeEdit.requestFocus();
        // Prefills from the Sejam held by SejamFirstPageActivity, so returning to this page shows
        // the values stored by an earlier Continue.
        populateFields(SejamFirstPageActivity.getCurrentSejam());
    }

    private void populateFields(Sejam sejam) {
        // With no shared Sejam the fields stay empty, and job, financialKnowledge and
        // financialSuppose keep their default empty models.
        if (sejam == null) {
            return;
        }
        jobTitleText.setText(sejam.getSejamJob().getJobTitle());
        jobDescEdit.setText(sejam.getJobDesc());
        officePhoneCodeEdit.setText(sejam.get_OfficePhonecode());
        officePhoneEdit.setText(sejam.get_OfficePhone());
        officeAddressEdit.setText(sejam.get_OfficeAddress());
        postalCodeEdit.setText(sejam.get_OfficePostalcode());
        emailEdit.setText(sejam.get_Email());
        financialKnowledgeText.setText(sejam.getFinancialKnowledge().get_PersianTitle());
        financialSupposeText.setText(sejam.getFinancialSuppose().get_PersianTitle());
        // The models from the Sejam replace the defaults, so a later Continue stores them back
        // unless a picker changes them. The description field is shown or hidden according to the
        // restored job.
        job = sejam.getSejamJob();
        updateJobDescVisibility(job);
        financialKnowledge = sejam.getFinancialKnowledge();
        financialSuppose = sejam.getFinancialSuppose();
    }

    /**
     * Sets strErrorMessage to the message of the first failed check in the else-if chain, or
     * leaves it empty when every check passes. onClick reads it after saveToFirstPage.
     */
    private void validateInputs() {
        strErrorMessage = "";
        // For any job other than id 123159 the description is cleared, so saveToFirstPage stores
        // an empty description for it.
        if (job.getJobId() != 123159) {
            jobDescEdit.setText("");
        }
        if (jobTitleText.getText().toString().trim().isEmpty()) {
            strErrorMessage = getString(R.string.sejamFillJob);
        } else if (job.getJobId() == 123159 && jobDescEdit.getText().toString().trim().isEmpty()) {
            strErrorMessage = getString(R.string.insertJob);
        } else if (officePhoneCodeEdit.getText().toString().trim().isEmpty()) {
            strErrorMessage = getString(R.string.sejamFillphoneCode);
        } else if (!officePhoneCodeEdit.getText().toString().trim().startsWith("0") || officePhoneCodeEdit.getText().toString().trim().length() < 3) {
            strErrorMessage = getString(R.string.sejamFillphoneCodeCorrect);
        } else if (officePhoneEdit.getText().toString().trim().isEmpty()) {
            strErrorMessage = getString(R.string.sejamFillPhone);
        } else if (officePhoneEdit.getText().toString().trim().length() < 8) {
            strErrorMessage = getString(R.string.telMustBeMoreThan8CharsLong);
        } else if (officeAddressEdit.getText().toString().trim().isEmpty()) {
            strErrorMessage = getString(R.string.sejamFillOfficeAddress);
        } else if (postalCodeEdit.getText().toString().trim().isEmpty()) {
            strErrorMessage = getString(R.string.sejamFillPostalCode);
        } else if (postalCodeEdit.getText().toString().trim().length() < 10) {
            strErrorMessage = getString(R.string.postalCodeMustBe10CharsLong);
        } else if (emailEdit.getText().toString().trim().isEmpty()) {
            strErrorMessage = getString(R.string.sejamFillEmail);
        } else if (financialKnowledgeText.getText().toString().trim().isEmpty()) {
            strErrorMessage = getString(R.string.sejamFillFinancialKnowledge);
        } else if (financialSupposeText.getText().toString().trim().isEmpty()) {
            strErrorMessage = getString(R.string.sejamFillFinancialSuppos);
        }

        // This check runs after the chain, so a non-empty email that fails the platform
        // EMAIL_ADDRESS pattern replaces whatever message the chain set, even an earlier one.
        if (!(emailEdit.getText().toString().trim().isEmpty()))
            if (!android.util.Patterns.EMAIL_ADDRESS.matcher(emailEdit.getText().toString().trim()).matches())
                strErrorMessage = "آدرس پست الکترونیکی به صورت صحیح وارد نشده است.";
    }

    /**
     * Uses INVISIBLE rather than GONE, so the hidden field keeps its space in the layout.
     */
    private void updateJobDescVisibility(ModelSejamJobs modelSejamJobs) {
        if (modelSejamJobs.getJobId() == 123159)
            jobDescEdit.setVisibility(View.VISIBLE);
        else
            jobDescEdit.setVisibility(View.INVISIBLE);
    }

    private void loadJobs() {
        // A null or empty cache triggers a fetch. Because an empty result is stored too, the next
        // tap fetches again.
        if (jobs == null || jobs.size() == 0) {
            showProgressDialog();
            // Each callback dismisses the progress dialog and posts its work with runOnUiThread
            // before touching dialogs or views.
            ServicesNew.getInstance().fetchSejamJobs(activity, new ServiceCallback() {
                @Override
                public void onSuccess(final Object[] objects) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            jobs = new ArrayList<>();
                            // The first element of the result array is taken as the job list.
                            jobs = (List) objects[0];
                            // An empty list shows the sejamNoJobs message and opens no picker.
                            if (getJobs(SejamJobInfoActivity.this).size() == 0) {
                                showMessageDialog("", getString(R.string.sejamNoJobs), true);
                                return;
                            }
                            showJobsDialog();
                        }
                    });
                }

                @Override
                public void onTimeout() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            showMessageDialog("", getResources().getString(R.string.service_server_time_out), true);
                        }
                    });
                }

                @Override
                public void onError() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            // The message text is read from the errorMessage field of the
                            // ServicesNew singleton.
                            showMessageDialog("", ServicesNew.getInstance().errorMessage, true);
                        }
                    });
                }
            });
        } else
            showJobsDialog();
    }

    private void showFinancialKnowledgeDialog() {
        LogUtil.logChunk("ji");
        // Reuses the city layout and its recycler id as a generic list sheet. The adapter gets
        // financialKnowledgeOptions, so tap positions index that same list.
        final View view = getLayoutInflater().inflate(R.layout.city, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(activity);
        dialog.setContentView(view);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerVie_city_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(new FinancialKnowledgeAdapter(activity, financialKnowledgeOptions));
        recyclerView.addOnItemTouchListener(new RecyclerTapListener(getApplicationContext(), new RecyclerTapListener.OnTapListener() {
            @Override
            public void onItemTap(View view, int position) {
                dialog.dismiss();
                // A position of -1 is skipped because it cannot index the list. Any other tap
                // stores the model and shows its Persian title.
                if (position != -1) {
                    setFinancialKnowledge2(SejamJobInfoActivity.this, (ModelSejamFinancialKnowledge) getFinancialKnowledgeOptions(SejamJobInfoActivity.this).get(position));
                    financialKnowledgeText.setText(((ModelSejamFinancialKnowledge) getFinancialKnowledgeOptions(SejamJobInfoActivity.this).get(position)).get_PersianTitle());
                }
            }
        }));
        dialog.show();
    }

    /**
     * Same flow as the knowledge picker, over financialSupposeOptions, storing the choice into
     * financialSuppose.
     */
    private void showFinancialSupposeDialog() {
        final View view = getLayoutInflater().inflate(R.layout.city, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(activity);
        dialog.setContentView(view);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerVie_city_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(new FinancialSupposeAdapter(activity, financialSupposeOptions));
        recyclerView.addOnItemTouchListener(new RecyclerTapListener(getApplicationContext(), new RecyclerTapListener.OnTapListener() {
            @Override
            public void onItemTap(View view, int position) {
                dialog.dismiss();
                if (position != -1) {
                    setFinancialSuppose2(SejamJobInfoActivity.this, (ModelSejamFinancialSuppose) getFinancialSupposeOptions(SejamJobInfoActivity.this).get(position));
                    financialSupposeText.setText(((ModelSejamFinancialSuppose) getFinancialSupposeOptions(SejamJobInfoActivity.this).get(position)).get_PersianTitle());
                }
            }
        }));
        dialog.show();
    }

    private void showJobsDialog() {
        final View view = getLayoutInflater().inflate(R.layout.state, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(activity);
        dialog.setContentView(view);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_state_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(new JobAdapter(activity, jobs));
        // 3 is BottomSheetBehavior.STATE_EXPANDED, so the job sheet opens fully expanded.
        // view.getParent() is the sheet container once setContentView has run.
        BottomSheetBehavior.from((View) view.getParent()).setState(3);
        recyclerView.addOnItemTouchListener(new RecyclerTapListener(getApplicationContext(), new RecyclerTapListener.OnTapListener() {
            @Override
            public void onItemTap(View view, int position) {
                dialog.dismiss();
                if (position != -1) {
                    // The picked job is stored first, so updateJobDescVisibility sees its id.
                    setJob(SejamJobInfoActivity.this, (ModelSejamJobs) getJobs(SejamJobInfoActivity.this).get(position));
                    updateJobDescVisibility(getJob(SejamJobInfoActivity.this));
                    // The label gets the picked job's title when it is empty, or when it differs
                    // from that title ignoring case. So a title that differs only in case is left
                    // as it is.
                    if (jobTitleText.getText().toString().trim().isEmpty())
                        jobTitleText.setText(((ModelSejamJobs) getJobs(SejamJobInfoActivity.this).get(position)).getJobTitle());
                    else if (!(jobTitleText.getText().toString().trim().equalsIgnoreCase(((ModelSejamJobs) getJobs(SejamJobInfoActivity.this).get(position)).getJobTitle())))
                        jobTitleText.setText(((ModelSejamJobs) getJobs(SejamJobInfoActivity.this).get(position)).getJobTitle());
                }
            }
        }));
        dialog.show();
    }

    /**
     * Writes every field into the shared Sejam, calling getCurrentSejam again for each setter.
     * Text values are trimmed; the job and the two financial models come from the fields set by
     * populateFields or the pickers.
     */
    private void saveToFirstPage() {
        SejamFirstPageActivity.getCurrentSejam().setSejamJob(job);
        SejamFirstPageActivity.getCurrentSejam().setJobDesc(jobDescEdit.getText().toString().trim());
        SejamFirstPageActivity.getCurrentSejam().set_OfficePhonecode(officePhoneCodeEdit.getText().toString().trim());
        SejamFirstPageActivity.getCurrentSejam().set_OfficePhone(officePhoneEdit.getText().toString().trim());
        SejamFirstPageActivity.getCurrentSejam().set_OfficePostalcode(postalCodeEdit.getText().toString().trim());
        SejamFirstPageActivity.getCurrentSejam().set_Email(emailEdit.getText().toString().trim());
        SejamFirstPageActivity.getCurrentSejam().set_OfficeAddress(officeAddressEdit.getText().toString().trim());
        SejamFirstPageActivity.getCurrentSejam().setFinancialKnowledge(financialKnowledge);
        SejamFirstPageActivity.getCurrentSejam().setFinancialSuppose(financialSuppose);
    }

    /**
     * These static accessors take the activity explicitly and read or write its private fields.
     * The anonymous tap listeners and service callbacks call them with SejamJobInfoActivity.this.
     */
    static List getFinancialKnowledgeOptions(SejamJobInfoActivity activity) {
        return activity.financialKnowledgeOptions;
    }

    static List getFinancialSupposeOptions(SejamJobInfoActivity activity) {
        return activity.financialSupposeOptions;
    }

    static List getJobs(SejamJobInfoActivity activity) {
        return activity.jobs;
    }

    static ModelSejamJobs getJob(SejamJobInfoActivity activity) {
        return activity.job;
    }

    static void setFinancialKnowledge2(SejamJobInfoActivity activity, ModelSejamFinancialKnowledge modelSejamFinancialKnowledge) {
        activity.financialKnowledge = modelSejamFinancialKnowledge;
    }

    static void setFinancialSuppose2(SejamJobInfoActivity activity, ModelSejamFinancialSuppose modelSejamFinancialSuppose) {
        activity.financialSuppose = modelSejamFinancialSuppose;
    }

    static void setJobs(SejamJobInfoActivity activity, List list) {
        activity.jobs = list;
    }

    static void setJob(SejamJobInfoActivity activity, ModelSejamJobs modelSejamJobs) {
        activity.job = modelSejamJobs;
    }
}
