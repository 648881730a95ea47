/*
 * Decides on each launch whether to show a splash image or a three-page swipe guide, and keeps a
 * static recommendation result for other code to query. onCreate first asks the server for
 * recommendations unless the preferences say they were already fetched. It then builds a start
 * marker from the channel. If the stored marker matches and a network is present, it shows the
 * splash image. With no network it shows a different splash for a shorter delay. Otherwise it
 * shows the guide pages.
 */
package com.norvalin.minibrowser.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.data.NetData.RecommendData;
import com.norvalin.minibrowser.common.NetworkChecker;
import com.norvalin.minibrowser.controller.AppPreferences;
import com.norvalin.minibrowser.network.ApiClient;
import com.norvalin.minibrowser.network.ApiUrls;
import com.norvalin.minibrowser.network.RequestHelper;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.Map;

public class SplashActivity extends Activity {
	/**
	 * Receives the empty messages that onCreate posts with a delay after a splash image is shown.
	 */
	public Handler handler=new SplashHandler(this) ;
    private ImageView splashImage;
    private ViewPager viewPager;
    private ViewGroup dotContainer ;
    private ViewGroup guideLayout ;
    ArrayList<View> pageViews;  
    private ImageView dotImage;  
    ImageView[] dots;   
    /**
     * Set in onCreate before hasStartedBefore is first called, so the comparison uses the current
     * channel's marker.
     */
    private String firstStartValue="" ;
    /**
     * Static, so the value is shared by every instance of this activity. hasRecommendData reads it
     * under the class lock.
     */
    public static   RecommendData recommendData;
    Button button ;
    /**
     * True only when data is present and its list holds at least one entry.
     */
    public static synchronized boolean hasRecommendData() { 
        return recommendData!=null&&recommendData.recommendedList.size()>0 ;
    }
    @Override  
    public void onPause() {  
        super.onPause();  
        TCAgent.onPause(this);    
        TCAgent.onPageEnd(this, "SplashActivity");
    }  
    @Override  
    public void onResume() {  
        super.onResume();  
        TCAgent.onResume(this);
        TCAgent.onPageStart(this, "SplashActivity");
    } 
    
    private void initGuidePages()
    {
		LayoutInflater inflater = getLayoutInflater();

		pageViews = new ArrayList<View>();
		pageViews.add(inflater.inflate(R.layout.fragment_guide1, null));
		pageViews.add(inflater.inflate(R.layout.fragment_guide2, null));
		pageViews.add(inflater.inflate(R.layout.fragment_guide3, null));

		// One dot per page, so dots[i] lines up with page i for the page-change listener.
		dots = new ImageView[pageViews.size()];

		guideLayout = (ViewGroup) inflater.inflate(R.layout.activity_guide,
				null);
		dotContainer = (ViewGroup) guideLayout.findViewById(R.id.v_dots);
		viewPager = (ViewPager) guideLayout.findViewById(R.id.vp_guides);

		for (int i = 0; i < pageViews.size(); i++) {
			dotImage = new ImageView(SplashActivity.this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(15, 0, 15, 0);
			dotImage.setLayoutParams(params);

			dots[i] = dotImage;

			// Only the first dot starts marked, matching the pager's first page.
			if (i == 0) {
				dots[i].setBackgroundResource(R.drawable.dot);
			} else {
				dots[i].setBackgroundResource(R.drawable.not_dot);
			}

			dotContainer.addView(dots[i]);
		}

		// The guide layout replaces the content view before the adapter and listener are attached
		// to its pager.
		setContentView(guideLayout);
		viewPager.setAdapter(new GuidePagerAdapter(SplashActivity.this));
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(SplashActivity.this));
    }
  
     
    
    /**
     * Skips the request once the preference flag is set. The response goes to RecommendCallback.
     */
    private void fetchRecommendData() {
        if (!AppPreferences.getInstance(this).isRecommendFetched()) {
            Map<String, String> params = RequestHelper.getInstance().getDeviceParams();
            ApiClient.getInstance(this).postForm(ApiUrls.RECOMMENDEDS_URL, params,
                    new RecommendCallback(this));
        }
    }
    // True when the stored start marker matches the current one
    private boolean hasStartedBefore(){ 
        return firstStartValue.equals(AppPreferences.getInstance(this).getPrefs()
                .getString("is_first_start", ""));
    }
    /**
     * Writes the same "pref_" plus channel marker that hasStartedBefore compares, so a later
     * launch on the same channel takes the splash path. commit writes synchronously.
     */
    final void saveFirstStart() {
        SharedPreferences.Editor editor = AppPreferences.getInstance(this).getEditor();
        editor.putString("is_first_start",
                "pref_" + RequestHelper.getInstance().getChannel(this));
        editor.commit();
    }
    
    
	@Override  
    public void onCreate(Bundle savedInstanceState) {
	    // Must run before any setContentView call below.
	    super.requestWindowFeature(Window.FEATURE_NO_TITLE);  
        super.onCreate(savedInstanceState);
        fetchRecommendData() ;
        // For channel "abc" this is "pref_abc". A marker saved under another channel won't match,
        // so that launch is treated as a first start.
        firstStartValue = "pref_" + RequestHelper.getInstance().getChannel(SplashActivity.this);         
        if (hasStartedBefore() && (NetworkChecker.getNetworkType(SplashActivity.this) != -1)) {
             
            setContentView(R.layout.activity_splash);
            splashImage=(ImageView)findViewById(R.id.splashimasge);
            splashImage.setBackgroundResource(R.drawable.bookmarks_add);
            handler.sendEmptyMessageDelayed(1000, 1000);            
        }else{
            // A network type of -1 means no network here, whether or not the app has started
            // before.
            if (!(NetworkChecker.getNetworkType(SplashActivity.this) != -1)) {
                setContentView(R.layout.activity_splash);
                splashImage = (ImageView) findViewById(R.id.splashimasge);
                splashImage.setBackgroundResource(R.drawable.gaoskkk);
                handler.sendEmptyMessageDelayed(1000, 400);
            }
            else if(!hasStartedBefore()&&(NetworkChecker.getNetworkType(SplashActivity.this) != -1)){
                
                initGuidePages();
                
            }
        }
	}  
	
    
 
   
}
