// The backend stand-in's ticket, order and e-ticket endpoints: sessions and ticket types, orders (unpaid until WeChat pay's
// notification says paid), e-tickets of paid orders, and the events a user attended.
package backend;

import static backend.HomeApi.map;
import static backend.HomeApi.money;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;
import backend.Store.ETicket;
import backend.Store.Event;
import backend.Store.Order;
import backend.Store.OrderLine;
import backend.Store.Session;
import backend.Store.Ticket;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

class OrderApi {
    /** The app's WeChat app id and the merchant the prepay orders are made for. */
    static final String APP_ID = "YOUR_WECHAT_APP_ID", PARTNER_ID = "1900000109";
    static final String INFO_ELECTRONIC = "凭电子票二维码入场，一票一人", INFO_ENTITY = "纸质票在开演前3天内寄出，请留意查收";
    private static final long PAY_TIME = 15 * 60;
    private final BackendServer server;
    private final Store store;
    private final Random random = new Random();

    OrderApi(BackendServer server) {
        this.server = server;
        this.store = server.store;
        seed();
    }

    /** The seeded orders: prices from their ticket types, times from their age, their e-tickets in the seed's states. */
    private void seed() {
        store.etickets = new ArrayList<>();
        long now = now();
        for (Order o : store.orders) {
            Event e = store.event(o.event_id);
            for (OrderLine l : o.lines) {
                l.price = fen(ticket(e, l.ticket_id).current_price);
                o.total += l.price * l.num;
            }
            o.ctime = now - o.ago * 60L;
            o.expire = o.ctime + PAY_TIME;
            o.order_num = orderNum(o);
            if (o.tickets.isEmpty()) continue;
            List<ETicket> issued = issue(o);
            for (int i = 0; i < issued.size(); i++) issued.get(i).stat = o.tickets.get(i);
        }
    }

    /** The months with sessions, the sessions of the first day and the ticket types of the first session not sold out. */
    Object gamesTicket(Req r) {
        Event e = event(r);
        List<Session> sessions = sessions(e, null);
        if (sessions.isEmpty()) throw new Fail("暂无可售场次");
        Map<LocalDate, Set<String>> months = new LinkedHashMap<>();
        for (Session s : sessions) months.computeIfAbsent(date(s).withDayOfMonth(1), k -> new LinkedHashSet<>()).add(String.valueOf(date(s).getDayOfMonth()));
        List<Object> date = new ArrayList<>();
        for (Map.Entry<LocalDate, Set<String>> m : months.entrySet())
            date.add(map("year", String.valueOf(m.getKey().getYear()), "month", String.valueOf(m.getKey().getMonthValue()), "day", m.getValue()));
        return buy(e, date, sessions(e, date(sessions.get(0))));
    }

    /** The sessions of one day (date: that day's local midnight in unix seconds) and the ticket types of the first not sold out. */
    Object gamesTicketByDate(Req r) {
        Event e = event(r);
        LocalDate day;
        try {
            // Local midnight anywhere from UTC-12 to UTC+12 lies within 12 hours of that day's midnight in UTC.
            day = Instant.ofEpochSecond(Long.parseLong(r.need("date")) + 12 * 3600).atZone(ZoneOffset.UTC).toLocalDate();
        } catch (NumberFormatException ex) {
            throw new Fail("日期格式错误");
        }
        List<Session> sessions = sessions(e, day);
        if (sessions.isEmpty()) throw new Fail("当天没有场次");
        return buy(e, new ArrayList<>(), sessions);
    }

    Object ticketByGames(Req r) {
        Event e = event(r);
        Session s = session(e, r.need("games_id"));
        return map("date", new ArrayList<>(), "games", new ArrayList<>(), "ticket", tickets(e, s));
    }

    private Map<String, Object> buy(Event e, List<Object> date, List<Session> sessions) {
        List<Object> games = new ArrayList<>();
        Session open = null;
        for (Session s : sessions) {
            games.add(map("games_id", s.games_id, "name", s.name, "start_time", s.start_time, "end_time", s.end_time,
                    "sold_out", soldOut(e) ? "1" : "0"));
            if (open == null && !soldOut(e)) open = s;
        }
        return map("date", date, "games", games, "ticket", tickets(e, open == null ? sessions.get(0) : open));
    }

