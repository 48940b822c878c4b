/*
 * Stand-in for the app's server: its data and operations. Holds in memory what seed.json gives
 * and what the requests change, and answers each JSON-RPC operation from it. Answers are maps in
 * the shape of the app's entities (field names as the JSON names).
 */
package appserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The server's data and operations.
 */
class AppState {

    /** A JSON-RPC error with the message the app shows. */
    static class RpcError extends Exception {
        final int code;

        RpcError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final int NOT_LOGGED_IN = 401;
    static final int BAD_PARAMS = 400;
    static final int NOT_FOUND = 404;
    static final int UNKNOWN_METHOD = -32601;

    /** A top-level comment with at least this many likes is a hot comment (at most three). */
    private static final int HOT_LIKES = 5;
    private static final int SIGN_POINTS = 100;

    static class Seed {
        List<Column> columns = new ArrayList<>();
        List<Banner> banners = new ArrayList<>();
        List<Article> articles = new ArrayList<>();
        List<Baike> baike = new ArrayList<>();
        List<Flash> flash = new ArrayList<>();
        List<Coin> coins = new ArrayList<>();
        List<User> users = new ArrayList<>();
        List<Comment> comments = new ArrayList<>();
        List<Message> messages = new ArrayList<>();
        Version version;
    }

    static class Column {
        int column_id;
        String title;
        int template_type;
    }

    static class Banner {
        String id;
        int column_id;
        String title;
        String path;
        String url;
        String url_type;
        String article_id;
        String ad_desc;
    }

    static class Article {
        String id;
        int column_id;
        String title;
        String author;
        String article_desc;
        String keywords;
        String release_time;
        String url;
        Tag tag;
        List<Media> medias = new ArrayList<>();
        int lived_nums;
        int collect_total;
        int share_nums;
    }

    static class Tag {
        String content = "";
        String color = "";
    }

    static class Media {
        String id;
        String type;
        String path;
    }

    static class Baike {
        String id;
        int column_id;
        String title;
        String url;
        int ranking;
    }

    static class Flash {
        String id;
        int type;
        String content;
        String source_name;
        String create_time;
        String recommend_index;
        String color_status;
        int view_nums;
        int share_nums;
    }

    static class Coin {
        int c_id;
        int sort;
        String code_name;
        String en_name;
        String cspa;
        String change_1h;
        String change_24h;
        String change_7d;
        double volume_usd_24h;
    }

    static class User {
        String id;
        String phone = "";
        String openid = "";
        String username = "";
        String nickname = "";
        String headimgurl = "";
        String sex = "0";
        String signature = "";
        int points;
        String last_sign = "";
        /** Followed coin ids in the order followed. */
        List<Integer> coins = new ArrayList<>();
        /** Pinned coin ids, the latest pinned first. */
        List<Integer> placed = new ArrayList<>();
        Set<String> liked_articles = new LinkedHashSet<>();
        Set<String> liked_comments = new LinkedHashSet<>();
        /** Collected article ids in the order collected. */
        List<String> collections = new ArrayList<>();
    }

    /** p_id and g_id are empty for a comment on the article; a reply has g_id = its comment. */
    static class Comment {
        String id;
        String a_id;
        String u_id;
        String p_id = "";
        String g_id = "";
        String content;
        String create_time;
        int like_nums;
        /** Whether the author of p_id has seen this reply. */
        boolean read;
    }

    static class Message {
        String id;
        String u_id;
        String from_u_id;
        String a_id;
        String content;
        String create_time;
        boolean read;
    }

    static class Version {
        String version;
        int ver_num;
        int min_ver_num;
        String message;
        String path;
    }

    private final Seed data;
    private final Map<String, User> tokens = new HashMap<>();
    /** sms_key -> {mobile, code} of the codes not yet used. */
    private final Map<String, String[]> smsPending = new HashMap<>();
    /** The SMS gateway's outbox: the last code sent to each phone. */
    private final Map<String, String> smsOutbox = new HashMap<>();
    /** "route method" -> the params of its last call. */
    private final Map<String, JsonObject> lastParams = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1001;
    private String baseUrl = "";

