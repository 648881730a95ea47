package com.tencent.mm.sdk.modelmsg;

/** Stand-in for the WeChat SDK's image content (com.tencent.mm.sdk.modelmsg.WXImageObject). */
public class WXImageObject implements WXMediaMessage.IMediaObject {
    public String imagePath;

    public void setImagePath(String path) {
        this.imagePath = path;
    }
}
