// Part of the stand-in for the app's HTTP server: school liability insurance incidents (the operate
// API's mng/insurance/app/pay/*) and the dictionary lists their pickers read (mng/app/dict/tree).
// Incidents are kept under "insurance" with dictionary values; answers carry the names.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Insurance {
    /** Each incident field that holds a dictionary value, with its dictionary type. */
    private static final Map<String, String> DICT_FIELDS = Map.of(
            "injuryType", "injury_type", "generation", "generation_level", "accidentLocation", "accident_location",
            "link", "danger_link", "week", "danger_week", "mainResponsibility", "main_responsibility");

    static void register(StubServer server) {
        // A dictionary: the stored list "dict_<type>" of {name, value}.
        server.on("mng/app/dict/tree", call -> {
            call.account();
            return server.list("dict_" + call.param("type"));
        });
        server.on("mng/insurance/app/pay/page", call -> page(server, call));
        server.on("mng/insurance/app/pay/getById/{id}", call -> named(server, find(server, call, lastSegment(call))));
        server.on("mng/insurance/app/pay/save", call -> {
            call.account();
            JsonArray all = server.list("insurance");
            int id = 0;
            for (JsonElement e : all) {
                id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
            }
            JsonObject incident = valued(server, call.json());
            incident.addProperty("id", id + 1);
            all.add(incident);
            return null;
        });
        server.on("mng/insurance/app/pay/updateById", call -> {
            JsonObject incident = find(server, call, StubServer.str(call.json(), "id"));
            valued(server, call.json()).entrySet().forEach(e -> incident.add(e.getKey(), e.getValue()));
            return null;
        });
        server.on("mng/insurance/app/pay/remove/{id}", call -> {
            server.list("insurance").remove(find(server, call, lastSegment(call)));
            return null;
        });
    }

    /** One page of the incidents of a type, newest first, within the park or company asked for. */
    private static JsonObject page(StubServer server, StubServer.Call call) throws StubServer.Failure {
        call.account();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : server.list("insurance")) {
            JsonObject incident = e.getAsJsonObject();
            if (call.param("type").equals(StubServer.str(incident, "type"))
                    && matches(call.param("parkId"), incident, "parkId") && matches(call.param("orgId"), incident, "orgId")) {
                found.add(0, incident);
            }
        }
        int size = Math.max(1, Integer.parseInt(call.param("size").isEmpty() ? "10" : call.param("size")));
        int current = Math.max(1, Integer.parseInt(call.param("current").isEmpty() ? "1" : call.param("current")));
        JsonArray records = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(found.size(), current * size); i++) {
            records.add(named(server, found.get(i)));
        }
        JsonObject page = new JsonObject();
        page.add("records", records);
        page.addProperty("total", found.size());
        page.addProperty("size", size);
        page.addProperty("current", current);
        page.addProperty("pages", (found.size() + size - 1) / size);
        return page;
    }

    private static boolean matches(String asked, JsonObject incident, String key) {
        return asked.isEmpty() || asked.equals(StubServer.str(incident, key));
    }

    private static String lastSegment(StubServer.Call call) {
        return call.path.substring(call.path.lastIndexOf('/') + 1);
    }

    private static JsonObject find(StubServer server, StubServer.Call call, String id) throws StubServer.Failure {
        call.account();
        for (JsonElement e : server.list("insurance")) {
            if (StubServer.str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new StubServer.Failure("20001", "出险记录不存在");
    }

    /** A copy whose dictionary fields show their names. */
    private static JsonObject named(StubServer server, JsonObject incident) {
        return translate(server, incident, "value", "name");
    }

    /** A copy whose dictionary fields hold their values (the app sends names back on closing). */
    private static JsonObject valued(StubServer server, JsonObject incident) {
        return translate(server, incident, "name", "value");
    }

    private static JsonObject translate(StubServer server, JsonObject incident, String from, String to) {
        JsonObject copy = incident.deepCopy();
        DICT_FIELDS.forEach((field, type) -> {
            for (JsonElement e : server.list("dict_" + type)) {
                if (copy.has(field) && StubServer.str(e.getAsJsonObject(), from).equals(StubServer.str(copy, field))) {
                    copy.addProperty(field, StubServer.str(e.getAsJsonObject(), to));
                    break;
                }
            }
        });
        return copy;
    }
}
