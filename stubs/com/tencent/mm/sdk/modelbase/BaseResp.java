package com.tencent.mm.sdk.modelbase;

/** Stand-in for the WeChat SDK's response base class (com.tencent.mm.sdk.modelbase.BaseResp). */
public abstract class BaseResp {
    public static final int ERR_OK = 0;
    public static final int ERR_USER_CANCEL = -2;

    public int errCode;
    public String transaction;
}
