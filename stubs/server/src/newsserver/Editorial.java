// Stands in for the editorial server (/Service/v1/...mvc/...) that the com.galvovex.mobile.common helpers call:
// login with token, manuscripts and files uploaded in blocks, search, document content, page proofs and sign-off.
package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static newsserver.NewsServer.*;

class Editorial {
    static final int BLOCK = 64 * 1024;
    /** Files being uploaded, by fileID: their blocks so far. */
    static final Map<String, byte[][]> blocks = new HashMap<>();

    static Object handle(Req r, String path) {
        JsonObject ed = data.getAsJsonObject("editorial");
        List<JsonObject> users = list(ed, "users");
        if (path.equals("Account.mvc/Login")) {
            JsonObject u = find(users, "userName", r.s("userName"));
            if (u == null || !s(u, "password").equals(r.s("password"))) return obj("result", "用户名或密码错误");
            u.addProperty("token", UUID.randomUUID().toString());
            return obj("token", s(u, "token"), "userLocalName", s(u, "userLocalName"));
        }
        if (path.equals("Account.mvc/GetServerType")) return obj("serverType", n(ed, "serverType"));
        JsonObject user = r.s("token").isEmpty() ? null : find(users, "token", r.s("token"));
        if (user == null) return obj("result", "登录信息无效，请重新登录");
        List<JsonObject> docs = list(ed, "docs"), layouts = list(ed, "layouts");
        JsonObject layout = find(layouts, "pageID", r.s("pageID")), doc = find(docs, "docID", r.s("docID"));
        if (!ed.has("files")) ed.add("files", new JsonObject());
        JsonObject uploaded = ed.getAsJsonObject("files");
        switch (path) {
            case "Article.mvc/CreateFile": {
                long size = r.i("fileSize", 0);
                if (r.s("fileName").isEmpty() || size <= 0) return obj("fileInfo", "文件信息无效");
                String id = String.valueOf(blocks.size() + 1);
                blocks.put(id, new byte[(int) ((size + BLOCK - 1) / BLOCK)][]);
                uploaded.add(id, obj("fileName", r.s("fileName"), "fileFormat", r.s("fileFormat")));
                return obj("fileID", id, "blockCount", blocks.get(id).length, "blockSize", BLOCK);
            }
            case "Article.mvc/UploadFile": {
                byte[][] file = blocks.get(r.s("fileID"));
                int index = r.i("blockIndex", -1);
                if (file == null || index < 0 || index >= file.length) return obj("fileInfo", "文件块无效");
                file[index] = Base64.getMimeDecoder().decode(r.s("data"));
                java.io.ByteArrayOutputStream all = new java.io.ByteArrayOutputStream();
                for (byte[] b : file) {
                    if (b == null) return obj("success", true);
                    all.write(b, 0, b.length);
                }
                JsonObject f = uploaded.getAsJsonObject(r.s("fileID"));
                String where = NewsApi.store("editorial", new java.util.AbstractMap.SimpleEntry<>(s(f, "fileName"), all.toByteArray()));
                f.addProperty("url", base + where);
                return obj("success", true);
            }
            case "Article.mvc/UploadTextDoc":
            case "Article.mvc/UploadTextDocWithAttachment":
            case "Article.mvc/UploadImageDoc":
            case "Article.mvc/UploadVideoDoc":
            case "Article.mvc/UploadImageGroupDoc": {
                if (r.s("title").isEmpty()) return obj("docInfo", "稿件信息无效");
                JsonArray fileIDs = new JsonArray();
                if (r.json.has("fileID")) fileIDs.add(r.json.get("fileID"));
                for (JsonElement e : r.json.has("fileIDs") ? r.json.getAsJsonArray("fileIDs") : new JsonArray()) fileIDs.add(e);
                for (JsonElement e : r.json.has("files") ? r.json.getAsJsonArray("files") : new JsonArray()) fileIDs.add(e.getAsJsonObject().get("fileID"));
                for (JsonElement e : fileIDs)
                    if (!uploaded.has(e.getAsString()) || !uploaded.getAsJsonObject(e.getAsString()).has("url")) return obj("fileInfo", "文件未上传完整");
                String type = path.substring(path.indexOf("Upload") + 6, path.indexOf("Doc"));
                JsonObject created = obj("docID", docs.size() + 1, "sysTopic", r.s("title"), "author", r.s("author"), "content", r.s("content"),
                        "caption", r.s("caption"), "docType", type, "fileIDs", fileIDs, "docIDs", r.json.has("docIDs") ? r.json.get("docIDs") : new JsonArray());
                ed.getAsJsonArray("docs").add(created);
                return obj(r.json.has("fileIDs") ? "groupID" : "docID", docs.size() + 1);
            }
            case "Article.mvc/GetDocTextContent":
            case "PaperLayout.mvc/GetLayoutTextDoc":
            case "PaperLayout.mvc/GetLayoutImageDoc":
                if (doc == null) return obj("docInfo", "稿件不存在");
                return obj("docID", n(doc, "docID"), "sysTopic", s(doc, "sysTopic"), "author", s(doc, "author"), "content", s(doc, "content"),
                        "wordCount", s(doc, "content").length(), "docType", s(doc, "docType"));
            case "Article.mvc/GetDocBinaryContent": {
                if (doc == null) return obj("docInfo", "稿件不存在");
                byte[] content = s(doc, "content").getBytes(StandardCharsets.UTF_8);
                JsonArray ids = doc.has("fileIDs") ? doc.getAsJsonArray("fileIDs") : new JsonArray();
                if (ids.size() > 0) content = files.get(s(uploaded.getAsJsonObject(ids.get(0).getAsString()), "url").substring(base.length()));
                return obj("content", Base64.getEncoder().encodeToString(content));
            }
            case "Search.mvc/Search": {
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject d : docs)
                    if (s(d, "sysTopic").contains(r.s("keyword")) || s(d, "content").contains(r.s("keyword")))
                        found.add(obj("docID", n(d, "docID"), "sysTopic", s(d, "sysTopic"), "author", s(d, "author"), "docType", s(d, "docType")));
                return obj("rows", found.size(), "docs", array(NewsApi.page(found, "docID", 0, r.i("begin", 0), r.i("count", 20))));
            }
            case "PaperLayout.mvc/GetPaperList":
                return obj("papers", ed.get("papers"));
            case "PaperLayout.mvc/GetLayoutList": {
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject l : layouts)
                    if (s(l, "paperID").equals(r.s("paperID")) && s(l, "columnDate").equals(r.s("columnDate"))) found.add(flat(l));
                return obj("layouts", array(NewsApi.page(found, "pageID", 0, r.i("begin", 0), r.i("count", 20))), "totalCount", found.size());
            }
        }
        if (layout == null) return obj("paperInfo", "大样不存在");
        switch (path) {
            case "PaperLayout.mvc/GetLayout":
                return obj("layout", flat(layout));
            case "PaperLayout.mvc/SignLayout":
            case "PaperLayout.mvc/UnSignLayout":
            case "PaperLayout.mvc/SubmitLayoutNotation": {
                String action = path.substring(path.indexOf('/') + 1);
                if (action.equals("SubmitLayoutNotation")) layout.addProperty("notation", r.s("notation"));
                else {
                    layout.addProperty("signStatus", action.equals("SignLayout") ? 1 : 0);
                    layout.addProperty("signTime", action.equals("SignLayout") ? r.s("signTime") : "");
                    layout.addProperty("targetLayoutName", r.s("targetLayoutName"));
                    layout.addProperty("mark", r.s("mark"));
                }
                if (!ed.has("records")) ed.add("records", new JsonArray());
                ed.getAsJsonArray("records").add(obj("pageID", n(layout, "pageID"), "operator", s(user, "userLocalName"), "action", action,
                        "time", now(), "remark", r.s("notation") + r.s("mark")));
                return obj("success", true);
            }
            case "PaperLayout.mvc/GetLayoutFlowRecords": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject record : list(ed, "records")) if (s(record, "pageID").equals(r.s("pageID"))) out.add(record);
                return obj("layoutFlowRecords", array(out));
            }
            case "PaperLayout.mvc/GetLayoutFileList": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonElement id : layout.getAsJsonArray("docIDs")) {
                    JsonObject d = find(docs, "docID", id.getAsString());
                    out.add(obj("docID", n(d, "docID"), "sysTopic", s(d, "sysTopic"), "author", s(d, "author"), "docType", s(d, "docType")));
                }
                return obj("layoutFiles", array(out));
            }
            case "PaperLayout.mvc/GetSignLayoutList": {
                JsonArray names = new JsonArray();
                for (JsonObject l : layouts)
                    if (s(l, "paperID").equals(s(layout, "paperID")) && s(l, "columnDate").equals(s(layout, "columnDate"))) names.add(l.get("layoutName"));
                return obj("layoutNameList", names);
            }
        }
        return null;
    }

    /** A layout without its document list (the helpers split list answers on braces). */
    static JsonObject flat(JsonObject layout) {
        JsonObject o = merge(layout, new JsonObject());
        o.remove("docIDs");
        return o;
    }
}
