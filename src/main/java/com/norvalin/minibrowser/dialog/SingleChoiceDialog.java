/*
 * Three-option picker dialog for the search setting. On creation it ticks the row that matches
 * AppSettings.getCustomSearch and gives each row its own listener. Each row listener dismisses the
 * dialog and reports its position (0, 1 or 2) to the listener set through setItemSelectedListener.
 * A listener set after construction still receives clicks, because the row listeners read the
 * field at click time.
 */
package com.norvalin.minibrowser.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.controller.AppSettings;

public class SingleChoiceDialog extends Dialog {
    private Context context;
    /**
     * Package-private so the row listeners can read it. It may be null, and they check for that.
     */
    AdapterView.OnItemSelectedListener itemSelectedListener;

    public SingleChoiceDialog(Context context) {
        super(context, R.style.dialog_style);
        this.context = context;
        create();
    }


    public void bindClickListeners() {
        findViewById(R.id.search_auto).setOnClickListener(new FirstOptionClickListener(this));

        findViewById(R.id.search_baidu).setOnClickListener(new SecondOptionClickListener(this));

        findViewById(R.id.search_google).setOnClickListener(new ThirdOptionClickListener(this));
    }

    /**
     * Turns a stored choice into ticks: 1 ticks the second row, 2 the third, and any other value,
     * including 0, the first. Example: a stored 5 shows the first row ticked.
     */
    public void showChoice(int choice) {

        switch (choice) {
            case 1 :
                ((ImageView)findViewById(R.id.chooseAutoIcon)).setImageResource(R.drawable.choice_unchecked);
                ((ImageView)findViewById(R.id.chooseGoogleIcon)).setImageResource(R.drawable.choice_unchecked);
                ((ImageView)findViewById(R.id.chooseBaiduIcon)).setImageResource(R.drawable.choice_checked);
                break;
            case 2 :
                ((ImageView)findViewById(R.id.chooseBaiduIcon)).setImageResource(R.drawable.choice_unchecked);
                ((ImageView)findViewById(R.id.chooseAutoIcon)).setImageResource(R.drawable.choice_unchecked);
                ((ImageView)findViewById(R.id.chooseGoogleIcon)).setImageResource(R.drawable.choice_checked);
                break;
            default:
                ((ImageView)findViewById(R.id.chooseAutoIcon)).setImageResource(R.drawable.choice_checked);
                ((ImageView)findViewById(R.id.chooseBaiduIcon)).setImageResource(R.drawable.choice_unchecked);
                ((ImageView)findViewById(R.id.chooseGoogleIcon)).setImageResource(R.drawable.choice_unchecked);
                break;
        }
    }

    public void setItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    @Override
    public void create() {
        setContentView(R.layout.dialog_single_choice);
        // This runs inside the constructor, so the ticks show the setting at that moment. Calling
        // showChoice again updates them.
        showChoice(AppSettings.getInstance(context).getCustomSearch());
        bindClickListeners();
    }

}
