/*
 * Sorts file names by extension into FileType codes, which pick the notification icon, and formats
 * the current time of day.
 */
package com.norvalin.minibrowser.download;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class FileTypeUtils {
	public static int getFileType(String fileName) {

		// A null or empty name is UNKNOWN.
		if (TextUtils.isEmpty(fileName)) {
			return FileType.UNKNOWN.getCode();
		}

		final String apkEnding = ".apk";
		final String musicEndings = ".mp3";
		final String mvEndings = ".avi, .wma, .rmvb,.rm, .flash,.mp4,.mid, .3gp";
		final String picEndings = ".jpg .jpeg .gif .png .bmp";
		final String txtEndings = ".txt.doc";
		// The extension is everything from the last dot, lowercased, and each list is tested with
		// contains, so partial endings match too: "clip.mp" gives MV because ".mp4" contains
		// ".mp". Lists are tried in order APK, MV, MUSIC, TXT, and a name with no dot is UNKNOWN.
		if (fileName.contains(".")
				&& apkEnding.contains(fileName.toLowerCase().substring(
						fileName.lastIndexOf(".")))) {
			return FileType.APK.getCode();
		} else if (fileName.contains(".")
				&& mvEndings.contains(fileName.toLowerCase().substring(
						fileName.lastIndexOf(".")))) {
			return FileType.MV.getCode();
		} else if (fileName.contains(".")
				&& musicEndings.contains(fileName.toLowerCase().substring(
						fileName.lastIndexOf(".")))) {
			return FileType.MUSIC.getCode();
		} else if (fileName.contains(".")
				&& txtEndings.contains(fileName.toLowerCase().substring(
						fileName.lastIndexOf(".")))) {
			return FileType.TXT.getCode();
		} else if (fileName.contains(".")
				&& (picEndings + txtEndings).contains(fileName.toLowerCase()
						.substring(fileName.lastIndexOf(".")))) {
			// Reached only for an extension found in the joined picture and text list that is not
			// a TXT ending; picture endings give PIC, anything else OTHER.
			if (fileName.contains(".")
					&& picEndings.contains(fileName.toLowerCase().substring(
							fileName.lastIndexOf(".")))) {
				return FileType.PIC.getCode();
			}
			return FileType.OTHER.getCode();
		}
		return FileType.UNKNOWN.getCode();

	}

	/**
	 * Hours and minutes on a 24-hour clock, in the default time zone.
	 */
	public static String getCurrentTime() {
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		return format.format(calendar.getTime());
	}
}