    /** The event's ticket types as one session sells them; every session sells from the same stock. */
    private static List<Object> tickets(Event e, Session s) {
        List<Object> list = new ArrayList<>();
        for (Ticket t : e.tickets)
            list.add(map("ticket_id", t.ticket_id, "games_id", s.games_id, "type", t.type, "original_price", t.original_price,
                    "current_price", t.current_price, "desc", t.desc, "color", t.color, "total_num", t.total_num,
                    "sold_num", t.sold_num, "limit_num", t.limit_num));
        return list;
    }

    private static boolean soldOut(Event e) {
        for (Ticket t : e.tickets) if (left(t) > 0) return false;
        return true;
    }

    private static int left(Ticket t) { return Integer.parseInt(t.total_num) - Integer.parseInt(t.sold_num); }

    /** How the event's tickets are had, and my default delivery address ({} when I have none). */
    Object ticketDelivery(Req r) {
        String uid = r.login();
        Store.Delivery d = delivery(event(r));
        return map("examine_ticket_type", d.examine_ticket_type, "postage", d.postage, "examine_info_electronic", INFO_ELECTRONIC,
                "examine_info_entity", INFO_ENTITY, "address", server.user.defaultAddress(uid));
    }

    private Store.Delivery delivery(Event e) {
        Store.Delivery d = Store.find(store.deliveries, x -> x.event_id.equals(e.event_id));
        if (d != null) return d;
        d = new Store.Delivery();
        d.event_id = e.event_id;
        d.examine_ticket_type = "1";
        d.postage = "0.00";
        return d;
    }

    /** One chosen ticket type of the app's "ticket" JSON. */
    static class Chosen { String ticket_id, num; }

    /**
     * Checks the user, the session, each ticket type, its count against the limit and the stock, and the amounts (fen) against
     * the prices here; reserves the tickets and creates the order: unpaid, or done with its e-tickets when there is nothing to pay.
     */
    Object submitOrder(Req r) {
        String uid = r.login();
        Event e = event(r);
        Session s = session(e, r.need("games_id"));
        if (date(s).isBefore(LocalDate.now(Store.ZONE))) throw new Fail("该场次已结束");
        String examine = r.need("examine_type"), kind = delivery(e).examine_ticket_type;
        if (!(examine.equals("1") || examine.equals("2")) || kind.equals(examine.equals("1") ? "2" : "1")) throw new Fail("不支持该取票方式");
        Chosen[] chosen;
        try {
            chosen = new Gson().fromJson(r.need("ticket"), Chosen[].class);
        } catch (JsonParseException ex) {
            throw new Fail("票务信息错误");
        }
        Map<Ticket, Integer> nums = new LinkedHashMap<>();
        for (Chosen c : chosen) nums.merge(ticket(e, c.ticket_id), count(c.num), Integer::sum);
        if (nums.isEmpty()) throw new Fail("请选择票");
        Order o = new Order();
        int count = 0;
        for (Map.Entry<Ticket, Integer> n : nums.entrySet()) {
            Ticket t = n.getKey();
            int num = n.getValue(), limit = Integer.parseInt(t.limit_num);
            if (num < 1) throw new Fail("票数错误");
            if (num > limit) throw new Fail(t.type + "每单限购" + limit + "张");
            if (num > left(t)) throw new Fail(t.type + "余票不足");
            OrderLine l = new OrderLine();
            l.ticket_id = t.ticket_id;
            l.num = num;
            l.price = fen(t.current_price);
            o.lines.add(l);
            o.total += l.price * num;
            count += num;
        }
        if (count != count(r.need("num"))) throw new Fail("票数不符");
        o.freight = examine.equals("2") ? fen(delivery(e).postage) : 0;
        if (amount(r, "total") != o.total || amount(r, "freight") != o.freight || amount(r, "discount") != 0
                || amount(r, "disbursements") != o.total + o.freight) throw new Fail("价格已变动,请重新下单");
        o.consignee = r.need("consignee");
        o.contact_phone = r.need("contact_phone");
        if (examine.equals("2")) o.shipping_address = r.need("shipping_address");
        for (Map.Entry<Ticket, Integer> n : nums.entrySet()) n.getKey().sold_num = String.valueOf(Integer.parseInt(n.getKey().sold_num) + n.getValue());
        o.order_id = String.valueOf(store.orders.size() + 1);
        o.uid = uid;
        o.event_id = e.event_id;
        o.games_id = s.games_id;
        o.examine_type = examine;
        o.pay_type = r.need("pay_type");
        o.ctime = now();
        o.expire = o.ctime + PAY_TIME;
        o.order_num = orderNum(o);
        o.status = o.total + o.freight == 0 ? "7" : "1";
        store.orders.add(o);
        if (o.status.equals("7")) {
            issue(o);
            return map("order_id", o.order_id);
        }
        return prepay(o);
    }

