// Part of the stand-in for the app's HTTP server: the supervision tasks (orders) of
// ui/operatetallask and ui/operatetasksupervise, from supervise.json. An order goes from the school
// (status 1, 4, 5 and overdue 6) to the company (2, overdue 7) to the head office (8) and is done
// (9); the company rejects it back to the school (4), the head office too (5). Who sees an order
// follows the operate user as for the operation tasks; who acts on it follows the order's
// receiver (school), branchAudit (company), groupAudit (head office) and publishUser.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static stubserver.OperateTasks.day;
import static stubserver.OperateTasks.matches;
import static stubserver.OperateTasks.now;
import static stubserver.OperateTasks.number;
import static stubserver.StubServer.str;

class Supervise {
    /** By level (1 head office, 2 company, 3 school): the statuses waiting for it. */
    private static final List<List<String>> TODO = Arrays.asList(
            Arrays.asList("3", "8"), Arrays.asList("2", "7"), Arrays.asList("1", "4", "5", "6"));
    /** By level: the status a submitted evaluation moves on to, and the code of a rejection. */
    private static final String[] SUBMITTED = {"9", "8", "2"};
    private static final String[] REJECTED = {"5", "4", ""};

    static void register(StubServer server) {
        server.on("supervise/app/order/pageAll", call -> page(server, call, null));
        server.on("supervise/app/order/pageToDo", call -> page(server, call, true));
        server.on("supervise/app/order/pageDone", call -> page(server, call, false));
        server.on("supervise/app/order/getById/{id}", call -> detail(order(server, call, OperateTasks.id(call)), number(call.param("level"), 3)));
        server.on("supervise/app/order/extendTime", call -> extend(server, call));
        server.on("supervise/app/order/rollback/{id}", call -> rollback(server, call));
        server.on("supervise/app/order/save", call -> supervise(server, call));
        server.on("supervise/app/order/showSelect/{id}", call -> menus(order(server, call, OperateTasks.id(call))));
        server.on("supervise/app/order/showScore/{id}", call -> questions(order(server, call, OperateTasks.id(call))));
        server.on("supervise/app/order/saveRecord", call -> evaluate(server, call));
        server.on("supervise/app/order/saveLibrary", call -> library(server, call));
    }

    /** One page of the orders the user sees: all of them, or those waiting for the user's level or not. */
    private static JsonObject page(StubServer server, StubServer.Call call, Boolean waiting) throws StubServer.Failure {
        JsonObject user = call.operateUser();
        List<String> todo = TODO.get(level(user) - 1);
        String company = call.param("orgId").isEmpty() ? call.param("branchId") : call.param("orgId");
        String school = call.param("parkId").isEmpty() ? call.param("schoolId") : call.param("parkId");
        String begin = day(call.param("beginTime"));
        String end = day(call.param("endTime"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : server.list("superviseOrders")) {
            JsonObject order = e.getAsJsonObject();
            String sent = day(str(order, "sendTime"));
            if (OperateTasks.sees(user, order)
                    && (waiting == null || waiting == todo.contains(str(order, "status")))
                    && str(order, "supervisionTopic").contains(call.param("supervisionTopic"))
                    && matches(order, "companyLabel", company) && matches(order, "campusLabel", school)
                    && matches(order, "jobId", call.param("jobId")) && matches(order, "status", call.param("status"))
                    && (begin.isEmpty() || sent.compareTo(begin) >= 0) && (end.isEmpty() || sent.compareTo(end) <= 0)) {
                JsonObject row = order.deepCopy();
                row.remove("oneLevelList");
                found.add(row);
            }
        }
        return OperateTasks.paged(found, call);
    }

    /** The order as the detail shows it to a level: whether that level supervised it, its totals. */
    private static JsonObject detail(JsonObject order, int level) {
        JsonObject answer = order.deepCopy();
        answer.remove("oneLevelList");
        answer.addProperty("isSupervise", supervised(order, level) ? "1" : "0");
        answer.addProperty("parkName", str(order, "campusName"));
        int count = 0;
        int score = 0;
        for (JsonObject question : questionsOf(order)) {
            count++;
            score += number(str(question, "score"), 0);
        }
        answer.addProperty("totalQuestions", String.valueOf(count));
        answer.addProperty("totalScore", String.valueOf(score));
        return answer;
    }

    /** A later deadline for an overdue order: it waits again for the level it was overdue at. */
    private static JsonElement extend(StubServer server, StubServer.Call call) throws StubServer.Failure {
        JsonObject order = order(server, call, number(call.param("orderId"), -1));
        JsonObject user = call.operateUser();
        String status = str(order, "status");
        int level = level(user);
        if (!manages(user, order) || !("6".equals(status) && level < 3 || "7".equals(status) && level == 1)) {
            throw new StubServer.Failure("20001", "该任务不可延期");
        }
        String deadline = day(call.param("parkDeadline"));
        if (deadline.isEmpty() || deadline.compareTo(LocalDate.now().toString()) <= 0) {
            throw new StubServer.Failure("20001", "延期时间不能小于当前时间");
        }
        order.addProperty("parkDeadline", deadline);
        order.addProperty("status", "6".equals(status) ? "1" : "2");
        return null;
    }

    /** Takes back the user's level's rejection: the order waits for that level's score again. */
    private static JsonElement rollback(StubServer server, StubServer.Call call) throws StubServer.Failure {
        JsonObject order = order(server, call, OperateTasks.id(call));
        JsonObject user = call.operateUser();
        int level = level(user);
        if (level == 3 || !manages(user, order) || !REJECTED[level - 1].equals(str(order, "status"))) {
            throw new StubServer.Failure("20001", "该任务不可撤回");
        }
        order.addProperty("status", SUBMITTED[level]);
        return detail(order, level);
    }

    /** A supervision suggestion of the user's level, once per level. */
    private static JsonElement supervise(StubServer server, StubServer.Call call) throws StubServer.Failure {
        JsonObject order = order(server, call, number(call.param("orderId"), -1));
        int level = level(call.operateUser());
        if ("9".equals(str(order, "status")) || supervised(order, level)) {
            throw new StubServer.Failure("20001", "该任务不可督办");
        }
        if (call.param("suggestion").trim().isEmpty()) {
            throw new StubServer.Failure("20001", "督办建议不能为空");
        }
        JsonObject record = new JsonObject();
        record.addProperty("level", String.valueOf(level));
        record.addProperty("suggestion", call.param("suggestion"));
        record.addProperty("createTime", now());
        order.getAsJsonArray("superviseRecordsList").add(record);
        StringBuilder flags = new StringBuilder(str(order, "isSupervise"));
        flags.setCharAt(level - 1, '1');
        order.addProperty("isSupervise", flags.toString());
        return null;
    }

    /** The question groups, as the evaluation's filter menu. */
    private static JsonArray menus(JsonObject order) {
        JsonArray menus = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("oneLevelList")) {
            JsonObject menu = new JsonObject();
            menu.add("id", e.getAsJsonObject().get("id"));
            menu.add("name", e.getAsJsonObject().get("projectName"));
            menus.add(menu);
        }
        return menus;
    }

