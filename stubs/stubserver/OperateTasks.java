// Part of the stand-in for the app's HTTP server: the operation tasks (ui/operatetallask,
// ui/operatetask). Tasks, their history and supervision records and the company/school tree come
// from operate_tasks.json. What an operate user sees follows the stored operate user: org auth
// sees every task, company auth its companies' tasks, everyone else their schools' tasks.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static stubserver.StubServer.str;

class OperateTasks {
    private static final List<String> TODO = Arrays.asList("0", "1", "2", "5");
    static final List<String> DONE = Arrays.asList("3", "4");
    private static final String[] LEVELS = {"总部督办", "分公司督办", "园校督办"};

    static void register(StubServer server) {
        server.on("mng/dept/getSchoolForTree", call -> tree(server, call));
        server.on("operate/app/task-detail/page", call -> page(server, call));
        server.on("operate/app/task-detail/getById/{id}", call -> {
            // the detail shows its jobId as the position: there it is the position's name
            JsonObject detail = copy(task(server, call, id(call)));
            detail.add("jobId", detail.get("jobName"));
            return detail;
        });
        server.on("operate/app/task-detail/getHistory/{id}", call -> of(server, call, "operateTaskHistory"));
        server.on("operate/app/supervision-record/getByTask/{id}", call -> of(server, call, "operateSupervisionRecords"));
        server.on("operate/app/task-execute/batchSave", call -> batch(server, call));
        server.on("operate/app/supervision-record/save", call -> supervise(server, call));
        server.on("operate/app/task-execute/save", call -> complete(server, call));
        server.on("operate/app/timeout-record/save", call -> feedback(server, call));
        server.on("operate/app/timeout-instruct-record/save", call -> review(server, call));
    }

    /** The companies with their schools, as far as the user sees them. */
    private static JsonArray tree(StubServer server, StubServer.Call call) throws StubServer.Failure {
        JsonObject user = call.operateUser();
        JsonArray answer = new JsonArray();
        for (JsonElement e : server.list("operateOrgTree")) {
            JsonObject company = e.getAsJsonObject().deepCopy();
            if (!str(user, "orgAuth").isEmpty() || (!str(user, "companyAuth").isEmpty() && labels(user, "companyLabel").contains(str(company, "label")))) {
                answer.add(company);
                continue;
            }
            JsonArray schools = new JsonArray();
            for (JsonElement school : company.getAsJsonArray("child")) {
                if (labels(user, "schoolLabel").contains(str(school.getAsJsonObject(), "label"))) {
                    schools.add(school);
                }
            }
            if (schools.size() > 0) {
                company.add("child", schools);
                answer.add(company);
            }
        }
        return answer;
    }

