// The backend stand-in's event endpoints: event detail, questions, partners, search, category and discover lists, specials.
package backend;

import static backend.HomeApi.map;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;
import backend.Store.Event;
import backend.Store.Question;
import backend.Store.User;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

class EventApi {
    /**
     * Indexed by the ISO day-of-week value minus one, so Monday (value 1) reads index 0 and Sunday
     * (value 7) reads index 6.
     */
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private final BackendServer server;
    private final Store store;
    private final HomeApi home;

    EventApi(BackendServer server, HomeApi home) {
        this.server = server;
        this.store = server.store;
        this.home = home;
    }

    /** The event with its price badge, seller, collectors, linked posts, specials and similar events (Activites). */
    Object detail(Req r) {
        Event e = event(r);
        String viewer = r.viewer();
        LocalDate start = store.startDate(e), end = store.endDate(e);
        // With no session, start_time and end_time below are sent as empty strings.
        Store.Session first = e.sessions.isEmpty() ? null : e.sessions.get(0);
        // Stays true only if every ticket's sold_num string equals its total_num string; an event
        // with no tickets leaves it true.
        boolean soldOut = true;
        for (Store.Ticket t : e.tickets) soldOut &= t.sold_num.equals(t.total_num);
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy.MM.dd");
        // signup_stat is "3" for an ended event, else "2" when sold out, else "1"; date_type is
        // "1" when the event starts and ends on the same day, else "2".
        Map<String, Object> event = map("event_id", e.event_id, "lbs_id", "", "seller_id", e.seller, "area_id", e.area_id, "name", e.name,
                "cid", e.cid, "image", server.img(e.image), "arena_name", e.arena_name, "arena_location", e.arena_location,
                "event_link", server.abs("h5/event?event_id=" + e.event_id), "lon", e.lon, "lat", e.lat,
                "event_content", e.content, "event_notice", e.notice, "consulting_phone", e.phone,
                "signup_stat", store.ended(e) ? "3" : soldOut ? "2" : "1", "signup_audit", "0", "stop_ticket_type", "0",
                "date_type", start.equals(end) ? "1" : "2", "start_date", start.format(f), "end_date", end.format(f),
                "week", WEEK[start.getDayOfWeek().getValue() - 1],
                "start_time", first == null ? "" : first.start_time, "end_time", first == null ? "" : first.end_time);

        List<String> collectors = collectors(e.event_id);
        List<Object> users = new ArrayList<>();
        // At most 8 collectors are listed, newest first, while the total below counts all of them;
        // with 20 collectors the list has 8 entries and total is "20".
        for (String uid : collectors.subList(0, Math.min(8, collectors.size()))) {
            User u = store.user(uid);
            users.add(map("uid", u.uid, "avatar", server.img(u.avatar), "verified_type", u.verified_type, "verified_lifeGroupId", Store.LIFE));
        }
        List<Object> feeds = new ArrayList<>();
        // The loop visits every post but adds only the first 3, in FeedApi.newest order, that are
        // linked to this event.
        for (Store.Feed feed : FeedApi.newest(store.feeds))
            if (e.event_id.equals(feed.event_id) && feeds.size() < 3) feeds.add(FeedApi.feed(server, feed, viewer));
        List<Object> specials = new ArrayList<>();
        // A special lists this event when the event's id is among the special's event ids.
        for (Store.Special s : store.specials)
            if (s.events.contains(e.event_id)) specials.add(map("special_id", s.special_id, "image", server.img(s.image), "special_name", s.special_name));
        // Other running events of the city, those of the same category first.
        List<Event> like = events(x -> x != e && x.area_id.equals(e.area_id) && !store.ended(x));
        // false sorts before true, so events of the same category come first; List.sort is stable,
        // so each group keeps the start-date order that events() gave it.
        like.sort(Comparator.comparing((Event x) -> !x.cid.equals(e.cid)));
        List<Object> mayLike = new ArrayList<>();
        // Only the first 4 are shown; their ticket range comes from the same HomeApi.ticket map
        // that gives ticket_interval.
        for (Event x : like.subList(0, Math.min(4, like.size()))) {
            Map<String, Object> t = HomeApi.ticket(x);
            mayLike.add(map("row_id", x.event_id, "name", x.name, "image", server.img(x.image), "date_time", store.dateTime(x),
                    "start_ticket", t.get("start_ticket"), "end_ticket", t.get("end_ticket")));
        }
        // The question, event_ticket, event_information and event_games lists are sent empty here.
        return map("event", event, "ticket_interval", HomeApi.ticket(e),
                "seller", HomeApi.user(store.user(e.seller)),
                "collection", map("total", String.valueOf(collectors.size()), "is_coll", store.eventCollected(viewer, e.event_id) ? "1" : "0", "user", users),
                "feed", feeds, "question", new ArrayList<>(), "event_ticket", new ArrayList<>(), "may_like", mayLike,
                "event_special", specials, "event_information", new ArrayList<>(), "event_games", new ArrayList<>());
    }

