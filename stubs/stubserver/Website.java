// Part of the stand-in for the app's HTTP server: the school's website sections, campus news and
// health courses ("articles", newsType "0" website, "1" campus news, "22" health course; status
// "1" published, "0" a draft), each shown with the user's like and collection (Growth's "likes",
// Moments' "collections"), the link schemes an article page may open, and the H5 pages: each
// article's page and the draft editor, served at html/ as UrlParams addresses them.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import static stubserver.StubServer.str;

class Website {
    /** The draft editor: pictures the app uploads join the article; save keeps a draft, publish publishes it. */
    private static final String EDITOR = "<html><body><h3>编辑文章</h3>"
            + "<input id=\"title\"/><textarea id=\"content\"></textarea><div id=\"images\"></div><script>"
            + "var q=new URLSearchParams(location.search),images=[];"
            + "function uploadfiles(keys,urls){urls.split(',').forEach(function(u){if(u){images.push(u);"
            + "document.getElementById('images').innerHTML+='<img src=\"'+u+'\"/>';}});}"
            + "function uploadVideofiles(keys,urls){uploadfiles(keys,urls);}"
            + "function send(status){var x=new XMLHttpRequest();x.open('POST','../../article/front/h5/saveArticle');"
            + "x.setRequestHeader('token',q.get('token'));x.onload=function(){android.SubmitDataSuccess(status=='1'?'2':'1');};"
            + "x.send(JSON.stringify({newsID:q.get('newsID'),status:status,newsTitle:document.getElementById('title').value,"
            + "newsDetailContent:document.getElementById('content').value,newsImgList:images}));}"
            + "function saveContent(){send('0');}function saveSchoolArticleFun(){send('1');}"
            + "</script></body></html>";

    static void register(StubServer server) {
        server.files.put("html/article/edit.html", EDITOR.getBytes(StandardCharsets.UTF_8));
        server.on("article/front/selectColumnList", call -> ofSchool(server, call, "websiteSections"));
        server.on("article/front/course/selectColumnList", call -> ofSchool(server, call, "courseColumns"));
        server.on("article/front/selectArticleList", call -> articles(server, call, "1", a ->
                str(a, "newsType").equals(call.param("type"))
                        && (call.param("sectionID").matches("0?") || str(a, "sectionID").equals(call.param("sectionID")))));
        server.on("article/front/course/getSchoolCourseList", call -> articles(server, call, "1", a ->
                str(a, "newsType").equals("22") && str(a, "courseColumnId").equals(call.param("courseColumnId"))));
        server.on("article/front/homeArticleList", call -> articles(server, call, "1", a -> str(a, "newsType").matches("[01]")));
        server.on("article/front/selectSchoolArticleEditedList", call -> drafts(server, call, "1"));
        server.on("article/front/course/selectSchoolCourseEditedList", call -> drafts(server, call, "22"));
        server.on("article/front/h5/saveArticle", call -> {
            JsonObject article = mine(server, call, call.param("newsID"));
            call.json().entrySet().forEach(e -> article.add(e.getKey(), e.getValue()));
            return null;
        });
        server.on("system/front/dict/getCustomizeSchema", call -> server.list("customizeSchemas"));
    }

    /** The stored entries under key of the logged-in user's school. */
    private static JsonArray ofSchool(StubServer server, StubServer.Call call, String key) throws StubServer.Failure {
        String school = school(call);
        JsonArray answer = new JsonArray();
        filter(server, key, o -> school.equals(str(o, "schoolID"))).forEach(answer::add);
        return answer;
    }

    /** One page of the school's articles of a status that pass test: pinned first, then newest first. */
    private static JsonArray articles(StubServer server, StubServer.Call call, String status, Predicate<JsonObject> test)
            throws StubServer.Failure {
        String school = school(call);
        List<JsonObject> found = filter(server, "articles",
                a -> test.test(a) && status.equals(str(a, "status")) && school.equals(str(a, "schoolID")));
        found.sort(Comparator.comparing((JsonObject a) -> str(a, "topStatus")).thenComparing(a -> str(a, "time")).reversed());
        int size = call.param("pageSize").isEmpty() ? 10 : Integer.parseInt(call.param("pageSize"));
        int from = (Integer.parseInt(call.param("pageIndex").isEmpty() ? "1" : call.param("pageIndex")) - 1) * size;
        JsonArray answer = new JsonArray();
        for (int i = from; i < Math.min(found.size(), from + size); i++) {
            answer.add(shown(server, call.user(), found.get(i)));
        }
        return answer;
    }

    /** The user's own drafts of a newsType in the school asked for. */
    private static JsonArray drafts(StubServer server, StubServer.Call call, String newsType) throws StubServer.Failure {
        String me = str(call.user(), "userID");
        return articles(server, call, "0", a -> newsType.equals(str(a, "newsType"))
                && me.equals(str(a, "publishUserID")) && call.param("schoolID").equals(str(a, "schoolID")));
    }

    /** An article as the user sees it: like and collect state and count, its page and its editor (Moments shows forwarded ones so). */
    static JsonObject shown(StubServer server, JsonObject user, JsonObject article) {
        JsonObject shown = article.deepCopy();
        String id = str(article, "newsID");
        List<JsonObject> likes = by(server, "likes", id);
        shown.addProperty("favourNum", String.valueOf(likes.size()));
        shown.addProperty("favourStatus", mark(likes, user));
        shown.addProperty("collectionStatus", mark(by(server, "collections", id), user));
        StringBuilder page = new StringBuilder("<html><body><h3>").append(str(article, "newsTitle")).append("</h3><p>")
                .append(str(article, "publishUserName")).append(" ").append(str(article, "time")).append("</p><p>")
                .append(str(article, "newsDetailContent")).append("</p>");
        for (JsonElement img : article.has("newsImgList") ? article.getAsJsonArray("newsImgList") : new JsonArray()) {
            page.append("<img src=\"").append(img.getAsString()).append("\" onclick=\"android.previewImage(this.src)\"/>");
        }
        server.files.put("html/article/" + id + ".html", page.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
        shown.addProperty("newsDetailUrl", "article/" + id + ".html?newsID=" + id);
        shown.addProperty("22".equals(str(article, "newsType")) ? "healthCourseDetailEditUrl" : "schoolArticleEditUrl",
                "article/edit.html?newsID=" + id);
        return shown;
    }

    /** The user's own article of that id (20001 otherwise). */
    private static JsonObject mine(StubServer server, StubServer.Call call, String id) throws StubServer.Failure {
        String me = str(call.user(), "userID");
        for (JsonObject a : filter(server, "articles", a -> id.equals(str(a, "newsID")) && me.equals(str(a, "publishUserID")))) {
            return a;
        }
        throw new StubServer.Failure("20001", "文章不存在");
    }

    private static String mark(List<JsonObject> marks, JsonObject user) {
        return marks.stream().anyMatch(m -> str(user, "userID").equals(str(m.getAsJsonObject("user"), "userID"))) ? "1" : "0";
    }

    private static List<JsonObject> by(StubServer server, String key, String newsID) {
        return filter(server, key, o -> newsID.equals(str(o, "newsID")));
    }

    private static String school(StubServer.Call call) throws StubServer.Failure {
        JsonObject user = call.user();
        return user.has("school") ? str(user.getAsJsonObject("school"), "schoolID") : "";
    }

    private static List<JsonObject> filter(StubServer server, String key, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : server.list(key)) {
            if (test.test(e.getAsJsonObject())) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }
}
