/*
 * Gson target for the video reply. result and videos start non-null, so a reply with no "result"
 * or "videos" key still gives result.videos as an empty list.
 */
package com.norvalin.minibrowser.data.NetData;

import java.util.ArrayList;
import java.util.List;

/**
 * Video reply (Gson): {"result":{"videos":[{"title","link","thumbnail","published","view_count"}]}}.
 */
public class VideoData {
    public Result result = new Result();

    public Result getResult() {
        return result;
    }

    public static class Result {
        public List<VideosBean> videos = new ArrayList<VideosBean>();

        public List<VideosBean> getVideos() {
            return videos;
        }
    }

    public static class VideosBean {
        public String link;
        public String thumbnail;
        public String title;
        public String published;
        /**
         * A primitive int, so a count that is missing or null in the reply reads as 0.
         */
        public int view_count;

        public String getLink() {
            return link;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getTitle() {
            return title;
        }

        public String getPublished() {
            return published;
        }

        public int getView_count() {
            return view_count;
        }
    }
}
