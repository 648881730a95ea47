/*
 * Gson target for the news reply. Every level starts with an empty object or list, so a reply with
 * no "result", "all", "focus" or "allNewsBean" key still leaves callers walking result.all.focus
 * with an empty list rather than null. An explicit JSON null is stored as null, though.
 */
package com.norvalin.minibrowser.data.NetData;

import java.util.ArrayList;
import java.util.List;

/**
 * News reply (Gson): {"result":{"all":{"focus":[{"title","url","img_url","ptime"}]},
 * "allNewsBean":[...]}}. The home page shows the first focus items, the news list page the
 * allNewsBean list.
 */
public class NewsData {
    public Result result = new Result();

    public static class Result {
        public All all = new All();
        public List<NewsBean> allNewsBean = new ArrayList<NewsBean>();

        public All getAll() {
            return all;
        }

        public List<NewsBean> getAllNewsBean() {
            return allNewsBean;
        }
    }

    public static class All {
        public List<NewsBean> focus = new ArrayList<NewsBean>();

        public List<NewsBean> getFocus() {
            return focus;
        }
    }

    /**
     * One news item; Gson fills the fields by name, so they must match the JSON keys as written,
     * and ptime is kept as the string it arrives as.
     */
    public static class NewsBean {
        public String url;
        public String img_url;
        public String title;
        public String ptime;

        public String getUrl() {
            return url;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getTitle() {
            return title;
        }

        public String getPtime() {
            return ptime;
        }
    }
}
