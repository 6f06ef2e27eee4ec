// The backend stand-in's start and home endpoints: cities, open screen, version, home header, hand-picks, discover, map.
package backend;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;
import backend.Store.Event;
import backend.Store.Promo;
import backend.Store.Ticket;
import backend.Store.User;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class HomeApi {
    private final BackendServer server;
    private final Store store;

    HomeApi(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    Object cityList(Req r) {
        List<Object> list = new ArrayList<>();
        for (Store.City c : store.cities) list.add(map("area_id", c.area_id, "city_code", c.city_code, "name", c.name));
        return map("city", list);
    }

    Object openScreen(Req r) {
        Promo p = store.open_screen;
        return p == null ? null : map("action", p.action, "action_id", p.action_id, "image", server.img(p.image), "count_down", p.count_down);
    }

    /** is_upgrade "1" unless the app is newer than the published version; the app compares the two itself. */
    Object version(Req r) {
        int[] mine = parse(store.version.version), theirs = parse(r.need("version"));
        int cmp = 0;
        for (int i = 0; i < 3 && cmp == 0; i++) cmp = Integer.compare(mine[i], theirs[i]);
        return map("is_upgrade", cmp >= 0 ? "1" : "0", "version", store.version.version,
                "download_url", server.abs(store.version.download_url), "message", store.version.message);
    }

    private static int[] parse(String version) {
        String[] parts = version.split("\\.");
        if (parts.length != 3) throw new Fail("版本号格式错误");
        int[] v = new int[3];
        try {
            for (int i = 0; i < 3; i++) v[i] = Integer.parseInt(parts[i]);
        } catch (NumberFormatException e) {
            throw new Fail("版本号格式错误");
        }
        return v;
    }

    Object category(Req r) {
        String viewer = r.viewer();
        List<Object> slides = new ArrayList<>(), cates = new ArrayList<>(), selections = new ArrayList<>(), life = new ArrayList<>();
        for (Promo p : store.slides)
            slides.add(map("action", p.action, "action_id", p.action_id, "name", p.name, "subtitle", p.subtitle, "image", server.img(p.image)));
        for (Store.Cate c : store.cates) cates.add(map("cid", c.cid, "name", c.name, "icon", server.img(c.icon)));
        for (Promo p : store.selections)
            selections.add(map("action", p.action, "action_id", p.action.equals("5") ? server.abs(p.action_id) : p.action_id, "name", p.name, "image", server.img(p.image)));
        for (Store.Feed f : FeedApi.newest(store.feeds))
            if (f.type.equals("article") && isLife(store.user(f.uid)) && life.size() < 5) life.add(FeedApi.feed(server, f, viewer));
        return map("slide", slides, "cate", cates, "hot_search_key", store.hot_search_key, "selection", selections, "life", life);
    }

    /** Hand-picked events of the city that have not ended, in the order of the data. */
    Object concentration(Req r) {
        String area = r.area();
        List<Object> list = new ArrayList<>();
        for (Event e : r.page(events(area, true)))
            list.add(map("event_id", e.event_id, "name", e.name, "image", server.img(e.image), "arena_location", e.arena_location,
                    "lon", e.lon, "lat", e.lat, "date_time", store.dateTime(e), "thumbs", new ArrayList<>(), "ticket", ticket(e)));
        String viewer = r.viewer();
        return map("selection", list, "sys_count", String.valueOf(store.unread(viewer, Store.SYSTEM)),
                "youyan_count", String.valueOf(store.unread(viewer, Store.YOUYAN)));
    }

    /** Life users (with the viewer's follow state and their latest article) and the city's events by start date. */
    Object discover(Req r) {
        String area = r.area(), viewer = r.viewer();
        List<Object> life = new ArrayList<>(), list = new ArrayList<>();
        for (User u : store.users) {
            if (!isLife(u)) continue;
            Map<String, Object> m = user(u);
            m.put("intro", u.intro);
            m.put("avatar_url", server.img(u.avatar));
            m.put("is_following", store.follows(viewer, u.uid) ? "1" : "0");
            Store.Feed a = null;
            for (Store.Feed f : FeedApi.newest(store.feeds)) if (a == null && f.uid.equals(u.uid) && f.type.equals("article")) a = f;
            m.put("feed", a == null ? map() : map("title", a.title, "summary", FeedApi.summary(a), "image", server.img(a.images.get(0)),
                    "feed_id", a.feed_id, "feed_link", FeedApi.link(server, a)));
            life.add(m);
        }
        List<Event> events = events(area, false);
        events.sort(Comparator.comparingInt((Event e) -> e.start).thenComparingInt(e -> Integer.parseInt(e.event_id)));
        for (Event e : r.page(events)) list.add(card(e));
        return map("life", life, "event", list);
    }

    /** Events within 30 km of center ("lon,lat"), nearest first, at most 50. */
    Object lbs(Req r) {
        double lon, lat;
        try {
            String[] c = r.need("center").split(",");
            lon = Double.parseDouble(c[0]);
            lat = Double.parseDouble(c[1]);
        } catch (RuntimeException e) {
            if (e instanceof Fail) throw e;
            throw new Fail("center 参数错误");
        }
        List<Event> near = new ArrayList<>();
        for (Event e : store.events) if (!store.ended(e) && km(e, lon, lat) <= 30) near.add(e);
        near.sort(Comparator.comparingDouble(e -> km(e, lon, lat)));
        List<Object> list = new ArrayList<>();
        for (Event e : near.subList(0, Math.min(50, near.size()))) list.add(card(e));
        return map("event", list);
    }

    private static double km(Event e, double lon, double lat) {
        double x = Math.toRadians(Double.parseDouble(e.lon) - lon) * Math.cos(Math.toRadians(lat));
        double y = Math.toRadians(Double.parseDouble(e.lat) - lat);
        return Math.sqrt(x * x + y * y) * 6371;
    }

    private List<Event> events(String area, boolean pickedOnly) {
        List<Event> list = new ArrayList<>();
        for (Event e : store.events)
            if ((area == null || e.area_id.equals(area)) && (!pickedOnly || e.pick) && !store.ended(e)) list.add(e);
        return list;
    }

    /** The event card of every event list (CollectionActivites). */
    Map<String, Object> card(Event e) {
        return map("event_id", e.event_id, "cid", e.cid, "name", e.name, "arena_location", e.arena_location, "date_time", store.dateTime(e),
                "lon", e.lon, "lat", e.lat, "image", server.img(e.image), "ticket", ticket(e));
    }

    /** The price badge (TicketInterval) computed from the event's ticket types. */
    static Map<String, Object> ticket(Event e) {
        double min = Double.MAX_VALUE, max = 0, minOriginal = Double.MAX_VALUE;
        boolean discount = false;
        for (Ticket t : e.tickets) {
            double cur = Double.parseDouble(t.current_price), orig = Double.parseDouble(t.original_price);
            min = Math.min(min, cur);
            max = Math.max(max, cur);
            minOriginal = Math.min(minOriginal, orig);
            discount |= cur < orig;
        }
        if (e.tickets.isEmpty()) min = minOriginal = 0;
        String type = max == 0 ? "1" : discount ? "4" : min == max ? "2" : "3";
        String start = money(type.equals("4") ? minOriginal : min), end = money(type.equals("4") ? minOriginal : max);
        return map("type", type, "current_price", money(min), "start_ticket", start, "end_ticket", end);
    }

    static String money(double v) { return String.format(Locale.ROOT, "%.2f", v); }

    static boolean isLife(User u) { return u != null && Store.LIFE.equals(u.verified_type); }

    /** The fields every user-ish object carries. */
    static Map<String, Object> user(User u) {
        return map("uid", u.uid, "uname", u.uname, "verified_type", u.verified_type, "verified_info", u.verified_info,
                "verified_lifeGroupId", Store.LIFE, "verified_organizationGroupId", Store.ORGANIZATION);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
