/*
 * Server stand-in for the app's REST server (the real one can't be had): the campus friend
 * circle. Not the real server. Posts with review states, likes, comments and replies, hiding,
 * reports and the like/comment messages of a post's author.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.Accounts.User;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;
import stubserver.StubServer.Route;

/**
 * Friend circle of the server stand-in. Post status: 1 under review (every new or edited post),
 * 2 passed (shown to everyone), 3 refused. List types: 1 all schools, 2 one school, 3/4/5 my posts
 * under review / passed / refused. Message types: 1 like, 2 comment, 3 reply.
 */
final class Circle {

    /** A comment; replyUserId 0 for a comment on the post itself. */
    static final class Comment {
        int userId;
        int replyUserId;
        String content;
        String time;
    }

    /** A post as kept in memory (and in seed.json). */
    static final class Post {
        int id;
        int userId;
        int schoolId;
        String content;
        String image;
        String coverImage;
        int imgType;
        int status;
        String refuseReason;
        String time;
        List<Integer> likes;
        List<Comment> comments;
        transient Set<Integer> hiddenFor = new HashSet<>();
        transient boolean deleted;
    }

    /** A like, comment or reply for the user it concerns. */
    static final class Note {
        int id;
        int userId;
        int fromUserId;
        int type;
        int postId;
        String commentContent;
        String time;
        boolean read;
    }

    private final Map<Integer, Post> posts = new LinkedHashMap<>();
    private final List<Note> notes = new ArrayList<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private final List<String> reportReasons;
    private int nextPostId;
    private int nextNoteId;

    Circle(JsonObject seed) {
        List<Post> list = StubServer.GSON.fromJson(seed.get("posts"), new TypeToken<List<Post>>() { }.getType());
        for (Post p : list) {
            p.hiddenFor = new HashSet<>();
            p.time = Orders.seedTime(p.time);
            if (p.likes == null) {
                p.likes = new ArrayList<>();
            }
            if (p.comments == null) {
                p.comments = new ArrayList<>();
            }
            posts.put(p.id, p);
            nextPostId = Math.max(nextPostId, p.id);
            for (int liker : p.likes) {
                note(p, liker, p.userId, 1, null, p.time);
            }
            for (Comment c : p.comments) {
                c.time = Orders.seedTime(c.time);
                noteComment(p, c);
            }
        }
        reportReasons = StubServer.GSON.fromJson(seed.get("reportReasons"), new TypeToken<List<String>>() { }.getType());
    }

    void routes(Map<String, Route> r) {
        r.put("GET dynamic/dynamicList", this::list);
        r.put("POST dynamic/addDynamic", this::add);
        r.put("POST dynamic/thumbsUp", this::thumbsUp);
        r.put("POST dynamic/addComment", this::comment);
        r.put("POST dynamic/deleteDynamic", this::delete);
        r.put("GET dynamic/shieldDynamic", this::shield);
        r.put("GET dynamic/applyRefundList", q -> reportReasons);
        r.put("GET dynamic/report/addReport", this::report);
        r.put("GET dynamic/getMessage", this::messages);
        r.put("GET dynamic/getMessageNumber", this::unread);
        r.put("GET dynamic/dynamicNumber", this::counts);
    }

    private void note(Post p, int from, int to, int type, String content, String time) {
        if (from == to) {
            return;
        }
        Note n = new Note();
        n.id = ++nextNoteId;
        n.userId = to;
        n.fromUserId = from;
        n.type = type;
        n.postId = p.id;
        n.commentContent = content;
        n.time = time;
        notes.add(n);
    }

    private void noteComment(Post p, Comment c) {
        if (c.replyUserId == 0) {
            note(p, c.userId, p.userId, 2, c.content, c.time);
        } else {
            note(p, c.userId, c.replyUserId, 3, c.content, c.time);
        }
    }

    private static String urls(String joined) {
        if (joined == null || joined.isEmpty()) {
            return "";
        }
        StringBuilder b = new StringBuilder();
        for (String s : joined.split(",")) {
            if (!s.trim().isEmpty()) {
                b.append(b.length() == 0 ? "" : ",").append(StubServer.url(s.trim()));
            }
        }
        return b.toString();
    }

    private static boolean visible(Post p) {
        return !p.deleted && StubServer.accounts.user(p.userId) != null;
    }

    // ------------------------------------------------------------------ lists

