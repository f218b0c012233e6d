/*
 * Backend stand-in: one local HTTP server for all the servers the app calls, none of which can be
 * reached here. The app's URLs stay as they are: useAsProxy() points the JVM's proxy setting at
 * this server, so every request arrives with its full URL and is answered by its path (the host
 * is not needed), computed from the request and from the data in stubs/backend/data.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class Backend implements HttpHandler {
    private static final String DATA_DIR = "stubs/backend/data";

    private final HttpServer server;
    private final ExecutorService executor;
    private final JSONObject data;
    private final File files;
    private String version;

    private final Map<String, JSONObject> usersByKey = new HashMap<>();
    private final Map<String, JSONObject> usersByToken = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Integer> newsCursor = new HashMap<>();
    private final List<String> searches = new ArrayList<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private final Random random = new Random();
    private final Map<String, String> answers = new LinkedHashMap<>();
    private int nextUserId = 10001;

    private Backend(File dataDir) throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(new File(dataDir, "data.json").toPath()), "UTF-8"));
        files = new File(dataDir, "files");
        version = data.getString("version");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "backend");
                thread.setDaemon(true);
                return thread;
            }
        });
        server.setExecutor(executor);
        server.createContext("/", this);
    }

    /** Starts on a free port of this machine, with the data under stubs/backend/data. */
    public static Backend start() throws IOException {
        Backend backend = new Backend(new File(System.getProperty("backend.data", DATA_DIR)));
        backend.server.start();
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Sends every http and https request of this JVM through this server. */
    public Backend useAsProxy() {
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(port()));
        }
        return this;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The SMS code last issued for this mobile number, as a phone would receive it. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The version the update check reports. */
    public synchronized void setVersion(String version) {
        this.version = version;
    }

    /** From now on, a request whose URL contains urlPart gets body, with status 200, in place of the data's answer. */
    public synchronized void answer(String urlPart, String body) {
        answers.put(urlPart, body);
    }

    /** Each request so far, as "METHOD url body". */
    public List<String> requests() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String body = readAll(exchange.getRequestBody());
            Map<String, String> params = parse(uri.getRawQuery());
            params.putAll(parse(body));
            log.add(exchange.getRequestMethod() + " " + uri + (body.isEmpty() ? "" : " " + body));
            String path = uri.getPath() == null ? "" : uri.getPath();
            // Requests are answered one at a time under this lock. That keeps the user, code,
            // search and cursor maps consistent across the executor's threads, and lets answer()
            // and setVersion() take effect between requests.
            synchronized (this) {
                // Canned answers from answer() are checked in the order they were added, and the
                // first one whose part occurs anywhere in the full URL wins. Once a part is
                // registered, no data-based answer is given for a matching URL.
                for (Map.Entry<String, String> answer : answers.entrySet()) {
                    if (uri.toString().contains(answer.getKey())) {
                        send(exchange, 200, "application/json", answer.getValue().getBytes("UTF-8"));
                        return;
                    }
                }
                route(exchange, path, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
        } finally {
            exchange.close();
        }
    }

    private void route(HttpExchange exchange, String path, Map<String, String> p) throws IOException {
        if (path.endsWith("/index.php")) {
            admin(exchange, p.get("m") + "/" + p.get("a"), p);
        } else if (path.equals("/user/login/visitor")) {
            // A visitor gets a fresh user on every call because the key carries a random UUID.
            // Visitors are never found again by findOrCreate, and newUser appends the id to the
            // name, e.g. 游客10001.
            JSONObject user = newUser("visitor:" + UUID.randomUUID(), "游客", "", 0);
            json(exchange, 200, obj("code", 200, "token", login(user)));
        } else if (path.equals("/user/home/getUser")) {
            JSONObject user = usersByToken.get(p.get("token"));
            if (user == null) {
                json(exchange, 401, obj("code", 401, "msg", "invalid token"));
            } else {
                json(exchange, 200, obj("code", 200, "data", user));
            }
        } else if (path.startsWith("/user/stats/")) {
            // Stats are acknowledged and dropped here; nothing is stored.
            json(exchange, 200, obj("code", 200, "msg", "recorded"));
        } else if (path.equals("/user/login/verifyCode")) {
            // The code is not sent by SMS here. It is stored for smsCode() and printed, and each
            // request replaces the previous code for that number.
            String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
            smsCodes.put(p.get("mobile"), code);
            System.out.println("[backend] SMS code for " + p.get("mobile") + ": " + code);
            json(exchange, 200, obj("code", 200, "msg", "sent"));
        } else if (path.equals("/user/login/mobile")) {
            mobileLogin(exchange, p.get("mobile"), p.get("smsCode"));
        } else if (path.equals("/user/login/qq") || path.equals("/user/login/wechat")) {
            boolean qq = path.endsWith("qq");
            JSONObject d = JSON.parseObject(p.get("data"));
            String id = qq ? d.getString("openid") : d.getString("unionid");
            JSONObject user = findOrCreate((qq ? "qq:" : "wechat:") + id, d.getString("nickname"),
                    qq ? d.getString("figureurl_qq_2") : d.getString("headimgurl"), qq ? 1 : 2);
            login(user);
            json(exchange, 200, obj("code", 200, "data", user));
        } else if (path.equals("/user/login/logout")) {
            JSONObject user = usersByToken.remove(p.get("token"));
            json(exchange, user == null ? 401 : 200, obj("code", user == null ? 401 : 200));
        } else if (path.equals("/novel/operate/bookinfo")) {
            JSONObject book = book(p.get("book_id"));
            if (book == null) {
                json(exchange, 404, obj("code", 404, "msg", "no such book"));
            } else {
                json(exchange, 200, obj("code", 200, "info", obj("book_name", book.getString("name"),
                        "chapter_count", String.valueOf(book.getJSONArray("chapters").size()))));
            }
        } else if (path.equals("/novel/operate/chapter")) {
            chapters(exchange, p);
        } else if (path.equals("/novel/novel/gather")) {
            String text = chapterText(p.get("url"));
            if (text == null) {
                json(exchange, 404, obj("code", 404, "msg", "no such chapter"));
            } else {
                json(exchange, 200, obj("code", 200, "info", text));
            }
        } else if (path.equals("/novel/transcode/website")) {
            json(exchange, 200, data.getJSONArray("novelSites"));
        } else if (path.startsWith("/iflow/api/v1/channel/")) {
            news(exchange, path.substring("/iflow/api/v1/channel/".length()).replace("/", ""), p);
        } else {
            // Any other path is served from the files folder by its last segment alone, whatever
            // host or directory it names.
            file(exchange, path.substring(path.lastIndexOf('/') + 1));
        }
    }

    private void admin(HttpExchange exchange, String action, Map<String, String> p) throws IOException {
        if (action.equals("version/get_last_version")) {
            json(exchange, 200, obj("status", 1, "data", obj("info", obj("ver", version, "url", data.getString("update")))));
        } else if (action.equals("site/get_site_info")) {
            json(exchange, 200, obj("status", 1, "data", obj("list", data.getJSONArray("sites"))));
        } else if (action.equals("domain/get_domain")) {
            JSONArray list = new JSONArray();
            for (Object domain : data.getJSONArray("adDomains")) {
                list.add(obj("url", domain));
            }
            json(exchange, 200, obj("status", 1, "data", obj("list", list)));
        } else if (action.equals("weather/get_weather")) {
            weather(exchange, p.get("name"));
        } else if (action.equals("search/add_search_record")) {
            String content = p.get("content");
            if (content != null && !content.isEmpty()) {
                searches.remove(content);
                searches.add(0, content);
            }
            json(exchange, 200, obj("status", 1, "msg", "recorded"));
        } else if (action.equals("search/get_search_record")) {
            JSONArray list = new JSONArray();
            String prefix = p.get("content") == null ? "" : p.get("content");
            for (String term : searches) {
                if (term.startsWith(prefix) && list.size() < 10) {
                    list.add(term);
                }
            }
            json(exchange, 200, obj("status", 1, "data", obj("list", list)));
        } else if (action.equals("Video/getVideolist")) {
            json(exchange, 200, obj("status", 1, "data", data.getJSONArray("videos")));
        } else if (action.equals("site/add_zone") || action.equals("suggest/add")) {
            boolean empty = action.equals("suggest/add") && (p.get("content") == null || p.get("content").trim().isEmpty());
            json(exchange, 200, obj("status", empty ? 0 : 1, "msg", empty ? "empty" : "recorded"));
        } else {
            json(exchange, 404, obj("status", 0, "msg", "unknown action " + action));
        }
    }

    private void mobileLogin(HttpExchange exchange, String mobile, String code) throws IOException {
        String issued = smsCodes.get(mobile);
        if (issued == null) {
            json(exchange, 200, obj("code", 102, "msg", "no code issued"));
        } else if (!issued.equals(code)) {
            json(exchange, 200, obj("code", 101, "msg", "wrong code"));
        } else {
            smsCodes.remove(mobile);
            String name = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
            JSONObject user = findOrCreate("mobile:" + mobile, name, "", 3);
            login(user);
            json(exchange, 200, obj("code", 200, "data", user));
        }
    }

    private JSONObject findOrCreate(String key, String name, String head, int mode) {
        JSONObject user = usersByKey.get(key);
        return user != null ? user : newUser(key, name, head, mode);
    }

    private JSONObject newUser(String key, String name, String head, int mode) {
        int id = nextUserId++;
        JSONObject user = obj("user_id", id, "nick_name", mode == 0 ? name + id : name,
                "head_img", head == null ? "" : head, "login_mode", mode);
        usersByKey.put(key, user);
        return user;
    }

    /** A new token for the user; the user's own JSON carries the latest one. */
    private String login(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        user.put("token", token);
        usersByToken.put(token, user);
        return token;
    }

    private JSONObject book(String id) {
        for (Object o : data.getJSONArray("books")) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static String chapterUrl(String bookId, int index) {
        return "http://book.reader.example/read?book=" + bookId + "&chapter=" + index;
    }

    private void chapters(HttpExchange exchange, Map<String, String> p) throws IOException {
        JSONObject book = book(p.get("book_id"));
        if (book == null) {
            json(exchange, 404, obj("code", 404, "msg", "no such book"));
            return;
        }
        JSONArray all = book.getJSONArray("chapters");
        int start = p.containsKey("start") ? Integer.parseInt(p.get("start")) : 0;
        int length = p.containsKey("length") ? Integer.parseInt(p.get("length")) : all.size();
        JSONArray list = new JSONArray();
        for (int i = Math.max(0, start); i < Math.min(all.size(), start + length); i++) {
            list.add(obj("name", all.getJSONObject(i).getString("name"), "url", chapterUrl(book.getString("id"), i)));
        }
        json(exchange, 200, obj("code", 200, "data", list));
    }

    private String chapterText(String url) {
        for (Object o : data.getJSONArray("books")) {
            JSONObject book = (JSONObject) o;
            JSONArray chapters = book.getJSONArray("chapters");
            for (int i = 0; i < chapters.size(); i++) {
                if (chapterUrl(book.getString("id"), i).equals(url)) {
                    return chapters.getJSONObject(i).getString("text");
                }
            }
        }
        return null;
    }

    private void weather(HttpExchange exchange, String name) throws IOException {
        for (Object o : data.getJSONArray("weather")) {
            JSONObject city = (JSONObject) o;
            if (name != null && name.startsWith(city.getString("city"))) {
                String date = new SimpleDateFormat("EEE MM月dd日", Locale.CHINA).format(new Date())
                        + " (实时：" + city.getInteger("temperature") + "℃)";
                JSONArray days = new JSONArray();
                days.add(obj("date", date, "weather", city.getString("weather")));
                JSONArray results = new JSONArray();
                results.add(obj("currentCity", city.getString("city"), "pm25", String.valueOf(city.getInteger("pm25")),
                        "weather_data", days));
                json(exchange, 200, obj("status", "success", "results", results));
                return;
            }
        }
        json(exchange, 200, obj("status", "No result available"));
    }

    /** count articles of the channel, newer on every call, wrapped as the JSONP the app strips. */
    private void news(HttpExchange exchange, String cid, Map<String, String> p) throws IOException {
        JSONArray source = data.getJSONArray("news");
        int count = p.containsKey("count") ? Integer.parseInt(p.get("count")) : 20;
        int cursor = newsCursor.containsKey(cid) ? newsCursor.get(cid) : 0;
        JSONArray items = new JSONArray();
        JSONObject articles = new JSONObject();
        // Articles cycle through the data's news list, and a per-channel cursor makes each call
        // continue after the previous one. For example, with 3 source articles and count 2, the
        // second call gives n=2 and n=3, which reuses the first article, titled with suffix 4 so
        // that the titles differ.
        for (int n = cursor; n < cursor + count; n++) {
            JSONObject article = source.getJSONObject(n % source.size());
            String id = cid + "-" + n;
            JSONArray thumbnails = new JSONArray();
            for (int i = 0; i < article.getIntValue("images"); i++) {
                thumbnails.add(obj("url", "http://media.example/uploads/news/news.png", "width", "120",
                        "height", "80", "type", "png"));
            }
            items.add(obj("id", id));
            articles.put(id, obj("title", article.getString("title") + " " + (n + 1),
                    "url", "http://news.portal.example/article/" + id + ".html", "thumbnails", thumbnails));
        }
        newsCursor.put(cid, cursor + count);
        String body = p.get("callback") + "(" + obj("status", 0, "data", obj("items", items, "articles", articles)) + ");";
        send(exchange, 200, "application/javascript; charset=utf-8", body.getBytes("UTF-8"));
    }

    private void file(HttpExchange exchange, String name) throws IOException {
        File file = new File(files, name);
        if (name.isEmpty() || !file.isFile()) {
            // A missing file, or a path ending in a slash, gets a JSON 404 here rather than an
            // empty body.
            json(exchange, 404, obj("code", 404, "msg", "not found"));
            return;
        }
        long size = file.length();
        long start = 0;
        long end = size - 1;
        String range = exchange.getRequestHeaders().getFirst("Range");
        boolean partial = range != null && range.startsWith("bytes=");
        if (partial) {
            // Only a single bytes=start-end range is read. A missing start counts as 0, and an end
            // past the file is cut to the last byte: for a 100-byte file, bytes=10-500 gives 10-99
            // and 90 bytes with status 206.
            String[] bounds = range.substring(6).split("-", 2);
            start = bounds[0].isEmpty() ? 0 : Long.parseLong(bounds[0]);
            if (bounds.length > 1 && !bounds[1].isEmpty()) {
                end = Math.min(end, Long.parseLong(bounds[1]));
            }
            exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + size);
        }
        byte[] bytes = new byte[(int) Math.max(0, end - start + 1)];
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        try {
            raf.seek(start);
            raf.readFully(bytes);
        } finally {
            raf.close();
        }
        send(exchange, partial ? 206 : 200, contentType(name), bytes);
    }

    private static String contentType(String name) {
        if (name.endsWith(".png")) {
            return "image/png";
        } else if (name.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        return "application/octet-stream";
    }

    private static JSONObject obj(Object... keysAndValues) {
        JSONObject o = new JSONObject(new LinkedHashMap<String, Object>());
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    private static void json(HttpExchange exchange, int status, Object body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", JSON.toJSONString(body).getBytes("UTF-8"));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream os = exchange.getResponseBody();
        os.write(body);
        os.close();
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        return out.toString("UTF-8");
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }
}
