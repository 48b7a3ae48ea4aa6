// Part of the stand-in for the app's HTTP server: the main screen's message tab. The unread counts
// with the latest system message, notice and questionnaire of the user (from what Notices keeps),
// and everyone the user can chat with (the address book's classes and staff, see AddressBook).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.StubServer.str;

class MessageTab {

    static void register(StubServer s) {
        s.on("message/front/notify/manage/getNotifyUnreadCount", c -> {
            JsonObject answer = new JsonObject();
            JsonObject latestSystem = null;
            int unreadSystem = 0;
            for (JsonObject m : Notices.mine(s, c, "systemNotices")) {
                if (latestSystem == null || str(m, "notifyTime").compareTo(str(latestSystem, "notifyTime")) > 0) {
                    latestSystem = m;
                }
                unreadSystem += m.has("read") && m.get("read").getAsBoolean() ? 0 : 1;
            }
            if (latestSystem != null) {
                JsonObject system = new JsonObject();
                system.add("notifyTitle", latestSystem.get("systemNotifyTitle"));
                system.add("pushTime", latestSystem.get("notifyTime"));
                answer.add("systemNotify", system);
            }
            answer.addProperty("systemNotifyBadgeCount", String.valueOf(unreadSystem));
            latest(answer, "notify", Notices.inbox(s, c, "0"));
            latest(answer, "question", Notices.inbox(s, c, "1"));
            return answer;
        });
        s.on("user/front/teacher/allLinkPeople", c -> {
            JsonObject answer = new JsonObject();
            answer.add("parentList", AddressBook.classes(s, c, ""));
            answer.add("colleagueList", AddressBook.staff(s, c, ""));
            return answer;
        });
    }

    /** The newest of the inbox (sorted newest first) under key, and its unread count under key + "BadgeCount". */
    private static void latest(JsonObject answer, String key, JsonArray inbox) {
        int unread = 0;
        for (JsonElement e : inbox) {
            unread += "0".equals(str(e.getAsJsonObject(), "notifyStatus")) ? 1 : 0;
        }
        if (inbox.size() > 0) {
            answer.add(key, inbox.get(0));
        }
        answer.addProperty(key + "BadgeCount", String.valueOf(unread));
    }
}
