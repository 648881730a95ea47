/*
 * Stand-in for the backend's user center (usercenter/v1/user... on the data and action hosts) and
 * for WeChat's OAuth token endpoint. Holds accounts, verification codes (issued per phone and
 * printed as an SMS gateway would deliver them) and sessions (cookie SESSION, set on login,
 * register and third-party login, and required where the app sends it). Errors are HTTP 400 (401
 * for a lost session) with {"code":"20xx","desc":text}:
 * 2001 phone already registered, 2002 wrong or missing verification code, 2003 no such user,
 * 2004 wrong password, 2005 missing or invalid field, 2010 not logged in / log in again.
 */
package com.norvalin.backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Accounts {
    static class User {
        int id;
        String name, password, alias, photo = "", sex = "0", platform = "normal", openId;
    }

    static final Map<String, User> users = new ConcurrentHashMap<>();
    static final Map<String, String> codes = new ConcurrentHashMap<>();
    static final Map<String, User> sessions = new ConcurrentHashMap<>();
    /** Uploaded avatars, served under /files/avatars/. */
    static final Map<String, byte[]> photos = new ConcurrentHashMap<>();
    static final SecureRandom random = new SecureRandom();
    static int nextId = 1000;

    /** The last code sent to this phone, as the SMS would show it (null if none is pending). */
    public static String smsCode(String phone) {
        return codes.get(phone);
    }

    static String answer(BackendServer.Call c, String rest) {
        String post = c.ex.getRequestMethod();
        if (rest.isEmpty() || rest.equals("/")) return register(c);
        String[] parts = rest.substring(1).split("/");
        if (parts.length == 1 && parts[0].equals("login")) return login(c);
        if (parts.length == 1 && parts[0].equals("third_login")) return thirdLogin(c);
        if (parts.length == 1 && "GET".equals(post)) return profile(c, parts[0]);
        if (parts.length == 2) {
            switch (parts[1]) {
                case "active_code": return sendCode(parts[0]);
                case "forget_password": return forgetPassword(c, parts[0]);
                case "password": return changePassword(c, parts[0]);
                case "unlink": return changePhone(c, parts[0]);
                case "update": return update(c, parts[0]);
                default: break;
            }
        }
        throw new BackendServer.Fail(404, "404", "no such user call: " + rest);
    }

    static String need(BackendServer.Call c, String key) {
        String v = c.get(key);
        if (v == null || v.trim().isEmpty()) throw new BackendServer.Fail(400, "2005", "missing " + key);
        return v.trim();
    }

    static void checkPhone(String phone) {
        if (!phone.matches("1\\d{10}")) throw new BackendServer.Fail(400, "2005", "invalid phone number");
    }

    static void useCode(String phone, String code) {
        if (code == null || !code.equals(codes.get(phone))) {
            throw new BackendServer.Fail(400, "2002", "wrong verification code");
        }
        codes.remove(phone);
    }

    static User user(String name) {
        User u = users.get(name);
        if (u == null) throw new BackendServer.Fail(400, "2003", "no such user");
        return u;
    }

    /** The user of the request's session cookie, who must be the one named in the URL. */
    static User session(BackendServer.Call c, String name) {
        String sid = c.cookie("SESSION");
        User u = sid == null ? null : sessions.get(sid);
        if (u == null || !u.name.equals(name)) throw new BackendServer.Fail(401, "2010", "please log in again");
        return u;
    }

    static JsonObject json(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("name", u.name);
        o.addProperty("alias", u.alias);
        o.addProperty("photo", u.photo);
        o.addProperty("sex", u.sex);
        return o;
    }

    static String loggedIn(BackendServer.Call c, User u, JsonObject body) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        String sid = BackendServer.md5(new String(b, StandardCharsets.ISO_8859_1));
        sessions.values().remove(u);
        sessions.put(sid, u);
        c.replyHeaders.put("Set-Cookie", "SESSION=" + sid + "; Path=/; HttpOnly");
        return body.toString();
    }

    static String sendCode(String phone) {
        checkPhone(phone);
        String code = String.format("%05d", random.nextInt(100000));
        codes.put(phone, code);
        System.out.println("[SMS gateway] to " + phone + ": your verification code is " + code);
        JsonObject o = new JsonObject();
        o.addProperty("phone", phone);
        o.addProperty("length", code.length());
        return o.toString();
    }

    static synchronized String register(BackendServer.Call c) {
        String phone = need(c, "name");
        checkPhone(phone);
        String password = need(c, "password");
        if (users.containsKey(phone)) throw new BackendServer.Fail(400, "2001", "phone already registered");
        useCode(phone, c.get("code"));
        User u = new User();
        u.id = ++nextId;
        u.name = phone;
        u.alias = phone;
        u.photo = c.abs("/files/avatar.png");
        u.password = password;
        users.put(phone, u);
        return loggedIn(c, u, json(u));
    }

    static String login(BackendServer.Call c) {
        User u = user(need(c, "name"));
        if (!"normal".equals(u.platform) || !u.password.equalsIgnoreCase(need(c, "password"))) {
            throw new BackendServer.Fail(400, "2004", "wrong password");
        }
        return loggedIn(c, u, json(u));
    }

    static synchronized String thirdLogin(BackendServer.Call c) {
        String openId = need(c, "open_id");
        String token = need(c, "access_token");
        String platform = need(c, "platform");
        String key = platform + ":" + openId;
        User u = users.get(key);
        if (u == null) {
            u = new User();
            u.id = ++nextId;
            u.name = key;
            u.alias = platform + "用户" + openId.substring(Math.max(0, openId.length() - 4));
            u.platform = platform;
            u.openId = openId;
            u.photo = c.abs("/files/avatar.png");
            users.put(key, u);
        }
        u.password = BackendServer.md5(token);
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("name", u.alias);
        o.addProperty("photo", u.photo);
        o.addProperty("sex", u.sex);
        return loggedIn(c, u, o);
    }

    /** Profile by name; a token, when sent, must be the account's current password hash. */
    static String profile(BackendServer.Call c, String name) {
        User u = users.get(name);
        if (u == null) {
            for (User x : users.values()) if (String.valueOf(x.id).equals(name)) u = x;
        }
        String token = c.get("token");
        if (u == null || (token != null && !token.equalsIgnoreCase(u.password))) {
            throw new BackendServer.Fail(401, "2010", "please log in again");
        }
        if (c.cookie("SESSION") != null) session(c, u.name);
        return json(u).toString();
    }

    static String forgetPassword(BackendServer.Call c, String phone) {
        User u = user(phone);
        String password = need(c, "password");
        useCode(phone, c.get("code"));
        u.password = password;
        sessions.values().remove(u);
        return json(u).toString();
    }

    static String changePassword(BackendServer.Call c, String name) {
        User u = session(c, name);
        if (!u.password.equalsIgnoreCase(need(c, "old_password"))) {
            throw new BackendServer.Fail(400, "2004", "wrong password");
        }
        u.password = need(c, "new_password");
        return json(u).toString();
    }

    static synchronized String changePhone(BackendServer.Call c, String name) {
        User u = session(c, name);
        String phone = need(c, "name");
        checkPhone(phone);
        if (!u.password.equalsIgnoreCase(need(c, "password"))) {
            throw new BackendServer.Fail(400, "2004", "wrong password");
        }
        if (users.containsKey(phone)) throw new BackendServer.Fail(400, "2001", "phone already registered");
        useCode(phone, c.get("code"));
        users.remove(u.name);
        u.name = phone;
        users.put(phone, u);
        return json(u).toString();
    }

    /** Multipart profile update: text parts alias and sex ("1"/"2"), file part photo. */
    static String update(BackendServer.Call c, String name) {
        User u = session(c, name);
        if (c.get("alias") != null) {
            if (c.get("alias").trim().isEmpty()) throw new BackendServer.Fail(400, "2005", "empty alias");
            u.alias = c.get("alias").trim();
        }
        if (c.get("sex") != null) {
            if (!c.get("sex").matches("[12]")) throw new BackendServer.Fail(400, "2005", "invalid sex");
            u.sex = c.get("sex");
        }
        byte[] photo = c.files.get("photo");
        if (photo != null) {
            if (photo.length == 0) throw new BackendServer.Fail(400, "2005", "empty photo");
            String file = "avatars/" + u.id + "-" + BackendServer.md5(new String(photo, StandardCharsets.ISO_8859_1)).substring(0, 8);
            photos.put(file, photo);
            u.photo = c.abs("/files/" + file);
        }
        JsonObject o = new JsonObject();
        o.addProperty("photo", u.photo);
        o.addProperty("alias", u.alias);
        o.addProperty("sex", u.sex);
        return o.toString();
    }

    /**
     * WeChat's code-for-token exchange: a token and open id derived from the auth code; an errcode
     * reply when no code is given.
     */
    static String wechatToken(BackendServer.Call c) {
        // Unlike WeChat's endpoint, secret and grant_type are ignored, the same code can be
        // exchanged any number of times and always gives the same token and open id, and the reply
        // has no refresh_token or scope field.
        String code = c.get("code");
        JsonObject o = new JsonObject();
        if (code == null || code.isEmpty() || "null".equals(code)) {
            c.status = 200;
            o.addProperty("errcode", 40029);
            o.addProperty("errmsg", "invalid code");
            return o.toString();
        }
        o.addProperty("access_token", BackendServer.md5("token:" + code));
        o.addProperty("expires_in", 7200);
        o.addProperty("openid", BackendServer.md5("openid:" + c.get("appid") + code).substring(0, 28));
        return o.toString();
    }
}
