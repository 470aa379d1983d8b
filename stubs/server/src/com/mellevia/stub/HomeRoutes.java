/*
 * The stand-in backend's routes for Home: the favourites of the signed-in user and the items they
 * open (an activity, a course book or teacher guide by id), and the files the games link to.
 */
package com.mellevia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


import static com.mellevia.stub.StubServer.Reply;
import static com.mellevia.stub.StubServer.find;

class HomeRoutes {
    static void register(StubServer s) {
        // LMS: the favourites of the token's user.
        s.route("GET", "/lms/api/Favorite/GetUserFavorites", StubServer.signed(r -> {
            JsonObject user = r.user();
            JsonArray favorites = new JsonArray();
            for (JsonElement e : s.data("favorites").getAsJsonArray())
                if (e.getAsJsonObject().get("userId").getAsString().equals(user.get("id").getAsString())) {
                    JsonObject favorite = e.getAsJsonObject().deepCopy();
                    favorite.remove("userId");
                    favorites.add(favorite);
                }
            return Reply.json(200, StubServer.content(favorites));
        }));

        // LMS: an activity, and a course book or teacher guide, by id.
        s.route("GET", "/lms/api/Activities/GetActivityById", r -> target(s, "activities", r.query.get("id"), "لم يتم العثور على النشاط"));
        s.route("GET", "/lms/api/Courses/GetTeacherGuidesById", r -> target(s, "guides", r.query.get("id"), "لم يتم العثور على الدليل"));
    }

    private static Reply target(StubServer s, String kind, String id, String missing) {
        JsonObject item = id == null ? null : find(s.data("favorite-targets").getAsJsonObject().get(kind), "id", id);
        return item == null ? Reply.error(404, missing) : Reply.json(200, StubServer.content(item));
    }
}