    AppState(Seed seed) {
        this.data = seed;
    }

    /** Paths in the data that start with "/" are answered as URLs of this server. */
    void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    synchronized String lastSmsCode(String mobile) {
        return smsOutbox.get(mobile);
    }

    synchronized void setLatestVersion(String version, int verNum, int minVerNum) {
        data.version.version = version;
        data.version.ver_num = verNum;
        data.version.min_ver_num = minVerNum;
        data.version.path = "/download/bitcoin-" + version + ".apk";
    }

    synchronized String articleTitle(String url) {
        for (Article a : data.articles) {
            if (url.equals(a.url)) {
                return a.title;
            }
        }
        return null;
    }

    synchronized JsonObject lastParams(String call) {
        return lastParams.get(call);
    }

    synchronized int articleShares(String id) {
        for (Article a : data.articles) {
            if (a.id.equals(id)) {
                return a.share_nums;
            }
        }
        return -1;
    }

    synchronized void setCommentLikes(String id, int likes) {
        comment(id).like_nums = likes;
    }

    synchronized Object call(String route, String method, JsonObject p) throws RpcError {
        lastParams.put(route + " " + method, p);
        switch (route + " " + method) {
            case "/user/user.php?c=account getMessageState":
                return messageState(needUser(p));
            case "/user/user.php?c=account messageAuth":
                return messageAuth(p);
            case "/user/user.php?c=account login":
                return login(p);
            case "/user/user.php?c=account loginWeChat":
                return loginWeChat(p);
            case "/user/user.php?c=account profile":
                return profile(needUser(p), null);
            case "/user/user.php?c=account getUserInfo":
                return userInfo(p);
            case "/user/user.php?c=account saveUserInfo":
                return saveUserInfo(p);
            case "/user/user.php?c=account signout":
                needUser(p);
                tokens.remove(str(p, "token"));
                return state(0, "退出成功");
            case "/user/user.php?c=account getMessageCenter":
                return messageCenter(p);
            case "/user/user.php?c=account getUserComment":
                return userComments(p);
            case "/user/assets.php?c=account sign":
                return sign(needUser(p));
            case "/user/assets.php?c=account getassets":
                return map("integral_total", String.valueOf(needUser(p).points));
            case "/cms/app.php?c=index appMessage":
                return appMessage(p);
            case "/cms/app.php?c=index coinSearch":
                return coinSearch(p);
            case "/cms/app.php?c=index coinMarketList":
                return slice(coinRows(data.coins, user(p), str(p, "interval")), p, 20);
            case "/cms/app.php?c=index coinUserList":
                return coinUserList(needUser(p), p);
            case "/cms/app.php?c=index coinUserSelected":
                return coinUserSelected(p);
            case "/cms/app.php?c=index coinSorting":
                return coinSorting(p);
            case "/cms/content.php?a=column index":
                return columns();
            case "/cms/content.php?a=article index":
                return columnContent(p);
            case "/cms/content.php?a=article search":
                return searchArticles(p);
            case "/cms/content.php?a=article collectionList":
                return collectionList(p);
            case "/cms/content.php?a=article desc":
                return desc(article(str(p, "article_id")), user(p));
            case "/cms/content.php?a=article lived":
                return like(p, true);
            case "/cms/content.php?a=article cancelLived":
                return like(p, false);
            case "/cms/content.php?a=article collection":
                return collect(p, true);
            case "/cms/content.php?a=article cancelCollection":
                return collect(p, false);
            case "/cms/content.php?a=article share":
                article(str(p, "article_id")).share_nums++;
                return state(0, "分享成功");
            case "/cms/content.php getComment":
                return comments(p);
            case "/cms/content.php addComment":
                return addComment(p);
            case "/cms/information.php?c=index index":
                return flashIndex(p);
            case "/cms/information.php?c=index search":
                return searchFlash(p);
            case "/cms/information.php?c=index information_share":
                flash(str(p, "information_id")).share_nums++;
                return state(0, "分享成功");
            default:
                throw new RpcError(UNKNOWN_METHOD, "不支持的操作：" + method);
        }
    }

