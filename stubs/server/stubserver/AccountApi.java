// Stands in for the app's backend: login, logout and the logged-in user's info.
package stubserver;

import com.google.gson.JsonObject;

import java.util.UUID;

public class AccountApi {
    static void register(StubServer server) {
        server.route("login", AccountApi::login);
        server.route("logout", AccountApi::logout);
        server.route("userinfo", req -> req.user().info());
    }

    /** The active user whose account and password the request sends. */
    static User credentials(Req req) throws Fail {
        String account = req.str("account");
        String password = req.str("password");
        if (account.isEmpty() || password.isEmpty()) {
            throw new Fail("请输入账号和密码");
        }
        User u = req.state.userByAccount(account);
        if (u == null || !password.equals(u.password)) {
            throw new Fail("账号或密码错误");
        }
        if (u.status != 0) {
            throw new Fail("账号已被冻结，请联系客服");
        }
        return u;
    }

    static JsonObject login(Req req) throws Fail {
        User u = credentials(req);
        String token = UUID.randomUUID().toString().replace("-", "");
        req.state.tokens.put(token, u.id);
        u.loginTime = System.currentTimeMillis();
        JsonObject info = u.info();
        info.addProperty("accesstoken", token);
        return info;
    }

    /** Drops the session; an already expired one is no error here. */
    static Object logout(Req req) {
        if (req.token != null) {
            req.state.tokens.remove(req.token);
        }
        return null;
    }
}
