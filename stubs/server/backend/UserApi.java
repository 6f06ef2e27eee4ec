// The backend stand-in's people endpoints: a user's profile, posts, follow lists, favourites and events; editing my profile; my delivery addresses and the area tree.
package backend;

import static backend.HomeApi.map;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;
import backend.Store.Address;
import backend.Store.Event;
import backend.Store.Feed;
import backend.Store.User;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.imageio.ImageIO;

class UserApi {
    private final BackendServer server;
    private final Store store;
    private final HomeApi home;
    private int addressIds;

    UserApi(BackendServer server) {
        this.server = server;
        this.store = server.store;
        this.home = new HomeApi(server);
    }

    private User user(Req r) {
        User u = store.user(r.need("suid"));
        if (u == null) throw new Fail("用户不存在");
        return u;
    }

    /** UserHome: suid's counts, latest events and whether the viewer follows them. */
    Object profile(Req r) {
        User u = user(r);
        List<Event> initiated = initiated(u.uid), attended = attended(u.uid);
        Map<String, Object> m = HomeApi.user(u), number = number(u.uid);
        m.put("sex", u.sex);
        m.put("intro", u.intro);
        m.put("location", u.location);
        m.put("avatar_url", server.img(u.avatar));
        m.put("follow_status", store.follows(r.viewer(), u.uid) ? "1" : "0");
        for (String k : new String[]{"followers", "follows", "activities", "feeds", "unpaids", "tickets"}) m.put(k, number.get(k));
        m.put("subscription", "");
        m.put("weibo", "");
        m.put("attend_count", String.valueOf(attended.size()));
        m.put("initiated_count", String.valueOf(initiated.size()));
        m.put("attend_event", attended.isEmpty() ? map() : home.card(attended.get(0)));
        m.put("initiated_event", initiated.isEmpty() ? map() : home.card(initiated.get(0)));
        return m;
    }

    /** The events suid runs, newest first. */
    private List<Event> initiated(String suid) {
        List<Event> list = new ArrayList<>();
        for (Event e : store.events) if (suid.equals(e.seller)) list.add(e);
        list.sort(Comparator.comparingInt((Event e) -> -Integer.parseInt(e.event_id)));
        return list;
    }

    /** The events suid attended: those of their paid and free orders. */
    private List<Event> attended(String suid) { return server.order.attended(suid); }

    /**
     * A user's counts as the login answer and the profile send them: "activities" the events attended (Mine shows it as
     * 参加 and opens that list), posts, follows, unused tickets, unpaid orders, unread notices.
     */
    Map<String, Object> number(String uid) {
        int feeds = 0;
        for (Feed f : store.feeds) if (f.uid.equals(uid)) feeds++;
        Map<String, Object> m = map("activities", String.valueOf(attended(uid).size()), "feeds", String.valueOf(feeds),
                "followers", String.valueOf(followers(uid).size()), "follows", String.valueOf(following(uid).size()));
        m.putAll(server.order.number(uid));
        m.put("sys_count", String.valueOf(store.unread(uid, Store.SYSTEM)));
        m.put("youyan_count", String.valueOf(store.unread(uid, Store.YOUYAN)));
        return m;
    }

    /** UserFeed: suid's posts and articles, newest first, and how many there are. */
    Object feedList(Req r) {
        User u = user(r);
        String viewer = r.viewer();
        List<Feed> feeds = new ArrayList<>();
        for (Feed f : FeedApi.newest(store.feeds)) if (f.uid.equals(u.uid)) feeds.add(f);
        List<Object> list = new ArrayList<>();
        for (Feed f : r.page(feeds)) list.add(FeedApi.feed(server, f, viewer));
        return map("feed_count", String.valueOf(feeds.size()), "feed", list);
    }

    Object initiatedList(Req r) {
        List<Object> list = new ArrayList<>();
        for (Event e : r.page(initiated(user(r).uid))) list.add(home.card(e));
        return map("event", list);
    }

    Object followingList(Req r) { return map("following", follows(r, following(user(r).uid))); }

    Object followerList(Req r) { return map("follower", follows(r, followers(user(r).uid))); }

    /** The uids that suid follows, latest follow first. */
    private List<String> following(String suid) {
        List<String> list = new ArrayList<>();
        for (String k : store.followSet) if (k.startsWith(suid + ">")) list.add(0, k.substring(suid.length() + 1));
        return list;
    }

    /** The uids that follow suid, latest follow first. */
    private List<String> followers(String suid) {
        List<String> list = new ArrayList<>();
        for (String k : store.followSet) if (k.endsWith(">" + suid)) list.add(0, k.substring(0, k.indexOf('>')));
        return list;
    }

    private List<Object> follows(Req r, List<String> uids) {
        List<Object> list = new ArrayList<>();
        for (String uid : r.page(uids)) {
            User u = store.user(uid);
            list.add(map("fid", u.uid, "uname", u.uname, "avatar_url", server.img(u.avatar), "verified_type", u.verified_type,
                    "verified_lifeGroupId", Store.LIFE));
        }
        return list;
    }

