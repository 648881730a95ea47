package com.norvalin.minibrowser.data.NetData;

import java.util.ArrayList;
import java.util.List;

/**
 * News reply (Gson): {"result":{"all":{"focus":[{"title","url","img_url","ptime"}]}}}.
 * The home page shows the first focus items, the news list page shows all of them.
 */
public class NewsData {
    public Result result = new Result();

    public static class Result {
        public All all = new All();

        public All getAll() {
            return all;
        }

        /** Every news item of the reply, never null. */
        public List<NewsBean> getAllNewsBean() {
            List<NewsBean> news = new ArrayList<NewsBean>();
            if (all != null && all.focus != null) {
                news.addAll(all.focus);
            }
            return news;
        }
    }

    public static class All {
        public List<NewsBean> focus = new ArrayList<NewsBean>();

        public List<NewsBean> getFocus() {
            return focus;
        }
    }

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
