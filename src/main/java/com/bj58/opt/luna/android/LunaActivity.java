package com.bj58.opt.luna.android;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

public class LunaActivity extends android.support.v4.app.FragmentActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// 封装启动参数
		Intent intent = getIntent();
		// The caller must put the config under the key "CONFIG"; getParcelableExtra returns null
		// when that extra is absent.
		LunaConfig config = intent.getParcelableExtra("CONFIG");	

		if (getActionBar() != null) {
            // The title is set only when an action bar exists. "同城生活" is used only when the config
            // title is null.
            if (config.getTitle() != null)
            {
                setTitle(config.getTitle());
            }
            else
            {
                setTitle("同城生活");
            }
		}
	
		// WebView 容器
		FrameLayout layout = new LunaLayout(this, config);
		setContentView(layout);
	}
}
