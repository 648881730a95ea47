package com.tencent.tauth;

/** Stand-in for the Tencent QQ SDK's error (com.tencent.tauth.UiError). */
public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int code, String message, String detail) {
        this.errorCode = code;
        this.errorMessage = message;
        this.errorDetail = detail;
    }
}
