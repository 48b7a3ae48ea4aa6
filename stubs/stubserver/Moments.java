// Part of the stand-in for the app's HTTP server: the class circle. Posts of a class (published,
// forwarded), its themes, collecting, the deleting of comments, and the members' posting
// permissions, kept in the store seeded by moments.json. Posts, likes, comments and collections
// are the store's shared "classCircles", "likes", "comments" and "collections" lists (see Growth
// and Center, which serves cancelling a collection).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

class Moments {
    /** Posts in one page of a feed. */
    private static final int PAGE = 5;

    static void register(StubServer s) {
        s.list("comments").addAll(s.list("momentComments"));
        s.list("classCircles").addAll(s.list("momentPosts"));
        s.on("class-circle/front/classCircle/selectThemeList", c -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("recommendStatus", "1");
            JsonArray themes = new JsonArray();
            String school = StubServer.str(c.user().getAsJsonObject("school"), "schoolID");
            filter(s, "momentThemes", t -> school.equals(StubServer.str(t, "schoolID"))).forEach(themes::add);
            answer.add("themeList", themes);
            return answer;
        });
        s.on("class-circle/front/classCircle/classCircleNews", c -> feed(s, c, p -> c.param("classID").equals(StubServer.str(p, "classID"))
                && ("1".equals(c.param("queryType")) ? "1".equals(StubServer.str(p, "recommendStatus"))
                : c.param("themeId").isEmpty() || p.getAsJsonArray("themeIds").contains(new com.google.gson.JsonPrimitive(c.param("themeId"))))));
        s.on("class-circle/front/classCircle/otherPublishedClassCircle",
                c -> feed(s, c, p -> c.param("otherUserID").equals(StubServer.str(p.getAsJsonObject("publishUser"), "userID"))));
        s.on("comment/front/common/addCollection", c -> {
            JsonObject me = c.user();
            if (collections(s, c.param("newsID"), StubServer.str(me, "userID")).isEmpty()) {
                JsonObject collection = new JsonObject();
                collection.addProperty("newsID", c.param("newsID"));
                collection.addProperty("newsType", c.param("newsType"));
                JsonObject user = new JsonObject();
                for (String key : new String[]{"userID", "userName", "uRole"}) {
                    user.add(key, me.get(key));
                }
                collection.add("user", user);
                s.list("collections").add(collection);
            }
            return null;
        });
        s.on("comment/front/common/deleteComment", c -> {
            String me = StubServer.str(c.user(), "userID");
            List<JsonObject> mine = filter(s, "comments", m -> c.param("commentID").equals(StubServer.str(m, "commentID")));
            if (mine.isEmpty() || !me.equals(StubServer.str(mine.get(0).getAsJsonObject("commentFromUser"), "userID"))) {
                throw new StubServer.Failure("20001", "只能删除自己的评论");
            }
            s.list("comments").remove(mine.get(0));
            return null;
        });
        s.on("class-circle/front/classCircle/authorizationList", c -> {
            c.account();
            JsonArray answer = new JsonArray();
            filter(s, "momentMembers", m -> c.param("classID").equals(StubServer.str(m, "classID"))).forEach(answer::add);
            return answer;
        });
        s.on("class-circle/front/classCircle/manageAuthorization", c -> {
            JsonObject me = c.user();
            for (JsonElement e : c.json().getAsJsonArray("authorizationList")) {
                JsonObject change = e.getAsJsonObject();
                String status = StubServer.str(change, "authorizationStatus");
                for (JsonObject m : member(s, c.param("classID"), StubServer.str(change, "userID"))) {
                    m.addProperty("authorizationStatus", status);
                }
                if (StubServer.str(me, "userID").equals(StubServer.str(change, "userID"))) {
                    for (JsonObject cls : myClass(me, c.param("classID"))) {
                        cls.addProperty("talkStatus", "0".equals(status) ? "1" : "0");
                    }
                }
            }
            return null;
        });
        s.on("class-circle/front/classCircle/publishClassCircle", c -> {
            JsonObject body = c.json();
            JsonObject post = post(s, c);
            JsonArray images = body.has("imageList") ? body.getAsJsonArray("imageList") : new JsonArray();
            post.add("classCircleImgList", images);
            post.add("classCircleSrouceImgList", images);
            if (body.has("videoList") && body.getAsJsonArray("videoList").size() > 0) {
                JsonObject video = new JsonObject();
                video.add("videoUrl", body.getAsJsonArray("videoList").get(0));
                video.add("videoThumbnailImageUrl", body.getAsJsonArray("videoList").get(0));
                post.add("video", video);
            }
            return null;
        });
        s.on("class-circle/front/classCircle/internalTransmit", c -> {
            JsonObject post = post(s, c);
            post.addProperty("classCircleType", "1");
            JsonObject transpond = new JsonObject();
            String type = c.param("newsType");
            transpond.addProperty("newsType", type);
            String id = c.param("newsID");
            if ("2".equals(type) || "20".equals(type)) {
                filter(s, "classCircles", p -> id.equals(StubServer.str(p, "classCircleID")))
                        .forEach(p -> transpond.add("2".equals(type) ? "classCircle" : "habit", p));
            } else if ("9".equals(type)) {
                filter(s, "ads", a -> id.equals(StubServer.str(a, "adInfoId"))).forEach(a -> transpond.add("advertising", a));
            } else if (!java.util.Arrays.asList("0", "1", "22", "10").contains(type)) {
                for (JsonObject r : filter(s, "growthRecords", r -> id.equals(StubServer.str(r, "grouthID")))) {
                    JsonObject record = r.deepCopy();
                    if (StubServer.str(record, "mediaType").isEmpty()) {
                        record.addProperty("mediaType", record.has("video") ? "1" : "0");
                    }
                    transpond.add("grouthRecord", record);
                }
            } else {
                boolean activity = "10".equals(type);
                filter(s, activity ? "activities" : "articles", a -> id.equals(StubServer.str(a, activity ? "id" : "newsID")))
                        .forEach(a -> transpond.add(activity ? "activity" : "news", a));
            }
            transpond.addProperty("originIsDeleted", transpond.size() == 1);
            post.add("transpond", transpond);
            return null;
        });
    }

    /** A new post of the caller in the class, with the text and range the app sent; refused when the caller is muted there. */
    private static JsonObject post(StubServer s, StubServer.Call c) throws StubServer.Failure {
        JsonObject me = c.user();
        String classID = c.param("classID");
        boolean muted = myClass(me, classID).stream().anyMatch(cls -> "1".equals(StubServer.str(cls, "talkStatus")))
                || member(s, classID, StubServer.str(me, "userID")).stream().anyMatch(m -> "0".equals(StubServer.str(m, "authorizationStatus")));
        if (muted) {
            throw new StubServer.Failure("20002", "您已被禁言，不能发布班级圈");
        }
        JsonObject post = new JsonObject();
        post.addProperty("classCircleID", UUID.randomUUID().toString());
        post.addProperty("classID", classID);
        post.addProperty("classCircleType", "0");
        post.addProperty("newsType", "2");
        post.addProperty("classCircleTitle", c.param("content"));
        post.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        post.addProperty("lookNum", "0");
        post.addProperty("visibleRange", c.param("visibleRange"));
        post.addProperty("recommendStatus", "0");
        post.add("themeIds", new JsonArray());
        post.add("themeNames", new JsonArray());
        JsonObject publisher = new JsonObject();
        for (String key : new String[]{"userID", "userName", "uRole", "sex"}) {
            publisher.add(key, me.get(key));
        }
        post.add("publishUser", publisher);
        s.list("classCircles").add(post);
        return post;
    }

    /** The posts passing the filter that the caller may see, newest first, the page asked for, with the caller's like and collect state. */
    private static JsonElement feed(StubServer s, StubServer.Call c, Predicate<JsonObject> test) throws StubServer.Failure {
        JsonObject me = c.user();
        String myId = StubServer.str(me, "userID");
        boolean parent = "0".equals(StubServer.str(me, "uRole"));
        List<JsonObject> posts = filter(s, "classCircles", p -> {
            String range = StubServer.str(p, "visibleRange");
            boolean mine = myId.equals(StubServer.str(p.getAsJsonObject("publishUser"), "userID"));
            return test.test(p) && (mine || range.isEmpty() || "0".equals(range) || ("1".equals(range) == parent && !"3".equals(range)));
        });
        posts.sort((a, b) -> StubServer.str(b, "time").compareTo(StubServer.str(a, "time")));
        int from = (Math.max(1, Integer.parseInt(c.param("pageIndex").isEmpty() ? "1" : c.param("pageIndex"))) - 1) * PAGE;
        JsonArray answer = new JsonArray();
        for (JsonObject p : posts.subList(Math.min(from, posts.size()), Math.min(from + PAGE, posts.size()))) {
            JsonObject post = shown(s, p, myId);
            JsonObject transpond = post.has("transpond") ? post.getAsJsonObject("transpond") : new JsonObject();
            for (String key : new String[]{"classCircle", "habit", "news", "activity"}) {
                if (transpond.has(key)) {
                    JsonObject origin = transpond.getAsJsonObject(key);
                    transpond.add(key, "news".equals(key) ? Website.shown(s, me, origin)
                            : "activity".equals(key) ? TeacherTools.activity(s, origin) : shown(s, origin, myId));
                }
            }
            answer.add(post);
        }
        return answer;
    }

    /** A post as the user sees it: its likers, comments and the user's like and collect state. */
    private static JsonObject shown(StubServer s, JsonObject p, String myId) {
        JsonObject post = p.deepCopy();
        String id = StubServer.str(p, "classCircleID");
        JsonArray likers = new JsonArray();
        filter(s, "likes", l -> id.equals(StubServer.str(l, "newsID"))).forEach(l -> likers.add(l.get("user")));
        JsonArray comments = new JsonArray();
        filter(s, "comments", m -> id.equals(StubServer.str(m, "newsID"))).forEach(comments::add);
        post.add("favourUserList", likers);
        post.addProperty("favourNum", String.valueOf(likers.size()));
        post.addProperty("favourStatus", likers.toString().contains("\"" + myId + "\"") ? "1" : "0");
        post.add("commentList", comments);
        post.addProperty("collectionStatus", collections(s, id, myId).isEmpty() ? "0" : "1");
        return post;
    }

    private static List<JsonObject> collections(StubServer s, String newsID, String userID) {
        return filter(s, "collections", m -> newsID.equals(StubServer.str(m, "newsID"))
                && userID.equals(StubServer.str(m.getAsJsonObject("user"), "userID")));
    }

    private static List<JsonObject> member(StubServer s, String classID, String userID) {
        return filter(s, "momentMembers", m -> classID.equals(StubServer.str(m, "classID"))
                && userID.equals(StubServer.str(m.getAsJsonObject("user"), "userID")));
    }

    /** The caller's own entry for the class in the user record login hands out. */
    private static List<JsonObject> myClass(JsonObject me, String classID) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : me.has("classList") ? me.getAsJsonArray("classList") : new JsonArray()) {
            if (classID.equals(StubServer.str(e.getAsJsonObject(), "classID"))) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    private static List<JsonObject> filter(StubServer s, String key, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.list(key)) {
            if (test.test(e.getAsJsonObject())) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }
}
