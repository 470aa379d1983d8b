/*
 * The stand-in backend's routes, one per method of the app's controller interfaces, each
 * computed from the data files and the request.
 */
package com.mellevia.stub;

import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import static com.mellevia.stub.StubServer.Reply;
import static com.mellevia.stub.StubServer.find;

class Routes {
    static void register(StubServer s) {
        // Files the data names (images, PDFs), under data/files.
        s.route("GET", "/files/*", r -> {
            Path file = s.dataDir.resolve(r.path.substring(1)).normalize();
            if (!file.startsWith(s.dataDir.resolve("files")) || !Files.isRegularFile(file))
                return Reply.error(404, "no such file");
            String name = file.getFileName().toString();
            String type = name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".png") ? "image/png" : "application/octet-stream";
            return new Reply(200, Files.readAllBytes(file), type);
        });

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
            token.addProperty("expires_in", 86400);
            return Reply.json(200, token);
        });

        // Auth: the profile of the token's user, without the password.
        s.route("GET", "/auth/api/Account/GetProfile", r -> {
            JsonObject user = r.user();
            if (user == null)
                return Reply.error(401, "Authorization has been denied for this request.");
            JsonObject profile = user.deepCopy();
            profile.remove("password");
            return Reply.json(200, profile);
        });
    }
}
