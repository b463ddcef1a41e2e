/*
 * Shows tracking results for the postal code passed in the "PostalCode" extra. onContentReady
 * calls loadTracking, which shows a progress dialog and calls trackPostal. A response fills the
 * RecyclerView through PostalTrackingAdapter; a status or failure reply closes the dialog and
 * shows the message as a service error. The postal code is read from the intent once, on first
 * use, and then reused.
 */
package ir.drasaza.hamrahcard.activity.post;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tracking.PostalTrackingAdapter;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseTitleActivity;
import ir.drasaza.hamrahcard.models.request.ReqPostalTracking;
import ir.drasaza.hamrahcard.models.response.ResPostalTracking;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.internal.Intrinsics;

public final class PostalTrackingListActivity extends BaseTitleActivity {

    /**
     * Kotlin Lazy defers reading the intent until first use, because the activity's intent is not
     * yet set while fields are initialized. The value read then is cached for every later
     * getPostalCode call.
     */
    private final Lazy postalCode = LazyKt.lazy(() -> (readPostalCode(this)));

    private static final String readPostalCode(PostalTrackingListActivity activity){
        return activity.getIntent().getStringExtra("PostalCode");
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_postal_tracking_list;
    }

    @Override
    protected void onContentReady(Bundle savedInstanceState) {
        super.onContentReady(savedInstanceState);
        loadTracking();
    }

    private final void loadTracking(){
        showProgressDialog();

        String code = getPostalCode();
        // A missing extra produces a null request rather than a ReqPostalTracking that holds null.
        Service.getInstance().trackPostal(this , code != null ? new ReqPostalTracking(code) : null, new ApiResultListener() {
            @Override
            public void onStatus(String message, Integer integer, String title, String status) {
                dismissProgressDialog();
                // String.valueOf turns a null message into the text "null" instead of throwing.
                showServiceError((String.valueOf(message)),true);
            }

            @Override
            public void onFailure(String errorCode, Throwable throwable) {
                dismissProgressDialog();
                showServiceError(String.valueOf(errorCode),true);
            }

            public void onTrackingLoaded(ResPostalTracking resPostalTracking, RootResponse root) {
                // Rejects a null response with an exception that names the parameter "response".
                Intrinsics.checkNotNullParameter(resPostalTracking,"response");

                dismissProgressDialog();

                RecyclerView r= (RecyclerView)findViewById(R.id.recyclerView_postal_tracking_list);
                // A new LinearLayoutManager and adapter are set on every load, replacing any list
                // shown before.
                r.setLayoutManager(new LinearLayoutManager(PostalTrackingListActivity.this));
                r.setAdapter(new PostalTrackingAdapter(resPostalTracking));
            }

            @Override
            public void onResponse(Object response, RootResponse root) {
                onTrackingLoaded((ResPostalTracking) response, root);
            }
        });
    }

    public final String getPostalCode(){
        // The first call runs readPostalCode; later calls return the cached value, which may be
        // null.
        return (String)this.postalCode.getValue();
    }
}
