// Part of the stand-in for the app's HTTP server: habit training (habit/front/*). The school's habit
// courses ("habitCourses") with their pictures and videos ("habitResources", each counting how often
// it was opened), each class's punch tasks ("habitTasks") and the pupils' punches ("habitPunches",
// kept in the class-circle post shape the app reads), seeded by habit.json; a class's pupils are the
// store's "growthChildren". The seeds' course pages, pictures, covers and videos are served as files.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

class Habit {

    static void register(StubServer s) {
        for (JsonElement e : s.list("habitCourses")) {
            JsonObject course = e.getAsJsonObject();
            file(s, StubServer.str(course, "courseUrl"), ("<html><body><h3>" + StubServer.str(course, "behaviorName")
                    + "</h3></body></html>").getBytes(StandardCharsets.UTF_8));
        }
        for (JsonElement e : s.list("habitResources")) {
            JsonObject r = e.getAsJsonObject();
            file(s, StubServer.str(r, "resourceFile"), "1".equals(StubServer.str(r, "resourceType"))
                    ? StubServer.str(r, "name").getBytes(StandardCharsets.UTF_8) : picture());
            file(s, StubServer.str(r, "videoCover"), picture());
        }
        for (JsonElement e : s.list("habitPunches")) {
            for (JsonElement image : e.getAsJsonObject().getAsJsonArray("classCircleImgList")) {
                file(s, image.getAsString(), picture());
            }
        }
        s.on("habit/front/selectHabitCourseByTeacher", c -> {
            c.account();
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            JsonArray tasks = new JsonArray();
            for (JsonObject task : where(s, "habitTasks", t -> c.param("classId").equals(StubServer.str(t, "classID")))) {
                JsonObject row = task.deepCopy();
                row.addProperty("todayPunchNum", pupils(punches(s, task, p -> StubServer.str(p, "time").startsWith(today))).size());
                row.addProperty("childrens", children(s, c.param("classId")).size());
                tasks.add(row);
            }
            JsonObject home = new JsonObject();
            home.add("bannerList", new JsonArray());
            home.add("outTaskDataLit", tasks);
            JsonArray courses = new JsonArray();
            for (JsonElement e : s.list("habitCourses")) {
                JsonObject course = e.getAsJsonObject().deepCopy();
                course.addProperty("courseUrl", url(s, StubServer.str(course, "courseUrl")));
                courses.add(course);
            }
            home.add("selectHabitCourse", courses);
            return home;
        });
        s.on("habit/front/selectStudentTaskReceptionIist", c -> {
            c.account();
            List<JsonObject> tasks = where(s, "habitTasks", t -> c.param("classId").equals(StubServer.str(t, "classID")));
            JsonArray answer = new JsonArray();
            for (JsonObject child : children(s, c.param("classId"))) {
                String id = StubServer.str(child, "childID");
                int punched = 0;
                int stars = 0;
                for (JsonObject task : tasks) {
                    int n = punches(s, task, p -> id.equals(StubServer.str(p, "studentId"))).size();
                    punched += n;
                    stars += n >= task.get("targetDay").getAsInt() ? 1 : 0;
                }
                JsonObject student = new JsonObject();
                student.addProperty("studentId", id);
                student.addProperty("studentName", StubServer.str(child, "childName"));
                student.addProperty("sex", StubServer.str(child, "childSex"));
                student.addProperty("picUrls", StubServer.str(child, "headAddress"));
                student.addProperty("punchNum", String.valueOf(punched));
                student.addProperty("taskNum", String.valueOf(tasks.size()));
                student.addProperty("starNum", String.valueOf(stars));
                answer.add(student);
            }
            return answer;
        });
        s.on("habit/front/selectResourceDetail", c -> {
            c.account();
            JsonArray answer = new JsonArray();
            for (JsonObject r : where(s, "habitResources", r -> c.param("behaviorId").equals(StubServer.str(r, "behaviorId"))
                    && c.param("resourceType").equals(StubServer.str(r, "resourceType")))) {
                JsonObject row = r.deepCopy();
                row.addProperty("resourceFile", url(s, StubServer.str(r, "resourceFile")));
                row.addProperty("videoCover", url(s, StubServer.str(r, "videoCover")));
                answer.add(row);
            }
            return answer;
        });
        s.on("habit/front/updateResourceDetail", c -> {
            c.account();
            for (JsonObject r : where(s, "habitResources", r -> c.param("resourceId").equals(StubServer.str(r, "resourceId")))) {
                r.addProperty("lookNum", (r.has("lookNum") ? r.get("lookNum").getAsInt() : 0) + 1);
                return null;
            }
            throw new StubServer.Failure("20001", "资源不存在");
        });
        s.on("habit/front/selectHabitPunchRecord", c -> {
            c.account();
            List<JsonObject> list = where(s, "habitPunches", p -> c.param("classId").equals(StubServer.str(p, "classID"))
                    && (c.param("taskId").isEmpty() || c.param("taskId").equals(StubServer.str(p, "taskId")))
                    && (c.param("studentId").isEmpty() || c.param("studentId").equals(StubServer.str(p, "studentId"))));
            list.sort(Comparator.comparing((JsonObject p) -> StubServer.str(p, "time")).reversed());
            int size = Integer.parseInt(c.param("pageSize"));
            int from = (Integer.parseInt(c.param("pageNum")) - 1) * size;
            JsonArray answer = new JsonArray();
            for (int i = from; i < Math.min(list.size(), from + size); i++) {
                answer.add(post(s, list.get(i)));
            }
            return answer;
        });
        s.on("habit/front/selectPunchDetail", c -> {
            c.account();
            JsonObject punch = one(s, "habitPunches", "classCircleID", c.param("classCircleID"), "打卡不存在");
            JsonObject task = one(s, "habitTasks", "taskId", StubServer.str(punch, "taskId"), "任务不存在");
            String day = StubServer.str(punch, "time").substring(0, 10);
            List<JsonObject> sameDay = punches(s, task, p -> StubServer.str(p, "time").startsWith(day));
            sameDay.sort(Comparator.comparing(p -> StubServer.str(p, "time")));
            JsonObject detail = new JsonObject();
            for (String key : new String[]{"taskName", "reward", "punchCycle", "startDate", "endDate", "targetDay"}) {
                detail.add(key, task.get(key));
            }
            detail.addProperty("joinNum", String.valueOf(pupils(punches(s, task, p -> true)).size()));
            detail.addProperty("todayPunchNum", String.valueOf(pupils(sameDay).size()));
            detail.addProperty("childrens", children(s, StubServer.str(task, "classID")).size());
            detail.addProperty("cunrrentPunchday", ChronoUnit.DAYS.between(LocalDate.parse(StubServer.str(task, "startDate")), LocalDate.parse(day)) + 1);
            JsonArray ranking = new JsonArray();
            for (JsonObject p : sameDay) {
                JsonObject rank = new JsonObject();
                rank.add("studentName", p.get("childName"));
                rank.addProperty("punchTime", StubServer.str(p, "time").substring(11));
                ranking.add(rank);
            }
            JsonObject answer = new JsonObject();
            answer.add("punchDetailInfo", detail);
            answer.add("punchRanking", ranking);
            return answer;
        });
    }

