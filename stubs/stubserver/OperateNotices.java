// Part of the stand-in for the app's HTTP server: the operate messages of ui/operatenotice (the
// remind records of each operate user, to-do or done, read or not), each user's remind settings,
// the highlights of the supervision library, and the all-task list of ui/operatetallask, which
// mixes the operation (type 2), supervision (type 1) and target (type 3) tasks the user sees.
// Records and settings come from operate_notices.json; the tasks are the other features' own.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import static stubserver.OperateTasks.day;
import static stubserver.OperateTasks.matches;
import static stubserver.OperateTasks.number;
import static stubserver.StubServer.str;

class OperateNotices {
    static void register(StubServer server) {
        server.on("remind/app/remind-record/page", call -> {
            List<JsonObject> found = new ArrayList<>();
            List<String> types = Arrays.asList(call.param("remindMessageType").split(","));
            for (JsonObject record : records(server, call)) {
                if (matches(record, "isDone", call.param("isDone")) && matches(dic(record, "taskType"), "value", call.param("taskType"))
                        && (call.param("remindMessageType").isEmpty() || types.contains(str(dic(record, "remindMessageType"), "value")))) {
                    found.add(record.deepCopy());
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("list", OperateTasks.paged(found, call));
            return answer;
        });
        server.on("remind/app/remind-record/updateById", call -> read(server, call, Arrays.asList(call.param("id"))));
        server.on("remind/app/remind-record/updateByIds", call -> read(server, call, Arrays.asList(call.param("ids").split(","))));
        server.on("remind/app/remind-record/readAll", call -> read(server, call, null));
        server.on("remind/app/remind-time/list", call -> {
            JsonArray answer = new JsonArray();
            for (JsonElement e : server.list("remindTimes")) {
                if (str(e.getAsJsonObject(), "userId").equals(userId(call))) {
                    JsonObject time = e.getAsJsonObject().deepCopy();
                    time.remove("userId");
                    answer.add(time);
                }
            }
            return answer;
        });
        server.on("remind/app/remind-time/update", call -> {
            String userId = userId(call);
            JsonArray times = call.json().getAsJsonArray("remindTimeList");
            for (JsonElement e : times) {
                JsonObject time = e.getAsJsonObject();
                if (!Arrays.asList("1", "2", "3", "4").contains(str(time, "timing")) || number(str(time, "timingValue"), 0) < 1) {
                    throw new StubServer.Failure("20001", "请输入正确的提醒时间");
                }
                time.addProperty("userId", userId);
            }
            JsonArray stored = server.list("remindTimes");
            for (int i = stored.size() - 1; i >= 0; i--) {
                if (str(stored.get(i).getAsJsonObject(), "userId").equals(userId)) {
                    stored.remove(i);
                }
            }
            stored.addAll(times);
            return null;
        });
        // A highlight is shared with every operate user: its school, topic and form with the reason.
        server.on("supervise/app/order/getLibraryById/{id}", call -> {
            call.operateUser();
            for (JsonElement e : server.list("superviseLibrary")) {
                JsonObject entry = e.getAsJsonObject();
                if (number(str(entry, "id"), -1) == OperateTasks.id(call)) {
                    JsonObject answer = entry.deepCopy();
                    for (JsonElement order : server.list("superviseOrders")) {
                        if (str(order.getAsJsonObject(), "id").equals(str(entry, "orderId"))) {
                            answer.addProperty("supervisionTopic", str(order.getAsJsonObject(), "supervisionTopic"));
                        }
                    }
                    return answer;
                }
            }
            throw new StubServer.Failure("20001", "亮点不存在");
        });
        server.on("remind/app/homepage/page", call -> tasks(server, call));
    }

    /** The user's records (20001 for an id not among them); null ids: all of them. */
    private static JsonElement read(StubServer server, StubServer.Call call, List<String> ids) throws StubServer.Failure {
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonObject record : records(server, call)) {
            if (ids == null || ids.contains(str(record, "id"))) {
                chosen.add(record);
            }
        }
        if (ids != null && chosen.size() < ids.size()) {
            throw new StubServer.Failure("20001", "消息不存在");
        }
        for (JsonObject record : chosen) {
            record.add("isRead", dic("已读", "1"));
        }
        return null;
    }

    private static List<JsonObject> records(StubServer server, StubServer.Call call) throws StubServer.Failure {
        String userId = userId(call);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : server.list("remindRecords")) {
            if (str(e.getAsJsonObject(), "userId").equals(userId)) {
                mine.add(e.getAsJsonObject());
            }
        }
        return mine;
    }

