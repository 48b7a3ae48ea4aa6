// Part of the stand-in for the app's HTTP server: notices and questionnaires (inbox, outbox,
// sending, recall, audit, receipts, reminders), system messages, activity messages and the
// activity fee. Seeded from notices.json. Detail pages (H5) and attachments are kept as files and
// served back at files/<key>. The fee's payment services (WeChat, CMB, bank card) can't be had:
// no payment is ever made here, so an order stays unpaid.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import static stubserver.StubServer.str;

class Notices {
    private static final String TIME = "yyyy-MM-dd HH:mm";

    static void register(StubServer s) {
        // ---- notices and questionnaires ----
        s.on("message/front/notice/inboxNotifyList", c -> page(c, inbox(s, c, "0")));
        s.on("questionnaire/front/question/inboxQuestionList", c -> page(c, inbox(s, c, "1")));
        s.on("message/front/notice/outboxNotifyList", c -> {
            JsonObject answer = new JsonObject();
            answer.add("outboxList", page(c, outbox(s, c)));
            return answer;
        });
        s.on("message/front/notice/notifyMarkReaded", c -> mark(s, c, "reads"));
        s.on("questionnaire/front/question/questionMarkReaded", c -> mark(s, c, "reads"));
        s.on("message/front/notice/notifyAllReaded", c -> {
            for (JsonElement e : inbox(s, c, "0")) {
                add(notice(s, str(e.getAsJsonObject(), "notifyID")), "reads", c.user());
            }
            return null;
        });
        s.on("message/front/notice/deleteNofity", c -> delete(s, c));
        s.on("message/front/notice/recallNotify", c -> {
            JsonObject n = sender(c, notice(s, c.param("notifyID")));
            if ("1".equals(str(n, "recallStatus"))) {
                throw new StubServer.Failure("20001", "通知已撤回");
            }
            n.addProperty("recallStatus", "1");
            return null;
        });
        s.on("message/front/notice/notifyScopeList", c -> {
            JsonArray scopes = new JsonArray();
            for (JsonElement e : s.list("noticeScopes")) {
                JsonObject scope = e.getAsJsonObject();
                if (str(scope, "schoolID").equals(str(c.user().getAsJsonObject("school"), "schoolID"))) {
                    JsonObject item = new JsonObject();
                    item.add("scopeID", scope.get("scopeID"));
                    item.add("scopeName", scope.get("scopeName"));
                    item.addProperty("memberCount", scope.getAsJsonArray("members").size());
                    scopes.add(item);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("scopeList", scopes);
            return answer;
        });
        s.on("message/front/notice/sendNotify", c -> {
            JsonObject n = new JsonObject();
            n.addProperty("notifyID", "N" + System.nanoTime());
            n.addProperty("notifyType", "0");
            n.addProperty("level", "2");
            n.addProperty("notifyUserID", str(c.user(), "userID"));
            n.addProperty("notifyUserName", str(c.user(), "userName"));
            n.addProperty("notifyUserPosition", str(c.user(), "userPosition"));
            write(s, c, n);
            s.list("notices").add(n);
            return null;
        });
        s.on("message/front/notice/editNotify", c -> {
            JsonObject n = sender(c, notice(s, c.param("notifyID")));
            if (!"1".equals(str(n, "recallStatus")) && !"2".equals(str(n, "auditStatus"))) {
                throw new StubServer.Failure("20001", "只能修改已撤回或退回的通知");
            }
            write(s, c, n);
            return null;
        });
        s.on("message/front/notify/auditNotify", c -> audit(s, c));
        s.on("questionnaire/front/question/auditNotify", c -> audit(s, c));
        s.on("message/front/notice/notifyReceipt", c -> receipts(s, c, "receiptList"));
        s.on("questionnaire/front/question/questionnairesFeedback", c -> receipts(s, c, "feedbackList"));
        s.on("message/front/notice/sendNotifyRemind", c -> remind(s, c));
        s.on("questionnaire/front/question/sendQueRemind", c -> remind(s, c));

        // ---- system messages ----
        s.on("message/front/notify/systemNotifyList", c -> {
            if ("2".equals(c.param("source"))) {   // the manager API's approval lists
                return Approvals.list(s, c);
            }
            JsonArray list = new JsonArray();
            for (JsonObject m : mine(s, c, "systemNotices")) {
                String type = str(m, "systemNotiftyType");
                boolean approval = type.equals("5") || type.equals("9") || type.equals("10");
                String state = approval ? Approvals.state(s, m) : "";
                // type 4: the approvals still undecided
                if (!"4".equals(c.param("type")) || "0".equals(state)) {
                    JsonObject copy = m.deepCopy();
                    JsonObject ext = copy.getAsJsonObject("extInfor");
                    if (approval) {   // an approval answers its current state
                        ext.addProperty("auditStatus", state);
                    }
                    JsonObject notice = ext == null ? null : find(s, str(ext, "notifyID"));
                    if (notice != null) {   // a notice's or questionnaire's message (others name other things)
                        ext.addProperty("notifyDetailUrl", detailUrl(s, notice));
                    }
                    list.add(copy);
                }
            }
            return page(c, newestFirst(list, "notifyTime"));
        });
        s.on("message/front/notify/readAllSystemNotifyList", c -> {
            for (JsonObject m : mine(s, c, "systemNotices")) {
                m.addProperty("read", true);
            }
            return null;
        });
        s.on("message/front/notify/deleteSystemNotify", c -> remove(s, c, "systemNotices", "systemNotifyID"));

        // ---- activity messages and the activity fee ----
        s.on("activity/front/activity/selectActivityNoticeList", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject a : mine(s, c, "activityNotices")) {
                JsonObject copy = a.deepCopy();
                copy.addProperty("detailUrl", activityPage(s, a));
                list.add(copy);
            }
            return page(c, list);
        });
        s.on("activity/front/activity/readActivityNotice", c -> {
            for (JsonObject a : mine(s, c, "activityNotices")) {
                a.addProperty("read", true);
            }
            return null;
        });
        s.on("activity/front/activity/deleteActivityNotice", c -> remove(s, c, "activityNotices", "id"));
        s.on("user/front/parent/payPasswordStatus", c -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("payPasswordStatus", c.user().has("payPassword") ? "1" : "0");
            return answer;
        });
        s.on("activity/front/activity/placeOrder", c -> {
            return Orders.weChatPrepay(str(order(s, c, c.param("auditId")), "id"));
        });
        s.on("activity/front/activity/cmbPay", c -> {
            JsonObject order = order(s, c, c.param("orderId"));
            JsonObject answer = new JsonObject();
            answer.addProperty("payHtml", "<html><body><h3>招商银行一网通支付</h3><p>订单 " + str(order, "id") + "，金额 "
                    + str(order, "chargeAmount") + " 元</p><p>支付服务不可用，订单未支付</p></body></html>");
            return answer;
        });
        s.on("activity/front/activity/bankPayOrder", c -> {
            order(s, c, c.param("orderId"));
            throw new StubServer.Failure("20001", "银行卡支付服务不可用，订单未支付");
        });
        s.on("activity/front/activity/orderPayUpdate", c -> {
            if (!"1".equals(str(order(s, c, c.param("orderId")), "payStatus"))) {
                throw new StubServer.Failure("20001", "订单未支付");
            }
            return null;
        });
    }

    // ---- notices ----

    /** The user's inbox of the given kind (0 notices, 1 questionnaires), newest first. */
    static JsonArray inbox(StubServer s, StubServer.Call c, String kind) throws StubServer.Failure {
        String user = str(c.user(), "userID");
        JsonArray list = new JsonArray();
        for (JsonElement e : s.list("notices")) {
            JsonObject n = e.getAsJsonObject();
            if (kind.equals(str(n, "notifyType")) && sent(n) && member(n, user) && !has(n, "inboxDeleted", user)) {
                list.add(view(s, n, user));
            }
        }
        return newestFirst(list);
    }

    static JsonArray outbox(StubServer s, StubServer.Call c) throws StubServer.Failure {
        String user = str(c.user(), "userID");
        JsonArray list = new JsonArray();
        for (JsonElement e : s.list("notices")) {
            JsonObject n = e.getAsJsonObject();
            if (user.equals(str(n, "notifyUserID")) && !(n.has("outboxDeleted") && n.get("outboxDeleted").getAsBoolean())) {
                list.add(view(s, n, user));
            }
        }
        return newestFirst(list);
    }

    /** Audited, not recalled, and its send time (if timed) has come. */
    static boolean sent(JsonObject n) {
        return "1".equals(str(n, "auditStatus")) && !"1".equals(str(n, "recallStatus"))
                && (!"1".equals(str(n, "timingStatus")) || str(n, "timingNotifyTime").compareTo(now()) <= 0);
    }

    /** A notice as the app reads it, for one user. */
    static JsonObject view(StubServer s, JsonObject n, String user) {
        JsonObject v = new JsonObject();
        for (String key : new String[]{"notifyID", "notifyType", "level", "notifyTitle", "notifyContent", "notifyUserName",
                "notifyUserPosition", "sendSubmitTime", "timingStatus", "timingNotifyTime", "auditStatus", "auditAdvice",
                "auditSubmitTime", "auditUserName", "auditUserPosition", "recallStatus", "expire"}) {
            if (n.has(key)) {
                v.add(key, n.get(key));
            }
        }
        v.addProperty("pushTime", str(n, "sendSubmitTime"));
        v.addProperty("sendStatus", sent(n) ? "1" : "0");
        v.addProperty("notifyStatus", has(n, "reads", user) ? "1" : "0");
        v.addProperty("notifyWriteStatus", has(n, "writes", user) ? "1" : "0");
        Map<String, Boolean> scopes = new LinkedHashMap<>();
        for (JsonElement r : n.getAsJsonArray("receivers")) {
            scopes.put(str(r.getAsJsonObject(), "scopeName"), true);
        }
        v.addProperty("receiverName", String.join("、", scopes.keySet()));
        v.addProperty("notifyDetailUrl", detailUrl(s, n));
        return v;
    }

    /** The notice's H5 page: title, content, pictures and attachments (opened through the app). */
    private static String detailUrl(StubServer s, JsonObject n) {
        if (n == null) {
            return "";
        }
        StringBuilder html = new StringBuilder("<html><body><h3>").append(str(n, "notifyTitle")).append("</h3><p>")
                .append(str(n, "notifyUserName")).append(" ").append(str(n, "sendSubmitTime")).append("</p><p>")
                .append(str(n, "notifyContent")).append("</p>");
        for (JsonElement img : n.has("imgList") ? n.getAsJsonArray("imgList") : new JsonArray()) {
            html.append("<img src=\"").append(img.getAsString()).append("\" onclick=\"android.previewImage(this.src)\"/>");
        }
        for (JsonElement f : n.has("fileList") ? n.getAsJsonArray("fileList") : new JsonArray()) {
            String url = file(s, "h5/files/" + str(n, "notifyID") + "/" + str(f.getAsJsonObject(), "fileName"),
                    str(f.getAsJsonObject(), "fileContent"));
            html.append("<p><a href=\"#\" onclick=\"android.RequestJsDownloadFile('").append(url).append("')\">")
                    .append(str(f.getAsJsonObject(), "fileName")).append("</a></p>");
        }
        Questionnaires.form(s, n, html);
        return file(s, "h5/notice/" + str(n, "notifyID") + ".html", html.append("</body></html>").toString());
    }

    static String file(StubServer s, String key, String content) {
        s.files.put(key, content.getBytes(StandardCharsets.UTF_8));
        return s.url() + "files/" + key;
    }

    /** Marks the listed notices read for the user (notifyList: a JSON array or its text). */
    private static JsonElement mark(StubServer s, StubServer.Call c, String field) throws StubServer.Failure {
        for (JsonElement e : array(c, "notifyList")) {
            add(notice(s, str(e.getAsJsonObject(), "notifyID")), field, c.user());
        }
        return null;
    }

    /** Deletes the listed notices from the outbox (deleteNotifyType 1) or the user's inbox. */
    static JsonElement delete(StubServer s, StubServer.Call c) throws StubServer.Failure {
        for (JsonElement e : array(c, "notifyList")) {
            JsonObject n = notice(s, str(e.getAsJsonObject(), "notifyID"));
            if ("1".equals(c.param("deleteNotifyType"))) {
                sender(c, n).addProperty("outboxDeleted", true);
            } else {
                add(n, "inboxDeleted", c.user());
            }
        }
        return null;
    }

    /** Sets a notice's content, receivers, pictures and timing from the request, and submits it. */
    private static void write(StubServer s, StubServer.Call c, JsonObject n) throws StubServer.Failure {
        String title = c.param("notifyTitle").trim();
        JsonArray receivers = new JsonArray();
        for (JsonElement id : array(c, "scopeIDs")) {
            for (JsonElement e : s.list("noticeScopes")) {
                JsonObject scope = e.getAsJsonObject();
                if (str(scope, "scopeID").equals(id.getAsString())) {
                    for (JsonElement m : scope.getAsJsonArray("members")) {
                        JsonObject r = m.getAsJsonObject().deepCopy();
                        r.add("scopeName", scope.get("scopeName"));
                        receivers.add(r);
                    }
                }
            }
        }
        if (title.isEmpty() || receivers.size() == 0) {
            throw new StubServer.Failure("20001", title.isEmpty() ? "请输入通知标题" : "请选择通知对象");
        }
        boolean timed = "1".equals(c.param("timingStatus"));
        n.addProperty("notifyTitle", title);
        n.addProperty("notifyContent", c.param("notifyContent"));
        n.add("receivers", receivers);
        n.add("imgList", array(c, "imgList"));
        n.addProperty("timingStatus", timed ? "1" : "0");
        n.addProperty("timingNotifyTime", timed ? c.param("timingNotifyTime") : "");
        n.addProperty("sendSubmitTime", now());
        n.addProperty("recallStatus", "0");
        // An account with the push right sends without audit; any other waits for an auditor.
        n.addProperty("auditStatus", "1".equals(str(c.user(), "pushNotifyAuthority")) ? "1" : "0");
        n.add("reads", new JsonArray());
    }

    /** Approves (1) or returns (2) a notice waiting for audit; returning needs an opinion. */
    private static JsonElement audit(StubServer s, StubServer.Call c) throws StubServer.Failure {
        JsonObject n = notice(s, c.param("notifyID"));
        JsonObject user = c.user();
        String status = c.param("auditStatus");
        if (!"0".equals(str(n, "auditStatus")) || "1".equals(str(n, "recallStatus"))) {
            throw new StubServer.Failure("20001", "该通知不在待审核状态");
        }
        if (str(user, "userID").equals(str(n, "notifyUserID"))) {
            throw new StubServer.Failure("20001", "不能审核自己提交的通知");
        }
        if (!"1".equals(status) && !"2".equals(status) || "2".equals(status) && c.param("auditAdvice").isEmpty()) {
            throw new StubServer.Failure("20001", "请填写退回意见");
        }
        n.addProperty("auditStatus", status);
        n.addProperty("auditAdvice", c.param("auditAdvice"));
        n.addProperty("auditUserName", str(user, "userName"));
        n.addProperty("auditUserPosition", str(user, "userPosition"));
        n.addProperty("auditSubmitTime", now());
        return null;
    }

    /** Who received a notice, by scope, with their read and filled-in states (sender, or follower). */
    private static JsonElement receipts(StubServer s, StubServer.Call c, String listName) throws StubServer.Failure {
        JsonObject n = senderOrFollower(c, notice(s, c.param("notifyID")));
        Map<String, JsonArray> byScope = new LinkedHashMap<>();
        for (JsonElement e : n.getAsJsonArray("receivers")) {
            JsonObject r = e.getAsJsonObject();
            JsonObject receipt = new JsonObject();
            for (String key : new String[]{"userName", "uRole", "userSex", "headAddress"}) {
                receipt.addProperty(key, str(r, key));
            }
            receipt.addProperty("notifyStatus", has(n, "reads", str(r, "userID")) ? "1" : "0");
            receipt.addProperty("notifyWriteStatus", has(n, "writes", str(r, "userID")) ? "1" : "0");
            byScope.computeIfAbsent(str(r, "scopeName"), k -> new JsonArray()).add(receipt);
        }
        JsonArray answer = new JsonArray();
        byScope.forEach((scope, list) -> {
            JsonObject item = new JsonObject();
            item.addProperty("notifyScopeName", scope);
            item.add(listName, list);
            answer.add(item);
        });
        return answer;
    }

    /** Keeps a reminder: the notice, the channel (1 app, 2 SMS, 0 both) and whom it reaches. */
    private static JsonElement remind(StubServer s, StubServer.Call c) throws StubServer.Failure {
        JsonObject n = senderOrFollower(c, notice(s, c.param("notifyID")));
        JsonObject reminder = new JsonObject();
        reminder.add("notifyID", n.get("notifyID"));
        reminder.addProperty("channel", c.param("remark"));
        JsonArray users = new JsonArray();
        for (JsonElement u : array(c, "userList")) {
            users.add(str(u.getAsJsonObject(), "userName"));
        }
        reminder.add("users", users);
        s.list("noticeReminders").add(reminder);
        return null;
    }

    static JsonObject notice(StubServer s, String id) throws StubServer.Failure {
        JsonObject n = find(s, id);
        if (n == null) {
            throw new StubServer.Failure("20001", "通知不存在");
        }
        return n;
    }

    private static JsonObject find(StubServer s, String id) {
        for (JsonElement e : s.list("notices")) {
            if (id.equals(str(e.getAsJsonObject(), "notifyID"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject sender(StubServer.Call c, JsonObject n) throws StubServer.Failure {
        if (!str(c.user(), "userID").equals(str(n, "notifyUserID"))) {
            throw new StubServer.Failure("20001", "不是您发出的通知");
        }
        return n;
    }

    /** The sender, or a teacher following the questionnaire up (see Questionnaires). */
    private static JsonObject senderOrFollower(StubServer.Call c, JsonObject n) throws StubServer.Failure {
        return has(n, "followers", str(c.user(), "userID")) ? n : sender(c, n);
    }

    static boolean member(JsonObject n, String user) {
        for (JsonElement r : n.getAsJsonArray("receivers")) {
            if (user.equals(str(r.getAsJsonObject(), "userID"))) {
                return true;
            }
        }
        return false;
    }

    static boolean has(JsonObject n, String field, String user) {
        return n.has(field) && n.getAsJsonArray(field).contains(new JsonPrimitive(user));
    }

    static void add(JsonObject n, String field, JsonObject user) {
        if (!n.has(field)) {
            n.add(field, new JsonArray());
        }
        if (!has(n, field, str(user, "userID"))) {
            n.getAsJsonArray(field).add(str(user, "userID"));
        }
    }

    // ---- system and activity messages ----

    static Iterable<JsonObject> mine(StubServer s, StubServer.Call c, String key) throws StubServer.Failure {
        String user = str(c.user(), "userID");
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement e : s.list(key)) {
            if (user.equals(str(e.getAsJsonObject(), "userID"))) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** Deletes the user's entries whose idField is in the request's idList. */
    private static JsonElement remove(StubServer s, StubServer.Call c, String key, String idField) throws StubServer.Failure {
        JsonArray ids = array(c, "idList");
        String user = str(c.user(), "userID");
        s.list(key).asList().removeIf(e -> user.equals(str(e.getAsJsonObject(), "userID"))
                && ids.contains(new JsonPrimitive(str(e.getAsJsonObject(), idField))));
        return null;
    }

    /** An activity's H5 page; signing up offers its fee (showPaymentView) through the app. */
    private static String activityPage(StubServer s, JsonObject a) {
        StringBuilder html = new StringBuilder("<html><body><h3>").append(str(a, "title")).append("</h3><p>")
                .append(str(a, "activityTime")).append(" ").append(str(a, "activityPlace")).append("</p>");
        for (JsonElement e : s.list("activityOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "activityId").equals(str(a, "activityId")) && str(o, "userID").equals(str(a, "userID"))) {
                JsonObject pay = new JsonObject();
                for (String key : new String[]{"id", "chargeAmount", "title"}) {
                    pay.add(key, o.get(key));
                }
                html.append("<button onclick='android.showPaymentView(").append(new JsonPrimitive(pay.toString()))
                        .append(")'>缴纳报名费 ").append(str(o, "chargeAmount")).append(" 元</button>");
            }
        }
        return file(s, "h5/activity/" + str(a, "id") + ".html", html.append("</body></html>").toString());
    }

    private static JsonObject order(StubServer s, StubServer.Call c, String id) throws StubServer.Failure {
        String user = str(c.user(), "userID");
        for (JsonElement e : s.list("activityOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (id.equals(str(o, "id")) && user.equals(str(o, "userID"))) {
                return o;
            }
        }
        throw new StubServer.Failure("20001", "订单不存在");
    }

    // ---- helpers ----

    /** A request field holding a JSON array, or its JSON text (empty when absent). */
    static JsonArray array(StubServer.Call c, String name) {
        JsonElement e = c.json().get(name);
        if (e != null && e.isJsonArray()) {
            return e.getAsJsonArray();
        }
        try {
            JsonElement parsed = JsonParser.parseString(c.param(name));
            return parsed.isJsonArray() ? parsed.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException ex) {
            return new JsonArray();
        }
    }

    /** The page pageIndex (or pageNum, from 1) of pageSize items. */
    static JsonArray page(StubServer.Call c, JsonArray list) {
        int index = Math.max(1, parse(c.param("pageIndex").isEmpty() ? c.param("pageNum") : c.param("pageIndex"), 1));
        int size = Math.max(1, parse(c.param("pageSize"), 10));
        JsonArray page = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(list.size(), index * size); i++) {
            page.add(list.get(i));
        }
        return page;
    }

    static JsonArray newestFirst(JsonArray list) {
        return newestFirst(list, "pushTime");
    }

    /** The list sorted by its items' time field, newest first. */
    static JsonArray newestFirst(JsonArray list, String key) {
        java.util.List<JsonElement> sorted = new java.util.ArrayList<>(list.asList());
        sorted.sort((a, b) -> str(b.getAsJsonObject(), key).compareTo(str(a.getAsJsonObject(), key)));
        JsonArray answer = new JsonArray();
        sorted.forEach(answer::add);
        return answer;
    }

    private static int parse(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }
}