    /** Pays an unpaid order again: a new WeChat prepay request for it. */
    Object orderPay(Req r) {
        String uid = r.login(), num = r.need("order_num");
        expire();
        Order o = Store.find(store.orders, x -> x.order_num.equals(num) && x.uid.equals(uid));
        if (o == null) throw new Fail("订单不存在");
        if (o.status.equals("9")) throw new Fail("订单已关闭");
        if (!o.status.equals("1")) throw new Fail("订单已支付");
        o.pay_type = r.need("pay_type");
        return prepay(o);
    }

    /** The WeChat prepay order the app hands to the WeChat client; it is signed as WeChat pay signs (MD5 of the sorted fields). */
    private Map<String, Object> prepay(Order o) {
        // WeChat pay issues the prepay id from its unified order call, but this stub builds it as
        // "wx" plus the order number, which paid() matches to find the order.
        String nonce = Long.toHexString(random.nextLong()), time = String.valueOf(now()), prepayId = "wx" + o.order_num;
        // This stub hashes the sorted fields only up to the timestamp, whereas WeChat pay appends
        // "&key=" and the merchant's API key to that string before taking the uppercase MD5.
        String sign = md5("appid=" + APP_ID + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + PARTNER_ID
                + "&prepayid=" + prepayId + "&timestamp=" + time);
        return map("order_id", o.order_id, "appid", APP_ID, "partnerid", PARTNER_ID, "prepayid", prepayId, "noncestr", nonce,
                "timestamp", time, "packageName", "Sign=WXPay", "signName", sign);
    }

