/*
 * Builds request parameters for the app: GET query strings, device identity maps, and statistics
 * payloads serialized to JSON under "v". The singleton fixes the device id, model, channel and
 * version in its constructor. As a result, every map and payload it returns reports the same
 * identity for the life of the instance. Per-call statistics start from a template and add only
 * the non-empty tag, content and action given.
 */
package com.norvalin.minibrowser.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.norvalin.minibrowser.app.MyApplication;
import com.norvalin.minibrowser.common.ClientHolder;
import com.norvalin.minibrowser.controller.AppConfig;
import com.norvalin.minibrowser.data.NetData.StaticsPostData;
import com.norvalin.minibrowser.db.UuidGenerator;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RequestHelper {
    private static RequestHelper instance;

    private final String defaultDate = "1970-01-01";

    private final String dataKey = "v";
    private final String deviceIdKey = "device_id";
    private final String deviceTypeKey = "device_type";
    private final String channelKey = "channel";
    private final String versionKey = "version";
    private final String tagKey = "tag";
    private final String contentKey = "content";
    private final String actionKey = "action";

    private String versionName;

    private Map<String, String> staticsParams;
    private Map<String, Object> deviceParamsObject;

    private Map<String, String> deviceParams;

    private StaticsPostData staticsPostData;

    /**
     * Reads MyApplication.instance, so the application object must already exist before the first
     * getInstance call.
     */
    private RequestHelper() {
        MyApplication app = MyApplication.instance;
        deviceParams = new HashMap<>();
        staticsParams=new HashMap<>();
        deviceParamsObject = new HashMap<>();
        // Fetched once and shared by the stores below, so the id is the same in query params, JSON
        // params and statistics.
        String deviceId = UuidGenerator.randomUuid();
        deviceParams.put(deviceIdKey, deviceId);
        deviceParams.put(deviceTypeKey, Build.MODEL);
        deviceParams.put(channelKey, AppConfig.getInstance(app).getChannelId());

        deviceParamsObject.put(deviceIdKey, deviceId);
        deviceParamsObject.put(deviceTypeKey, Build.MODEL);
        deviceParamsObject.put(channelKey,AppConfig.getInstance(app).getChannelId());

        StaticsPostData postData = new StaticsPostData();
        postData.setDevice_id(deviceId);
        postData.setDevice_type(Build.MODEL);
        postData.setChannel(AppConfig.getInstance(app).getChannelId());
        postData.setVersion(getVersionName(app));
        postData.setTag(getChannel(app));
        staticsParams.put("v", ClientHolder.getClient().toJson(postData));

        // Template without tag, content or action. buildStaticsParams fills in those fields on a
        // clone for each call.
        staticsPostData=new StaticsPostData();
        staticsPostData.setDevice_id(deviceId);
        staticsPostData.setDevice_type(Build.MODEL);
        staticsPostData.setChannel(AppConfig.getInstance(app).getChannelId());
        staticsPostData.setVersion(getVersionName(app));
    }

    public static RequestHelper getInstance() {
        if (instance == null) {
            instance = new RequestHelper();
        }
        return instance;
    }


    public String getChannel(Context context) {
        return AppConfig.getInstance(context).getChannelTag();
    }

    /**
     * Null or empty params return baseUrl unchanged. Keys are appended as they are and values are
     * URL-encoded as UTF-8, in the map's iteration order. Example: {city: "New York"} gives
     * baseUrl + "?city=New+York", and each further key adds "&key=value".
     */
    public String buildQuery(String baseUrl, Map<String, String> params) {
        String finalUrl = baseUrl;
        if (params != null) {
            StringBuffer sb = null;
            for (Iterator iterator =
                 params.keySet().iterator(); iterator.hasNext(); ) {
                String key = (String) iterator.next();
                String value = params.get(key);

                if (sb == null) {
                    sb = new StringBuffer();
                    sb.append("?");
                } else {
                    sb.append("&");
                }
                sb.append(key).append("=");
                try {
                    // Empty values skip encoding: "" yields "key=", and a null value appends the
                    // text "null", which is how StringBuffer appends a null String.
                    if (TextUtils.isEmpty(value)) {
                        sb.append(value);
                    } else {
                        sb.append(URLEncoder.encode(value, "utf-8"));
                    }
                } catch (UnsupportedEncodingException e) {
                    sb.append(value);
                    e.printStackTrace();
                }
            }

            if (sb != null) {
                finalUrl = baseUrl + sb.toString();
            }
        }
        return finalUrl;
    }

    public Map<String, String> buildStaticsParams(String tag, String content, String action) {
        Map<String, String> params=new HashMap<>();
        // Working on clone() leaves the shared template as it was, so one call's tag does not
        // carry into the next.
        StaticsPostData staticsPostData= this.staticsPostData.clone();
        // Null or empty arguments keep the template's value. For example, ("search", "", null)
        // sets only the tag.
        if (!TextUtils.isEmpty(tag)) {
            staticsPostData.setTag(tag);
        }
        if (!TextUtils.isEmpty(content)) {
            staticsPostData.setContent(content);
        }
        if (!TextUtils.isEmpty(action)) {
            staticsPostData.setAction(action);
        }
        // The payload travels as one JSON string under "v", the same field name ApiClient uses.
        params.put("v",ClientHolder.getClient().toJson(staticsPostData));
        return params;
    }

    public String getVersionName(Context context) {
        if (versionName == null) {
            try {
                versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception e) {
                e.printStackTrace();
                // On failure the exception text is cached in place of a version, so later calls do
                // not retry. A null message caches the text "null".
                versionName = "" + e.getMessage();
            }
        }
        return versionName;
    }

    /**
     * Returns a fresh map on each call, so callers can add their own keys without altering the
     * stored device values.
     */
    public Map<String, String> getDeviceParams() {
        Map<String, String> params = new HashMap<>();
        params.put(deviceIdKey, deviceParams.get(deviceIdKey));
        params.put(deviceTypeKey, deviceParams.get(deviceTypeKey));
        params.put(channelKey, deviceParams.get(channelKey));
        return params;
    }

    /**
     * Object-valued version of getDeviceParams, matching the Map<String, Object> that
     * ApiClient.postJson takes.
     */
    public Map<String, Object> getDeviceParamsObject() {
        Map<String,Object> params = new HashMap<>();
        params.put(deviceIdKey, deviceParamsObject.get(deviceIdKey));
        params.put(deviceTypeKey, deviceParamsObject.get(deviceTypeKey));
        params.put(channelKey, deviceParamsObject.get(channelKey));
        return params;
    }
}
