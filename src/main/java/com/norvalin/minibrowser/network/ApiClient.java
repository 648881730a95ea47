/*
 * Sends app requests through one shared Volley queue and picks a request class and listener pair
 * for each call style. The styles are GET with a query string, JSON wrapped in form field "v" with
 * or without cookie handling, and plain form fields. Each request holds this client so it can
 * reach the stored context for preferences and settings. Both listeners of a pair report to the
 * same callback.
 */
package com.norvalin.minibrowser.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ApiClient {
    private static ApiClient instance;
    private RequestQueue requestQueue;
    Context appContext;

    private ApiClient(Context context) {
        requestQueue = Volley.newRequestQueue(context);
        this.appContext = context;
    }

    /**
     * The first context passed creates the queue and is kept as appContext. Later calls return the
     * same client, whatever context they pass.
     */
    public static ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient(context);
        }
        return instance;
    }

    /**
     * The unencoded base URL is passed along as well so GetRequest can match it against
     * ApiUrls.STATS_HOME_URL.
     */
    public void get(Context context, String url, Map<String, String> params, ResponseCallback callback) {
        // Example: WEATHER_URL with {city: "Paris"} becomes WEATHER_URL + "?city=Paris". Null or
        // empty params leave the url unchanged.
        String finalUrl = RequestHelper.getInstance().buildQuery(url, params);

        GetRequest request = new GetRequest(this, Request.Method.GET, finalUrl,
                new GetSuccessListener(this, callback),
                new GetErrorListener(this, callback), url);

        requestQueue.add(request);
    }

    public void postJson(String url, Map<String, Object> params, final ResponseCallback callback) {

        JSONObject jsonValue = new JSONObject(params);

        Map<String, Object> mapValue = new HashMap<String, Object>();
        // For {a: 1} the body carries v={"a":1}, which Volley form-encodes.
        mapValue.put("v", jsonValue.toString());

        JsonPostRequest request = new JsonPostRequest(this, Request.Method.POST, url,
                new JsonSuccessListener(this, callback),
                new JsonErrorListener(this, callback), mapValue);
        requestQueue.add(request);
    }
    // 保存响应返回的 cookie，请求时携带已保存的 cookie
    public void postCookieJson(String url, Map<String, Object> params, final ResponseCallback callback) {

        JSONObject jsonValue = new JSONObject(params);

        Map<String, Object> mapValue = new HashMap<String, Object>();
        mapValue.put("v", jsonValue.toString());

        // Builds the same "v" body as postJson, but this request also sends the stored cookie with
        // the request.
        CookieJsonPostRequest request = new CookieJsonPostRequest(this, Request.Method.POST, url,
                new CookieSuccessListener(this, callback),
                new CookieErrorListener(this, callback), mapValue);
        requestQueue.add(request);
    }

    public void postForm(String url, Map<String, String> params, final ResponseCallback callback) {
        // Params go out as individual form fields, unlike the two JSON methods.
        FormPostRequest request = new FormPostRequest(this, Request.Method.POST, url,
                new FormSuccessListener(this, callback),
                new FormErrorListener(this, callback), params);
        requestQueue.add(request);
    }

}