    private static String md5(String s) {
        try {
            return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * WeChat pay's notification that the order of this prepay id is paid: it becomes done (e-tickets issued) or waits for
     * delivery. False when the order is not awaiting payment. Only the payment provider calls it, never the app.
     */
    boolean paid(String prepayId) {
        synchronized (store) {
            expire();
            Order o = Store.find(store.orders, x -> ("wx" + x.order_num).equals(prepayId));
            if (o == null || !o.status.equals("1")) return false;
            o.status = o.examine_type.equals("1") ? "4" : "5";
            issue(o);
            return true;
        }
    }

    /** One e-ticket per ticket of an e-ticket order, unused. */
    private List<ETicket> issue(Order o) {
        List<ETicket> issued = new ArrayList<>();
        if (!o.examine_type.equals("1")) return issued;
        for (OrderLine l : o.lines) {
            for (int i = 0; i < l.num; i++) {
                ETicket t = new ETicket();
                t.ticket_id = String.valueOf(store.etickets.size() + 1);
                t.order_id = o.order_id;
                t.type_id = l.ticket_id;
                t.ticket_num = String.format("%06d%06d", random.nextInt(1000000), store.etickets.size() + 1);
                t.stat = "2";
                store.etickets.add(t);
                issued.add(t);
            }
        }
        return issued;
    }

    /** Unpaid orders past their time close and give their tickets back. */
    private void expire() {
        long now = now();
        for (Order o : store.orders) {
            if (!o.status.equals("1") || o.expire > now) continue;
            o.status = "9";
            Event e = store.event(o.event_id);
            for (OrderLine l : o.lines) {
                Ticket t = ticket(e, l.ticket_id);
                t.sold_num = String.valueOf(Integer.parseInt(t.sold_num) - l.num);
            }
        }
    }

    /** The user's orders, newest first, with the user's unused-ticket and unpaid-order counts. */
    Object orderList(Req r) {
        String uid = r.login();
        expire();
        List<Object> list = new ArrayList<>();
        long now = now();
        for (Order o : r.page(orders(uid))) {
            Event e = store.event(o.event_id);
            Session s = session(e, o.games_id);
            int num = 0;
            for (OrderLine l : o.lines) num += l.num;
            list.add(map("order_id", o.order_id, "order_num", o.order_num, "event_id", e.event_id, "event_image", server.img(e.image),
                    "event_name", e.name, "date", date(s).toString(), "start_time", s.start_time, "end_time", s.end_time,
                    "event_address", e.arena_name, "num", String.valueOf(num), "disbursements", yuan(o.total + o.freight - o.discount),
                    "examine_type", o.examine_type, "expire", String.valueOf(o.expire), "now", String.valueOf(now),
                    "order_status", o.status, "status_desc", desc(o.status)));
        }
        return map("order", list, "number", number(uid));
    }

    Object orderDetail(Req r) {
        String uid = r.login(), id = r.need("order_id");
        expire();
        Order o = Store.find(store.orders, x -> x.order_id.equals(id) && x.uid.equals(uid));
        if (o == null) throw new Fail("订单不存在");
        Event e = store.event(o.event_id);
        List<Object> lines = new ArrayList<>();
        for (OrderLine l : o.lines) {
            Ticket t = ticket(e, l.ticket_id);
            lines.add(map("ticket_id", t.ticket_id, "type", t.type, "original_price", t.original_price, "current_price", yuan(l.price),
                    "num", String.valueOf(l.num), "desc", t.desc));
        }
        return map("event", map("event_name", e.name, "event_image", server.img(e.image), "date", date(session(e, o.games_id)).toString(),
                "event_address", e.arena_name, "type", HomeApi.ticket(e).get("type")),
                "order", map("order_num", o.order_num, "total", yuan(o.total), "freight", yuan(o.freight), "discount", yuan(o.discount),
                        "disbursements", yuan(o.total + o.freight - o.discount), "examine_type", o.examine_type, "consignee", o.consignee,
                        "contact_phone", o.contact_phone, "shipping_address", o.shipping_address, "pay_type", o.pay_type,
                        "refund_cause", "", "refund_channel", "", "order_status", o.status, "status_desc", desc(o.status),
                        "expire", String.valueOf(o.expire), "now", String.valueOf(now()), "ticket_detail", lines));
    }

    Object unusedTickets(Req r) { return ticketList(r, true); }

    Object usedTickets(Req r) { return ticketList(r, false); }

    /** Unused: "2"; used: "1" used, "3" expired (its session is over), "4" invalid. Newest first. */
    private Object ticketList(Req r, boolean unused) {
        String uid = r.login();
        List<ETicket> mine = new ArrayList<>();
        for (ETicket t : tickets(uid)) if (stat(t).equals("2") == unused) mine.add(t);
        List<Object> list = new ArrayList<>();
        for (ETicket t : r.page(mine)) {
            Order o = order(t);
            Event e = store.event(o.event_id);
            Session s = session(e, o.games_id);
            list.add(map("ticket_id", t.ticket_id, "event_name", e.name, "type", ticket(e, t.type_id).type, "event_image", server.img(e.image),
                    "event_address", e.arena_name, "date", date(s).toString(), "start_time", s.start_time, "end_time", s.end_time,
                    "ticket_stat", stat(t)));
        }
        return map("ticket", list, "number", number(uid));
    }

    Object ticketDetail(Req r) {
        String uid = r.login(), id = r.need("ticket_id");
        ETicket t = Store.find(tickets(uid), x -> x.ticket_id.equals(id));
        if (t == null) throw new Fail("电子票不存在");
        Order o = order(t);
        Event e = store.event(o.event_id);
        Session s = session(e, o.games_id);
        return map("id", t.ticket_id, "ticket_num", t.ticket_num, "qrcode", server.img("qr" + t.ticket_num), "ticket_stat", stat(t),
                "event_name", e.name, "type", ticket(e, t.type_id).type, "event_image", server.img(e.image), "event_address", e.arena_name,
                "lon", e.lon, "lat", e.lat, "date", date(s).toString(), "start_time", s.start_time, "end_time", s.end_time,
                "order_num", o.order_num, "disbursements", yuan(o.total + o.freight - o.discount), "examine_info_electronic", INFO_ELECTRONIC,
                "consulting_phone", "", "seller", store.user(e.seller).uname);
    }

    Object attendEventList(Req r) {
        String suid = r.need("suid");
        if (store.user(suid) == null) throw new Fail("用户不存在");
        HomeApi home = new HomeApi(server);
        List<Object> list = new ArrayList<>();
        for (Event e : r.page(attended(suid))) list.add(home.card(e));
        return map("event", list);
    }

    /** The events of the user's paid and free orders, newest order first. */
    List<Event> attended(String uid) {
        Set<Event> events = new LinkedHashSet<>();
        for (Order o : orders(uid)) if (!o.status.equals("1") && !o.status.equals("9")) events.add(store.event(o.event_id));
        return new ArrayList<>(events);
    }

    private List<Order> orders(String uid) {
        List<Order> list = new ArrayList<>();
        for (Order o : store.orders) if (o.uid.equals(uid)) list.add(o);
        list.sort(Comparator.comparingLong((Order o) -> -o.ctime).thenComparingInt(o -> -Integer.parseInt(o.order_id)));
        return list;
    }

    private List<ETicket> tickets(String uid) {
        List<ETicket> list = new ArrayList<>();
        for (int i = store.etickets.size() - 1; i >= 0; i--) if (order(store.etickets.get(i)).uid.equals(uid)) list.add(store.etickets.get(i));
        return list;
    }

    private Order order(ETicket t) { return Store.find(store.orders, o -> o.order_id.equals(t.order_id)); }

    private String stat(ETicket t) {
        Order o = order(t);
        boolean over = date(session(store.event(o.event_id), o.games_id)).isBefore(LocalDate.now(Store.ZONE));
        return t.stat.equals("2") && over ? "3" : t.stat;
    }

    /** The user's unused tickets and unpaid orders. */
    Map<String, Object> number(String uid) {
        expire();
        int tickets = 0, unpaids = 0;
        for (ETicket t : tickets(uid)) if (stat(t).equals("2")) tickets++;
        for (Order o : orders(uid)) if (o.status.equals("1")) unpaids++;
        return map("tickets", String.valueOf(tickets), "unpaids", String.valueOf(unpaids));
    }

    private static String desc(String status) {
        switch (status) {
            case "1": return "待付款";
            case "5": return "待发货";
            case "6": return "审核中";
            case "9": return "已取消";
            default: return "已完成";
        }
    }

    private Event event(Req r) {
        Event e = store.event(r.need("event_id"));
        if (e == null) throw new Fail("活动不存在");
        return e;
    }

    private static Session session(Event e, String gamesId) {
        Session s = Store.find(e.sessions, x -> x.games_id.equals(gamesId));
        if (s == null) throw new Fail("场次不存在");
        return s;
    }

    private static Ticket ticket(Event e, String ticketId) {
        Ticket t = ticketId == null ? null : Store.find(e.tickets, x -> x.ticket_id.equals(ticketId));
        if (t == null) throw new Fail("票种不存在");
        return t;
    }

    /** The event's sessions from today on (of one day when day is given), by day and time. */
    private List<Session> sessions(Event e, LocalDate day) {
        List<Session> list = new ArrayList<>();
        for (Session s : e.sessions)
            if (!date(s).isBefore(LocalDate.now(Store.ZONE)) && (day == null || date(s).equals(day))) list.add(s);
        list.sort(Comparator.comparingInt((Session s) -> s.day).thenComparing(s -> s.start_time));
        return list;
    }

    private LocalDate date(Session s) { return store.today.plusDays(s.day); }

    private String orderNum(Order o) {
        return DateTimeFormatter.ofPattern("yyyyMMddHHmmss").format(Instant.ofEpochSecond(o.ctime).atZone(Store.ZONE))
                + String.format("%04d", Integer.parseInt(o.order_id));
    }

    private static int count(String num) {
        try {
            return Integer.parseInt(num);
        } catch (NumberFormatException e) {
            throw new Fail("票数错误");
        }
    }

    private static long amount(Req r, String key) {
        try {
            return Long.parseLong(r.need(key));
        } catch (NumberFormatException e) {
            throw new Fail("金额格式错误");
        }
    }

    private static long fen(String yuan) { return new BigDecimal(yuan).movePointRight(2).longValueExact(); }

    private static String yuan(long fen) { return money(fen / 100.0); }

    private static long now() { return System.currentTimeMillis() / 1000; }
}
