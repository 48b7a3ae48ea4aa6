// Part of the stand-in for the app's HTTP server: the operate work calendar. "calendarTasks" holds
// each account's calendar entries (type 1 supervision, 2 operation, 3 target task, with the id of
// that task); "calendarIcons" is the icon library a personal reminder picks from.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

class WorkCalendar {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(StubServer server) {
        // The account's tasks within [startTime, endTime] (days): a done one (status 4) by the day it
        // was done, another when its span meets the range; unfinished ones past their end are
        // overdue (status 1) whatever the range.
        server.on("remind/app/homepage/taskView", call -> {
            String account = call.account();
            LocalDate from = LocalDate.parse(call.param("startTime"));
            LocalDate to = LocalDate.parse(call.param("endTime"));
            JsonArray toList = new JsonArray();
            JsonArray overdueList = new JsonArray();
            for (JsonElement e : server.list("calendarTasks")) {
                JsonObject task = e.getAsJsonObject().deepCopy();
                if (!account.equals(StubServer.str(task, "account"))) {
                    continue;
                }
                boolean done = "4".equals(StubServer.str(task, "taskStatus"));
                String end = StubServer.str(task, "endTime");
                if (!done && !end.isEmpty() && LocalDateTime.parse(end, TIME).isBefore(LocalDateTime.now())) {
                    task.addProperty("taskStatus", "1");
                    overdueList.add(task);
                } else if (done ? within(day(StubServer.str(task, "doneTime")), from, to)
                        : !day(StubServer.str(task, "startTime")).isAfter(to) && (end.isEmpty() || !day(end).isBefore(from))) {
                    toList.add(task);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("toList", toList);
            answer.add("overdueList", overdueList);
            return answer;
        });
        server.on("dataDirectory/app/icon-library/selectAll", call -> {
            call.account();
            return server.list("calendarIcons");
        });
        // A personal operation task: itemTimes rounds of period days each from its start, one
        // calendar entry per round.
        server.on("operate/app/task/saveSelf", call -> {
            String account = call.account();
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
            JsonArray tasks = server.list("calendarTasks");
            int id = 0;
            for (JsonElement e : tasks) {
                id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
            }
            LocalDateTime start = LocalDateTime.parse(StubServer.str(body, "startTime"), TIME);
            int period = Math.max(1, body.get("period").getAsInt());
            for (int i = 0; i < Math.max(1, body.get("itemTimes").getAsInt()); i++) {
                JsonObject task = new JsonObject();
                task.addProperty("id", ++id);
                task.addProperty("account", account);
                task.addProperty("type", "2");
                task.addProperty("isCustom", "1");
                task.addProperty("taskStatus", "0");
                task.addProperty("itemName", StubServer.str(body, "theme"));
                task.addProperty("iconId", StubServer.str(icon, "id"));
                task.addProperty("iconName", StubServer.str(icon, "scheduleIcon"));
                task.addProperty("jobName", StubServer.str(call.user(), "userPosition"));
                LocalDateTime roundStart = start.plusDays((long) i * period);
                task.addProperty("startTime", roundStart.format(TIME));
                task.addProperty("endTime", roundStart.toLocalDate().plusDays(period - 1).atTime(23, 59, 59).format(TIME));
                tasks.add(task);
            }
            return null;
        });
    }

    private static LocalDate day(String time) {
        return LocalDate.parse(time.substring(0, 10));
    }

    private static boolean within(LocalDate day, LocalDate from, LocalDate to) {
        return !day.isBefore(from) && !day.isAfter(to);
    }
}
