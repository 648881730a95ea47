package com.bj58.opt.luna.android;

import android.os.Parcel;
import android.os.Parcelable;

// 封装启动参数
public class LunaConfig implements Parcelable
{
	// 跳转 id
	String jumpId = "";
	// 经纬度
	String coords = "";
	// 城市编码
	String city = "";
	// 自定义标题（可选）
	String title = "";

	/**
	 * Fields start as empty strings. City and title have no public setters, so outside this
	 * package they are filled only by unparcelling.
	 */
	public LunaConfig()
	{
		
	}
	
	public String getJumpId() {
		return jumpId;
	}

	public void setJumpId(String jumpId) {
		this.jumpId = jumpId;
	}

	public String getCoords() {
		return coords;
	}

	public void setCoords(String coords) {
		this.coords = coords;
	}

	public String getCity() {
		return city;
	}

	public String getTitle() {
		return title;
	}


	@Override
	public int describeContents()
	{
		return 0;
	}
	
	/**
	 * The write order is jumpId, coords, city, title, and LunaConfigCreator must read in this same
	 * order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(jumpId);
		dest.writeString(coords);
		dest.writeString(city);
	    dest.writeString(title);
	}
	
	/**
	 * Android finds this static field by the name CREATOR when it unparcels.
	 */
	public static final Parcelable.Creator<LunaConfig> CREATOR = new LunaConfigCreator();	
}
