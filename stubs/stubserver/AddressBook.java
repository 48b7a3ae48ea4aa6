// Part of the stand-in for the app's HTTP server: the address book and users' cards. The teacher's
// classes (the account's classList) with their pupils (the store's "growthChildren") and each
// pupil's parents ("addressBookParents", with the remark the user gave each), the school's staff
// by department ("addressBookStaff"), a search of both by name, the chat groups a user is in
// ("chatGroups"), their chat settings ("chatSettings"), a parent's or a teacher's card and the
// remark names users give others ("remarks"), seeded by addressbook.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

class AddressBook {

    static void register(StubServer s) {
        s.on("user/front/teacher/selecAddressBookParentList", c -> classes(s, c, ""));
        s.on("user/front/teacher/selectAddressBookColleagueList", c -> staff(s, c, ""));
        s.on("user/front/teacher/searchAddressBook", c -> {
            String name = c.param("searchName");
            JsonArray parents = new JsonArray();
            for (JsonElement e : classes(s, c, name)) {
                for (JsonElement child : e.getAsJsonObject().getAsJsonArray("childList")) {
                    for (JsonElement parent : child.getAsJsonObject().getAsJsonArray("parentList")) {
                        parent.getAsJsonObject().add("childName", child.getAsJsonObject().get("childName"));
                        parents.add(parent);
                    }
                }
            }
            JsonObject found = new JsonObject();
            found.add("parentList", parents);
            found.add("colleagueList", staff(s, c, name));
            return found;
        });
        s.on("message/front/common/chatGroupList", c -> {
            String me = StubServer.str(c.user(), "userID");
            JsonArray groups = new JsonArray();
            for (JsonElement e : s.list("chatGroups")) {
                if (e.getAsJsonObject().getAsJsonArray("memberIDs").contains(new com.google.gson.JsonPrimitive(me))) {
                    groups.add(e.deepCopy());
                }
            }
            return groups;
        });
        s.on("message/front/common/chatSettingStatus", c -> {
            String me = StubServer.str(c.user(), "userID");
            JsonArray settings = new JsonArray();
            for (JsonElement e : s.list("chatSettings")) {
                if (me.equals(StubServer.str(e.getAsJsonObject(), "userID"))) {
                    settings.add(e.deepCopy());
                }
            }
            return settings;
        });
        s.on("user/front/common/callingCardParentInfor", c -> {
            JsonObject parent = one(s, c, "addressBookParents", c.param("otherUserID"));
            JsonObject card = new JsonObject();
            card.add("parentId", parent.get("userID"));
            card.add("parentName", parent.get("userName"));
            card.add("relationship", parent.get("childRelationship"));
            card.add("headUrl", parent.get("headAddress"));
            card.add("phone", parent.get("userPhone"));
            card.add("activation", parent.get("activateStatus"));
            card.add("contact", parent.get("contact"));
            JsonObject picture = new JsonObject();
            picture.addProperty("picUrl", "");
            card.add("relationshipOutData", picture);
            for (JsonElement child : s.list("growthChildren")) {
                if (c.param("childID").equals(StubServer.str(child.getAsJsonObject(), "childID"))) {
                    card.add("studentName", child.getAsJsonObject().get("childName"));
                }
            }
            card.addProperty("memoName", remark(s, c, c.param("otherUserID"), "0"));
            return card;
        });
        s.on("user/front/common/callingCardUserInfor", c -> {
            JsonObject card = one(s, c, "addressBookStaff", c.param("otherUserID")).deepCopy();
            card.addProperty("memoName", remark(s, c, c.param("otherUserID"), "1"));
            return card;
        });
        s.on("user/front/parent/remarkUserName", c -> {
            JsonObject remark = find(s, c, c.param("otherUserID"), c.param("otherUserType"));
            if (remark == null) {
                remark = new JsonObject();
                remark.addProperty("userID", StubServer.str(c.user(), "userID"));
                remark.addProperty("otherUserID", c.param("otherUserID"));
                remark.addProperty("otherUserType", c.param("otherUserType"));
                s.list("remarks").add(remark);
            }
            remark.addProperty("memoName", c.param("memoName"));
            return null;
        });
    }

