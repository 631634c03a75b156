/*
 * Keeps the signed-in user's session and settings as key/value preferences through PreferenceUtils
 * and the application context. It also keeps one UserInfo row in the database. Each setter shares
 * a key constant with its getter, and each getter supplies its own default. The gesture lock
 * settings are keyed per user id, so setUserId must run before them. saveUserInfo and
 * clearUserInfo run on ThreadPoolManager and return before their writes finish. toLogin reads the
 * stored login flag and opens LoginActivity when it is false.
 */
package com.calmeria.qwsh.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.DbException;
import com.calmeria.qwsh.app.PcddApp;
import com.calmeria.qwsh.network.bean.HostInfo;
import com.calmeria.qwsh.network.bean.UserInfo;
import com.calmeria.qwsh.ui.LoginActivity;
import com.calmeria.qwsh.util.PreferenceUtils;
import com.calmeria.qwsh.util.T;

import java.util.ArrayList;
import java.util.List;

/**
 * All members are static, and no instance is ever created.
 */
public class UserInfoManager {
    /**
     * Each key is shared by exactly one setter and its getter, so renaming a key makes values
     * already stored under the old name unreachable.
     */
    private static final String KEY_LOGIN_STATUS = "login_status";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_TOKEN = "user_token";
    private static final String KEY_USER_PHOTO = "userPhoto";
    private static final String KEY_USER_POINT = "user_point";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_USER_PWD = "user_pwd";
    private static final String KEY_LOGIN_TYPE = "login_type";
    private static final String HOST_IP = "host_ip_v";
    private static final String KEY_IS_OPEN_SOUND = "is_open_sound";
    private static final String KEY_IS_OPEN_SHAKE = "is_open_shake";
    /**
     * Gesture keys are prefixes: the current user id is appended at every read and write.
     */
    private static final String KEY_IS_OPEN_GESTURE_LOCK = "is_open_guesture_lock";
    private static final String KEY_GESTURE_LOCK_PASSWORD = "guesture_lock_password";
    private static final String KEY_IS_SHOW_VERSION = "is_show_version";
    private static final String KEY_IS_OPEN_GESTURE_ORBIT = "is_open_guesture_orbit";
    private static final String KEY_USER_ACCOUNT = "userAccount";
    private static final String KEY_DAILI_GONGGAO = "dailiGongGao";
    private static final String KEY_DAILI_WECHAT = "wechat";
    private static final String KEY_DAILI_QQ = "qq";
    private static final String KEY_DAILI_LIVE_800 = "live_800";
    private static final String KEY_DAILI_PHONE = "phone_daili";
    private static final String KEY_RECHARGE_POINT = "recharge_point";
    private static final String KEY_RECHARGE_POINT_RESULT = "recharge_point_result";
    /**
     * Stores a JSON array of HostInfo, or an empty string when there is none.
     */
    private static final String KEY_PING_LIST = "ping_list";
    private static final String KEY_PARENT_ACCOUNT = "parentAccount";
    private static final String KEY_IS_SET_WITHDRAW_PASSWORD = "isSetWithdrawalsPassword";

    /**
     * 设置是否已经登录
     *
     * @param context
     * @param loginStatus
     */
    public static void setLoginStatus(Context context, boolean loginStatus) {
        // Written as a boolean. isLogin treats a missing value as false, so a fresh install counts
        // as logged out.
        PreferenceUtils.setPrefBoolean(PcddApp.applicationContext, KEY_LOGIN_STATUS, loginStatus);
    }

    /**
     * 是否已经登录
     *
     * @param context
     * @return
     */
    public static boolean isLogin(Context context) {
        return PreferenceUtils.getPrefBoolean(PcddApp.applicationContext, KEY_LOGIN_STATUS, false);
    }

    public static void setUserId(Context context, int userId) {
        PreferenceUtils.setPrefInt(PcddApp.applicationContext, KEY_USER_ID, userId);
    }

