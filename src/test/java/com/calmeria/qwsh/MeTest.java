/*
 * Robolectric tests for the profile tab and the screens it leads to, run against the same stub
 * server. Each test logs in, drives an activity, and checks both the views and what server.state
 * recorded. mine() logs in, opens MainActivity's profile tab, and waits for the user id before it
 * returns the controller, so a test can later pause and resume the activity to force a reload.
 * pageList finds a team page's list by the tag FragmentPagerAdapter gives its fragments, and
 * returns null until that page has a view.
 */
package com.calmeria.qwsh;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.calmeria.qwsh.network.bean.BandUserInfo;
import com.calmeria.qwsh.ui.AboutActivity;
import com.calmeria.qwsh.ui.AccountRecordFilterActivity;
import com.calmeria.qwsh.ui.AddAddressActivity;
import com.calmeria.qwsh.ui.BandUserActivity;
import com.calmeria.qwsh.ui.BindMobileActivity;
import com.calmeria.qwsh.ui.CurSeverActivity;
import com.calmeria.qwsh.ui.DongTaiActivity;
import com.calmeria.qwsh.ui.EditPersonActivity;
import com.calmeria.qwsh.ui.KeFuActivity;
import com.calmeria.qwsh.ui.MyAddressActivity;
import com.calmeria.qwsh.ui.PointRecordActivity;
import com.calmeria.qwsh.ui.QiangDanListActivity;
import com.calmeria.qwsh.ui.RechargeFirstActivity;
import com.calmeria.qwsh.ui.SettingActivity;
import com.calmeria.qwsh.ui.ShareActivity;
import com.calmeria.qwsh.ui.UpDateLoginPwdActivity;
import com.calmeria.qwsh.ui.WalletActivity;
import com.calmeria.qwsh.ui.WithdrawActivity;
import com.calmeria.qwsh.ui.WithdrawPwdEditActivity;
import com.calmeria.qwsh.ui.XiaXianActivity;
import com.calmeria.qwsh.ui.YaoQingActivity;
import com.calmeria.qwsh.ui.widget.dialog.BindOldUserDlg;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeTest extends AppTestCase {

    /**
     * Both storage permissions are granted together, and onRequestPermissionsResult gets a result
     * array of the same length.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private ActivityController<MainActivity> mine() {
        login();
        final ActivityController<MainActivity> c = controller(MainActivity.class, null);
        click(c.get(), R.id.rbMine);
        // The user id text shows that the profile for the logged-in account has loaded from the
        // server.
        waitFor("profile", () -> text(c.get(), R.id.tvUserId).equals("ID：10001"));
        return c;
    }

    @Test
    public void mineShowsProfileAndEveryRowOpensItsScreen() {
        ActivityController<MainActivity> c = mine();
        MainActivity main = c.get();
        assertEquals("昵称：张小明", text(main, R.id.tvNickname));
        assertEquals("账号：13800000001", text(main, R.id.tvAccount));
        assertEquals("余额1500.0", text(main, R.id.tvBlance));
        assertEquals("等级：白银", text(main, R.id.tvLevel));
        // Each pair gives a clickable view id and the activity it must start; some screens are
        // reached from two views, such as tvSetting and ivSetting.
        Object[][] rows = {
                {R.id.tvPhone, BindMobileActivity.class}, {R.id.tvAdress, MyAddressActivity.class},
                {R.id.tvRedpacketRecord, QiangDanListActivity.class}, {R.id.tvCusSvr, CurSeverActivity.class},
                {R.id.tvRecharge, RechargeFirstActivity.class}, {R.id.tvWithdraw, WithdrawActivity.class},
                {R.id.tvWithdrawPwd, WithdrawPwdEditActivity.class}, {R.id.tvGuiZe, DongTaiActivity.class},
                {R.id.tvHeZuo, KeFuActivity.class}, {R.id.tvLoginPwd, UpDateLoginPwdActivity.class},
                {R.id.tvBlanceRecord, PointRecordActivity.class}, {R.id.tvXiaXian, XiaXianActivity.class},
                {R.id.tvZhangBian, AccountRecordFilterActivity.class}, {R.id.tvSetting, SettingActivity.class},
                {R.id.ivSetting, SettingActivity.class}, {R.id.tvShare, ShareActivity.class},
                {R.id.tvAboutUs, AboutActivity.class}, {R.id.ivAboutUs, AboutActivity.class},
                {R.id.tvWallet, WalletActivity.class}, {R.id.tvUserInfo, EditPersonActivity.class},
                {R.id.llEditPerson, EditPersonActivity.class}, {R.id.tvYaoQingHan, YaoQingActivity.class}};
        for (Object[] row : rows) {
            click(main, (Integer) row[0]);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) row[1];
            started(main, cls);
        }
        // Raising the level and running a full stop and restart makes the tab reload, showing the
        // new tier name and the vip3 badge.
        me().level = 3;
        c.pause().stop().restart().start().resume();
        waitForText(main, R.id.tvLevel, "等级：黄金");
        ImageView badge = main.findViewById(R.id.ivVipLevel);
        // getCreatedFromResId tells which drawable resource the badge image was inflated from.
        assertEquals(R.drawable.vip3, shadowOf(badge.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void changesTheAvatarWithAPickedPicture() throws Exception {
        MainActivity main = mine().get();
        // Permissions are granted first so that picking a photo starts the gallery pick instead of
        // asking for permission.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        click(main, R.id.rivAvatar);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPickPhoto).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A 40 by 40 PNG in the cache directory serves as the picked image, returned as a file
        // Uri.
        File photo = new File(main.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitForToast("设置成功");
        String url = server.state.user(10001).userPhoto;
        // The upload stores a photo URL under the server root for user 10001.
        assertTrue(url, url.startsWith(server.root()));
    }

    @Test
    public void editsNicknameAndSignatureAndMineShowsThem() {
        ActivityController<MainActivity> c = mine();
        click(c.get(), R.id.llEditPerson);
        EditPersonActivity edit = start(EditPersonActivity.class, started(c.get(), EditPersonActivity.class));
        assertEquals("张小明", text(edit, R.id.etNickName));
        // A nickname of only a space counts as empty and is refused with a toast.
        type(edit, R.id.etNickName, " ");
        click(edit, R.id.btnOK);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.etNickName, "张大明");
        type(edit, R.id.etSign, "天天向上");
        click(edit, R.id.btnOK);
        waitForToast("修改成功");
        assertTrue(edit.isFinishing());
        assertEquals("张大明", server.state.user(10001).nickName);
        assertEquals("天天向上", server.state.user(10001).personalSign);

        // A full lifecycle restart makes the profile tab reload and show the new nickname.
        c.pause().stop().restart().start().resume();
        waitForText(c.get(), R.id.tvNickname, "昵称：张大明");
    }

    @Test
    public void listsAddsAndEditsAddresses() {
        login();
        ActivityController<MyAddressActivity> c = controller(MyAddressActivity.class, null);
        final MyAddressActivity list = c.get();
        final RecyclerView rv = list.findViewById(R.id.recyclerView);
        // rows counts all of the list's rows, not only those attached as children.
        waitFor("address list", () -> rows(rv) == 1);
        View row = rv.getLayoutManager().findViewByPosition(0);
        assertEquals("电话：13800000001", text(row, R.id.tvPhone));
        assertEquals("广东省,广州市,天河区,体育西路100号", text(row, R.id.tvAddress));

        click(list, R.id.tvAddAddress);
        AddAddressActivity add = start(AddAddressActivity.class, started(list, AddAddressActivity.class));
        assertEquals("新增收货地址", text(add, R.id.tvTitle));
        String[] values = {"王五", "1380013", "浙江省", "杭州市", "西湖区", "文三路1号"};
        int[] ids = {R.id.etUserName, R.id.etMobile, R.id.etProvince, R.id.etCity, R.id.etArea, R.id.etDetail};
        for (int i = 0; i < ids.length; i++) {
            type(add, ids[i], values[i]);
        }
        click(add, R.id.btnOK);
        // A seven-digit phone number fails the number check, and the save is refused.
        waitForToast("请输入正确的手机号码");
        type(add, R.id.etMobile, "13800138000");
        click(add, R.id.btnOK);
        waitForToast("保存成功");
        assertTrue(add.isFinishing());
        // The new address is added after the existing one, at index 1, and belongs to user 10001.
        JsonObject saved = server.state.addresses.get(1);
        assertEquals(10001, saved.get("userId").getAsInt());
        assertEquals("文三路1号", saved.get("detail").getAsString());

        c.pause().resume();
        waitFor("new row", () -> rows(rv) == 2);
        // Position 0 is still the original address, so editing it changes entry 0 and adds no
        // third entry.
        rv.getLayoutManager().findViewByPosition(0).findViewById(R.id.ivEditInfo).performClick();
        AddAddressActivity edit = start(AddAddressActivity.class, started(list, AddAddressActivity.class));
        assertEquals("编辑收货地址", text(edit, R.id.tvTitle));
        assertEquals("体育西路100号", text(edit, R.id.etDetail));
        type(edit, R.id.etDetail, "体育东路8号");
        click(edit, R.id.btnOK);
        waitFor("edit saved", edit::isFinishing);
        assertEquals("体育东路8号", server.state.addresses.get(0).get("detail").getAsString());
        assertEquals(2, server.state.addresses.size());

        server.state.addresses.clear();
        // After the server's addresses are cleared, a resume reloads an empty list.
        c.pause().resume();
        waitFor("no rows", () -> rows(rv) == 0);
    }

    @Test
    public void teamListsThreeLevelsPagedWithEmptyTab() {
        login();
        User me = server.state.user(10001);
        // Twenty-five direct children are added with increasing creation times, so the first level
        // fills more than one page.
        for (int i = 0; i < 25; i++) {
            User c = new User();
            c.id = 20000 + i;
            c.account = "1370000" + (1000 + i);
            c.nickName = "下线" + i;
            c.parentAccount = me.account;
            c.createTime = 1600000000000L + i;
            server.state.users.add(c);
        }
        ActivityController<XiaXianActivity> c = controller(XiaXianActivity.class, null);
        final XiaXianActivity team = c.get();
        assertEquals("直属下线", text(team, R.id.tvTitle));
        final ViewPager pager = team.findViewById(R.id.viewPager);
        assertEquals("三代", pager.getAdapter().getPageTitle(2));
        final RecyclerView list = pageList(team, 0);
        waitFor("first page", () -> rows(list) == 20);
        // 10002 has one child (10004); its row comes first as the newest one
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("李小红", text(first, R.id.tvName));
        assertEquals("电话：暂未绑定", text(first, R.id.tvMobile));
        assertEquals("直推：1", text(first, R.id.tvChildren));

        pullUpAfterADrop((View) list.getParent(), list);
        // Pulling up loads the rest: 20 on the first page, 26 in all.
        waitFor("second page", () -> rows(list) == 26);

        pager.setCurrentItem(1);
        waitFor("level 2", () -> pageList(team, 1) != null && rows(pageList(team, 1)) == 1);
        assertEquals("周小刚", text(pageList(team, 1).getLayoutManager().findViewByPosition(0), R.id.tvName));
        pager.setCurrentItem(2);
        // The empty third level shows the placeholder in the page's parent view and hides the
        // list.
        waitFor("level 3 empty", () -> pageList(team, 2) != null
                && "暂无数据".equals(text((View) pageList(team, 2).getParent(), R.id.tvEmpty)));
        assertEquals(View.GONE, pageList(team, 2).getVisibility());

        // After recreation the restored pages must still load their level 2 row.
        c.recreate();
        ((ViewPager) c.get().findViewById(R.id.viewPager)).setCurrentItem(1);
        waitFor("level 2 restored", () -> pageList(c.get(), 1) != null && rows(pageList(c.get(), 1)) == 1);
    }

    /** The list of a team page, once FragmentPagerAdapter has made it. */
    private static RecyclerView pageList(XiaXianActivity team, int position) {
        // The tag has the form "android:switcher:" plus the pager id, a colon and the position,
        // which is how FragmentPagerAdapter names its fragments; a page not yet made, or made
        // without a view, gives null.
        Fragment f = team.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
        return f == null || f.getView() == null ? null : (RecyclerView) f.getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void sharesLinkCopiesItAndSavesTheQrWithStoragePermission() throws Exception {
        login();
        final ShareActivity share = start(ShareActivity.class);
        final String url = server.root() + "register.html?userId=10001";
        // The share URL is the register page under the server root, carrying the user id as a
        // parameter.
        waitForText(share, R.id.tvShareUrl, url);
        assertEquals("10001", text(share, R.id.tvShareId));
        Bitmap qr = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.ivQrCode)).getDrawable()).getBitmap();
        assertTrue(qr.getWidth() > 0);

        click(share, R.id.tvCopy);
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, cm.getText().toString());

        click(share, R.id.btnSavecode);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSave).performClick();
        // Saving without permission asks for it with request code 112; the result for that code is
        // then fed back by hand.
        assertEquals(112, shadowOf(share).getLastRequestedPermission().requestCode);
        share.onRequestPermissionsResult(112, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // A denied result shows an alert asking the user to enable storage.
        assertEquals("请开启读取手机储存权限，否则无法使用相关功能",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        share.onRequestPermissionsResult(112, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("二维码已保存至"));
        // The toast ends with the saved file's path, and that file must not be empty.
        assertTrue(new File(toast.substring("二维码已保存至".length())).length() > 0);
    }

    @Test
    public void invitationAboutAndDongTaiOpen() {
        login();
        final YaoQingActivity card = start(YaoQingActivity.class);
        // The invitation card toasts a prompt to take a screenshot and draws a QR code.
        waitForToast("请截图保存页面");
        assertNotNull(((ImageView) card.findViewById(R.id.ivQrCode)).getDrawable());

        AboutActivity about = start(AboutActivity.class);
        assertEquals("关于", text(about, R.id.tvTitle));
        assertEquals("1.0", text(about, R.id.tvVersion));
        waitForText(about, R.id.tvWeChat, "客服微信：quwan_kefu");
        waitFor("qr", () -> ((ImageView) about.findViewById(R.id.iv_qrcode)).getDrawable() != null);
        click(about, R.id.btnCopyWechat);
        assertEquals("quwan_kefu", ((ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("客服QQ：800123456", text(about, R.id.tvQQ));
        click(about, R.id.btnCopyQQ);
        assertEquals("800123456", ((ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        click(about, R.id.btnSaveQRCode);
        // Here saving reports the saved path straight after the dialog button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSave).performClick();
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("二维码已保存至"));

        assertEquals("动态", text(start(DongTaiActivity.class), R.id.tvTitle));
    }

    @Test
    public void bindsAnOldAccountFromTheDialog() {
        login("13800000002", PASSWORD);
        Activity host = start(MainActivity.class);
        BandUserInfo info = new BandUserInfo();
        info.band_name = "微信用户";
        // The dialog is built and shown directly with a bind name, without any login flow leading
        // to it.
        new BindOldUserDlg(host, info).show();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOld).performClick();
        final BandUserActivity band = start(BandUserActivity.class, started(host, BandUserActivity.class));
        assertEquals("微信用户", text(band, R.id.tvBandName));
        type(band, R.id.etAccount, ACCOUNT);
        type(band, R.id.etPwd, "wrong1");
        click(band, R.id.btnOK);
        // A wrong password leaves the screen open with an error toast; the fields are typed again
        // before the second try.
        waitForToast("账号或密码错误");
        type(band, R.id.etAccount, ACCOUNT);
        type(band, R.id.etPwd, PASSWORD);
        click(band, R.id.btnOK);
        waitForToast("绑定成功");
        assertTrue(band.isFinishing());
        // The server records the binding as user 10002 mapped to user 10001.
        assertEquals(Integer.valueOf(10001), server.state.bands.get(10002));
    }
}
