// Part of the stand-in for the app's HTTP server: infectious disease reports (contagion/app/*) and a
// campus's classes (mng/dept/app/getClassInfo); their form's dictionaries are the store's
// "dict_contagion_name" and "dict_contagion_level" lists (served by Insurance's mng/app/dict/tree). Reports live in the store under "contagionReports", newest id last;
// each review adds an entry to the front of the report's historyList.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;

class InfectiousDisease {
    private static final String REPORTS = "contagionReports";
    private static final String[] FORM = {"companyLabel", "companyName", "campusLabel", "campusName", "classLabel",
            "className", "moreExplain", "sickNum", "reason", "measure", "reportName", "reportUser", "type"};

    static void register(StubServer server) {
        server.on("mng/dept/app/getClassInfo", call -> {
            call.account();
            return filter(server.list("deptClasses"), "parentLabel", call.param("parentLabel"));
        });
        server.on("contagion/app/report-record/page", call -> page(server, call));
        server.on("contagion/app/report-record/getById/{id}", call -> report(server, call, lastSegment(call)).deepCopy());
        server.on("contagion/app/report-record/getCountByLoginUser", call -> {
            call.account();
            String month = new SimpleDateFormat("yyyy-MM").format(new Date());
            int count = 0;
            for (JsonElement e : filter(server.list(REPORTS), "campusLabel", call.param("campusLabel"))) {
                count += StubServer.str(e.getAsJsonObject(), "reportTime").startsWith(month) ? 1 : 0;
            }
            return new JsonPrimitive(String.valueOf(count));
        });
        server.on("contagion/app/report-record/save", call -> {
            call.account();
            JsonArray reports = server.list(REPORTS);
            JsonObject report = new JsonObject();
            int id = 0;
            for (JsonElement e : reports) {
                id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
            }
            report.addProperty("id", id + 1);
            fill(server, report, call.json());
            report.addProperty("reportTime", now());
            report.add("historyList", new JsonArray());
            reports.add(report);
            return null;
        });
        server.on("contagion/app/report-record/updateById", call -> {
            JsonObject report = report(server, call, call.param("id"));
            state(report, "2");
            fill(server, report, call.json());
            return null;
        });
        server.on("contagion/app/comment/save", call -> {
            JsonObject report = report(server, call, call.param("contagionId"));
            state(report, "1");
            boolean pass = "0".equals(call.param("status"));
            if (!pass && call.param("comment").isEmpty()) {
                throw new StubServer.Failure("20001", "请输入处理意见");
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("comment", call.param("comment"));
            entry.addProperty("commentTime", now());
            entry.add("status", labelled(pass ? "0" : "1", pass ? "审核通过" : "审核驳回"));
            entry.add("measure", report.get("measure"));
            entry.add("measureTime", report.has("measureTime") ? report.get("measureTime") : report.get("reportTime"));
            entry.add("historyFileList", report.has("fileList") ? report.get("fileList").deepCopy() : new JsonArray());
            JsonArray history = new JsonArray();
            history.add(entry);
            history.addAll(report.getAsJsonArray("historyList"));
            report.add("historyList", history);
            report.add("reportStatus", pass ? labelled("3", "待提交结束情况") : labelled("2", "总部驳回"));
            return null;
        });
        server.on("contagion/app/report-record/updateFeedback", call -> {
            JsonObject report = report(server, call, call.param("id"));
            state(report, "3");
            for (String key : new String[]{"feedbackTime", "feedbackUser", "feedbackCondition"}) {
                report.addProperty(key, call.param(key));
            }
            report.add("reportStatus", labelled("4", "已完成"));
            return null;
        });
        server.on("contagion/app/report-record/remove/{id}", call -> {
            JsonObject report = report(server, call, lastSegment(call));
            state(report, "4");
            server.list(REPORTS).remove(report);
            return null;
        });
    }

    /** A page of the reports the flag's level sees: all for head office, else its company's or campus's. */
    private static JsonObject page(StubServer server, StubServer.Call call) throws StubServer.Failure {
        call.account();
        JsonArray seen;
        switch (call.param("flag")) {
            case "headoffice":
                seen = server.list(REPORTS);
                break;
            case "company":
                seen = filter(server.list(REPORTS), "companyLabel", call.param("company_label"));
                break;
            case "campus":
                seen = filter(server.list(REPORTS), "campusLabel", call.param("campus_label"));
                break;
            default:
                seen = new JsonArray();
        }
        int size = Math.max(1, Integer.parseInt(call.param("size")));
        int current = Math.max(1, Integer.parseInt(call.param("current")));
        JsonArray records = new JsonArray();
        for (int i = seen.size() - 1 - (current - 1) * size; i >= 0 && records.size() < size; i--) {
            records.add(seen.get(i).deepCopy());
        }
        JsonObject list = new JsonObject();
        list.addProperty("current", current);
        list.addProperty("size", size);
        list.addProperty("total", seen.size());
        list.addProperty("pages", (seen.size() + size - 1) / size);
        list.add("records", records);
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        return answer;
    }

    /** Takes the form's fields; the disease and degree get their dictionary labels; back to awaiting review. */
    private static void fill(StubServer server, JsonObject report, JsonObject form) throws StubServer.Failure {
        for (String key : FORM) {
            if (form.has(key)) {
                report.add(key, form.get(key));
            }
        }
        report.add("contagionName", fromDictionary(server, "contagion_name", StubServer.str(form, "contagionName")));
        report.add("level", fromDictionary(server, "contagion_level", StubServer.str(form, "level")));
        report.add("fileList", form.has("fileList") ? form.get("fileList") : new JsonArray());
        report.addProperty("measureTime", now());
        report.add("reportStatus", labelled("1", "待总部审核"));
    }

    private static JsonObject fromDictionary(StubServer server, String type, String value) throws StubServer.Failure {
        for (JsonElement e : server.list("dict_" + type)) {
            if (value.equals(StubServer.str(e.getAsJsonObject(), "value"))) {
                return labelled(value, StubServer.str(e.getAsJsonObject(), "name"));
            }
        }
        throw new StubServer.Failure("20001", "字典项不存在: " + type + " " + value);
    }

    private static JsonObject report(StubServer server, StubServer.Call call, String id) throws StubServer.Failure {
        call.account();
        for (JsonElement e : server.list(REPORTS)) {
            if (StubServer.str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new StubServer.Failure("20001", "传染病记录不存在");
    }

    private static void state(JsonObject report, String expected) throws StubServer.Failure {
        if (!expected.equals(StubServer.str(report.getAsJsonObject("reportStatus"), "value"))) {
            throw new StubServer.Failure("20001", "当前状态不能进行此操作");
        }
    }

    private static JsonArray filter(JsonArray list, String key, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement e : list) {
            if (value.equals(StubServer.str(e.getAsJsonObject(), key))) {
                found.add(e);
            }
        }
        return found;
    }

    private static JsonObject labelled(String value, String label) {
        JsonObject o = new JsonObject();
        o.addProperty("label", label);
        o.addProperty("value", value);
        return o;
    }

    private static String lastSegment(StubServer.Call call) {
        return call.path.substring(call.path.lastIndexOf('/') + 1);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
