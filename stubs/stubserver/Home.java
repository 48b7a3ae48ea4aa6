// Part of the stand-in for the app's HTTP server: the main screen's menus. The apps a role may
// use (by group), each user's home-page menu (saved from "more apps", else the role's first
// seven), and the "+" shortcuts a role may use; kept in the store seeded by home.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class Home {
    private static final int HOME_MENUS = 7;

    static void register(StubServer s) {
        s.on("system/front/common/selectAppMenus/v4", c -> toArray(homeMenus(s, c)));
        s.on("system/front/common/getShortcutMenu/v4", c -> toArray(allowed(s, c, "shortcutMenus")));
        s.on("system/front/common/selectAppMoreMenus/v4", c -> {
            List<JsonObject> all = allowed(s, c, "appMenus");
            List<JsonObject> home = homeMenus(s, c);
            JsonArray groups = new JsonArray();
            for (JsonElement g : s.list("appMenuGroups")) {
                JsonObject group = g.getAsJsonObject().deepCopy();
                JsonArray menus = new JsonArray();
                for (JsonObject menu : all) {
                    if (StubServer.str(group, "dicId").equals(StubServer.str(menu, "dicId")) && !has(home, menu)) {
                        menus.add(menu);
                    }
                }
                group.add("menus", menus);
                groups.add(group);
            }
            JsonObject answer = new JsonObject();
            answer.add("allMenus", toArray(all));
            answer.add("indexMenus", toArray(home));
            answer.add("canAddMenus", groups);
            return answer;
        });
        s.on("system/front/common/updateAppMenus/v4", c -> {
            String userID = c.user().get("userID").getAsString();
            JsonArray saved = s.list("userMenus");
            for (JsonObject old : Growth.filter(s, "userMenus", m -> userID.equals(StubServer.str(m, "userID")))) {
                saved.remove(old);
            }
            for (JsonElement e : c.json().getAsJsonArray("userCustomizeMenus")) {
                JsonObject menu = e.getAsJsonObject().deepCopy();
                menu.addProperty("userID", userID);
                saved.add(menu);
            }
            return null;
        });
    }

    /** The role's entries of a list: those whose roles name the caller's uRoleID. */
    private static List<JsonObject> allowed(StubServer s, StubServer.Call c, String key) throws StubServer.Failure {
        String role = c.user().get("uRoleID").getAsString();
        return Growth.filter(s, key, m -> List.of(StubServer.str(m, "roles").split(",")).contains(role));
    }

    /** The user's saved home menu in its order, else the role's first seven apps. */
    private static List<JsonObject> homeMenus(StubServer s, StubServer.Call c) throws StubServer.Failure {
        String userID = c.user().get("userID").getAsString();
        List<JsonObject> all = allowed(s, c, "appMenus");
        List<JsonObject> saved = Growth.filter(s, "userMenus", m -> userID.equals(StubServer.str(m, "userID")));
        if (saved.isEmpty()) {
            return new ArrayList<>(all.subList(0, Math.min(HOME_MENUS, all.size())));
        }
        saved.sort((a, b) -> Integer.parseInt(StubServer.str(a, "sort")) - Integer.parseInt(StubServer.str(b, "sort")));
        List<JsonObject> home = new ArrayList<>();
        for (JsonObject pick : saved) {
            for (JsonObject menu : all) {
                if (StubServer.str(pick, "appModuleSettingId").equals(StubServer.str(menu, "appModuleSettingId"))) {
                    home.add(menu);
                }
            }
        }
        return home;
    }

    private static boolean has(List<JsonObject> menus, JsonObject menu) {
        for (JsonObject m : menus) {
            if (StubServer.str(m, "appModuleSettingId").equals(StubServer.str(menu, "appModuleSettingId"))) {
                return true;
            }
        }
        return false;
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray answer = new JsonArray();
        list.forEach(answer::add);
        return answer;
    }
}
