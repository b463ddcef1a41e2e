/*
 * Shows the app version list. onViewsReady binds the views, shows the installed version name,
 * attaches a RecyclerView adapter that builds VersionViewHolder rows, and starts loadVersions.
 * loadVersions shows a progress dialog and requests the list from the service. Success closes the
 * dialog and passes the versions to showVersions, which adds them to the adapter or shows the
 * empty-state container when the list is empty. Status and failure callbacks go to the shared web
 * service error handling.
 */
package ir.drasaza.hamrahcard.activity;

import app.adapters.AbstractListAdapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.entity.Version;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.models.response.VersionsList;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;

import java.util.List;

public class VersionsListActivity extends BaseTitleActivity {

    TextView versionText;
    TextView titleText;
    View updatedMessageContainer;
    RecyclerView recyclerView;

    /**
     * Shows the message container and hides the list. onViewsReady hides the container at first,
     * so it appears only for an empty response.
     */
    private void showEmptyState() {
        updatedMessageContainer.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * The list is assumed non-null. With three versions the adapter gets all three and the list
     * stays visible; with zero, showEmptyState runs.
     */
    private void showVersions(List<Version> versions) {
        if (versions.size() > 0) {
            getVersionAdapter().addItems(versions);
        } else {
            showEmptyState();
        }
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, VersionsListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.versions_list_activity;
    }

    @Override
    protected void onViewsReady(Bundle savedInstanceState) {
        super.onViewsReady(savedInstanceState);

        versionText = findViewById(R.id.textYourVersion);
        titleText = findViewById(R.id.textActivityTitle);
        updatedMessageContainer = findViewById(R.id.updatedMessageContainer);
        recyclerView = findViewById(R.id.recyclerView);

        versionText.setText(getString(R.string.yourVersion, App.instance.getVersionName()));
        titleText.setText(getActivityLabel());

        // Hidden until a response proves the list is empty, so it does not flash while loading.
        updatedMessageContainer.setVisibility(View.GONE);

        // Anonymous adapter whose only job is to create a VersionViewHolder for each row, with
        // this activity as its context.
        AbstractListAdapter adapter = new AbstractListAdapter(recyclerView) {
            @Override
            protected BaseViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
                return new VersionViewHolder(VersionsListActivity.this, viewGroup);
            }
        };

        recyclerView.setAdapter(adapter);

        loadVersions();
    }

    /**
     * The cast holds because onViewsReady always sets an AbstractListAdapter on this RecyclerView;
     * calling this before then returns null.
     */
    public AbstractListAdapter getVersionAdapter() {
        return (AbstractListAdapter) recyclerView.getAdapter();
    }

    /**
     * The progress dialog is closed in handleVersions on success; on error it is left to
     * handleWebServiceError.
     */
    public void loadVersions() {
        showProgressDialog();

        Service.getInstance(). getVersions(this, new ApiResultListener() {
            @Override
            public void onStatus(String status, Integer interval, String description,String operation) {
                // The final true is passed to the shared error handler for both status and failure
                // errors.
                handleWebServiceError(status, interval, description, operation, true);
            }

            @Override
            public void onResponse(Object response, RootResponse rootResponse) {
                handleVersions((VersionsList)response, rootResponse);
            }

            @Override
            public void onFailure(String error, Throwable t) {
                handleWebServiceError(error, t, true);
            }

            public void handleVersions(VersionsList response, RootResponse rootResponse) {
                dismissProgressDialog();

                // The response is assumed non-null; a null list would make showVersions throw on
                // size.
                List<Version> versions = response.getList();

                VersionsListActivity.this.showVersions(versions);
            }
        });

    }

    public static class VersionViewHolder extends AbstractListAdapter.BaseViewHolder {

        TextView nameText;
        TextView dateText;
        TextView changeLogText;

        public VersionViewHolder(Activity activity, ViewGroup viewGroup) {
            super(activity, R.layout.row_version_item, viewGroup);
        }

        /**
         * Views are looked up again on every bind rather than cached in the constructor. The
         * version name is set through the versionPlaceholder format string, followed by the
         * release date and the change log.
         */
        @Override
        protected void renderItem(Activity activity, View itemView, Object item) {
            nameText = itemView.findViewById(R.id.textVersion);
            dateText = itemView.findViewById(R.id.textReleaseDate);
            changeLogText = itemView.findViewById(R.id.textChangeLog);

            Version version = (Version)item;

            nameText.setText(activity.getString(R.string.versionPlaceholder, version.getVersionName()));
            dateText.setText(version.getPersianReleaseDate());
            changeLogText.setText(version.getChangeLog());
        }

    }

}
