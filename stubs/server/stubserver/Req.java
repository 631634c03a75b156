// Stands in for the app's backend: one decoded request (JSON body and the token header).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Req {
    public final String path;
    public final JsonObject body;
    public final String token;
    public final State state;
    /** The body as sent and its Content-Type (multipart bodies are not parsed into body). */
    public final byte[] raw;
    public final String contentType;

    Req(String path, JsonObject body, String token, State state, byte[] raw, String contentType) {
        this.path = path;
        this.body = body;
        this.token = token;
        this.state = state;
        this.raw = raw;
        this.contentType = contentType;
    }

    /** The user the token belongs to; a missing or unknown token is a session expiry. */
    public User user() throws Fail {
        Integer id = token == null ? null : state.tokens.get(token);
        User u = id == null ? null : state.user(id);
        if (u == null) {
            throw new Fail(Fail.EXPIRED, "登录信息失效，请重新登录");
        }
        return u;
    }

    /** A string field of the body, "" when absent. */
    public String str(String name) {
        JsonElement e = body.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }
}
