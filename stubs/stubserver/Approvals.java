// Part of the stand-in for the app's HTTP server: approvals (the manager API's pending and done
// lists with their type filter, the types a role may approve, official documents, attendance
// supplements), the older audit lists of notices and questionnaires, and the principal's mailbox.
// Seeded from approvals.json. An approval is a system notice of an approval type (Notices keeps
// them); approving a notice or a questionnaire is Notices' audit. An approval's page (H5) is kept
// as a file and tells the app (setAuditStatus) whether it still waits.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;

import static stubserver.StubServer.str;

class Approvals {
    /** Approval types by the done tab (approveStatus) they show under: 7 budget, 8 OA, 6 the rest. */
    private static final List<String> BUDGET = List.of("100", "101", "102", "103", "104", "105", "106");
    private static final List<String> OA = List.of("5", "9", "10", "15", "19");
    private static final String DOCUMENT = "201";

    static void register(StubServer s) {
        // The seed's notices and system notices of approvals join those Notices keeps.
        s.list("notices").addAll(s.list("approvalNotices"));
        s.list("systemNotices").addAll(s.list("approvalSystemNotices"));

        s.on("organization/front/user/manage/approveResource", c -> {
            c.account();
            for (JsonElement e : s.list("approveResources")) {
                if (c.param("uRoleID").equals(str(e.getAsJsonObject(), "uRoleID"))) {
                    return e.getAsJsonObject().get("types");
                }
            }
            return new JsonArray();
        });
        s.on("message/front/notify/manage/getOfficialDocumentUrl", c -> {
            String user = str(c.user(), "userID");
            StringBuilder html = new StringBuilder("<html><body><h3>公文</h3>");
            for (JsonElement e : s.list("officialDocuments")) {
                JsonObject d = e.getAsJsonObject();
                if (user.equals(str(d, "userID"))) {
                    html.append("<p>").append(str(d, "title")).append(" ").append(str(d, "issuer")).append(" ")
                            .append(str(d, "date")).append("</p>");
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("url", Notices.file(s, "h5/document/" + user + ".html", html.append("</body></html>").toString()));
            return answer;
        });
        s.on("attence/front/attence/auditTeacherSupplement", c -> {
            JsonObject supplement = null;
            for (JsonElement e : mine(s, c)) {
                JsonObject m = e.getAsJsonObject();
                if ("15".equals(str(m, "systemNotiftyType")) && c.param("notifyID").equals(str(ext(m), "notifyID"))) {
                    supplement = supplement(s, c.param("notifyID"));
                }
            }
            if (supplement == null) {
                throw new StubServer.Failure("20001", "补签申请不存在");
            }
            String status = c.param("auditStatus");
            if (!"0".equals(str(supplement, "auditStatus"))) {
                throw new StubServer.Failure("20001", "该补签申请已审批");
            }
            if (!"1".equals(status) && !"2".equals(status) || "2".equals(status) && c.param("auditAdvice").isEmpty()) {
                throw new StubServer.Failure("20001", "请输入审批意见");
            }
            supplement.addProperty("auditStatus", status);
            supplement.addProperty("auditAdvice", c.param("auditAdvice"));
            supplement.addProperty("auditUserName", str(c.user(), "userName"));
            return null;
        });

        // ---- the older audit screen: notices (type 0) and questionnaires (type 1) to audit ----
        s.on("message/front/common/selectAuditList", c -> Notices.page(c, audits(s, c, "0")));
        s.on("questionnaire/front/question/selectAuditList", c -> Notices.page(c, audits(s, c, "1")));

        // ---- the principal's mailbox: the letters to the user's school ----
        s.on("feedback/front/getMessageToHeadmasterList", c -> {
            String school = str(c.user().getAsJsonObject("school"), "schoolID");
            boolean waiting = "1".equals(c.param("status"));
            JsonArray list = new JsonArray();
            for (JsonElement e : s.list("mailLetters")) {
                JsonObject letter = e.getAsJsonObject();
                if (school.equals(str(letter, "schoolID")) && school.equals(c.param("schoolID"))
                        && !(waiting && "2".equals(str(letter, "readStatus")))) {
                    list.add(letter);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("records", Notices.page(c, Notices.newestFirst(list, "submitDate")));
            return answer;
        });
        s.on("feedback/front/setRead", c -> {
            JsonObject letter = letter(s, c);
            if ("0".equals(str(letter, "readStatus"))) {
                letter.addProperty("readStatus", "1");
            }
            return null;
        });
        s.on("feedback/front/replyEmail", c -> {
            JsonObject letter = letter(s, c);
            if ("2".equals(str(letter, "readStatus"))) {
                throw new StubServer.Failure("20001", "该信件已回复");
            }
            letter.addProperty("readStatus", "2");
            letter.addProperty("replyText", c.param("replyContent"));
            letter.addProperty("replyUserName", str(c.user(), "userName"));
            return null;
        });
    }

    /**
     * The approvals sent to the user (systemNotifyList with source 2), newest first: approveStatus
     * 4 those still waiting, 7/8/6 the done ones of a group; a type filter (approveType) takes the
     * group's place.
     */
    static JsonElement list(StubServer s, StubServer.Call c) throws StubServer.Failure {
        String status = c.param("approveStatus");
        String type = c.param("approveType");
        JsonArray list = new JsonArray();
        for (JsonElement e : mine(s, c)) {
            JsonObject copy = e.getAsJsonObject().deepCopy();
            String t = str(copy, "systemNotiftyType");
            String state = state(s, copy);
            boolean wanted = "4".equals(status) ? "0".equals(state) && (type.isEmpty() || type.equals(t))
                    : !"0".equals(state) && (type.isEmpty() ? status.equals(BUDGET.contains(t) ? "7" : OA.contains(t) ? "8" : "6") : type.equals(t));
            if (wanted) {
                ext(copy).addProperty("auditStatus", state);
                ext(copy).addProperty("notifyDetailUrl", page(s, copy, state));
                list.add(copy);
            }
        }
        return Notices.page(c, Notices.newestFirst(list, "notifyTime"));
    }

    /** The user's system notices that are approvals (or official documents). */
    private static JsonArray mine(StubServer s, StubServer.Call c) throws StubServer.Failure {
        String user = str(c.user(), "userID");
        JsonArray list = new JsonArray();
        for (JsonElement e : s.list("systemNotices")) {
            JsonObject m = e.getAsJsonObject();
            String t = str(m, "systemNotiftyType");
            if (user.equals(str(m, "userID")) && (BUDGET.contains(t) || OA.contains(t) || DOCUMENT.equals(t))) {
                list.add(m);
            }
        }
        return list;
    }

    private static JsonObject ext(JsonObject approval) {
        return approval.getAsJsonObject("extInfor");
    }

    /** What an approval decides on, holding its auditStatus: the notice, the supplement, or itself. */
    private static JsonObject target(StubServer s, JsonObject approval) throws StubServer.Failure {
        String t = str(approval, "systemNotiftyType");
        String id = str(ext(approval), "notifyID");
        if ("5".equals(t) || "10".equals(t)) {
            return Notices.notice(s, id);
        }
        JsonObject supplement = "15".equals(t) ? supplement(s, id) : null;
        return supplement != null ? supplement : ext(approval);
    }

    private static JsonObject supplement(StubServer s, String id) {
        for (JsonElement e : s.list("teacherSupplements")) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Whether an approval waits (0) or was agreed (1) or refused (2): a leave's (type 9) is the leave's status. */
    static String state(StubServer s, JsonObject approval) throws StubServer.Failure {
        return "9".equals(str(approval, "systemNotiftyType")) ? str(TeacherTools.leave(s, str(ext(approval), "id")), "status")
                : str(target(s, approval), "auditStatus");
    }

    /** The approval's page: what is asked, by whom, and whether it waits. */
    private static String page(StubServer s, JsonObject approval, String state) throws StubServer.Failure {
        JsonObject target = target(s, approval);
        JsonObject ext = ext(approval);
        String html = "<html><body><h3>" + str(ext, "notifyTitle") + "</h3><p>" + str(ext, "notifyUserName") + " "
                + str(approval, "notifyTime") + "</p><p>" + str(target, target.has("notifyContent") ? "notifyContent" : "content")
                + "</p><p>" + str(target, "auditAdvice") + "</p><script>android.ChangeNaviTitle("
                + new JsonPrimitive(str(approval, "systemNotifyTitle")) + ");android.setAuditStatus('" + state + "');</script></body></html>";
        return Notices.file(s, "h5/approval/" + str(approval, "systemNotifyID") + ".html", html);
    }

    /**
     * The notices (kind 0) or questionnaires (kind 1) others submitted for audit, for the older
     * audit screen: auditType 2 those waiting, 1 those audited, else both.
     */
    private static JsonArray audits(StubServer s, StubServer.Call c, String kind) throws StubServer.Failure {
        String user = str(c.user(), "userID");
        String auditType = c.param("auditType");
        JsonArray list = new JsonArray();
        for (JsonElement e : s.list("notices")) {
            JsonObject n = e.getAsJsonObject();
            boolean waiting = "0".equals(str(n, "auditStatus"));
            if (kind.equals(str(n, "notifyType")) && !user.equals(str(n, "notifyUserID")) && !"1".equals(str(n, "recallStatus"))
                    && (waiting || n.has("auditUserName"))
                    && !("1".equals(auditType) && waiting) && !("2".equals(auditType) && !waiting)) {
                list.add(Notices.view(s, n, user));
            }
        }
        return Notices.newestFirst(list, "pushTime");
    }

    /** The letter id of the user's school. */
    private static JsonObject letter(StubServer s, StubServer.Call c) throws StubServer.Failure {
        String school = str(c.user().getAsJsonObject("school"), "schoolID");
        for (JsonElement e : s.list("mailLetters")) {
            JsonObject letter = e.getAsJsonObject();
            if (c.param("id").equals(str(letter, "id")) && school.equals(str(letter, "schoolID"))) {
                return letter;
            }
        }
        throw new StubServer.Failure("20001", "信件不存在");
    }
}