    // ---- users and login ----

    private Object messageAuth(JsonObject p) throws RpcError {
        String mobile = str(p, "mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new RpcError(BAD_PARAMS, "请输入正确的手机号");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        String key = UUID.randomUUID().toString().replace("-", "");
        smsPending.put(key, new String[]{mobile, code});
        smsOutbox.put(mobile, code);
        System.out.println("[SMS] " + mobile + " 验证码 " + code);
        return map("key", key);
    }

    private Object login(JsonObject p) throws RpcError {
        String mobile = str(p, "username");
        String[] sent = smsPending.get(String.valueOf(str(p, "sms_key")));
        if (sent == null || !sent[0].equals(mobile) || !sent[1].equals(str(p, "sms_code"))) {
            throw new RpcError(BAD_PARAMS, "验证码错误");
        }
        smsPending.remove(str(p, "sms_key"));
        User user = null;
        for (User u : data.users) {
            if (mobile.equals(u.phone)) {
                user = u;
            }
        }
        if (user == null) {
            user = newUser();
            user.phone = mobile;
            user.username = mobile;
        }
        return profile(user, newToken(user));
    }

    private Object loginWeChat(JsonObject p) throws RpcError {
        String openid = str(p, "openid");
        if (empty(openid)) {
            throw new RpcError(BAD_PARAMS, "微信授权失败");
        }
        User user = null;
        for (User u : data.users) {
            if (openid.equals(u.openid)) {
                user = u;
            }
        }
        if (user == null) {
            user = newUser();
            user.openid = openid;
            user.username = orEmpty(str(p, "nickname"));
            user.nickname = orEmpty(str(p, "nickname"));
            user.headimgurl = orEmpty(str(p, "headimgurl"));
        }
        return profile(user, newToken(user));
    }

    private User newUser() {
        User user = new User();
        user.id = newId();
        data.users.add(user);
        return user;
    }

    private String newToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    private Map<String, Object> profile(User u, String token) {
        Map<String, Object> m = map("id", u.id, "username", u.username, "nickname", u.nickname,
                "headimgurl", abs(u.headimgurl), "phone", u.phone, "sex", u.sex, "signature", u.signature,
                "unread_comment_total", String.valueOf(unreadReplies(u)),
                "unread_msg_total", String.valueOf(unreadMessages(u)));
        if (token != null) {
            m.put("token", token);
        }
        return m;
    }

    /** Another user's public profile: the name shown is the nickname or the masked phone. */
    private Object userInfo(JsonObject p) throws RpcError {
        User u = userById(str(p, "userId"));
        if (u == null) {
            throw new RpcError(NOT_FOUND, "用户不存在");
        }
        String name = !empty(u.nickname) ? u.nickname
                : u.username.equals(u.phone) && u.phone.length() == 11
                ? u.phone.substring(0, 3) + "****" + u.phone.substring(7) : u.username;
        return map("id", u.id, "username", name, "nickname", u.nickname, "headimgurl", abs(u.headimgurl),
                "sex", u.sex, "signature", u.signature);
    }

    private Object saveUserInfo(JsonObject p) throws RpcError {
        User u = needUser(p);
        if (str(p, "nickname") != null) {
            u.nickname = str(p, "nickname");
        }
        if (str(p, "signature") != null) {
            u.signature = str(p, "signature");
        }
        if (str(p, "sex") != null) {
            u.sex = str(p, "sex");
        }
        return state(0, "修改成功");
    }

    private Object sign(User u) {
        String today = LocalDate.now().toString();
        if (today.equals(u.last_sign)) {
            return state(1, "今日已签到，明天再来吧");
        }
        u.last_sign = today;
        u.points += SIGN_POINTS;
        return state(0, "签到成功，积分+" + SIGN_POINTS);
    }

    private Object messageState(User u) {
        return map("msg_total", String.valueOf(unreadMessages(u) + unreadReplies(u)));
    }

    private int unreadMessages(User u) {
        int n = 0;
        for (Message m : data.messages) {
            if (u.id.equals(m.u_id) && !m.read) {
                n++;
            }
        }
        return n;
    }

    private int unreadReplies(User u) {
        int n = 0;
        for (Comment c : repliesTo(u)) {
            if (!c.read) {
                n++;
            }
        }
        return n;
    }

    private Object messageCenter(JsonObject p) throws RpcError {
        User u = needUser(p);
        List<Message> mine = new ArrayList<>();
        for (Message m : data.messages) {
            if (u.id.equals(m.u_id)) {
                mine.add(m);
            }
        }
        mine.sort(Comparator.comparing((Message m) -> m.create_time).reversed());
        List<Object> rows = new ArrayList<>();
        for (Message m : slice(mine, p, 20)) {
            m.read = true;
            User from = userById(m.from_u_id);
            rows.add(map("create_time", m.create_time, "content", m.content, "username", name(from),
                    "headimgurl", from == null ? "" : abs(from.headimgurl), "article", articleRef(article(m.a_id))));
        }
        return rows;
    }

    /** type 1: the user's comments and replies; type 2: others' replies to them (then read). */
    private Object userComments(JsonObject p) throws RpcError {
        User u = needUser(p);
        List<Comment> list = new ArrayList<>();
        if ("2".equals(str(p, "type"))) {
            list.addAll(repliesTo(u));
        } else {
            for (Comment c : data.comments) {
                if (u.id.equals(c.u_id)) {
                    list.add(c);
                }
            }
        }
        list.sort(newestFirst());
        List<Object> rows = new ArrayList<>();
        for (Comment c : slice(list, p, 20)) {
            if ("2".equals(str(p, "type"))) {
                c.read = true;
            }
            User author = userById(c.u_id);
            rows.add(map("nickname", name(author), "head_img", author == null ? "" : abs(author.headimgurl),
                    "content", c.content, "create_time", c.create_time, "article", articleRef(article(c.a_id))));
        }
        return rows;
    }

    private List<Comment> repliesTo(User u) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : data.comments) {
            Comment parent = comment(c.p_id);
            if (parent != null && u.id.equals(parent.u_id) && !u.id.equals(c.u_id)) {
                list.add(c);
            }
        }
        return list;
    }

