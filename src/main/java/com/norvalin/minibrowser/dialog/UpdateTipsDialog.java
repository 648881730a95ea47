/*
 * Activity that shows an available update. It reads a CheckVersionData from the "UpdateData"
 * intent extra, shows the package size after a localized label along with the release notes, and
 * offers cancel and download buttons. onCreate must bind the views before showVersionInfo and
 * bindListeners, since both use the view fields. DownloadClickListener reads versionData straight
 * from this activity.
 */
package com.norvalin.minibrowser.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.data.NetData.CheckVersionData;

public class UpdateTipsDialog extends Activity {


    private TextView sizeView, logsView;
    private Button cancelButton, downloadButton;
    /**
     * Package-private so DownloadClickListener can read the download URL. It is null when the
     * intent has no "UpdateData" extra.
     */
    CheckVersionData versionData;


    private void bindViews() {
        sizeView = (TextView)findViewById(R.id.text_new_release_size);
        logsView = (TextView)findViewById(R.id.text_new_release_logs);
        cancelButton = (Button)findViewById(R.id.button_cancel);
        downloadButton = (Button)findViewById(R.id.button_download);
    }

    private void bindListeners() {
        cancelButton.setOnClickListener(new FinishClickListener(this));
        downloadButton.setOnClickListener(new DownloadClickListener(this));
    }

    private void showVersionInfo() {
        // Without version data, both text views keep the text from the layout.
        if (versionData != null) {
            String sizeStr = getResources().getString(R.string.update_tips_apk_size) + versionData.getSize();
            sizeView.setText(sizeStr);
            logsView.setText(versionData.getLogs());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_tips);
        LinearLayout layout = (LinearLayout)findViewById(R.id.ll_new_version_container);
        // Posted so the width is set once the container has layout params.
        layout.post(new TipsLayoutRunnable(this, layout));
        versionData = (CheckVersionData)getIntent().getSerializableExtra("UpdateData");
        bindViews();
        showVersionInfo();
        bindListeners();
    }


}