    private Object list(Req q) {
        int type = q.integer("type", 1);
        int me = type >= 3 ? q.user() : q.userOrZero();
        int schoolId = q.integer("schoolId", 0);
        List<Post> rows = new ArrayList<>();
        for (Post p : posts.values()) {
            if (!visible(p)) {
                continue;
            }
            boolean in;
            switch (type) {
                case 1:
                    in = p.status == 2 && !p.hiddenFor.contains(me);
                    break;
                case 2:
                    in = p.status == 2 && !p.hiddenFor.contains(me) && p.schoolId == schoolId;
                    break;
                case 3:
                case 4:
                case 5:
                    in = p.userId == me && p.status == type - 2;
                    break;
                default:
                    throw new Fail("动态类型错误");
            }
            if (in) {
                rows.add(p);
            }
        }
        rows.sort((a, b) -> a.time.equals(b.time) ? b.id - a.id : b.time.compareTo(a.time));
        List<JsonObject> json = new ArrayList<>();
        for (Post p : rows) {
            json.add(postJson(p, me));
        }
        return StubServer.page(json, q.pageNo());
    }

    private JsonObject postJson(Post p, int me) {
        User u = StubServer.accounts.user(p.userId);
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("userId", p.userId);
        o.addProperty("userName", u.name);
        o.addProperty("headImage", StubServer.url(u.headImage));
        o.addProperty("sex", u.sex);
        o.addProperty("schoolName", StubServer.accounts.schoolName(p.schoolId));
        o.addProperty("time", p.time);
        o.addProperty("content", p.content == null ? "" : p.content);
        o.addProperty("image", urls(p.image));
        o.addProperty("imgType", p.imgType);
        o.addProperty("status", p.status);
        if (p.refuseReason != null) {
            o.addProperty("refuseReason", p.refuseReason);
        }
        o.add("thumbsUpList", thumbs(p, me));
        o.add("commentList", comments(p));
        return o;
    }

    /** ThumbsUpListBean: type 1 when I like the post (else 2), list = the likers' names. */
    private static JsonObject thumbs(Post p, int me) {
        JsonObject o = new JsonObject();
        o.addProperty("type", p.likes.contains(me) ? 1 : 2);
        JsonArray names = new JsonArray();
        for (int id : p.likes) {
            names.add(StubServer.accounts.userName(id));
        }
        o.add("list", names);
        return o;
    }

    private static JsonArray comments(Post p) {
        JsonArray list = new JsonArray();
        for (Comment c : p.comments) {
            JsonObject o = new JsonObject();
            o.addProperty("userId", c.userId);
            o.addProperty("userName", StubServer.accounts.userName(c.userId));
            if (c.replyUserId != 0) {
                o.addProperty("replyUserName", StubServer.accounts.userName(c.replyUserId));
            }
            o.addProperty("content", c.content);
            list.add(o);
        }
        return list;
    }

    private Post post(int id) {
        Post p = posts.get(id);
        if (p == null || !visible(p)) {
            throw new Fail("动态不存在或已删除");
        }
        return p;
    }

    // ------------------------------------------------------------------ posting

    /** A new post (no id) or an edit of my post; either goes under review. */
    private Object add(Req q) {
        int me = q.user();
        String content = q.str("content");
        content = content == null ? "" : content.trim();
        String image = q.str("image");
        image = image == null ? "" : image.trim();
        int imgType = q.integer("imgType", 3);
        if (imgType < 1 || imgType > 3) {
            throw new Fail("动态类型错误");
        }
        if (imgType == 3) {
            image = "";
        } else if (image.isEmpty()) {
            throw new Fail(imgType == 2 ? "请上传视频" : "请上传图片");
        }
        if (content.isEmpty() && image.isEmpty()) {
            throw new Fail("无内容暂不能发布!");
        }
        int id = q.integer("id", 0);
        Post p;
        if (id != 0) {
            p = post(id);
            if (p.userId != me) {
                throw new Fail("只能编辑自己的动态");
            }
        } else {
            p = new Post();
            p.id = ++nextPostId;
            p.userId = me;
            p.schoolId = StubServer.accounts.user(me).schoolId;
            p.likes = new ArrayList<>();
            p.comments = new ArrayList<>();
            posts.put(p.id, p);
        }
        p.content = content;
        p.image = image;
        String cover = q.str("coverImage");
        p.coverImage = cover == null ? "" : cover.trim();
        p.imgType = imgType;
        p.status = 1;
        p.refuseReason = null;
        p.time = StubServer.now();
        return null;
    }