    // ---- app version ----

    private Object appMessage(JsonObject p) {
        Version v = data.version;
        Map<String, Object> m = map("message", v.message, "url", abs(v.path), "version", v.version);
        int sent = integer(p, "ver_num", 0);
        if (sent < v.ver_num) {
            m.put("is_update", sent < v.min_ver_num ? "1" : "0");
        }
        return m;
    }

    // ---- columns, articles, encyclopedia ----

    private Object columns() {
        List<Object> rows = new ArrayList<>();
        for (Column c : data.columns) {
            rows.add(map("title", c.title, "column_id", c.column_id, "template_type", c.template_type));
        }
        return rows;
    }

    /** A template-1 column answers NewsEntity (banners on page 1), a template-2 one BaikeEntity rows. */
    private Object columnContent(JsonObject p) throws RpcError {
        int columnId = integer(p, "column_id", 0);
        Column column = null;
        for (Column c : data.columns) {
            if (c.column_id == columnId) {
                column = c;
            }
        }
        if (column == null) {
            throw new RpcError(NOT_FOUND, "栏目不存在");
        }
        if (column.template_type == 2) {
            List<Object> rows = new ArrayList<>();
            for (Baike b : data.baike) {
                if (b.column_id == columnId) {
                    rows.add(map("id", b.id, "title", b.title, "url", abs(b.url), "ranking", b.ranking));
                }
            }
            return slice(rows, p, 10);
        }
        List<Article> articles = new ArrayList<>();
        for (Article a : data.articles) {
            if (a.column_id == columnId) {
                articles.add(a);
            }
        }
        articles.sort(Comparator.comparing((Article a) -> a.release_time).reversed());
        List<Object> rows = new ArrayList<>();
        for (Article a : slice(articles, p, 10)) {
            rows.add(articleRow(a));
        }
        List<Object> banners = new ArrayList<>();
        if (integer(p, "page", 1) == 1) {
            for (Banner b : data.banners) {
                if (b.column_id == columnId) {
                    banners.add(map("id", b.id, "title", b.title, "path", abs(b.path), "url", abs(b.url),
                            "url_type", b.url_type, "article_id", b.article_id, "ad_desc", b.ad_desc));
                }
            }
        }
        return map("banner", banners, "article", rows);
    }

