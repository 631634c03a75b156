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
import java.util.List;
import java.util.Map;

/** Each seed group is a field named as in seed.json; fields not in the seed hold runtime state. */
public class State {
    public List<User> users = new ArrayList<>();
    /** UpdateInfo records, one or more per client type (field "client"). */
    public List<JsonObject> versions = new ArrayList<>();

    /** Every balance change, newest last (AccountRecordInfo fields). */
    public final List<JsonObject> changes = new ArrayList<>();

    /** token -> user id */
    public final Map<String, Integer> tokens = new HashMap<>();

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