    /**
     * 获取用户ID
     *
     * @param context
     * @return
     */
    public static int getUserId(Context context) {
        // Returns 0 when no user has been saved, which is also the value clearUserInfo writes
        // back.
        return PreferenceUtils.getPrefInt(PcddApp.applicationContext, KEY_USER_ID, 0);
    }

    public static void setUserName(Context context, String userName) {
        PreferenceUtils.setPrefString(PcddApp.applicationContext, KEY_USER_NAME, userName);
    }

    /**
     * 获取用户名
     *
     * @param context
     * @return
     */
    public static String getUserName(Context context) {
        return PreferenceUtils.getPrefString(PcddApp.applicationContext, KEY_USER_NAME, "");
    }

    public static void setUserPwd(Context context, String userPwd) {
        PreferenceUtils.setPrefString(PcddApp.applicationContext, KEY_USER_PWD, userPwd);
    }

    /**
     * 获取用户密码
     *
     * @param context
     * @return
     */
    public static String getUserPwd(Context context) {
        return PreferenceUtils.getPrefString(PcddApp.applicationContext, KEY_USER_PWD, "");
    }


    public static void setLoginType(Context context, int loginType) {
        PreferenceUtils.setPrefInt(PcddApp.applicationContext, KEY_LOGIN_TYPE, loginType);
    }

    /**
     * 获取登录类型
     *
     * @param context
     * @return
     */
    public static int getLoginType(Context context) {
        // The default of 0 matches the value clearUserInfo writes on logout.
        return PreferenceUtils.getPrefInt(PcddApp.applicationContext, KEY_LOGIN_TYPE, 0);
    }

    /**
     * set token
     *
     * @param token
     */
    public static void setToken(Context context, String token) {
        PreferenceUtils.setPrefString(PcddApp.applicationContext, KEY_TOKEN, token);
    }

    public static String getToken(Context context) {
        // Returns an empty string, not null, when no token was ever stored.
        return PreferenceUtils.getPrefString(PcddApp.applicationContext, KEY_TOKEN, "");
    }

    /**
     * 设置host_ip
     *
     * @param hostIp
     */
    public static void setHostIp(String hostIp) {
        // An empty or null hostIp is ignored, so the previous host, or the default in getHostIp,
        // stays in effect.
        if (!TextUtils.isEmpty(hostIp)) {
            PreferenceUtils.setPrefString(PcddApp.applicationContext, HOST_IP, hostIp);
        }
    }


    /**
     * 获取host_ip
     *
     * @return
     */
    public static String getHostIp() {
        // The fallback is returned only while setHostIp has never stored a non-empty value.
        return PreferenceUtils.getPrefString(PcddApp.applicationContext, HOST_IP, "http://www.app-host.example/");
    }

    /**
     * 设置用户积分
     *
     * @param point
     */
    public static void setUserPoint(String point) {
        // The point is kept as text. getUserPoint returns "0" when nothing was stored.
        PreferenceUtils.setPrefString(PcddApp.applicationContext, KEY_USER_POINT, point);
    }

    /**
     * 获取用户积分
     *
     * @return
     */
    public static String getUserPoint() {
        return PreferenceUtils.getPrefString(PcddApp.applicationContext, KEY_USER_POINT, "0");
    }


    /**
     * 是否打开声音
     *
     * @param isOpenSound
     */
    public static void setIsOpenSound(boolean isOpenSound) {
        PreferenceUtils.setPrefBoolean(PcddApp.applicationContext, KEY_IS_OPEN_SOUND, isOpenSound);
    }

    public static boolean getIsOpenSound() {
        // Sound defaults to on until the user turns it off.
        return PreferenceUtils.getPrefBoolean(PcddApp.applicationContext, KEY_IS_OPEN_SOUND, true);
    }

    /**
     * 是否开启震动
     *
     * @param isOpenShake
     */
    public static void setIsOpenShake(boolean isOpenShake) {
        PreferenceUtils.setPrefBoolean(PcddApp.applicationContext, KEY_IS_OPEN_SHAKE, isOpenShake);
    }

