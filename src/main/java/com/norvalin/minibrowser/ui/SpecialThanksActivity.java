/*
 * Static credits screen that sets its title and fills two text columns with fixed names.
 */
package com.norvalin.minibrowser.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.norvalin.minibrowser.R;

public class SpecialThanksActivity extends TitleBarActivity {
	private TextView leftNamesView, rightNamesView;

	private void initTitleBar() {
		setLeftText(this.getResources().getString(R.string.special_thanks));
		bindLeftDefault();
	}

	/**
	 * Fills the two columns of thanked names.
	 */
	private void initNames() {
		leftNamesView = (TextView) findViewById(R.id.special_thanks_names_left);
		rightNamesView = (TextView) findViewById(R.id.special_thanks_names_right);
		// Each column holds five names joined by four spaces, built in code rather than taken from
		// resources.
		StringBuilder leftNames = new StringBuilder();
		StringBuilder rightNames = new StringBuilder();
		leftNames.append("Maple").append("    ").append("Cloud").append("    ").append("River")
				.append("    ").append("Stone").append("    ").append("Pine");
		rightNames.append("Willow").append("    ").append("Brook").append("    ").append("Ember")
				.append("    ").append("Frost").append("    ").append("Harbor");
		leftNamesView.setText(leftNames);
		rightNamesView.setText(rightNames);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_special_thanks);
		initTitleBar();
		initNames();
	}
}