    /** The event's questions, newest first. */
    Object questions(Req r) {
        Event e = event(r);
        List<Question> all = new ArrayList<>();
        for (Question q : store.questions) if (q.event_id.equals(e.event_id)) all.add(q);
        // Newest ctime first; ties go to the higher question_id, compared as a number, so "10"
        // comes before "9".
        all.sort(Comparator.comparingLong((Question q) -> -q.ctime).thenComparingInt(q -> -Integer.parseInt(q.question_id)));
        List<Object> list = new ArrayList<>();
        // Paging happens after the sort, so page 2 of pcount 10 gives the 11th to 20th newest
        // questions.
        for (Question q : r.page(all)) list.add(question(q));
        return map("questionList", list);
    }

    /** A question from the viewer about an event; it waits for the organiser's answer. */
    Object ask(Req r) {
        String uid = r.login();
        Event e = event(r);
        // need() already rejects an empty value; a value of only spaces passes it but trims to
        // length 0 and fails the check below.
        String content = r.need("content").trim();
        if (content.length() < 4) throw new Fail("内容不能少于4个字");
        Question q = new Question();
        // Ids follow the list's size, so with 5 questions stored the new one gets "6"; questions()
        // parses these ids as integers when sorting.
        q.question_id = String.valueOf(store.questions.size() + 1);
        q.event_id = e.event_id;
        q.uid = uid;
        q.question = content;
        q.ctime = System.currentTimeMillis();
        store.questions.add(q);
        return question(q);
    }

    private static Map<String, Object> question(Question q) {
        return map("question", q.question, "answer", q.answer, "solver_time", FeedApi.pubTime(q.ctime));
    }

    /** The users who collected the event, newest first. */
    Object partners(Req r) {
        Event e = event(r);
        List<Object> list = new ArrayList<>();
        // Paging runs over all collectors, newest first, so unlike detail() no cap of 8 applies.
        for (String uid : r.page(collectors(e.event_id))) {
            User u = store.user(uid);
            Map<String, Object> m = HomeApi.user(u);
            m.put("avatar", server.img(u.avatar));
            list.add(m);
        }
        return map("user", list);
    }

    private List<String> collectors(String eventId) {
        List<String> uids = new ArrayList<>();
        // Pairs are stored as "uid>eventId"; matching on ">" plus the id keeps event "12" from
        // matching a pair ending in ">112", and the uid is the text before the first '>'.
        for (String pair : store.eventCollectSet) if (pair.endsWith(">" + eventId)) uids.add(pair.substring(0, pair.indexOf('>')));
        // Reverses the set's iteration order before both callers use the list.
        Collections.reverse(uids);
        return uids;
    }

    /** Events of the city whose name, place or text holds the key, by start date; at most 50. */
    Object searchEvents(Req r) {
        String key = r.need("search_key"), area = r.area();
        List<Object> list = new ArrayList<>();
        // The fields are joined before matching, so a key can span two of them, and the match is
        // case-sensitive; ended events are included, and after 50 matches the loop adds nothing
        // more.
        for (Event e : events(x -> inCity(x, area) && (x.name + x.arena_name + x.arena_location + x.content).contains(key)))
            if (list.size() < 50) list.add(home.card(e));
        return map("event", list);
    }

    /** Posts whose title or text holds the key, newest first; at most 50. */
    Object searchFeeds(Req r) {
        String key = r.need("search_key"), viewer = r.viewer();
        List<Object> list = new ArrayList<>();
        // Uses the same cap of 50, taking the newest matching posts first.
        for (Store.Feed f : FeedApi.newest(store.feeds))
            if ((f.title + f.content).contains(key) && list.size() < 50) list.add(FeedApi.feed(server, f, viewer));
        return map("feed", list);
    }

