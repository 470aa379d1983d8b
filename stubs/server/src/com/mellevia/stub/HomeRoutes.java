/*
 * The stand-in backend's routes for Home: the favourites of the signed-in user and the items they
 * open (an activity, a course book or teacher guide by id), and the files the games link to.
 */
package com.mellevia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;

import static com.mellevia.stub.StubServer.Reply;
import static com.mellevia.stub.StubServer.find;

class HomeRoutes {
    static void register(StubServer s) {
        // LMS: the favourites of the token's user.
        s.route("GET", "/lms/api/Favorite/GetUserFavorites", r -> {
            JsonObject user = r.user();
            if (user == null)
                return Reply.error(401, "Authorization has been denied for this request.");
            JsonArray favorites = new JsonArray();
            for (JsonElement e : s.data("favorites").getAsJsonArray())
                if (e.getAsJsonObject().get("userId").getAsString().equals(user.get("id").getAsString())) {
                    JsonObject favorite = e.getAsJsonObject().deepCopy();
                    favorite.remove("userId");
                    favorites.add(favorite);
                }
            return Reply.json(200, StubServer.content(favorites));
        });

        // LMS: an activity, and a course book or teacher guide, by id.
        s.route("GET", "/lms/api/Activities/GetActivityById", r -> target(s, "activities", r.query.get("id"), "لم يتم العثور على النشاط"));
        s.route("GET", "/lms/api/Courses/GetTeacherGuidesById", r -> target(s, "guides", r.query.get("id"), "لم يتم العثور على الدليل"));

        // Portal: the files that games link to (linkOrPath "/files/..." on the portal).
        s.route("GET", "/portal/files/*", r -> {
            Path root = s.dataDir.resolve("files");
            Path file = root.resolve(r.path.substring("/portal/files/".length())).normalize();
            if (!file.startsWith(root) || !Files.isRegularFile(file))
                return Reply.error(404, "no such file");
            return new Reply(200, Files.readAllBytes(file), file.toString().endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream");
        });
    }

    private static Reply target(StubServer s, String kind, String id, String missing) {
        JsonObject item = id == null ? null : find(s.data("favorite-targets").getAsJsonObject().get(kind), "id", id);
        return item == null ? Reply.error(404, missing) : Reply.json(200, StubServer.content(item));
    }
}
