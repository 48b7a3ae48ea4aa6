// Part of the stand-in for the app's HTTP server: the target tasks (ui/operatetallask target tabs,
// ui/operatetargettask). Targets form a tree (parentId); their supervision records, new schools
// (new-garden), developing schools (expand-garden) and the regions come from target_tasks.json.
// A new school's progress is the sum of the weights (dictionary descriptions) of its ticked items;
// a new-school target counts its schools at 100, a developing-school target its signed schools.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.OperateTasks.day;
import static stubserver.OperateTasks.number;
import static stubserver.StubServer.str;

class TargetTasks {
    private static final String[] LEVEL_NAMES = {"总部督办", "分公司督办", "园校督办"};

    static void register(StubServer server) {
        server.on("target/app/info/page", call -> page(call, tasks(server, call, false)));
        server.on("target/app/info/listPage", call -> page(call, tasks(server, call, true)));
        server.on("target/app/info/tree", call -> {
            JsonArray children = children(server, task(server, call, number(call.param("id"), -1)), 2);
            JsonObject tree = new JsonObject();
            tree.add("infoList", children);
            tree.add("records", children);
            return tree;
        });
        server.on("target/app/info/getById/{id}", call -> answer(server, task(server, call, OperateTasks.id(call)), 2));
        server.on("target/app/info/updataTargetById", call -> {
            JsonObject task = own(server, call, number(call.param("id"), -1));
            int done = number(call.param("doneValue"), -1);
            if (done < 0) {
                throw new StubServer.Failure("20001", "请输入正确的进度值");
            }
            setDone(task, done);
            return null;
        });
        server.on("target/app/supervision-record/list", call -> {
            int id = task(server, call, number(call.param("detailId"), -1)).get("id").getAsInt();
            return of(server, "targetSupervisionRecords", id);
        });
        server.on("target/app/supervision-record/batchSave", call -> supervise(server, call));
        server.on("target/app/new-garden/page", call -> {
            JsonObject task = task(server, call, number(call.param("detailId"), -1));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : of(server, "targetNewGardens", task.get("id").getAsInt())) {
                JsonObject row = e.getAsJsonObject();
                row.addProperty("doneValue", String.valueOf(progress(row)));
                row.remove("gardenDetailList");
                rows.add(row);
            }
            return page(call, rows);
        });
        server.on("target/app/new-garden/getById/{id}", call -> garden(server, call, "targetNewGardens", OperateTasks.id(call)).deepCopy());
        server.on("target/app/new-garden/save", call -> save(server, call, "targetNewGardens", null));
        server.on("target/app/new-garden/updateById", call -> save(server, call, "targetNewGardens", call.param("id")));
        server.on("target/app/new-garden/remove/{id}", call -> {
            JsonObject garden = garden(server, call, "targetNewGardens", OperateTasks.id(call));
            JsonObject task = own(server, call, garden.get("detailId").getAsInt());
            server.list("targetNewGardens").remove(garden);
            count(server, task);
            return null;
        });
        server.on("target/app/new-garden/region", call -> {
            call.account();
            return server.list("targetRegions");
        });
        server.on("target/app/expand-garden/page", call -> {
            JsonObject task = task(server, call, number(call.param("detailId"), -1));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : of(server, "targetExpandGardens", task.get("id").getAsInt())) {
                JsonObject row = e.getAsJsonObject();
                row.add("isSign", named(server, "dict_target_sign", str(row, "isSign")));
                row.add("manageType", named(server, "dict_target_manage_type", str(row, "manageType")));
                rows.add(row);
            }
            return page(call, rows);
        });
        server.on("target/app/expand-garden/save", call -> save(server, call, "targetExpandGardens", null));
        server.on("target/app/expand-garden/updateById", call -> save(server, call, "targetExpandGardens", call.param("id")));
    }

    /** The targets the user sees, filtered as the list asks (progress: the top-level targets only). */
    private static List<JsonObject> tasks(StubServer server, StubServer.Call call, boolean progress) throws StubServer.Failure {
        JsonObject user = call.operateUser();
        String tab = call.param("tabFlag");
        String begin = day(call.param(progress ? "searchStartTime" : "endTimeBegin"));
        String end = day(call.param(progress ? "searchEndTime" : "endTimeEnd"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : server.list("targetTasks")) {
            JsonObject task = e.getAsJsonObject();
            String status = str(task.getAsJsonObject("status"), "value");
            String endDay = day(str(task, "endTime"));
            if (sees(user, task) && (!progress || "1".equals(str(task, "level")))
                    && !("1".equals(tab) && "3".equals(status)) && !("2".equals(tab) && !"3".equals(status))
                    && str(task, "targetName").contains(call.param("targetName"))
                    && matches(task, "companyLabel", call.param("companyLabel"))
                    && matches(task, "campusLabel", call.param("campusLabel"))
                    && matches(task, "jobId", call.param("jobId"))
                    && (begin.isEmpty() || endDay.compareTo(begin) >= 0)
                    && (end.isEmpty() || endDay.compareTo(end) <= 0)) {
                found.add(answer(server, task, 0));
            }
        }
        return found;
    }

    /** Supervises the listed targets at the user's level (head office, company); already supervised ones are left. */
    private static JsonElement supervise(StubServer server, StubServer.Call call) throws StubServer.Failure {
        int level = level(call.operateUser());
        if (level == 2) {
            throw new StubServer.Failure("20001", "无督办权限");
        }
        List<JsonObject> open = new ArrayList<>();
        for (String id : call.param("detailIds").split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            JsonObject task = task(server, call, number(id, -1));
            if (str(task, "isSupervise").charAt(level) != '1' && !"3".equals(str(task.getAsJsonObject("status"), "value"))) {
                open.add(task);
            }
        }
        if (open.isEmpty()) {
            throw new StubServer.Failure("3", "已督办");
        }
        for (JsonObject task : open) {
            StringBuilder flags = new StringBuilder(str(task, "isSupervise"));
            flags.setCharAt(level, '1');
            task.addProperty("isSupervise", flags.toString());
            JsonObject record = new JsonObject();
            record.addProperty("detailId", task.get("id").getAsInt());
            record.addProperty("comment", call.param("comment"));
            record.addProperty("createTime", OperateTasks.now());
            JsonObject dic = new JsonObject();
            dic.addProperty("label", LEVEL_NAMES[level]);
            dic.addProperty("value", String.valueOf(2 - level));
            record.add("superviseLevel", dic);
            server.list("targetSupervisionRecords").add(record);
        }
        return null;
    }

    /** Adds (id null) or updates a new or developing school of a target the user is responsible for. */
    private static JsonElement save(StubServer server, StubServer.Call call, String key, String id) throws StubServer.Failure {
        JsonObject body = call.json();
        JsonObject garden = id == null ? null : garden(server, call, key, number(id, -1));
        JsonObject task = own(server, call, garden == null ? number(str(body, "detailId"), -1) : garden.get("detailId").getAsInt());
        if (str(body, "name").trim().isEmpty()) {
            throw new StubServer.Failure("20001", "请输入园校名称");
        }
        if (garden == null) {
            int max = 0;
            for (JsonElement e : server.list(key)) {
                max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
            }
            garden = new JsonObject();
            garden.addProperty("id", max + 1);
            server.list(key).add(garden);
        }
        for (String field : body.keySet()) {
            if (!"id".equals(field) && !"detailId".equals(field)) {
                garden.add(field, body.get(field));
            }
        }
        garden.addProperty("detailId", task.get("id").getAsInt());
        count(server, task);
        return null;
    }

    /** A target's done value from its schools: new schools at 100, or developing schools signed. */
    private static void count(StubServer server, JsonObject task) {
        boolean fresh = "4".equals(str(task.getAsJsonObject("targetType"), "value"));
        int done = 0;
        for (JsonElement e : of(server, fresh ? "targetNewGardens" : "targetExpandGardens", task.get("id").getAsInt())) {
            if (fresh ? progress(e.getAsJsonObject()) >= 100 : "1".equals(str(e.getAsJsonObject(), "isSign"))) {
                done++;
            }
        }
        setDone(task, done);
    }

    private static void setDone(JsonObject task, int done) {
        task.addProperty("doneValue", String.valueOf(done));
        boolean reached = done >= task.get("targetValue").getAsInt();
        JsonObject status = new JsonObject();
        status.addProperty("label", reached ? "已完成" : "进行中");
        status.addProperty("value", reached ? "3" : "1");
        task.add("status", status);
    }

    /** The sum of the weights of a new school's ticked items. */
    private static int progress(JsonObject garden) {
        int sum = 0;
        if (garden.has("gardenDetailList")) {
            for (JsonElement item : garden.getAsJsonArray("gardenDetailList")) {
                sum += number(str(item.getAsJsonObject(), "doneValue"), 0);
            }
        }
        return Math.min(sum, 100);
    }

    // ---- helpers ----

    /** The task as the app reads it: its name also as the task rows' itemName, with depth levels of children. */
    private static JsonObject answer(StubServer server, JsonObject task, int depth) {
        JsonObject copy = task.deepCopy();
        copy.addProperty("itemName", str(task, "targetName"));
        copy.add("childList", depth > 0 ? children(server, task, depth - 1) : new JsonArray());
        return copy;
    }

    private static JsonArray children(StubServer server, JsonObject task, int depth) {
        JsonArray children = new JsonArray();
        for (JsonElement e : server.list("targetTasks")) {
            if (e.getAsJsonObject().get("parentId").getAsInt() == task.get("id").getAsInt()) {
                children.add(answer(server, e.getAsJsonObject(), depth));
            }
        }
        return children;
    }

    /** A target the user sees (20001 otherwise). */
    private static JsonObject task(StubServer server, StubServer.Call call, int id) throws StubServer.Failure {
        JsonObject user = call.operateUser();
        for (JsonElement e : server.list("targetTasks")) {
            JsonObject task = e.getAsJsonObject();
            if (task.get("id").getAsInt() == id && sees(user, task)) {
                return task;
            }
        }
        throw new StubServer.Failure("20001", "任务不存在");
    }

    /** A target the user is a duty user of (20001 otherwise). */
    private static JsonObject own(StubServer server, StubServer.Call call, int id) throws StubServer.Failure {
        JsonObject task = task(server, call, id);
        if (!duty(call.operateUser(), task)) {
            throw new StubServer.Failure("20001", "不是该任务的责任人");
        }
        return task;
    }

    private static JsonObject garden(StubServer server, StubServer.Call call, String key, int id) throws StubServer.Failure {
        for (JsonElement e : server.list(key)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                task(server, call, e.getAsJsonObject().get("detailId").getAsInt());
                return e.getAsJsonObject();
            }
        }
        throw new StubServer.Failure("20001", "园所不存在");
    }

    /** Copies of the stored entries of list key that belong to the target id. */
    private static JsonArray of(StubServer server, String key, int id) {
        JsonArray answer = new JsonArray();
        for (JsonElement e : server.list(key)) {
            if (e.getAsJsonObject().get("detailId").getAsInt() == id) {
                answer.add(e.deepCopy());
            }
        }
        return answer;
    }

    /** The {label, value} of a dictionary value. */
    private static JsonObject named(StubServer server, String dict, String value) {
        JsonObject dic = new JsonObject();
        dic.addProperty("value", value);
        for (JsonElement e : server.list(dict)) {
            if (value.equals(str(e.getAsJsonObject(), "value"))) {
                dic.addProperty("label", str(e.getAsJsonObject(), "name"));
            }
        }
        return dic;
    }

    private static JsonObject page(StubServer.Call call, List<JsonObject> found) {
        int current = number(call.param("current"), 1);
        int size = number(call.param("size"), 10);
        JsonArray records = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(found.size(), current * size); i++) {
            records.add(found.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("records", records);
        page.addProperty("total", found.size());
        page.addProperty("size", size);
        page.addProperty("current", current);
        page.addProperty("pages", (found.size() + size - 1) / size);
        return page;
    }

    /** The user's supervision level: 0 head office, 1 company, 2 school. */
    private static int level(JsonObject user) {
        return !str(user, "orgAuth").isEmpty() ? 0 : !str(user, "companyAuth").isEmpty() ? 1 : 2;
    }

    private static boolean sees(JsonObject user, JsonObject task) {
        switch (level(user)) {
            case 0:
                return true;
            case 1:
                return OperateTasks.labels(user, "companyLabel").contains(str(task, "companyLabel")) || duty(user, task);
            default:
                return OperateTasks.labels(user, "schoolLabel").contains(str(task, "campusLabel")) || duty(user, task);
        }
    }

    /** Whether the user holds a post of the target's duty users and is one of its users. */
    private static boolean duty(JsonObject user, JsonObject task) {
        String userId = str(user, "userId");
        JsonElement users = StubServer.json("{\"l\":" + str(task, "dutyUser") + "}").get("l");
        for (JsonElement e : users != null && users.isJsonArray() ? users.getAsJsonArray() : new JsonArray()) {
            JsonObject duty = e.getAsJsonObject();
            if (!userId.isEmpty() && str(user, "postLabelList").contains(str(duty, "postLabel")) && str(duty, "userLabel").contains(userId)) {
                return true;
            }
        }
        return false;
    }

    private static boolean matches(JsonObject task, String key, String wanted) {
        return wanted.isEmpty() || wanted.equals(str(task, key));
    }
}
