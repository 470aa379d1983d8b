/*
 * The stand-in's exams: the exam tree (root 5142: the stages, grades and subjects of levels.json,
 * then the units and chapters of examtree.json), the lessons held by its nodes, a question bank
 * per lesson whose answer keys stay here (graded, never sent), the self-assessment answer check,
 * and the exams a parent sets for a child (create, send, delete, list, solve and grade), with
 * the exam file (PDF) and the child's answers file (HTML) they name.
 */
package com.mellevia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.mellevia.stub.StubServer.Reply;
import static com.mellevia.stub.StubServer.Route;
import static com.mellevia.stub.StubServer.content;
import static com.mellevia.stub.StubServer.find;
import static com.mellevia.stub.StubServer.signed;

class ExamsRoutes {
    static final int ROOT = 5142;
    static final String[] KEYS = {"correct", "match", "accepted", "rank"};

    static void register(StubServer s) {
        // The exam tree: direct children, every node below, and the lessons below a node.
        s.route("GET", "/lms/api/ExamTree/GetAllTreeChilds/*", signed(r -> {
            int id = last(r.path);
            JsonArray out = new JsonArray();
            for (JsonObject node : tree(s))
                if (node.get("parentId").getAsInt() == id)
                    out.add(node);
            return Reply.json(200, content(out));
        }));
        s.route("GET", "/lms/api/ExamTree/GetEducationTree/*", signed(r -> {
            Set<Integer> below = subtree(s, last(r.path));
            JsonArray out = new JsonArray();
            for (JsonObject node : tree(s))
                if (below.contains(node.get("id").getAsInt()) && node.get("id").getAsInt() != last(r.path))
                    out.add(node);
            return Reply.json(200, content(out));
        }));
        s.route("GET", "/lms/api/ExamTree/GetLessons/*", signed(r -> {
            JsonArray out = new JsonArray();
            for (JsonObject lesson : lessons(s, subtree(s, last(r.path))))
                out.add(lesson);
            return Reply.json(200, content(out));
        }));

        // Self-assessment: the questions of a lesson, or of every lesson below units or chapters.
        s.route("POST", "/lms/api/SelfAssessment/GetQuestionsByLessonId", signed(r ->
                Reply.json(200, content(questions(s, List.of(r.json().get("lessonId").getAsInt()))))));
        s.route("POST", "/lms/api/SelfAssessment/GetQuestionsByUnitIds", signed(r -> {
            Set<Integer> nodes = new HashSet<>();
            for (JsonElement id : r.json().getAsJsonArray("treeIds"))
                nodes.addAll(subtree(s, id.getAsInt()));
            List<Integer> ids = new ArrayList<>();
            for (JsonObject lesson : lessons(s, nodes))
                ids.add(lesson.get("lessonId").getAsInt());
            return Reply.json(200, content(questions(s, ids)));
        }));
        s.route("POST", "/lms/api/SelfAssessment/VerifyAnswer", signed(r -> {
            JsonObject answer = r.json();
            JsonObject question = find(s.data("examquestions"), "id", answer.get("questionId").getAsString());
            if (question == null)
                return Reply.error(404, "السؤال غير موجود");
            return Reply.json(200, content(new com.google.gson.JsonPrimitive(grade(question, answer))));
        }));

        // A child's exams: the parent's for that child, or for the child, those sent.
        s.route("GET", "/lms/api/StudentExam/GetStudentExamList", signed(r -> {
            JsonObject user = r.user();
            String child = String.valueOf(r.query.get("Id"));
            boolean self = user.get("id").getAsString().equals(child);
            if (!self && !isChild(s, user, child))
                return Reply.error(403, "هذا الطالب ليس من أبنائك");
            List<JsonElement> mine = new ArrayList<>();
            for (JsonElement e : s.data("studentexams").getAsJsonArray()) {
                JsonObject exam = e.getAsJsonObject();
                if (exam.get("studentId").getAsString().equals(child) && (!self || !exam.get("sentDate").isJsonNull()))
                    mine.add(0, shown(exam));
            }
            JsonObject page = new JsonObject();
            page.add("list", CoursesRoutes.page(mine, r.query.get("skip"), r.query.get("top")));
            page.addProperty("total", mine.size());
            return Reply.json(200, content(page));
        }));
        for (String path : new String[]{"AddStudentExam", "AddSendStudentExam"})
            s.route("POST", "/lms/api/StudentExam/" + path, signed(r -> create(s, r, path.equals("AddSendStudentExam"))));
        s.route("POST", "/lms/api/StudentExam/DeleteStudentExam/*", signed(r -> {
            JsonObject exam = own(s, r);
            if (exam == null)
                return Reply.error(404, "الاختبار غير موجود");
            s.data("studentexams").getAsJsonArray().remove(exam);
            return Reply.json(200, content(new com.google.gson.JsonPrimitive(true)));
        }));
        s.route("POST", "/lms/api/StudentExam/SendStudentExam/*", signed(r -> {
            JsonObject exam = own(s, r);
            if (exam == null)
                return Reply.error(404, "الاختبار غير موجود");
            stamp(exam, "sentDate");
            return Reply.json(200, content(new com.google.gson.JsonPrimitive(true)));
        }));

        // The child's side: the questions of a sent exam, and the grading of all its answers.
        s.route("POST", "/lms/api/StudentExam/GetQuestions", signed(r -> {
            JsonObject exam = forChild(s, r);
            if (exam == null)
                return Reply.error(404, "الاختبار غير موجود");
            JsonArray out = new JsonArray();
            for (JsonElement id : exam.getAsJsonArray("questionIds"))
                out.add(strip(find(s.data("examquestions"), "id", id.getAsString())));
            return Reply.json(200, content(out));
        }));
        s.route("POST", "/lms/api/StudentExam/Verify", signed(r -> {
            JsonObject exam = forChild(s, r);
            if (exam == null)
                return Reply.error(404, "الاختبار غير موجود");
            JsonArray answers = r.json().getAsJsonArray("answers");
            int correct = 0, total = exam.getAsJsonArray("questionIds").size();
            for (JsonElement id : exam.getAsJsonArray("questionIds")) {
                JsonObject answer = find(answers, "questionId", id.getAsString());
                if (answer != null && grade(find(s.data("examquestions"), "id", id.getAsString()), answer))
                    correct++;
            }
            double percent = Math.round(correct * 10000.0 / total) / 100.0;
            exam.add("answers", answers);
            exam.addProperty("percent", percent);
            stamp(exam, "solvedDate");
            exam.addProperty("studentFilePath", "api/StudentExam/AnswersFile/" + exam.get("id").getAsString() + ".html");
            JsonObject results = new JsonObject();
            results.addProperty("percent", percent);
            results.addProperty("correctCount", correct);
            results.addProperty("questionsCount", total);
            return Reply.json(200, content(results));
        }));

        // The files an exam names: the printable exam (PDF) and the child's answers (HTML).
        s.route("GET", "/lms/api/StudentExam/ExamFile/*", r -> {
            JsonObject exam = find(s.data("studentexams"), "id", r.path.replaceAll(".*/(\\d+)\\.pdf$", "$1"));
            if (exam == null)
                return Reply.error(404, "no such file");
            return new Reply(200, pdf("IEN exam " + exam.get("id").getAsString() + ": "
                    + exam.getAsJsonArray("questionIds").size() + " questions " + exam.get("questionIds")), "application/pdf");
        });
        s.route("GET", "/lms/api/StudentExam/AnswersFile/*", r -> {
            JsonObject exam = find(s.data("studentexams"), "id", r.path.replaceAll(".*/(\\d+)\\.html$", "$1"));
            if (exam == null || !exam.has("answers"))
                return Reply.error(404, "no such file");
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html dir=\"rtl\"><meta charset=\"utf-8\"><body><h1>")
                    .append(exam.get("title").getAsString()).append("</h1><p>النتيجة: ").append(exam.get("percent")).append("%</p><ol>");
            for (JsonElement id : exam.getAsJsonArray("questionIds")) {
                JsonObject question = find(s.data("examquestions"), "id", id.getAsString());
                JsonObject answer = find(exam.getAsJsonArray("answers"), "questionId", id.getAsString());
                html.append("<li>").append(question.get("title").getAsString()).append(": ")
                        .append(answer == null ? "-" : answer.get("answers").toString() + answer.get("answersTitles"))
                        .append(answer != null && grade(question, answer) ? " ✔" : " ✘").append("</li>");
            }
            return new Reply(200, html.append("</ol></body></html>").toString().getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        });

        // The level pickers: the stages with levels below them, a node's children, a node's own lessons.
        s.route("GET", "/lms/api/Tree/LoadChilds", signed(r -> {
            if (!isChild(s, r.user(), String.valueOf(r.query.get("studentId"))))
                return Reply.error(403, "هذا الطالب ليس من أبنائك");
            JsonArray stages = new JsonArray();
            for (JsonElement stage : picks(s, ROOT))
                if (!subtree(s, stage.getAsJsonObject().get("id").getAsInt()).equals(Set.of(stage.getAsJsonObject().get("id").getAsInt())))
                    stages.add(stage);
            return Reply.json(200, content(stages));
        }));
        s.route("GET", "/lms/api/Tree/GetAllChilds", signed(r -> Reply.json(200, content(picks(s, Integer.parseInt(r.query.get("treeId")))))));
        s.route("GET", "/lms/api/Tree/GetLessons", signed(r -> {
            JsonArray out = new JsonArray();
            for (JsonObject lesson : lessons(s, Set.of(Integer.parseInt(r.query.get("treeId"))))) {
                JsonObject pick = new JsonObject();
                pick.add("id", lesson.get("lessonId"));
                pick.add("title", lesson.get("lessonTitle"));
                out.add(pick);
            }
            return Reply.json(200, content(out));
        }));
    }

