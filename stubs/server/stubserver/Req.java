// Stands in for the app's backend: one decoded request (JSON body and the token header).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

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

    /** A whole-number field of the body, dflt when absent. */
    public int num(String name, int dflt) throws Fail {
        String v = str(name);
        try {
            return v.isEmpty() ? dflt : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new Fail("参数错误：" + name);
        }
    }

    /** The page of the list that pageNo and pageSize (20 by default) ask for. */
    public <T> List<T> page(List<T> list) throws Fail {
        int pageNo = Math.max(1, num("pageNo", 1));
        int pageSize = Math.max(1, num("pageSize", 20));
        int from = Math.min(list.size(), (pageNo - 1) * pageSize);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + pageSize)));
    }
}
