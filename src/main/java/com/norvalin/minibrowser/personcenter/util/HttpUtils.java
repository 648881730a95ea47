/*
 * Performs a blocking HTTP GET and returns the response body as a string, or null when the request
 * fails.
 */
package com.norvalin.minibrowser.personcenter.util;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Http工具类
 *
 */
public class HttpUtils {
    /**
     * The request runs synchronously on the calling thread, and a new client is built for every
     * call.
     */
    public static String fetchString(String url) {
        String result = null;
        HttpGet httpGet = new HttpGet(url);
        try {
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpResponse lastResponse = httpClient.execute(httpGet);
            // 处理响应
            int statusCode = lastResponse.getStatusLine().getStatusCode();
            // Only an exact 200 yields a body; for example 204 or 404 leaves result null, just as
            // a thrown exception does.
            if (statusCode == 200) {
                result = EntityUtils.toString(lastResponse.getEntity());
            }
        } catch (Exception e) {
            // Network, protocol and parsing errors are all swallowed here, so null is the only
            // failure signal callers get.
            e.printStackTrace();
        }
        return result;
    }
}