    static int last(String path) {
        return Integer.parseInt(path.substring(path.lastIndexOf('/') + 1));
    }

    /** Every node of the exam tree: levels.json under the root, then examtree.json. */
    static List<JsonObject> tree(StubServer s) {
        List<JsonObject> nodes = new ArrayList<>();
        for (JsonElement e : s.data("levels").getAsJsonArray()) {
            JsonObject level = e.getAsJsonObject(), node = new JsonObject();
            node.add("id", level.get("id"));
            node.add("title", level.get("title"));
            node.addProperty("parentId", level.get("parentId").getAsInt() == 0 ? ROOT : level.get("parentId").getAsInt());
            node.add("codeType", level.get("codeType"));
            node.add("order", level.get("orderInParent"));
            nodes.add(node);
        }
        for (JsonElement e : s.data("examtree").getAsJsonArray())
            nodes.add(e.getAsJsonObject().deepCopy());
        for (JsonObject node : nodes) {
            boolean parent = !lessons(s, Set.of(node.get("id").getAsInt())).isEmpty();
            for (JsonObject other : nodes)
                parent |= other.get("parentId").getAsInt() == node.get("id").getAsInt();
            node.addProperty("isParent", parent);
        }
        return nodes;
    }

    /** The node and every node below it. */
    static Set<Integer> subtree(StubServer s, int id) {
        Set<Integer> ids = new HashSet<>(Set.of(id));
        List<JsonObject> nodes = tree(s);
        for (int size = 0; size != ids.size(); ) {
            size = ids.size();
            for (JsonObject node : nodes)
                if (ids.contains(node.get("parentId").getAsInt()))
                    ids.add(node.get("id").getAsInt());
        }
        return ids;
    }

