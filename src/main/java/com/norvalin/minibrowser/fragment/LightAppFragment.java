/*
 * Shows a paged drag-and-drop grid of light apps, filled first from the local table and then from
 * the server. loadData calls loadApps, which shows any cached rows at once, sets hasCache, and
 * always sends a request. LightAppResponseListener stores the reply and then calls updateApps or
 * showApps depending on hasCache. showApps treats a null adapter, which initViews creates, as a
 * failure and shows an exit dialog instead. LightAppHandler reloads through loadApps when it gets
 * message 108.
 */
package com.norvalin.minibrowser.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ca.laplanete.mobile.pageddragdropgrid.PagedDragDropGrid;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.adapters.LightAppAdapter;
import com.norvalin.minibrowser.common.CommonUtils;
import com.norvalin.minibrowser.controller.AppPreferences;
import com.norvalin.minibrowser.data.NetData.LightAppData;
import com.norvalin.minibrowser.data.NetData.LightData;
import com.norvalin.minibrowser.network.ApiClient;
import com.norvalin.minibrowser.network.ApiUrls;
import com.norvalin.minibrowser.network.RequestHelper;
import com.norvalin.minibrowser.ui.MainActivity;
import com.tendcloud.tenddata.TCAgent;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

public class LightAppFragment extends MainBaseFragment {
    /**
     * Passed to the adapter; message 108 on it runs loadApps again.
     */
    public Handler handler = new LightAppHandler(this);
    public LightAppAdapter adapter;
    List<LightAppData> lightApps;
    LightData lightData;
    private PagedDragDropGrid gridView;

    private List<LightAppData> cachedApps;
    /**
     * Set once cached rows have been shown; after that, server replies go through updateApps
     * instead of showApps.
     */
    boolean hasCache = false;

    /**
     * Copy of the base activity, set in initViews; while it is null, showExitDialog does nothing.
     */
    MainActivity hostActivity;

    final void showApps(List<LightAppData> appsList) {
        if (adapter == null) {
            showExitDialog();
            return;
        }

        // Duplicates are removed from the given list before the adapter receives it.
        CommonUtils.removeDuplicateApps(appsList);
        adapter.setApps(appsList);
        // Zero-padded yyyy-MM-dd strings compare in date order, so the event fires only when
        // today's date sorts after the stored one, and the stored date is then advanced to today.
        String standDate = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
        if (AppPreferences.getInstance(hostActivity).getLastUpdateDateOrDefault().compareTo(standDate) < 0) {
            AppPreferences.getInstance(hostActivity).setLastUpdateDate(standDate);
            // The event value is the item count of the first page, sent as a string.
            TCAgent.onEvent(hostActivity, "HomePaged_Darly", getPageItemCount()+"");
        }
    }

    final void updateApps(List<LightAppData> appsList) {
        CommonUtils.removeDuplicateApps(appsList);
        // Without a cache nothing is shown here; the listener calls showApps in that case.
        if (hasCache) {
            adapter.setApps(appsList);
        }
    }

    private View emptyView;

    private void findEmptyView() {
        emptyView = rootView.findViewById(R.id.empty_view);
    }

    final void loadApps() {
        // Reads every stored row; a null or empty result leaves hasCache false.
        cachedApps = LightAppData.queryAll();
        if (cachedApps != null && cachedApps.size() > 0) {
            hasCache = true;
            showApps(cachedApps);
        }
        // The request is sent even after the cache has been shown, so the reply can refresh the
        // grid.
        requestApps();
    }

    /**
     * Sends the saved etag with the device params; on first run the etag is empty.
     */
    private void requestApps() {
        Map<String, String> params = RequestHelper.getInstance().getDeviceParams();
        String etag = AppPreferences.getInstance(activity).getPrefs()
                .getString("right_fragment_app_etag", "");
        // The etag is the value LightAppResponseListener saved from the last reply that carried a
        // non-empty list.
        params.put("etag", etag);
        ApiClient.getInstance(hostActivity).get(hostActivity, ApiUrls.LIGHT_APP_URL, params,
                new LightAppResponseListener(this));
    }

    private void showExitDialog() {
        // 弹提示并退出
        if (hostActivity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
            builder.setTitle(getResources().getString(R.string.normal_tips));
            builder.setMessage(getResources().getString(R.string.url_not_support));
            builder.setPositiveButton(getResources().getString(R.string.dialog_yes), new ExitDialogClickListener(this));
            builder.create();
            // Not cancelable, so the button is the only way out, and it finishes the activity.
            builder.setCancelable(false);
            builder.show();
        }
    }

    @Override
    protected void loadData() {
        loadApps();
    }

    @Override
    protected void initViews() {
        // Copies the activity before the adapter and dialogs use hostActivity.
        hostActivity = activity;
        gridView = (PagedDragDropGrid) rootView.findViewById(R.id.gv_apps2);
        adapter = new LightAppAdapter(hostActivity, gridView, handler);
        gridView.setAdapter(adapter);
        findEmptyView();
    }

    @Override
    protected void setListeners() {
        emptyView.setOnClickListener(new LightAppClickListener(this));
    }

    public int getPageItemCount() {
        // Returns 0 before initViews has created the adapter.
        return adapter != null ? adapter.itemCountInPage(0) : 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        layoutResId = R.layout.layout_right_fragment_home2;
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
