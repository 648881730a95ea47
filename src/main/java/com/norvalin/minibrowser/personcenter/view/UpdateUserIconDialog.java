/*
 * Bottom-anchored dialog offering three actions for changing the avatar: take a photo, pick a
 * picture, or cancel. Each button gets a listener that keeps a reference to this dialog, so it can
 * use its context and dismiss it.
 */
package com.norvalin.minibrowser.personcenter.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.norvalin.minibrowser.R;

/**
 * Description: 头像修改对话框
 */
public class UpdateUserIconDialog extends AlertDialog {

    /**
     * Package-visible so the listeners can use it; the camera action only works when this is an
     * Activity.
     */
    Context context;

    public UpdateUserIconDialog(final Context context) {
        super(context);
        this.context = context;
    }

    public int getLayoutId() {
        return R.layout.layout_picker_icon;
    }

    public void initViews(final View view) {
        // Full width and anchored to the bottom, like SexPickerDialog.
        getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        // The ids are looked up on the inflated view, so the layout must contain all three or this
        // throws a NullPointerException.
        view.findViewById(R.id.view_id_action_photograph).setOnClickListener(new CameraClickListener(this));
        view.findViewById(R.id.view_id_action_picture).setOnClickListener(new GalleryClickListener(this));
        view.findViewById(R.id.view_id_action_cancel).setOnClickListener(new CancelClickListener(this));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound right after setContentView, since they exist only once the layout is
        // inflated.
        View layout = getLayoutInflater().inflate(getLayoutId(), null);
        setContentView(layout);
        initViews(layout);
    }
}
