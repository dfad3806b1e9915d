/*
 * Part of the stand-in backend (see StandInServer): one incoming call.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;

public final class Call {

    public final StandInServer server;
    public final HttpExchange exchange;
    /** The rest of the path after an endpoint that ends in "/", e.g. the mobile of busSecurityCode/register/{mobile}. */
    public final String tail;
    /** The raw request body (a multipart upload is read from here). */
    public final byte[] raw;
    /** The "requestBody" of the app's {requestBody, sign} envelope, or an empty object. */
    public final JsonObject body;

    Call(StandInServer server, HttpExchange exchange, String tail, byte[] raw) {
        this.server = server;
        this.exchange = exchange;
        this.tail = tail;
        this.raw = raw;
        JsonObject parsed = null;
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            JsonObject json = JsonParser.parseString(text).getAsJsonObject();
            parsed = json.has("requestBody") && json.get("requestBody").isJsonObject()
                    ? json.getAsJsonObject("requestBody") : json;
        }
        this.body = parsed == null ? new JsonObject() : parsed;
    }

    /** A body field as text, "" when absent or null. */
    public String str(String field) {
        JsonElement value = body.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** A body field as a number, the fallback when absent or empty. */
    public int integer(String field, int fallback) {
        String value = str(field);
        return value.isEmpty() ? fallback : (int) Double.parseDouble(value);
    }

    public String token() {
        String token = exchange.getRequestHeaders().getFirst("Token");
        return token == null ? "" : token;
    }

    /** The member of the call's Token; refuses with the session-expired text when there is none. */
    public JsonObject member() throws StandInServer.Refusal {
        String id = server.tokens.get(token());
        JsonObject member = id == null ? null : server.find("members", "id", id);
        if (member == null) {
            throw new StandInServer.Refusal(StandInServer.SESSION_EXPIRED, "401");
        }
        return member;
    }
}