    /** The evaluation form: the order's groups of questions with their answers and earlier scores. */
    private static JsonObject questions(JsonObject order) {
        JsonObject form = new JsonObject();
        form.addProperty("templateId", str(order, "templateId"));
        form.addProperty("templateName", str(order, "templateName"));
        form.addProperty("orderStatus", str(order, "status"));
        form.addProperty("orgId", str(order, "companyLabel"));
        form.addProperty("orgName", str(order, "companyName"));
        form.addProperty("parkId", str(order, "campusLabel"));
        form.addProperty("parkName", str(order, "campusName"));
        JsonArray groups = order.getAsJsonArray("oneLevelList").deepCopy();
        for (JsonElement group : groups) {
            group.getAsJsonObject().add("orderId", order.get("id"));
        }
        form.add("oneLevelList", groups);
        return form;
    }

    /**
     * The user's level's answers (a JSON array, one per question): kept (status 0), submitted (1:
     * every question answered, required attachments given; the order moves on) or rejected (the
     * level's code, with at least one question marked for change; the order goes back).
     */
    private static JsonElement evaluate(StubServer server, StubServer.Call call) throws StubServer.Failure {
        JsonElement body = JsonParser.parseString(call.body.isEmpty() ? "[]" : call.body);
        if (!body.isJsonArray() || body.getAsJsonArray().size() == 0) {
            throw new StubServer.Failure("20001", "没有题目");
        }
        JsonArray answers = body.getAsJsonArray();
        JsonObject order = order(server, call, number(str(answers.get(0).getAsJsonObject(), "orderId"), -1));
        JsonObject user = call.operateUser();
        int level = level(user);
        if (!manages(user, order) || !TODO.get(level - 1).contains(str(order, "status"))) {
            throw new StubServer.Failure("20001", "当前状态不可评分");
        }
        String operation = str(answers.get(0).getAsJsonObject(), "status");
        boolean marked = false;
        for (JsonElement e : answers) {
            JsonObject answer = e.getAsJsonObject();
            JsonObject question = question(order, number(str(answer, "projectId"), -1));
            if ("1".equals(operation) && str(answer, "scoreId").isEmpty()) {
                throw new StubServer.Failure("20001", "有未完成的题目");
            }
            if ("1".equals(operation) && "1".equals(str(question, "isRequired")) && files(answer).size() == 0) {
                throw new StubServer.Failure("20001", "有题目未上传文件");
            }
            marked |= "1".equals(str(answer, "isRectify"));
        }
        if (!"0".equals(operation) && !"1".equals(operation) && !(operation.equals(REJECTED[level - 1]) && marked)) {
            throw new StubServer.Failure("20001", REJECTED[level - 1].equals(operation) ? "请标记园校需要整改事项" : "不支持的操作");
        }
        int total = 0;
        for (JsonElement e : answers) {
            JsonObject answer = e.getAsJsonObject();
            JsonObject question = question(order, number(str(answer, "projectId"), -1));
            for (JsonElement option : question.getAsJsonArray("options")) {
                boolean chosen = str(answer, "scoreId").equals(str(option.getAsJsonObject(), "id"));
                option.getAsJsonObject().addProperty("isCheck", chosen ? "1" : "0");
                total += chosen ? number(str(option.getAsJsonObject(), "score"), 0) : 0;
            }
            question.addProperty("comment", str(answer, "comment"));
            question.addProperty("isRectify", str(answer, "isRectify"));
            question.add("attachmentList", files(answer));
            if (!"0".equals(operation)) {
                JsonObject record = new JsonObject();
                record.addProperty("nodeName", String.valueOf(4 - level));
                record.addProperty("score", str(answer, "score"));
                record.addProperty("comment", str(answer, "comment"));
                record.addProperty("createTime", now());
                record.add("attachmentList", files(answer).deepCopy());
                question.getAsJsonArray("supOrderTaskRecordList").add(record);
            }
        }
        if (!"0".equals(operation)) {
            JsonObject score = new JsonObject();
            score.addProperty("nodeName", String.valueOf(4 - level));
            score.addProperty("score", String.valueOf(total));
            score.addProperty("endTime", now());
            order.getAsJsonArray("supOrTaskHistoryList").add(score);
            order.addProperty("status", "1".equals(operation) ? SUBMITTED[level - 1] : operation);
        }
        return null;
    }

