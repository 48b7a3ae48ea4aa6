// Part of the stand-in for the app's HTTP server: growth records. A class's children, each child's
// records (message moments, observation records, IB records, height and weight), their likes and
// comments, album, reports, face photo, honours and dossiers, all kept in the store seeded by
// growth.json. Each report's page (html/<grouthDetailUrl>), a child's growth trend page (its
// height and weight records) and each ad's pictures and page are served as files.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

class Growth {
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    static void register(StubServer s) {
        for (JsonElement e : s.list("growthReports")) {
            JsonObject report = e.getAsJsonObject();
            Notices.file(s, "html/" + StubServer.str(report, "grouthDetailUrl"), "<html><body><h3>" + StubServer.str(report, "reportName")
                    + "</h3><p>" + StubServer.str(report, "typeName") + "</p></body></html>");
        }
        for (JsonElement e : s.list("ads")) {   // each ad's pictures and page, served as files
            JsonObject ad = e.getAsJsonObject();
            JsonArray pictures = new JsonArray();
            for (JsonElement picture : ad.getAsJsonArray("picUrlList")) {
                s.files.put(picture.getAsString(), Habit.picture());
                pictures.add(url(s, picture.getAsString()));
            }
            ad.add("picUrlList", pictures);
            if (ad.has("linkUrl")) {
                ad.addProperty("linkUrl", Notices.file(s, StubServer.str(ad, "linkUrl"),
                        "<html><body><h3>" + StubServer.str(ad, "title") + "</h3></body></html>"));
            }
        }
        s.on("user/front/student/teacherGetClassChildList", c -> where(s, c, "growthChildren", "classID", c.param("classID")));
        s.on("system/front/common/getGrowthProfileUrlForTeacher", c -> auth(c, s.list("growthThemes").deepCopy()));
        s.on("system/front/common/getGrowTrendUrl", c -> {
            auth(c, null);
            StringBuilder page = new StringBuilder("<html><body><h3>成长趋势</h3><table><tr><th>日期</th><th>身高(cm)</th><th>体重(kg)</th></tr>");
            for (JsonObject r : filter(s, "growthRecords", body(c.param("childId")))) {
                page.append("<tr><td>").append(StubServer.str(r, "recordDate")).append("</td><td>").append(StubServer.str(r, "bodyHeight"))
                        .append("</td><td>").append(StubServer.str(r, "bodyWeight")).append("</td></tr>");
            }
            return new JsonPrimitive(Notices.file(s, "growTrend/" + c.param("childId"), page.append("</table></body></html>").toString()));
        });
        s.on("user/front/common/grouthRecordHomeInforList", c -> records(s, c, r -> !"5".equals(StubServer.str(r, "newsType"))));
        s.on("user/front/common/grouthRecordInforList", c -> records(s, c, r -> {
            String type = c.param("searchType").isEmpty() ? "1" : c.param("searchType");
            String time = StubServer.str(r, "grouthTime");
            return type.equals(StubServer.str(r, "newsType"))
                    && StubServer.str(r, "recordLabels").contains(c.param("ib"))
                    && (c.param("startTime").isEmpty() || time.compareTo(c.param("startTime")) >= 0)
                    && (c.param("endTime").isEmpty() || time.substring(0, 10).compareTo(c.param("endTime")) <= 0);
        }));
        s.on("user/front/common/observeRecordList", c -> records(s, c, r -> "8".equals(StubServer.str(r, "newsType"))));
        s.on("comment/front/upvote/like", c -> like(s, c, true));
        s.on("comment/front/upvote/cancelLike", c -> like(s, c, false));
        s.on("comment/front/common/addComment", c -> comment(s, c));
        s.on("activity/front/ad/selectAdList", c -> where(s, c, "ads", "adPosition", c.param("adPosition")));
        s.on("activity/front/ad/addClickAd", c -> {
            for (JsonObject ad : find(s, "ads", "adInfoId", c.param("adInfoId"))) {
                ad.addProperty("clickCount", ad.has("clickCount") ? ad.get("clickCount").getAsInt() + 1 : 1);
            }
            return auth(c, null);
        });
        s.on("school/front/school/getStudentReportList", c -> page(c, filter(s, "growthReports",
                r -> c.param("childID").equals(StubServer.str(r, "childID")) && c.param("typeCode").equals(StubServer.str(r, "typeCode")))));
        s.on("school/front/school/getTagIbList", c -> auth(c, s.list("growthIbTags").deepCopy()));
        s.on("user/front/common/selectIbTitleHistory", c -> titles(s, c, true));
        s.on("user/front/common/selectTitleHistory", c -> titles(s, c, false));
        s.on("user/front/common/addGrowthIbRecord", c -> {
            for (JsonElement child : c.json().getAsJsonArray("childIdList")) {
                save(s, c, new JsonObject(), child.getAsString(), "21");
            }
            return null;
        });
        s.on("user/front/common/grouthCreateContentInfor", c -> {
            save(s, c, new JsonObject(), c.param("childID"), c.param("grouthType"));
            return null;
        });
        s.on("user/front/common/grouthUpdateContentInfor", c -> {
            JsonObject r = record(s, c.param("grouthID"));
            save(s, c, r, StubServer.str(r, "childID"), StubServer.str(r, "newsType"));
            return null;
        });
        s.on("user/front/common/getIbRecordForUpdate", c -> forUpdate(s, record(s, c.param("id"))));
        s.on("user/front/common/getRecordForUpdate", c -> forUpdate(s, record(s, c.param("id"))));
        s.on("user/front/common/deleteGrouthContentInfor", c -> {
            s.list("growthRecords").remove(record(s, c.param("grouthID")));
            return null;
        });
        s.on("user/front/common/grouthImageList", c -> album(s, c));
        s.on("face-recognition/front/io/getFaceInfoImgUrl", c -> {
            List<JsonObject> faces = find(s, "growthFaces", "childID", c.param("childID"));
            return auth(c, new JsonPrimitive(faces.isEmpty() ? "" : url(s, StubServer.str(faces.get(0), "imgUrl"))));
        });
        s.on("face-recognition/front/io/saveFaceInfo", c -> {
            auth(c, null);
            List<JsonObject> faces = find(s, "growthFaces", "childID", c.param("childID"));
            JsonObject face = faces.isEmpty() ? new JsonObject() : faces.get(0);
            if (faces.isEmpty()) {
                face.addProperty("childID", c.param("childID"));
                s.list("growthFaces").add(face);
            }
            face.addProperty("imgUrl", c.param("imgUrl"));
            return new JsonPrimitive(url(s, c.param("imgUrl")));
        });
        s.on("user/front/common/getHonorList", c -> where(s, c, "growthHonors", "studentId", c.param("childID")));
        s.on("user/front/common/addChildBodyInfor", c -> {
            JsonObject r = new JsonObject();
            r.addProperty("bodyHeight", c.param("height"));
            r.addProperty("bodyWeight", c.param("weight"));
            r.addProperty("recordDate", c.param("time"));
            save(s, c, r, c.param("childID"), "6");
            r.addProperty("bodyID", StubServer.str(r, "grouthID"));
            return null;
        });
        s.on("user/front/common/grouthBodyInforList", c -> page(c, filter(s, "growthRecords", body(c.param("childID")))));
        s.on("user/front/common/getHeightAndWeightData", c -> {
            JsonArray points = new JsonArray();
            for (JsonObject r : filter(s, "growthRecords", body(c.param("childID")))) {
                JsonObject p = new JsonObject();
                p.addProperty("childAge", StubServer.str(r, "recordDate"));
                p.addProperty("childHeight", Float.parseFloat(StubServer.str(r, "bodyHeight")));
                p.addProperty("childWeight", Float.parseFloat(StubServer.str(r, "bodyWeight")));
                points.add(p);
            }
            JsonObject info = new JsonObject();
            info.add("childBodyInfo", points);
            return info;
        });
        s.on("user/front/parent/grouthDossierInforList", c -> where(s, c, "growthDossiers", "childID", c.param("childID")));
        s.on("user/front/common/grouthChangeChildCoverImage", c -> {
            for (JsonObject child : find(s, "growthChildren", "childID", c.param("childID"))) {
                child.addProperty("dossierImgAddress", url(s, c.param("coverImage")));
            }
            return auth(c, null);
        });
    }

