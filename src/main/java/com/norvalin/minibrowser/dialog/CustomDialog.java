/*
 * Builder collects a style, a title, a message, an optional content view, and button texts with
 * their listeners. create inflates R.layout.custom_dialog, fills or hides each part, and attaches
 * listener objects that hold both the builder and the new dialog. Any part whose text is null is
 * hidden, and the whole button bar is hidden when neither button has text. Setters may be called
 * in any order before create; only values present at create time are used.
 */
package com.norvalin.minibrowser.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norvalin.minibrowser.R;

/**
 * Dialog built by {@link Builder}: a title, a message or a content view, and up to two buttons.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        /**
         * This default theme is used unless setStyle is called before create.
         */
        private int style = R.style.custom_dialog_style;
        private String title;
        private String message;
        private View contentView;
        private String positiveButtonText;
        private String negativeButtonText;
        DialogInterface.OnClickListener positiveButtonClickListener;
        DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * The int overloads resolve the string resource through the builder's context when they
         * are called, not when the dialog is shown.
         */
        public Builder setTitle(int title) {
            return setTitle(context.getString(title));
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            return setMessage(context.getString(message));
        }

        public Builder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        /**
         * This is the same as setContentView on the builder; it does not set the dialog's window
         * content.
         */
        public Builder setView(View view) {
            return setContentView(view);
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = text;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getString(text), listener);
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = text;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getString(text), listener);
        }

        public CustomDialog create() {
            CustomDialog dialog = new CustomDialog(context, style);
            // The layout is inflated without a parent, so the layout_ attributes on its root are
            // ignored, and setContentView supplies the window's own parameters.
            View layout = LayoutInflater.from(context).inflate(R.layout.custom_dialog, null);
            TextView titleView = (TextView) layout.findViewById(R.id.custom_dialog_title);
            TextView messageView = (TextView) layout.findViewById(R.id.custom_dialog_message);
            FrameLayout content = (FrameLayout) layout.findViewById(R.id.custom_dialog_content);
            show(titleView, title);
            show(messageView, message);
            // An extra view fills the width and wraps its height. Without one, the container is
            // set to GONE so it leaves no empty gap.
            if (contentView != null) {
                content.addView(contentView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                content.setVisibility(View.GONE);
            }
            TextView positive = (TextView) layout.findViewById(R.id.custom_dialog_positive);
            TextView negative = (TextView) layout.findViewById(R.id.custom_dialog_negative);
            // A button is wired only when it shows text. If no listener was given,
            // DismissButtonListener is used in place of PositiveButtonListener.
            if (show(positive, positiveButtonText)) {
                positive.setOnClickListener(positiveButtonClickListener != null
                        ? new PositiveButtonListener(this, dialog) : new DismissButtonListener(this, dialog));
            }
            if (show(negative, negativeButtonText)) {
                negative.setOnClickListener(negativeButtonClickListener != null
                        ? new NegativeButtonListener(this, dialog) : new DismissButtonListener(this, dialog));
            }
            // With neither button text set, the whole buttons row is hidden, not just the two
            // buttons, so no empty bar remains.
            if (positiveButtonText == null && negativeButtonText == null) {
                layout.findViewById(R.id.custom_dialog_buttons).setVisibility(View.GONE);
            }
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Returns whether the view is now shown, so create knows whether to wire a listener. null
         * hides the view as GONE, while an empty string still shows an empty view.
         */
        private static boolean show(TextView view, String text) {
            if (text == null) {
                view.setVisibility(View.GONE);
                return false;
            }
            view.setText(text);
            return true;
        }
    }
}
