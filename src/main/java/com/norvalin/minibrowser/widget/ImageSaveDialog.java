/*
 * Shows a styled dialog whose save button asks the tab's web view to download the stored image URL
 * as image/jpeg. The three-argument constructor stores the activity, tab and URL. onCreate then
 * sets the layout, hides the button when the URL is null, and attaches the click listener only
 * when it is not null. With a null URL the dialog has no save action.
 */
package com.norvalin.minibrowser.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.tabcontoller.TabWebView;
import com.norvalin.minibrowser.ui.MainActivity;

public class ImageSaveDialog extends AlertDialog implements View.OnClickListener {

    MainActivity activity;
    TabWebView tabWebView;
    private Button saveButton;
    /**
     * May be null; in that case the save button is hidden and has no listener.
     */
    String imageUrl;

    /**
     * Used on its own, this leaves imageUrl null, so onCreate hides the save button.
     */
    public ImageSaveDialog(Context context, int theme) {
        super(context, theme);
    }


    public ImageSaveDialog(MainActivity context, TabWebView tab, String uri) {
        // Delegates to the theme constructor with the dialog's own style resource.
        this(context, R.style.save_image_dialog_style);
        this.activity = context;
        this.tabWebView = tab;
        imageUrl = uri;
    }


    private void setupButton() {
        // findViewById only finds the button after setContentView, which is why onCreate calls
        // this after setting the layout.
        saveButton = (Button) findViewById(R.id.save_image_id);

        saveButton.setVisibility((imageUrl == null)? View.GONE : View.VISIBLE);

    }

    private void setupClickListener() {
        if (imageUrl != null) {
            saveButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_image_id:
                tabWebView.downloadWithNetworkCheck(imageUrl, null,
                            "image/jpeg");
                break;
        }
        // Any click that reaches this method dismisses the dialog, including ids other than the
        // save button.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_save_image);
        setupButton();

        setupClickListener();
    }
}
