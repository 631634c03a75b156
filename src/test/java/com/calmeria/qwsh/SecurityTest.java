/*
 * Exercises the account-security screens against the stub server and the client's UserInfoManager
 * store: bank card binding, withdraw and login passwords, phone binding, the gesture lock and the
 * setting switches. Each test logs in and then drives screens through clicks, typed text, keypad
 * taps and synthetic touch patterns. It follows each step by starting the next activity with the
 * intent the previous one sent. Results are checked in toasts, view texts, server user records and
 * locally saved values. The keypad helpers rely on view tags, and draw needs a lock view that has
 * already been laid out.
 */
package com.calmeria.qwsh;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.calmeria.qwsh.manager.UserInfoManager;
import com.calmeria.qwsh.network.bean.UserInfo;
import com.calmeria.qwsh.ui.BindBankFirstActivity;
import com.calmeria.qwsh.ui.BindBankSecondActivity;
import com.calmeria.qwsh.ui.BindBankThirdActivity;
import com.calmeria.qwsh.ui.BindMobileActivity;
import com.calmeria.qwsh.ui.LockActivity;
import com.calmeria.qwsh.ui.LockSettingActivity;
import com.calmeria.qwsh.ui.LoginActivity;
import com.calmeria.qwsh.ui.MyBankActivity;
import com.calmeria.qwsh.ui.ResetWithdrawPwdActivity;
import com.calmeria.qwsh.ui.SettingActivity;
import com.calmeria.qwsh.ui.UpDateLoginPwdActivity;
import com.calmeria.qwsh.ui.WalletActivity;
import com.calmeria.qwsh.ui.WithdrawPwdCreateFirstActivity;
import com.calmeria.qwsh.ui.WithdrawPwdEditActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SecurityTest extends AppTestCase {
    /**
     * The second seeded account, which in these tests starts without a withdraw password or a
     * bound phone.
     */
    private static final String NEW_USER = "13800000002";

    /**
     * Waits until tvLoginPwd can be found, since the mine tab's views are not there right after
     * the click.
     */
    private static MainActivity mine() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.rbMine);
        waitFor("mine tab", () -> main.findViewById(R.id.tvLoginPwd) != null);
        return main;
    }

    /** Presses the digits on a PwdInputMethodView. */
    private static void keys(View keypad, String digits) {
        // Each key is found by a tag equal to its digit character. A character with no matching
        // tag yields null and a NullPointerException on the click.
        for (char c : digits.toCharArray()) {
            keypad.findViewWithTag(String.valueOf(c)).performClick();
        }
    }

    private static void clearKeys(View keypad) {
        // Six presses of the delete-tagged key empty a field of up to six digits, the length of
        // every keypad password here.
        for (int i = 0; i < 6; i++) {
            keypad.findViewWithTag("删除").performClick();
        }
    }

    /** Draws a pattern (dot indexes row by row) on the gesture view with one finger. */
    private static void draw(Activity a, String dots) {
        View v = a.findViewById(R.id.l_lock_view);
        assertTrue(v.getWidth() > 0);
        // Dots form a 3 by 3 grid of square cells sized from the shorter side and centred in the
        // view. Dot d sits in column d % 3 and row d / 3. For a 300 by 400 view the cell is 100
        // and the grid starts 50 px down, so dot 5 lands at x 250, y 200.
        float cell = Math.min(v.getWidth(), v.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        float x = 0, y = 0;
        for (int i = 0; i < dots.length(); i++) {
            int d = dots.charAt(i) - '0';
            x = (v.getWidth() - cell * 3) / 2 + cell * (d % 3 + 0.5f);
            y = (v.getHeight() - cell * 3) / 2 + cell * (d / 3 + 0.5f);
            // The first dot starts the gesture with ACTION_DOWN and each later dot adds an
            // ACTION_MOVE, all with the same timestamp.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // Lifting at the last dot's position ends the pattern so the view evaluates it. With an
        // empty string, x and y stay 0.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static View payKeypad(FragmentActivity a) {
        // The password dialog is a DialogFragment added under the tag "Pay". Its keypad lives in
        // the dialog's window, not the activity's.
        DialogFragment pay = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("Pay");
        return pay.getDialog().findViewById(R.id.pwdPayInputView);
    }

    @Test
    public void bindsBankCardInThreeStepsAndWalletShowsIt() {
        User u = server.state.user(10001);
        // Clearing the card number makes the wallet offer the bind entry instead of the card.
        u.bankNo = "";
        login(ACCOUNT, PASSWORD);
        WalletActivity wallet = start(WalletActivity.class);
        waitFor("wallet", () -> "1500.0".equals(text(wallet, R.id.tvMyPoint)));
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.tvBindBank).getVisibility());
        click(wallet, R.id.tvBindBank);

        // started returns the intent the previous screen launched, and starting with it carries
        // the entered data into the next step.
        BindBankFirstActivity first = start(BindBankFirstActivity.class, started(wallet, BindBankFirstActivity.class));
        click(first, R.id.btnOK);
        assertEquals("请输入银行卡号", ShadowToast.getTextOfLatestToast());
        type(first, R.id.etBankNum, "6228480011223344");
        click(first, R.id.btnOK);

        BindBankSecondActivity second = start(BindBankSecondActivity.class, started(first, BindBankSecondActivity.class));
        ListView banks = second.findViewById(R.id.listView);
        // Clicking position 2 of the 15-entry bank list picks the name checked on the third
        // screen.
        assertEquals(15, banks.getAdapter().getCount());
        banks.performItemClick(null, 2, 2);
        assertTrue(second.isFinishing());

        BindBankThirdActivity third = start(BindBankThirdActivity.class, started(second, BindBankThirdActivity.class));
        assertEquals("中国农业银行", text(third, R.id.tvBank));
        assertEquals("6228480011223344", text(third, R.id.tvBankNum));
        click(third, R.id.btnOK);
        assertEquals("请填写持卡人姓名", ShadowToast.getTextOfLatestToast());
        type(third, R.id.tvUserName, "张小明");
        click(third, R.id.btnOK);
        assertEquals("请填写开户行", ShadowToast.getTextOfLatestToast());
        type(third, R.id.etKaihu, "北京朝阳支行");
        click(third, R.id.btnOK);
        waitFor("password dialog", () -> third.getSupportFragmentManager().findFragmentByTag("Pay") != null);
        // A wrong pay password leaves the card unbound on the server. 123456 is user 10001's
        // seeded withdraw password, as the reset test also asserts.
        keys(payKeypad(third), "654321");
        waitForToast("交易密码错误");
        assertEquals("", u.bankNo);

        click(third, R.id.btnOK);
        waitFor("password dialog", () -> third.getSupportFragmentManager().findFragmentByTag("Pay") != null);
        keys(payKeypad(third), "123456");
        waitForToast("绑定成功");
        assertTrue(third.isFinishing());
        assertEquals("6228480011223344", u.bankNo);
        assertEquals("中国农业银行", u.bankName);
        assertEquals("北京朝阳支行", u.openCardAddress);

        // A fresh wallet is started only once the cached UserInfo carries the new number, so it
        // shows the bound card.
        waitFor("card cached", () -> "6228480011223344".equals(UserInfoManager.getUserInfo(wallet).bankNo));
        WalletActivity again = start(WalletActivity.class);
        assertEquals(View.VISIBLE, again.findViewById(R.id.tvBankCount).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.tvBindBank).getVisibility());
        click(again, R.id.llBankInfo);
        started(again, MyBankActivity.class);
    }

    @Test
    public void myBankShowsTheMaskedCardAndRebinds() {
        login(ACCOUNT, PASSWORD);
        ActivityController<MyBankActivity> c = controller(MyBankActivity.class, null);
        MyBankActivity bank = c.get();
        assertEquals("张**", text(bank, R.id.edRealName));
        // Masking keeps the first two and last two digits and stars the rest at the same length:
        // the seeded 19-digit number shows 15 stars, and the 16-digit one below shows 12.
        assertEquals("62***************45", text(bank, R.id.edBankNo));
        assertEquals("中国工商银行", text(bank, R.id.edBankName));
        assertEquals("广州天河支行", text(bank, R.id.edBankAddr));
        click(bank, R.id.btnOK);
        started(bank, BindBankFirstActivity.class);

        UserInfo changed = UserInfoManager.getUserInfo(bank);
        changed.bankNo = "6228480011223344";
        // The cached UserInfo is changed and the activity cycled through stop and restart, which
        // shows the screen re-reads the card when it returns.
        UserInfoManager.saveUserInfo(bank, changed);
        settle();
        c.pause().stop().restart().start().resume();
        assertEquals("62************44", text(bank, R.id.edBankNo));
    }

    @Test
    public void setsTheFirstWithdrawPasswordFromTheWalletGate() {
        login(NEW_USER, PASSWORD);
        WalletActivity wallet = start(WalletActivity.class);
        click(wallet, R.id.tvWithdraw);
        // Withdrawing is refused until a withdraw password exists, and the gate launches the
        // creation screen instead.
        assertEquals("请先设置交易密码", ShadowToast.getTextOfLatestToast());

        WithdrawPwdCreateFirstActivity create = start(WithdrawPwdCreateFirstActivity.class,
                started(wallet, WithdrawPwdCreateFirstActivity.class));
        assertEquals("设置交易密码", text(create, R.id.tvPageTitle));
        View keypad = create.findViewById(R.id.inputMethodView);
        // Six digits move the screen straight to the confirm step. A mismatch there toasts and
        // keeps the confirm step, so clearing and re-entering the first value completes setup.
        keys(keypad, "246810");
        assertEquals("请再次输入交易密码", text(create, R.id.tvTitle));
        keys(keypad, "246811");
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        clearKeys(keypad);
        keys(keypad, "246810");
        waitForToast("设置成功");
        assertTrue(create.isFinishing());
        assertEquals("246810", server.state.user(10002).withdrawPassword);
        // The local flag reads 1 once the server has accepted the password.
        assertEquals(1, UserInfoManager.getIsSetWithdrawpassword());
    }

    @Test
    public void changesTheWithdrawPasswordAfterTheServerChecksTheOldOne() {
        login(ACCOUNT, PASSWORD);
        WithdrawPwdEditActivity edit = start(WithdrawPwdEditActivity.class);
        assertEquals("修改交易密码", text(edit, R.id.tvPageTitle));
        View keypad = edit.findViewById(R.id.inputMethodView);
        // The server checks the old password before the step advances, and after a failure the
        // title stays at the first step.
        keys(keypad, "111111");
        waitForToast("交易密码错误");
        assertEquals("请输入原密码", text(edit, R.id.tvTitle));
        clearKeys(keypad);
        // The step advances only after the server's reply, hence waiting for the title rather than
        // asserting it at once.
        keys(keypad, "123456");
        waitForText(edit, R.id.tvTitle, "请输入新的交易密码");
        keys(keypad, "778899");
        assertEquals("请再次输入新的交易密码", text(edit, R.id.tvTitle));
        keys(keypad, "778890");
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        clearKeys(keypad);
        keys(keypad, "778899");
        waitForToast("设置成功");
        assertTrue(edit.isFinishing());
        assertEquals("778899", server.state.user(10001).withdrawPassword);
    }

    @Test
    public void resetsTheWithdrawPasswordWithTheSmsCode() {
        login(ACCOUNT, PASSWORD);
        WithdrawPwdEditActivity edit = start(WithdrawPwdEditActivity.class);
        click(edit, R.id.llForgetPwd);
        // The forgot link closes this screen and opens the SMS reset screen.
        assertTrue(edit.isFinishing());
        ResetWithdrawPwdActivity reset = start(ResetWithdrawPwdActivity.class, started(edit, ResetWithdrawPwdActivity.class));

        click(reset, R.id.btnOK);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        click(reset, R.id.tvGetCode);
        waitForToast("验证码已发送");
        // The code button is disabled once a code has been sent.
        assertFalse(reset.findViewById(R.id.tvGetCode).isEnabled());
        String code = server.state.smsCodes.get("13800000001");
        // Picks a code sure to differ from the one the server stored, so the wrong-code path is
        // hit whatever that code is.
        type(reset, R.id.etCode, code.equals("000000") ? "000001" : "000000");
        // Five digits fail the six-digit length check before the two entries are compared.
        type(reset, R.id.etPwd1, "12345");
        click(reset, R.id.btnOK);
        assertEquals("请输入6位交易密码", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.etPwd1, "135790");
        type(reset, R.id.etPwd2, "135791");
        click(reset, R.id.btnOK);
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.etPwd2, "135790");
        click(reset, R.id.btnOK);
        waitForToast("验证码错误");
        // Every check on the phone passes, and the server rejects the code, so the seeded password
        // stays.
        assertEquals("123456", server.state.user(10001).withdrawPassword);

        type(reset, R.id.etCode, code);
        click(reset, R.id.btnOK);
        waitForToast("设置成功");
        assertEquals("135790", server.state.user(10001).withdrawPassword);
    }

    @Test
    public void changesTheLoginPasswordFromMineAndLogsInWithIt() {
        login(ACCOUNT, PASSWORD);
        MainActivity main = mine();
        click(main, R.id.tvLoginPwd);
        UpDateLoginPwdActivity pwd = start(UpDateLoginPwdActivity.class, started(main, UpDateLoginPwdActivity.class));
        click(pwd, R.id.btnOK);
        assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.edOldPwd, "wrong1");
        type(pwd, R.id.edNewPwd1, "xyz78");
        click(pwd, R.id.btnOK);
        // Length, 6 to 12 characters, is checked before the old password: 5 characters are
        // rejected and 6 get through.
        assertEquals("请输入6~12位新密码", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.edNewPwd1, "xyz789");
        type(pwd, R.id.edNewPwd2, "xyz780");
        click(pwd, R.id.btnOK);
        assertEquals("确认密码不一致", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.edNewPwd2, "xyz789");
        click(pwd, R.id.btnOK);
        waitForToast("原密码错误");
        // Only the server detects the wrong old password, and the stored password is unchanged.
        assertEquals(PASSWORD, server.state.user(10001).password);

        type(pwd, R.id.edOldPwd, PASSWORD);
        click(pwd, R.id.btnOK);
        waitForToast("设置成功");
        assertTrue(pwd.isFinishing());
        User u = server.state.user(10001);
        assertEquals("xyz789", u.password);
        // The new login password is saved locally as well as on the server.
        assertEquals("xyz789", UserInfoManager.getUserPwd(pwd));

        // With the server's tokens cleared, a token for user 10001 found afterwards comes from
        // this login with the new password.
        server.state.tokens.clear();
        login(ACCOUNT, "xyz789");
        assertTrue(server.state.tokens.containsValue(10001));
    }

    @Test
    public void bindsAPhoneAndTheMineAndWalletGatesThenLetThrough() {
        login(NEW_USER, PASSWORD);
        MainActivity main = mine();
        click(main, R.id.tvWithdrawPwd);
        // Without a bound phone the withdraw-password entry shows a dialog, and its negative
        // button is the one that leads to binding.
        assertEquals("为了您的安全，请先绑定手机",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BindMobileActivity bind = start(BindMobileActivity.class, started(main, BindMobileActivity.class));

        // A seven-digit number fails the format check before any code is requested.
        type(bind, R.id.etPhone, "1390000");
        click(bind, R.id.tvGetCode);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.etPhone, "13800000001");
        click(bind, R.id.tvGetCode);
        waitForToast("验证码已发送");
        type(bind, R.id.etCode, server.state.smsCodes.get("13800000001"));
        click(bind, R.id.btnOK);
        // The code is valid, but the number already belongs to another account, so binding is
        // refused.
        waitForToast("该手机号已被绑定");

        type(bind, R.id.etPhone, "13900000123");
        // An empty code is rejected before any request is made.
        type(bind, R.id.etCode, "");
        click(bind, R.id.btnOK);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // Resetting recorded toasts makes the next wait need a fresh sent-code toast instead of
        // matching the earlier one.
        ShadowToast.reset();
        click(bind, R.id.tvGetCode);
        waitForToast("验证码已发送");
        type(bind, R.id.etCode, server.state.smsCodes.get("13900000123"));
        click(bind, R.id.btnOK);
        waitForToast("绑定成功");
        assertTrue(bind.isFinishing());
        assertEquals("13900000123", server.state.user(10002).mobile);

        // The gates are tried only once the cached UserInfo holds the phone. Then both the mine
        // and wallet entries go straight to creating a withdraw password.
        waitFor("phone cached", () -> "13900000123".equals(UserInfoManager.getUserInfo(main).mobile));
        click(main, R.id.tvWithdrawPwd);
        started(main, WithdrawPwdCreateFirstActivity.class);
        WalletActivity wallet = start(WalletActivity.class);
        click(wallet, R.id.tvWithdrawPwd);
        started(wallet, WithdrawPwdCreateFirstActivity.class);
    }

    @Test
    public void setsTheGestureLockAndUnlocksAfterTheScreenGoesOff() {
        login(ACCOUNT, PASSWORD);
        ActivityController<SettingActivity> settings = controller(SettingActivity.class, null);
        SettingActivity setting = settings.get();
        // Clicking the checkbox opens pattern setup and leaves it unchecked until a pattern is
        // saved.
        click(setting, R.id.cbGestureLock);
        assertFalse(((CheckBox) setting.findViewById(R.id.cbGestureLock)).isChecked());
        LockSettingActivity set = start(LockSettingActivity.class, started(setting, LockSettingActivity.class));
        draw(set, "0125");
        assertEquals("请再次绘制手势密码", text(set, R.id.tv_hint));
        // A different second pattern sends setup back to the first drawing, so two more matching
        // drawings are needed.
        draw(set, "0367");
        assertEquals("与第一次绘制不一致，请重新绘制", text(set, R.id.tv_hint));
        draw(set, "0125");
        draw(set, "0125");
        assertTrue(set.isFinishing());
        assertEquals("0125", UserInfoManager.getGestureLockAns());
        assertTrue(UserInfoManager.getIsOpenGestureLock());
        // Pausing and resuming makes the screen read the saved flag back into the checkbox and
        // show the change-lock row.
        settings.pause().resume();
        assertTrue(((CheckBox) setting.findViewById(R.id.cbGestureLock)).isChecked());
        assertEquals(View.VISIBLE, setting.findViewById(R.id.llChangeLock).getVisibility());

        // A screen-off broadcast, followed by bringing settings back to the front, makes the app
        // demand the pattern before going on.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        settings.pause().stop().restart().resume();
        Intent lockIntent = started(setting, LockActivity.class);
        // Each path opens LockActivity with its own LOCK_MODE: 1001 here, 1002 to change the
        // pattern and 1000 to turn the lock off.
        assertEquals(1001, lockIntent.getIntExtra("LOCK_MODE", 0));

        LockActivity lock = start(LockActivity.class, lockIntent);
        assertEquals("张**", text(lock, R.id.tvNickname));
        draw(lock, "0125");
        assertTrue(lock.isFinishing());
        // The correct pattern closes the lock screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
    }

    @Test
    public void fiveWrongPatternsLeaveOnlyForgotWhichLogsOut() {
        login(ACCOUNT, PASSWORD);
        UserInfoManager.setGestureLockAns("3456");
        UserInfoManager.setIsOpenGestureLock(true);
        LockActivity lock = start(LockActivity.class);
        // Five wrong patterns use up every try, and after that even the saved pattern no longer
        // unlocks.
        for (int i = 0; i < 5; i++) {
            draw(lock, "0125");
        }
        assertEquals("密码错误，还有0次机会", text(lock, R.id.tv_hint));
        draw(lock, "3456");
        assertFalse("no more tries", lock.isFinishing());

        // The forgot link clears the saved pattern, starts login with the task cleared, and logs
        // the user out.
        click(lock, R.id.tvFoget);
        assertTrue(lock.isFinishing());
        Intent login = started(lock, LoginActivity.class);
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", UserInfoManager.getGestureLockAns());
        waitFor("logged out", () -> !UserInfoManager.isLogin(lock));
    }

    @Test
    public void changesAndTurnsOffTheGestureLockFromSettings() {
        login(ACCOUNT, PASSWORD);
        UserInfoManager.setGestureLockAns("3456");
        UserInfoManager.setIsOpenGestureLock(true);
        SettingActivity setting = start(SettingActivity.class);

        click(setting, R.id.llChangeLock);
        Intent change = started(setting, LockActivity.class);
        assertEquals(1002, change.getIntExtra("LOCK_MODE", 0));
        LockActivity lock = start(LockActivity.class, change);
        // The change flow checks the current pattern before it opens setup for the new one.
        draw(lock, "3456");
        LockSettingActivity set = start(LockSettingActivity.class, started(lock, LockSettingActivity.class));
        draw(set, "2468");
        draw(set, "2468");
        assertEquals("2468", UserInfoManager.getGestureLockAns());

        // Turning the lock off also needs the current pattern. Drawing it clears the flag and the
        // saved answer.
        click(setting, R.id.cbGestureLock);
        Intent off = started(setting, LockActivity.class);
        assertEquals(1000, off.getIntExtra("LOCK_MODE", 0));
        LockActivity offLock = start(LockActivity.class, off);
        draw(offLock, "2468");
        assertTrue(offLock.isFinishing());
        assertFalse(UserInfoManager.getIsOpenGestureLock());
        assertEquals("", UserInfoManager.getGestureLockAns());
    }

    @Test
    public void settingSwitchesKeepTheirValues() {
        login(ACCOUNT, PASSWORD);
        SettingActivity setting = start(SettingActivity.class);
        // Each expected value is the negation of what the switch held before, so the test holds
        // for any defaults. Orbit alone is checked against a fixed off value after its click.
        boolean sound = UserInfoManager.getIsOpenSound();
        boolean shake = UserInfoManager.getIsOpenShake();
        boolean version = UserInfoManager.getIsShowVersion();
        click(setting, R.id.cbOrbit);
        click(setting, R.id.cbSound);
        click(setting, R.id.cbShake);
        click(setting, R.id.cbVersion);
        assertEquals(!sound, UserInfoManager.getIsOpenSound());
        assertEquals(!shake, UserInfoManager.getIsOpenShake());
        assertEquals(!version, UserInfoManager.getIsShowVersion());
        assertFalse(UserInfoManager.getIsOpenGestureOrbit());

        // A fresh activity shows the values read back from storage.
        SettingActivity again = start(SettingActivity.class);
        assertEquals(!sound, ((CheckBox) again.findViewById(R.id.cbSound)).isChecked());
        assertEquals(!shake, ((CheckBox) again.findViewById(R.id.cbShake)).isChecked());
        assertEquals(!version, ((CheckBox) again.findViewById(R.id.cbVersion)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.cbOrbit)).isChecked());
    }
}
