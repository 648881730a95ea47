package com.norvalin.minibrowser.fragment;

/**
 * 文件种类
 */
public enum FileGroup {
    /**
     * 音乐
     */
    Music,
    /**
     * 视频
     */
    Video,
    /**
     * 图片
     */
    Picture,
    /**
     * doc
     */
    Doc,
    /**
     * apk
     */
    Apk,
    /**
     * 其他
     */
    Other
}
