// Stands in for the app's backend: server lines (host/list), ping and the version check.
package stubserver;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;

public class SystemApi {
    static void register(StubServer server) {
        server.route("host/list", req -> hosts(server));
        server.route("ping", req -> String.valueOf(System.currentTimeMillis()));
        server.route("version", SystemApi::version);
    }

    /** The only line this server knows is itself. */
    static List<JsonObject> hosts(StubServer server) {
        JsonObject h = new JsonObject();
        h.addProperty("id", 1);
        h.addProperty("params_group", "host");
        h.addProperty("paramsKey", "host_1");
        h.addProperty("paramsValue", server.root());
        h.addProperty("paramsRemarks", "线路1");
        return Collections.singletonList(h);
    }

    /** The newest release for the client type asked for; the app compares versionCode itself. */
    static JsonObject version(Req req) throws Fail {
        String client = req.str("clientType");
        JsonObject latest = null;
        for (JsonObject v : req.state.versions) {
            if (v.get("client").getAsString().equals(client)
                    && (latest == null || code(v) > code(latest))) {
                latest = v;
            }
        }
        if (latest == null) {
            throw new Fail("暂无版本信息");
        }
        return latest;
    }

    private static int code(JsonObject v) {
        return Integer.parseInt(v.get("versionCode").getAsString());
    }
}