    /** My collected events (type event) or posts (type feed), latest collected first. */
    Object collection(Req r) {
        String uid = r.login(), type = r.need("type");
        Set<String> set = type.equals("event") ? store.eventCollectSet : type.equals("feed") ? store.collectSet : null;
        if (set == null) throw new Fail("type 参数错误");
        List<String> ids = new ArrayList<>();
        for (String k : set) {
            String id = k.substring(k.indexOf('>') + 1);
            if (k.startsWith(uid + ">") && (type.equals("event") ? store.event(id) : store.feed(id)) != null) ids.add(0, id);
        }
        List<Object> list = new ArrayList<>();
        for (String id : r.page(ids)) {
            if (type.equals("event")) list.add(home.card(store.event(id)));
            else list.add(FeedApi.feed(server, store.feed(id), uid));
        }
        return map("collect", list);
    }

    /** Stores the uploaded image (file0) as my avatar; every size is that one image. */
    Object modifyAvatar(Req r) {
        User u = store.user(r.login());
        if (r.files.isEmpty()) throw new Fail("请选择图片");
        try {
            if (ImageIO.read(new ByteArrayInputStream(r.files.get(0))) == null) throw new Fail("图片格式不支持");
        } catch (IOException e) {
            throw new Fail("图片格式不支持");
        }
        String url = server.upload(r.files.get(0));
        u.avatar = url.substring(url.lastIndexOf('/') + 1, url.length() - ".png".length());
        return map("avatar_url", map("original", url, "big", url, "middle", url, "small", url, "tiny", url));
    }

    Object modifyNickname(Req r) {
        User u = store.user(r.login());
        String name = r.need("nickname").trim();
        if (name.isEmpty() || name.length() > 15) throw new Fail("昵称长度为1到15个字");
        for (User other : store.users) if (other != u && other.uname.equals(name)) throw new Fail("昵称已被使用");
        u.uname = name;
        return map("uname", name);
    }

    /** "1" male, "0" female, "-1" not told. */
    Object modifySex(Req r) {
        User u = store.user(r.login());
        String sex = r.need("sex");
        if (!Arrays.asList("1", "0", "-1").contains(sex)) throw new Fail("性别参数错误");
        u.sex = sex;
        return map("sex", sex);
    }

    Object modifyIntro(Req r) {
        User u = store.user(r.login());
        String intro = r.need("intro").trim();
        if (intro.isEmpty()) throw new Fail("签名不能为空");
        u.intro = intro;
        return map("intro", intro);
    }

    /** The area tree the address picker shows; only counties carry ids. */
    Object areaList(Req r) { return map("version", store.area_version, "area", store.areas); }

    /** My addresses, the default first. */
    Object addressList(Req r) {
        List<Address> mine = addresses(r.login());
        List<Object> list = new ArrayList<>();
        for (Address a : mine) list.add(address(a));
        return map("address", list);
    }

    /** My default address as the pay screen reads it; {} when I have none. */
    Map<String, Object> defaultAddress(String uid) {
        List<Address> mine = addresses(uid);
        return mine.isEmpty() ? map() : address(mine.get(0));
    }

    private List<Address> addresses(String uid) {
        List<Address> list = new ArrayList<>();
        for (Address a : store.addresses) if (a.uid.equals(uid)) list.add(a);
        list.sort(Comparator.comparing((Address a) -> !a.is_default.equals("1")));
        return list;
    }

    /** A new address; a user's first one is the default. */
    Object addAddress(Req r) {
        String uid = r.login();
        Address a = new Address();
        a.id = String.valueOf(++addressIds);
        a.uid = uid;
        a.is_default = addresses(uid).isEmpty() ? "1" : "0";
        fill(a, r);
        store.addresses.add(a);
        return address(a);
    }

    Object modifyAddress(Req r) { return address(fill(mine(r), r)); }

    /** Makes this address my only default. */
    Object setDefaultAddress(Req r) {
        Address a = mine(r);
        for (Address b : addresses(a.uid)) b.is_default = "0";
        a.is_default = "1";
        return map();
    }

    /** Deleting the default makes the next of my addresses the default. */
    Object deleteAddress(Req r) {
        Address a = mine(r);
        store.addresses.remove(a);
        List<Address> rest = addresses(a.uid);
        if (a.is_default.equals("1") && !rest.isEmpty()) rest.get(0).is_default = "1";
        return map();
    }

    private Address mine(Req r) {
        String uid = r.login(), id = r.need("id");
        Address a = Store.find(store.addresses, b -> b.id.equals(id) && b.uid.equals(uid));
        if (a == null) throw new Fail("地址不存在");
        return a;
    }

    private Address fill(Address a, Req r) {
        String county = r.need("area_id");
        if (place(county) == null) throw new Fail("请选择所在地区");
        a.name = r.need("name");
        a.phone = r.need("phone");
        a.address = r.need("address");
        a.area_id = county;
        return a;
    }

    /** Province, city and county names of a county id, or null. */
    private String[] place(String county) {
        for (Store.Area p : store.areas)
            for (Store.Prefecture c : p.city)
                for (Store.County k : c.county) if (k.area_id.equals(county)) return new String[]{p.name, c.name, k.name};
        return null;
    }

    private Map<String, Object> address(Address a) {
        String[] place = place(a.area_id);
        return map("id", a.id, "name", a.name, "phone", a.phone, "province", place[0], "city", place[1], "county", place[2],
                "address", a.address, "area_id", a.area_id, "is_default", a.is_default);
    }
}
