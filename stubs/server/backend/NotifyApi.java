// The backend stand-in's messages: system and youyan notices, marking them read, a comment with its replies, and the app update's file.
package backend;

import static backend.HomeApi.map;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;
import backend.Store.Comment;
import backend.Store.Notice;
import backend.Store.User;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class NotifyApi {
    private final BackendServer server;
    private final Store store;

    NotifyApi(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    Object sysList(Req r) {
        List<Object> list = new ArrayList<>();
        for (Notice n : r.page(store.notices(r.login(), Store.SYSTEM)))
            list.add(map("action", n.action, "action_id", n.action_id, "title", n.title, "name", n.name, "content", n.content,
                    "image", server.img(n.image), "date", FeedApi.pubTime(n.ctime)));
        return map("list", list);
    }

    /** What others did to the viewer, with the one who did it. */
    Object youyanList(Req r) {
        List<Object> list = new ArrayList<>();
        for (Notice n : r.page(store.notices(r.login(), Store.YOUYAN))) {
            User u = store.user(n.from);
            list.add(map("action", n.action, "action_id", n.action_id, "suid", u.uid, "uname", u.uname, "avatar", server.img(u.avatar),
                    "title", n.title, "content", n.content, "image", server.img(n.image), "date", FeedApi.pubTime(n.ctime)));
        }
        return map("list", list);
    }

    /** type 1 youyan, 2 system: all of the viewer's notices of that type are read. */
    Object setRead(Req r) {
        String uid = r.login(), type = r.need("type");
        if (!type.equals(Store.YOUYAN) && !type.equals(Store.SYSTEM)) throw new Fail("type 参数错误");
        store.read(uid, type);
        return map("is_read", "1");
    }

    /** A comment, titled with its feed, and the replies to it, oldest first. */
    Object commentDetail(Req r) {
        String id = r.need("comment_id");
        Comment c = Store.find(store.comments, x -> x.comment_id.equals(id));
        if (c == null) throw new Fail("评论不存在");
        Store.Feed f = store.feed(c.feed_id);
        List<Object> replies = new ArrayList<>();
        for (Comment x : store.comments)
            if (x.to_comment_id.equals(id)) replies.add(comment(x, "回复了" + store.user(c.uid).uname));
        return map("comment_detail", comment(c, f.title.isEmpty() ? FeedApi.summary(f) : f.title), "to_comment_list", replies);
    }

    private Map<String, Object> comment(Comment c, String title) {
        User u = store.user(c.uid);
        Map<String, Object> m = HomeApi.user(u);
        m.put("comment_id", c.comment_id);
        m.put("content", c.content);
        m.put("feed_id", c.feed_id);
        m.put("title", title);
        m.put("ctime", FeedApi.pubTime(c.ctime));
        m.put("avatar", server.img(u.avatar));
        return m;
    }

    /** /files/<name>: the package of the published version, at its download_url. */
    void file(HttpExchange ex) throws IOException {
        boolean found = ex.getRequestURI().getPath().equals("/" + store.version.download_url);
        byte[] body = found ? ("youyan " + store.version.version + "\n" + store.version.message + "\n").getBytes(StandardCharsets.UTF_8) : new byte[0];
        ex.getResponseHeaders().set("Content-Type", found ? "application/vnd.android.package-archive" : "text/plain");
        ex.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