    /** The lessons held by those nodes, in tree then lesson order. */
    static List<JsonObject> lessons(StubServer s, Set<Integer> nodes) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.data("examlessons").getAsJsonArray())
            if (nodes.contains(e.getAsJsonObject().get("treeId").getAsInt()))
                out.add(e.getAsJsonObject());
        out.sort((a, b) -> a.get("treeId").getAsInt() != b.get("treeId").getAsInt()
                ? Integer.compare(a.get("treeId").getAsInt(), b.get("treeId").getAsInt())
                : Integer.compare(a.get("order").getAsInt(), b.get("order").getAsInt()));
        return out;
    }

    /** The questions of those lessons, in that order, without their keys. */
    static JsonArray questions(StubServer s, List<Integer> lessonIds) {
        JsonArray out = new JsonArray();
        for (int lesson : lessonIds)
            for (JsonElement e : s.data("examquestions").getAsJsonArray())
                if (e.getAsJsonObject().get("lessonId").getAsInt() == lesson)
                    out.add(strip(e.getAsJsonObject()));
        return out;
    }

    /** A question as the app gets it: no answer keys, and an empty answer to fill. */
    static JsonObject strip(JsonObject question) {
        JsonObject out = question.deepCopy();
        out.remove("lessonId");
        for (JsonElement option : out.getAsJsonArray("questionAnswers")) {
            for (String key : KEYS)
                option.getAsJsonObject().remove(key);
            if (!option.getAsJsonObject().has("isleft"))
                option.getAsJsonObject().addProperty("isleft", false);
        }
        JsonObject answer = new JsonObject();
        answer.add("questionId", question.get("id"));
        answer.add("answers", new JsonArray());
        answer.add("answersTitles", new JsonArray());
        out.add("answer", answer);
        return out;
    }

    /** Whether an answer {answers, answersTitles} is right by the question's keys. */
    static boolean grade(JsonObject question, JsonObject answer) {
        List<Long> picked = new ArrayList<>();
        for (JsonElement e : answer.has("answers") ? answer.getAsJsonArray("answers") : new JsonArray())
            picked.add(e.getAsLong());
        JsonArray titles = answer.has("answersTitles") ? answer.getAsJsonArray("answersTitles") : new JsonArray();
        List<JsonObject> options = new ArrayList<>();
        for (JsonElement e : question.getAsJsonArray("questionAnswers"))
            options.add(e.getAsJsonObject());
        Set<Long> correct = new HashSet<>();
        for (JsonObject o : options)
            if (o.has("correct") && o.get("correct").getAsBoolean())
                correct.add(o.get("id").getAsLong());
        switch (question.get("questionTypeCode").getAsInt()) {
            case 0:
            case 2:
                return picked.size() == 1 && correct.contains(picked.get(0));
            case 1:
                return picked.size() == correct.size() && correct.equals(new HashSet<>(picked));
            case 3: {
                List<Long> keys = new ArrayList<>();
                for (JsonObject o : options)
                    if (!o.has("isleft") || !o.get("isleft").getAsBoolean())
                        keys.add(o.has("match") ? o.get("match").getAsLong() : 0L);
                return keys.equals(picked);
            }
            case 4: {
                if (titles.size() != options.size())
                    return false;
                for (int i = 0; i < options.size(); i++) {
                    boolean ok = false;
                    for (JsonElement text : options.get(i).getAsJsonArray("accepted"))
                        ok |= normal(text.getAsString()).equals(normal(titles.get(i).getAsString()));
                    if (!ok)
                        return false;
                }
                return true;
            }
            case 6: {
                List<Long> ranks = new ArrayList<>();
                for (JsonObject o : options)
                    ranks.add(o.get("rank").getAsLong());
                return ranks.equals(picked);
            }
            default:
                return true;
        }
    }

    /** Trimmed, spaces collapsed, without Arabic diacritics or tatweel, lower case. */
    static String normal(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFC).replaceAll("[\\u064B-\\u0652\\u0640]", "")
                .trim().replaceAll("\\s+", " ").toLowerCase();
    }

    static boolean isChild(StubServer s, JsonObject parent, String childId) {
        JsonObject child = find(s.data("users"), "id", childId);
        return child != null && child.has("parentId") && child.get("parentId").getAsString().equals(parent.get("id").getAsString());
    }

    /** A new exam for the parent's child, with the questions of the chosen lesson or node. */
    static Reply create(StubServer s, StubServer.Request r, boolean send) {
        JsonObject body = r.json();
        String child = body.has("studentId") ? body.get("studentId").getAsString() : "";
        if (!isChild(s, r.user(), child))
            return Reply.error(403, "هذا الطالب ليس من أبنائك");
        String title = body.has("title") ? body.get("title").getAsString().trim() : "";
        boolean isLesson = body.has("isLesson") && body.get("isLesson").getAsBoolean();
        JsonElement lessonId = body.get("lessonId");
        int treeId = body.get("treeId").getAsInt();
        if (title.isEmpty())
            return Reply.error(400, "لا يمكن ترك حقل اسم الاختبار فارغًا");
        List<Integer> lessonIds = new ArrayList<>();
        if (isLesson && lessonId != null && !lessonId.isJsonNull())
            lessonIds.add(lessonId.getAsInt());
        else if (!isLesson)
            for (JsonObject lesson : lessons(s, subtree(s, treeId)))
                lessonIds.add(lesson.get("lessonId").getAsInt());
        JsonArray questions = questions(s, lessonIds);
        if (questions.size() == 0)
            return Reply.error(400, "لا توجد أسئلة في المستوى المختار");
        JsonArray all = s.data("studentexams").getAsJsonArray();
        int id = 1;
        for (JsonElement e : all)
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt() + 1);
        JsonObject exam = new JsonObject();
        exam.addProperty("id", id);
        exam.addProperty("title", title);
        exam.addProperty("studentId", child);
        exam.add("parentId", r.user().get("id"));
        exam.addProperty("treeId", treeId);
        exam.add("lessonId", isLesson ? lessonId : null);
        exam.addProperty("isLesson", isLesson);
        JsonArray ids = new JsonArray();
        for (JsonElement q : questions)
            ids.add(q.getAsJsonObject().get("id"));
        exam.add("questionIds", ids);
        JsonObject subject = subject(s, treeId);
        exam.add("subjectTitle", subject == null ? null : subject.get("title"));
        exam.addProperty("subjectGroupId", subject == null ? 0 : subject.get("subjectGroupId").getAsInt());
        for (String key : new String[]{"sentDate", "sentDateStr", "solvedDate", "solvedDateStr", "studentFilePath"})
            exam.add(key, com.google.gson.JsonNull.INSTANCE);
        exam.addProperty("filePath", "api/StudentExam/ExamFile/" + id + ".pdf");
        if (send)
            stamp(exam, "sentDate");
        all.add(exam);
        return Reply.json(200, content(shown(exam)));
    }

    /** The subject (codeType SUB) that holds the node, or null. */
    static JsonObject subject(StubServer s, int id) {
        for (JsonObject node : tree(s))
            if (node.get("codeType").getAsString().equals("SUB") && subtree(s, node.get("id").getAsInt()).contains(id))
                return find(s.data("levels"), "id", node.get("id").getAsString());
        return null;
    }

    /** The exam of the path's id, when the signed-in parent set it. */
    static JsonObject own(StubServer s, StubServer.Request r) {
        JsonObject exam = find(s.data("studentexams"), "id", String.valueOf(last(r.path)));
        return exam != null && exam.get("parentId").getAsString().equals(r.user().get("id").getAsString()) ? exam : null;
    }

    /** The sent exam of the body's examId, when it was set for the signed-in child. */
    static JsonObject forChild(StubServer s, StubServer.Request r) {
        JsonObject exam = find(s.data("studentexams"), "id", r.json().get("examId").getAsString());
        return exam != null && !exam.get("sentDate").isJsonNull()
                && exam.get("studentId").getAsString().equals(r.user().get("id").getAsString()) ? exam : null;
    }

    static void stamp(JsonObject exam, String key) {
        LocalDateTime now = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS);
        exam.addProperty(key, now.toString());
        exam.addProperty(key + "Str", now.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));
    }

    /** An exam as the app gets it: without the child's answers. */
    static JsonObject shown(JsonObject exam) {
        JsonObject out = exam.deepCopy();
        out.remove("answers");
        return out;
    }

    /** Nodes as {id, title} for the pickers. */
    static JsonArray picks(StubServer s, int parentId) {
        List<JsonObject> nodes = new ArrayList<>();
        for (JsonObject node : tree(s))
            if (node.get("parentId").getAsInt() == parentId)
                nodes.add(node);
        nodes.sort((a, b) -> Integer.compare(a.get("order").getAsInt(), b.get("order").getAsInt()));
        JsonArray out = new JsonArray();
        for (JsonObject node : nodes) {
            JsonObject pick = new JsonObject();
            pick.add("id", node.get("id"));
            pick.add("title", node.get("title"));
            out.add(pick);
        }
        return out;
    }

    /** A one-page PDF showing one line of (ASCII) text. */
    static byte[] pdf(String text) {
        String stream = "BT /F1 12 Tf 40 780 Td (" + text.replaceAll("[^ -~]", "?").replace("(", "[").replace(")", "]") + ") Tj ET";
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
