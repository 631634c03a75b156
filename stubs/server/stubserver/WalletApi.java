// Stands in for the app's backend: recharge, withdrawal, the bill, transfers, support contacts and uploads.
// Rules: recharge/info: the single limits of rechargeRules, pointMax cut to what is left of dayMax today (pending and
// done recharges count); both 0 when less than pointMin is left. recharge/offline: an account in use, a name, a picture,
// within the hours and those limits; adds a pending record (the balance changes only when it is approved).
// withdrawals/add: a bank card, the withdrawal password, tixianMinFee <= amount <= tixianMaxFee and <= balance; past
// tixianFreeCount withdrawals a day a fee of tixianBili is kept from what is paid out (real_fee); the amount is taken at
// once through state.change and the record is in progress. point/changelog: the user's balance changes from startDate
// to endDate (whole days), newest first. point/changelog/transfer: transfers in (type 0) or out (1) in the date range and
// the sums of both. Lists page with pageNo/pageSize. upload (and the upload host otherinfo names): the multipart part
// "file" is kept and served at root + files/ + name.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WalletApi {
    static void register(StubServer server) {
        server.route("recharge/info", req -> rechargeInfo(req.state, req.user()));
        server.route("account", WalletApi::accounts);
        server.route("otherinfo", req -> uploadHost(req, server.root()));
        server.route("upload", req -> upload(req, server.root()));
        server.route("upload/", req -> upload(req, server.root()));
        server.route("recharge/offline", WalletApi::recharge);
        server.route("recharge/offline/record", req -> req.page(mine(req.state.recharges, req.user())));
        server.route("withdrawals/params", WalletApi::withdrawParams);
        server.route("withdrawals/add", WalletApi::withdraw);
        server.route("withdrawals", req -> req.page(mine(req.state.withdrawals, req.user())));
        server.route("point/changelog", req -> req.page(changes(req)));
        server.route("point/changelog/transfer", WalletApi::transfers);
        server.route("kefu", req -> {
            req.user();
            return req.state.kefu;
        });
    }

    static JsonObject rechargeInfo(State s, User u) {
        JsonObject r = s.rechargeRules;
        int min = num(r, "pointMin");
        int left = num(r, "dayMax");
        for (JsonObject o : mine(s.recharges, u)) {
            if (num(o, "status") != 2 && o.get("createTime").getAsLong() >= Req.startOfToday()) {
                left -= num(o, "point");
            }
        }
        int max = Math.min(num(r, "pointMax"), left);
        JsonObject o = new JsonObject();
        o.addProperty("point_min", max < min ? 0 : min);
        o.addProperty("point_max", max < min ? 0 : max);
        o.add("begin_time", r.get("begin_time"));
        o.add("end_time", r.get("end_time"));
        return o;
    }

    static List<JsonObject> accounts(Req req) throws Fail {
        req.user();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : req.state.rechargeAccounts) {
            if ("1".equals(a.get("status").getAsString()) && a.get("accountType").getAsString().equals(req.str("type"))) {
                list.add(a);
            }
        }
        return list;
    }

    static JsonObject uploadHost(Req req, String root) throws Fail {
        if (!"open_upload_host".equals(req.str("key"))) {
            throw new Fail("暂无该配置");
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", 1);
        o.addProperty("otherKey", "open_upload_host");
        o.addProperty("otherValue", root + StubServer.API.substring(1) + "upload");
        return o;
    }

    static String upload(Req req, String root) throws Fail {
        User u = req.user();
        String type = req.contentType == null ? "" : req.contentType;
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        String name = null;
        byte[] file = null;
        if (type.startsWith("multipart/") && b.find()) {
            // ISO-8859-1 keeps every byte as one char, so the parts can be cut as text
            for (String part : new String(req.raw, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + b.group(1)))) {
                int head = part.indexOf("\r\n\r\n");
                if (head > 0 && part.substring(0, head).contains("; name=\"file\"") && part.endsWith("\r\n")) {
                    Matcher n = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, head));
                    name = n.find() ? n.group(1).replaceAll("[^\\w.-]", "") : "file";
                    file = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                }
            }
        }
        if (file == null || file.length == 0) {
            throw new Fail("请选择要上传的图片");
        }
        name = u.id + "_" + (req.state.files.size() + 1) + "_" + name;
        req.state.files.put(name, file);
        return root + StubServer.FILES.substring(1) + name;
    }

    static Object recharge(Req req) throws Fail {
        User u = req.user();
        State s = req.state;
        JsonObject account = null;
        for (JsonObject a : s.rechargeAccounts) {
            if (a.get("id").getAsString().equals(req.str("accountId")) && "1".equals(a.get("status").getAsString())) {
                account = a;
            }
        }
        if (account == null) {
            throw new Fail("收款账户已停用，请返回重新获取");
        }
        if (req.str("realName").isEmpty()) {
            throw new Fail("请填写转账卡号真实姓名");
        }
        if (req.str("pic").isEmpty()) {
            throw new Fail("请先上传转账截图");
        }
        JsonObject tip = rechargeInfo(s, u);
        String begin = tip.get("begin_time").getAsString(), end = tip.get("end_time").getAsString();
        String now = new SimpleDateFormat("HH:mm").format(new Date());
        if (now.compareTo(begin) < 0 || now.compareTo(end) > 0) {
            throw new Fail("充值时间为" + begin + "-" + end);
        }
        int point = cents(req.str("point"), "请填写充值金额");
        if (num(tip, "point_max") == 0) {
            throw new Fail("今日充值已达上线");
        }
        if (point < num(tip, "point_min")) {
            throw new Fail("单笔最小充值金额" + num(tip, "point_min") / 100.0);
        }
        if (point > num(tip, "point_max")) {
            throw new Fail("单笔最高充值金额" + num(tip, "point_max") / 100.0);
        }
        JsonObject r = new JsonObject();
        r.addProperty("id", s.recharges.size() + 1);
        r.addProperty("userId", u.id);
        r.add("accountId", account.get("id"));
        r.add("accountType", account.get("accountType"));
        r.add("account", account.get("account"));
        r.add("bankName", account.get("bankName"));
        r.addProperty("realName", req.str("realName"));
        r.addProperty("pic", req.str("pic"));
        r.addProperty("point", point);
        r.addProperty("status", 0);
        r.addProperty("createTime", System.currentTimeMillis());
        s.recharges.add(r);
        return null;
    }

    static JsonObject withdrawParams(Req req) throws Fail {
        User u = req.user();
        JsonObject o = req.state.withdrawParams.deepCopy();
        o.addProperty("count", withdrawalsToday(req.state, u));
        o.addProperty("point", u.point);
        return o;
    }

    static Object withdraw(Req req) throws Fail {
        User u = req.user();
        State s = req.state;
        JsonObject p = s.withdrawParams;
        if (u.bankNo == null || u.bankNo.isEmpty()) {
            throw new Fail("请先绑定银行卡");
        }
        SecurityApi.checkWithdrawPwd(u, req.str("withdrawalsPassword"));
        int point = cents(req.str("point"), "请输入提现金额");
        if (point < num(p, "tixianMinFee")) {
            throw new Fail("单笔最低提现" + num(p, "tixianMinFee") / 100.0 + "元");
        }
        if (point > num(p, "tixianMaxFee")) {
            throw new Fail("单笔最高提现" + num(p, "tixianMaxFee") / 100.0 + "元");
        }
        if (point > u.point) {
            throw new Fail("余额不足");
        }
        int fee = withdrawalsToday(s, u) < num(p, "tixianFreeCount") ? 0
                : (int) Math.round(point * p.get("tixianBili").getAsDouble());
        s.change(u, -point, "withdraw", "提现", "提现到" + u.bankName + "，手续费" + fee / 100.0);
        JsonObject r = new JsonObject();
        r.addProperty("id", s.withdrawals.size() + 1);
        r.addProperty("userId", u.id);
        r.addProperty("fee", point);
        r.addProperty("real_fee", point - fee);
        r.addProperty("realName", u.realName);
        r.addProperty("bankName", u.bankName);
        r.addProperty("account", u.bankNo);
        r.addProperty("mobile", u.mobile);
        r.addProperty("status", 0);
        r.addProperty("createTime", System.currentTimeMillis());
        r.addProperty("updateTime", System.currentTimeMillis());
        s.withdrawals.add(r);
        return null;
    }

    static List<JsonObject> changes(Req req) throws Fail {
        User u = req.user();
        long[] range = req.range();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : mine(req.state.changes, u)) {
            if (Req.in(c, range)) {
                list.add(c);
            }
        }
        return list;
    }

    static JsonObject transfers(Req req) throws Fail {
        User u = req.user();
        long[] range = req.range();
        boolean out = req.body.has("type") && req.body.get("type").getAsInt() == 1;
        int sumIn = 0, sumOut = 0;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : req.state.transfers) {
            boolean isIn = num(t, "toUserId") == u.id, isOut = num(t, "fromUserId") == u.id;
            if (!Req.in(t, range) || !isIn && !isOut) {
                continue;
            }
            sumIn += isIn ? num(t, "point") : 0;
            sumOut += isOut ? num(t, "point") : 0;
            if (out == isOut) {
                User other = req.state.user(num(t, out ? "toUserId" : "fromUserId"));
                JsonObject r = new JsonObject();
                r.add("id", t.get("id"));
                r.addProperty("userId", u.id);
                r.addProperty("userAccount", u.account);
                r.addProperty("otherUserId", other.id);
                r.addProperty("otherUserAccount", other.account);
                r.addProperty("payType", out ? "transfer_out" : "transfer_in");
                r.add("point", t.get("point"));
                r.add("pointDesc", t.get("pointDesc"));
                r.add("createTime", t.get("createTime"));
                list.add(0, r);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("pointIn", sumIn);
        o.addProperty("pointOut", sumOut);
        o.add("records", new Gson().toJsonTree(req.page(list)));
        return o;
    }

    /** The user's records of a list, newest first. */
    static List<JsonObject> mine(List<JsonObject> all, User u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : all) {
            if (num(o, "userId") == u.id) {
                list.add(0, o);
            }
        }
        return list;
    }


    private static int withdrawalsToday(State s, User u) {
        int n = 0;
        for (JsonObject w : mine(s.withdrawals, u)) {
            n += w.get("createTime").getAsLong() >= Req.startOfToday() ? 1 : 0;
        }
        return n;
    }

    /** A positive amount in cents, sent as a whole number. */
    private static int cents(String text, String message) throws Fail {
        try {
            int c = Integer.parseInt(text);
            if (c > 0) {
                return c;
            }
        } catch (NumberFormatException e) {
            // falls through to the failure
        }
        throw new Fail(message);
    }

    private static int num(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : 0;
    }
}
