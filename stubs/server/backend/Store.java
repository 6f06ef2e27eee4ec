// The backend stand-in's in-memory store: seeded from seed.json, plus what requests change (follows, collections).
package backend;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

class Store {
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    static final String LIFE = "5", ORGANIZATION = "6";

    static class Version { String version, download_url, message; }
    static class Promo { String type, channel_id, action, action_id, name = "", subtitle = "", image, count_down; }
    static class City { String area_id, city_code, name; }
    static class Cate { String cid, name, icon; }
    static class User { String uid, uname, avatar, sex, intro, location, verified_type = "", verified_info = ""; }
    static class Session { String games_id, name = "", start_time, end_time; int day; }
    static class Ticket { String ticket_id, type, desc = "", color = "", original_price, current_price, total_num, sold_num = "0", limit_num; }
    static class Event {
        String event_id, area_id, cid, name, image, arena_name, arena_location, lon, lat, seller;
        boolean pick; int start, days;
        String content = "", notice = "", phone = "";
        List<Session> sessions = new ArrayList<>(); List<Ticket> tickets = new ArrayList<>();
    }
    static class Special { String special_id, special_name, image, des; List<String> events; }
    static class Channel { String channel_id, channel_name; }
    static class Topic { String topic_id, topic_name, des, image, note, recommend; }
    static class Feed {
        String feed_id, uid, type, channel_id, event_id, title = "", content, repost_count = "0";
        boolean recommend; int ago; long ctime; List<String> images = new ArrayList<>();
    }
    static class Comment { String comment_id, feed_id, uid, content, to_comment_id = "0"; int ago; long ctime; }

    Version version; Promo open_screen;
    List<City> cities; List<Cate> cates; List<Promo> slides, selections, rotations; List<String> hot_search_key;
    List<User> users; List<Event> events; List<Special> specials; List<Channel> channels; List<Topic> topics;
    List<Feed> feeds; List<Comment> comments;
    List<String[]> follows, digs, feed_collects, event_collects;
    transient LocalDate today;
    /** "uid>id" pairs; the collection sets keep the order of collecting. */
    transient Set<String> followSet, digSet, collectSet, eventCollectSet;

    static Store load() {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            Store s = new Gson().fromJson(in, Store.class);
            s.today = LocalDate.now(ZONE);
            long now = System.currentTimeMillis();
            for (Feed f : s.feeds) f.ctime = now - f.ago * 60000L;
            for (Comment c : s.comments) c.ctime = now - c.ago * 60000L;
            s.followSet = pairs(s.follows); s.digSet = pairs(s.digs); s.collectSet = pairs(s.feed_collects);
            s.eventCollectSet = pairs(s.event_collects);
            for (Question q : s.questions) q.ctime = now - q.ago * 60000L;
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
    }

    private static Set<String> pairs(List<String[]> list) {
        Set<String> set = new LinkedHashSet<>();
        for (String[] p : list) set.add(p[0] + ">" + p[1]);
        return set;
    }

    static <T> T find(List<T> list, java.util.function.Predicate<T> p) {
        for (T t : list) if (p.test(t)) return t;
        return null;
    }

    User user(String uid) { return uid == null ? null : find(users, u -> u.uid.equals(uid)); }
    Feed feed(String id) { return id == null ? null : find(feeds, f -> f.feed_id.equals(id)); }
    Event event(String id) { return id == null ? null : find(events, e -> e.event_id.equals(id)); }
    City city(String areaId) { return find(cities, c -> c.area_id.equals(areaId)); }
    Channel channel(String id) { return id == null ? null : find(channels, c -> c.channel_id.equals(id)); }
    Topic topic(String name) { return find(topics, t -> t.topic_name.equals(name)); }

    boolean follows(String uid, String suid) { return uid != null && followSet.contains(uid + ">" + suid); }
    void setFollow(String uid, String suid, boolean on) {
        if (on) followSet.add(uid + ">" + suid); else followSet.remove(uid + ">" + suid);
    }
    boolean dug(String uid, String feedId) { return uid != null && digSet.contains(uid + ">" + feedId); }
    boolean collected(String uid, String feedId) { return uid != null && collectSet.contains(uid + ">" + feedId); }
    boolean eventCollected(String uid, String eventId) { return uid != null && eventCollectSet.contains(uid + ">" + eventId); }
    int digCount(String feedId) {
        int n = 0;
        for (String k : digSet) if (k.endsWith(">" + feedId)) n++;
        return n;
    }
    int commentCount(String feedId) {
        int n = 0;
        for (Comment c : comments) if (c.feed_id.equals(feedId)) n++;
        return n;
    }

    // Accounts: how each user logs in, the SMS codes issued, the users whose old phone was checked for a change.
    static class Account { String uid, phone = "", password, platform, openid; }
    static class Sms { String session_id, phone, code; long expires; boolean used; }
    List<Account> accounts;
    /** Read by tests from their own thread. */
    transient List<Sms> sms = new java.util.concurrent.CopyOnWriteArrayList<>();
    transient Set<String> phoneChecked = new LinkedHashSet<>();

    Account account(String uid) { return find(accounts, a -> a.uid.equals(uid)); }
    Account phoneAccount(String phone) { return find(accounts, a -> a.platform.equals(AccountApi.PHONE) && a.phone.equals(phone)); }
    /** The last code issued for a phone, or null. */
    String smsCode(String phone) {
        String code = null;
        for (Sms s : sms) if (s.phone.equals(phone)) code = s.code;
        return code;
    }