    /** A question of an order the user's level scores joins the highlight library, with the reason. */
    private static JsonElement library(StubServer server, StubServer.Call call) throws StubServer.Failure {
        JsonObject entry = call.json();
        JsonObject order = order(server, call, number(str(entry, "orderId"), -1));
        JsonObject question = question(order, number(str(entry, "projectId"), -1));
        JsonObject user = call.operateUser();
        int level = level(user);
        if (level == 3 || !manages(user, order) || !TODO.get(level - 1).contains(str(order, "status"))) {
            throw new StubServer.Failure("20001", "无权加入亮点库");
        }
        if (str(entry, "joinReason").trim().isEmpty()) {
            throw new StubServer.Failure("20001", "加入原因不能为空");
        }
        String mark = level == 1 ? "11" : "12";
        String marks = str(question, "isLibrary");
        if (marks.equals(mark) || "22".equals(marks)) {
            throw new StubServer.Failure("20001", "已加入亮点库");
        }
        entry.addProperty("id", server.list("superviseLibrary").size() + 1);
        entry.addProperty("createTime", now());
        server.list("superviseLibrary").add(entry);
        // 11 joined by the head office, 12 by the company, 22 by both
        question.addProperty("isLibrary", marks.matches("1[12]") ? "22" : mark);
        return null;
    }

    // ---- helpers ----

    /** An order the user sees (20001 otherwise). */
    private static JsonObject order(StubServer server, StubServer.Call call, int id) throws StubServer.Failure {
        JsonObject user = call.operateUser();
        for (JsonElement e : server.list("superviseOrders")) {
            JsonObject order = e.getAsJsonObject();
            if (order.get("id").getAsInt() == id && OperateTasks.sees(user, order)) {
                return order;
            }
        }
        throw new StubServer.Failure("20001", "任务不存在");
    }

    private static JsonArray files(JsonObject answer) {
        JsonElement files = answer.get("attachmentList");
        return files != null && files.isJsonArray() ? files.getAsJsonArray() : new JsonArray();
    }

    private static List<JsonObject> questionsOf(JsonObject order) {
        List<JsonObject> questions = new ArrayList<>();
        for (JsonElement group : order.getAsJsonArray("oneLevelList")) {
            for (JsonElement question : group.getAsJsonObject().getAsJsonArray("fourLevelProject")) {
                questions.add(question.getAsJsonObject());
            }
        }
        return questions;
    }

    private static JsonObject question(JsonObject order, int id) throws StubServer.Failure {
        for (JsonObject question : questionsOf(order)) {
            if (question.get("id").getAsInt() == id) {
                return question;
            }
        }
        throw new StubServer.Failure("20001", "题目不存在");
    }

    /** 1 head office, 2 company, 3 school. */
    private static int level(JsonObject user) {
        return !str(user, "orgAuth").isEmpty() ? 1 : !str(user, "companyAuth").isEmpty() ? 2 : 3;
    }

    /** Whether the order is the user's to act on at the user's level. */
    private static boolean manages(JsonObject user, JsonObject order) {
        String userId = str(user, "userId");
        String[] keys = {"groupAudit", "branchAudit", "receiver"};
        int level = level(user);
        return !userId.isEmpty() && (str(order, keys[level - 1]).contains(userId) || level < 3 && str(order, "publishUser").contains(userId));
    }

    private static boolean supervised(JsonObject order, int level) {
        String flags = str(order, "isSupervise");
        return level >= 1 && level <= flags.length() && flags.charAt(level - 1) == '1';
    }
}
