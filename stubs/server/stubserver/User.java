// Stands in for the app's backend: a user account as the server keeps it (amounts in cents, times in epoch ms).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class User {
    public int id;
    public String account;
    public String password;
    public String withdrawPassword;
    public String nickName;
    public String userPhoto;
    public String personalSign;
    public int sex;
    public String mobile;
    public int level;
    public int point;
    public int status;
    public String parentAccount;
    public String bankName;
    public String bankNo;
    public String realName;
    public String openCardAddress;
    public String infoDesc;
    public String wechat;
    public String qq;
    public String live800;
    public String phone;
    public long createTime;
    public long loginTime;

    /** The UserInfo the app receives: no passwords, only whether a withdrawal password is set. */
    public JsonObject info() {
        JsonObject o = new Gson().toJsonTree(this).getAsJsonObject();
        o.remove("password");
        o.remove("withdrawPassword");
        o.addProperty("isSetWithdrawalsPassword", withdrawPassword == null || withdrawPassword.isEmpty() ? 0 : 1);
        return o;
    }
}
