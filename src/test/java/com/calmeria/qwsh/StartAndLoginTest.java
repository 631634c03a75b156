/*
 * Drives the app's first screens under Robolectric through the AppTestCase helpers. It covers the
 * home fragment and a tab that needs login, a failed and a good login followed by logout, host
 * selection by ping, and the dialog shown once the server no longer knows the session token.
 * Results are checked by toast text, started intents and the login state kept in UserInfoManager.
 */
package com.calmeria.qwsh;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.calmeria.qwsh.manager.UserInfoManager;
import com.calmeria.qwsh.network.ApiInterface;
import com.calmeria.qwsh.network.bean.HostInfo;
import com.calmeria.qwsh.ui.LoginActivity;
import com.calmeria.qwsh.ui.SettingActivity;
import com.calmeria.qwsh.ui.fragment.HomeFragment;
import com.calmeria.qwsh.util.HostUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StartAndLoginTest extends AppTestCase {

    /**
     * Sends a single ACTION_UP at (1,1) straight to the view with no ACTION_DOWN before it, so
     * only handlers that react to the up event see it; the tab below is touched this way instead
     * of through click.
     */
    private static void touchUp(MainActivity main, int id) {
        long now = SystemClock.uptimeMillis();
        main.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void startsOnHomeAndGatesTabsBehindLogin() {
        MainActivity main = start(MainActivity.class);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent) instanceof HomeFragment);

        // Touched while logged out, the tab shows a toast asking for login and the login screen is
        // started instead.
        touchUp(main, R.id.rbQiangDan);
        assertEquals("您当前未登录，请先登录", ShadowToast.getTextOfLatestToast());
        started(main, LoginActivity.class);
    }

    @Test
    public void logsInAndLogsOut() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.btnLogin);
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edAccount, ACCOUNT);
        type(login, R.id.edPwd, "wrong1");
        click(login, R.id.btnLogin);
        // The wrong password is judged by the server, so its toast arrives later and is waited for
        // rather than read at once.
        waitForToast("账号或密码错误");
        assertFalse(UserInfoManager.isLogin(login));

        login();
        assertTrue(UserInfoManager.isLogin(RuntimeEnvironment.getApplication()));

        SettingActivity setting = start(SettingActivity.class);
        click(setting, R.id.btnLogout);
        waitFor("logout", () -> setting.isFinishing());
        started(setting, LoginActivity.class);
        // Logout must leave both the login flag off and the stored token empty; the wait covers
        // both together.
        waitFor("logged out", () -> !UserInfoManager.isLogin(setting) && UserInfoManager.getToken(setting).isEmpty());
    }

    @Test
    public void picksTheFastestHost() {
        final String root = server.root();
        // The stored host and ApiInterface.HOST start out different, so the test passes only once
        // loadHost has stored the stub root as host, with one ping entry marked selected and a
        // non-negative time.
        UserInfoManager.setHostIp("http://127.0.0.1:9/");
        ApiInterface.HOST = root;
        HostUtil.loadHost(RuntimeEnvironment.getApplication());
        waitFor("host chosen", () -> root.equals(UserInfoManager.getHostIp()));
        List<HostInfo> pings = UserInfoManager.getPingList();
        assertEquals(1, pings.size());
        assertTrue(pings.get(0).selected);
        assertTrue(pings.get(0).time >= 0);
        assertEquals(root, ApiInterface.HOST);
    }

    @Test
    public void expiredSessionAsksToLogInAgain() {
        login();
        final MainActivity main = start(MainActivity.class);
        // Clearing every token on the server makes the next request from the Mine tab fail as an
        // expired session, while the app still holds its token.
        server.state.tokens.clear();
        click(main, R.id.rbMine);
        // The wait also needs the tip view, so an earlier alert without that layout does not end
        // it.
        waitFor("expiry dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tvTip) != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("登录信息失效，请重新登录", ((TextView) dialog.findViewById(R.id.tvTip)).getText().toString());
        // The dialog is not cancelable, so it is left through its confirm button, which here
        // clears the user and opens login.
        assertFalse(org.robolectric.Shadows.shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.tvSure).performClick();
        started(main, LoginActivity.class);
        waitFor("user cleared", () -> UserInfoManager.getUserInfo(main) == null);
        assertFalse(UserInfoManager.isLogin(main));
    }
}
