/*
 * Collects five document photos for fund registration, one ImageCropView per document, and stores
 * each picker's result as a string in App.instance under its own key. Each picker is bound to its
 * own request code. That code routes a crop result in onActivityResult to the matching picker and
 * key, and also picks which picker to resume after a permission result. loadSavedImages draws the
 * stored values back into the pickers during onViewsReady, and clearSavedImages empties the five
 * keys once the screen is finishing. The OK button goes on to the result screen.
 */
package ir.drasaza.hamrahcard.activity.fund.registerdocs;

import app.fund.ui.FundRegisterHeaderActivity;

import app.util.AppUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.crop.ImageCropView;
import ir.drasaza.hamrahcard.activity.fund.registerresult.FundRegisterResultActivity;

public final class FundRegisterDocsActivity extends FundRegisterHeaderActivity {
    private ImageCropView shenasnamehPicker;
    private ImageCropView descPagePicker;
    private ImageCropView imagePicker;
    private ImageCropView nationalCardPicker;
    private ImageCropView signInPicker;
    /**
     * Request codes 100 to 104 tie each picker to its crop result and to its permission-resume
     * branch, so they must stay distinct from one another.
     */
    private final int shenasnamehRequestCode = 100;
    private final int descPageRequestCode = 101;
    private final int imageRequestCode = 102;
    private final int nationalCardRequestCode = 103;
    private final int signInRequestCode = 104;
    /**
     * Holds the view with id cropcrop, set through setCropImageView during initViews.
     */
    public ImageView cropImageView;

    public FundRegisterDocsActivity() {
    }

    private final void initViews() {
        shenasnamehPicker = (ImageCropView) this.findViewById(R.id.pickerShenasname);
        descPagePicker = (ImageCropView) this.findViewById(R.id.pickerDescPage);
        imagePicker = (ImageCropView) this.findViewById(R.id.pickerImage);
        this.setCropImageView((ImageView)this.findViewById(R.id.cropcrop));
        nationalCardPicker = (ImageCropView) this.findViewById(R.id.pickerNationalCard);
        signInPicker = (ImageCropView) this.findViewById(R.id.pickerSignInstance);
        View btnOK = this.findViewById(R.id.btnOk);
        FundRegisterDocsActivity activity = this;
        // The listener calls the static onOkClicked with the captured activity, which only
        // forwards to openResultScreen.
        btnOK.setOnClickListener(view -> onOkClicked(activity, view));
    }

    private static final void onOkClicked(FundRegisterDocsActivity activity, View it) {
        activity.openResultScreen();
    }

    private final void loadImage(String url, ImageCropView view) {
        // Each saved value is loaded through Glide and drawn into the picker's inner ImageView,
        // with corners rounded at a radius of 10 pixels.
        RequestBuilder requestBuilder = Glide.with(this)
                .load(url)
                .apply(
                        RequestOptions.bitmapTransform(new RoundedCorners(10)));
        requestBuilder.into(view.getImageView());
    }

    @Override
    protected void onViewsReady(Bundle savedInstanceState) {
        super.onViewsReady(savedInstanceState);
        // initViews must run before the bindings below and before loadSavedImages, because both
        // read the picker fields it fills.
        this.initViews();
        ImageCropView picker = this.shenasnamehPicker;
        // Each picker is given its own code and this activity; the same code is later matched in
        // onActivityResult and in onRequestPermissionsResult.
        picker.bindCropClick(this.shenasnamehRequestCode, this);
        picker = this.descPagePicker;
        picker.bindCropClick(this.descPageRequestCode, this);
        picker = this.imagePicker;
        picker.bindCropClick(this.imageRequestCode, this);

        picker = this.nationalCardPicker;
        picker.bindCropClick(this.nationalCardRequestCode, this);

        picker = this.signInPicker;
        picker.bindCropClick(this.signInRequestCode, this);

        // Redraws any values still stored from earlier results into the pickers.
        this.loadSavedImages();
    }

    @Override
    public View createContentView(ViewGroup parent) {
        return this.getLayoutInflater().inflate(R.layout.fund_register_doc_content, parent, false);
    }

