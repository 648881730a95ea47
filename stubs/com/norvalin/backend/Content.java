/*
 * Stand-in for the backend's content calls (content/v1/minibrowser/... on the data host) and the
 * hot-word service: home sites, recommend list, add-site list, news and videos (paged), light apps, most-visited
 * icons, Google switch, local time, update check, feedback, push notification, weather, weather
 * pictures and city search. Each answer is computed from the request and the files in data/.
 */
package com.norvalin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

class Content {

    static String answer(BackendServer.Call c, String call) {
        switch (call) {
            case "home/firstpagev1":
                return withEtag(c, "sites.json", "recommendedList", "IconUrl");
            case "addlist":
                return withEtag(c, "addlist.json", "addList", "IconUrl");
            case "home/recommendeds":
                return withEtag(c, "recommendeds.json", "recommendedList", "IconUrl");
            case "home/lightapp":
                return withEtag(c, "lightapps.json", "lightappList", "IconUrl");
            case "pushnotification":
                return push(c);
            case "home/getnews163":
                return news(c);
            case "home/getyouku":
                return videos(c);
            case "home/webpic":
                return icons(c);
            case "home/googleswitch":
                return String.valueOf(BackendServer.data("settings.json").getAsJsonObject().get("googleSwitch").getAsBoolean());
            case "home/getlocalstime":
                return BackendServer.now();
            case "updateapk":
                return update(c);
            case "home/feedback":
                return feedback(c);
            case "home/weather":
                return weather(c);
            case "home/weapic": {
                JsonObject out = new JsonObject();
                out.add("weaPicList", BackendServer.absolute(c,
                        BackendServer.data("weapic.json").getAsJsonObject().getAsJsonArray("weaPicList"), "IconUrl", "IconUrl1"));
                return out.toString();
            }
            case "home/citysearch":
                return cities(c);
            default:
                throw new BackendServer.Fail(404, "404", "no such content call: " + call);
        }
    }