    // ---- records ----

    /** The child's records that pass the filter, newest first, with the caller's like state. */
    private static JsonElement records(StubServer s, StubServer.Call c, Predicate<JsonObject> filter) throws StubServer.Failure {
        String me = StubServer.str(c.user(), "userID");
        List<JsonObject> list = filter(s, "growthRecords", r -> c.param("childID").equals(StubServer.str(r, "childID")) && filter.test(r));
        list.sort((a, b) -> StubServer.str(b, "grouthTime").compareTo(StubServer.str(a, "grouthTime")));
        JsonArray answer = new JsonArray();
        for (JsonElement e : page(c, list)) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            String id = StubServer.str(r, "newsType").equals("6") ? StubServer.str(r, "bodyID") : StubServer.str(r, "grouthID");
            JsonArray likers = new JsonArray();
            JsonArray comments = new JsonArray();
            for (JsonObject like : find(s, "likes", "newsID", id)) {
                likers.add(like.get("user"));
            }
            for (JsonObject comment : find(s, "comments", "newsID", id)) {
                comments.add(comment);
            }
            r.add("favourUserList", likers);
            r.add("commentList", comments);
            r.addProperty("favourStatus", find(s, "likes", "newsID", id).stream()
                    .anyMatch(l -> me.equals(StubServer.str(l.getAsJsonObject("user"), "userID"))) ? "1" : "0");
            answer.add(r);
        }
        return answer;
    }

    /** Writes the app's record fields (GrowthCreateContentRequestInfo) into r and stores it when new. */
    private static void save(StubServer s, StubServer.Call c, JsonObject r, String childID, String type) throws StubServer.Failure {
        JsonObject user = c.user();
        JsonObject body = c.json();
        if (!r.has("grouthID")) {
            r.addProperty("grouthID", UUID.randomUUID().toString());
            r.addProperty("childID", childID);
            r.addProperty("newsType", type);
            r.addProperty("grouthTime", new SimpleDateFormat(TIME).format(new Date()));
            r.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            JsonObject publisher = new JsonObject();
            for (String key : new String[]{"userID", "userName", "uRole"}) {
                publisher.add(key, user.get(key));
            }
            publisher.addProperty("childRelationship", StubServer.str(user, "userPosition"));
            r.add("publishUser", publisher);
            r.add("recorder", publisher);
            for (JsonObject child : find(s, "growthChildren", "childID", childID)) {
                r.addProperty("recordAge", StubServer.str(child, "childAge"));
            }
            s.list("growthRecords").add(r);
        }
        if (body.has("subject")) {
            r.addProperty("grouthName", StubServer.str(body, "subject"));
            r.addProperty("grouthDetailContent", StubServer.str(body, "content"));
            r.addProperty("recordLabels", StubServer.str(body, "recordLabels"));
            r.addProperty("recordDate", StubServer.str(body, "recordTime"));
            r.addProperty("mediaType", StubServer.str(body, "mediaType"));
        }
        JsonArray keys = body.has("picUrlList") ? body.getAsJsonArray("picUrlList") : new JsonArray();
        JsonArray urls = new JsonArray();
        keys.forEach(k -> urls.add(url(s, k.getAsString())));
        r.add("picUrlList", keys);
        r.add("grouthImgList", urls);
        r.add("grouthSourceImgList", urls);
        r.remove("video");
        if (!StubServer.str(body, "videoUrl").isEmpty()) {
            JsonObject video = new JsonObject();
            video.addProperty("videoKey", StubServer.str(body, "videoUrl"));
            video.addProperty("videoUrl", url(s, StubServer.str(body, "videoUrl")));
            video.addProperty("videoThumbnailImageUrl", url(s, StubServer.str(body, "videoUrl")));
            r.add("video", video);
        }
    }

    /** A stored record as the edit form reads it (GrowthAddInfo). */
    private static JsonObject forUpdate(StubServer s, JsonObject r) {
        JsonObject info = new JsonObject();
        info.addProperty("childID", StubServer.str(r, "childID"));
        info.addProperty("subject", StubServer.str(r, "grouthName"));
        info.addProperty("content", StubServer.str(r, "grouthDetailContent"));
        info.addProperty("recordTime", StubServer.str(r, "recordDate"));
        info.addProperty("recordLabels", StubServer.str(r, "recordLabels"));
        JsonArray labels = new JsonArray();
        for (String label : StubServer.str(r, "recordLabels").split(",")) {
            if (!label.isEmpty()) {
                labels.add(label);
            }
        }
        info.add("recordLabelIds", labels);
        info.add("picUrlList", r.has("picUrlList") ? r.get("picUrlList") : new JsonArray());
        info.add("showPicUrlList", r.has("grouthImgList") ? r.get("grouthImgList") : new JsonArray());
        if (r.has("video")) {
            JsonObject video = r.getAsJsonObject("video");
            info.addProperty("videoUrl", StubServer.str(video, "videoKey"));
            info.addProperty("showVideoUrl", StubServer.str(video, "videoUrl"));
            info.addProperty("videoThumbnailImageUrl", StubServer.str(video, "videoThumbnailImageUrl"));
        }
        return info;
    }

    private static JsonObject record(StubServer s, String id) throws StubServer.Failure {
        List<JsonObject> found = find(s, "growthRecords", "grouthID", id);
        if (found.isEmpty()) {
            throw new StubServer.Failure("20001", "记录不存在");
        }
        return found.get(0);
    }

    private static Predicate<JsonObject> body(String childID) {
        return r -> "6".equals(StubServer.str(r, "newsType")) && childID.equals(StubServer.str(r, "childID"));
    }

    /** Themes the caller gave earlier records of this kind (IB or not), each once. */
    private static JsonElement titles(StubServer s, StubServer.Call c, boolean ib) throws StubServer.Failure {
        String me = StubServer.str(c.user(), "userID");
        Map<String, JsonObject> titles = new LinkedHashMap<>();
        for (JsonObject r : filter(s, "growthRecords", r -> me.equals(StubServer.str(r.getAsJsonObject("publishUser"), "userID"))
                && ib == "21".equals(StubServer.str(r, "newsType")) && !StubServer.str(r, "grouthName").isEmpty())) {
            JsonObject theme = new JsonObject();
            theme.addProperty("titleValue", StubServer.str(r, "grouthName"));
            theme.addProperty("newsType", StubServer.str(r, "newsType"));
            titles.put(StubServer.str(r, "grouthName"), theme);
        }
        JsonArray answer = new JsonArray();
        titles.values().forEach(answer::add);
        return answer;
    }

    // ---- likes and comments ----

    private static JsonElement like(StubServer s, StubServer.Call c, boolean on) throws StubServer.Failure {
        JsonObject user = c.user();
        String id = c.param("newsID");
        JsonArray likes = s.list("likes");
        for (JsonObject like : find(s, "likes", "newsID", id)) {
            if (StubServer.str(user, "userID").equals(StubServer.str(like.getAsJsonObject("user"), "userID"))) {
                likes.remove(like);
            }
        }
        if (on) {
            JsonObject like = new JsonObject();
            like.addProperty("newsID", id);
            like.addProperty("newsType", c.param("newsType"));
            like.add("user", who(user));
            likes.add(like);
        }
        return null;
    }

    private static JsonElement comment(StubServer s, StubServer.Call c) throws StubServer.Failure {
        JsonObject comment = new JsonObject();
        String id = UUID.randomUUID().toString();
        comment.addProperty("commentID", id);
        comment.addProperty("newsID", c.param("newsID"));
        comment.addProperty("newsType", c.param("newsType"));
        comment.addProperty("commentContent", c.param("content"));
        comment.add("commentFromUser", who(c.user()));
        if (!c.param("toUserID").isEmpty()) {
            JsonObject to = new JsonObject();
            to.addProperty("userID", c.param("toUserID"));
            to.addProperty("uRole", c.param("toURole"));
            comment.add("commentToUser", to);
        }
        s.list("comments").add(comment);
        JsonObject answer = new JsonObject();
        answer.addProperty("commentID", id);
        return answer;
    }

    private static JsonObject who(JsonObject user) {
        JsonObject who = new JsonObject();
        for (String key : new String[]{"userID", "userName", "uRole"}) {
            who.add(key, user.get(key));
        }
        return who;
    }

    // ---- album ----

    /** The child's photos and videos from its records: all, the latest upload, and by year and month. */
    private static JsonElement album(StubServer s, StubServer.Call c) throws StubServer.Failure {
        auth(c, null);
        JsonArray photos = new JsonArray();
        JsonArray videos = new JsonArray();
        Map<String, Map<String, JsonArray>> years = new LinkedHashMap<>();
        JsonArray latest = new JsonArray();
        List<JsonObject> list = filter(s, "growthRecords", r -> c.param("childID").equals(StubServer.str(r, "childID")));
        list.sort((a, b) -> StubServer.str(b, "grouthTime").compareTo(StubServer.str(a, "grouthTime")));
        for (JsonObject r : list) {
            JsonArray media = new JsonArray();
            for (JsonElement img : r.has("grouthImgList") ? r.getAsJsonArray("grouthImgList") : new JsonArray()) {
                JsonObject photo = new JsonObject();
                photo.add("imageUrl", img);
                photos.add(photo);
                JsonObject m = photo.deepCopy();
                m.addProperty("mediaType", "0");
                media.add(m);
            }
            if (r.has("video")) {
                JsonObject m = new JsonObject();
                m.addProperty("mediaType", "2");
                m.add("video", r.get("video"));
                videos.add(m);
                media.add(m);
            }
            if (media.size() == 0) {
                continue;
            }
            String time = StubServer.str(r, "grouthTime");
            if (latest.size() == 0) {
                latest = media;
            }
            years.computeIfAbsent(time.substring(0, 4), y -> new LinkedHashMap<>())
                    .computeIfAbsent(time.substring(5, 7), m -> new JsonArray()).addAll(media);
        }
        JsonArray history = new JsonArray();
        for (Map.Entry<String, Map<String, JsonArray>> year : years.entrySet()) {
            JsonArray months = new JsonArray();
            for (JsonArray media : year.getValue().values()) {
                JsonObject month = new JsonObject();
                month.add("mediaList", media);
                months.add(month);
            }
            history.add(group(year.getKey(), months));
        }
        JsonArray recent = new JsonArray();
        if (latest.size() > 0) {
            JsonObject photoInfo = new JsonObject();
            photoInfo.add("mediaList", latest);
            JsonArray one = new JsonArray();
            one.add(photoInfo);
            recent.add(group("", one));
        }
        JsonObject answer = new JsonObject();
        answer.add("allPhotoList", photos);
        answer.add("allVideoList", videos);
        answer.add("recentlyImageList", recent);
        answer.add("childHistoryPhotoList", history);
        return answer;
    }

    private static JsonObject group(String year, JsonArray photoInfos) {
        JsonObject group = new JsonObject();
        group.addProperty("photoListYear", year);
        group.add("photoListData", photoInfos);
        return group;
    }

    // ---- store helpers ----

    private static JsonElement auth(StubServer.Call c, JsonElement answer) throws StubServer.Failure {
        c.account();
        return answer;
    }

    private static JsonElement where(StubServer s, StubServer.Call c, String key, String field, String value) throws StubServer.Failure {
        JsonArray answer = new JsonArray();
        find(s, key, field, value).forEach(answer::add);
        return auth(c, answer);
    }

    private static List<JsonObject> find(StubServer s, String key, String field, String value) {
        return filter(s, key, o -> value.equals(StubServer.str(o, field)));
    }

    static List<JsonObject> filter(StubServer s, String key, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.list(key)) {
            if (test.test(e.getAsJsonObject())) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    /** The page pageIndex (from 1) of pageSize items; the whole list when the app pages nothing. */
    static JsonArray page(StubServer.Call c, List<JsonObject> list) throws StubServer.Failure {
        c.account();
        int size = c.param("pageSize").isEmpty() ? list.size() : Integer.parseInt(c.param("pageSize"));
        int from = c.param("pageIndex").isEmpty() ? 0 : (Integer.parseInt(c.param("pageIndex")) - 1) * size;
        JsonArray answer = new JsonArray();
        for (int i = from; i < Math.min(list.size(), from + size); i++) {
            answer.add(list.get(i));
        }
        return answer;
    }

    /** The URL of an uploaded file's key (a full URL stays as it is). */
    private static String url(StubServer s, String key) {
        return key.isEmpty() || key.startsWith("http") ? key : s.url() + "files/" + key;
    }
}
