package com.bj58.opt.luna.android;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.widget.FrameLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** WebView 容器*/
public class LunaLayout extends FrameLayout
{
	// 构造函数
	public LunaLayout(Context context, LunaConfig config)
	{
		super(context);
		
		// 采集设备标识
		TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// 设备 ID： 获取手机 imei 号
		String imeId = telMgr.getDeviceId();
		// 卡序列号：换卡后会变，相同手机换卡后与之前卡的卡序列号不同
		String sn = telMgr.getSimSerialNumber();
		// 国际移动用户识别码
		String imsi = telMgr.getSubscriberId();
		// 当前设备的电话号码
		String num = telMgr.getLine1Number();
		// 平台设备 ID：可能为空
		String asi = Settings.Secure.getString(context.getContentResolver(),
		        Settings.Secure.ANDROID_ID);
	    String devid = "";
		try {
			// Null parts become the text "null", so for example "a-b-null-c-d" is encoded.
			devid = URLEncoder.encode(imeId+"-"+sn+"-"+imsi+"-"+num+"-"+asi, "UTF-8");;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
			
		// 采集设备指纹
		// 手机 model
		String model = Build.MODEL;
		// Android sdk 版本
		int sdk = Build.VERSION.SDK_INT;
		// Android 版本：示例 4.4.2
		String rel = Build.VERSION.RELEASE;
	    String devinfo = ""; 
	    
		try {
			// For example, model "X", sdk 19 and release "4.4.2" give "X-19-4.4.2" before
			// encoding.
			devinfo = URLEncoder.encode(model+"-"+sdk+"-"+rel, "UTF-8");;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
	    // 地址拼装
		String id = config.getJumpId(); 
		String coords = config.getCoords();
		String city = config.getCity();
		
		// Only devid and devinfo are URL-encoded here; id, coords and city are appended as given.
		String address = "http://jump.portal.cityapp.example/i/"+id+"/?devid=" + devid + "&devinfo=" + devinfo;
		// A parameter is left out only when it is null, so an empty string still adds "&coords=".
		if(coords != null)
		{
			address += "&coords=" + coords;
		}
		if(city != null)
		{
			address += "&city=" + city;
		}	    		
		// 创建 WebView
		LunaFragment fragment = new LunaFragment(address);
	    // The context must be a FragmentActivity, or this cast throws ClassCastException.
	    FragmentManager fm = ((FragmentActivity)context).getSupportFragmentManager();
	    FragmentTransaction ft = fm.beginTransaction();
	    // LunaWebViewClient adds later fragments to this same container id, so the two values must
	    // match.
	    setId(0x58585858);
	    // 重建的页面已由 FragmentManager 恢复其 Fragment
	    if (fm.findFragmentById(this.getId()) == null) {
	        // When a fragment is already present, the new one built above is never added.
	        ft.add(this.getId(), fragment);
	        ft.commit();
	    }
	}	
}
