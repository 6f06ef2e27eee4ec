// Stand-in for the app's REST server: serves /appapi/v3_1/<path>, placeholder and uploaded images from an in-memory Store.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class BackendServer {
    static final String PREFIX = "/appapi/v3_1/";

    /** One endpoint: returns the envelope's data, or throws Fail. */
    interface Api { Object call(Req r); }

    /** A business error: answered with code 1 and the message, still HTTP 200. */
    static class Fail extends RuntimeException {
        Fail(String message) { super(message); }
    }

    /** One request: its parameters (query, form or multipart body), its uploaded files and helpers over them. */
    class Req {
        final Map<String, String> params;
        /** The multipart file parts file0..fileN, in the order of their number. */
        final List<byte[]> files = new ArrayList<>();
        Req(Map<String, String> params) { this.params = params; }

        String get(String key) { return params.get(key); }
        String need(String key) {
            String v = params.get(key);
            if (v == null || v.isEmpty()) throw new Fail("缺少参数 " + key);
            return v;
        }
        /** The viewer: uid when it names a known user, else null. */
        String viewer() { return store.user(params.get("uid")) == null ? null : params.get("uid"); }
        String login() {
            String uid = viewer();
            if (uid == null) throw new Fail("请先登录");
            return uid;
        }
        /** The cities to list: null for all ("0", empty or absent area_id). */
        String area() {
            String a = params.get("area_id");
            if (a == null || a.isEmpty() || a.equals("0")) return null;
            if (store.city(a) == null) throw new Fail("城市不存在");
            return a;
        }
        /** Page p (1-based) of pcount items. */
        <T> List<T> page(List<T> all) {
            int p, n;
            try {
                p = Integer.parseInt(params.getOrDefault("p", "1"));
                n = Integer.parseInt(params.getOrDefault("pcount", "10"));
            } catch (NumberFormatException e) {
                throw new Fail("分页参数错误");
            }
            if (p < 1 || n < 1) throw new Fail("分页参数错误");
            int from = (int) Math.min((long) (p - 1) * n, all.size());
            return all.subList(from, Math.min(from + n, all.size()));
        }
    }

    final Store store = Store.load();
    /** Areas whose rules the others reuse: a user's counts and default address (UserApi), orders and attended events (OrderApi). */
    final UserApi user;
    final OrderApi order;
    private final HttpServer http;
    private final Map<String, Api> routes = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private int uploads;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    public BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext(PREFIX, this::api);
        http.createContext("/img/", this::image);
        HomeApi home = new HomeApi(this);
        FeedApi feed = new FeedApi(this);
        routes.put("index/getCityList", home::cityList);
        routes.put("advertising/getOpenScreen", home::openScreen);
        routes.put("version/getVersion", home::version);
        routes.put("index/getCategory", home::category);
        routes.put("index/getConcentration", home::concentration);
        routes.put("discover/getDisCoverList", home::discover);
        routes.put("discover/getLbsList", home::lbs);
        routes.put("feed/getChannelList", feed::channels);
        routes.put("feed/getFeedList", feed::feedList);
        routes.put("follow/doFollow", feed::doFollow);
        routes.put("follow/unFollow", feed::unFollow);
        routes.put("feed/addCollection", feed::addCollection);
        routes.put("feed/channelCollection", feed::channelCollection);
        // Account: login, SMS codes, register, passwords, change phone.
        AccountApi account = new AccountApi(this);
        routes.put("passport/loginByPhone", account::loginByPhone);
        routes.put("passport/loginByThird", account::loginByThird);
        routes.put("passport/sendSmsCode", account::sendSmsCode);
        routes.put("register/doRegister", account::register);
        routes.put("passport/resetPassword", account::resetPassword);
        routes.put("passport/modifyPassword", account::modifyPassword);
        routes.put("passport/checkSmsCode", account::checkSmsCode);
        routes.put("passport/modifyPhone", account::modifyPhone);
        // Messages and update: notices, a comment with its replies, the update's file
        NotifyApi notify = new NotifyApi(this);
        routes.put("Notify/getSysNotifyList", notify::sysList);
        routes.put("Notify/getYouyanNotifyList", notify::youyanList);
        routes.put("Notify/setRead", notify::setRead);
        routes.put("feed/getCommentDetail", notify::commentDetail);
        http.createContext("/files/", notify::file);
        // People: profiles, follow lists, favourites, initiated events, profile editing, addresses.
        user = new UserApi(this);
        routes.put("account/getUserProfile", user::profile);
        routes.put("account/getFeedList", user::feedList);
        routes.put("account/getInitiatedEventList", user::initiatedList);
        routes.put("follow/getFollowingList", user::followingList);
        routes.put("follow/getFollowerList", user::followerList);
        routes.put("account/getCollection", user::collection);
        routes.put("account/modifyUserAvatar", user::modifyAvatar);
        routes.put("account/modifyUserNickname", user::modifyNickname);
        routes.put("account/modifyUserSex", user::modifySex);
        routes.put("account/modifyUserIntro", user::modifyIntro);
        routes.put("event/getAreaList", user::areaList);
        routes.put("account/getAddressList", user::addressList);
        routes.put("account/addAddress", user::addAddress);
        routes.put("account/modifyAddress", user::modifyAddress);
        routes.put("account/setDefaultAddress", user::setDefaultAddress);
        routes.put("account/deleteAddress", user::deleteAddress);
        // Posts: a post, its comments and likes, publishing, topics; the H5 pages of posts and topics
        PostApi post = new PostApi(this);
        routes.put("feed/getFeedDetail", post::detail);
        routes.put("feed/getCommentUserList", post::comments);
        routes.put("feed/addComment", post::addComment);
        routes.put("feed/deleteComment", post::deleteComment);
        routes.put("feed/addDig", post::addDig);
        routes.put("feed/cancelDig", post::cancelDig);
        routes.put("feed/addFeedCount", post::addFeedCount);
        routes.put("feed/removeFeed", post::removeFeed);
        routes.put("feed/addPostFeed", post::addPostFeed);
        routes.put("feed/addArticleFeed", post::addArticleFeed);
        routes.put("feed/uploadArticleImage", post::uploadArticleImage);
        routes.put("topic/getFeedList", post::topicFeeds);
        routes.put("feed/topicSearchByName", post::topicSearch);
        for (String page : new String[]{"/h5/feed", "/h5/topic"}) {
            http.createContext(page, ex -> {
                String html = post.h5(ex.getRequestURI().getPath(), request(ex));
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8", html == null ? new byte[0] : html.getBytes(StandardCharsets.UTF_8));
            });
        }
        // Tickets, orders, e-tickets and the events a user attended
        order = new OrderApi(this);
        routes.put("event/getGamesTicket", order::gamesTicket);
        routes.put("event/getGamesTicketByDate", order::gamesTicketByDate);
        routes.put("event/getTicketByGames", order::ticketByGames);
        routes.put("event/getTicketDelivery", order::ticketDelivery);
        routes.put("order/submitOrder", order::submitOrder);
        routes.put("order/orderPay", order::orderPay);
        routes.put("order/orderList", order::orderList);
        routes.put("order/orderDetail", order::orderDetail);
        routes.put("ticket/getUnusedTicketList", order::unusedTickets);
        routes.put("ticket/getUsedTicketList", order::usedTickets);
        routes.put("ticket/getTicketDetail", order::ticketDetail);
        routes.put("account/getAttendEventList", order::attendEventList);
        // Events: detail, questions, partners, search, category and discover lists, specials.
        EventApi event = new EventApi(this, home);
        routes.put("event/getEventDetail", event::detail);
        routes.put("question/getQuestionList", event::questions);
        routes.put("question/addQuestion", event::ask);
        routes.put("collection/getCollectionList", event::partners);
        routes.put("search/Event", event::searchEvents);
        routes.put("search/Feed", event::searchFeeds);
        routes.put("search/User", event::searchUsers);
        routes.put("index/getCategoryDetailList", event::category);
        routes.put("discover/getListByDate", event::byDate);
        routes.put("discover/getListByWeek", event::byWeek);
        routes.put("discover/getListByDiscount", event::byDiscount);
        routes.put("discover/getSpecialList", event::specials);
        routes.put("discover/getSpecialDetail", event::special);
    }

    /**
     * WeChat pay's notification that the order of this prepay id is paid (not served over HTTP): only the payment provider
     * calls it, which here is a test playing it. False when the order is not awaiting payment.
     */
    public boolean wechatPaid(String prepayId) { return order.paid(prepayId); }

    public BackendServer start() { http.start(); return this; }
    public void stop() { http.stop(0); }
    public int getPort() { return http.getAddress().getPort(); }
    public String root() { return "http://127.0.0.1:" + getPort(); }
    public String baseUrl() { return root() + PREFIX; }
    /** The last SMS code issued for a phone (as the console shows it), or null. */
    public String smsCode(String phone) { return store.smsCode(phone); }

    /** Absolute URL of a named placeholder image. */
    String img(String name) { return name == null || name.isEmpty() ? "" : root() + "/img/" + name + ".png"; }
    /** Keeps an uploaded image and returns its absolute URL on this server. */
    synchronized String upload(byte[] image) {
        String name = "up" + ++uploads;
        images.put(name + ".png", image);
        return img(name);
    }

    /** The operator's side: a system notice to a user, or to everyone with uid "0". */
    public void sendNotice(String uid, String title, String content, String action, String actionId) {
        store.notice(uid, Store.SYSTEM, "", action, actionId, title, content, "");
    }

    /** Absolute URL of a path on this server. */
    String abs(String path) { return root() + "/" + path; }

    private void api(HttpExchange ex) throws IOException {
        Api api = routes.get(ex.getRequestURI().getPath().substring(PREFIX.length()));
        Map<String, Object> body = new LinkedHashMap<>();
        int status = 200;
        if (api == null) {
            status = 404;
            body.put("code", 404);
            body.put("message", "接口不存在");
            body.put("data", null);
        } else {
            try {
                Object data = api.call(request(ex));
                body.put("code", 0);
                body.put("message", "操作成功");
                body.put("data", data);
            } catch (Fail f) {
                body.put("code", 1);
                body.put("message", f.getMessage());
                body.put("data", null);
            }
        }
        send(ex, status, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private Req request(HttpExchange ex) throws IOException {
        Req r = new Req(new HashMap<>());
        decode(ex.getRequestURI().getRawQuery(), r.params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null) return r;
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            body = buf.toByteArray();
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            decode(new String(body, StandardCharsets.UTF_8), r.params);
        } else if (type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9), r);
        }
        return r;
    }

    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");

    /** The parts of a multipart body: text parts become parameters (a JSON string part loses its quotes), fileN parts files. */
    private static void multipart(byte[] body, String boundary, Req r) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        TreeMap<Integer, byte[]> files = new TreeMap<>();
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            Matcher name = PART_NAME.matcher(headers);
            if (!name.find()) continue;
            byte[] value = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (name.group(1).matches("file\\d+")) {
                files.put(Integer.parseInt(name.group(1).substring(4)), value);
            } else {
                String text = new String(value, StandardCharsets.UTF_8);
                if (text.length() > 1 && text.startsWith("\"") && text.endsWith("\"")) text = text.substring(1, text.length() - 1);
                r.params.putIfAbsent(name.group(1), text);
            }
        }
        r.files.addAll(files.values());
    }

    private static void decode(String s, Map<String, String> map) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i < 0) map.put(URLDecoder.decode(pair, "UTF-8"), "");
            else map.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    /** /img/<name>.png: an uploaded image, else a solid-colour PNG, its colour taken from the name. */
    private void image(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/img/".length());
        if (!name.matches("[A-Za-z0-9_-]+\\.png")) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        byte[] png = images.get(name);
        if (png == null) {
            BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
            int h = name.hashCode();
            int rgb = Color.HSBtoRGB((h & 0xff) / 255f, 0.45f, 0.85f);
            for (int y = 0; y < 200; y++) for (int x = 0; x < 200; x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            images.put(name, png = out.toByteArray());
        }
        send(ex, 200, "image/png", png);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Starts the stand-in alone: the argument is the port (default 8080). */
    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
        System.out.println(server.baseUrl());
    }
}