    public static boolean getIsOpenShake() {
        // Vibration defaults to on until the user turns it off.
        return PreferenceUtils.getPrefBoolean(PcddApp.applicationContext, KEY_IS_OPEN_SHAKE, true);
    }

    /**
     * 是否开启手势锁
     *
     * @param isOpenGestureLock
     */
    public static void setIsOpenGestureLock(boolean isOpenGestureLock) {
        // The key is the prefix plus the current user id, so user 1024 writes to
        // "is_open_guesture_lock1024". Each account on the device then keeps its own setting. If
        // no user id is stored yet, the value lands under the suffix 0.
        PreferenceUtils.setPrefBoolean(PcddApp.applicationContext, KEY_IS_OPEN_GESTURE_LOCK + getUserId(PcddApp.applicationContext), isOpenGestureLock);
    }

    public static boolean getIsOpenGestureLock() {
        // Reads with the same user-id suffix and defaults to off.
        return PreferenceUtils.getPrefBoolean(PcddApp.applicationContext, KEY_IS_OPEN_GESTURE_LOCK + getUserId(PcddApp.applicationContext), false);
    }

    /**
     * 是否开启手势轨迹
     *
     * @param isOpenGestureOrbit
     */
    public static void setIsOpenGestureOrbit(boolean isOpenGestureOrbit) {
        // Uses the same per-user key scheme as the gesture lock flag.
        PreferenceUtils.setPrefBoolean(PcddApp.applicationContext, KEY_IS_OPEN_GESTURE_ORBIT + getUserId(PcddApp.applicationContext), isOpenGestureOrbit);
    }

    public static boolean getIsOpenGestureOrbit() {
        // Unlike the lock itself, the orbit display defaults to on.
        return PreferenceUtils.getPrefBoolean(PcddApp.applicationContext, KEY_IS_OPEN_GESTURE_ORBIT + getUserId(PcddApp.applicationContext), true);
    }

    /**
     * 设置手势密码
     *
     * @param gestureLockAns
     */
    public static void setGestureLockAns(String gestureLockAns) {
        // Stored per user id like the lock flags. A user with no saved pattern reads back an empty
        // string.
        PreferenceUtils.setPrefString(PcddApp.applicationContext, KEY_GESTURE_LOCK_PASSWORD + getUserId(PcddApp.applicationContext), gestureLockAns);
    }

    public static String getGestureLockAns() {
        return PreferenceUtils.getPrefString(PcddApp.applicationContext, KEY_GESTURE_LOCK_PASSWORD + getUserId(PcddApp.applicationContext), "");
    }

    public static void setIsShowVersion(boolean isShowVersion) {
        PreferenceUtils.setPrefBoolean(PcddApp.applicationContext, KEY_IS_SHOW_VERSION, isShowVersion);
    }

    public static boolean getIsShowVersion() {
        // Defaults to false when never set.
        return PreferenceUtils.getPrefBoolean(PcddApp.applicationContext, KEY_IS_SHOW_VERSION, false);
    }

    public static void setUserAccount(String userAccount) {
        PreferenceUtils.setPrefString(PcddApp.applicationContext, KEY_USER_ACCOUNT, userAccount);
    }

    public static String getUserAccount() {
        // The account, the notice and the contact getters below all fall back to an empty string.
        return PreferenceUtils.getPrefString(PcddApp.applicationContext, KEY_USER_ACCOUNT, "");
    }

    public static void setDailiGongGao(String dailiGongGao) {
        PreferenceUtils.setPrefString(PcddApp.applicationContext, KEY_DAILI_GONGGAO, dailiGongGao);
    }

    public static String getDailiGongGao() {
        return PreferenceUtils.getPrefString(PcddApp.applicationContext, KEY_DAILI_GONGGAO, "");
    }

