// Stands in for the app's backend: the server's data in memory, seeded from stubs/server/seed.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Each seed group is a field named as in seed.json; fields not in the seed hold runtime state. */
public class State {
    public List<User> users = new ArrayList<>();
    /** UpdateInfo records, one or more per client type (field "client"). */
    public List<JsonObject> versions = new ArrayList<>();
    /** Commission as a fraction of an order's price. */
    public double fanyongBili;
    /** Products orders are matched from (ProductInfo.Info fields, price in cents). */
    public List<JsonObject> products = new ArrayList<>();
    /** Receivers a matched order ships to: userName, mobile, address. */
    public List<JsonObject> buyers = new ArrayList<>();
    /** Delivery addresses of all users (OrderIndexInfo.Addresses fields); order/index lists the user's own. */
    public List<JsonObject> addresses = new ArrayList<>();
    /** Share texts: title, content, path (the link is the server root + path + "?userId="). */
    public JsonObject share;
    /** BannerInfo records by bannerPlace: 1 the home carousel, 11-14 the home articles. */
    public List<JsonObject> banners = new ArrayList<>();
    /** NoticeInfo records (noticeType 1 公告, 2 消息; userId 0 = everyone); readBy holds who read it. */
    public List<JsonObject> notices = new ArrayList<>();
    /** CommRuleItemInfo records, type 0/100/200/300. */
    public List<JsonObject> commRules = new ArrayList<>();
    /** Receiving accounts for offline recharge (RechargeAccountInfo fields; status "1" = in use). */
    public List<JsonObject> rechargeAccounts = new ArrayList<>();
    /** Recharge limits in cents and hours: pointMin, pointMax (one recharge), dayMax (per user and day), begin_time, end_time. */
    public JsonObject rechargeRules;
    /** Offline recharges of all users, oldest first (RechargeRecordInfo fields; status 0 pending, 1 done, 2 not received). */
    public List<JsonObject> recharges = new ArrayList<>();
    /** Withdrawal rules: tixianFreeCount a day, tixianBili (fee fraction beyond them), tixianMinFee/tixianMaxFee in cents. */
    public JsonObject withdrawParams;
    /** Withdrawals of all users, oldest first (WithdrawRecordInfo fields; status 0 in progress, 1 done, 2 failed). */
    public List<JsonObject> withdrawals = new ArrayList<>();
    /** Past transfers between users: fromUserId, toUserId, point (cents), pointDesc, createTime. */
    public List<JsonObject> transfers = new ArrayList<>();
    /** Platform support contacts (KefuInfo fields). */
    public JsonObject kefu;

    /** Uploaded files by name, served at StubServer.FILES + name. */
    public final Map<String, byte[]> files = new HashMap<>();

    /** Orders of all users, oldest first. */
    public final List<Order> orders = new ArrayList<>();
    /** Ids of the users matching orders now (order/start until a match or order/end). */
    public final Set<Integer> matching = new HashSet<>();

    /** Every balance change, newest last (AccountRecordInfo fields). */
    public List<JsonObject> changes = new ArrayList<>();

    /** user id -> id of the old account it was bound to (userinfo/band/account) */
    public final Map<Integer, Integer> bands = new HashMap<>();

    /** phone -> the SMS code last sent to it and not yet used */
    public final Map<String, String> smsCodes = new HashMap<>();

    /** token -> user id */
    public final Map<String, Integer> tokens = new HashMap<>();

    /**
     * All data lives in this one object. Each start reloads the seed, so every change made while
     * running is lost on restart, unlike a backend with lasting storage.
     */
    public static State load(Path seed) throws IOException {
        try (Reader r = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(r, State.class);
        }
    }

    /** Changes the user's balance by amount cents (negative takes) and records it in the bill. */
    public void change(User u, int amount, String payType, String payTypeDesc, String pointDesc) {
        u.point += amount;
        JsonObject c = new JsonObject();
        c.addProperty("id", changes.size() + 1);
        c.addProperty("createTime", System.currentTimeMillis());
        c.addProperty("userId", u.id);
        c.addProperty("userAccount", u.account);
        c.addProperty("payType", payType);
        c.addProperty("payTypeDesc", payTypeDesc);
        c.addProperty("point", amount);
        c.addProperty("pointDesc", pointDesc);
        changes.add(c);
    }

    public User user(int id) {
        for (User u : users) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    public User userByAccount(String account) {
        for (User u : users) {
            if (account.equals(u.account)) {
                return u;
            }
        }
        return null;
    }
}
