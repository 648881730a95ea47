package com.tencent.tauth;

/**
 * Stand-in for the Tencent QQ SDK's error (com.tencent.tauth.UiError), with the SDK's
 * obfuscated field names: a = error code, b = error message, c = error detail.
 */
public class UiError {
    public int a;
    public String b;
    public String c;

    public UiError(int code, String message, String detail) {
        this.a = code;
        this.b = message;
        this.c = detail;
    }
}