    /** The account's classes, each with its pupils and their parents (only those whose or whose child's name holds name). */
    static JsonArray classes(StubServer s, StubServer.Call c, String name) throws StubServer.Failure {
        JsonArray classes = new JsonArray();
        for (JsonElement e : c.user().getAsJsonArray("classList")) {
            JsonObject classInfo = e.getAsJsonObject().deepCopy();
            JsonArray children = new JsonArray();
            for (JsonElement child : s.list("growthChildren")) {
                JsonObject pupil = child.getAsJsonObject();
                if (!StubServer.str(classInfo, "classID").equals(StubServer.str(pupil, "classID"))) {
                    continue;
                }
                JsonObject row = pupil.deepCopy();
                JsonArray parents = new JsonArray();
                for (JsonElement parent : s.list("addressBookParents")) {
                    JsonObject p = parent.getAsJsonObject();
                    if (StubServer.str(pupil, "childID").equals(StubServer.str(p, "childID"))
                            && (StubServer.str(p, "userName").contains(name) || StubServer.str(pupil, "childName").contains(name))) {
                        JsonObject parentRow = p.deepCopy();
                        parentRow.addProperty("remarkName", remark(s, c, StubServer.str(p, "userID"), "0"));
                        parents.add(parentRow);
                    }
                }
                row.add("parentList", parents);
                if (name.isEmpty() || parents.size() > 0) {
                    children.add(row);
                }
            }
            classInfo.add("childList", children);
            classes.add(classInfo);
        }
        return classes;
    }

    /** The staff of the account's school whose name holds name, by department. */
    static JsonArray staff(StubServer s, StubServer.Call c, String name) throws StubServer.Failure {
        String school = StubServer.str(c.user().getAsJsonObject("school"), "schoolID");
        Map<String, JsonArray> depts = new LinkedHashMap<>();
        for (JsonElement e : s.list("addressBookStaff")) {
            JsonObject member = e.getAsJsonObject();
            if (school.equals(StubServer.str(member, "schoolID")) && StubServer.str(member, "userName").contains(name)) {
                depts.computeIfAbsent(StubServer.str(member, "deptName"), d -> new JsonArray()).add(member.deepCopy());
            }
        }
        JsonArray answer = new JsonArray();
        depts.forEach((dept, members) -> {
            JsonObject group = new JsonObject();
            group.addProperty("deptName", dept);
            group.add("colleagueList", members);
            answer.add(group);
        });
        return answer;
    }

    /** The stored user of list with userID id (20001 when none). */
    private static JsonObject one(StubServer s, StubServer.Call c, String list, String id) throws StubServer.Failure {
        c.account();
        for (JsonElement e : s.list(list)) {
            if (id.equals(StubServer.str(e.getAsJsonObject(), "userID"))) {
                return e.getAsJsonObject();
            }
        }
        throw new StubServer.Failure("20001", "用户不存在");
    }

    /** The remark the logged-in user gave the user id (of type 0 parent, 1 teacher), or "". */
    private static String remark(StubServer s, StubServer.Call c, String id, String type) throws StubServer.Failure {
        JsonObject remark = find(s, c, id, type);
        return remark == null ? "" : StubServer.str(remark, "memoName");
    }

    private static JsonObject find(StubServer s, StubServer.Call c, String id, String type) throws StubServer.Failure {
        String me = StubServer.str(c.user(), "userID");
        for (JsonElement e : s.list("remarks")) {
            JsonObject remark = e.getAsJsonObject();
            if (me.equals(StubServer.str(remark, "userID")) && id.equals(StubServer.str(remark, "otherUserID"))
                    && type.equals(StubServer.str(remark, "otherUserType"))) {
                return remark;
            }
        }
        return null;
    }
}