    private Map<String, Object> articleRow(Article a) {
        Map<String, Object> m = articleRef(a);
        Tag tag = a.tag != null ? a.tag : new Tag();
        m.put("author", a.author);
        m.put("release_time", a.release_time);
        m.put("article_desc", a.article_desc);
        m.put("column_id", String.valueOf(a.column_id));
        m.put("tag", map("content", tag.content, "color", tag.color));
        return m;
    }

    private Map<String, Object> articleRef(Article a) {
        List<Object> medias = new ArrayList<>();
        for (Media media : a.medias) {
            medias.add(map("id", media.id, "type", media.type, "path", abs(media.path)));
        }
        return map("id", a.id, "title", a.title, "url", abs(a.url), "medias", medias);
    }

    private Object searchArticles(JsonObject p) {
        String key = orEmpty(str(p, "keywords")).toLowerCase();
        List<Article> found = new ArrayList<>();
        for (Article a : data.articles) {
            if ((a.title + " " + a.article_desc + " " + a.keywords).toLowerCase().contains(key)) {
                found.add(a);
            }
        }
        found.sort(Comparator.comparing((Article a) -> a.release_time).reversed());
        List<Object> rows = new ArrayList<>();
        for (Article a : slice(found, p, 20)) {
            rows.add(articleRow(a));
        }
        return rows;
    }

    private Object collectionList(JsonObject p) throws RpcError {
        List<String> ids = new ArrayList<>(needUser(p).collections);
        Collections.reverse(ids);
        List<Object> rows = new ArrayList<>();
        for (String id : slice(ids, p, 10)) {
            rows.add(articleRow(article(id)));
        }
        return rows;
    }

    private Object desc(Article a, User u) {
        int comments = 0;
        for (Comment c : data.comments) {
            if (a.id.equals(c.a_id)) {
                comments++;
            }
        }
        Map<String, Object> m = articleRef(a);
        m.put("liked_status", u != null && u.liked_articles.contains(a.id) ? "1" : "0");
        m.put("collection_status", u != null && u.collections.contains(a.id) ? "1" : "0");
        m.put("lived_nums", String.valueOf(a.lived_nums));
        m.put("collect_total", String.valueOf(a.collect_total));
        m.put("comment_total", String.valueOf(comments));
        return m;
    }

    /** type "1" likes an article, "3" a comment; a like counts once per user. */
    private Object like(JsonObject p, boolean on) throws RpcError {
        User u = needUser(p);
        String id = str(p, "id");
        if ("3".equals(str(p, "type"))) {
            Comment c = comment(id);
            if (c == null) {
                throw new RpcError(NOT_FOUND, "评论不存在");
            }
            if (on ? u.liked_comments.add(id) : u.liked_comments.remove(id)) {
                c.like_nums += on ? 1 : -1;
            }
        } else {
            Article a = article(id);
            if (on ? u.liked_articles.add(id) : u.liked_articles.remove(id)) {
                a.lived_nums += on ? 1 : -1;
            }
        }
        return state(0, on ? "点赞成功" : "已取消点赞");
    }

