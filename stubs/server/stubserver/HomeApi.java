// Stands in for the app's backend: home banners and articles, notices, products, commission rules, agent pages.
// Rules:
// - banner: the place's banners by bannerOrder; a relative url is served from this server's root. An article place
//   (10 and up) with none answers one entry with isGo 0 (nothing to open).
// - notice: notices of the type, newest first, paged; userId 0 is for everyone, else only that user sees it. status is
//   1 once the asking user has read it (no token: all unread). notice/read marks one the user can see as read; a
//   guest's read succeeds and records nothing.
// - index/product: the products and the commission ratio (logged in).
// - wap/huishui: the commission rules grouped by type 0/100/200/300, by start_point.
// - point/changelog/daili: the user's agent earnings in the ledger (type 0 redpackage_create_daili_fuli, 1
//   redpackage_take_daili_fuli) from startDate to endDate (yyyy-MM-dd, both inclusive), newest first, paged, with both
//   types' sums over the dates.
// - userinfo/update/dali: sets the sent contact fields and notice (infoDesc, at most 500 characters); userinfo returns them.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class HomeApi {
    static final String[] DAILI_TYPES = {"redpackage_create_daili_fuli", "redpackage_take_daili_fuli"};

    static void register(StubServer server) {
        server.route("banner", req -> banners(req, server.root()));
        server.route("notice", HomeApi::notices);
        server.route("notice/read", HomeApi::read);
        server.route("index/product", HomeApi::products);
        server.route("wap/huishui", HomeApi::commRules);
        server.route("point/changelog/daili", HomeApi::dailiLog);
        server.route("userinfo/update/dali", HomeApi::updateDaili);
    }

    static List<JsonObject> banners(Req req, String root) throws Fail {
        int place = req.num("place", -1);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : req.state.banners) {
            if (b.get("bannerPlace").getAsInt() == place) {
                JsonObject o = b.deepCopy();
                String url = str(o, "url");
                if (!url.isEmpty() && !url.contains("://")) {
                    o.addProperty("url", root + url);
                }
                list.add(o);
            }
        }
        list.sort(Comparator.comparingInt(b -> Integer.parseInt(str(b, "bannerOrder"))));
        if (list.isEmpty() && place >= 10) {
            JsonObject none = new JsonObject();
            none.addProperty("bannerPlace", place);
            none.addProperty("isGo", 0);
            list.add(none);
        }
        return list;
    }

    static List<JsonObject> notices(Req req) throws Fail {
        User u = req.viewer();
        int type = req.num("type", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : req.state.notices) {
            if (n.get("noticeType").getAsInt() == type && visible(n, u)) {
                list.add(answer(n, u));
            }
        }
        list.sort(Comparator.comparingLong((JsonObject n) -> n.get("createTime").getAsLong()).reversed());
        return req.page(list);
    }

    static JsonObject read(Req req) throws Fail {
        User u = req.viewer();
        int id = req.num("noticeId", 0);
        for (JsonObject n : req.state.notices) {
            if (n.get("id").getAsInt() == id && visible(n, u)) {
                if (u == null) {
                    return answer(n, null);
                }
                if (!n.has("readBy")) {
                    n.add("readBy", new JsonArray());
                }
                if (!readBy(n, u)) {
                    n.getAsJsonArray("readBy").add(u.id);
                }
                return answer(n, u);
            }
        }
        throw new Fail("公告不存在");
    }

    /** The notice as the user receives it: status 1 once read. */
    private static JsonObject answer(JsonObject n, User u) {
        JsonObject o = n.deepCopy();
        o.remove("readBy");
        o.addProperty("status", readBy(n, u) ? 1 : 0);
        return o;
    }

    private static boolean visible(JsonObject n, User u) {
        int to = n.get("userId").getAsInt();
        return to == 0 || (u != null && u.id == to);
    }

    private static boolean readBy(JsonObject n, User u) {
        if (u != null && n.has("readBy")) {
            for (JsonElement e : n.getAsJsonArray("readBy")) {
                if (e.getAsInt() == u.id) {
                    return true;
                }
            }
        }
        return false;
    }

    static JsonObject products(Req req) throws Fail {
        req.user();
        JsonArray items = new JsonArray();
        for (JsonObject p : req.state.products) {
            JsonObject o = p.deepCopy();
            o.addProperty("fanyong", String.valueOf(Math.round(p.get("price").getAsInt() * req.state.fanyongBili)));
            items.add(o);
        }
        JsonObject r = new JsonObject();
        r.addProperty("fanyongBili", req.state.fanyongBili);
        r.add("products", items);
        return r;
    }

    static JsonObject commRules(Req req) throws Fail {
        req.user();
        List<JsonObject> rules = new ArrayList<>(req.state.commRules);
        rules.sort(Comparator.comparingDouble(r -> r.get("start_point").getAsDouble()));
        JsonObject r = new JsonObject();
        for (int type = 0; type <= 300; type += 100) {
            JsonArray group = new JsonArray();
            for (JsonObject rule : rules) {
                if (rule.get("type").getAsInt() == type) {
                    group.add(rule);
                }
            }
            r.add("type" + type, group);
        }
        return r;
    }

    static JsonObject dailiLog(Req req) throws Fail {
        User u = req.user();
        int type = req.num("type", 0);
        if (type != 0 && type != 1) {
            throw new Fail("参数错误：type");
        }
        long[] range = req.range();
        long[] sums = new long[2];
        List<JsonObject> records = new ArrayList<>();
        for (int i = req.state.changes.size() - 1; i >= 0; i--) {
            JsonObject c = req.state.changes.get(i);
            if (c.get("userId").getAsInt() != u.id || !Req.in(c, range)) {
                continue;
            }
            for (int k = 0; k < 2; k++) {
                if (DAILI_TYPES[k].equals(str(c, "payType"))) {
                    sums[k] += c.get("point").getAsLong();
                    if (k == type) {
                        records.add(c);
                    }
                }
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("count", records.size());
        r.addProperty("createDailiFuli", sums[0]);
        r.addProperty("takeDailiFuli", sums[1]);
        JsonArray page = new JsonArray();
        for (JsonObject c : req.page(records)) {
            page.add(c);
        }
        r.add("records", page);
        return r;
    }

    static Object updateDaili(Req req) throws Fail {
        User u = req.user();
        String[] fields = {"wechat", "qq", "live800", "phone", "infoDesc"};
        boolean any = false;
        for (String f : fields) {
            any |= !req.str(f).isEmpty();
        }
        if (!any) {
            throw new Fail("请输入您要修改的内容");
        }
        if (req.str("infoDesc").length() > 500) {
            throw new Fail("公告最多500个字");
        }
        if (req.body.has("wechat")) u.wechat = req.str("wechat");
        if (req.body.has("qq")) u.qq = req.str("qq");
        if (req.body.has("live800")) u.live800 = req.str("live800");
        if (req.body.has("phone")) u.phone = req.str("phone");
        if (req.body.has("infoDesc")) u.infoDesc = req.str("infoDesc");
        return null;
    }


    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
