// Stands in for the app's backend: bank card, passwords, phone binding and the SMS gateway.
// Rules: a withdrawal password is 6 digits and a login password 6-12 characters; changing either
// needs the old one (a first withdrawal password needs none); userinfo/update changes only the
// fields sent and checks all of them before changing any. Binding a card needs the withdrawal
// password. The SMS gateway makes a 6-digit code per phone (kept in state.smsCodes, printed);
// a code is used once and binds/resets only for the phone it was sent to.
package stubserver;

import com.google.gson.JsonElement;

import java.util.Random;

public class SecurityApi {
    private static final Random RANDOM = new Random();

    static void register(StubServer server) {
        server.route("userinfo/band/bank", SecurityApi::bindBank);
        server.route("userinfo/update", SecurityApi::update);
        server.route("withdrawals/valid/password", req -> {
            checkWithdrawPwd(req.user(), req.str("withdrawalsPassword"));
            return null;
        });
        server.route("sms", req -> sendCode(req.state, req.str("phone")));
        server.route("sms/withdraw", req -> {
            User u = req.user();
            if (empty(u.mobile)) {
                throw new Fail("请先绑定手机");
            }
            return sendCode(req.state, u.mobile);
        });
        server.route("find/password/withdraw", SecurityApi::findWithdrawPwd);
        server.route("userinfo/band/phone", SecurityApi::bindPhone);
    }

    static Object bindBank(Req req) throws Fail {
        User u = req.user();
        String bankNo = req.str("bankNo");
        if (empty(req.str("realName")) || empty(req.str("bankName")) || empty(req.str("openCardAddress"))) {
            throw new Fail("请填写完整的银行卡信息");
        }
        if (!bankNo.matches("\\d{12,19}")) {
            throw new Fail("银行卡号格式错误");
        }
        checkWithdrawPwd(u, req.str("withdrawalsPassword"));
        u.realName = req.str("realName");
        u.bankName = req.str("bankName");
        u.bankNo = bankNo;
        u.openCardAddress = req.str("openCardAddress");
        return null;
    }

    static Object update(Req req) throws Fail {
        User u = req.user();
        if (sent(req, "password")) {
            if (!req.str("oldPassword").equals(u.password)) {
                throw new Fail("原密码错误");
            }
            checkLoginPwd(req.str("password"));
        }
        if (sent(req, "withdrawPassword")) {
            if (!empty(u.withdrawPassword) && !req.str("oldWithdrawPassword").equals(u.withdrawPassword)) {
                throw new Fail("原交易密码错误");
            }
            checkNewWithdrawPwd(req.str("withdrawPassword"));
        }
        if (sent(req, "nickName") && empty(req.str("nickName"))) {
            throw new Fail("昵称不能为空");
        }
        if (sent(req, "password")) {
            u.password = req.str("password");
        }
        if (sent(req, "withdrawPassword")) {
            u.withdrawPassword = req.str("withdrawPassword");
        }
        if (sent(req, "nickName")) {
            u.nickName = req.str("nickName");
        }
        if (sent(req, "personalSign")) {
            u.personalSign = req.str("personalSign");
        }
        if (sent(req, "photo")) {
            u.userPhoto = req.str("photo");
        }
        return null;
    }

    static Object findWithdrawPwd(Req req) throws Fail {
        User u = req.user();
        if (empty(u.mobile)) {
            throw new Fail("请先绑定手机");
        }
        checkNewWithdrawPwd(req.str("withdrawPassword"));
        useCode(req.state, u.mobile, req.str("code"));
        u.withdrawPassword = req.str("withdrawPassword");
        return null;
    }

    static Object bindPhone(Req req) throws Fail {
        User u = req.user();
        String phone = req.str("phone");
        checkPhone(req.state, u, phone);
        useCode(req.state, phone, req.str("code"));
        u.mobile = phone;
        return null;
    }

    static Object sendCode(State state, String phone) throws Fail {
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("请输入正确的手机号");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        state.smsCodes.put(phone, code);
        // Unlike a real SMS gateway, no text message is sent. The code reaches whoever runs the
        // tests only through this line on standard output.
        System.out.println("sms to " + phone + ": " + code);
        return null;
    }

    private static void useCode(State state, String phone, String code) throws Fail {
        if (empty(code) || !code.equals(state.smsCodes.get(phone))) {
            throw new Fail("验证码错误");
        }
        state.smsCodes.remove(phone);
    }

    private static void checkPhone(State state, User u, String phone) throws Fail {
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("请输入正确的手机号");
        }
        for (User other : state.users) {
            if (other != u && phone.equals(other.mobile)) {
                throw new Fail("该手机号已被绑定");
            }
        }
    }

    static void checkWithdrawPwd(User u, String pwd) throws Fail {
        if (empty(u.withdrawPassword)) {
            throw new Fail("请先设置交易密码");
        }
        if (!pwd.equals(u.withdrawPassword)) {
            throw new Fail("交易密码错误");
        }
    }

    private static void checkNewWithdrawPwd(String pwd) throws Fail {
        if (!pwd.matches("\\d{6}")) {
            throw new Fail("交易密码须为6位数字");
        }
    }

    private static void checkLoginPwd(String pwd) throws Fail {
        if (pwd.length() < 6 || pwd.length() > 12) {
            throw new Fail("请输入6~12位新密码");
        }
    }

    private static boolean sent(Req req, String name) {
        JsonElement e = req.body.get(name);
        return e != null && !e.isJsonNull();
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