    /** A list set with its etag; an empty body when the app already holds this etag. */
    static String withEtag(BackendServer.Call c, String file, String key, String... urlKeys) {
        JsonObject held = BackendServer.data(file).getAsJsonObject();
        String etag = BackendServer.etag(held);
        if (etag.equals(c.get("etag"))) {
            return "";
        }
        JsonArray list = BackendServer.absolute(c, held.getAsJsonArray(key), urlKeys);
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).getAsJsonObject().has("index")) list.get(i).getAsJsonObject().addProperty("index", i);
        }
        JsonObject out = new JsonObject();
        out.addProperty("etag", etag);
        out.add(key, list);
        return out.toString();
    }

    static String push(BackendServer.Call c) {
        JsonObject held = BackendServer.data("push.json").getAsJsonObject();
        String etag = BackendServer.etag(held);
        if (etag.equals(c.get("etag"))) {
            return "";
        }
        JsonObject note = held.getAsJsonObject("PushNotification").deepCopy();
        note.addProperty("IconUrl", c.abs(note.get("IconUrl").getAsString()));
        JsonObject out = new JsonObject();
        out.addProperty("etag", etag);
        out.add("PushNotification", note);
        return out.toString();
    }

    /** Page "page" (0-based) of "size" items (default 10) of a held list; empty past the end. */
    static JsonArray page(BackendServer.Call c, JsonArray all) {
        int size = Math.max(1, c.intParam("size", 10));
        int from = Math.max(0, c.intParam("page", 0)) * size;
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) out.add(all.get(i));
        return out;
    }

    static String news(BackendServer.Call c) {
        JsonArray items = BackendServer.absolute(c, page(c, BackendServer.data("news.json").getAsJsonArray()), "img_url");
        JsonObject all = new JsonObject();
        all.add("focus", items);
        JsonObject result = new JsonObject();
        result.add("all", all);
        result.add("allNewsBean", items);
        JsonObject out = new JsonObject();
        out.add("result", result);
        return out.toString();
    }

    static String videos(BackendServer.Call c) {
        JsonObject result = new JsonObject();
        result.add("videos", BackendServer.absolute(c, page(c, BackendServer.data("videos.json").getAsJsonArray()), "thumbnail"));
        JsonObject out = new JsonObject();
        out.add("result", result);
        return out.toString();
    }

    /** webs = "http://a.com","b.com": each known site is answered under the name it was asked by. */
    static String icons(BackendServer.Call c) {
        JsonArray held = BackendServer.data("icons.json").getAsJsonArray();
        JsonArray out = new JsonArray();
        String webs = c.get("webs") == null ? "" : c.get("webs");
        for (String asked : webs.split(",")) {
            String name = asked.trim().replace("\"", "");
            String host = name.replaceFirst("^[a-zA-Z]+://", "").replaceFirst("/.*$", "").toLowerCase(Locale.ROOT);
            for (JsonElement e : held) {
                if (!host.isEmpty() && host.equals(e.getAsJsonObject().get("site").getAsString())) {
                    JsonObject o = new JsonObject();
                    o.addProperty("Name", name);
                    o.addProperty("IconUrl", c.abs(e.getAsJsonObject().get("IconUrl").getAsString()));
                    out.add(o);
                }
            }
        }
        JsonObject res = new JsonObject();
        res.add("webPicList", out);
        return res.toString();
    }

    /** The newer build when VersionID is below it (and pkgName, if sent, is ours); else empty. */
    static String update(BackendServer.Call c) {
        JsonObject held = BackendServer.data("update.json").getAsJsonObject();
        int asked = c.intParam("VersionID", Integer.MAX_VALUE);
        String pkg = c.get("pkgName");
        if (asked >= held.get("versionCode").getAsInt() || (pkg != null && !pkg.equals(held.get("pkgName").getAsString()))) {
            return "";
        }
        JsonObject apk = held.getAsJsonObject("Apk").deepCopy();
        apk.addProperty("DownloadUrl", c.abs(apk.get("DownloadUrl").getAsString()));
        JsonObject out = new JsonObject();
        out.add("Apk", apk);
        return out.toString();
    }

    static String feedback(BackendServer.Call c) {
        String text = c.get("wh");
        if (text == null || text.trim().isEmpty()) {
            throw new BackendServer.Fail(400, "2005", "empty feedback");
        }
        JsonObject rec = BackendServer.GSON.toJsonTree(c.params).getAsJsonObject();
        rec.addProperty("time", BackendServer.now());
        BackendServer.feedback.add(rec);
        JsonObject out = new JsonObject();
        out.addProperty("id", BackendServer.feedback.size());
        return out.toString();
    }

    /** The held weather of the city named in "city" (its name, English name or id). */
    static String weather(BackendServer.Call c) {
        String city = c.get("city") == null ? "" : c.get("city").trim();
        for (JsonElement e : BackendServer.data("weather.json").getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            JsonObject basic = item.getAsJsonObject("basic");
            if (city.equals(basic.get("city").getAsString()) || city.equalsIgnoreCase(item.get("en").getAsString())
                    || city.equalsIgnoreCase(basic.get("id").getAsString())) {
                item.remove("en");
                JsonArray list = new JsonArray();
                list.add(item);
                JsonObject out = new JsonObject();
                out.add("Weather_data", list);
                return out.toString();
            }
        }
        throw new BackendServer.Fail(404, "2005", "unknown city: " + city);
    }

    /** Held city names containing "keyword" (case-insensitive), at most "count" (default 10). */
    static String cities(BackendServer.Call c) {
        String key = c.get("keyword") == null ? "" : c.get("keyword").trim().toLowerCase(Locale.ROOT);
        int max = c.intParam("count", 10);
        JsonArray out = new JsonArray();
        for (JsonElement e : BackendServer.data("cities.json").getAsJsonArray()) {
            if (!key.isEmpty() && out.size() < max && e.getAsString().toLowerCase(Locale.ROOT).contains(key)) out.add(e);
        }
        JsonObject res = new JsonObject();
        res.add("PushList", out);
        return res.toString();
    }

    /**
     * Hot words as the outside service gives them: {"hot":{"1":{..},"2":{..}}}, the category "c"
     * of the held words under the key named by "type".
     */
    static String hotWords(BackendServer.Call c) {
        JsonObject held = BackendServer.data("hotwords.json").getAsJsonObject();
        String category = c.get("c") == null ? "shishi" : c.get("c");
        JsonArray words = held.has(category) ? held.getAsJsonArray(category) : new JsonArray();
        JsonObject numbered = new JsonObject();
        for (int i = 0; i < words.size(); i++) numbered.add(String.valueOf(i + 1), words.get(i));
        JsonObject out = new JsonObject();
        out.add(c.get("type") == null ? "hot" : c.get("type"), numbered);
        return BackendServer.GSON.toJson(out);
    }
}
