package com.bj58.opt.luna.android;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class LunaFragment extends Fragment{
	private String url;
	private ProgressBar progressBar;
	private FrameLayout container;  
    private WebView webView;

	/**
	 * The framework recreates the fragment with this constructor, so url then comes from the
	 * arguments bundle.
	 */
	public LunaFragment(){
	}

	/**
	 * The url is kept in the arguments as well as the field so that it survives recreation.
	 */
	public LunaFragment(String url){
		this.url = url;
		Bundle args = new Bundle();
		args.putString("url", url);
		setArguments(args);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		// If the view is created again, the previous WebView is destroyed before it is replaced.
		if(webView != null){
			webView.destroy();
		}
		if(url == null && getArguments() != null){
			url = getArguments().getString("url");
		}
		
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		progressBar = new ProgressBar(this.getActivity());
        progressBar.setLayoutParams(params);
        progressBar.setVisibility(View.VISIBLE);
        
        this.container = new FrameLayout( this.getActivity() ); 
        webView = new LunaWebView(this.getActivity(), url, progressBar); 
		       
        this.container.addView( webView );  
        // The progress bar is added after the WebView so that it draws on top, centred.
        this.container.addView(progressBar);
        
        return this.container;
	}
}
