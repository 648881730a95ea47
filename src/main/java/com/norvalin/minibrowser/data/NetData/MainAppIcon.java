/*
 * Holds an etag string and a nested record whose only field is an icon URL.
 */
package com.norvalin.minibrowser.data.NetData;

import java.io.Serializable;

/**
 * 获取app主页相关数据
 *
 */
public class MainAppIcon {


    public String etag;
    public mainAppIconData PlusPic;

    /**
     * 获取app主页相关数据
     *
     */
    public class mainAppIconData implements Serializable{

        public String IconUrl;

    }
}