    private Object thumbsUp(Req q) {
        int me = q.user();
        Post p = post(q.integer("id"));
        if (p.likes.contains(me)) {
            p.likes.remove(Integer.valueOf(me));
        } else {
            p.likes.add(me);
            note(p, me, p.userId, 1, null, StubServer.now());
        }
        return thumbs(p, me);
    }

    /** Body {content, id: post, userId: whom it answers}; answering the author is a plain comment. */
    private Object comment(Req q) {
        int me = q.user();
        Post p = post(q.integer("id"));
        String content = q.text("content", "请先输入评论内容吧！");
        int to = q.integer("userId", 0);
        Comment c = new Comment();
        c.userId = me;
        c.replyUserId = to == p.userId || StubServer.accounts.user(to) == null ? 0 : to;
        c.content = content;
        c.time = StubServer.now();
        p.comments.add(c);
        noteComment(p, c);
        return comments(p);
    }

    private Object delete(Req q) {
        int me = q.user();
        Post p = post(q.integer("id"));
        if (p.userId != me) {
            throw new Fail("只能删除自己的动态");
        }
        p.deleted = true;
        return null;
    }

    private Object shield(Req q) {
        int me = q.user();
        Post p = post(q.integer("id"));
        if (p.userId == me) {
            throw new Fail("不能屏蔽自己的动态");
        }
        p.hiddenFor.add(me);
        return null;
    }

    private Object report(Req q) {
        int me = q.user();
        Post p = post(q.integer("id"));
        JsonObject r = new JsonObject();
        r.addProperty("postId", p.id);
        r.addProperty("userId", me);
        r.addProperty("reason", q.text("name", "请选择举报理由，或是输入举报内容！"));
        r.addProperty("time", StubServer.now());
        reports.add(r);
        return null;
    }

    // ------------------------------------------------------------------ messages and counts

    private List<Note> notesOf(int me) {
        List<Note> list = new ArrayList<>();
        for (Note n : notes) {
            Post p = posts.get(n.postId);
            if (n.userId == me && p != null && !p.deleted) {
                list.add(n);
            }
        }
        list.sort((a, b) -> a.time.equals(b.time) ? b.id - a.id : b.time.compareTo(a.time));
        return list;
    }

    /** One page of my messages, newest first; the page's messages count as read. */
    private Object messages(Req q) {
        int me = q.user();
        List<Note> all = notesOf(me);
        int pageNo = q.pageNo();
        List<JsonObject> rows = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            Note n = all.get(i);
            Post p = posts.get(n.postId);
            User from = StubServer.accounts.user(n.fromUserId);
            JsonObject o = new JsonObject();
            o.addProperty("type", n.type);
            o.addProperty("userName", from == null ? "已注销用户" : from.name);
            o.addProperty("headImage", from == null ? null : StubServer.url(from.headImage));
            o.addProperty("time", n.time);
            if (n.commentContent != null) {
                o.addProperty("commentContent", n.commentContent);
            }
            if (n.type == 3) {
                o.addProperty("replyUserName", StubServer.accounts.userName(n.userId));
            }
            o.addProperty("imgType", p.imgType);
            String cover = urls(p.coverImage);
            if (cover.isEmpty() && !urls(p.image).isEmpty()) {
                cover = urls(p.image).split(",")[0];
            }
            o.addProperty("coverImage", cover);
            o.addProperty("dynamicContent", p.content);
            rows.add(o);
            if (i >= (pageNo - 1) * StubServer.PAGE_SIZE && i < pageNo * StubServer.PAGE_SIZE) {
                n.read = true;
            }
        }
        return StubServer.page(rows, pageNo);
    }

    private Object unread(Req q) {
        int n = 0;
        for (Note note : notesOf(q.user())) {
            if (!note.read) {
                n++;
            }
        }
        return n;
    }

    /** DynamicStateEntity: type1 under review, type2 passed, type3 refused (my posts). */
    private Object counts(Req q) {
        int me = q.user();
        int[] c = new int[4];
        for (Post p : posts.values()) {
            if (p.userId == me && !p.deleted) {
                c[p.status]++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("type1", c[1]);
        o.addProperty("type2", c[2]);
        o.addProperty("type3", c[3]);
        return o;
    }
}
