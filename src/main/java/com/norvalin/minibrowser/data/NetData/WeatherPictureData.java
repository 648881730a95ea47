/*
 * Holds a list of WeatherPicture records, each with two icon URL strings and a name.
 */
package com.norvalin.minibrowser.data.NetData;

import java.io.Serializable;
import java.util.List;

/**
 * 获取天气相关数据
 *
 */
public class WeatherPictureData  {

    public List<WeatherPicture> weaPicList;

    public class WeatherPicture implements Serializable{
        public String IconUrl;
        public String IconUrl1;
        public String Name;
    }

}