    private Object collect(JsonObject p, boolean on) throws RpcError {
        User u = needUser(p);
        Article a = article(str(p, "id"));
        if (on && !u.collections.contains(a.id)) {
            u.collections.add(a.id);
            a.collect_total++;
        } else if (!on && u.collections.remove(a.id)) {
            a.collect_total--;
        }
        return state(0, on ? "收藏成功" : "已取消收藏");
    }

    // ---- comments ----

    /** Hot comments on page 1 only; list is every comment on the article, newest first, paged. */
    private Object comments(JsonObject p) throws RpcError {
        Article a = article(str(p, "a_id"));
        User u = user(p);
        List<Comment> top = new ArrayList<>();
        for (Comment c : data.comments) {
            if (a.id.equals(c.a_id) && empty(c.g_id)) {
                top.add(c);
            }
        }
        top.sort(newestFirst());
        List<Object> hot = new ArrayList<>();
        if (integer(p, "page", 1) == 1) {
            List<Comment> liked = new ArrayList<>();
            for (Comment c : top) {
                if (c.like_nums >= HOT_LIKES) {
                    liked.add(c);
                }
            }
            liked.sort(Comparator.comparingInt((Comment c) -> c.like_nums).reversed());
            for (Comment c : liked.subList(0, Math.min(3, liked.size()))) {
                hot.add(commentRow(c, u));
            }
        }
        List<Object> list = new ArrayList<>();
        for (Comment c : slice(top, p, 20)) {
            list.add(commentRow(c, u));
        }
        return map("hot", hot, "list", list);
    }

    private Map<String, Object> commentRow(Comment c, User u) {
        List<Comment> replies = new ArrayList<>();
        for (Comment r : data.comments) {
            if (c.id.equals(r.g_id)) {
                replies.add(r);
            }
        }
        replies.sort(newestFirst().reversed());
        List<Object> sons = new ArrayList<>();
        for (Comment r : replies) {
            Comment parent = comment(r.p_id);
            String to = parent == null || parent == c ? "" : name(userById(parent.u_id));
            sons.add(map("id", r.id, "own_u_id", r.u_id, "own_nickname", name(userById(r.u_id)), "g_id", r.g_id,
                    "to_nickname", to, "create_time", r.create_time, "content", r.content,
                    "like_status", likeStatus(r, u)));
        }
        User author = userById(c.u_id);
        return map("id", c.id, "u_id", c.u_id, "nickname", name(author),
                "head_img", author == null ? "" : abs(author.headimgurl), "content", c.content,
                "create_time", c.create_time, "like_nums", String.valueOf(c.like_nums),
                "like_status", likeStatus(c, u), "comment_nums", replies.size(), "son_comment", sons);
    }

    private String likeStatus(Comment c, User u) {
        return u != null && u.liked_comments.contains(c.id) ? "1" : "0";
    }

    /** Empty p_id and g_id comment on the article; else p_id is the comment or reply answered. */
    private Object addComment(JsonObject p) throws RpcError {
        User u = needUser(p);
        Article a = article(str(p, "a_id"));
        String content = orEmpty(str(p, "content")).trim();
        if (content.isEmpty()) {
            throw new RpcError(BAD_PARAMS, "评论内容不能为空");
        }
        Comment c = new Comment();
        c.p_id = orEmpty(str(p, "p_id"));
        c.g_id = orEmpty(str(p, "g_id"));
        if (!c.p_id.isEmpty() || !c.g_id.isEmpty()) {
            Comment parent = comment(c.p_id);
            Comment group = comment(c.g_id);
            if (parent == null || group == null || !empty(group.g_id) || !a.id.equals(group.a_id)
                    || (parent != group && !group.id.equals(parent.g_id))) {
                throw new RpcError(NOT_FOUND, "评论不存在");
            }
        }
        c.id = newId();
        c.a_id = a.id;
        c.u_id = u.id;
        c.content = content;
        c.create_time = now();
        data.comments.add(c);
        return state(0, "评论成功");
    }

