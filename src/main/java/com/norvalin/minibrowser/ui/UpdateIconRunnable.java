/*
 * Runnable that records a saved icon path against the domain of a page URL through
 * HistoryRecord.updateIcon. If the domain cannot be extracted, it only prints the
 * MalformedURLException.
 */
package com.norvalin.minibrowser.ui;

import java.net.MalformedURLException;

import com.norvalin.minibrowser.common.CommonUtils;
import com.norvalin.minibrowser.data.HistoryRecord;

/**
 * 从网址取出域名，更新该域名记录的图标。
 */
class UpdateIconRunnable implements Runnable {
    final MainActivity activity;
    final String url;
    final String savePath;

    UpdateIconRunnable(MainActivity activity, String url, String savePath) {
        this.activity = activity;
        this.url = url;
        this.savePath = savePath;
    }

    public void run() {
        try {
            String domain = CommonUtils.extractDomain(this.url);
            HistoryRecord.updateIcon(domain, this.savePath);
        } catch (MalformedURLException mue) {
            mue.printStackTrace();
        }
    }
}