    public static void setDailiWechat(String dailiWechat) {
        PreferenceUtils.setPrefString(PcddApp.applicationContext, KEY_DAILI_WECHAT, dailiWechat);
    }

    public static String getDailiWechat() {
        return PreferenceUtils.getPrefString(PcddApp.applicationContext, KEY_DAILI_WECHAT, "");
    }

    public static void setDailiQQ(String dailiQQ) {
        PreferenceUtils.setPrefString(PcddApp.applicationContext, KEY_DAILI_QQ, dailiQQ);
    }

    public static String getDailiQQ() {
        return PreferenceUtils.getPrefString(PcddApp.applicationContext, KEY_DAILI_QQ, "");
    }

    public static void setDailiLive800(String dailiLive800) {
        PreferenceUtils.setPrefString(PcddApp.applicationContext, KEY_DAILI_LIVE_800, dailiLive800);
    }

    public static String getDailiLive800() {
        return PreferenceUtils.getPrefString(PcddApp.applicationContext, KEY_DAILI_LIVE_800, "");
    }


    public static void setDailiPhone(String dailiPhone) {
        PreferenceUtils.setPrefString(PcddApp.applicationContext, KEY_DAILI_PHONE, dailiPhone);
    }

    public static String getDailiPhone() {
        return PreferenceUtils.getPrefString(PcddApp.applicationContext, KEY_DAILI_PHONE, "");
    }


    public static void setRechargePoint(String rechargePoint) {
        PreferenceUtils.setPrefString(PcddApp.applicationContext, KEY_RECHARGE_POINT, rechargePoint);
    }

    public static String getRechargePoint() {
        return PreferenceUtils.getPrefString(PcddApp.applicationContext, KEY_RECHARGE_POINT, "");
    }

    public static void setRechargePointResult(String rechargePointResult) {
        PreferenceUtils.setPrefString(PcddApp.applicationContext, KEY_RECHARGE_POINT_RESULT, rechargePointResult);
    }

    public static String getRechargePointResult() {
        // Returns an empty string when no recharge result was saved.
        return PreferenceUtils.getPrefString(PcddApp.applicationContext, KEY_RECHARGE_POINT_RESULT, "");
    }

    /**
     * 设置ping_list
     *
     * @param hostInfos
     */
    public static void setPingList(List<HostInfo> hostInfos) {
        // A null or empty list stores "" instead of removing the key. getPingList reads "" back as
        // an empty list.
        if (hostInfos == null || hostInfos.size() <= 0) {
            PreferenceUtils.setPrefString(PcddApp.applicationContext, KEY_PING_LIST, "");
        } else {
            Gson gson = new Gson();
            String mJson = gson.toJson(hostInfos);
            PreferenceUtils.setPrefString(PcddApp.applicationContext, KEY_PING_LIST, mJson);
        }

    }


