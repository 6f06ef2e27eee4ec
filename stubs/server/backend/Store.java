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

    // Events (issue 9): questions asked about an event.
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
}
