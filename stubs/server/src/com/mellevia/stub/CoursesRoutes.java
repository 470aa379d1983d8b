/*
 * The stand-in backend's routes for the courses area: my courses by preference, a course's books
 * and teacher guides by page, a subject's lessons, a lesson's activities and the digital-lesson
 * codes. Data: mycourses.json, books.json, lessons.json, activities.json, lessonmaps.json (and
 * levels.json for the courses themselves).
 */
package com.mellevia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.mellevia.stub.StubServer.Reply;

class CoursesRoutes {
    static void register(StubServer s) {
        // LMS: the courses (subjects) of a preference, for a signed-in user; skip/top page them.
        s.route("GET", "/lms/api/Courses/GetMyCourses", StubServer.signed(r -> {
            JsonObject pref = StubServer.find(s.data("mycourses"), "pref", String.valueOf(r.query.get("pref")));
            List<JsonElement> courses = new ArrayList<>();
            if (pref != null)
                for (JsonElement id : pref.getAsJsonArray("courses")) {
                    JsonObject course = StubServer.find(s.data("levels"), "id", id.getAsString());
                    if (course != null)
                        courses.add(course);
                }
            JsonObject content = new JsonObject();
            content.add("courses", page(courses, r.query.get("skip"), r.query.get("top")));
            return Reply.json(200, StubServer.content(content));
        }));

        // LMS: one page (Skip/Top) of a course's books or teacher guides, newest first.
        String[][] kinds = {{"GetSubjectBooks", "book", "subjectBooks"}, {"GetTeacherGuides", "guide", "teacherGuides"}};
        for (String[] kind : kinds)
            s.route("GET", "/lms/api/Courses/" + kind[0], r -> {
                String treeId = r.query.get("treeId");
                if (treeId == null || !treeId.matches("\\d+"))
                    return Reply.error(400, "treeId مطلوب");
                List<JsonElement> files = new ArrayList<>();
                for (JsonElement e : s.data("books").getAsJsonArray()) {
                    JsonObject file = e.getAsJsonObject();
                    if (file.get("kind").getAsString().equals(kind[1]) && file.get("treeId").getAsString().equals(treeId)) {
                        JsonObject copy = file.deepCopy();
                        copy.remove("kind");
                        files.add(copy);
                    }
                }
                files.sort((a, b) -> b.getAsJsonObject().get("id").getAsInt() - a.getAsJsonObject().get("id").getAsInt());
                JsonObject content = new JsonObject();
                content.add(kind[2], page(files, r.query.get("Skip"), r.query.get("Top")));
                return Reply.json(200, StubServer.content(content));
            });

        // LMS: a subject's lessons, {"Id": subject id}.
        s.route("POST", "/lms/api/Lessons/FindAllLessonsBySubjectId", r -> {
            JsonElement id = r.json().get("Id");
            if (id == null)
                return Reply.error(400, "Id مطلوب");
            JsonArray lessons = new JsonArray();
            for (JsonElement e : s.data("lessons").getAsJsonArray())
                if (e.getAsJsonObject().get("subjectId").getAsInt() == id.getAsInt()) {
                    JsonObject lesson = e.getAsJsonObject().deepCopy();
                    lesson.remove("subjectId");
                    lessons.add(lesson);
                }
            JsonObject content = new JsonObject();
            content.add("lessons", lessons);
            return Reply.json(200, StubServer.content(content));
        });

        // LMS: a lesson's activities, {"Id": lesson id}; url made absolute on this server.
        s.route("POST", "/lms/api/Lessons/FindAllActivitiesByLessonId", r -> {
            JsonElement id = r.json().get("Id");
            if (id == null)
                return Reply.error(400, "Id مطلوب");
            JsonArray activities = new JsonArray();
            for (JsonElement e : s.data("activities").getAsJsonArray())
                if (e.getAsJsonObject().get("lessonId").getAsInt() == id.getAsInt()) {
                    JsonObject activity = e.getAsJsonObject().deepCopy();
                    String url = activity.has("url") ? activity.get("url").getAsString() : "";
                    if (!url.isEmpty() && !url.startsWith("http"))
                        activity.addProperty("url", s.url() + "lms/" + url);
                    activities.add(activity);
                }
            boolean known = StubServer.find(s.data("lessons"), "id", id.getAsString()) != null;
            JsonObject content = new JsonObject();
            content.add("status", status(known, known ? null : "الدرس غير موجود"));
            content.add("activities", activities);
            return Reply.json(200, StubServer.content(content));
        });

        // Portal: the lesson of a digital-lesson code, -1 when the code is none.
        s.route("POST", "/portal/api/DigitalLesson/GetLessonMappingIdByCode", r -> {
            JsonElement code = r.json().get("LessonCode");
            JsonObject content = new JsonObject();
            if (code == null || code.isJsonNull() || code.getAsString().trim().isEmpty()) {
                content.add("status", status(false, "رمز الدرس مطلوب"));
                return Reply.json(200, StubServer.content(content));
            }
            JsonObject map = StubServer.find(s.data("lessonmaps"), "code", code.getAsString().trim());
            content.add("status", status(true, null));
            content.addProperty("lessonMappingId", map == null ? -1 : map.get("lessonId").getAsInt());
            return Reply.json(200, StubServer.content(content));
        });
    }

    static JsonArray page(List<JsonElement> items, String skip, String top) {
        int from = skip == null ? 0 : Integer.parseInt(skip);
        int count = top == null ? items.size() : Integer.parseInt(top);
        JsonArray out = new JsonArray();
        for (int i = from; i < items.size() && out.size() < count; i++)
            out.add(items.get(i));
        return out;
    }

    static JsonObject status(boolean success, String message) {
        JsonObject status = new JsonObject();
        status.addProperty("success", success);
        if (message != null)
            status.addProperty("message", message);
        return status;
    }
}