    /** Users whose name or intro holds the key; at most 50. */
    Object searchUsers(Req r) {
        String key = r.need("search_key");
        List<Object> list = new ArrayList<>();
        // Users are checked in store order, with no sorting.
        for (User u : store.users) {
            if (!(u.uname + u.intro).contains(key) || list.size() >= 50) continue;
            Map<String, Object> m = HomeApi.user(u);
            m.put("avatar", server.img(u.avatar));
            list.add(m);
        }
        return map("user", list);
    }

    /** The city's running events of one category. */
    Object category(Req r) {
        String cid = r.need("cid"), area = r.area();
        // The category id must match exactly, and ended events are left out.
        return cards(r, events(e -> inCity(e, area) && e.cid.equals(cid) && !store.ended(e)));
    }

    /** The city's events on the day datetime (unix seconds) falls on. */
    Object byDate(Req r) {
        String area = r.area();
        LocalDate day;
        try {
            // The seconds are turned into a calendar day in Store.ZONE; a value that is not a
            // number or overflows a long raises NumberFormatException and becomes a Fail.
            day = Instant.ofEpochSecond(Long.parseLong(r.need("datetime"))).atZone(Store.ZONE).toLocalDate();
        } catch (NumberFormatException ex) {
            throw new Fail("日期格式错误");
        }
        // Both ends are inclusive, so an event that starts or ends on that day counts; ended
        // events are not filtered out here.
        return cards(r, events(e -> inCity(e, area) && !day.isBefore(store.startDate(e)) && !day.isAfter(store.endDate(e))));
    }

    /** The city's running events that take place in this week, Monday to Sunday. */
    Object byWeek(Req r) {
        String area = r.area();
        // with(MONDAY) moves back to the Monday of the current ISO week, or stays on it; Sunday is
        // six days later.
        LocalDate monday = LocalDate.now(Store.ZONE).with(DayOfWeek.MONDAY), sunday = monday.plusDays(6);
        // An event passes when it overlaps the week: one running from the previous Friday to this
        // Tuesday starts before Sunday and ends after Monday.
        return cards(r, events(e -> inCity(e, area) && !store.ended(e) && !store.startDate(e).isAfter(sunday) && !store.endDate(e).isBefore(monday)));
    }

    /** The city's running events with a ticket sold below its original price. */
    Object byDiscount(Req r) {
        String area = r.area();
        // Calling equals on the literal means a ticket map with no type simply fails the test.
        return cards(r, events(e -> inCity(e, area) && !store.ended(e) && "4".equals(HomeApi.ticket(e).get("type"))));
    }

    Object specials(Req r) {
        List<Object> list = new ArrayList<>();
        // Specials are paged in store order.
        for (Store.Special s : r.page(store.specials))
            list.add(map("special_id", s.special_id, "image", server.img(s.image), "special_name", s.special_name));
        return map("special", list);
    }

    /** A special and a page of its events, in the special's order. */
    Object special(Req r) {
        String id = r.need("special_id");
        Store.Special s = Store.find(store.specials, x -> x.special_id.equals(id));
        if (s == null) throw new Fail("专题不存在");
        List<Object> list = new ArrayList<>();
        // Paging runs over the special's list of event ids, so its own order is kept.
        for (String eventId : r.page(s.events)) list.add(home.card(store.event(eventId)));
        return map("special", map("special_id", s.special_id, "special_name", s.special_name,
                "special_link", server.abs("h5/special?special_id=" + s.special_id), "image", server.img(s.image), "des", s.des), "event", list);
    }

    private Event event(Req r) {
        Event e = store.event(r.need("event_id"));
        if (e == null) throw new Fail("活动不存在");
        return e;
    }

    /**
     * A null area, as Req.area() gives for all cities, lets every event through.
     */
    private static boolean inCity(Event e, String area) { return area == null || e.area_id.equals(area); }

    /** The events that pass, by start date. */
    private List<Event> events(Predicate<Event> test) {
        List<Event> list = new ArrayList<>();
        for (Event e : store.events) if (test.test(e)) list.add(e);
        // The sort is stable, so events with the same start date keep their store order.
        list.sort(Comparator.comparing(store::startDate));
        return list;
    }

    private Object cards(Req r, List<Event> events) {
        List<Object> list = new ArrayList<>();
        // Paging follows the sort in events(), so page 1 always holds the earliest-starting
        // matches.
        for (Event e : r.page(events)) list.add(home.card(e));
        return map("event", list);
    }
}
