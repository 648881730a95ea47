package com.bj58.opt.luna.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

@SuppressLint("SetJavaScriptEnabled")  
public class LunaWebView extends WebView  
{  
	public LunaWebView(Context context, String url, ProgressBar progressBar)
	{
		super(context);
		// Both clients share one progress bar, and either of them may show or hide it.
		this.setWebViewClient(new LunaWebViewClient(this, context, progressBar));
		this.setWebChromeClient(new LunaWebChromeClient(this, progressBar));
		this.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		this.getSettings().setAppCacheEnabled(false);
		this.getSettings().setDomStorageEnabled(false);
		this.getSettings().setDatabaseEnabled(false);
		this.getSettings().setJavaScriptEnabled(true);
		this.getSettings().setGeolocationEnabled(true);
		// Loading starts inside the constructor, so both clients and all settings must be set
		// before this call.
		this.loadUrl(url);
	}
}
