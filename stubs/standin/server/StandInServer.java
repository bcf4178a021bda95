/*
 * Stand-in for the app's server: a small JDK HttpServer with Gson that answers every route the app
 * calls (/api/, /cmsapi/, /media/, /live/) and serves the pages, images, uploaded files and update
 * package the app opens. Its state lives in memory, seeded at start from seed.json beside this class.
 * Every URL it returns is built from the address it listens on. Sign values are accepted unchecked.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class StandInServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final int PAGE_SIZE = 20;

    private static HttpServer server;
    private static String base;

    private static JsonObject config;
    private static List<JsonObject> columns, articles, pushes, cities, media, categories, lives, liveComments, users, comments;
    private static final List<JsonObject> favorites = new ArrayList<>();
    private static final List<JsonObject> reads = new ArrayList<>();
    private static final Set<String> subscriptions = new HashSet<>();
    private static final Map<String, String> smsCodes = new HashMap<>();
    private static final Map<String, byte[]> uploads = new HashMap<>();
    private static final Map<String, String> uploadTypes = new HashMap<>();

    /**
     * Usage: StandInServer [host:port | port | http://host:port/], default 127.0.0.1:8080.
     */
    public static void main(String[] args) throws IOException {
        String address = args.length > 0 ? args[0].replaceFirst("^https?://", "").replaceAll("/.*$", "") : "127.0.0.1:8080";
        int colon = address.lastIndexOf(':');
        String host = colon > 0 ? address.substring(0, colon) : "127.0.0.1";
        int port = Integer.parseInt(address.substring(colon + 1));
        System.out.println("Stand-in server listening on " + start(host, port));
    }

    /**
     * Starts the server with a fresh state from the seed and returns its base URL, e.g. http://127.0.0.1:8080.
     */
    public static synchronized String start(String host, int port) throws IOException {
        if (server != null) {
            return base;
        }
        base = "http://" + host + ":" + port;
        // State is rebuilt from seed.json on every start and kept only in memory, so accounts,
        // comments, favourites, subscriptions, uploads and new articles are gone after stop() and
        // the next start(), unlike on a server that stores them.
        load(host);
        server = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.createContext("/", StandInServer::handle);
        server.start();
        return base;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void load(String host) throws IOException {
        InputStream in = StandInServer.class.getResourceAsStream("seed.json");
        if (in == null) {
            throw new IOException("seed.json is not on the class path beside StandInServer");
        }
        String text = new String(readAll(in), StandardCharsets.UTF_8).replace("${base}", base).replace("${host}", host);
        JsonObject seed = new JsonParser().parse(text).getAsJsonObject();
        config = seed.getAsJsonObject("config");
        columns = list(seed, "columns");
        articles = list(seed, "articles");
        pushes = list(seed, "pushes");
        cities = list(seed, "cities");
        media = list(seed, "media");
        categories = list(seed, "categories");
        lives = list(seed, "lives");
        liveComments = list(seed, "liveComments");
        users = list(seed, "users");
        comments = list(seed, "comments");
        favorites.clear();
        reads.clear();
        subscriptions.clear();
        smsCodes.clear();
        uploads.clear();
        uploadTypes.clear();
    }

    private static List<JsonObject> list(JsonObject seed, String key) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) {
            result.add(e.getAsJsonObject());
        }
        return result;
    }

    // ---------------------------------------------------------------- request handling

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            JsonObject p = new JsonObject();
            addPairs(p, exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            List<String[]> fileParts = new ArrayList<>();
            List<byte[]> fileData = new ArrayList<>();
            if (contentType.toLowerCase().startsWith("multipart/")) {
                parseMultipart(body, contentType, p, fileParts, fileData);
            } else if (body.length > 0) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) {
                    for (Map.Entry<String, JsonElement> e : new JsonParser().parse(text).getAsJsonObject().entrySet()) {
                        p.add(e.getKey(), e.getValue());
                    }
                } else {
                    addPairs(p, text);
                }
            }
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/static/img/") && path.endsWith(".png")) {
                // Any path of this shape gets a generated one-colour image picked by the path's
                // hash, so no image file has to exist for it and different paths give different
                // colours rather than real pictures.
                send(exchange, 200, "image/png", png(path));
            } else if (path.startsWith("/upload/") && uploads.containsKey(path)) {
                send(exchange, 200, uploadTypes.get(path), uploads.get(path));
            } else if (path.equals("/static/app.apk")) {
                send(exchange, 200, "application/vnd.android.package-archive", apk());
            } else if (path.equals("/api/userFace")) {
                userFace(exchange, num(p, "uid"));
            } else if (path.equals("/web/app/html/new-article.html") || path.equals("/web/news.html")
                    || path.equals("/web/app/html/media-article.html") || path.equals("/web/media-article.html")) {
                JsonObject article = find(articles, "fileID", num(p, "id"));
                if (article == null) {
                    send(exchange, 404, "text/html;charset=UTF-8", page("文章不存在", "<p>文章不存在</p>"));
                } else {
                    send(exchange, 200, "text/html;charset=UTF-8", articlePage(article));
                }
            } else if (path.equals("/h5/epaper-home.html")) {
                send(exchange, 200, "text/html;charset=UTF-8", epaperPage());
            } else {
                JsonObject result = route(path, p, fileParts, fileData);
                if (result == null) {
                    send(exchange, 404, "application/json;charset=UTF-8", json(fail("没有这个接口: " + path)));
                } else {
                    send(exchange, 200, "application/json;charset=UTF-8", json(result));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "application/json;charset=UTF-8", json(fail(String.valueOf(e))));
        } finally {
            exchange.close();
        }
    }

    private static JsonObject route(String path, JsonObject p, List<String[]> fileParts, List<byte[]> fileData) {
        switch (path) {
            // columns and articles
            case "/api/getConfig": {
                JsonObject r = config.deepCopy();
                r.addProperty("success", true);
                r.addProperty("msg", "");
                return r;
            }
            case "/api/getColumns": return getColumns(num(p, "cid"));
            case "/api/getColumn": return getColumn(num(p, "cid"));
            case "/api/getArticles": return getArticles(num(p, "cid"), num(p, "rowNumber"), num(p, "lastFileID"), pageSize(p));
            case "/api/getArticle": return getArticle(num(p, "aid"));
            case "/api/getSubColumns": return getSubColumns(num(p, "cid"));
            case "/api/searchAll": return searchAll(str(p, "keyword"), num(p, "rowNumber"));
            case "/api/getVoiceArticle": return getVoiceArticle(num(p, "aid"), num(p, "cid"));
            case "/api/event": return event(num(p, "id"), num(p, "eventType"));
            case "/api/getGlobalConfig": {
                if (!"global.city.config".equals(str(p, "code"))) return fail("没有这个配置");
                JsonObject r = ok();
                r.add("citys", array(cities));
                return r;
            }
            case "/api/getPushArticles": return getPushArticles(num(p, "rowNumber"), pageSize(p));
            // comments
            case "/api/getComments": return getComments(num(p, "rootID"), num(p, "type"), num(p, "rowNumber"));
            case "/api/getHotComments": return getHotComments(num(p, "rootID"), num(p, "type"));
            case "/api/submitComment": return submitComment(p);
            case "/api/getMyComment": return getMyComment(num(p, "userID"));
            case "/api/delMyComment": return delMyComment(str(p, "commentID"), num(p, "userID"));
            // favourites and history
            case "/api/favoriteArticle": return favoriteArticle(num(p, "aid"), num(p, "uid"), num(p, "operate"), num(p, "type"));
            case "/api/isFavoriteArticle": {
                JsonObject r = ok();
                r.addProperty("isFavorite", findFavorite(num(p, "aid"), num(p, "uid"), num(p, "type")) != null);
                return r;
            }
            case "/api/getMyFavoriteArticle": return userArticles(favorites, num(p, "uid"), "favoriteTime", num(p, "rowNumber"), pageSize(p));
            case "/api/readArticle": return readArticle(num(p, "aid"), num(p, "userID"), num(p, "type"));
            case "/api/getMyReadArticle": return userArticles(reads, num(p, "userID"), "createTime", num(p, "rowNumber"), pageSize(p));
            case "/api/getMyArticles": return getMyArticles(num(p, "uid"), num(p, "rowNumber"), pageSize(p));
            // users
            case "/api/getSMSCode": return getSMSCode(str(p, "mobile"));
            case "/api/checkPhoneCode": {
                String code = smsCodes.get(str(p, "mobile"));
                return code != null && code.equals(str(p, "code")) ? ok() : fail("验证码错误");
            }
            case "/api/registerEx": return register(p);
            case "/api/login":
            case "/api/loginEx": return login(str(p, "mobile"), str(p, "password"));
            case "/api/loginByOtherEx": return loginByOther(p);
            case "/api/getUserBaseInfo": {
                JsonObject user = find(users, "uid", num(p, "uid"));
                return user == null ? fail("用户不存在") : profile(user);
            }
            case "/api/modifyUserInfo": return modifyUserInfo(p);
            case "/api/modifyPassword": return modifyPassword(num(p, "uid"), str(p, "oldPassword"), str(p, "newPassword"));
            case "/api/forgetPassword": return forgetPassword(str(p, "mobile"), str(p, "password"));
            // publishing
            case "/cmsapi/uploadFile": return uploadFile(fileParts, fileData);
            case "/cmsapi/appSaveArticle": return saveArticle(p);
            // media accounts
            case "/media/cityMedia": return cityMedia(str(p, "city"));
            case "/media/getMediaClassify": {
                JsonObject r = ok();
                r.add("list", array(categories));
                return r;
            }
            case "/media/getRecommendMedia": return mediaList(m -> num(m, "recommend") == 1, num(p, "uid"));
            case "/media/getMySubMedia": {
                int uid = num(p, "uid");
                return mediaList(m -> subscriptions.contains(uid + ":" + num(m, "mediaID")), uid);
            }
            case "/media/getCategoryMedia": return getCategoryMedia(num(p, "catalogID"), num(p, "uid"));
            case "/media/getMediaDetails": return getMediaDetails(num(p, "mediaID"), num(p, "uid"));
            case "/media/getMediaNewsList": {
                int mediaID = num(p, "mediaID");
                return mediaNews(a -> mediaID == 0 || num(a, "mediaID") == mediaID, num(p, "uid"), num(p, "lastArticleID"), num(p, "rowNumber"));
            }
            case "/media/getMySubMediaNewsList": {
                int uid = num(p, "uid");
                return mediaNews(a -> subscriptions.contains(uid + ":" + num(a, "mediaID")), uid, num(p, "lastArticleID"), num(p, "rowNumber"));
            }
            case "/media/subscribe": return subscribe(num(p, "mediaID"), num(p, "uid"), true);
            case "/media/unsubscribe": return subscribe(num(p, "mediaID"), num(p, "uid"), false);
            // live
            case "/live/getLiveList": return getLiveList(num(p, "page"));
            case "/live/getLiveTopic": return getLiveTopic(num(p, "liveID"));
            case "/live/getLiveContentList": return getLiveContentList(num(p, "liveID"), num(p, "page"), "true".equals(str(p, "sort")) || "1".equals(str(p, "sort")));
            case "/live/getLiveCommentList": return getLiveCommentList(num(p, "liveID"), num(p, "page"));
            case "/live/postLiveComment": return postLiveComment(p);
            case "/live/clickZan": return clickZan(num(p, "id"), p.has("count") ? num(p, "count") : 1);
            case "/live/getPushUrl": return getPushUrl(str(p, "code"));
            default: return null;
        }
    }

    // ---------------------------------------------------------------- columns and articles

    private static JsonObject getColumns(int cid) {
        JsonObject column = find(columns, "columnID", cid);
        if (column == null) return fail("栏目不存在");
        JsonObject r = ok();
        r.add("column", column);
        r.add("columns", array(children(cid)));
        return r;
    }

    private static JsonObject getColumn(int cid) {
        JsonObject column = find(columns, "columnID", cid);
        if (column == null) return fail("栏目不存在");
        JsonObject r = column.deepCopy();
        r.addProperty("success", true);
        r.addProperty("msg", "");
        return r;
    }

    private static List<JsonObject> children(int cid) {
        return columns.stream().filter(c -> num(c, "parentID") == cid)
                .sorted(Comparator.comparingInt(c -> num(c, "orderID"))).collect(Collectors.toList());
    }

    private static JsonObject getArticles(int cid, int rowNumber, int lastFileID, int pageSize) {
        JsonObject column = find(columns, "columnID", cid);
        if (column == null) return fail("栏目不存在");
        JsonObject r = ok();
        r.add("column", column);
        r.add("subColumns", array(children(cid)));
        r.add("list", items(page(newest(a -> num(a, "columnID") == cid), "fileID", lastFileID, rowNumber, pageSize)));
        return r;
    }

    private static JsonObject getArticle(int aid) {
        JsonObject article = find(articles, "fileID", aid);
        if (article == null) return fail("文章不存在");
        JsonObject r = item(article);
        r.addProperty("success", true);
        r.addProperty("msg", "");
        r.addProperty("content", str(article, "content"));
        r.add("images", article.has("images") ? article.get("images") : new JsonArray());
        return r;
    }

    private static JsonObject getSubColumns(int cid) {
        JsonObject column = find(columns, "columnID", cid);
        if (column == null) return fail("栏目不存在");
        JsonArray list = new JsonArray();
        for (JsonObject child : children(cid)) {
            list.add(getArticles(num(child, "columnID"), 0, 0, PAGE_SIZE));
        }
        JsonObject r = ok();
        r.add("column", column);
        r.add("list", list);
        return r;
    }

    private static JsonObject searchAll(String keyword, int rowNumber) {
        if (keyword.trim().isEmpty()) return fail("请输入关键词");
        String word = keyword.trim().toLowerCase();
        JsonObject r = ok();
        r.add("list", items(page(newest(a -> str(a, "title").toLowerCase().contains(word)
                || plainText(str(a, "content")).toLowerCase().contains(word)), "fileID", 0, rowNumber, PAGE_SIZE)));
        return r;
    }

    private static JsonObject getVoiceArticle(int aid, int cid) {
        JsonObject article = find(articles, "fileID", aid);
        if (article == null) return fail("文章不存在");
        int columnID = cid != 0 ? cid : num(article, "columnID");
        List<JsonObject> inColumn = newest(a -> num(a, "columnID") == columnID);
        int index = inColumn.indexOf(article);
        JsonObject r = ok();
        r.addProperty("title", str(article, "title"));
        r.addProperty("content", plainText(str(article, "content")));
        r.addProperty("nextArticleID", index >= 0 && index + 1 < inColumn.size() ? num(inColumn.get(index + 1), "fileID") : -1);
        r.addProperty("columnID", columnID);
        return r;
    }

    private static JsonObject event(int id, int eventType) {
        JsonObject article = find(articles, "fileID", id);
        if (article == null) return fail("文章不存在");
        if (eventType == 2) {
            article.addProperty("countPraise", num(article, "countPraise") + 1);
        }
        JsonObject r = ok();
        r.addProperty("countPraise", num(article, "countPraise"));
        return r;
    }

    private static JsonObject getPushArticles(int rowNumber, int pageSize) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject push : pushes) {
            JsonObject article = find(articles, "fileID", num(push, "aid"));
            if (article != null) {
                JsonObject item = item(article);
                item.addProperty("pushTime", str(push, "pushTime"));
                list.add(item);
            }
        }
        list.sort(Comparator.comparing((JsonObject o) -> str(o, "pushTime")).reversed());
        JsonObject r = ok();
        r.add("list", array(page(list, "fileID", 0, rowNumber, pageSize)));
        return r;
    }

    /**
     * Articles matching the filter, newest first (publishTime, then fileID).
     */
    private static List<JsonObject> newest(Predicate<JsonObject> filter) {
        return articles.stream().filter(filter).sorted(Comparator.comparing((JsonObject a) -> str(a, "publishTime"))
                .thenComparingInt(a -> num(a, "fileID")).reversed()).collect(Collectors.toList());
    }

    /**
     * One page: after the item whose idKey is lastID when it is in the list, else from the offset rowNumber.
     */
    private static List<JsonObject> page(List<JsonObject> all, String idKey, int lastID, int rowNumber, int pageSize) {
        int start = Math.max(rowNumber, 0);
        for (int k = 0; lastID > 0 && k < all.size(); k++) {
            if (num(all.get(k), idKey) == lastID) start = k + 1;
        }
        return new ArrayList<>(all.subList(Math.min(start, all.size()), Math.min(start + pageSize, all.size())));
    }

    private static int pageSize(JsonObject p) {
        int size = num(p, "pageSize");
        return size > 0 ? size : PAGE_SIZE;
    }

    /**
     * An article as a list item: scalar fields only, with its column name and current comment count.
     */
    private static JsonObject item(JsonObject article) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : article.entrySet()) {
            if (e.getValue().isJsonPrimitive() && !e.getKey().equals("content")) o.add(e.getKey(), e.getValue());
        }
        for (String key : new String[]{"abstract", "source", "pic1", "pic2", "pic3", "videoUrl", "articleUrl", "createUser"}) {
            if (!o.has(key)) o.addProperty(key, "");
        }
        o.addProperty("abstractX", str(o, "abstract"));
        JsonObject column = find(columns, "columnID", num(article, "columnID"));
        o.addProperty("columnName", column == null ? "" : str(column, "columnName"));
        int fileID = num(article, "fileID");
        o.addProperty("countDiscuss", comments.stream().filter(c -> num(c, "rootID") == fileID).count());
        return o;
    }

    private static JsonArray items(List<JsonObject> list) {
        JsonArray result = new JsonArray();
        for (JsonObject article : list) result.add(item(article));
        return result;
    }

    // ---------------------------------------------------------------- comments

    private static JsonObject getComments(int rootID, int type, int rowNumber) {
        List<JsonObject> list = comments.stream().filter(c -> num(c, "rootID") == rootID && num(c, "type") == type)
                .sorted(Comparator.comparingInt((JsonObject c) -> num(c, "commentID")).reversed()).collect(Collectors.toList());
        JsonObject r = ok();
        r.add("list", array(page(list, "commentID", 0, rowNumber, PAGE_SIZE)));
        return r;
    }

    private static JsonObject getHotComments(int rootID, int type) {
        List<JsonObject> list = comments.stream().filter(c -> num(c, "rootID") == rootID && num(c, "type") == type && num(c, "countPraise") > 0)
                .sorted(Comparator.comparingInt((JsonObject c) -> num(c, "countPraise")).reversed()).limit(5).collect(Collectors.toList());
        JsonObject r = ok();
        r.add("list", array(list));
        return r;
    }

    private static JsonObject submitComment(JsonObject p) {
        int rootID = num(p, "rootID");
        String content = str(p, "content").trim();
        if (find(articles, "fileID", rootID) == null) return fail("文章不存在");
        if (content.isEmpty()) return fail("评论内容不能为空");
        int userID = num(p, "userID");
        JsonObject user = find(users, "uid", userID);
        JsonObject parent = find(comments, "commentID", num(p, "parentID"));
        JsonObject c = new JsonObject();
        c.addProperty("commentID", nextID(comments, "commentID"));
        c.addProperty("rootID", rootID);
        c.addProperty("type", num(p, "type"));
        c.addProperty("parentID", parent == null ? 0 : num(parent, "commentID"));
        c.addProperty("userID", userID);
        c.addProperty("userName", str(p, "userName").isEmpty() && user != null ? str(user, "nickName") : str(p, "userName"));
        c.addProperty("faceUrl", user == null ? "" : str(user, "faceUrl"));
        c.addProperty("content", content);
        c.addProperty("createTime", now());
        c.addProperty("countPraise", 0);
        c.addProperty("parentUserName", parent == null ? "" : str(parent, "userName"));
        c.addProperty("parentContent", parent == null ? "" : str(parent, "content"));
        comments.add(c);
        JsonObject r = ok();
        r.addProperty("noAudit", 1);
        return r;
    }

    private static JsonObject getMyComment(int userID) {
        JsonArray list = new JsonArray();
        comments.stream().filter(c -> num(c, "userID") == userID && userID > 0)
                .sorted(Comparator.comparingInt((JsonObject c) -> num(c, "commentID")).reversed()).forEach(c -> {
            JsonObject article = find(articles, "fileID", num(c, "rootID"));
            JsonObject o = new JsonObject();
            o.add("commentID", c.get("commentID"));
            o.add("articleID", c.get("rootID"));
            o.add("userName", c.get("userName"));
            o.add("faceUrl", c.get("faceUrl"));
            o.add("createTime", c.get("createTime"));
            o.add("content", c.get("content"));
            o.addProperty("topic", article == null ? "" : str(article, "title"));
            list.add(o);
        });
        JsonObject r = ok();
        r.addProperty("notFind", list.size() == 0);
        r.add("list", list);
        return r;
    }

    private static JsonObject delMyComment(String ids, int userID) {
        Set<Integer> wanted = new HashSet<>();
        for (String id : ids.split(",")) {
            if (id.trim().matches("\\d+")) wanted.add(Integer.parseInt(id.trim()));
        }
        boolean removed = comments.removeIf(c -> wanted.contains(num(c, "commentID")) && num(c, "userID") == userID);
        return removed ? ok() : fail("没有可删除的评论");
    }

    // ---------------------------------------------------------------- favourites, history, my articles

    private static JsonObject findFavorite(int aid, int uid, int type) {
        for (JsonObject f : favorites) {
            if (num(f, "aid") == aid && num(f, "uid") == uid && num(f, "type") == type) return f;
        }
        return null;
    }

    private static JsonObject favoriteArticle(int aid, int uid, int operate, int type) {
        if (find(users, "uid", uid) == null) return fail("请先登录");
        if (find(articles, "fileID", aid) == null) return fail("文章不存在");
        JsonObject favorite = findFavorite(aid, uid, type);
        if (operate == 1 && favorite == null) {
            favorites.add(record(aid, uid, type, "favoriteTime"));
        } else if (operate == 0 && favorite != null) {
            favorites.remove(favorite);
        }
        return ok();
    }

    private static JsonObject readArticle(int aid, int userID, int type) {
        JsonObject article = find(articles, "fileID", aid);
        if (article == null) return fail("文章不存在");
        article.addProperty("countClick", num(article, "countClick") + 1);
        if (find(users, "uid", userID) != null) {
            reads.removeIf(r -> num(r, "aid") == aid && num(r, "uid") == userID && num(r, "type") == type);
            reads.add(record(aid, userID, type, "createTime"));
        }
        return ok();
    }

    private static JsonObject record(int aid, int uid, int type, String timeKey) {
        JsonObject o = new JsonObject();
        o.addProperty("aid", aid);
        o.addProperty("uid", uid);
        o.addProperty("type", type);
        o.addProperty(timeKey, now());
        return o;
    }

    /**
     * A user's favourites or read history as articles carrying the record's time, latest first.
     */
    private static JsonObject userArticles(List<JsonObject> records, int uid, String timeKey, int rowNumber, int pageSize) {
        List<JsonObject> list = new ArrayList<>();
        for (int k = records.size() - 1; k >= 0; k--) {
            JsonObject record = records.get(k);
            JsonObject article = find(articles, "fileID", num(record, "aid"));
            if (num(record, "uid") == uid && article != null) {
                JsonObject item = item(article);
                item.addProperty(timeKey, str(record, timeKey));
                list.add(item);
            }
        }
        JsonObject r = ok();
        r.add("list", array(page(list, "fileID", 0, rowNumber, pageSize)));
        return r;
    }

    private static JsonObject getMyArticles(int uid, int rowNumber, int pageSize) {
        JsonObject r = ok();
        r.add("list", items(page(newest(a -> uid > 0 && num(a, "authorID") == uid), "fileID", 0, rowNumber, pageSize)));
        return r;
    }

    // ---------------------------------------------------------------- users

    private static JsonObject getSMSCode(String mobile) {
        if (!mobile.matches("\\d{11}")) return fail("手机号格式不正确");
        String code = String.format("%06d", new Random().nextInt(1000000));
        smsCodes.put(mobile, code);
        // The code is printed to this process's output instead of being sent as a text message, so
        // it is read from the console; a new request for the same number replaces the code kept
        // for it.
        System.out.println("[stand-in] SMS code for " + mobile + ": " + code);
        return ok();
    }

    private static JsonObject register(JsonObject p) {
        String mobile = str(p, "mobile");
        if (mobile.isEmpty() || str(p, "password").isEmpty()) return fail("手机号和密码不能为空");
        if (findUser(mobile) != null) return fail("该手机号已注册");
        JsonObject user = new JsonObject();
        user.addProperty("uid", nextID(users, "uid"));
        user.addProperty("mobile", mobile);
        user.addProperty("password", str(p, "password"));
        user.addProperty("nickName", str(p, "nickName").isEmpty() ? mobile : str(p, "nickName"));
        user.addProperty("faceUrl", "");
        user.addProperty("address", "");
        user.addProperty("uType", 0);
        user.addProperty("openId", "");
        users.add(user);
        return ok();
    }

    private static JsonObject login(String mobile, String password) {
        JsonObject user = findUser(mobile);
        if (user == null) return fail("该手机号未注册");
        if (!str(user, "password").equals(password)) return fail("密码错误");
        return profile(user);
    }

    private static JsonObject loginByOther(JsonObject p) {
        String code = str(p, "code");
        int uType = num(p, "uType");
        if (code.isEmpty()) return fail("授权信息为空");
        JsonObject user = null;
        for (JsonObject u : users) {
            if (num(u, "uType") == uType && str(u, "openId").equals(code)) user = u;
        }
        if (user == null) {
            user = new JsonObject();
            user.addProperty("uid", nextID(users, "uid"));
            user.addProperty("mobile", "");
            user.addProperty("password", "");
            user.addProperty("address", "");
            user.addProperty("uType", uType);
            user.addProperty("openId", code);
            user.addProperty("nickName", "");
            user.addProperty("faceUrl", "");
            users.add(user);
        }
        if (!str(p, "nickName").isEmpty()) user.addProperty("nickName", str(p, "nickName"));
        if (!str(p, "faceUrl").isEmpty()) user.addProperty("faceUrl", str(p, "faceUrl"));
        return profile(user);
    }

    private static JsonObject modifyUserInfo(JsonObject p) {
        JsonObject user = find(users, "uid", num(p, "uid"));
        if (user == null) return fail("用户不存在");
        boolean phoneUser = num(user, "uType") == 0;
        String given = str(p, "password");
        if (phoneUser ? !str(user, "password").equals(given) : !str(user, "openId").equals(given)) {
            return fail("密码错误");
        }
        if (phoneUser && !str(p, "newPassword").isEmpty()) user.addProperty("password", str(p, "newPassword"));
        if (!str(p, "nickName").isEmpty()) user.addProperty("nickName", str(p, "nickName"));
        if (p.has("address")) user.addProperty("address", str(p, "address"));
        if (p.has("faceUrl")) user.addProperty("faceUrl", str(p, "faceUrl"));
        JsonObject r = ok();
        r.addProperty("isAudit", false);
        return r;
    }

    private static JsonObject modifyPassword(int uid, String oldPassword, String newPassword) {
        JsonObject user = find(users, "uid", uid);
        if (user == null) return fail("用户不存在");
        if (!str(user, "password").equals(oldPassword)) return fail("密码错误");
        if (newPassword.isEmpty()) return fail("新密码不能为空");
        user.addProperty("password", newPassword);
        return ok();
    }

    private static JsonObject forgetPassword(String mobile, String password) {
        JsonObject user = findUser(mobile);
        if (user == null) return fail("该手机号未注册");
        if (password.isEmpty()) return fail("新密码不能为空");
        user.addProperty("password", password);
        return ok();
    }

    private static JsonObject findUser(String mobile) {
        for (JsonObject u : users) {
            if (num(u, "uType") == 0 && !mobile.isEmpty() && str(u, "mobile").equals(mobile)) return u;
        }
        return null;
    }

    private static JsonObject profile(JsonObject user) {
        JsonObject r = ok();
        for (String key : new String[]{"uid", "nickName", "faceUrl", "address", "mobile", "uType"}) {
            r.add(key, user.get(key));
        }
        return r;
    }

    private static void userFace(HttpExchange exchange, int uid) throws IOException {
        JsonObject user = find(users, "uid", uid);
        String faceUrl = user == null ? "" : str(user, "faceUrl");
        if (faceUrl.isEmpty()) {
            // A user with no faceUrl gets a generated image coloured by the string "face" plus the
            // uid rather than a stored avatar; an unknown uid is treated the same way.
            send(exchange, 200, "image/png", png("face" + uid));
        } else {
            exchange.getResponseHeaders().set("Location", faceUrl);
            send(exchange, 302, "text/plain", new byte[0]);
        }
    }

    // ---------------------------------------------------------------- publishing

    private static JsonObject uploadFile(List<String[]> fileParts, List<byte[]> fileData) {
        int index = -1;
        for (int k = 0; k < fileParts.size(); k++) {
            if (index < 0 || "image".equals(fileParts.get(k)[0])) index = k;
        }
        if (index < 0) return fail("没有上传文件");
        String[] part = fileParts.get(index);
        String name = part[1].replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "/upload/" + (uploads.size() + 1) + "-" + name;
        String lower = name.toLowerCase();
        String type = !part[2].isEmpty() ? part[2] : lower.endsWith(".png") ? "image/png" : lower.endsWith(".gif") ? "image/gif"
                : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
        // The file is kept in memory under a path numbered by the upload count and can be fetched
        // back only while this process runs.
        uploads.put(path, fileData.get(index));
        uploadTypes.put(path, type);
        JsonObject r = ok();
        r.addProperty("url", base + path);
        return r;
    }

    private static JsonObject saveArticle(JsonObject p) {
        JsonObject column = find(columns, "columnID", num(p, "columnID"));
        JsonObject user = find(users, "uid", num(p, "userID"));
        if (user == null) return fail("请先登录");
        if (column == null) return fail("栏目不存在");
        if (str(p, "title").trim().isEmpty()) return fail("标题不能为空");
        List<String> pictures = new ArrayList<>();
        JsonArray images = new JsonArray();
        if (p.has("images") && p.get("images").isJsonArray()) {
            for (JsonElement e : p.getAsJsonArray("images")) {
                JsonObject image = new JsonObject();
                image.addProperty("imageUrl", str(e.getAsJsonObject(), "picPath"));
                image.addProperty("summary", str(e.getAsJsonObject(), "description"));
                images.add(image);
                pictures.add(str(image, "imageUrl"));
            }
        }
        String text = str(p, "content");
        JsonObject a = new JsonObject();
        a.addProperty("fileID", nextID(articles, "fileID"));
        a.addProperty("columnID", num(column, "columnID"));
        a.addProperty("type", 0);
        a.addProperty("articleType", num(p, "articleType"));
        a.addProperty("bigPic", 0);
        a.addProperty("title", str(p, "title").trim());
        a.addProperty("abstract", text.length() > 50 ? text.substring(0, 50) : text);
        a.addProperty("source", str(user, "nickName"));
        a.addProperty("createUser", str(user, "nickName"));
        a.addProperty("authorID", num(user, "uid"));
        a.addProperty("position", str(p, "position"));
        a.addProperty("publishTime", now());
        a.addProperty("countClick", 0);
        a.addProperty("countPraise", 0);
        for (int k = 0; k < 3; k++) {
            a.addProperty("pic" + (k + 1), k < pictures.size() ? pictures.get(k) : "");
        }
        a.addProperty("content", "<p>" + escape(text).replace("\n", "</p><p>") + "</p>");
        a.add("images", images);
        articles.add(a);
        JsonObject r = ok();
        r.addProperty("articleID", num(a, "fileID"));
        return r;
    }

    // ---------------------------------------------------------------- media accounts

    private static JsonObject cityMedia(String city) {
        JsonArray list = new JsonArray();
        for (JsonObject m : media) {
            if (!city.isEmpty() && str(m, "city").equals(city)) list.add(pick(m, "mediaID", "mediaName", "mediaFace"));
        }
        JsonObject r = ok();
        r.add("list", list);
        return r;
    }

    private static JsonObject mediaList(Predicate<JsonObject> filter, int uid) {
        JsonArray list = new JsonArray();
        for (JsonObject m : media) {
            if (filter.test(m)) list.add(mediaItem(m, uid, "mediaID", "mediaName", "mediaFace", "fansCount", "shortDescription"));
        }
        JsonObject r = ok();
        r.add("list", list);
        return r;
    }

    private static JsonObject getCategoryMedia(int catalogID, int uid) {
        Set<Integer> catalogs = new HashSet<>();
        catalogs.add(catalogID);
        for (JsonObject category : categories) {
            if (num(category, "catalogID") == catalogID && category.has("children")) {
                for (JsonElement child : category.getAsJsonArray("children")) catalogs.add(num(child.getAsJsonObject(), "catalogID"));
            }
        }
        return mediaList(m -> catalogs.contains(num(m, "catalogID")), uid);
    }

    private static JsonObject getMediaDetails(int mediaID, int uid) {
        JsonObject m = find(media, "mediaID", mediaID);
        if (m == null) return fail("媒体号不存在");
        JsonObject r = ok();
        r.add("media", mediaItem(m, uid, "mediaID", "mediaName", "description", "shortDescription", "mediaFace", "fansCount"));
        return r;
    }

    private static JsonObject mediaItem(JsonObject m, int uid, String... keys) {
        JsonObject o = pick(m, keys);
        o.addProperty("isSubscribed", subscriptions.contains(uid + ":" + num(m, "mediaID")) ? 1 : 0);
        return o;
    }

    private static JsonObject mediaNews(Predicate<JsonObject> filter, int uid, int lastArticleID, int rowNumber) {
        JsonArray list = new JsonArray();
        for (JsonObject a : page(newest(a -> num(a, "mediaID") > 0 && filter.test(a)), "fileID", lastArticleID, rowNumber, PAGE_SIZE)) {
            JsonObject m = find(media, "mediaID", num(a, "mediaID"));
            JsonObject o = mediaItem(m, uid, "mediaID", "mediaName", "mediaFace", "shortDescription");
            int pictures = 0;
            for (int k = 1; k <= 3; k++) {
                o.addProperty("titlePic" + k, str(a, "pic" + k));
                if (!str(a, "pic" + k).isEmpty()) pictures++;
            }
            int fileID = num(a, "fileID");
            o.addProperty("articleID", fileID);
            o.addProperty("title", str(a, "title"));
            o.addProperty("publishTime", str(a, "publishTime"));
            o.addProperty("shareCount", num(a, "shareCount"));
            o.addProperty("commentCount", comments.stream().filter(c -> num(c, "rootID") == fileID).count());
            o.addProperty("praiseCount", num(a, "countPraise"));
            o.addProperty("articleType", num(a, "articleType"));
            o.addProperty("picStatus", pictures == 0 ? 0 : pictures < 3 ? 1 : 3);
            list.add(o);
        }
        JsonObject r = ok();
        r.add("list", list);
        return r;
    }

    private static JsonObject subscribe(int mediaID, int uid, boolean add) {
        JsonObject m = find(media, "mediaID", mediaID);
        if (find(users, "uid", uid) == null) return fail("请先登录");
        if (m == null) return fail("媒体号不存在");
        String key = uid + ":" + mediaID;
        if (add ? subscriptions.add(key) : subscriptions.remove(key)) {
            m.addProperty("fansCount", num(m, "fansCount") + (add ? 1 : -1));
        }
        return ok();
    }

    // ---------------------------------------------------------------- live

    private static JsonObject getLiveList(int page) {
        JsonObject r = ok();
        r.add("preList", liveItems(0, page, "liveID", "title", "beginTime", "imageUrl"));
        r.add("liveList", liveItems(1, page, "liveID", "title", "imageUrl", "liveType", "beginTime"));
        r.add("replayList", liveItems(2, page, "liveID", "title", "imageUrl", "beginTime"));
        return r;
    }

    private static JsonArray liveItems(int status, int page, String... keys) {
        List<JsonObject> list = lives.stream().filter(l -> num(l, "liveStatus") == status)
                .sorted(Comparator.comparing((JsonObject l) -> str(l, "beginTime"))).collect(Collectors.toList());
        if (status == 2) Collections.reverse(list);
        JsonArray result = new JsonArray();
        for (JsonObject l : page(list, "liveID", 0, Math.max(page, 0) * PAGE_SIZE, PAGE_SIZE)) result.add(pick(l, keys));
        return result;
    }

    private static JsonObject getLiveTopic(int liveID) {
        JsonObject live = find(lives, "liveID", liveID);
        if (live == null) return fail("直播不存在");
        JsonObject r = pick(live, "liveID", "title", "description", "imageUrl", "liveStatus", "rtmpUrl", "m3u8ReplayUrl", "beginTime", "praiseCount");
        r.addProperty("success", true);
        r.addProperty("msg", "");
        return r;
    }

    private static JsonObject getLiveContentList(int liveID, int page, boolean descending) {
        JsonObject live = find(lives, "liveID", liveID);
        if (live == null) return fail("直播不存在");
        List<JsonObject> posts = new ArrayList<>();
        for (JsonElement e : live.getAsJsonArray("posts")) posts.add(e.getAsJsonObject());
        Comparator<JsonObject> byTime = Comparator.comparing(o -> str(o, "publishTime"));
        posts.sort(descending ? byTime.reversed() : byTime);
        JsonObject r = ok();
        r.add("list", array(page(posts, "", 0, Math.max(page, 0) * PAGE_SIZE, PAGE_SIZE)));
        return r;
    }

    private static JsonObject getLiveCommentList(int liveID, int page) {
        if (find(lives, "liveID", liveID) == null) return fail("直播不存在");
        List<JsonObject> list = new ArrayList<>();
        for (int k = liveComments.size() - 1; k >= 0; k--) {
            if (num(liveComments.get(k), "liveID") == liveID) list.add(liveComments.get(k));
        }
        JsonObject r = ok();
        r.add("list", array(page(list, "", 0, Math.max(page, 0) * PAGE_SIZE, PAGE_SIZE)));
        return r;
    }

    private static JsonObject postLiveComment(JsonObject p) {
        if (find(lives, "liveID", num(p, "liveID")) == null) return fail("直播不存在");
        if (str(p, "content").trim().isEmpty()) return fail("评论内容不能为空");
        JsonObject c = new JsonObject();
        c.addProperty("liveID", num(p, "liveID"));
        c.addProperty("userID", num(p, "userID"));
        c.addProperty("userName", str(p, "userName"));
        c.addProperty("userImg", str(p, "userImg"));
        c.addProperty("content", str(p, "content").trim());
        c.addProperty("replyContent", "");
        c.addProperty("createTime", now());
        liveComments.add(c);
        JsonObject r = ok();
        r.addProperty("noAudit", 1);
        return r;
    }

    private static JsonObject clickZan(int liveID, int count) {
        JsonObject live = find(lives, "liveID", liveID);
        if (live == null) return fail("直播不存在");
        live.addProperty("praiseCount", num(live, "praiseCount") + Math.max(count, 0));
        JsonObject r = ok();
        r.addProperty("praiseCount", num(live, "praiseCount"));
        return r;
    }

    private static JsonObject getPushUrl(String code) {
        for (JsonObject live : lives) {
            if (!code.isEmpty() && str(live, "pushCode").equalsIgnoreCase(code)) {
                JsonObject r = pick(live, "liveID", "pushUrl", "liveStatus");
                r.addProperty("success", true);
                r.addProperty("msg", "");
                return r;
            }
        }
        return fail("邀请码无效");
    }

    // ---------------------------------------------------------------- pages and files

    private static byte[] articlePage(JsonObject a) {
        StringBuilder body = new StringBuilder();
        JsonObject m = find(media, "mediaID", num(a, "mediaID"));
        if (m != null) {
            body.append("<p><img src=\"").append(escape(str(m, "mediaFace"))).append("\" width=\"32\" height=\"32\"> ")
                    .append(escape(str(m, "mediaName"))).append("</p>");
        }
        body.append("<h1>").append(escape(str(a, "title"))).append("</h1><p>").append(escape(str(a, "source")))
                .append(" ").append(escape(str(a, "publishTime"))).append("</p>");
        if (!str(a, "videoUrl").isEmpty()) {
            body.append("<video src=\"").append(escape(str(a, "videoUrl"))).append("\" controls style=\"width:100%\"></video>");
        }
        body.append(str(a, "content"));
        if (a.has("images")) {
            for (JsonElement e : a.getAsJsonArray("images")) {
                body.append("<figure><img src=\"").append(escape(str(e.getAsJsonObject(), "imageUrl"))).append("\" style=\"max-width:100%\"><figcaption>")
                        .append(escape(str(e.getAsJsonObject(), "summary"))).append("</figcaption></figure>");
            }
        }
        JsonObject item = item(a);
        body.append("<p>阅读 ").append(num(a, "countClick")).append(" · 点赞 ").append(num(a, "countPraise"))
                .append(" · 评论 ").append(num(item, "countDiscuss")).append("</p>");
        String shareImage = !str(a, "pic1").isEmpty() ? str(a, "pic1") : m != null ? str(m, "mediaFace") : "";
        body.append("<script>function getShareImage(){return ").append(GSON.toJson(shareImage)).append(";}")
                .append("function zoomFont(s){document.body.style.fontSize={sm:'14px',md:'16px',lg:'19px',hg:'22px'}[s];}</script>");
        return page(str(a, "title"), body.toString());
    }

    private static byte[] epaperPage() {
        StringBuilder body = new StringBuilder("<h1>数字报</h1>");
        for (JsonObject column : columns) {
            int columnID = num(column, "columnID");
            List<JsonObject> list = newest(a -> num(a, "columnID") == columnID && num(a, "type") == 0);
            if (list.isEmpty()) continue;
            body.append("<h2>").append(escape(str(column, "columnName"))).append("</h2><ul>");
            for (JsonObject a : list) {
                body.append("<li><a href=\"").append(base).append("/web/app/html/new-article.html?id=").append(num(a, "fileID"))
                        .append("\">").append(escape(str(a, "title"))).append("</a></li>");
            }
            body.append("</ul>");
        }
        return page("数字报", body.toString());
    }

    private static byte[] page(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>"
                + escape(title) + "</title></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /**
     * A solid PNG whose colour follows from its name.
     */
    private static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
        int rgb = name.hashCode() & 0xFFFFFF;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * The update package the config's androidUrl names: a zip archive noting the version.
     */
    private static byte[] apk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            // The archive holds only this text entry, so although it is served with the Android
            // package content type it is not an installable app.
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write(("update package " + str(config, "androidVer") + " from the stand-in server\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- helpers

    private static void addPairs(JsonObject p, String pairs) throws IOException {
        if (pairs == null) return;
        for (String pair : pairs.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            p.addProperty(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /**
     * Adds text parts to p; file parts go to fileParts ({name, filename, content type}) and fileData.
     */
    private static void parseMultipart(byte[] body, String contentType, JsonObject p, List<String[]> fileParts, List<byte[]> fileData) {
        Matcher boundaryMatcher = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!boundaryMatcher.find()) return;
        byte[] boundary = ("--" + boundaryMatcher.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int position = indexOf(body, boundary, 0);
        while (position >= 0) {
            int start = position + boundary.length + 2;
            int dataStart = indexOf(body, headerEnd, start);
            int next = dataStart < 0 ? -1 : indexOf(body, boundary, dataStart + 4);
            if (next < 0) break;
            String headers = new String(body, start, dataStart - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, dataStart + 4, Math.max(dataStart + 4, next - 2));
            String name = group(headers, "[;\\s]name=\"([^\"]*)\"");
            String filename = group(headers, "filename=\"([^\"]*)\"");
            if (headers.contains("filename=")) {
                fileParts.add(new String[]{name, filename, group(headers, "(?i)content-type:\\s*([^\\s;]+)")});
                fileData.add(data);
            } else {
                p.addProperty(name, new String(data, StandardCharsets.UTF_8));
            }
            position = next;
        }
    }

    private static String group(String text, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(text);
        return matcher.find() ? matcher.group(1) : "";
    }

    private static int indexOf(byte[] data, byte[] target, int from) {
        outer:
        for (int k = Math.max(from, 0); k <= data.length - target.length; k++) {
            for (int j = 0; j < target.length; j++) {
                if (data[k + j] != target[j]) continue outer;
            }
            return k;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        in.close();
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data);
            }
        }
    }

    private static byte[] json(JsonObject o) {
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static JsonObject ok() {
        JsonObject r = new JsonObject();
        r.addProperty("success", true);
        r.addProperty("msg", "");
        return r;
    }

    private static JsonObject fail(String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("success", false);
        r.addProperty("msg", msg);
        return r;
    }

    private static JsonObject find(List<JsonObject> list, String key, int id) {
        for (JsonObject o : list) {
            if (num(o, key) == id) return o;
        }
        return null;
    }

    private static int nextID(List<JsonObject> list, String key) {
        int max = 0;
        for (JsonObject o : list) max = Math.max(max, num(o, key));
        return max + 1;
    }

    private static JsonObject pick(JsonObject source, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) {
            if (source.has(key)) o.add(key, source.get(key));
        }
        return o;
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray result = new JsonArray();
        for (JsonObject o : list) result.add(o);
        return result;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int num(JsonObject o, String key) {
        try {
            return Integer.parseInt(str(o, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String plainText(String html) {
        return html.replaceAll("<[^>]+>", "").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
    }
}
