/*
 * Request body for posting bookmarks along with channel, device and user details. It is filled and
 * read through setters and getters.
 */
package com.norvalin.minibrowser.data.NetData;

import java.util.List;

public class BookMarkPostData {
	private String channel;
	private String device_id;
	private String device_type;
	private String userName;
	private List<BookMarkTable> bookMark;

	public List<BookMarkTable> getBookMark() {
		return bookMark;
	}

	/**
	 * Builds a new object with the same field values. The bookmark list reference is shared, not
	 * copied, so changes to its entries or membership show in both objects.
	 */
	public BookMarkPostData getBookMarkData() {
		BookMarkPostData data = new BookMarkPostData();
		data.channel = channel;
		data.device_id = device_id;
		data.device_type = device_type;
		data.userName = userName;
		data.bookMark = bookMark;
		return data;
	}

	public String getChannel() {
		return channel;
	}

	public String getDevice_id() {
		return device_id;
	}

	public String getDevice_type() {
		return device_type;
	}

	public String getUserName() {
		return userName;
	}

	public void setBookMark(List<BookMarkTable> bookMark) {
		this.bookMark = bookMark;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setDevice_id(String deviceId) {
		device_id = deviceId;
	}

	public void setDevice_type(String deviceType) {
		device_type = deviceType;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
