// Stands in for the news server's app API (the endpoints under the app's global address) and its
// member centre (amuc): columns, articles, comments, subscriptions, e-paper, search, uploads, accounts.
package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static newsserver.NewsServer.*;

class NewsApi {
    static final List<String> DETAIL_ONLY = Arrays.asList("content", "images", "related", "columns", "audios", "videos");

    static Object api(Req r, String name) {
        switch (name) {
            case "getConfig":
                return data.get("config");
            case "getColumns": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject c : children(r.i("parentColumnId", 0))) out.add(column(c));
                return obj("version", 1, "columns", array(out));
            }
            case "getColumn": {
                JsonObject c = rawColumn(r.i("columnId", -1));
                return c == null ? null : column(c);
            }
            case "getArticles": {
                if (rawColumn(r.i("columnId", -1)) == null) return null;
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject a : page(inColumn(r.i("columnId", -1)), "fileId", r.i("lastFileId", 0), 0, r.i("count", 20))) out.add(listItem(a));
                return obj("list", array(out));
            }
            case "recommendList": {
                List<JsonObject> ranked = new ArrayList<>();
                for (JsonObject a : list("articles"))
                    if (a.getAsJsonArray("columns").size() > 0 && n(a, "articleType") != 8) ranked.add(a);
                ranked.sort((a, b) -> n(b, "countClick") - n(a, "countClick"));
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject a : page(ranked, "fileId", 0, r.i("start", 0), r.i("count", 20))) out.add(listItem(a));
                return obj("list", array(out));
            }
            case "getArticleContent":
                return detail(article(r.i("articleId", -1)));
            case "getPaperArticle":
                return detail(article(r.i("id", -1)));
            case "event": {
                JsonObject target = r.i("type", 0) == 1 ? find(list("comments"), "id", r.s("id")) : article(r.i("id", -1));
                if (target == null) return "false";
                String count = r.i("eventType", 0) == 1 ? "countPraise" : "countClick";
                target.addProperty(count, n(target, count) + 1);
                return "true";
            }
            case "discussHot": {
                List<JsonObject> hot = new ArrayList<>();
                for (JsonObject c : comments("rootID", r.s("id"), r.i("source", 0))) if (n(c, "countPraise") > 0) hot.add(c);
                hot.sort((a, b) -> n(b, "countPraise") - n(a, "countPraise"));
                return commentPage(hot, r, 0, true);
            }
            case "discussView":
                return commentPage(comments("rootID", r.s("id"), r.i("source", 0)), r, r.i("lastFileId", 0), false);
            case "discussReply":
                return commentPage(comments("parentID", r.s("id"), -1), r, 0, false);
            case "discuss": {
                if (r.s("content").trim().isEmpty() || article(r.i("rootID", -1)) == null) return "false";
                int id = 0;
                for (JsonObject c : list("comments")) id = Math.max(id, n(c, "id"));
                data.getAsJsonArray("comments").add(obj("id", id + 1, "rootID", r.i("rootID", -1), "source", r.i("sourceType", 0),
                        "parentID", r.i("parentID", 0), "userID", r.s("userID"), "userName", r.s("userName"), "content", r.s("content"),
                        "created", now(), "countPraise", 0, "location", r.s("location"), "userOtherID", r.s("userOtherID")));
                return "true";
            }
            case "getLive": {
                JsonObject a = article(r.i("id", -1));
                return a == null || !a.has("live") ? null : a.get("live");
            }
            case "myDiscuss": {
                List<JsonObject> out = new ArrayList<>();
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject c : list("comments")) if (!r.s("id").isEmpty() && s(c, "userID").equals(r.s("id"))) mine.add(c);
                mine.sort((a, b) -> s(b, "created").compareTo(s(a, "created")));
                for (JsonObject c : page(mine, "id", 0, r.i("start", 0), r.i("count", 20))) {
                    JsonObject a = article(n(c, "rootID"));
                    out.add(obj("articleType", n(a, "articleType"), "articleID", n(c, "rootID"), "source", n(c, "source"),
                            "created", s(c, "created"), "content", s(c, "content"), "topic", s(a, "title")));
                }
                return obj("list", array(out));
            }
            case "subcribeView": {
                JsonArray out = new JsonArray();
                for (JsonElement id : subscriptions(r.s("device"))) {
                    JsonObject c = column(rawColumn(id.getAsInt()));
                    c.addProperty("casNames", s(c, "fullNodeName"));
                    List<JsonObject> items = new ArrayList<>();
                    for (JsonObject a : page(inColumn(id.getAsInt()), "fileId", 0, 0, r.i("count", 2))) items.add(listItem(a));
                    out.add(obj("column", c, "list", array(items)));
                }
                return out;
            }
            case "topicSub":
            case "topicSubCancel": {
                JsonObject c = rawColumn(r.i("id", -1));
                if (c == null || r.s("device").isEmpty()) return "false";
                JsonArray mine = subscriptions(r.s("device"));
                JsonPrimitive id = new JsonPrimitive(n(c, "columnId"));
                boolean add = name.equals("topicSub");
                if (mine.contains(id) == add) return String.valueOf(add);
                if (add) mine.add(id);
                else mine.remove(id);
                c.addProperty("rssCount", n(c, "rssCount") + (add ? 1 : -1));
                return "true";
            }
            case "getSubcribeCols": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject c : list("columns"))
                    if (c.has("rssCount") && s(c, "columnName").contains(r.s("key")) && (r.i("colID", 0) <= 0 || under(c, r.i("colID", 0))))
                        out.add(column(c));
                return array(out);
            }
            case "getPapers": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject p : list("papers")) {
                    JsonObject o = merge(p, new JsonObject());
                    o.remove("issues");
                    out.add(o);
                }
                return obj("version", 1, "papers", array(out));
            }
            case "getPaperDates": {
                JsonObject paper = find(list("papers"), "id", r.s("id"));
                if (paper == null) return null;
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject issue : issues(paper)) out.add(obj("date", s(issue, "date")));
                return obj("version", 1, "dates", array(out));
            }
            case "getPaperLayouts":
                return layouts(r);
            case "searchAll": {
                String key = r.s("key").trim().toLowerCase();
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject a : newest(list("articles"))) {
                    JsonArray cols = a.getAsJsonArray("columns");
                    if (!key.isEmpty() && s(a, "title").toLowerCase().contains(key) && cols.size() > 0
                            && (r.i("columnId", 0) == 0 || cols.contains(new JsonPrimitive(r.i("columnId", 0))))) found.add(a);
                }
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject a : page(found, "fileId", 0, r.i("start", 0), r.i("count", 20))) out.add(listItem(a));
                return array(out);
            }
            case "feed":
            case "loginfo":
                if (r.s(name.equals("feed") ? "content" : "device").trim().isEmpty()) return "false";
                keep(name, r.p);
                return "true";
            case "upload": {
                if (r.uploads.isEmpty()) return obj("success", false, "msg", "没有上传的文件");
                JsonArray urls = new JsonArray();
                for (Map.Entry<String, byte[]> f : r.uploads) urls.add(obj("url", base + store(r.s("uniqid"), f)));
                return obj("success", true, "fileList", urls);
            }
            case "tipoff":
                if (r.p.isEmpty()) return obj("success", false, "msg", "报料内容为空");
                keep(name, r.p);
                return obj("success", true, "msg", "报料成功", "id", posted.get(name).size());
        }
        return null;
    }

    static Object member(Req r, String path) {
        String[] parts = path.split("/");
        List<JsonObject> users = list("users");
        JsonObject u = find(users, "uid", parts.length > 1 ? parts[1] : r.s("uid"));
        String account = r.s("username").isEmpty() ? r.s("phone") : r.s("username");
        JsonObject named = null; // the member the request names by user name or phone
        for (JsonObject o : users) if (!account.isEmpty() && (s(o, "username").equals(account) || s(o, "phone").equals(account))) named = o;
        switch (parts[0]) {
            case "register":
                if (account.isEmpty() || r.s("password").isEmpty()) return result(false, "请填写用户名和密码");
                for (JsonObject o : users)
                    if (s(o, "username").equals(r.s("username")) || !r.s("phone").isEmpty() && s(o, "phone").equals(r.s("phone")))
                        return result(false, "该用户已注册");
                u = obj("uid", String.valueOf(users.size() + 1), "username", r.s("username"), "nickname", r.s("nickname"), "phone", r.s("phone"),
                        "email", "", "password", r.s("password"), "head", "", "isOpen", false, "binds", new JsonObject());
                data.getAsJsonArray("users").add(u);
                return account(u, "注册成功");
            case "login":
                if (named == null || !s(named, "password").equals(r.s("password"))) return result(false, "用户名或密码错误");
                named.addProperty("token", UUID.randomUUID().toString());
                return account(named, "登录成功");
            case "loginByOther": {
                if (r.s("provider").isEmpty() || r.s("oid").isEmpty()) return result(false, "第三方账号无效");
                for (JsonObject o : users) {
                    JsonObject bound = o.getAsJsonObject("binds").getAsJsonObject(r.s("provider"));
                    if (bound != null && s(bound, "oid").equals(r.s("oid"))) u = o;
                }
                if (u == null) {
                    u = obj("uid", String.valueOf(users.size() + 1), "username", r.s("provider") + "_" + r.s("oid"), "nickname", r.s("nickname"),
                            "phone", "", "email", "", "password", "", "head", r.s("head"), "isOpen", true, "binds", new JsonObject());
                    u.getAsJsonObject("binds").add(r.s("provider"), obj("oid", r.s("oid"), "nickname", r.s("nickname")));
                    data.getAsJsonArray("users").add(u);
                }
                u.addProperty("token", UUID.randomUUID().toString());
                return account(u, "登录成功");
            }
            case "forgetPassword": {
                String password = r.s("newPassword").isEmpty() ? r.s("password") : r.s("newPassword");
                if (named == null) return result(false, "用户不存在");
                if (password.isEmpty()) return result(false, "新密码不能为空");
                named.addProperty("password", password);
                return result(true, "密码重置成功");
            }
        }
        if (u == null) return result(false, "用户不存在");
        switch (parts[0]) {
            case "logout":
                u.remove("token");
                return result(true, "已退出登录");
            case "modify":
                for (Map.Entry<String, String> e : r.p.entrySet())
                    if (!Arrays.asList("uid", "token", "devid", "password", "binds").contains(e.getKey())) u.addProperty(e.getKey(), e.getValue());
                return account(u, "修改资料成功");
            case "uploadPortrait":
                if (r.uploads.isEmpty()) return result(false, "没有头像文件");
                u.addProperty("head", base + store("head" + s(u, "uid"), r.uploads.get(0)));
                return account(u, "头像上传成功");
            case "openAccounts":
                return accounts(u);
            case "bind":
                if (r.s("provider").isEmpty() || r.s("oid").isEmpty()) return result(false, "第三方账号无效");
                u.getAsJsonObject("binds").add(r.s("provider"), obj("oid", r.s("oid"), "nickname", r.s("nickname")));
                return accounts(u);
            case "unbind":
                u.getAsJsonObject("binds").remove(r.s("provider"));
                return accounts(u);
            case "bindFromOther":
                if (named == null || named == u || !s(named, "password").equals(r.s("password"))) return result(false, "主账号用户名或密码错误");
                for (Map.Entry<String, JsonElement> b : u.getAsJsonObject("binds").entrySet()) named.getAsJsonObject("binds").add(b.getKey(), b.getValue());
                named.addProperty("token", UUID.randomUUID().toString());
                return account(named, "绑定成功");
            case "updatePassword":
                if (!s(u, "password").equals(r.s("password"))) return result(false, "原密码错误");
                if (r.s("newPassword").isEmpty()) return result(false, "新密码不能为空");
                u.addProperty("password", r.s("newPassword"));
                return result(true, "密码修改成功");
        }
        return null;
    }

    static JsonObject result(boolean ok, String msg) {
        return obj("code", ok ? "1" : "0", "success", ok, "msg", msg);
    }

    static JsonObject account(JsonObject u, String msg) {
        JsonObject member = merge(u, new JsonObject());
        member.remove("password");
        member.remove("binds");
        JsonObject o = result(true, msg);
        o.add("member", member);
        return o;
    }

    static JsonObject accounts(JsonObject u) {
        JsonObject o = result(true, "");
        o.add("value", u.get("binds"));
        return o;
    }

    static String store(String folder, Map.Entry<String, byte[]> file) {
        String path = "/files/" + folder.replaceAll("[^A-Za-z0-9_-]", "_") + "/" + (files.size() + 1) + "_" + file.getKey().replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(path, file.getValue());
        return path;
    }

    static JsonObject rawColumn(int id) {
        return find(list("columns"), "columnId", String.valueOf(id));
    }

    static List<JsonObject> children(int parent) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : list("columns")) if (n(c, "parentColumnId") == parent) out.add(c);
        return out;
    }

    static boolean under(JsonObject c, int ancestor) {
        for (; c != null; c = rawColumn(n(c, "parentColumnId"))) if (n(c, "parentColumnId") == ancestor) return true;
        return false;
    }

    static JsonObject column(JsonObject c) {
        JsonObject o = merge(data.getAsJsonObject("columnDefaults"), c);
        String path = s(c, "columnName");
        for (JsonObject p = rawColumn(n(c, "parentColumnId")); p != null; p = rawColumn(n(p, "parentColumnId")))
            path = s(p, "columnName") + "~" + path;
        o.addProperty("fullNodeName", path);
        return o;
    }

    static JsonObject article(int id) {
        return find(list("articles"), "fileId", String.valueOf(id));
    }

    static List<JsonObject> newest(List<JsonObject> items) {
        items.sort((a, b) -> {
            int c = s(b, "publishtime").compareTo(s(a, "publishtime"));
            return c != 0 ? c : n(b, "fileId") - n(a, "fileId");
        });
        return items;
    }

    static List<JsonObject> inColumn(int id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : list("articles")) if (a.getAsJsonArray("columns").contains(new JsonPrimitive(id))) out.add(a);
        return newest(out);
    }

    /** The items after the one whose idKey is lastId, else from start; count of them (20 when not given). */
    static List<JsonObject> page(List<JsonObject> items, String idKey, int lastId, int start, int count) {
        for (int i = 0; lastId > 0 && i < items.size(); i++) if (n(items.get(i), idKey) == lastId) start = i + 1;
        start = Math.min(Math.max(start, 0), items.size());
        return items.subList(start, Math.min(start + (count > 0 ? count : 20), items.size()));
    }

    static JsonObject listItem(JsonObject a) {
        JsonObject o = merge(data.getAsJsonObject("articleDefaults"), a);
        for (String key : DETAIL_ONLY) o.remove(key);
        int id = n(a, "fileId");
        if (!a.has("contentUrl")) o.addProperty("contentUrl", base + "/api/getArticleContent?articleId=" + id);
        if (!a.has("shareUrl")) o.addProperty("shareUrl", base + "/web/share.html?id=" + id);
        o.addProperty("commentCount", comments("rootID", String.valueOf(id), -1).size());
        if (!a.has("colName") && a.getAsJsonArray("columns").size() > 0)
            o.addProperty("colName", s(rawColumn(a.getAsJsonArray("columns").get(0).getAsInt()), "columnName"));
        return o;
    }

    static JsonObject detail(JsonObject a) {
        if (a == null) return null;
        JsonObject o = listItem(a);
        for (String key : DETAIL_ONLY) o.add(key, a.has(key) ? a.get(key) : data.getAsJsonObject("articleDefaults").get(key));
        if (a.getAsJsonArray("columns").size() > 0) o.add("columnID", a.getAsJsonArray("columns").get(0));
        o.remove("columns");
        JsonArray related = new JsonArray();
        for (JsonElement id : a.has("related") ? a.getAsJsonArray("related") : new JsonArray()) {
            JsonObject rel = listItem(article(id.getAsInt()));
            related.add(obj("relId", id.getAsInt(), "articleId", id.getAsInt(), "articleType", n(rel, "articleType"), "title", s(rel, "title"),
                    "publishtime", s(rel, "publishtime"), "source", s(rel, "source"), "relUrl", s(rel, "contentUrl"), "url", s(rel, "contentUrl")));
        }
        o.add("related", related);
        return o;
    }

    /** Top-level comments of an article from one source (source -1: any), or the replies to a comment. */
    static List<JsonObject> comments(String key, String id, int source) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : list("comments"))
            if (s(c, key).equals(id) && (key.equals("parentID") || n(c, "parentID") == 0 && (source < 0 || n(c, "source") == source))) out.add(c);
        out.sort((a, b) -> s(b, "created").compareTo(s(a, "created")));
        return out;
    }

    static JsonObject commentPage(List<JsonObject> items, Req r, int lastId, boolean hot) {
        List<JsonObject> shown = page(items, "id", lastId, r.i("start", 0), r.i("count", 20));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : shown) out.add(comment(c, hot, true));
        boolean more = !shown.isEmpty() && items.indexOf(shown.get(shown.size() - 1)) < items.size() - 1;
        return obj("totalCount", items.size(), "hasMore", more, "list", array(out));
    }

    static JsonObject comment(JsonObject c, boolean hot, boolean withReplies) {
        JsonObject o = merge(c, new JsonObject());
        JsonObject user = find(list("users"), "uid", s(c, "userID"));
        o.addProperty("userIcon", user == null ? "" : s(user, "head"));
        o.addProperty("isHotComment", hot);
        o.addProperty("articleId", n(c, "rootID"));
        o.addProperty("articleTitle", s(article(n(c, "rootID")), "title"));
        o.addProperty("attr", "");
        List<JsonObject> replies = new ArrayList<>();
        for (JsonObject reply : withReplies ? comments("parentID", s(c, "id"), -1) : new ArrayList<JsonObject>()) replies.add(comment(reply, false, false));
        if (!replies.isEmpty()) o.add("topDiscuss", obj("topCount", replies.size(), "list", array(replies)));
        return o;
    }

    static JsonArray subscriptions(String device) {
        if (!data.has("subscriptions")) data.add("subscriptions", new JsonObject());
        JsonObject all = data.getAsJsonObject("subscriptions");
        if (!all.has(device)) all.add(device, new JsonArray());
        return all.getAsJsonArray(device);
    }

    static List<JsonObject> issues(JsonObject paper) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : paper.getAsJsonArray("issues")) out.add(e.getAsJsonObject());
        out.sort((a, b) -> s(b, "date").compareTo(s(a, "date")));
        return out;
    }

    static JsonObject layouts(Req r) {
        JsonObject paper = find(list("papers"), "id", r.s("id"));
        if (paper == null) return null;
        List<JsonObject> issues = issues(paper);
        String date = r.s("date").isEmpty() && !issues.isEmpty() ? s(issues.get(0), "date") : r.s("date");
        JsonObject issue = find(issues, "date", date);
        JsonArray out = new JsonArray();
        for (JsonElement e : issue == null ? new JsonArray() : issue.getAsJsonArray("layouts")) {
            JsonObject layout = merge(e.getAsJsonObject(), new JsonObject()), area;
            JsonArray items = new JsonArray(), mapping = new JsonArray();
            for (JsonElement ae : layout.getAsJsonArray("articles")) {
                area = ae.getAsJsonObject();
                JsonObject item = listItem(article(n(area, "fileId")));
                item.addProperty("layoutId", n(layout, "id"));
                items.add(item);
                mapping.add(obj("articleID", n(area, "fileId"), "mapping", area.get("mapping")));
            }
            layout.remove("articles");
            layout.add("list", items);
            layout.add("mapping", mapping);
            out.add(layout);
        }
        return obj("date", date, "version", 1, "layouts", out);
    }
}
