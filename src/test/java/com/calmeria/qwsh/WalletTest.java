/*
 * Exercises the wallet screens against the stub server. The cases are a two-step recharge with a
 * receipt upload, recharge limits and hours, the recharge and withdrawal record tabs with paging,
 * a withdrawal through the six-digit password keypad and its preconditions, the wallet entries,
 * the dated bill and the transfer log. Each test edits server.state directly to set up its case,
 * drives views through the AppTestCase helpers and polls with waitFor, since answers arrive later.
 * Points are kept in hundredths and shown divided by 100: 150000 shows as 1500.0. The private
 * helpers read list rows, find pager fragments and retry clicks until a screen has loaded its
 * data.
 */
package com.calmeria.qwsh;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calmeria.qwsh.manager.UserInfoManager;
import com.calmeria.qwsh.ui.AccountRecordFilterActivity;
import com.calmeria.qwsh.ui.BindBankFirstActivity;
import com.calmeria.qwsh.ui.BindMobileActivity;
import com.calmeria.qwsh.ui.MyBankActivity;
import com.calmeria.qwsh.ui.PointRecordActivity;
import com.calmeria.qwsh.ui.RechargeFirstActivity;
import com.calmeria.qwsh.ui.RechargeSecondActivity;
import com.calmeria.qwsh.ui.TransferChangeLogActivity;
import com.calmeria.qwsh.ui.WalletActivity;
import com.calmeria.qwsh.ui.WebLoadActivity;
import com.calmeria.qwsh.ui.WithdrawActivity;
import com.calmeria.qwsh.ui.WithdrawPwdEditActivity;
import com.calmeria.qwsh.ui.fragment.RechargeListFragment;
import com.calmeria.qwsh.ui.fragment.WithdrawListFragment;
import com.calmeria.qwsh.ui.widget.dialog.PickPhotoWindow;
import com.calmeria.qwsh.ui.widget.paydialog.PayFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WalletTest extends AppTestCase {
    /**
     * One day in milliseconds, 86,400,000, used to backdate a balance change by three days.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The text of the view id in each row shown of the list under root, top down. */
    private static List<String> column(View root, int id) {
        // Only children currently attached to the RecyclerView are read, so rows scrolled out of
        // it are not included.
        RecyclerView list = root.findViewById(R.id.recyclerView);
        List<String> texts = new ArrayList<>();
        // A hidden list gives an empty column, which lets waitForColumn with no texts wait for an
        // empty list; rows lacking the view id are skipped.
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(id) != null) {
                texts.add(text(list.getChildAt(i), id));
            }
        }
        return texts;
    }

    /** The view of the page fragment of this class once the pager has added it. */
    private static View page(FragmentActivity a, Class<? extends Fragment> cls) {
        // A one-element array lets the lambda assign the result; the scan keeps the last fragment
        // of the class whose view exists, and the wait ends as soon as one is found.
        Fragment[] found = new Fragment[1];
        waitFor(cls.getSimpleName(), () -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                found[0] = cls.isInstance(f) && f.getView() != null ? f : found[0];
            }
            return found[0] != null;
        });
        return found[0].getView();
    }

    /** With 24 more rows on the server: a refresh shows 20, and a pull-up after a dropped one the other 6. */
    private void pagesAfterADrop(View root) {
        // Example: 2 seeded rows plus 24 copies make 26, so a refresh loads a first page of 20,
        // and the pull-up loads the remaining 6, reaching 26.
        RecyclerView rv = root.findViewById(R.id.recyclerView);
        pull(root.findViewById(R.id.xrefreshview), rv, false);
        waitFor("page 1", () -> rows(rv) == 20);
        pullUpAfterADrop(root.findViewById(R.id.xrefreshview), rv);
        waitFor("page 2", () -> rows(rv) == 26);
    }

    private static void waitForColumn(View root, int id, String... texts) {
        // The whole column is compared in order, so any extra, missing or reordered row keeps the
        // wait going.
        waitFor(Arrays.toString(texts), () -> Arrays.asList(texts).equals(column(root, id)));
    }

    private static String time(long ms) {
        // Formats in the default time zone and locale; the expected timestamps in the list tests
        // are built with this same helper.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    /** Clicks until the screen has its data and answers with this toast. */
    private static void clickUntilToast(Activity a, int id, String toast) {
        // The click sits inside the predicate, so every poll clicks again; early clicks may meet a
        // screen whose data has not loaded yet and show a different toast.
        waitFor(toast, () -> {
            click(a, id);
            return toast.equals(ShadowToast.getTextOfLatestToast());
        });
    }

    /** Clicks until the screen has its data and starts the next one. */
    private static Intent clickUntilStarted(Activity a, int id, Class<? extends Activity> next) {
        waitFor(next.getSimpleName(), () -> {
            click(a, id);
            // Peeks without taking the intent, so started below can still read it.
            return shadowOf(a).peekNextStartedActivity() != null;
        });
        return started(a, next);
    }

    private static Calendar daysAgo(int days) {
        // Counts back from now, so the time of day stays the current one.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        return c;
    }

    /** Types the amount, asks to withdraw and enters the password on the dialog's keypad ('<' deletes). */
    private static void withdraw(FragmentActivity a, String amount, String keys) {
        type(a, R.id.edWithdrawFee, amount);
        click(a, R.id.btnWithdraw);
        // The password dialog is found through the fragment tag "Pay" and counts as ready only
        // once its dialog is showing.
        waitFor("password dialog", () -> {
            Fragment f = a.getSupportFragmentManager().findFragmentByTag("Pay");
            return f instanceof PayFragment && ((PayFragment) f).getDialog() != null && ((PayFragment) f).getDialog().isShowing();
        });
        PayFragment pay = (PayFragment) a.getSupportFragmentManager().findFragmentByTag("Pay");
        // The dialog header echoes the typed amount as typed, so the amount must be passed exactly
        // as the screen shows it.
        assertEquals("提现：¥ " + amount, ((TextView) pay.getDialog().findViewById(R.id.tvPayContent)).getText().toString());
        View pad = pay.getDialog().findViewById(R.id.pwdPayInputView);
        for (char c : keys.toCharArray()) {
            // Keypad keys are found by tag: a digit by its own character, and '<' by the delete
            // key's tag.
            pad.findViewWithTag(c == '<' ? "删除" : String.valueOf(c)).performClick();
        }
    }

    private static JsonObject last(List<JsonObject> list) {
        // Throws on an empty list.
        return list.get(list.size() - 1);
    }

    @Test
    public void rechargesWithAReceiptAndListsItAsPending() throws Exception {
        login();
        RechargeFirstActivity first = start(RechargeFirstActivity.class);
        EditText point = first.findViewById(R.id.edPoint);
        // The hint holds the limits only after the rules have come from the server, so the test
        // waits for it before typing.
        waitFor("limits", () -> "请填写充值金额(100.0-50000.0)".equals(String.valueOf(point.getHint())));
        type(first, R.id.edRealName, "张小明");
        type(first, R.id.edPoint, "200");
        Intent next = clickUntilStarted(first, R.id.btnOK, RechargeSecondActivity.class);
        String amount = next.getStringExtra("point");
        // The next step gets the amount with a two-digit fraction whose last digit is non-zero,
        // such as 200.37.
        assertTrue(amount, amount.matches("200\\.\\d[1-9]"));

        RechargeSecondActivity second = start(RechargeSecondActivity.class, next);
        assertEquals(amount, text(second, R.id.tvTip1));
        assertEquals("中国建设银行", text(second, R.id.tvBankName));
        assertEquals("广州趣玩科技有限公司", text(second, R.id.tvRealName));
        assertEquals("6217000011112222333", text(second, R.id.tvBankAccount));
        assertEquals("广州天河北路支行", text(second, R.id.tvBranchBank));
        click(second, R.id.btnCopyAccount);
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertEquals("6217000011112222333", app().getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        click(second, R.id.btnOK);
        assertEquals("请先上传转账截图", ShadowToast.getTextOfLatestToast());
        // The service icon opens a web page whose URL is the first entry of the server's
        // kefu_live800 array.
        assertEquals(server.state.kefu.getAsJsonArray("kefu_live800").get(0).getAsString(),
                clickUntilStarted(second, R.id.ivService, WebLoadActivity.class).getStringExtra("params_url"));

        // A small JPEG in the cache dir stands for the picked photo; its file URI is handed back
        // as the result of the pick intent.
        File receipt = new File(app().getCacheDir(), "receipt.jpg");
        try (FileOutputStream out = new FileOutputStream(receipt)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // Storage permissions are granted up front, and the click is retried until the
        // PickPhotoWindow is the latest dialog.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        waitFor("photo menu", () -> {
            click(second, R.id.ivAddPhoto);
            return ShadowDialog.getLatestDialog() instanceof PickPhotoWindow;
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPickPhoto).performClick();
        Intent pick = shadowOf(second).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(second).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(receipt)));
        waitForToast("上传成功");
        click(second, R.id.btnOK);
        waitForToast("提交成功，请等待客服审核");
        assertTrue(second.isFinishing());
        started(second, PointRecordActivity.class);
        assertEquals("", UserInfoManager.getRechargePoint());

        JsonObject r = last(server.state.recharges);
        // Worked example: for the amount "200.37", substring(4) is "37", so the server must hold
        // 20000 + 37 = 20037 points.
        assertEquals(20000 + Integer.parseInt(amount.substring(4)), r.get("point").getAsInt());
        assertEquals(0, r.get("status").getAsInt());
        assertEquals("张小明", r.get("realName").getAsString());
        assertEquals("6217000011112222333", r.get("account").getAsString());
        assertEquals(1, server.state.files.size());
        byte[] kept = server.state.files.values().iterator().next();
        assertTrue(kept.length > 0);
        // The balance stays at 150000 because the recharge is only stored with status 0 and is not
        // credited yet.
        assertEquals(150000, me().point);

        View list = page(start(PointRecordActivity.class), RechargeListFragment.class);
        // Three rows: the two seeded recharges plus the new one, which is listed first.
        waitFor("new row", () -> column(list, R.id.tvPoint).size() == 3);
        assertEquals("金额：" + amount, column(list, R.id.tvPoint).get(0));
        assertEquals("待确认", column(list, R.id.tvRechargeStatus).get(0));
    }

    @Test
    public void rechargeStepOneChecksNameAmountLimitsHoursAndAccounts() {
        login();
        RechargeFirstActivity a = start(RechargeFirstActivity.class);
        EditText point = a.findViewById(R.id.edPoint);
        clickUntilToast(a, R.id.btnOK, "请填写转账卡号真实姓名");
        type(a, R.id.edRealName, "张小明");
        click(a, R.id.btnOK);
        assertEquals("请填写充值金额", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edPoint, "9");
        // Typed after "9", the period is rejected and the second 9 is accepted, giving "99": the
        // field takes whole numbers only.
        for (int key : new int[]{KeyEvent.KEYCODE_PERIOD, KeyEvent.KEYCODE_9}) {
            point.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
        }
        assertEquals("whole yuan only", "99", point.getText().toString());
        // 99 is below the minimum of 100; the click is retried until the limits have loaded and
        // the minimum toast shows.
        clickUntilToast(a, R.id.btnOK, "单笔最小充值金额100.0");
        type(a, R.id.edPoint, "50001");
        click(a, R.id.btnOK);
        assertEquals("单笔最高充值金额50000.0", ShadowToast.getTextOfLatestToast());

        type(a, R.id.edPoint, "300");
        // The first click for 300 creates a suffixed amount, and a second click must give the same
        // string, while 301 starts a new one.
        String suffixed = clickUntilStarted(a, R.id.btnOK, RechargeSecondActivity.class).getStringExtra("point");
        click(a, R.id.btnOK);
        assertEquals("the same amount keeps its suffix", suffixed, started(a, RechargeSecondActivity.class).getStringExtra("point"));
        type(a, R.id.edPoint, "301");
        click(a, R.id.btnOK);
        assertTrue(started(a, RechargeSecondActivity.class).getStringExtra("point").startsWith("301."));

        // Begin and end are both set to two minutes from now, so the current time lies outside the
        // window and the toast names it.
        String soon = new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis() + 120000));
        server.state.rechargeRules.addProperty("begin_time", soon);
        server.state.rechargeRules.addProperty("end_time", soon);
        RechargeFirstActivity closed = start(RechargeFirstActivity.class);
        type(closed, R.id.edRealName, "张小明");
        type(closed, R.id.edPoint, "300");
        clickUntilToast(closed, R.id.btnOK, "充值时间为" + soon + "-" + soon);

        server.state.rechargeRules.addProperty("end_time", "23:59");
        server.state.rechargeRules.addProperty("begin_time", "00:00");
        JsonObject today = new JsonObject();
        today.addProperty("userId", me().id);
        // 10000000 - 9999 = 9990001 points in a pending recharge dated now, enough for the daily
        // total to count as reached; both the hint and the toast say so.
        today.addProperty("point", 10000000 - 9999);
        today.addProperty("status", 0);
        today.addProperty("createTime", System.currentTimeMillis());
        server.state.recharges.add(today);
        RechargeFirstActivity full = start(RechargeFirstActivity.class);
        EditText fullPoint = full.findViewById(R.id.edPoint);
        waitFor("limit hint", () -> "今日充值已达上线".equals(String.valueOf(fullPoint.getHint())));
        type(full, R.id.edRealName, "张小明");
        type(full, R.id.edPoint, "300");
        clickUntilToast(full, R.id.btnOK, "今日充值已达上线");

        // Removing that row lifts the daily total again, and setting the first account's status to
        // "0" leaves no transfer account to show.
        server.state.recharges.remove(today);
        server.state.rechargeAccounts.get(0).addProperty("status", "0");
        RechargeFirstActivity none = start(RechargeFirstActivity.class);
        type(none, R.id.edRealName, "张小明");
        type(none, R.id.edPoint, "300");
        clickUntilToast(none, R.id.btnOK, "暂无转账信息");
    }

    @Test
    public void recordTabsListRechargesAndWithdrawals() {
        login();
        // A controller is kept so the activity can be recreated at the end.
        ActivityController<PointRecordActivity> c = controller(PointRecordActivity.class, null);
        PointRecordActivity a = c.get();
        assertEquals("资金明细", text(a, R.id.tvTitle));
        TabLayout tabs = a.findViewById(R.id.tabLayout);
        assertEquals("充值记录", tabs.getTabAt(0).getText().toString());
        assertEquals("提现记录", tabs.getTabAt(1).getText().toString());
        View recharges = page(a, RechargeListFragment.class);
        // The two seeded recharges, newest first by their timestamps.
        waitForColumn(recharges, R.id.tvPoint, "金额：200.0", "金额：500.0");
        assertEquals(Arrays.asList("未到账", "成功"), column(recharges, R.id.tvRechargeStatus));
        assertEquals(Arrays.asList(time(1709900000000L), time(1709800000000L)), column(recharges, R.id.tvCreatTime));
        // 24 copies of each first row go into both lists before paging, giving 26 rows in each.
        for (int i = 0; i < 24; i++) {
            server.state.recharges.add(server.state.recharges.get(0).deepCopy());
            server.state.withdrawals.add(server.state.withdrawals.get(0).deepCopy());
        }
        pagesAfterADrop(recharges);
        tabs.getTabAt(1).select();
        View withdrawals = page(a, WithdrawListFragment.class);
        waitForColumn(withdrawals, R.id.tvPoint, "金额123.45", "金额300.0");
        assertEquals(Arrays.asList("失败", "成功"), column(withdrawals, R.id.tvRechargeStatus));
        assertEquals(time(1709970000000L), column(withdrawals, R.id.tvCreatTime).get(0));
        pagesAfterADrop(withdrawals);
        // A configuration change restores both pages.
        c.recreate();
    }

    @Test
    public void withdrawsFromMineWithTheSixDigitPassword() {
        login();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.rbMine);
        // The Mine page loads later; its withdraw entry exists only once that page is shown.
        waitFor("mine", () -> main.findViewById(R.id.tvWithdraw) != null);
        click(main, R.id.tvWithdraw);
        // Robolectric does not launch started activities, so the intent started from Mine is used
        // to start WithdrawActivity directly.
        WithdrawActivity a = start(WithdrawActivity.class, started(main, WithdrawActivity.class));
        assertEquals("可提现余额1500.0，", text(a, R.id.tvBlance));
        assertEquals("中国工商银行(3445）", text(a, R.id.tvBankName));
        waitForText(a, R.id.tvRemind, "当天免费提现3次\n超过3次，每次收取2.0%的手续费\n您当前还剩余3次免费提现机会");
        click(a, R.id.btnWithdraw);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        click(a, R.id.tvWithdrawAll);
        assertEquals("1500.0", ((EditText) a.findViewById(R.id.edWithdrawFee)).getText().toString());

        // "123450" is six digits but the wrong password: the server refuses it and the balance
        // stays at 150000.
        withdraw(a, "200.29", "123450");
        waitForToast("交易密码错误");
        assertEquals(150000, me().point);
        // "12345<5" types 1 to 5, deletes the 5 and types it again, leaving five digits, so the
        // dialog stays open until "6" completes 123456.
        withdraw(a, "200.29", "12345<5");
        Dialog pay = ((PayFragment) a.getSupportFragmentManager().findFragmentByTag("Pay")).getDialog();
        assertTrue("five digits are not yet a password", pay.isShowing());
        pay.findViewById(R.id.pwdPayInputView).findViewWithTag("6").performClick();
        waitForToast("提现申请提交成功");
        assertTrue(a.isFinishing());
        started(a, PointRecordActivity.class);
        // 200.29 becomes 20029 points, taken from 150000 at once and logged as a withdrawal change
        // of -20029.
        assertEquals(150000 - 20029, me().point);
        JsonObject w = last(server.state.withdrawals);
        assertEquals(20029, w.get("fee").getAsInt());
        assertEquals(20029, w.get("real_fee").getAsInt());
        assertEquals(0, w.get("status").getAsInt());
        JsonObject change = last(server.state.changes);
        assertEquals(-20029, change.get("point").getAsInt());
        assertEquals("提现", change.get("payTypeDesc").getAsString());

        PointRecordActivity records = start(PointRecordActivity.class);
        ((TabLayout) records.findViewById(R.id.tabLayout)).getTabAt(1).select();
        View list = page(records, WithdrawListFragment.class);
        waitFor("new row", () -> column(list, R.id.tvPoint).size() == 3);
        assertEquals("金额200.29", column(list, R.id.tvPoint).get(0));
        assertEquals("提现中", column(list, R.id.tvRechargeStatus).get(0));
        // A fresh withdraw screen reports one free withdrawal fewer for the day.
        waitForText(start(WithdrawActivity.class), R.id.tvRemind, "当天免费提现3次\n超过3次，每次收取2.0%的手续费\n您当前还剩余2次免费提现机会");
    }

    @Test
    public void withdrawalNeedsAPhoneAPasswordAndABankCard() {
        // This account gets the bind-phone alert and has no bank card, as the assertions below
        // show.
        login("13800000002", PASSWORD);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.rbMine);
        waitFor("mine", () -> main.findViewById(R.id.tvWithdraw) != null);
        click(main, R.id.tvWithdraw);
        AlertDialog phone = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("为了您的安全，请先绑定手机", shadowOf(phone).getMessage().toString());
        phone.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling lets the work queued by the button click run before the started check.
        shadowOf(Looper.getMainLooper()).idle();
        started(main, BindMobileActivity.class);

        WalletActivity wallet = start(WalletActivity.class);
        click(wallet, R.id.tvWithdrawPwd);
        assertEquals("为了您的安全，请先绑定手机", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        WithdrawActivity a = start(WithdrawActivity.class);
        // With no bank card, the withdraw button and the bank info are hidden, and the bind-card
        // button leads on.
        assertEquals(View.GONE, a.findViewById(R.id.btnWithdraw).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.llBankInfo).getVisibility());
        click(a, R.id.btnBindBank);
        started(a, BindBankFirstActivity.class);
    }

    @Test
    public void walletShowsTheBalanceAndOpensEachEntry() {
        // Set before login, so the wallet reads 123456 points, shown as 1234.56.
        me().point = 123456;
        login();
        ActivityController<WalletActivity> c = controller(WalletActivity.class, null);
        WalletActivity a = c.get();
        assertEquals("我的钱包", text(a, R.id.tvTitle));
        waitForText(a, R.id.tvMyPoint, "1234.56");
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvBankCount).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tvBindBank).getVisibility());
        Object[][] entries = {
                {R.id.llMyPoint, AccountRecordFilterActivity.class},
                {R.id.llBankInfo, MyBankActivity.class},
                {R.id.tvRecharge, RechargeFirstActivity.class},
                {R.id.tvWithdraw, WithdrawActivity.class},
                {R.id.tvMingXi, PointRecordActivity.class},
                {R.id.tvWithdrawPwd, WithdrawPwdEditActivity.class},
        };
        for (Object[] e : entries) {
            // Each entry's click must start its mapped screen, checked one pair after the other.
            click(a, (Integer) e[0]);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> next = (Class<? extends Activity>) e[1];
            started(a, next);
        }
        me().point = 100000;
        // Running through pause, stop, restart, start and resume makes the wallet load again and
        // pick up the new balance of 100000, shown as 1000.0.
        c.pause().stop().restart().start().resume();
        waitForText(a, R.id.tvMyPoint, "1000.0");

        login("13800000002", PASSWORD);
        WalletActivity other = start(WalletActivity.class);
        waitForText(other, R.id.tvMyPoint, "20.0");
        assertEquals(View.VISIBLE, other.findViewById(R.id.tvBindBank).getVisibility());
        click(other, R.id.llBankInfo);
        // Without a card the bank row starts nothing, and the bind-bank entry is shown instead.
        assertNull(shadowOf(other).getNextStartedActivity());
        click(other, R.id.tvBindBank);
        started(other, BindBankFirstActivity.class);
    }

    @Test
    public void billListsBalanceChangesBetweenTheDates() {
        User me = me();
        // Index of the first change added here, so that change can be backdated by three days.
        int first = server.state.changes.size();
        server.state.change(me, 10000, "recharge", "充值", "线下充值");
        server.state.change(me, -2550, "withdraw", "提现", "提现到中国工商银行");
        // A change of another user, which must not appear in this user's bill.
        server.state.change(server.state.userByAccount("13800000002"), 777, "recharge", "充值", "");
        long old = System.currentTimeMillis() - 3 * DAY;
        server.state.changes.get(first).addProperty("createTime", old);
        login();
        AccountRecordFilterActivity a = start(AccountRecordFilterActivity.class);
        assertEquals("我的账单", text(a, R.id.tvTitle));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, text(a, R.id.tvStartTime));
        assertEquals(today, text(a, R.id.tvEndTime));
        View root = a.getWindow().getDecorView();
        // Both dates default to today, so only today's -2550 shows, as -25.50; the +10000 change
        // is three days old.
        waitForColumn(root, R.id.tvPoint, "-25.50");

        click(a, R.id.tvStartTime);
        setDate(daysAgo(5));
        click(a, R.id.btnSearch);
        // From five days ago both of this user's changes show, newest first; 10000 is formatted as
        // 100.00.
        waitForColumn(root, R.id.tvPoint, "-25.50", "100.00");
        assertEquals(Arrays.asList("提现", "充值"), column(root, R.id.tvAccountDesc));
        assertEquals(time(old), column(root, R.id.tvAccountTime).get(1));
        click(a, R.id.tvEndTime);
        // An end date two days ago keeps only the three-day-old change.
        setDate(daysAgo(2));
        click(a, R.id.btnSearch);
        waitForColumn(root, R.id.tvPoint, "100.00");

        click(a, R.id.tvEndTime);
        setDate(daysAgo(6));
        click(a, R.id.btnSearch);
        // An end date six days ago lies before the start five days ago, so the search is refused
        // with a toast.
        assertEquals("结束时间不能小于开始时间", ShadowToast.getTextOfLatestToast());

        click(a, R.id.tvStartTime);
        // A range from nine to six days ago holds no changes, so the list is empty and the empty
        // text is shown.
        setDate(daysAgo(9));
        click(a, R.id.btnSearch);
        waitForColumn(root, R.id.tvPoint);
        waitForText(a, R.id.tvEmpty, "暂无数据");
    }

    @Test
    public void transferLogShowsInAndOutWithTheirSums() {
        login();
        TransferChangeLogActivity a = start(TransferChangeLogActivity.class);
        // The first load finds nothing in the default range, so both totals are 0.0 and a no-data
        // toast shows.
        waitForText(a, R.id.tvShouDaoTotal, "转入总金额：0.0");
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        assertEquals("转出总金额：0.0", text(a, R.id.tvZhuanRuTotal));

        // Tapping the start date reloads at once, which shows up as one more toast, before the
        // picked date is set.
        int toasts = ShadowToast.shownToastCount();
        click(a, R.id.tvStartTime);
        waitFor("reload on tap", () -> ShadowToast.shownToastCount() > toasts);
        Calendar march = Calendar.getInstance();
        march.set(2024, Calendar.MARCH, 1);
        setDate(march);
        View root = a.getWindow().getDecorView();
        waitForColumn(root, R.id.tvPoint, "12.5", "88.0");
        // Each row shows the other side's account and id on two lines; the incoming total is 12.5
        // + 88.0 = 100.5.
        assertEquals(Arrays.asList("13800000004\n(10004)", "13800000002\n(10002)"), column(root, R.id.tvFrom));
        assertEquals(Arrays.asList("好友转入", "好友转入"), column(root, R.id.tvPointDetail));
        assertEquals(time(1710100000000L), column(root, R.id.tvCreatTime).get(0));
        assertEquals("转入总金额：100.5", text(a, R.id.tvShouDaoTotal));
        assertEquals("转出总金额：50.0", text(a, R.id.tvZhuanRuTotal));

        // The menu dialog switches between incoming and outgoing records, and the title changes
        // with it.
        click(a, R.id.ivMenu);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnZhuanChu).performClick();
        assertEquals("转出记录", text(a, R.id.tvTitle));
        waitForColumn(root, R.id.tvPoint, "50.0");
        assertEquals(Arrays.asList("13800000002\n(10002)"), column(root, R.id.tvFrom));
        assertEquals(Arrays.asList("转给好友"), column(root, R.id.tvPointDetail));

        // 24 copies of the first transfer bring the incoming list to 26 rows, which then page in
        // as 20 and 6.
        for (int i = 0; i < 24; i++) {
            server.state.transfers.add(server.state.transfers.get(0).deepCopy());
        }
        click(a, R.id.ivMenu);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnZhuanRu).performClick();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitFor("page 1", () -> rows(rv) == 20);
        pullUpAfterADrop(a.findViewById(R.id.xrefreshview), rv);
        waitFor("page 2", () -> rows(rv) == 26);
        // Tapping the start date reloads from the first page, which drops the list back to 20
        // rows.
        click(a, R.id.tvStartTime);
        waitFor("page 1 on tap", () -> rows(rv) == 20);
    }
}