    /** One page of the tasks the user sees, by tab (0 all, 1 to-do, 2 done) and the list's filters. */
    private static JsonObject page(StubServer server, StubServer.Call call) throws StubServer.Failure {
        JsonObject user = call.operateUser();
        String tab = call.param("tabFlag");
        String begin = call.param("endTimeBegin");
        String end = call.param("endTimeEnd");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : server.list("operateTasks")) {
            JsonObject task = e.getAsJsonObject();
            String status = status(task);
            String endDay = day(endTime(task));
            if (sees(user, task)
                    && !("1".equals(tab) && !TODO.contains(status)) && !("2".equals(tab) && !DONE.contains(status))
                    && str(task, "itemName").contains(call.param("itemName"))
                    && matches(task, "companyLabel", call.param("companyLabel"))
                    && matches(task, "campusLabel", call.param("campusLabel"))
                    && matches(task, "jobId", call.param("jobId"))
                    && (begin.isEmpty() || endDay.compareTo(day(begin)) >= 0)
                    && (end.isEmpty() || endDay.compareTo(day(end)) <= 0)) {
                found.add(copy(task));
            }
        }
        return paged(found, call);
    }

    /** The page of rows the call's current and size ask for. */
    static JsonObject paged(List<JsonObject> found, StubServer.Call call) {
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

    /** Handles the chosen to-do tasks of the user at once: each is done. */
    private static JsonElement batch(StubServer server, StubServer.Call call) throws StubServer.Failure {
        List<JsonObject> tasks = new ArrayList<>();
        for (JsonElement id : call.json().getAsJsonArray("ids")) {
            JsonObject task = own(server, call, number(id.getAsString(), -1));
            if (!"0".equals(status(task)) && !"5".equals(status(task))) {
                throw new StubServer.Failure("20001", "任务" + str(task, "itemName") + "不可一键办理");
            }
            tasks.add(task);
        }
        for (JsonObject task : tasks) {
            setStatus(task, "3", "已完成");
            history(server, task, "3", "一键办理", "", null);
        }
        return null;
    }

    /** A supervision with the typed comment, at the user's level (1 org, 2 company, 3 school). */
    private static JsonElement supervise(StubServer server, StubServer.Call call) throws StubServer.Failure {
        JsonObject task = task(server, call, number(call.param("taskDetailId"), -1));
        int level = number(call.param("superviseLevel"), 3);
        if (level < 1 || level > 3 || !TODO.contains(status(task))) {
            throw new StubServer.Failure("20001", "该任务不可督办");
        }
        JsonObject record = new JsonObject();
        record.addProperty("taskDetailId", task.get("id").getAsInt());
        record.addProperty("comment", call.param("comment"));
        record.addProperty("createTime", now());
        JsonObject dic = new JsonObject();
        dic.addProperty("label", LEVELS[level - 1]);
        dic.addProperty("value", String.valueOf(level));
        record.add("superviseLevel", dic);
        server.list("operateSupervisionRecords").add(record);
        StringBuilder flags = new StringBuilder(str(task, "isSupervise").isEmpty() ? "000" : str(task, "isSupervise"));
        flags.setCharAt(level - 1, '1');
        task.addProperty("isSupervise", flags.toString());
        return null;
    }

    /** The user's own task done, with the completion text and the uploaded attachments. */
    private static JsonElement complete(StubServer server, StubServer.Call call) throws StubServer.Failure {
        JsonObject body = call.json();
        JsonObject task = own(server, call, number(str(body, "taskDetailId"), -1));
        if (!"0".equals(status(task)) && !"5".equals(status(task))) {
            throw new StubServer.Failure("20001", "该任务不可办理");
        }
        if (str(body, "comment").trim().isEmpty()) {
            throw new StubServer.Failure("20001", "请输入完成情况");
        }
        setStatus(task, "3", "已完成");
        history(server, task, "3", str(body, "comment"), "", body.getAsJsonArray("operateAttachmentList"));
        return null;
    }

    /** The reason an overdue task of the user is late: the task waits for its superior's review. */
    private static JsonElement feedback(StubServer server, StubServer.Call call) throws StubServer.Failure {
        JsonObject task = own(server, call, number(call.param("taskDetailId"), -1));
        if (!"1".equals(status(task))) {
            throw new StubServer.Failure("20001", "该任务未逾期");
        }
        int recordId = server.list("operateTaskHistory").size() + 1000;
        JsonObject record = new JsonObject();
        record.addProperty("id", recordId);
        task.add("latestTimeoutRecord", record);
        task.addProperty("timeoutUserId", str(task, "superiorId"));
        JsonObject type = new JsonObject();
        type.addProperty("value", str(task, "superiorType"));
        task.add("timeoutUserType", type);
        setStatus(task, "2", "逾期待审批");
        history(server, task, "1", "", call.param("timeoutReason"), null);
        return null;
    }

    /** The superior's review of an overdue feedback: redo by a new end time (1) or drop (2). */
    private static JsonElement review(StubServer server, StubServer.Call call) throws StubServer.Failure {
        String timeoutId = call.param("timeoutId");
        String reviewer = str(call.operateUser(), "userId");
        for (JsonElement e : server.list("operateTasks")) {
            JsonObject task = e.getAsJsonObject();
            JsonElement record = task.get("latestTimeoutRecord");
            if (record == null || !record.isJsonObject() || !timeoutId.equals(str(record.getAsJsonObject(), "id")) || !"2".equals(status(task))) {
                continue;
            }
            if (reviewer.isEmpty() || !str(task, "timeoutUserId").contains(reviewer)) {
                throw new StubServer.Failure("20001", "无权审批");
            }
            if ("1".equals(call.param("againCancel"))) {
                if (call.param("reEndTime").isEmpty()) {
                    throw new StubServer.Failure("20001", "请选择重办结束时间");
                }
                task.addProperty("endTime", call.param("reEndTime"));
                setStatus(task, "0", "进行中");
                history(server, task, "2", "重办时间：" + call.param("reEndTime"), call.param("comment"), null);
            } else {
                setStatus(task, "4", "已废弃");
                history(server, task, "2", "废弃", call.param("comment"), null);
            }
            return null;
        }
        throw new StubServer.Failure("20001", "审批记录不存在");
    }

    // ---- helpers ----

    /** The stored entries of list key that belong to the task named by the path's last segment. */
    private static JsonArray of(StubServer server, StubServer.Call call, String key) throws StubServer.Failure {
        int id = task(server, call, id(call)).get("id").getAsInt();
        JsonArray answer = new JsonArray();
        for (JsonElement e : server.list(key)) {
            if (e.getAsJsonObject().get("taskDetailId").getAsInt() == id) {
                answer.add(e.deepCopy());
            }
        }
        return answer;
    }

    private static void history(StubServer server, JsonObject task, String type, String result, String comment, JsonArray attachments) {
        JsonObject entry = new JsonObject();
        entry.addProperty("taskDetailId", task.get("id").getAsInt());
        entry.addProperty("type", type);
        entry.addProperty("operateResult", result);
        entry.addProperty("comment", comment);
        entry.addProperty("createTime", now());
        entry.add("attachments", attachments == null ? new JsonArray() : attachments.deepCopy());
        server.list("operateTaskHistory").add(entry);
    }

    /** A task the user sees (20001 otherwise). */
    private static JsonObject task(StubServer server, StubServer.Call call, int id) throws StubServer.Failure {
        JsonObject user = call.operateUser();
        for (JsonElement e : server.list("operateTasks")) {
            JsonObject task = e.getAsJsonObject();
            if (task.get("id").getAsInt() == id && sees(user, task)) {
                return task;
            }
        }
        throw new StubServer.Failure("20001", "任务不存在");
    }

    /** A task the user is responsible for (20001 otherwise). */
    private static JsonObject own(StubServer server, StubServer.Call call, int id) throws StubServer.Failure {
        JsonObject task = task(server, call, id);
        String userId = str(call.operateUser(), "userId");
        if (userId.isEmpty() || !str(task, "userId").contains(userId)) {
            throw new StubServer.Failure("20001", "不是该任务的责任人");
        }
        return task;
    }

    static boolean sees(JsonObject user, JsonObject task) {
        if (!str(user, "orgAuth").isEmpty()) {
            return true;
        }
        if (!str(user, "companyAuth").isEmpty()) {
            return labels(user, "companyLabel").contains(str(task, "companyLabel"));
        }
        return labels(user, "schoolLabel").contains(str(task, "campusLabel"));
    }

    /** The labels of the user's schools or of their companies. */
    static List<String> labels(JsonObject user, String key) {
        List<String> labels = new ArrayList<>();
        if (user.has("schoolList")) {
            for (JsonElement school : user.getAsJsonArray("schoolList")) {
                labels.add(str(school.getAsJsonObject(), key));
            }
        }
        return labels;
    }

    /** The task as the app reads it, without the stand-in's own reviewer fields. */
    static JsonObject copy(JsonObject task) {
        JsonObject copy = task.deepCopy();
        copy.remove("superiorId");
        copy.remove("superiorType");
        return copy;
    }

    static boolean matches(JsonObject task, String key, String wanted) {
        return wanted.isEmpty() || wanted.equals(str(task, key));
    }

    static String status(JsonObject task) {
        return str(task.getAsJsonObject("taskStatus"), "value");
    }

    static void setStatus(JsonObject task, String value, String label) {
        JsonObject status = new JsonObject();
        status.addProperty("label", label);
        status.addProperty("value", value);
        task.add("taskStatus", status);
    }

    private static String endTime(JsonObject task) {
        return str(task, "endTime").isEmpty() ? str(task, "originalEndTime") : str(task, "endTime");
    }

    static String day(String time) {
        return time.length() > 10 ? time.substring(0, 10) : time;
    }

    static int id(StubServer.Call call) {
        return number(call.path.substring(call.path.lastIndexOf('/') + 1), -1);
    }

    static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
