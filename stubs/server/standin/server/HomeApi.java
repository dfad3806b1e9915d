/*
 * Part of the stand-in backend (see StandInServer): banners, site pages, the version check and
 * the static files and pages that the data links to, the news feed, cities and brands.
 */
package standin.server;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

final class HomeApi {

    static void register(StandInServer server) {
        server.on("busBanner/listAll", call -> server.table("banners"));
        server.on("busSites/getUrlByCode", call -> {
            JsonObject site = server.find("sites", "code", call.str("code"));
            if (site == null) {
                throw new StandInServer.Refusal("no page for code " + call.str("code"));
            }
            return site.get("url").getAsString();
        });
        server.on("busAppVersion/getLatestAppVersion", call -> {
            JsonObject latest = server.db.getAsJsonObject("appVersion");
            JsonObject answer = new JsonObject();
            answer.addProperty("needUpdate", compareVersions(call.str("currentVersion"), latest.get("versionName").getAsString()) < 0);
            answer.add("downloadUrl", latest.get("downloadUrl"));
            answer.add("versionName", latest.get("versionName"));
            return answer;
        });
        server.on("busAppNews/address", call -> "{base}/news/feed");
        server.on("news/feed", call -> {
            JsonObject feed = new JsonObject();
            feed.addProperty("res", server.table("news").size() > 0 ? 1 : 0);
            feed.add("newsList", server.table("news"));
            return new StandInServer.Raw("application/json;charset=UTF-8", server.gson.toJson(feed).getBytes(StandardCharsets.UTF_8));
        });
        server.on("busCity/listAll", call -> server.table("cities"));
        server.on("busBrand/listAll", call -> server.table("brands"));
        server.on("files/", call -> resource(call, "files/", "image/png"));
        server.on("pages/", call -> resource(call, "pages/", "text/html;charset=UTF-8"));
    }

    /** Compares dotted version names part by part as numbers: "1.0.10" is after "1.0.9". */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    /** A file kept beside the server (files/, pages/) or stored by a call (the uploads table). */
    static StandInServer.Raw resource(Call call, String folder, String contentType) throws StandInServer.Refusal {
        JsonObject upload = call.server.find("uploads", "name", call.tail);
        if (upload != null) {
            return new StandInServer.Raw(contentType, java.util.Base64.getDecoder().decode(upload.get("data").getAsString()));
        }
        try (InputStream in = StandInServer.class.getResourceAsStream(folder + call.tail)) {
            if (in == null || call.tail.contains("..")) {
                throw new StandInServer.Refusal("not found: " + folder + call.tail, "404");
            }
            byte[] body = StandInServer.readAll(in);
            if (contentType.startsWith("text/")) {
                body = new String(body, StandardCharsets.UTF_8).replace("{base}", call.server.baseUrl()).getBytes(StandardCharsets.UTF_8);
            }
            return new StandInServer.Raw(contentType, body);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
