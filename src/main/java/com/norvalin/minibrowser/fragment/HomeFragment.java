/*
 * Builds the browser home page: a grid of site entrances, three news slots, three video slots, a
 * row of shortcut tabs and a search bar. MainBaseFragment.onCreateView calls initViews, loadData
 * and setListeners in that order, so every view is found before any data is bound to it. loadData
 * first fills the grid with placeholders and replaces them with stored site entrances if there are
 * any. Each part then asks the server for fresh data through ApiClient; the news and video slots
 * first show JSON cached in preferences. onResume rebuilds the grid from storage, and
 * setUserVisibleHint reports page start and end to TCAgent.
 */
package com.norvalin.minibrowser.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.adapters.MainGridViewAdapter;
import com.norvalin.minibrowser.common.ClientHolder;
import com.norvalin.minibrowser.common.CommonUtils;
import com.norvalin.minibrowser.common.DisplayOptionsFactory;
import com.norvalin.minibrowser.controller.AppPreferences;
import com.norvalin.minibrowser.data.NetData.NewsData;
import com.norvalin.minibrowser.data.NetData.NewsData.NewsBean;
import com.norvalin.minibrowser.data.NetData.RecommendData;
import com.norvalin.minibrowser.data.NetData.SiteEntranceNewData;
import com.norvalin.minibrowser.data.NetData.VideoData;
import com.norvalin.minibrowser.data.NetData.VideoData.VideosBean;
import com.norvalin.minibrowser.network.ApiClient;
import com.norvalin.minibrowser.network.ApiUrls;
import com.norvalin.minibrowser.network.RequestHelper;
import com.norvalin.minibrowser.widget.LeftGridView;
import com.norvalin.minibrowser.widget.MainSearchView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeFragment extends MainBaseFragment implements View.OnClickListener{

	/**
	 * Wraps the list last handed to the grid adapter; it is replaced, not edited, on every
	 * rebuild.
	 */
	RecommendData recommendData;
	private LeftGridView leftGridView;
	private MainGridViewAdapter gridAdapter;
	
	private MainSearchView searchView;
	/**
	 * Reassigned on every bind call with the same placeholder drawable.
	 */
	private DisplayImageOptions imageOptions;
	
	LinearLayout newsLayout1;
	LinearLayout newsLayout2;
	LinearLayout newsLayout3;
	
	TextView newsTitle1;
	TextView newsTime1;
	TextView newsSource1;
	TextView newsTitle2;
	TextView newsTime2;
	TextView newsSource2;
	TextView newsTitle3;
	TextView newsTime3;
	TextView newsSource3;
	
	ImageView newsImage1;
	ImageView newsImage2;
	ImageView newsImage3;
	
	RelativeLayout menuButton;
	RelativeLayout refreshButton;
	

	LinearLayout videoLayout1;
	LinearLayout videoLayout2;
	LinearLayout videoLayout3;
	
	TextView videoTitle1;
	TextView videoTime1;
	TextView videoSource1;
	TextView videoTitle2;
	TextView videoTime2;
	TextView videoSource2;
	TextView videoTitle3;
	TextView videoTime3;
	TextView videoSource3;
	
	ImageView videoImage1;
	ImageView videoImage2;
	ImageView videoImage3;
	/**
	 * Fills one news slot only when the item has a URL, an image URL and a title; if any is null,
	 * the slot keeps whatever it showed before. The title is parsed as HTML, the time is formatted
	 * relative to now, and the source is a fixed string resource. The image loads asynchronously
	 * into the slot.
	 */
	void bindNewsItem(NewsBean newsItem, ImageView newsImage, TextView newsTitle, TextView newsTime, TextView newsSource, LinearLayout newsLayout) {
		    imageOptions = DisplayOptionsFactory.createOptions(R.drawable.list_background);
		    if(newsItem.getUrl()==null||newsItem.getImg_url()==null||newsItem.getTitle()==null){

		    }else{
			// The listener keeps this item, so a click opens the story bound here even if the slot
			// is rebound later.
			newsLayout.setOnClickListener(new NewsItemClickListener(this,newsItem));
			ImageLoader.getInstance().displayImage(newsItem.getImg_url(), newsImage, imageOptions);
			newsTitle.setText(Html.fromHtml(newsItem.getTitle()));
			newsTime.setText(CommonUtils.formatRelativeTime(activity, newsItem.getPtime()));
			newsSource.setText(activity.getResources().getString(R.string.news_source));
		    }
         }
	
    /**
     * Same as bindNewsItem for videos: the link, the thumbnail and the title must all be non-null,
     * or the slot is left as it was.
     */
    void bindVideoItem(VideosBean videoItem, ImageView videoImage, TextView videoTitle, TextView videoTime, TextView videoSource, LinearLayout videoLayout) {
    	imageOptions = DisplayOptionsFactory.createOptions(R.drawable.list_background);
    	if(videoItem.getLink()==null||videoItem.getThumbnail()==null||videoItem.getTitle()==null){

    	}else{
    		videoLayout.setOnClickListener(new VideoItemClickListener(this,videoItem));
    		ImageLoader.getInstance().displayImage(videoItem.getThumbnail(), videoImage, imageOptions);
    		videoTitle.setText(Html.fromHtml(videoItem.getTitle()));
    		videoTime.setText(CommonUtils.formatRelativeTime(activity, videoItem.getPublished()));
    		videoSource.setText(activity.getResources().getString(R.string.video_source));
    	    }
    }

	
	/**
	 * A null list is ignored, so the grid keeps its current entries.
	 */
	void updateSiteEntrances(List<SiteEntranceNewData> siteEntrances) {
		if (siteEntrances != null) {
			gridAdapter.setEntries(siteEntrances, false);
		}
	}

	/**
	 * Ten placeholder entries fill the grid right away, so it is never blank while storage and the
	 * network are read. These are passed with true as the second argument, while real entries are
	 * passed with false.
	 */
	private void addPlaceholderSites() {
		List<SiteEntranceNewData> placeholderEntries = new ArrayList<SiteEntranceNewData>();
		for (int i = 0; i < 10; i++) {
			SiteEntranceNewData placeholderEntry = createPlaceholderSite();
			placeholderEntries.add(placeholderEntry);
		}
		gridAdapter.setEntries(placeholderEntries, true);
	}

	/**
	 * Unlike the home site, a placeholder has isAdd false and no Href.
	 */
	private SiteEntranceNewData createPlaceholderSite() {
		SiteEntranceNewData site = new SiteEntranceNewData();
		site.Name = "Loading";
		site.isFromDrawable=true;
		site.isVisible=false;
		site.isAdd=false;
		return site;
	}
	
	/**
	 * Builds the entry that is always appended to the end of a real site list. Its name comes from
	 * the themes resource, and it links to a fixed page.
	 */
	final SiteEntranceNewData createHomeSite(){
	    SiteEntranceNewData site = new SiteEntranceNewData();
	    site.Name=activity.getResources().getString(R.string.themes);
	    site.Href="http://www.browser-home.example/H5dh/index.html";
	    site.isFromDrawable=true;
	    site.isVisible=false;
	    site.isAdd=true;
	    return site;
	 }

	/**
	 * If storage holds no entries, the placeholders stay until something else updates the grid.
	 * The network request is sent in either case, so stored entries are shown first and can be
	 * replaced later.
	 */
	private void loadSiteEntrances() {
			List<SiteEntranceNewData> siteEntrances = SiteEntranceNewData.queryAll();
			if (siteEntrances != null&&siteEntrances.size()>0) {
			   siteEntrances.add(createHomeSite());
			   recommendData = new RecommendData();
			   recommendData.recommendedList = siteEntrances;
			   updateSiteEntrances(recommendData.recommendedList);
		    }
			requestRecommendData();  
    }

	
	private void findSearchView() {
		searchView = (MainSearchView) rootView.findViewById(R.id.main_search_bar);
	}
	
	private void setupGridView() {
		gridAdapter = new MainGridViewAdapter(activity);
		leftGridView.setAdapter(gridAdapter);
		leftGridView.setOnItemClickListener(new RecommendItemClickListener(this));
	}

	/**
	 * Sends the device parameters plus the saved etag. RecommendResponseListener handles the
	 * reply.
	 */
	private void requestRecommendData() {
		Map<String, String> params = RequestHelper.getInstance().getDeviceParams();
		// The saved etag goes with the request; it is empty if none was stored.
		params.put("etag", AppPreferences.getInstance(activity).getPrefs().getString("home_page_etag", ""));
		ApiClient.getInstance(activity).get(activity, ApiUrls.FIRST_PAGE_V1_URL, params,
				new RecommendResponseListener(this));
	}
	
	/**
	 * The cached news is bound first, so the slots have content before the network reply arrives.
	 */
	private void requestNewsData() {
		loadCachedNews();
		Map<String, String> params = RequestHelper.getInstance().getDeviceParams();
		ApiClient.getInstance(activity).get(activity, ApiUrls.NEWS_163_URL, params,
				new NewsResponseListener(this));
	
	}
	
	/**
	 * An empty preference value skips parsing entirely. A parse exception is printed and leaves
	 * data null, which the next check treats like having no focus items.
	 */
	private void loadCachedNews() {
		String newsData = AppPreferences.getInstance(activity).getPrefs().getString("news_data", "");
		if (!TextUtils.isEmpty(newsData)) {
			NewsData data = null;
			try {
				data = ClientHolder.getClient().fromJson(newsData, NewsData.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Only as many slots as there are focus items are filled.
			if(data==null||data.result==null||data.result.getAll()==null||data.result.getAll().getFocus()==null||data.result.getAll().getFocus().isEmpty()){

			}else{
			// For example, with two focus items, slots one and two are bound and slot three keeps
			// its earlier content.
			this.bindNewsItem(data.result.getAll().getFocus().get(0), this.newsImage1, this.newsTitle1, this.newsTime1, this.newsSource1, this.newsLayout1);
			if (data.result.getAll().getFocus().size() > 1)
			this.bindNewsItem(data.result.getAll().getFocus().get(1), this.newsImage2, this.newsTitle2, this.newsTime2, this.newsSource2, this.newsLayout2);
			if (data.result.getAll().getFocus().size() > 2)
			this.bindNewsItem(data.result.getAll().getFocus().get(2), this.newsImage3, this.newsTitle3, this.newsTime3, this.newsSource3, this.newsLayout3);
			}
		}
	}
	
	/**
	 * Like requestNewsData: the cached videos are shown first, then fresh ones are requested.
	 */
	private void requestVideoData(){
		loadCachedVideos();
		Map<String, String> params = RequestHelper.getInstance().getDeviceParams();
		ApiClient.getInstance(activity).get(activity, ApiUrls.YOUKU_URL, params,
				new VideoResponseListener(this));
	}
	
	private void loadCachedVideos() {
		String videoData = AppPreferences.getInstance(activity).getPrefs().getString("video_data", "");
		if (!TextUtils.isEmpty(videoData)) {
			// If parsing fails, data remains this empty instance rather than null.
			VideoData data = new VideoData();
			try {
				data = ClientHolder.getClient().fromJson(videoData, VideoData.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Only as many slots as there are videos are filled.
			if(data==null||data.result==null||data.result.getVideos()==null||data.result.getVideos().isEmpty()){
				
			}else{
			this.bindVideoItem(data.result.getVideos().get(0), this.videoImage1, this.videoTitle1, this.videoTime1, this.videoSource1, this.videoLayout1);
			if (data.result.getVideos().size() > 1)
			this.bindVideoItem(data.result.getVideos().get(1), this.videoImage2, this.videoTitle2, this.videoTime2, this.videoSource2, this.videoLayout2);
			if (data.result.getVideos().size() > 2)
			this.bindVideoItem(data.result.getVideos().get(2), this.videoImage3, this.videoTitle3, this.videoTime3, this.videoSource3, this.videoLayout3);
			}
		}
	}
	
	
	

	@Override
	protected void loadData() {
		// The placeholders must go in first so that loadSiteEntrances can replace them with stored
		// entries.
		addPlaceholderSites();// 加载占位符
		loadSiteEntrances();// 加载网络或数据库
		requestNewsData();
		requestVideoData();
	}

	/**
	 * Needs initViews to have run, because searchView is null until then.
	 */
	public void setSearchLogo(int icon) {
		searchView.setSearchLogoImage(icon);
	}

	@Override
	protected void initViews() {
		leftGridView = (LeftGridView) rootView.findViewById(R.id.main_left_gridview);
		setupGridView();// 设置适配器
		rootView.findViewById(R.id.tab_chicun_ll)
		.setOnClickListener(this);
        rootView.findViewById(R.id.tab_chicun_story_ll)
		.setOnClickListener(this);
        rootView.findViewById(R.id.tab_shucheng_ll)
		.setOnClickListener(this);
        rootView.findViewById(R.id.tab_miaomiao_ll)
		.setOnClickListener(this);
        rootView.findViewById(R.id.tab_taobao_ll)
		.setOnClickListener(this);
        
		findSearchView();// 查找搜索栏
		activity.initWeatherHeader(rootView);

		findNewsViews(rootView);// 查找新闻栏
		findVideoViews(rootView);//查找视频栏
	}
	
	/**
	 * Along with the news slots, this also finds the three video layouts and wires the menu and
	 * refresh buttons. findVideoViews does not find those video layouts.
	 */
	public void findNewsViews(View v) {
		newsTitle1=(TextView) v.findViewById(R.id.txt_news1_title);
		newsTime1=(TextView) v.findViewById(R.id.txt_news1_time);
		newsSource1=(TextView) v.findViewById(R.id.txt_news1_source);
		newsTitle2=(TextView) v.findViewById(R.id.txt_news2_title);
		newsTime2=(TextView) v.findViewById(R.id.txt_news2_time);
		newsSource2=(TextView) v.findViewById(R.id.txt_news2_source);
		newsTitle3=(TextView) v.findViewById(R.id.txt_news3_title);
		newsTime3=(TextView) v.findViewById(R.id.txt_news3_time);
		newsSource3=(TextView) v.findViewById(R.id.txt_news3_source);
		newsImage1=(ImageView) v.findViewById(R.id.img_news_one);
		newsImage2=(ImageView) v.findViewById(R.id.img_news_two);
		newsImage3=(ImageView) v.findViewById(R.id.img_news_three);
		newsLayout1=(LinearLayout) v.findViewById(R.id.rl_news_one);
		newsLayout2=(LinearLayout) v.findViewById(R.id.rl_news_two);
		newsLayout3=(LinearLayout) v.findViewById(R.id.rl_news_three);
		videoLayout1=(LinearLayout) v.findViewById(R.id.rl_video_one);
		videoLayout2=(LinearLayout) v.findViewById(R.id.rl_video_two);
		videoLayout3=(LinearLayout) v.findViewById(R.id.rl_video_three);
		menuButton=(RelativeLayout) rootView.findViewById(R.id.main_menu_button);
		refreshButton=(RelativeLayout) v.findViewById(R.id.news_refresh_button);
		 menuButton.setOnClickListener(new HomeMenuClickListener(this));
		 refreshButton.setOnClickListener(new HomeRefreshClickListener(this));
	}
	
    public void findVideoViews(View v) {
    	videoTitle1=(TextView) v.findViewById(R.id.txt_video1_title);
		videoTime1=(TextView) v.findViewById(R.id.txt_video1_time);
		videoSource1=(TextView) v.findViewById(R.id.txt_video1_source);
		videoTitle2=(TextView) v.findViewById(R.id.txt_video2_title);
		videoTime2=(TextView) v.findViewById(R.id.txt_video2_time);
		videoSource2=(TextView) v.findViewById(R.id.txt_video2_source);
		videoTitle3=(TextView) v.findViewById(R.id.txt_video3_title);
		videoTime3=(TextView) v.findViewById(R.id.txt_video3_time);
		videoSource3=(TextView) v.findViewById(R.id.txt_video3_source);
		videoImage1=(ImageView) v.findViewById(R.id.img_video_one);
		videoImage2=(ImageView) v.findViewById(R.id.img_video_two);
		videoImage3=(ImageView) v.findViewById(R.id.img_video_three);
    }

	@Override
	protected void setListeners() {
		searchView.setOnClickListener(new SearchBarClickListener(this));
	}

	@Override
	public void onClick(View v) {
		// Two tabs open pages inside the activity, three load fixed URLs into the current WebView,
		// and any other ID is ignored.
		switch (v.getId()) {		
		case R.id.tab_chicun_ll:
			activity.loadVideoPage();
			break;
		case R.id.tab_chicun_story_ll:
			activity.loadNewsPage();
			break;
		 case R.id.tab_shucheng_ll:
		 activity.getCurrentWebView().loadUrl("http://www.smreader.com/?chl=YOUR_CHANNEL_ID");
		 break;
		 case R.id.tab_miaomiao_ll:
		 activity.getCurrentWebView().loadUrl("http://m.xiami.com/");
		 break;
		 case R.id.tab_taobao_ll:
		 activity.getCurrentWebView().loadUrl("https://m.taobao.com");
		 break;
		default:
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout ID is set before the super call, because that call inflates layoutResId.
		layoutResId = R.layout.fragment_home;
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Sites added on the add-site screens show when the home page comes back.
		List<SiteEntranceNewData> siteEntrances = SiteEntranceNewData.queryAll();
		// Rebuilds the grid the same way loadSiteEntrances does, but sends no network request. The
		// gridAdapter check skips the rebuild if the views were never set up.
		if (gridAdapter != null && siteEntrances != null && siteEntrances.size() > 0) {
			siteEntrances.add(createHomeSite());
			recommendData = new RecommendData();
			recommendData.recommendedList = siteEntrances;
			updateSiteEntrances(recommendData.recommendedList);
		}
	}
	
	private boolean fromUserVisible = false;
	public void setFromUserVisible(boolean fromUserVisible) {
		this.fromUserVisible = fromUserVisible;
	}
	
	@Override  
    public void setUserVisibleHint(boolean isVisibleToUser){
		super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser)
        {
        	// The visibility hint can arrive before onAttach, while activity is still null; the
        	// analytics calls are skipped in that case.
        	if(activity != null){
        		TCAgent.onResume(activity);
            	TCAgent.onPageStart(activity, "MainLeftFragment"); 
        	}
        }
        else
        {
        	if(activity != null){
        		TCAgent.onPause(activity);
        		TCAgent.onPageEnd(activity, "MainLeftFragment");
        	}
        }
	}

}
