/*
 * Shows either a login prompt or the alias of the logged-in user. refreshUserState switches
 * between the two and runs from initViews, from each onResume and after the profile editor returns
 * RESULT_OK. Tapping the avatar opens EditUserInfoActivity with request code 10001, but only when
 * the user is logged in.
 */
package com.norvalin.minibrowser.personcenter;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.personcenter.view.ActionBarLayout;
import com.norvalin.minibrowser.personcenter.view.LoadingDialog;

public class PersonCenterActivity extends BaseActivity implements View.OnClickListener {

	private TextView loginPromptView, userNameText;
	private LinearLayout userInfoLayout;

	/**
	 * If the user is logged in but the alias is null or empty, neither view changes, so whatever
	 * was visible before stays visible.
	 */
	private void refreshUserState() {
		if (userSession.isLoggedIn()) {
			if (userSession.getAlias() != null && !userSession.getAlias().equals("")) {
				loginPromptView.setVisibility(View.GONE);
				userInfoLayout.setVisibility(View.VISIBLE);
				userNameText.setText(userSession.getAlias());
			}
		}
		if (!userSession.isLoggedIn()) {
			loginPromptView.setVisibility(View.VISIBLE);
			userInfoLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_personcenter);
	}

	@Override
	protected void initViews() {
		loginPromptView = (TextView) findViewById(R.id.login_button);
		actionBar = (ActionBarLayout) findViewById(R.id.txtTitle);
		userInfoLayout = (LinearLayout) findViewById(R.id.userinfo_layout);
		userNameText = (TextView) findViewById(R.id.user_name_text);
		refreshUserState();
	}

	@Override
	protected void initData() {
		if (actionBar != null) {
			actionBar.setTitle(getResources().getString(R.string.personnal));
			// Avatar taps go to onClick, which matches them by the id title_avatar.
			actionBar.setAvatarClickListener(this);
		}
	}

	@Override
	protected void initListeners() {
		LoadingDialog.create(this, getString(R.string.loading), true);
		loginPromptView.setOnClickListener(new PersonCenterLoginClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 10001 matches the request code used in onClick.
		if (requestCode == 10001) {
			if (resultCode == RESULT_OK) {
				refreshUserState();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_avatar:
			if (userSession.isLoggedIn()) {
				Intent intent = new Intent(this, EditUserInfoActivity.class);
				startActivityForResult(intent, 10001);
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		// Runs before super.onResume, which then sets the action bar avatar or menu.
		refreshUserState();
		super.onResume();
	}
}
