// Stands in for the news server the app talks to (news API, member centre, weather, article template,
// images and web pages) and for the editorial server of the com.galvovex.mobile.common helpers.
// It answers from stubs/server/news-data.json and keeps in memory what clients post to it.
package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

public class NewsServer {
    static final String DATA = "stubs/server/news-data.json", TEMPLATE = "stubs/server/content_template.html";
    static HttpServer server;
    /** The data the answers come from; the app's posts change it. */
    static JsonObject data;
    static String base;
    /** What was posted and is kept only (feed, tipoff, loginfo), by endpoint. */
    public static final Map<String, List<Map<String, String>>> posted = new HashMap<>();
    /** Uploaded and built files by path. */
    static final Map<String, byte[]> files = new HashMap<>();
    static byte[] png;

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("News server on " + base);
    }

    public static synchronized void start(int port) throws IOException {
        if (server != null) return;
        base = "http://127.0.0.1:" + port;
        String text = new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8);
        data = new JsonParser().parse(text.replace("{S}", base)).getAsJsonObject();
        posted.clear();
        files.clear();
        Editorial.blocks.clear();
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(zip)) {
            z.putNextEntry(new ZipEntry("content_template.html"));
            z.write(Files.readAllBytes(Paths.get(TEMPLATE)));
        }
        String template = s(data.getAsJsonObject("config"), "template");
        files.put(template.substring(base.length()), zip.toByteArray());
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64; i++) image.setRGB(i % 8, i / 8, 0x3366cc);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        png = out.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", NewsServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    static void handle(HttpExchange ex) throws IOException {
        Object answer;
        try {
            Req r = new Req(ex);
            String path = r.path;
            if (path.startsWith("/api/")) answer = NewsApi.api(r, path.substring(5));
            else if (path.startsWith("/amuc/api/member/")) answer = NewsApi.member(r, path.substring(17));
            else if (path.equals("/weather/getWeatherByAreaID")) answer = data.getAsJsonObject("weather").get(r.s("areaId"));
            else if (path.startsWith("/Service/v1/")) answer = Editorial.handle(r, path.substring(12));
            else if (path.startsWith("/media/")) answer = png;
            else if (path.equals("/app/sso/simpleLogin")) {
                ex.getResponseHeaders().set("Location", r.s("redirectUrl"));
                send(ex, 302, "text/plain", new byte[0]);
                return;
            } else if (path.equals("/app/sso/login")) {
                // signed in with the token the member centre gave uid: the page asked for that member, else a refusal
                JsonObject u = find(list("users"), "uid", r.s("uid"));
                answer = page(u != null && !r.s("token").isEmpty() && r.s("token").equals(s(u, "token"))
                        ? s(u, "nickname") + "：" + r.s("from") + " " + r.s("page") : "登录已失效，请重新登录");
            } else if (files.containsKey(path)) answer = files.get(path);
            else if (data.getAsJsonObject("pages").has(path)) answer = page(s(data.getAsJsonObject("pages"), path));
            else answer = null;
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (answer == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        else if (answer instanceof byte[]) {
            String type = URLConnection.guessContentTypeFromName(ex.getRequestURI().getPath());
            send(ex, 200, ex.getRequestURI().getPath().startsWith("/media/") ? "image/png" : type != null ? type : "application/octet-stream", (byte[]) answer);
        } else {
            String body = answer.toString();
            String type = answer instanceof JsonElement ? "application/json" : body.startsWith("<html") ? "text/html" : "text/plain";
            send(ex, 200, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A web page that shows its title. */
    static String page(String title) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>";
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** A request: its path, and its parameters from the query, a form, a JSON or a multipart body. */
    static class Req {
        final String path;
        final Map<String, String> p = new HashMap<>();
        JsonObject json = new JsonObject();
        final List<Map.Entry<String, byte[]>> uploads = new ArrayList<>();

        Req(HttpExchange ex) throws IOException {
            path = ex.getRequestURI().getRawPath();
            form(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (type.startsWith("multipart/")) multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            else if (text.startsWith("{")) {
                json = new JsonParser().parse(text).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : json.entrySet()) p.put(e.getKey(), NewsServer.s(json, e.getKey()));
            } else form(text);
        }

        void form(String query) {
            if (query == null || query.isEmpty()) return;
            for (String pair : query.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) p.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
            }
        }

        void multipart(byte[] body, String boundary) {
            byte[] mark = ("--" + boundary).getBytes(StandardCharsets.UTF_8);
            int at = indexOf(body, mark, 0);
            while (at >= 0) {
                int start = at + mark.length + 2, next = indexOf(body, mark, start);
                if (next < 0) break;
                int head = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), start);
                String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(body, head + 4, next - 2);
                String name = attr(headers, "name"), file = attr(headers, "filename");
                if (file != null) uploads.add(new java.util.AbstractMap.SimpleEntry<>(file, content));
                else if (name != null) p.put(name, new String(content, StandardCharsets.UTF_8));
                at = next;
            }
        }

        static String attr(String headers, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? m.group(1) : null;
        }

        String s(String key) {
            return p.containsKey(key) ? p.get(key) : "";
        }

        int i(String key, int otherwise) {
            try {
                return Integer.parseInt(s(key).trim());
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }
    }

    /** Percent-decodes leniently: the app sends query values as typed, not encoded. */
    static String decode(String s) {
        StringBuilder sb = new StringBuilder();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && s.substring(i + 1, i + 3).matches("[0-9a-fA-F]{2}")) {
                bytes.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
                continue;
            }
            sb.append(new String(bytes.toByteArray(), StandardCharsets.UTF_8)).append(c == '+' ? ' ' : c);
            bytes.reset();
        }
        return sb.append(new String(bytes.toByteArray(), StandardCharsets.UTF_8)).toString();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int n(JsonObject o, String key) {
        try {
            return Integer.parseInt(s(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static List<JsonObject> list(String key) {
        return list(data, key);
    }

    static List<JsonObject> list(JsonObject in, String key) {
        if (!in.has(key)) in.add(key, new JsonArray());
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : in.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonObject find(List<JsonObject> items, String key, String value) {
        for (JsonObject o : items) if (s(o, key).equals(value)) return o;
        return null;
    }

    /** A shallow copy of defaults overlaid by the object. */
    static JsonObject merge(JsonObject defaults, JsonObject o) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : defaults.entrySet()) out.add(e.getKey(), e.getValue());
        for (Map.Entry<String, JsonElement> e : o.entrySet()) out.add(e.getKey(), e.getValue());
        return out;
    }

    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            if (v instanceof JsonElement) o.add((String) pairs[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) pairs[i], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) pairs[i], (Boolean) v);
            else o.addProperty((String) pairs[i], String.valueOf(v));
        }
        return o;
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(o);
        return a;
    }

    static void keep(String what, Map<String, String> params) {
        posted.computeIfAbsent(what, k -> new ArrayList<>()).add(new HashMap<>(params));
    }

    static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }
}
