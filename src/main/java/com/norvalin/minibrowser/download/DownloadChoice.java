/*
 * Two user choices with fixed integer codes; CANCEL's code 2 is the default status of every
 * DownloadItem.
 */
package com.norvalin.minibrowser.download;

public enum DownloadChoice {

    CHOOSED(1), CANCEL(2);

    int code;

    DownloadChoice(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
