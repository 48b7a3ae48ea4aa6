// Part of the stand-in for the app's HTTP server: the operate work calendar, built from the tasks
// the user sees in the operation, supervision and target task stores (as the all-task list of
// OperateNotices); a personal task is an operation task of its owner. "calendarIcons" is the icon
// library a personal task picks from.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

class WorkCalendar {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(StubServer server) {
        // The user's tasks within [startTime, endTime] (days): a done one (status 4) by the day it
        // was done, another when its span meets the range; unfinished ones past their end are
        // overdue (status 1) whatever the range. Each row's dictionaries are given as their values.
        server.on("remind/app/homepage/taskView", call -> {
            LocalDate from = LocalDate.parse(call.param("startTime"));
            LocalDate to = LocalDate.parse(call.param("endTime"));
            JsonArray toList = new JsonArray();
            JsonArray overdueList = new JsonArray();
            OperateNotices.each(server, call.operateUser(), (row, done) -> {
                JsonObject task = new JsonObject();
                for (Map.Entry<String, JsonElement> e : row.entrySet()) {
                    JsonElement value = e.getValue();
                    task.add(e.getKey(), value.isJsonObject() && value.getAsJsonObject().has("value") ? value.getAsJsonObject().get("value") : value);
                }
                String end = StubServer.str(task, "endTime");
                boolean overdue = !done && !end.isEmpty() && LocalDateTime.parse(end, TIME).isBefore(LocalDateTime.now());
                task.addProperty("taskStatus", done ? "4" : overdue ? "1" : "0");
                if (done) {
                    task.addProperty("doneTime", doneTime(server, task));
                }
                if (overdue) {
                    overdueList.add(task);
                } else if (done ? within(day(StubServer.str(task, "doneTime")), from, to)
                        : !day(StubServer.str(task, "startTime")).isAfter(to) && (end.isEmpty() || !day(end).isBefore(from))) {
                    toList.add(task);
                }
            });
            JsonObject answer = new JsonObject();
            answer.add("toList", toList);
            answer.add("overdueList", overdueList);
            return answer;
        });
        server.on("dataDirectory/app/icon-library/selectAll", call -> {
            call.account();
            return server.list("calendarIcons");
        });
        // A personal operation task of its owner at the owner's (first) school, to do (status 5, the
        // state in which its detail offers 办理): itemTimes rounds of period days each from its
        // start, one task per round.
        server.on("operate/app/task/saveSelf", call -> {
            JsonObject user = call.operateUser();
            JsonObject body = call.json();
            JsonObject icon = null;
            for (JsonElement e : server.list("calendarIcons")) {
                if (StubServer.str(e.getAsJsonObject(), "id").equals(StubServer.str(body, "iconPath"))) {
                    icon = e.getAsJsonObject();
                }
            }
            if (icon == null) {
                throw new StubServer.Failure("20001", "图标不存在");
            }
            JsonArray tasks = server.list("operateTasks");
            int id = 0;
            for (JsonElement e : tasks) {
                id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
            }
            JsonObject school = user.getAsJsonArray("schoolList").get(0).getAsJsonObject();
            LocalDateTime start = LocalDateTime.parse(StubServer.str(body, "startTime"), TIME);
            int period = Math.max(1, body.get("period").getAsInt());
            for (int i = 0; i < Math.max(1, body.get("itemTimes").getAsInt()); i++) {
                JsonObject task = new JsonObject();
                task.addProperty("id", ++id);
                task.addProperty("itemName", StubServer.str(body, "theme"));
                task.addProperty("itemRequire", "");
                task.addProperty("iconId", StubServer.str(icon, "id"));
                task.addProperty("iconName", StubServer.str(icon, "scheduleIcon"));
                task.addProperty("iconFlag", "0");
                task.addProperty("companyLabel", StubServer.str(school, "companyLabel"));
                task.addProperty("companyName", StubServer.str(school, "companyName"));
                task.addProperty("campusLabel", StubServer.str(school, "schoolLabel"));
                task.addProperty("campusName", StubServer.str(school, "schoolName"));
                task.addProperty("jobName", StubServer.str(call.user(), "userPosition"));
                task.addProperty("userId", StubServer.str(user, "userId"));
                task.addProperty("userName", StubServer.str(user, "userName"));
                LocalDateTime roundStart = start.plusDays((long) i * period);
                task.addProperty("startTime", roundStart.format(TIME));
                task.addProperty("endTime", roundStart.toLocalDate().plusDays(period - 1).atTime(23, 59, 59).format(TIME));
                task.addProperty("originalEndTime", StubServer.str(task, "endTime"));
                OperateTasks.setStatus(task, "5", "待办");
                task.add("isCustom", OperateNotices.dic("是", "1"));
                task.add("isMust", OperateNotices.dic("否", "0"));
                task.addProperty("isSupervise", "000");
                task.addProperty("attachmentType", "");
                tasks.add(task);
            }
            return null;
        });
    }

    /**
     * When a done task was done: an operation task's last history entry, a supervision's last
     * score; a target keeps no such time, so its end.
     */
    private static String doneTime(StubServer server, JsonObject task) {
        String time = StubServer.str(task, "endTime");
        String id = StubServer.str(task, "id");
        String type = StubServer.str(task, "type");
        for (JsonElement e : server.list("operateTaskHistory")) {
            if ("2".equals(type) && StubServer.str(e.getAsJsonObject(), "taskDetailId").equals(id)) {
                time = StubServer.str(e.getAsJsonObject(), "createTime");
            }
        }
        for (JsonElement e : server.list("superviseOrders")) {
            if ("1".equals(type) && StubServer.str(e.getAsJsonObject(), "id").equals(id)) {
                for (JsonElement score : e.getAsJsonObject().getAsJsonArray("supOrTaskHistoryList")) {
                    time = StubServer.str(score.getAsJsonObject(), "endTime");
                }
            }
        }
        return time;
    }

    private static LocalDate day(String time) {
        return LocalDate.parse(time.substring(0, 10));
    }

    private static boolean within(LocalDate day, LocalDate from, LocalDate to) {
        return !day.isBefore(from) && !day.isAfter(to);
    }
}
