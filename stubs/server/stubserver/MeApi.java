// Stands in for the app's backend: the Me area (addresses, share link, downline, binding an old account).
// Rules: addresses belong to the token's user; add with id 0 creates one (id != 0 edits it, as the request says),
// update edits an address of the user's own; all of name, mobile (11 digits from 1), province, city, area, detail
// are needed. Share link = server root + share.path + "?userId=" + id. daili: level 1 = users whose parentAccount is
// mine, level 2/3 = children of the level before, newest first, paged. band/account: the account and its password
// must match an active user other than me; each user binds once (State.bands).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class MeApi {
    static void register(StubServer server) {
        server.route("userinfo/address/add", req -> saveAddress(req, false));
        server.route("userinfo/address/update", req -> saveAddress(req, true));
        server.route("userinfo/share/info", req -> share(req, server.root()));
        server.route("share/list", req -> shareParams(req, server.root()));
        server.route("daili", MeApi::daili);
        server.route("userinfo/band/account", MeApi::band);
    }

    /** The user's addresses, as order/index lists them. */
    public static JsonArray addresses(State state, User u) {
        JsonArray list = new JsonArray();
        for (JsonObject a : state.addresses) {
            if (a.get("userId").getAsInt() == u.id) {
                list.add(a);
            }
        }
        return list;
    }

    static Object saveAddress(Req req, boolean update) throws Fail {
        User u = req.user();
        int id = req.body.has("id") ? req.body.get("id").getAsInt() : 0;
        JsonObject a = null;
        if (update || id != 0) {
            for (JsonElement o : addresses(req.state, u)) {
                if (o.getAsJsonObject().get("id").getAsInt() == id) {
                    a = o.getAsJsonObject();
                }
            }
            if (a == null) {
                throw new Fail("收货地址不存在");
            }
        }
        String[] fields = {"userName", "mobile", "province", "city", "area", "detail"};
        for (String f : fields) {
            if (req.str(f).isEmpty()) {
                throw new Fail("请填写完整的收货地址");
            }
        }
        if (!req.str("mobile").matches("1\\d{10}")) {
            throw new Fail("请输入正确的手机号码");
        }
        if (a == null) {
            a = new JsonObject();
            int next = 1;
            for (JsonObject o : req.state.addresses) {
                next = Math.max(next, o.get("id").getAsInt() + 1);
            }
            a.addProperty("id", next);
            a.addProperty("userId", u.id);
            a.addProperty("status", 0);
            req.state.addresses.add(a);
        }
        for (String f : fields) {
            a.addProperty(f, req.str(f));
        }
        a.addProperty("zipCode", req.str("zipCode"));
        return null;
    }

    static JsonObject share(Req req, String root) throws Fail {
        User u = req.user();
        JsonObject s = req.state.share;
        String url = root + s.get("path").getAsString() + "?userId=" + u.id;
        JsonObject o = new JsonObject();
        o.addProperty("shareTitle", s.get("title").getAsString());
        o.addProperty("shareContent", s.get("content").getAsString());
        o.addProperty("shareUrl", url);
        o.addProperty("shareWxUrl", url + "&from=wx");
        return o;
    }

    /** The platform's share texts and link (ShareParamsInfo); the app adds "?userId=". */
    static JsonObject shareParams(Req req, String root) throws Fail {
        req.user();
        JsonObject s = req.state.share;
        JsonObject o = new JsonObject();
        o.addProperty("share_url", root + s.get("path").getAsString());
        o.addProperty("share_short_url", root + s.get("path").getAsString());
        o.addProperty("share_title", s.get("title").getAsString());
        o.addProperty("share_content", s.get("content").getAsString());
        return o;
    }

    static List<JsonObject> daili(Req req) throws Fail {
        User u = req.user();
        int level = req.num("level", 0);
        if (level < 1 || level > 3) {
            throw new Fail("下线级别错误");
        }
        List<User> tier = new ArrayList<>();
        tier.add(u);
        for (int i = 0; i < level; i++) {
            List<User> next = new ArrayList<>();
            for (User p : tier) {
                next.addAll(children(req.state, p));
            }
            tier = next;
        }
        tier.sort(Comparator.comparingLong((User c) -> c.createTime).reversed().thenComparingInt(c -> c.id));
        List<JsonObject> page = new ArrayList<>();
        for (User c : req.page(tier)) {
            JsonObject o = new JsonObject();
            o.addProperty("name", c.nickName == null || c.nickName.isEmpty() ? c.account : c.nickName);
            o.addProperty("mobile", c.mobile);
            o.addProperty("createTime", c.createTime);
            o.addProperty("childrenCount", children(req.state, c).size());
            page.add(o);
        }
        return page;
    }

    private static List<User> children(State state, User p) {
        List<User> list = new ArrayList<>();
        for (User c : state.users) {
            if (p.account.equals(c.parentAccount)) {
                list.add(c);
            }
        }
        return list;
    }

    static Object band(Req req) throws Fail {
        User u = req.user();
        User old = AccountApi.credentials(req);
        if (old.id == u.id) {
            throw new Fail("不能绑定当前账号");
        }
        if (req.state.bands.containsKey(u.id)) {
            throw new Fail("已绑定过账号");
        }
        req.state.bands.put(u.id, old.id);
        return null;
    }
}
