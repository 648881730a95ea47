/*
 * Bottom-anchored dialog that lets the user choose a sex on a wheel. The current choice lives in
 * selectedSex: it starts from UserSession, SexWheelListener overwrites it as the wheel moves, and
 * ConfirmClickListener sends it to the edit-profile activity's handler. The wheel's starting
 * position is derived from the stored value when the dialog is created.
 */
package com.norvalin.minibrowser.personcenter.view;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.personcenter.EditUserInfoActivity;
import com.norvalin.minibrowser.personcenter.util.UserSession;
import com.norvalin.minibrowser.personcenter.whellview.WheelView1;

import java.util.Arrays;

/**
 * Description: 性别选择对话框
 */
public class SexPickerDialog extends AlertDialog {

    private TextView confirmButton;

    /**
     * Package-visible so the wheel and confirm listeners can write and read it.
     */
    String selectedSex;

    EditUserInfoActivity activity;

    private String[] options;

    private UserSession session;

    public SexPickerDialog(final EditUserInfoActivity activity) {
        super(activity);
        this.activity = activity;
        session = UserSession.getInstance(activity);
        selectedSex = session.getSex();
        // Index 0 is the "boy" string and index 1 the other option; the selection logic below
        // relies on this order.
        options = new String[]{activity.getString(R.string.boy), activity.getString(R.string.gay)};
    }

    public int getLayoutId() {
        return R.layout.layout_picker_sex;
    }

    public void initViews(final View view) {
        // Full width and anchored to the bottom of the screen.
        getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().getAttributes().gravity = Gravity.BOTTOM;

        WheelView1 wheelView = (WheelView1) findViewById(R.id.view_id_wheel_sex_picker);
        wheelView.setOffset(1);
        wheelView.setItems(Arrays.asList(options));
        wheelView.setOnWheelListener(new SexWheelListener(this));

        confirmButton = (TextView) findViewById(R.id.view_id_picker_confirm);
        confirmButton.setOnClickListener(new ConfirmClickListener(this));

        // Re-read here so the value sent on confirm matches what is stored when the dialog is
        // created.
        selectedSex = session.getSex();

        // Any stored value other than the "boy" string, including the empty default, starts the
        // wheel on the second option.
        if (session.getSex().equals(activity.getString(R.string.boy))) {
            wheelView.setSeletion(0);
        } else {
            wheelView.setSeletion(1);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent so the dialog window supplies the layout parameters.
        View layout = getLayoutInflater().inflate(getLayoutId(), null);
        setContentView(layout);
        initViews(layout);
    }
}
