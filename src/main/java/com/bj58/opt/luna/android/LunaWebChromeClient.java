package com.bj58.opt.luna.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

class LunaWebChromeClient extends WebChromeClient 
{  
	final LunaWebView webView; 
	private final ProgressBar progressBar;  
	
	LunaWebChromeClient(LunaWebView webView, ProgressBar progressBar)
	{  
		this.webView = webView;  
		this.progressBar = progressBar;  
	}  
   
	@Override
	public void onGeolocationPermissionsShowPrompt(final String origin,
			final GeolocationPermissions.Callback callback)
	{  
        // Each geolocation request asks the user, and the requesting origin is shown in the
        // message.
        new AlertDialog.Builder(webView.getContext())
            .setMessage("是否允许 " + origin + " 获取您的位置信息？")
            .setPositiveButton("允许", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // Passing false as the third argument means the answer is not retained, so
                    // later requests prompt again.
                    callback.invoke(origin, true, false);
                }
            })
            .setNegativeButton("拒绝", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    callback.invoke(origin, false, false);
                }
            })
            .setOnCancelListener(new DialogInterface.OnCancelListener()
            {
                @Override
                public void onCancel(DialogInterface dialog)
                {
                    // Dismissing the dialog counts as a refusal, so the callback is answered on
                    // every path.
                    callback.invoke(origin, false, false);
                }
            })
            .show();
    } 
  
	@Override
    public void onProgressChanged(WebView view, int progress)
	{  
		// The bar is hidden here only when progress is exactly 80; onPageFinished in
		// LunaWebViewClient also hides it.
		if (progress == 80)
        {  
            if (progressBar.getVisibility() == View.VISIBLE)
            {  
            	progressBar.setVisibility(View.GONE);  
            }  
        }   
    }  
}
