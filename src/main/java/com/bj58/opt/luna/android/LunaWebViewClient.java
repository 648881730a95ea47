package com.bj58.opt.luna.android;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

class LunaWebViewClient extends WebViewClient
{
	final LunaWebView webView;
	private final Context context;
	private final ProgressBar progressBar; 
	
	LunaWebViewClient(LunaWebView webView, Context context, ProgressBar progressBar)
	{
		this.webView = webView;
		this.context = context;
        this.progressBar = progressBar; 
	}
	
	@Override
	public void onPageFinished(WebView view, String url)
	{
        if (progressBar.getVisibility() == View.VISIBLE)
        {
            progressBar.setVisibility(View.GONE);
        }
	}	
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		// The bar is shown again for every page start, including navigation inside this WebView.
		if (progressBar.getVisibility() == View.GONE)
		{
			progressBar.setVisibility(View.VISIBLE);
		}
	}
	
    @Override  
    public boolean shouldOverrideUrlLoading(WebView view, String url)  
    {  
    	// Returning false lets this WebView load the url itself; returning true means the url was
    	// handled here.
    	boolean bOverride = false;
    	
    	// http
    	if(url.startsWith("http:"))
    	{
            // Listed hosts always stay in the current WebView, even when switching between .shtml
            // and other pages.
            if (url.startsWith("http://jing.cityapp.example") ||
            	url.startsWith("http://jump.smart.cityapp.example") ||
            	url.startsWith("http://jump.portal.cityapp.example") ||
            	url.startsWith("http://i.m.cityapp.example/")) 
            {  
                // 白名单地址由当前 WebView 直接加载
                ;  
            }
            else
            {
            	String currentUrl = view.getUrl();
            	// 仅在 .shtml 页面与非 .shtml 页面之间跳转时，用新的 Fragment 打开
            	if(currentUrl != null && 
            		!currentUrl.startsWith("http://jump.portal.cityapp.example") &&
            		(currentUrl.contains(".shtml") ^ url.contains(".shtml") ))
            	{
            		FragmentManager fm = ((FragmentActivity)context).getSupportFragmentManager();
            		FragmentTransaction ft = fm.beginTransaction();
            		LunaFragment fragment = new LunaFragment(url);
            		
            		// Every added fragment gets the tag "last", and a visible one is hidden before
            		// the next is added.
            		Fragment last = fm.findFragmentByTag("last");
            		if (last != null && last.isVisible()) {
            			ft.hide(last);
            		}            	
            		// This id must equal the one LunaLayout sets on its container.
            		ft.add(0x58585858, fragment, "last");
            		ft.show(fragment);       		           
            		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            		// The back stack entry lets Back remove this fragment and show the hidden one
            		// again.
            		ft.addToBackStack(null);
            		ft.commit();
            		bOverride = true;
            	}
            }
    	}
    	// sms or tel
    	else if(url.startsWith("sms:") || url.startsWith("tel:"))
    	{
    		// sms: and tel: links open another app; every other scheme falls through to the
    		// WebView.
    		Intent  intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
            bOverride = true;    			
    	}	
    	return bOverride;    	
    }
}
