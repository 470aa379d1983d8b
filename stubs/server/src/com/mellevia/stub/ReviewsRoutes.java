/*
 * The stand-in's routes for Ein reviews: the subjects, a subject's review videos, and the Vimeo
 * API's video lookup (for the Muslim inventions and my rights media), which answers only the
 * app's access token.
 */
package com.mellevia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.mellevia.stub.StubServer.Reply;

class ReviewsRoutes {
    /** The Vimeo access token the app is given (its setting "ien.vimeo.token"). */
    static final String VIMEO_TOKEN = System.getProperty("ien.vimeo.token", "ien-vimeo-token");

    static void register(StubServer s) {
        // Portal: every subject that has reviews.
        s.route("GET", "/portal/api/Reviews/GetAllSubjects", r ->
                Reply.json(200, StubServer.content(s.data("subjects"))));

        // Portal: the reviews of one subject, in their stored order.
        s.route("GET", "/portal/api/Reviews/GetAllSubjectReviews", r -> {
            String subjectId = r.query.get("subjectId");
            if (subjectId == null || !subjectId.matches("\\d+"))
                return Reply.error(400, "subjectId مطلوب");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.data("reviews").getAsJsonArray())
                if (e.getAsJsonObject().get("subjectId").getAsString().equals(subjectId))
                    out.add(e);
            return Reply.json(200, StubServer.content(out));
        });

        // Vimeo: a video of the media (an item with that videoId), with its file on this server.
        s.route("GET", "/vimeo/videos/*", r -> {
            if (!("Bearer " + VIMEO_TOKEN).equals(r.authorization))
                return vimeoError(401, "You must provide a valid authenticated access token.");
            String id = r.path.substring("/vimeo/videos/".length());
            JsonObject item = StubServer.find(s.data("media"), "videoId", id);
            if (item == null)
                return vimeoError(404, "The requested video couldn't be found.");
            JsonObject file = new JsonObject();
            file.addProperty("quality", "sd");
            file.addProperty("type", "video/mp4");
            file.addProperty("link", s.url() + "files/media/video.mp4");
            JsonArray download = new JsonArray();
            download.add(file);
            JsonObject video = new JsonObject();
            video.addProperty("uri", "/videos/" + id);
            video.add("name", item.get("title"));
            video.add("link", item.get("linkOrPath"));
            video.add("download", download);
            return Reply.json(200, video);
        });
    }

    private static Reply vimeoError(int status, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return Reply.json(status, error);
    }
}