    /**
     * 获取ping_list
     *
     * @return
     */
    public static List<HostInfo> getPingList() {
        List<HostInfo> datalist = new ArrayList<>();
        // Without a stored value, the new empty ArrayList created above is returned.
        String strJson = PreferenceUtils.getPrefString(PcddApp.applicationContext, KEY_PING_LIST, "");
        if (!TextUtils.isEmpty(strJson)) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // HostInfo objects instead of maps.
            datalist = gson.fromJson(strJson, new TypeToken<List<HostInfo>>() {
            }.getType());
        }
        return datalist;
    }

    /**
     * 设置用户头像
     *
     * @param userPhoto
     */
    public static void setUserPhoto(String userPhoto) {
        PreferenceUtils.setPrefString(PcddApp.applicationContext, KEY_USER_PHOTO, userPhoto);
    }

    public static String getUserPhoto() {
        return PreferenceUtils.getPrefString(PcddApp.applicationContext, KEY_USER_PHOTO, "");
    }

    public static void setParentAccount(String parentAccount) {
        PreferenceUtils.setPrefString(PcddApp.applicationContext, KEY_PARENT_ACCOUNT, parentAccount);
    }

    public static String getParentAccount() {
        return PreferenceUtils.getPrefString(PcddApp.applicationContext, KEY_PARENT_ACCOUNT, "");
    }


    public static void setIsSetWithdrawpassword(int isSetWithdrawalsPassword) {
        // Stored as an int flag and read back as 0 when never set.
        PreferenceUtils.setPrefInt(PcddApp.applicationContext, KEY_IS_SET_WITHDRAW_PASSWORD, isSetWithdrawalsPassword);
    }

    public static int getIsSetWithdrawpassword() {
        return PreferenceUtils.getPrefInt(PcddApp.applicationContext, KEY_IS_SET_WITHDRAW_PASSWORD, 0);
    }

    public static UserInfo getUserInfo(Context context) {
        UserInfo userInfo;
        try {
            // Returns the first UserInfo row. saveUserInfo keeps at most one row, so this is the
            // last saved user.
            userInfo = DBManager.getInstance().getDB().findFirst(UserInfo.class);
        } catch (DbException e) {
            e.printStackTrace();
            // On a database error, callers get a new blank UserInfo instead of an exception.
            userInfo = new UserInfo();
        }
        return userInfo;
    }

    /**
     * 存储用户数据
     *
     * @param context
     * @param userInfo
     */
    public static void saveUserInfo(Context context, final UserInfo userInfo) {
        // Runs on a pool thread, so getters called right after this returns may still see the
        // previous user's values.
        ThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The fields used often are copied to preferences, so their getters work
                    // without a database query. This happens before the database step, so a
                    // DbException there still leaves the preferences updated.
                    setUserId(PcddApp.applicationContext, userInfo.id);
                    setUserName(PcddApp.applicationContext, userInfo.nickName);
                    setParentAccount(userInfo.parentAccount);
                    setUserPhoto(userInfo.userPhoto);
                    setIsSetWithdrawpassword(userInfo.isSetWithdrawalsPassword);
                    setUserAccount(userInfo.account);
                    setDailiGongGao(userInfo.infoDesc);
                    setDailiWechat(userInfo.wechat);
                    setDailiQQ(userInfo.qq);
                    setDailiLive800(userInfo.live800);
                    setDailiPhone(userInfo.phone);

                    // Deleting all rows before saving keeps the table at one row. If the save
                    // throws after the delete, the table is left empty.
                    DBManager.getInstance().getDB().deleteAll(UserInfo.class);
                    DBManager.getInstance().getDB().save(userInfo);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 清空用户信息
     */
    public static void clearUserInfo(Context context) {
        // Asynchronous, like saveUserInfo: the reset is not finished when this method returns.
        ThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The preferences are reset first, so the user is logged out even if the
                    // database delete below throws.
                    setUserId(PcddApp.applicationContext, 0);
                    // Only these fields are reset. The name, photo, parent account,
                    // withdraw-password flag and contact fields keep their last values.
                    setUserPwd(PcddApp.applicationContext, "");
                    setLoginType(PcddApp.applicationContext, 0);
                    setLoginStatus(PcddApp.applicationContext, false);
                    setToken(PcddApp.applicationContext, "");
                    setUserAccount("");
                    setDailiGongGao("");
                    // Removes every cached UserInfo row, so a later getUserInfo finds none.
                    DBManager.getInstance().getDB().deleteAll(UserInfo.class);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 去登录
     */
    public static boolean toLogin(Context context) {
        // Returns true only when the user was not logged in and LoginActivity was started. False
        // tells the caller it may go on.
        boolean isToLogin = false;
        if (!UserInfoManager.isLogin(PcddApp.applicationContext)) {
            T.showShort("您当前未登录，请先登录");
            // Uses the passed context to start the activity, while the login check itself reads
            // the application context.
            context.startActivity(new Intent(context, LoginActivity.class));
            isToLogin = true;
        }
        return isToLogin;
    }

}
