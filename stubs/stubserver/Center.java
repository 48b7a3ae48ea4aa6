// Part of the stand-in for the app's HTTP server: the "me" tab. The logged-in user's profile and
// roles (switching one rewrites the stored user), the class-circle posts they published, liked
// and collected, their comments, orders and points, the point rules, the about text, the school
// list, logging out and changing the password; kept in the store seeded by center.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

class Center {
    static void register(StubServer s) {
        s.on("basis/front/teacher/userLoginInfo", c -> c.user().deepCopy());
        s.on("basis/front/teacher/getPostList/v4", c -> {
            JsonArray roles = new JsonArray();
            mine(s, c, "roles", "userID").forEach(roles::add);
            return roles;
        });
        s.on("basis/front/teacher/switchRole", c -> switchRole(s, c));
        s.on("class-circle/front/classCircle/myPublishedClassCircle", c -> wrap("classCircleList", Growth.page(c, mine(s, c, "classCircles", "publishUser"))));
        s.on("comment/front/common/myLiked", c -> posts(s, c, "likes"));
        s.on("comment/front/common/myCollection", c -> posts(s, c, "collections"));
        s.on("comment/front/common/myComments", c -> wrap("commentList", Growth.page(c, mine(s, c, "comments", "commentFromUser"))));
        s.on("comment/front/common/cancelCollection", c -> {
            for (JsonObject mark : mine(s, c, "collections", "user")) {
                if (c.param("newsID").equals(StubServer.str(mark, "newsID"))) {
                    s.list("collections").remove(mark);
                }
            }
            return null;
        });
        s.on("mall/front/shop/myOrderList", c -> Growth.page(c, mine(s, c, "orders", "userID")));
        s.on("basis/front/common/myScore", c -> {
            List<JsonObject> records = mine(s, c, "scores", "userID");
            JsonObject answer = wrap("scoreList", Growth.page(c, records));
            answer.addProperty("totalScore", String.valueOf(records.stream().mapToInt(r -> r.get("score").getAsInt()).sum()));
            return answer;
        });
        s.on("basis/front/common/integralRuleDetail", c -> first(s, c, "scoreRules"));
        s.on("basis/front/common/aboutUs", c -> first(s, c, "aboutUs"));
        s.on("organization/front/school/schoolDataList", c -> s.list("schools").deepCopy());
        s.on("basis/common/logout", c -> {
            c.logout();
            return null;
        });
        s.on("organization/front/user/updatePassword", c -> {
            JsonObject record = c.record();
            if (!c.param("oldPassword").equals(StubServer.str(record, "password"))) {
                throw new StubServer.Failure("20001", "原密码错误");
            }
            record.addProperty("password", c.param("newPassword"));
            return null;
        });
    }

    /** Takes the chosen role's post and fields into the stored user; 20001 for a role not the user's. */
    private static JsonElement switchRole(StubServer s, StubServer.Call c) throws StubServer.Failure {
        JsonObject user = c.user();
        for (JsonObject role : mine(s, c, "roles", "userID")) {
            if (c.param("uRoleID").equals(StubServer.str(role, "uRoleID"))) {
                user.addProperty("uRoleID", StubServer.str(role, "uRoleID"));
                for (Map.Entry<String, JsonElement> field : role.getAsJsonObject("user").entrySet()) {
                    user.add(field.getKey(), field.getValue().deepCopy());
                }
                return user.deepCopy();
            }
        }
        throw new StubServer.Failure("20001", "角色不存在");
    }

    /** The stored class-circle posts the user has an entry for in key (likes or collections), a page of them. */
    private static JsonElement posts(StubServer s, StubServer.Call c, String key) throws StubServer.Failure {
        List<JsonObject> marks = mine(s, c, key, "user");
        return wrap("classCircleList", Growth.page(c, Growth.filter(s, "classCircles", p -> marks.stream()
                .anyMatch(m -> StubServer.str(m, "newsID").equals(StubServer.str(p, "classCircleID"))))));
    }

    /** The entries of key that belong to the user: field is their userID, or an object holding it. */
    private static List<JsonObject> mine(StubServer s, StubServer.Call c, String key, String field) throws StubServer.Failure {
        String me = StubServer.str(c.user(), "userID");
        return Growth.filter(s, key, o -> me.equals(StubServer.str(o, field))
                || o.has(field) && o.get(field).isJsonObject() && me.equals(StubServer.str(o.getAsJsonObject(field), "userID")));
    }

    private static JsonObject first(StubServer s, StubServer.Call c, String key) throws StubServer.Failure {
        c.account();
        return s.list(key).get(0).getAsJsonObject().deepCopy();
    }

    private static JsonObject wrap(String key, JsonArray list) {
        JsonObject answer = new JsonObject();
        answer.add(key, list);
        return answer;
    }
}
