// Part of the stand-in for the app's HTTP server: questionnaires. A questionnaire is a notice of
// type "1" (Notices serves their inbox, read marks, receivers, reminders and audit); the ones
// seeded in questionnaires.json join that list. Here: the questionnaires one launched and deleting
// them, the ones a class's teacher follows up and unfollowing, and the questionnaire's page (H5):
// its questions, whose answers the page sends to submitAnswer, and its statistics.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import static stubserver.StubServer.str;

class Questionnaires {

    static void register(StubServer s) {
        s.list("notices").addAll(s.list("questionnaires"));
        s.on("questionnaire/front/question/outboxQuestionList", c -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : Notices.outbox(s, c)) {
                JsonObject v = e.getAsJsonObject();
                if ("1".equals(str(v, "notifyType"))) {
                    v.addProperty("notifyDetailStatisticsUrl", statistics(s, Notices.notice(s, str(v, "notifyID"))));
                    list.add(v);
                }
            }
            return Notices.page(c, list);
        });
        s.on("questionnaire/front/question/deleteQuestion", c -> Notices.delete(s, c));
        s.on("questionnaire/front/question/followQuestionList", c -> {
            String user = str(c.user(), "userID");
            JsonArray list = new JsonArray();
            for (JsonElement e : s.list("notices")) {
                JsonObject n = e.getAsJsonObject();
                if (Notices.sent(n) && Notices.has(n, "followers", user)) {
                    list.add(Notices.view(s, n, user));
                }
            }
            return Notices.page(c, Notices.newestFirst(list));
        });
        s.on("questionnaire/front/question/followQuestionCancel", c -> {
            JsonPrimitive user = new JsonPrimitive(str(c.user(), "userID"));
            for (JsonElement id : Notices.array(c, "idList")) {
                JsonObject n = Notices.notice(s, id.getAsString());
                if (n.has("followers")) {
                    n.getAsJsonArray("followers").remove(user);
                }
            }
            return null;
        });
        // Sent by the questionnaire's page (see form): the answers, an option's index per question.
        s.on("questionnaire/front/question/submitAnswer", c -> {
            JsonObject n = Notices.notice(s, c.param("notifyID"));
            String user = str(c.user(), "userID");
            if (!Notices.sent(n) || !Notices.member(n, user)) {
                throw new StubServer.Failure("20001", "您不在该问卷的接收范围内");
            }
            if ("1".equals(str(n, "expire"))) {
                throw new StubServer.Failure("20001", "问卷已过期");
            }
            if (Notices.has(n, "writes", user)) {
                throw new StubServer.Failure("20001", "您已填写过该问卷");
            }
            JsonArray answers = Notices.array(c, "answers");
            JsonArray questions = n.getAsJsonArray("questions");
            for (int i = 0; i < questions.size(); i++) {
                int options = questions.get(i).getAsJsonObject().getAsJsonArray("options").size();
                if (i >= answers.size() || answers.get(i).getAsInt() < 0 || answers.get(i).getAsInt() >= options) {
                    throw new StubServer.Failure("20001", "请回答第" + (i + 1) + "题");
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("userID", user);
            answer.add("answers", answers);
            if (!n.has("answerList")) {
                n.add("answerList", new JsonArray());
            }
            n.getAsJsonArray("answerList").add(answer);
            Notices.add(n, "reads", c.user());
            Notices.add(n, "writes", c.user());
            return null;
        });
    }

    /**
     * The questions of a questionnaire's page, and its SubmitJSData(userID, uRole), which the app
     * calls on "提交": it sends the picked options with the page's token, then reports back through
     * the app's "android" interface.
     */
    static void form(StubServer s, JsonObject n, StringBuilder html) {
        if (!n.has("questions")) {
            return;
        }
        JsonArray questions = n.getAsJsonArray("questions");
        for (int i = 0; i < questions.size(); i++) {
            JsonObject q = questions.get(i).getAsJsonObject();
            html.append("<p>").append(i + 1).append(". ").append(str(q, "title")).append("</p>");
            JsonArray options = q.getAsJsonArray("options");
            for (int k = 0; k < options.size(); k++) {
                html.append("<label><input type=\"radio\" name=\"q").append(i).append("\" value=\"").append(k).append("\"/>")
                        .append(options.get(k).getAsString()).append("</label> ");
            }
        }
        html.append("<script>function SubmitJSData(userID, uRole) { var answers = [];")
                .append(" for (var i = 0; i < ").append(questions.size()).append("; i++) {")
                .append(" var picked = document.querySelector('input[name=\"q' + i + '\"]:checked');")
                .append(" if (!picked) { android.ShowJSMessage('请回答第' + (i + 1) + '题'); return; }")
                .append(" answers.push(parseInt(picked.value)); }")
                .append(" var x = new XMLHttpRequest(); x.open('POST', '").append(s.url()).append("questionnaire/front/question/submitAnswer');")
                .append(" x.setRequestHeader('Content-Type', 'application/json');")
                .append(" x.setRequestHeader('token', new URLSearchParams(location.search).get('token'));")
                .append(" x.onload = function () { var r = JSON.parse(x.responseText);")
                .append(" if (r.code == '0') { android.SubmitDataSuccess('1'); } else { android.ShowJSMessage(r.desc); } };")
                .append(" x.send(JSON.stringify({notifyID: '").append(str(n, "notifyID")).append("', answers: answers})); }</script>");
    }

    /** The launcher's statistics page: how many filled it in, and each option's count. */
    private static String statistics(StubServer s, JsonObject n) {
        JsonArray answers = n.has("answerList") ? n.getAsJsonArray("answerList") : new JsonArray();
        StringBuilder html = new StringBuilder("<html><body><h3>").append(str(n, "notifyTitle")).append("</h3><p>已填写 ")
                .append(n.has("writes") ? n.getAsJsonArray("writes").size() : 0).append(" / 共 ")
                .append(n.getAsJsonArray("receivers").size()).append(" 人</p>");
        JsonArray questions = n.has("questions") ? n.getAsJsonArray("questions") : new JsonArray();
        for (int i = 0; i < questions.size(); i++) {
            JsonObject q = questions.get(i).getAsJsonObject();
            html.append("<p>").append(i + 1).append(". ").append(str(q, "title")).append("</p>");
            JsonArray options = q.getAsJsonArray("options");
            for (int k = 0; k < options.size(); k++) {
                int count = 0;
                for (JsonElement a : answers) {
                    count += a.getAsJsonObject().getAsJsonArray("answers").get(i).getAsInt() == k ? 1 : 0;
                }
                html.append("<p>").append(options.get(k).getAsString()).append("：").append(count).append("</p>");
            }
        }
        return Notices.file(s, "h5/question/" + str(n, "notifyID") + "-statistics.html", html.append("</body></html>").toString());
    }
}
