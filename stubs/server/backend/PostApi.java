// The backend stand-in's post endpoints: a post and its comments, likes, shares and removal, publishing posts and articles, topics, and the H5 pages of posts and topics.
package backend;

import static backend.HomeApi.map;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;
import backend.Store.Block;
import backend.Store.Comment;
import backend.Store.Feed;
import backend.Store.Topic;
import backend.Store.User;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;

class PostApi {
    private final BackendServer server;
    private final Store store;

    PostApi(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    Object detail(Req r) { return FeedApi.feed(server, feed(r), r.viewer()); }

    /** The post's comments, newest first. */
    Object comments(Req r) {
        Feed f = feed(r);
        List<Comment> all = new ArrayList<>();
        for (Comment c : store.comments) if (c.feed_id.equals(f.feed_id)) all.add(c);
        all.sort(Comparator.comparingLong((Comment c) -> -c.ctime).thenComparingInt(c -> -Integer.parseInt(c.comment_id)));
        List<Object> list = new ArrayList<>();
        for (Comment c : r.page(all)) list.add(comment(c));
        return map("comment", list);
    }

    /** A comment, or with comment_id and suid a reply to suid's comment on the same post. */
    Object addComment(Req r) {
        String uid = r.login(), content = r.need("content").trim();
        Feed f = feed(r);
        if (content.isEmpty()) throw new Fail("评论内容不能为空");
        Comment c = new Comment();
        String to = r.get("comment_id");
        if (to != null && !to.isEmpty()) {
            Comment parent = store.comment(to);
            if (parent == null || !parent.feed_id.equals(f.feed_id) || !parent.uid.equals(r.get("suid"))) throw new Fail("回复的评论不存在");
            c.to_comment_id = to;
        }
        c.comment_id = store.nextId();
        c.feed_id = f.feed_id;
        c.uid = uid;
        c.content = content;
        c.ctime = System.currentTimeMillis();
        store.comments.add(c);
        store.commentNotice(c);
        return comment(c);
    }

    /** The comment's author or the post's owner may delete it; its replies then show it as deleted. */
    Object deleteComment(Req r) {
        String uid = r.login();
        Comment c = store.comment(r.need("comment_id"));
        if (c == null) throw new Fail("评论不存在");
        Feed f = store.feed(c.feed_id);
        if (!uid.equals(c.uid) && (f == null || !uid.equals(f.uid))) throw new Fail("无权删除该评论");
        Map<String, Object> m = comment(c);
        store.comments.remove(c);
        return m;
    }

    Object addDig(Req r) { return dig(r, true); }

    Object cancelDig(Req r) { return dig(r, false); }

    /** Likes (or unlikes) a post; both are idempotent. */
    private Object dig(Req r, boolean on) {
        String uid = r.login();
        Feed f = feed(r);
        if (on) store.digSet.add(uid + ">" + f.feed_id); else store.digSet.remove(uid + ">" + f.feed_id);
        return map("digg", String.valueOf(store.digCount(f.feed_id)));
    }

    /** Counts a share of the post. */
    Object addFeedCount(Req r) {
        r.login();
        Feed f = feed(r);
        f.repost_count = String.valueOf(Integer.parseInt(f.repost_count) + 1);
        return map("feed_id", f.feed_id);
    }

    /** The owner removes the post, with its comments, likes, collections and article blocks. */
    Object removeFeed(Req r) {
        String uid = r.login();
        Feed f = feed(r);
        if (!uid.equals(f.uid)) throw new Fail("只能删除自己的内容");
        store.feeds.remove(f);
        store.comments.removeIf(c -> c.feed_id.equals(f.feed_id));
        store.digSet.removeIf(k -> k.endsWith(">" + f.feed_id));
        store.collectSet.removeIf(k -> k.endsWith(">" + f.feed_id));
        store.articles.remove(f.feed_id);
        return map("feed_id", f.feed_id);
    }

    /** A post: text and/or up to nine pictures (file0..file8), an optional event; its #topics# are created if new. */
    Object addPostFeed(Req r) {
        String uid = r.login(), content = r.get("content") == null ? "" : r.get("content").trim();
        if (content.isEmpty() && r.files.isEmpty()) throw new Fail("请输入内容或添加图片");
        if (r.files.size() > 9) throw new Fail("最多上传9张图片");
        Feed f = publish(uid, "post", content, r.get("event_id"));
        for (byte[] image : r.files) f.images.add(keep(image));
        return FeedApi.feed(server, f, uid);
    }

    /** An article: title, cover (file0) and the blocks in content, a JSON array of {type "1" text / "2" picture URL, content, info}. */
    Object addArticleFeed(Req r) {
        String uid = r.login(), title = r.need("title").trim();
        if (r.files.isEmpty()) throw new Fail("请上传封面");
        List<Block> blocks;
        try {
            blocks = Arrays.asList(new Gson().fromJson(r.need("content"), Block[].class));
        } catch (JsonParseException | NullPointerException e) {
            throw new Fail("文章内容格式错误");
        }
        StringBuilder text = new StringBuilder();
        for (Block b : blocks) {
            if (b == null || !"1".equals(b.type) && !"2".equals(b.type)) throw new Fail("文章内容格式错误");
            if (b.content == null) b.content = "";
            if (b.info == null) b.info = "";
            if (b.type.equals("1") && !b.content.isEmpty()) text.append(text.length() > 0 ? "\n" : "").append(b.content);
        }
        Feed f = publish(uid, "article", text.toString(), r.get("event_id"));
        f.title = title;
        f.images.add(keep(r.files.get(0)));
        store.articles.put(f.feed_id, blocks);
        return FeedApi.feed(server, f, uid);
    }

    /** The article's pictures, uploaded ahead of it: their URLs in part order. */
    Object uploadArticleImage(Req r) {
        r.login();
        List<String> attach = new ArrayList<>();
        for (byte[] image : r.files) attach.add(server.upload(image));
        return map("attach", attach);
    }

    private Feed publish(String uid, String type, String content, String eventId) {
        boolean noEvent = eventId == null || eventId.isEmpty() || eventId.equals("0");
        if (!noEvent && store.event(eventId) == null) throw new Fail("活动不存在");
        Feed f = new Feed();
        f.feed_id = store.nextId();
        f.uid = uid;
        f.type = type;
        f.channel_id = "0";
        f.event_id = noEvent ? null : eventId;
        f.content = content;
        f.ctime = System.currentTimeMillis();
        for (String name : topics(content)) store.topicOrNew(name);
        store.feeds.add(f);
        return f;
    }

    /** topic/getFeedList: the posts naming #name#, type 1 hot (likes and comments) or 2 newest. */
    Object topicFeeds(Req r) {
        Topic t = store.topic(r.need("name"));
        String type = r.need("type");
        if (t == null) throw new Fail("话题不存在");
        if (!type.equals("1") && !type.equals("2")) throw new Fail("type 参数错误");
        List<Feed> feeds = new ArrayList<>();
        for (Feed f : FeedApi.newest(store.feeds)) if (topics(f.content).contains(t.topic_name)) feeds.add(f);
        if (type.equals("1")) feeds.sort(Comparator.comparingInt(f -> -store.digCount(f.feed_id) - store.commentCount(f.feed_id)));
        List<Object> list = new ArrayList<>();
        for (Feed f : r.page(feeds)) list.add(FeedApi.feed(server, f, r.viewer()));
        return map("topic", map("topic_id", t.topic_id, "topic_name", t.topic_name, "des", t.des, "image", server.img(t.image),
                "note", t.note, "topic_link", server.abs("h5/topic?topic_id=" + t.topic_id)), "feed", list);
    }

    /** feed/topicSearchByName: without a name the recommended topics first, then the others; with one, those containing it. */
    Object topicSearch(Req r) {
        String name = r.get("name") == null ? "" : r.get("name").trim().toLowerCase(Locale.ROOT);
        List<Object> list = new ArrayList<>();
        for (boolean recommended : new boolean[]{true, false})
            for (Topic t : store.topics)
                if (t.recommend.equals("1") == recommended && t.topic_name.toLowerCase(Locale.ROOT).contains(name))
                    list.add(map("topic_name", t.topic_name, "topic_content", t.des));
        return map("topic", list);
    }

    /** /h5/feed?feed_id= (a post's text and pictures, or an article's blocks) and /h5/topic?topic_id= (the topic's posts); null when unknown. */
    String h5(String path, Req r) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>");
        if (path.endsWith("/feed")) {
            Feed f = store.feed(r.get("feed_id"));
            if (f == null) return null;
            User u = store.user(f.uid);
            b.append("<h1>").append(esc(f.title)).append("</h1><p>").append(esc(u.uname)).append("</p>");
            List<Block> blocks = store.articles.get(f.feed_id);
            if (blocks == null) {
                b.append("<p>").append(esc(f.content)).append("</p>");
                for (String name : f.images) b.append("<img src=\"").append(server.img(name)).append("\">");
            } else {
                for (Block k : blocks) {
                    if (k.type.equals("1")) b.append("<p>").append(esc(k.content)).append("</p>");
                    else b.append("<figure><img src=\"").append(esc(k.content)).append("\"><figcaption>").append(esc(k.info)).append("</figcaption></figure>");
                }
            }
        } else {
            Topic t = Store.find(store.topics, x -> x.topic_id.equals(r.get("topic_id")));
            if (t == null) return null;
            b.append("<h1>#").append(esc(t.topic_name)).append("#</h1><p>").append(esc(t.des)).append("</p>");
            for (Feed f : FeedApi.newest(store.feeds))
                if (topics(f.content).contains(t.topic_name))
                    b.append("<p><a href=\"").append(FeedApi.link(server, f)).append("\">").append(esc(FeedApi.summary(f))).append("</a></p>");
        }
        return b.append("</body></html>").toString();
    }