    // Events: questions asked about an event.
    static class Question { String question_id, event_id, uid, question, answer = ""; int ago; long ctime; }
    List<Question> questions;

    LocalDate startDate(Event e) { return today.plusDays(e.start); }
    LocalDate endDate(Event e) { return today.plusDays(e.start + Math.max(e.days, 1) - 1); }
    boolean ended(Event e) { return endDate(e).isBefore(LocalDate.now(ZONE)); }

    /** "MM.dd" for one day, "MM.dd-MM.dd" for a run of days. */
    String dateTime(Event e) {
        DateTimeFormatter f = DateTimeFormatter.ofPattern("MM.dd");
        String s = startDate(e).format(f), t = endDate(e).format(f);
        return s.equals(t) ? s : s + "-" + t;
    }

    // Messages: system notices (seeded; uid "0" reaches every user) and youyan notices made by follows and comments.
    static final String YOUYAN = "1", SYSTEM = "2";
    static class Notice {
        String notice_id, uid, type = SYSTEM, from = "", action, action_id, title, content = "", image = "";
        List<String> name = new ArrayList<>(); int ago; long ctime;
    }
    List<Notice> notices;
    /** "uid>notice_id": the notices each user has read. */
    transient Set<String> readSet = new LinkedHashSet<>();

    /** Makes a notice for uid (a youyan one names the user it comes from). */
    Notice notice(String uid, String type, String from, String action, String actionId, String title, String content, String image) {
        Notice n = new Notice();
        n.notice_id = String.valueOf(notices.size() + 1);
        n.uid = uid; n.type = type; n.from = from; n.action = action; n.action_id = actionId;
        n.title = title; n.content = content; n.image = image; n.ctime = System.currentTimeMillis();
        notices.add(n);
        return n;
    }

    void followNotice(String uid, String suid) { notice(suid, YOUYAN, uid, "8", uid, "关注了你", "", ""); }

    /** A new comment tells the author of the comment it replies to, else the feed's author; no one hears of their own. */
    void commentNotice(Comment c) {
        Comment to = find(comments, x -> x.comment_id.equals(c.to_comment_id));
        Feed f = feed(c.feed_id);
        String uid = to != null ? to.uid : f.uid;
        if (!uid.equals(c.uid)) notice(uid, YOUYAN, c.uid, "10", c.comment_id, to != null ? "回复了你" : "评论了你", c.content,
                f.images.isEmpty() ? "" : f.images.get(0));
    }

    /** A user's notices of a type, newest first: their own, and for system ones also those to everyone. */
    List<Notice> notices(String uid, String type) {
        long now = System.currentTimeMillis();
        List<Notice> list = new ArrayList<>();
        for (Notice n : notices) {
            if (n.ctime == 0) n.ctime = now - n.ago * 60000L;
            if (n.type.equals(type) && (n.uid.equals(uid) || type.equals(SYSTEM) && n.uid.equals("0"))) list.add(0, n);
        }
        list.sort((a, b) -> Long.compare(b.ctime, a.ctime));
        return list;
    }

    int unread(String uid, String type) {
        int count = 0;
        if (uid != null) for (Notice n : notices(uid, type)) if (!readSet.contains(uid + ">" + n.notice_id)) count++;
        return count;
    }

    void read(String uid, String type) {
        for (Notice n : notices(uid, type)) readSet.add(uid + ">" + n.notice_id);
    }

    // People: delivery addresses (is_default "1" on at most one of a user's) and the area tree they name a county of.
    static class Address { String id, uid, name, phone, area_id, address, is_default; }
    static class Area { String name; List<Prefecture> city; }
    static class Prefecture { String name; List<County> county; }
    static class County { String area_id, name; }
    String area_version; List<Area> areas; List<Address> addresses = new ArrayList<>();

    // Posts: ids of new feeds, comments and topics; the blocks of the articles published here, by feed id.
    static class Block { String type, content, info; }
    transient int postIds = 1000;
    transient java.util.Map<String, List<Block>> articles = new java.util.HashMap<>();
    String nextId() { return String.valueOf(++postIds); }
    Comment comment(String id) { return id == null ? null : find(comments, c -> c.comment_id.equals(id)); }
    /** The topic of this name; a new one (not recommended) when there is none. */
    Topic topicOrNew(String name) {
        Topic t = topic(name);
        if (t != null) return t;
        t = new Topic();
        t.topic_id = nextId(); t.topic_name = name; t.des = ""; t.image = ""; t.note = ""; t.recommend = "0";
        topics.add(t);
        return t;
    }

    // Orders and e-tickets: the seed's orders and deliveries, what order/submitOrder creates and the pay notification issues.
    /** How an event's tickets are had: examine_ticket_type "1" e-ticket, "2" delivered, "3" either; postage in yuan. */
    static class Delivery { String event_id, examine_ticket_type, postage; }
    static class OrderLine { String ticket_id; int num; long price; }
    /** Money in fen; times in unix seconds; tickets: the seed's e-ticket states. */
    static class Order {
        String order_id, order_num, uid, event_id, games_id, examine_type, consignee, contact_phone, shipping_address = "", pay_type = "1", status;
        long total, freight, discount, ctime, expire; int ago;
        List<OrderLine> lines = new ArrayList<>(); List<String> tickets = new ArrayList<>();
    }
    static class ETicket { String ticket_id, order_id, type_id, ticket_num, stat; }
    List<Delivery> deliveries; List<Order> orders;
    transient List<ETicket> etickets;
}