    // ---- flash items ----

    /** type "1" / "2": that kind of flash item, newest first; "3": the latest items for the marquee. */
    private Object flashIndex(JsonObject p) {
        String type = str(p, "type");
        List<Flash> found = new ArrayList<>();
        for (Flash f : data.flash) {
            if ("3".equals(type) || String.valueOf(f.type).equals(type)) {
                found.add(f);
            }
        }
        return flashRows(found, p, "3".equals(type) ? 5 : 20);
    }

    /** An empty type searches both kinds. */
    private Object searchFlash(JsonObject p) {
        String type = orEmpty(str(p, "type"));
        String key = orEmpty(str(p, "keywords")).toLowerCase();
        List<Flash> found = new ArrayList<>();
        for (Flash f : data.flash) {
            if ((type.isEmpty() || String.valueOf(f.type).equals(type)) && f.content.toLowerCase().contains(key)) {
                found.add(f);
            }
        }
        return flashRows(found, p, 20);
    }

    private List<Object> flashRows(List<Flash> found, JsonObject p, int pageSize) {
        found.sort(Comparator.comparing((Flash f) -> f.create_time).reversed());
        List<Object> rows = new ArrayList<>();
        for (Flash f : slice(found, p, pageSize)) {
            rows.add(map("id", f.id, "content", f.content, "source_name", f.source_name, "create_time", f.create_time,
                    "short_time", f.create_time.substring(11, 16), "recommend_index", f.recommend_index,
                    "color_status", f.color_status, "history_status", 0, "view_nums", String.valueOf(f.view_nums),
                    "share_nums", String.valueOf(f.share_nums)));
        }
        return rows;
    }

    private Flash flash(String id) throws RpcError {
        for (Flash f : data.flash) {
            if (f.id.equals(id)) {
                return f;
            }
        }
        throw new RpcError(NOT_FOUND, "快讯不存在");
    }

    // ---- coins ----

    /** The user's followed coins, pinned first (latest pinned first), then in the order followed. */
    private List<Coin> userCoins(User u) {
        List<Integer> ids = new ArrayList<>(u.placed);
        for (Integer id : u.coins) {
            if (!ids.contains(id)) {
                ids.add(id);
            }
        }
        List<Coin> coins = new ArrayList<>();
        for (Integer id : ids) {
            coins.add(coin(id));
        }
        return coins;
    }

    private Object coinUserList(User u, JsonObject p) {
        return slice(coinRows(userCoins(u), u, str(p, "interval")), p, 20);
    }

    /** interval "" is the 1 hour change, "_1d" 24 hours, "_7d" 7 days. */
    private List<Object> coinRows(List<Coin> coins, User u, String interval) {
        List<Object> rows = new ArrayList<>();
        for (Coin c : coins) {
            String change = "_7d".equals(interval) ? c.change_7d : "_1d".equals(interval) ? c.change_24h : c.change_1h;
            rows.add(map("c_id", String.valueOf(c.c_id), "sort", String.valueOf(c.sort), "code_name", c.code_name,
                    "en_name", c.en_name, "cspa", c.cspa, "cspa_change_24h_pct", change,
                    "volume_usd_24h", c.volume_usd_24h, "selected", u != null && u.coins.contains(c.c_id) ? "1" : "0",
                    "is_placed", u != null && u.placed.contains(c.c_id) ? 1 : 0));
        }
        return rows;
    }