    private Feed feed(Req r) {
        Feed f = store.feed(r.need("feed_id"));
        if (f == null) throw new Fail("内容已删除");
        return f;
    }

    /** The Comment object; a reply carries its parent's author and text, or to_is_delete "1" once the parent is gone. */
    private Map<String, Object> comment(Comment c) {
        User u = store.user(c.uid);
        boolean reply = !c.to_comment_id.equals("0");
        Comment to = reply ? store.comment(c.to_comment_id) : null;
        User tu = to == null ? null : store.user(to.uid);
        Map<String, Object> m = HomeApi.user(u);
        m.put("comment_id", c.comment_id);
        m.put("to_comment_id", c.to_comment_id);
        m.put("avatar_url", server.img(u.avatar));
        m.put("ctime", FeedApi.pubTime(c.ctime));
        m.put("content", c.content);
        m.put("to_content", to == null ? "" : to.content);
        m.put("to_uid", to == null ? "" : to.uid);
        m.put("to_uname", tu == null ? "" : tu.uname);
        m.put("to_is_delete", reply && to == null ? "1" : "0");
        return m;
    }

    /** The names of the #topics# in a text. */
    static List<String> topics(String content) {
        List<String> names = new ArrayList<>();
        for (Matcher m = FeedApi.TOPIC.matcher(content); m.find(); ) names.add(m.group(1));
        return names;
    }

    /** Stores an uploaded picture; returns its image name. */
    private String keep(byte[] image) {
        String url = server.upload(image);
        return url.substring(url.lastIndexOf('/') + 1, url.length() - ".png".length());
    }

    private static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;"); }
}
