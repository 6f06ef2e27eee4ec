// The backend stand-in's feed ("salt"), follow and collection endpoints, and the Feed object every feed list shares.
package backend;

import static backend.HomeApi.map;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;
import backend.Store.Feed;
import backend.Store.User;

import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class FeedApi {
    private static final Pattern TOPIC = Pattern.compile("#([^#\\s]+)#");
    private final BackendServer server;
    private final Store store;

    FeedApi(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    Object channels(Req r) {
        List<Object> list = new ArrayList<>();
        for (Store.Channel c : store.channels) list.add(map("channel_id", c.channel_id, "channel_name", c.channel_name));
        return map("channel", list);
    }

    /** type 1 recommend (recommended first, then newest), 2 the viewer's follows, 3 life users' articles, 4 one channel. */
    Object feedList(Req r) {
        String type = r.need("type"), viewer = r.viewer(), channel = "0";
        List<Feed> feeds = new ArrayList<>();
        if (type.equals("1")) {
            for (Feed f : newest(store.feeds)) if (f.recommend) feeds.add(f);
            for (Feed f : newest(store.feeds)) if (!f.recommend) feeds.add(f);
        } else if (type.equals("2")) {
            String uid = r.login();
            for (Feed f : newest(store.feeds)) if (store.follows(uid, f.uid)) feeds.add(f);
        } else if (type.equals("3")) {
            for (Feed f : newest(store.feeds)) if (f.type.equals("article") && HomeApi.isLife(store.user(f.uid))) feeds.add(f);
        } else if (type.equals("4")) {
            channel = r.need("channel_id");
            if (store.channel(channel) == null) throw new Fail("频道不存在");
            for (Feed f : newest(store.feeds)) if (f.channel_id.equals(channel)) feeds.add(f);
        } else {
            throw new Fail("type 参数错误");
        }
        List<Object> rotation = new ArrayList<>(), list = new ArrayList<>();
        for (Store.Promo p : store.rotations)
            if (p.type.equals(type) && p.channel_id.equals(channel))
                rotation.add(map("action", p.action, "action_id", p.action_id, "name", p.name, "image", server.img(p.image)));
        for (Feed f : r.page(feeds)) list.add(feed(server, f, viewer));
        return map("rotation", rotation, "feed", list);
    }

    Object doFollow(Req r) { return follow(r, true); }

    Object unFollow(Req r) { return follow(r, false); }

    private Object follow(Req r, boolean on) {
        String uid = r.login(), suid = r.need("suid");
        if (store.user(suid) == null) throw new Fail("用户不存在");
        if (suid.equals(uid)) throw new Fail("不能关注自己");
        if (on && !store.follows(uid, suid)) store.followNotice(uid, suid);
        store.setFollow(uid, suid, on);
        return map("following", store.follows(uid, suid) ? "1" : "0");
    }

    Object addCollection(Req r) { return collect(r, true); }

    Object channelCollection(Req r) { return collect(r, false); }

    /** Collects (or uncollects) an event or a feed; both are idempotent, a new collection goes last. */
    private Object collect(Req r, boolean on) {
        String uid = r.login(), sid = r.need("sid"), type = r.need("type");
        Set<String> set;
        if (type.equals("feed")) {
            if (store.feed(sid) == null) throw new Fail("内容不存在");
            set = store.collectSet;
        } else if (type.equals("event")) {
            if (store.event(sid) == null) throw new Fail("活动不存在");
            set = store.eventCollectSet;
        } else {
            throw new Fail("type 参数错误");
        }
        set.remove(uid + ">" + sid);
        if (on) set.add(uid + ">" + sid);
        return map("is_coll", on ? "1" : "0");
    }

    static List<Feed> newest(List<Feed> feeds) {
        List<Feed> list = new ArrayList<>(feeds);
        list.sort(Comparator.comparingLong((Feed f) -> -f.ctime).thenComparingInt(f -> -Integer.parseInt(f.feed_id)));
        return list;
    }

    static String summary(Feed f) { return f.content.length() > 60 ? f.content.substring(0, 60) + "…" : f.content; }

    static String link(BackendServer server, Feed f) { return server.abs("h5/feed?feed_id=" + f.feed_id); }

    /** The Feed object, with the viewer's dig, collection and follow state. */
    static Map<String, Object> feed(BackendServer server, Feed f, String viewer) {
        Store store = server.store;
        User u = store.user(f.uid);
        Map<String, Object> m = HomeApi.user(u);
        List<String> images = new ArrayList<>();
        for (String name : f.images) images.add(server.img(name));
        List<Object> topics = new ArrayList<>();
        for (Matcher t = TOPIC.matcher(f.content); t.find(); ) {
            Store.Topic topic = store.topic(t.group(1));
            if (topic != null) topics.add(map("topic_name", topic.topic_name, "recommend", topic.recommend));
        }
        Store.Event e = store.event(f.event_id);
        m.put("feed_id", f.feed_id);
        m.put("avatar", server.img(u.avatar));
        m.put("type", f.type);
        m.put("comment_count", String.valueOf(store.commentCount(f.feed_id)));
        m.put("dig", map("count", String.valueOf(store.digCount(f.feed_id)), "is_digg", store.dug(viewer, f.feed_id) ? "1" : "0"));
        m.put("collection", map("is_coll", store.collected(viewer, f.feed_id) ? "1" : "0"));
        m.put("feed_title", f.title);
        m.put("feed_link", link(server, f));
        m.put("feed_content", f.type.equals("article") ? summary(f) : f.content);
        m.put("feed_image", images);
        m.put("topic_info", topics);
        m.put("event", e == null ? map() : map("event_id", e.event_id, "event_name", e.name, "event_image", server.img(e.image),
                "date", store.dateTime(e), "ticket", HomeApi.ticket(e)));
        m.put("is_following", store.follows(viewer, f.uid) ? "1" : "0");
        m.put("pub_time", pubTime(f.ctime));
        m.put("repost_count", f.repost_count);
        return m;
    }

    static String pubTime(long ctime) {
        long min = (System.currentTimeMillis() - ctime) / 60000;
        if (min < 1) return "刚刚";
        if (min < 60) return min + "分钟前";
        if (min < 24 * 60) return min / 60 + "小时前";
        return DateTimeFormatter.ofPattern("MM-dd").format(Instant.ofEpochMilli(ctime).atZone(Store.ZONE));
    }
}