    private Object coinSearch(JsonObject p) {
        String key = orEmpty(str(p, "code_name")).toLowerCase();
        User u = user(p);
        List<Object> rows = new ArrayList<>();
        for (Coin c : data.coins) {
            if ((c.code_name + " " + c.en_name).toLowerCase().contains(key)) {
                rows.add(map("c_id", c.c_id, "sort", c.sort, "code_name", c.code_name, "en_name", c.en_name,
                        "cspa", c.cspa, "cspa_change_24h_pct", c.change_24h,
                        "volume_usd_24h", BigDecimal.valueOf(c.volume_usd_24h).toPlainString(),
                        "selected", u != null && u.coins.contains(c.c_id) ? "1" : "0"));
            }
        }
        return slice(rows, p, 20);
    }

    private Object coinUserSelected(JsonObject p) throws RpcError {
        User u = needUser(p);
        Coin c = coin(integer(p, "coin_id", -1));
        if (c == null) {
            throw new RpcError(NOT_FOUND, "币种不存在");
        }
        if ("1".equals(str(p, "status"))) {
            if (!u.coins.contains(c.c_id)) {
                u.coins.add(c.c_id);
            }
            return state(0, "关注成功");
        }
        u.coins.remove(Integer.valueOf(c.c_id));
        u.placed.remove(Integer.valueOf(c.c_id));
        return state(0, "已取消关注");
    }

    private Object coinSorting(JsonObject p) throws RpcError {
        User u = needUser(p);
        Coin coin = null;
        for (Coin c : data.coins) {
            if (c.code_name.equals(str(p, "code_name")) && u.coins.contains(c.c_id)) {
                coin = c;
            }
        }
        if (coin == null) {
            throw new RpcError(NOT_FOUND, "请先关注该币种");
        }
        u.placed.remove(Integer.valueOf(coin.c_id));
        int placed = integer(p, "is_placed", 0);
        if (placed == 1) {
            u.placed.add(0, coin.c_id);
        }
        return map("is_placed", placed, "message", placed == 1 ? "置顶成功" : "已取消置顶");
    }

    private Coin coin(int id) {
        for (Coin c : data.coins) {
            if (c.c_id == id) {
                return c;
            }
        }
        return null;
    }

    // ---- helpers ----

    private User user(JsonObject p) {
        String token = str(p, "token");
        return token == null ? null : tokens.get(token);
    }

    private User needUser(JsonObject p) throws RpcError {
        User u = user(p);
        if (u == null) {
            throw new RpcError(NOT_LOGGED_IN, "请先登录");
        }
        return u;
    }

    private User userById(String id) {
        for (User u : data.users) {
            if (u.id.equals(id)) {
                return u;
            }
        }
        return null;
    }

    /** The name the app shows for a user: the nickname, else the username. */
    private static String name(User u) {
        return u == null ? "" : !empty(u.nickname) ? u.nickname : u.username;
    }

    private Article article(String id) throws RpcError {
        for (Article a : data.articles) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        throw new RpcError(NOT_FOUND, "文章不存在");
    }

    private Comment comment(String id) {
        for (Comment c : data.comments) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    private static Comparator<Comment> newestFirst() {
        return Comparator.comparing((Comment c) -> c.create_time)
                .thenComparingInt(c -> Integer.parseInt(c.id)).reversed();
    }

    private String newId() {
        return String.valueOf(nextId++);
    }

    private String abs(String path) {
        return path != null && path.startsWith("/") ? baseUrl + path : orEmpty(path);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Map<String, Object> state(int status, String message) {
        return map("status", status, "message", message);
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    /** The page "page" (from 1) of "page_size" rows. */
    private static <T> List<T> slice(List<T> all, JsonObject p, int defaultSize) {
        int size = Math.max(1, integer(p, "page_size", defaultSize));
        int from = (Math.max(1, integer(p, "page", 1)) - 1) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static String str(JsonObject p, String name) {
        JsonElement e = p == null ? null : p.get(name);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static int integer(JsonObject p, String name, int fallback) {
        try {
            return Integer.parseInt(str(p, name).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
