/*
 * The stand-in backend's routes, one per method of the app's controller interfaces, each
 * computed from the data files and the request.
 */
package com.mellevia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import static com.mellevia.stub.StubServer.Reply;
import static com.mellevia.stub.StubServer.Route;
import static com.mellevia.stub.StubServer.find;

class Routes {
    static void register(StubServer s) {
        // Files the data names (images, PDFs), under data/files, on every server.
        Route files = r -> {
            String rest = r.path.substring(r.path.indexOf(r.path.contains("/Storage/") ? "/Storage/" : "/files/") + 1);
            Path file = s.dataDir.resolve("files").resolve(rest.substring(rest.indexOf('/') + 1)).normalize();
            if (!file.startsWith(s.dataDir.resolve("files")) || !Files.isRegularFile(file))
                return Reply.error(404, "no such file");
            String name = file.getFileName().toString();
            String type = name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".png") ? "image/png"
                    : name.endsWith(".html") ? "text/html; charset=utf-8" : name.endsWith(".mp3") ? "audio/mpeg" : "application/octet-stream";
            return new Reply(200, Files.readAllBytes(file), type);
        };
        s.route("GET", "/files/*", files);
        s.route("GET", "/lms/Storage/*", files);
        s.route("GET", "/portal/Storage/*", files);
        s.route("GET", "/portal/files/*", files);

        // LMS: the mobile settings, with addresses on this server.
        s.route("GET", "/lms/api/Settings/GetMobileSettings", r -> {
            JsonObject settings = s.data("settings").getAsJsonObject().deepCopy();
            for (String key : settings.keySet())
                settings.addProperty(key, s.url() + settings.get(key).getAsString());
            return Reply.json(200, settings);
        });

        // Auth: the password grant issues a bearer token for the user.
        s.route("POST", "/auth/token", r -> {
            Map<String, String> form = r.form();
            JsonObject error = new JsonObject();
            if (!"password".equals(form.get("grant_type"))) {
                error.addProperty("error", "unsupported_grant_type");
                return Reply.json(400, error);
            }
            JsonObject user = find(s.data("users"), "userName", String.valueOf(form.get("UserName")));
            if (user == null || !user.get("password").getAsString().equals(form.get("Password"))) {
                error.addProperty("error", "invalid_grant");
                error.addProperty("error_description", "خطأ في اسم المستخدم أو كلمة المرور.");
                return Reply.json(400, error);
            }
            JsonObject token = new JsonObject();
            token.addProperty("access_token", s.issueToken(user.get("id").getAsString()));
            token.addProperty("token_type", "bearer");
            // Unlike OAuth 2.0, where expires_in is the lifetime after which the server refuses
            // the token, this stub stores the token with only its user id and no issue time, so
            // the token still works after the 86400 seconds it announces.
            token.addProperty("expires_in", 86400);
            return Reply.json(200, token);
        });

        // Auth: the profile of the token's user, without the password.
        s.route("GET", "/auth/api/Account/GetProfile", StubServer.signed(r -> {
            JsonObject profile = r.user().deepCopy();
            profile.remove("password");
            return Reply.json(200, profile);
        }));
    
        // Portal: the dashboard, the stages and the first Top items of each category.
        s.route("POST", "/portal/api/Dashboard/GetAllDashboardContents", r -> {
            int top = r.json().get("Top").getAsInt();
            JsonObject dashboard = new JsonObject();
            dashboard.add("educationstages", children(s, 0));
            String[] names = {"musliminventions", "myrights", "experiments", "ourvalues"};
            for (int i = 0; i < names.length; i++)
                dashboard.add(names[i], media(s, i + 2, -1, 0, top));
            return Reply.json(200, StubServer.content(dashboard));
        });

        // Portal: a page of a category's media, of one stage when stageID is given.
        s.route("POST", "/portal/api/MediaContents/GetPagedMediaContents", r -> {
            JsonObject body = r.json();
            int stage = body.has("stageID") ? body.get("stageID").getAsInt() : -1;
            JsonObject page = new JsonObject();
            page.add("mediaContents", media(s, body.get("CategoryId").getAsInt(), stage,
                    body.get("Skip").getAsInt(), body.get("Top").getAsInt()));
            return Reply.json(200, StubServer.content(page));
        });

        // LMS: the children of a node of the courses tree.
        s.route("GET", "/lms/api/Tree/GetCoursesLevelByParentId", r ->
                Reply.json(200, StubServer.content(children(s, Integer.parseInt(r.query.get("parentId"))))));

        // Auth: the children of the parent that is signed in.
        s.route("POST", "/auth/api/Account/GetUserSons", r -> {
            JsonObject parent = r.user();
            if (parent == null || !parent.get("id").getAsString().equals(r.json().get("userId").getAsString()))
                return Reply.error(401, "Authorization has been denied for this request.");
            JsonArray sons = new JsonArray();
            for (JsonElement e : s.data("users").getAsJsonArray()) {
                JsonObject user = e.getAsJsonObject();
                if (user.has("parentId") && user.get("parentId").getAsString().equals(parent.get("id").getAsString())) {
                    JsonObject son = new JsonObject();
                    son.add("id", user.get("id"));
                    son.addProperty("fullName", user.get("arabicFirstName").getAsString() + " " + user.get("arabicFamilyName").getAsString());
                    sons.add(son);
                }
            }
            return Reply.json(200, StubServer.content(sons));
        });

        // Portal: a contact message, checked and kept.
        s.route("POST", "/portal/api/ContactUs/contactUs", r -> {
            JsonObject message = r.json();
            String problem = null;
            for (String key : new String[]{"name", "email", "address", "serviceName", "message"})
                if (!message.has(key) || message.get(key).getAsString().trim().isEmpty())
                    problem = "الحقل " + key + " مطلوب";
            if (problem == null && !message.get("email").getAsString().trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
                problem = "البريد الإلكتروني غير صحيح";
            if (problem == null && message.has("id") && !message.get("id").getAsString().matches("|\\d{10}"))
                problem = "رقم الهوية غير صحيح";
            JsonObject answer = new JsonObject();
            answer.addProperty("success", problem == null);
            if (problem != null) {
                answer.addProperty("message", problem);
                return Reply.json(400, answer);
            }
            s.data("messages").getAsJsonArray().add(message);
            return Reply.json(200, answer);
        });

        ReviewsRoutes.register(s);
        HomeRoutes.register(s);
        CoursesRoutes.register(s);
        ExamsRoutes.register(s);
    }

    static JsonArray children(StubServer s, int parentId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.data("levels").getAsJsonArray())
            if (e.getAsJsonObject().get("parentId").getAsInt() == parentId)
                out.add(e);
        return out;
    }

    /** Items skip..skip+top of a category, of one stage unless stage is -1. */
    static JsonArray media(StubServer s, int category, int stage, int skip, int top) {
        JsonArray out = new JsonArray();
        int seen = 0;
        for (JsonElement e : s.data("media").getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("categoryId").getAsInt() != category
                    || stage != -1 && (!item.has("stageId") || item.get("stageId").getAsInt() != stage))
                continue;
            if (seen++ >= skip && out.size() < top)
                out.add(item);
        }
        return out;
    }
}
