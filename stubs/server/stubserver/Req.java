// Stands in for the app's backend: one decoded request (JSON body and the token header).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Req {
    public final JsonObject body;
    public final String token;
    public final State state;
    /** The body as sent and its Content-Type (multipart bodies are not parsed into body). */
    public final byte[] raw;
    public final String contentType;

    Req(JsonObject body, String token, State state, byte[] raw, String contentType) {
        this.body = body;
        this.token = token;
        this.state = state;
        this.raw = raw;
        this.contentType = contentType;
    }

    /** The token's user, or null for a guest. */
    public User viewer() {
        Integer id = token == null ? null : state.tokens.get(token);
        return id == null ? null : state.user(id);
    }

    /** The user the token belongs to; a missing or unknown token is a session expiry. */
    public User user() throws Fail {
        User u = viewer();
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

    /** [from, to) in epoch ms for the whole days startDate..endDate (yyyy-MM-dd); an empty date leaves that end open. */
    public long[] range() throws Fail {
        long[] r = {0, Long.MAX_VALUE};
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            f.setLenient(false);
            if (!str("startDate").isEmpty()) {
                r[0] = f.parse(str("startDate")).getTime();
            }
            if (!str("endDate").isEmpty()) {
                r[1] = f.parse(str("endDate")).getTime() + 24 * 3600 * 1000L;
            }
        } catch (ParseException e) {
            throw new Fail("日期格式错误");
        }
        if (r[1] <= r[0]) {
            throw new Fail("开始日期不能晚于结束日期");
        }
        return r;
    }

    /** Whether the record's createTime falls in the range. */
    public static boolean in(JsonObject o, long[] range) {
        long t = o.get("createTime").getAsLong();
        return t >= range[0] && t < range[1];
    }

    /** Midnight today in epoch ms. */
    public static long startOfToday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** The page of the list that pageNo and pageSize (20 by default) ask for. */
    public <T> List<T> page(List<T> list) throws Fail {
        int pageNo = Math.max(1, num("pageNo", 1));
        int pageSize = Math.max(1, num("pageSize", 20));
        int from = Math.min(list.size(), (pageNo - 1) * pageSize);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + pageSize)));
    }
}
