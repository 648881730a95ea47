package com.bj58.opt.luna.android;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This is a raw Creator; createFromParcel and newArray hand off to the typed helpers.
 */
class LunaConfigCreator implements Parcelable.Creator
{
	public LunaConfig readConfig(Parcel in)
	{
		// This reads in writeToParcel's order, so reordering either side shifts every field.
		LunaConfig config = new LunaConfig();
		config.setJumpId(in.readString());
		config.setCoords(in.readString());
		config.city = in.readString();
		config.title = in.readString();
		return config;
	};

	public LunaConfig[] newConfigArray(int size)
	{
		return new LunaConfig[size];
	};

	@Override
	public Object createFromParcel(Parcel source)
	{
		return readConfig(source);
	}

	@Override
	public Object[] newArray(int size)
	{
		return newConfigArray(size);
	}
}
