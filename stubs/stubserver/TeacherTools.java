// Part of the stand-in for the app's HTTP server: the teacher's tools. Class attendance (children's
// clock-ins per day, the day's and month's rates), a child's month of clock-ins, leave requests and
// their approval, the class's fees, the school's activities and the class cookbook. Seeded from
// teachertools.json (the children are the growth records' ones), whose attendance and meal dates are days counted from today ("day"), clock-ins
// seeded as times of that day. The
// fee's payment service (CMB) can't be had: its page says so and the fee stays unpaid.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Set;
import java.util.TreeSet;

import static stubserver.StubServer.str;

class TeacherTools {
    static void register(StubServer s) {
        for (String key : new String[]{"attendance", "meals"}) {
            for (JsonElement e : s.list(key)) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("day")) {
                    o.addProperty("date", LocalDate.now().plusDays(o.remove("day").getAsInt()).toString());
                }
                for (JsonElement clock : o.has("clockList") ? o.getAsJsonArray("clockList") : new JsonArray()) {
                    JsonObject k = clock.getAsJsonObject();
                    k.addProperty("clockTime", str(o, "date") + " " + str(k, "clockTime"));   // seeded as the time of day
                }
            }
        }

        // ---- attendance ----
        s.on("attence/front/classAttendanceStatusList", c -> {
            c.account();
            String date = c.param("date");
            JsonArray children = new JsonArray();
            int present = 0;
            for (JsonObject child : children(s, c.param("classID"))) {
                JsonObject row = child.deepCopy();
                row.add("sex", child.get("childSex"));
                JsonObject record = record(s, str(child, "childID"), date);
                String status = record == null ? "0" : str(record, "status");
                present += "1".equals(status) ? 1 : 0;
                row.addProperty("attendanceStatus", status);
                children.add(row);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("attentanceRateOfDay", percent(present, children.size()));
            answer.addProperty("attentanceRateOfMonth", percent(presentDays(s, c.param("classID"), date), schoolDays(s, c.param("classID"), date) * children.size()));
            answer.add("childList", children);
            return answer;
        });
        s.on("attence/front/classMonthAttendanceRate", c -> {
            c.account();
            String classID = c.param("classID");
            String month = c.param("date");
            int days = schoolDays(s, classID, month);
            JsonArray list = new JsonArray();
            for (JsonObject child : children(s, classID)) {
                JsonObject row = child.deepCopy();
                row.addProperty("monthAttendanceRate", rate(presentDays(s, str(child, "childID"), month), days));
                list.add(row);
            }
            return list;
        });
        s.on("attence/front/attendanceInfoList", c -> {
            c.account();
            String childID = c.param("childID");
            String month = c.param("date").substring(0, Math.min(7, c.param("date").length()));
            JsonArray days = new JsonArray();
            for (JsonObject r : records(s, childID, month)) {
                JsonObject day = new JsonObject();
                day.add("attendanceDate", r.get("date"));
                day.add("attendanceStatus", r.get("status"));
                day.add("clockList", r.has("clockList") ? r.get("clockList") : new JsonArray());
                days.add(day);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("monthAttendanceRate", rate(presentDays(s, childID, month), schoolDays(s, classOf(s, childID), month)));
            answer.add("monthAttendanceList", days);
            return answer;
        });

        // ---- leave ----
        s.on("attence/front/attence/getLeave", c -> {
            c.account();
            return leave(s, c.param("leaveId")).deepCopy();
        });
        s.on("attence/front/attence/approveLeave", c -> {
            JsonObject leave = leave(s, c.param("leaveId"));
            String status = c.param("status");
            if (!"0".equals(str(leave, "status"))) {
                throw new StubServer.Failure("20001", "该请假已审批");
            }
            if (!"1".equals(status) && !"2".equals(status)) {
                throw new StubServer.Failure("20001", "审批结果不正确");
            }
            if ("2".equals(status) && c.param("refuseReason").trim().isEmpty()) {
                throw new StubServer.Failure("20001", "请填写拒绝理由");
            }
            leave.addProperty("status", status);
            leave.addProperty("refuseReason", c.param("refuseReason"));
            leave.addProperty("approver", str(c.user(), "userID"));
            return null;
        });

        // ---- fees ----
        s.on("charge/front/charge/studentPaymentInforList", c -> {
            c.account();
            JsonArray list = new JsonArray();
            for (JsonObject fee : where(s, "payments", "classID", c.param("classID"))) {
                list.add(fee.deepCopy());
            }
            return list;
        });
        s.on("charge/front/charge/cmbPay", c -> {
            c.account();
            JsonObject fee = where(s, "payments", "chargeID", c.param("chargeID")).stream().findFirst()
                    .orElseThrow(() -> new StubServer.Failure("20001", "费用不存在"));
            if ("1".equals(str(fee, "payStatus"))) {
                throw new StubServer.Failure("20001", "该费用已缴");
            }
            String order = "CMB" + System.nanoTime();
            JsonObject record = new JsonObject();
            record.addProperty("orderId", order);
            record.add("chargeID", fee.get("chargeID"));
            record.addProperty("chargeAmount", c.param("chargeAmount"));
            record.addProperty("payStatus", "0");
            s.list("paymentOrders").add(record);
            String key = "pay/" + order + ".html";
            s.files.put(key, ("<html><head><title>招商银行一网通支付</title></head><body><p>" + str(fee, "chargeName") + " "
                    + c.param("chargeAmount") + " 元</p><p>支付服务不可用，订单未支付</p></body></html>").getBytes(StandardCharsets.UTF_8));
            JsonObject answer = new JsonObject();
            answer.addProperty("payHtml", s.url() + "files/" + key);
            return answer;
        });

        // ---- activities and cookbook ----
        s.on("activity/front/html/selectActivityList", c -> {
            c.account();
            JsonArray list = new JsonArray();
            for (JsonObject a : where(s, "activities", "schoolID", c.param("schoolID"))) {
                list.add(activity(s, a));
            }
            return Notices.page(c, list);
        });
        s.on("cookbook/front/cookbook/dayMealList", c -> {
            c.account();
            JsonArray list = new JsonArray();
            for (JsonObject meal : where(s, "meals", "classID", c.param("classID"))) {
                if (str(meal, "date").equals(c.param("date"))) {
                    JsonObject copy = meal.deepCopy();
                    copy.add("mealDate", copy.remove("date"));
                    list.add(copy);
                }
            }
            return list;
        });
    }

    /** An activity as listed: its page served as a file at detailUrl in place of its content (Moments shows forwarded ones so). */
    static JsonObject activity(StubServer s, JsonObject a) {
        JsonObject copy = a.deepCopy();
        String key = "activity/" + str(a, "id") + ".html";
        s.files.put(key, ("<html><head><title>" + str(a, "title") + "</title></head><body>" + str(a, "content")
                + "</body></html>").getBytes(StandardCharsets.UTF_8));
        copy.remove("content");
        copy.addProperty("detailUrl", s.url() + "files/" + key);
        return copy;
    }

    private static java.util.List<JsonObject> where(StubServer s, String key, String field, String value) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement e : s.list(key)) {
            if (str(e.getAsJsonObject(), field).equals(value)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static java.util.List<JsonObject> children(StubServer s, String classID) {
        return where(s, "growthChildren", "classID", classID);
    }

    private static String classOf(StubServer s, String childID) {
        return where(s, "growthChildren", "childID", childID).stream().map(o -> str(o, "classID")).findFirst().orElse("");
    }

    private static JsonObject record(StubServer s, String childID, String date) {
        return records(s, childID, date).stream().findFirst().orElse(null);
    }

    /** A child's records whose date starts with the day or month given, by date. */
    private static java.util.List<JsonObject> records(StubServer s, String childID, String prefix) {
        java.util.List<JsonObject> list = where(s, "attendance", "childID", childID);
        list.removeIf(r -> !str(r, "date").startsWith(prefix));
        list.sort((a, b) -> str(a, "date").compareTo(str(b, "date")));
        return list;
    }

    /** Days present in the month of date: of one child, or of every child of a class. */
    private static int presentDays(StubServer s, String childOrClass, String date) {
        java.util.List<JsonObject> children = children(s, childOrClass);
        int present = 0;
        for (String child : children.isEmpty() ? Set.of(childOrClass) : children.stream().map(o -> str(o, "childID")).collect(java.util.stream.Collectors.toSet())) {
            present += (int) records(s, child, date.substring(0, 7)).stream().filter(r -> "1".equals(str(r, "status"))).count();
        }
        return present;
    }

    /** The days of the month of date on which the class has any record. */
    private static int schoolDays(StubServer s, String classID, String date) {
        Set<String> days = new TreeSet<>();
        for (JsonObject child : children(s, classID)) {
            records(s, str(child, "childID"), date.substring(0, 7)).forEach(r -> days.add(str(r, "date")));
        }
        return days.size();
    }

    private static String percent(int part, int whole) {
        return whole == 0 ? "0" : String.valueOf(Math.round(part * 1000.0 / whole) / 10.0);
    }

    private static String rate(int part, int whole) {
        return whole == 0 ? "0" : String.valueOf(Math.round(part * 1000.0 / whole) / 1000.0);
    }

    static JsonObject leave(StubServer s, String id) throws StubServer.Failure {
        return where(s, "leaves", "id", id).stream().findFirst()
                .orElseThrow(() -> new StubServer.Failure("20001", "请假不存在"));
    }
}