    @Override
    public View createHeaderView(ViewGroup parent) {
        return this.getLayoutInflater().inflate(R.layout.merge_fund_register_header, parent, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code decides which picker parses the result and which key receives it; a
        // code not listed here leaves the stored values untouched.
        if (requestCode == this.shenasnamehRequestCode) {
            // String.valueOf turns whatever parseActivityResult returns into the stored string;
            // the key spellings here must match clearSavedImages and loadSavedImages exactly.
            App.instance.putString2("shenasnamhe_camera", String.valueOf(this.shenasnamehPicker.parseActivityResult(this.shenasnamehRequestCode, requestCode, resultCode, data)));
        } else if (requestCode == this.descPageRequestCode) {
            App.instance.putString2("image_description", String.valueOf(this.descPagePicker.parseActivityResult(this.descPageRequestCode, requestCode, resultCode, data)));
        } else if(requestCode==this.imageRequestCode) {
            App.instance.putString2("image_camera", String.valueOf(this.imagePicker.parseActivityResult(this.imageRequestCode, requestCode, resultCode, data)));
        } else if(requestCode==this.nationalCardRequestCode) {
            App.instance.putString2("image_national_card", String.valueOf(this.nationalCardPicker.parseActivityResult(this.nationalCardRequestCode, requestCode, resultCode, data)));
        } else if(requestCode==this.signInRequestCode) {
            App.instance.putString2("image_sign_in", String.valueOf(this.signInPicker.parseActivityResult(this.signInRequestCode, requestCode, resultCode, data)));
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The prefs are wiped only when this screen is left for good, so saved images outlast a
        // rotation but not the visit.
        if (this.isFinishing()) {
            this.clearSavedImages();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Continues only for request code 10005, when at least two results came back and the first
        // two both equal 0, the value of PackageManager.PERMISSION_GRANTED.
        if (requestCode == 10005 && grantResults.length > 1 && grantResults[0] == 0 && grantResults[1] == 0) {
            // Resume the picker that was waiting for the permissions
            if (AppUtils.lastRequestCode == this.shenasnamehRequestCode) {
                ImageCropView picker = this.shenasnamehPicker;
                picker.onPermissionResult(this.shenasnamehRequestCode, this);
            } else if (AppUtils.lastRequestCode == this.descPageRequestCode) {
                ImageCropView picker = this.descPagePicker;
                picker.onPermissionResult(this.descPageRequestCode, this);
            }else if (AppUtils.lastRequestCode == this.imageRequestCode) {
                ImageCropView picker = this.imagePicker;
                picker.onPermissionResult(this.imageRequestCode, this);
            }else if (AppUtils.lastRequestCode == this.nationalCardRequestCode) {
                ImageCropView picker = this.nationalCardPicker;
                picker.onPermissionResult(this.nationalCardRequestCode, this);
            }else if (AppUtils.lastRequestCode == this.signInRequestCode) {
                ImageCropView picker = this.signInPicker;
                picker.onPermissionResult(this.signInRequestCode, this);
            }

            // Reset to 0 after any granted 10005 result, matched or not, so a later grant cannot
            // resume the same picker again.
            AppUtils.lastRequestCode = 0;
        }

    }

    /**
     * Writes an empty string under all five keys rather than removing them; loadSavedImages then
     * reads these empty values, which equal its default.
     */
    public final void clearSavedImages() {
        App.instance.putString2("shenasnamhe_camera", "");
        App.instance.putString2("image_description", "");
        App.instance.putString2("image_camera", "");
        App.instance.putString2("image_national_card", "");
        App.instance.putString2("image_sign_in", "");
    }

    public final void loadSavedImages() {
        // A key absent from storage defaults to an empty string, which is passed to loadImage as
        // is.
        String savedShenasnameh = App.instance.getString("shenasnamhe_camera", "");
        loadImage(savedShenasnameh, shenasnamehPicker);

        String savedImage = App.instance.getString("image_camera", "");
        loadImage(savedImage, imagePicker);

        String savedDescription = App.instance.getString("image_description", "");
        loadImage(savedDescription, descPagePicker);

        String savedNationalCards = App.instance.getString("image_national_card", "");
        loadImage(savedNationalCards, nationalCardPicker);

        String savedSignIn = App.instance.getString("image_sign_in", "");
        loadImage(savedSignIn, signInPicker);
    }

    public final void openResultScreen() {
        // Opens the result screen without finishing this one, so the stored images are kept until
        // this activity itself finishes.
        FundRegisterResultActivity.start(this);
    }
    public final void setCropImageView(ImageView imageView){
        cropImageView=imageView;
    }

}