    private static List<JsonObject> where(StubServer s, String key, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.list(key)) {
            if (test.test(e.getAsJsonObject())) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    private static JsonObject one(StubServer s, String key, String field, String value, String missing) throws StubServer.Failure {
        for (JsonObject o : where(s, key, o -> value.equals(StubServer.str(o, field)))) {
            return o;
        }
        throw new StubServer.Failure("20001", missing);
    }

    private static List<JsonObject> children(StubServer s, String classId) {
        return where(s, "growthChildren", ch -> classId.equals(StubServer.str(ch, "classID")));
    }

    private static List<JsonObject> punches(StubServer s, JsonObject task, Predicate<JsonObject> test) {
        return where(s, "habitPunches", p -> StubServer.str(task, "taskId").equals(StubServer.str(p, "taskId")) && test.test(p));
    }

    private static Set<String> pupils(List<JsonObject> punches) {
        Set<String> ids = new LinkedHashSet<>();
        punches.forEach(p -> ids.add(StubServer.str(p, "studentId")));
        return ids;
    }

    /** A punch as the app reads it, its pictures as URLs. */
    private static JsonObject post(StubServer s, JsonObject punch) {
        JsonObject post = punch.deepCopy();
        JsonArray images = new JsonArray();
        for (JsonElement e : punch.getAsJsonArray("classCircleImgList")) {
            images.add(url(s, e.getAsString()));
        }
        post.add("classCircleImgList", images);
        return post;
    }

    /** Keeps a seeded file's bytes under its key (an empty key names none). */
    private static void file(StubServer s, String key, byte[] bytes) {
        if (!key.isEmpty()) {
            s.files.put(key, bytes);
        }
    }

    /** A small plain picture, served for each seeded picture and cover (and Growth's ads). */
    static byte[] picture() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** The URL of a stored file's key (empty stays empty). */
    private static String url(StubServer s, String key) {
        return key.isEmpty() || key.startsWith("http") ? key : s.url() + "files/" + key;
    }
}