    /** One page of every task the user sees, by tab (0 all, 1 to-do, 2 done), school and end day. */
    private static JsonObject tasks(StubServer server, StubServer.Call call) throws StubServer.Failure {
        String tab = call.param("tabFlag");
        List<JsonObject> rows = new ArrayList<>();
        each(server, call.operateUser(), (row, done) -> {
            String end = day(str(row, "endTime"));
            if (!("1".equals(tab) && done) && !("2".equals(tab) && !done)
                    && matches(row, "campusLabel", call.param("campusLabel"))
                    && (call.param("beginTime").isEmpty() || end.compareTo(day(call.param("beginTime"))) >= 0)
                    && (call.param("endTime").isEmpty() || end.compareTo(day(call.param("endTime"))) <= 0)) {
                rows.add(row);
            }
        });
        return OperateTasks.paged(rows, call);
    }

    /** Every task the user sees as a row of the mixed list, by end time, with whether it is done. */
    static void each(StubServer server, JsonObject user, BiConsumer<JsonObject, Boolean> to) {
        List<Map.Entry<JsonObject, Boolean>> rows = new ArrayList<>();
        for (JsonElement e : server.list("operateTasks")) {
            JsonObject row = OperateTasks.copy(e.getAsJsonObject());
            row.add("type", dic("运营任务", "2"));
            rows.add(new AbstractMap.SimpleEntry<>(row, OperateTasks.DONE.contains(OperateTasks.status(row))));
        }
        for (JsonElement e : server.list("superviseOrders")) {
            JsonObject order = e.getAsJsonObject();
            JsonObject row = row(order, "1", "督导任务", str(order, "supervisionTopic"), str(order, "sendTime"), str(order, "parkDeadline") + " 23:59:59");
            row.addProperty("parkDeadline", str(order, "parkDeadline"));
            row.add("taskStatus", dic("", str(order, "status")));
            rows.add(new AbstractMap.SimpleEntry<>(row, "9".equals(str(order, "status"))));
        }
        for (JsonElement e : server.list("targetTasks")) {
            JsonObject target = e.getAsJsonObject();
            JsonObject row = row(target, "3", "目标任务", str(target, "targetName"), str(target, "createTime"), str(target, "endTime"));
            row.add("targetType", target.get("targetType"));
            row.add("taskStatus", target.get("status"));
            rows.add(new AbstractMap.SimpleEntry<>(row, "3".equals(str(dic(target, "status"), "value"))));
        }
        rows.sort(Comparator.comparing((Map.Entry<JsonObject, Boolean> row) -> str(row.getKey(), "endTime")));
        for (Map.Entry<JsonObject, Boolean> row : rows) {
            if (OperateTasks.sees(user, row.getKey())) {
                to.accept(row.getKey(), row.getValue());
            }
        }
    }

    /** A supervision or target task as a row of the mixed list; only operation tasks are one's own to handle. */
    private static JsonObject row(JsonObject task, String type, String label, String name, String start, String end) {
        JsonObject row = new JsonObject();
        row.addProperty("id", task.get("id").getAsInt());
        row.add("type", dic(label, type));
        row.addProperty("itemName", name);
        for (String key : new String[]{"companyLabel", "companyName", "campusLabel", "campusName", "jobName", "iconName", "isSupervise"}) {
            row.addProperty(key, str(task, key));
        }
        row.addProperty("startTime", start);
        row.addProperty("endTime", end);
        row.add("isCustom", dic("否", "0"));
        row.add("isMust", dic("否", "0"));
        return row;
    }

    private static String userId(StubServer.Call call) throws StubServer.Failure {
        return str(call.operateUser(), "userId");
    }

    private static JsonObject dic(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value != null && value.isJsonObject() ? value.getAsJsonObject() : new JsonObject();
    }

    static JsonObject dic(String label, String value) {
        JsonObject dic = new JsonObject();
        dic.addProperty("label", label);
        dic.addProperty("value", value);
        return dic;
    }
}
