/*
 * Robolectric tests that drive the home screens against a stub server, whose data each test reads
 * or edits through server.state. They cover tabs, banners, notices, articles, the product grid,
 * host switching, version prompts, support, messages and agent pages. Static helpers walk view
 * trees. texts gathers every TextView's text depth first, and find returns the first view with an
 * exact text. clickText climbs from that view to the nearest ancestor with a listener. dialog
 * picks a showing dialog by its title, column reads one field down a list's attached rows, and
 * read checks a notice's readBy on the server. Tests poll with waitFor until asynchronous loads
 * land.
 */
package com.calmeria.qwsh;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.calmeria.qwsh.ui.CommRuleActivity;
import com.calmeria.qwsh.ui.CurSeverActivity;
import com.calmeria.qwsh.ui.DailiYongJinLogActivity;
import com.calmeria.qwsh.ui.GongGaoActivity;
import com.calmeria.qwsh.ui.KeFuActivity;
import com.calmeria.qwsh.ui.LoginActivity;
import com.calmeria.qwsh.ui.QiangDanActivity;
import com.calmeria.qwsh.ui.WanfaActivity;
import com.calmeria.qwsh.ui.adapter.MessageListAdapter;
import com.calmeria.qwsh.ui.UpdateDailiActivity;
import com.calmeria.qwsh.ui.WebLoadActivity;
import com.calmeria.qwsh.ui.ZhuShouActivity;
import com.calmeria.qwsh.ui.fragment.HomeFragment;
import com.calmeria.qwsh.ui.fragment.KefuFragment;
import com.calmeria.qwsh.ui.fragment.MineFragment;
import com.calmeria.qwsh.ui.fragment.QiangDanFragment;
import com.calmeria.qwsh.ui.fragment.ShouDanFragment;
import com.calmeria.qwsh.manager.UserInfoManager;
import com.calmeria.qwsh.network.ApiInterface;
import com.calmeria.qwsh.network.bean.HostInfo;
import com.calmeria.qwsh.network.bean.NoticeInfo;
import com.calmeria.qwsh.ui.widget.CustomDialog;
import com.calmeria.qwsh.ui.widget.dialog.PingIpDlg;
import com.calmeria.qwsh.util.DateUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestCase {

    /** Every text shown under the view, depth first. */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // Button and EditText extend TextView, so their labels count too; other leaf views such as
        // ImageView add nothing.
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            // Children are visited in index order, so the result follows layout order; the tests
            // compare whole lists, such as the two notice titles in the strip.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** The view under root that shows exactly this text. */
    private static View find(View root, String text) {
        // The whole text must match, so searching "12" does not find a row reading "12毫秒"; the
        // first match in depth-first child order wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // A null result lets callers use find both as a waitFor condition and in assertNull
        // checks.
        return null;
    }

    private static void clickText(View root, String text) {
        View v = find(root, text);
        assertNotNull("no " + text, v);
        // List rows often put the listener on the row container, not on the label, so the loop
        // climbs parents until one has a listener; reaching the top of the tree without one ends
        // in an exception, not an assertion message.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static Object tab(MainActivity main) {
        // Whatever fragment sits in the realtabcontent container is the active bottom tab, so
        // instanceof checks tell which tab is shown.
        return main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
    }

    @Test
    public void tabsSwitchAndBackTwiceCloses() throws Exception {
        login();
        final MainActivity main = start(MainActivity.class);
        // Each radio button swaps the fragment in realtabcontent, and the test waits for each swap
        // before clicking the next tab.
        click(main, R.id.rbMine);
        waitFor("mine", () -> tab(main) instanceof MineFragment);
        click(main, R.id.rbShouDan);
        waitFor("shoudan", () -> tab(main) instanceof ShouDanFragment);
        click(main, R.id.rbQiangDan);
        waitFor("qiangdan", () -> tab(main) instanceof QiangDanFragment);
        click(main, R.id.rbKefu);
        waitFor("kefu", () -> tab(main) instanceof KefuFragment);
        // The support tab's WeChat line comes from the server, so the test waits for its text
        // rather than reading it at once.
        waitForText(main, R.id.tvWeChat, "客服微信：quwan_kefu");
        click(main, R.id.rbShouYe);
        waitFor("home", () -> tab(main) instanceof HomeFragment);

        // The first back press only shows the exit toast; after a 1.7 second sleep that window has
        // lapsed, so the next press shows the toast again instead of finishing, and only the third
        // press, close behind it, finishes the activity.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        Thread.sleep(1700);
        // The toast record is cleared so that the next assertion sees a newly shown toast, not the
        // one from the first press.
        ShadowToast.reset();
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void bannersTurnAndOpenTheirLinkOrArticle() {
        MainActivity main = start(MainActivity.class);
        ConvenientBanner banner = main.findViewById(R.id.bannerHome);
        // The pager is taken as the banner's first child; the wait needs both two adapter items
        // and two laid-out children, since the clicks go to pager children.
        final ViewPager pager = (ViewPager) banner.getChildAt(0);
        waitFor("banners", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2 && pager.getChildCount() == 2);
        // The first banner carries a link and opens WebLoadActivity with its title and a URL under
        // the server root; the second carries an article and opens WanfaActivity with its title
        // and HTML.
        pager.getChildAt(0).performClick();
        Intent link = started(main, WebLoadActivity.class);
        assertEquals("新人抢单指南", link.getStringExtra("params_title"));
        assertEquals(server.root() + "wap/guide.html", link.getStringExtra("params_url"));

        // Advancing the clock three seconds lets the carousel turn on its own to item 1.
        idleFor(3000);
        assertEquals(1, pager.getCurrentItem());
        pager.getChildAt(1).performClick();
        Intent article = started(main, WanfaActivity.class);
        assertEquals("邀请好友赚佣金", article.getStringExtra(WanfaActivity.TITLE));
        assertEquals("<p>每邀请一位好友完成抢单，即得团队佣金。</p>", article.getStringExtra(WanfaActivity.CONTENT));
    }

    private static Intent waitStarted(final Activity from, Class<? extends Activity> cls) {
        // peekNextStartedActivity leaves the intent queued, so after the wait started can still
        // take and check it against cls.
        waitFor(cls.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        return started(from, cls);
    }

    /** The shown dialog whose title is this, or null. */
    private static Dialog dialog(String title) {
        // The shown-dialogs list can also hold dialogs dismissed since, so isShowing filters them;
        // the title is matched anywhere in the decor view, so body text would match as well.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && find(d.getWindow().getDecorView(), title) != null) {
                return d;
            }
        }
        return null;
    }

    private boolean read(int noticeId) {
        for (JsonObject n : server.state.notices) {
            // A notice counts as read only when its readBy array is exactly [10001]; for example,
            // [10001,10002] or a missing readBy gives false.
            if (n.get("id").getAsInt() == noticeId && n.has("readBy")) {
                return n.getAsJsonArray("readBy").toString().equals("[10001]");
            }
        }
        return false;
    }

    @Test
    public void noticesShowInTheStripAndPopUpUntilRead() {
        start(MainActivity.class);
        // A guest is shown the pop-up as well, before any login.
        waitFor("guest pop-up", () -> dialog("系统维护通知") != null);
        CustomDialog guestTip = (CustomDialog) dialog("系统维护通知");
        // Seven seconds run out the OK button's countdown, which keeps the button disabled until
        // then.
        idleFor(7000);
        guestTip.getOkView().performClick();
        idleRealTime(1500);
        // Marking a notice read as a guest must not bring up the re-login dialog, and the server
        // stores no readBy for it.
        assertNull("a guest's read is no session expiry", dialog("登录信息失效，请重新登录"));
        assertFalse(server.state.notices.get(0).has("readBy"));

        login();
        final MainActivity main = start(MainActivity.class);
        waitFor("pop-up", () -> dialog("系统维护通知") != null);
        assertEquals(Arrays.asList("系统维护通知", "新版本上线"), texts(main.findViewById(R.id.noticeView)));
        CustomDialog tip = (CustomDialog) dialog("系统维护通知");
        Button ok = tip.getOkView();
        assertFalse(ok.isEnabled());
        // The label is the base text plus the seconds left, 6 or 7 depending on whether a tick has
        // already passed, hence the regex.
        assertTrue(ok.getText().toString().matches("已阅读[67]"));
        // The dialog cannot be cancelled, so only the OK button, once the countdown ends, closes
        // it.
        assertFalse(shadowOf(tip).isCancelable());
        idleFor(7000);
        assertEquals("已阅读", ok.getText().toString());
        ok.performClick();
        assertFalse(tip.isShowing());
        // Only notice 1 is marked read; notice 2 was never acknowledged, so it stays unread.
        waitFor("read on the server", () -> read(1));
        assertFalse(read(2));

        // Tapping a title in the strip opens that notice's dialog directly.
        clickText(main.findViewById(R.id.noticeView), "新版本上线");
        assertNotNull(dialog("新版本上线"));

        // A fresh MainActivity still lists both titles in the strip but no longer pops up notice
        // 1, because the server has it as read.
        final MainActivity again = start(MainActivity.class);
        waitFor("strip", () -> texts(again.findViewById(R.id.noticeView)).size() == 2);
        assertNull(dialog("系统维护通知"));
    }

    @Test
    public void articlesOpenOrSayThereIsNone() {
        MainActivity main = start(MainActivity.class);
        final ViewPager pager = (ViewPager) ((ConvenientBanner) main.findViewById(R.id.bannerHome)).getChildAt(0);
        // The test waits for the banners first, because the last assertion checks that the lookups
        // of articles left the banner count at 2.
        waitFor("banners", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        String[] titles = {"平台简介", "抢单规则", "代理合作"};
        int[] ids = {R.id.tvJianJie, R.id.llRule, R.id.llTuiGuang};
        // titles and ids are parallel arrays: entry i is clicked and must open WanfaActivity with
        // titles[i].
        for (int i = 0; i < ids.length; i++) {
            click(main, ids[i]);
            assertEquals(titles[i], waitStarted(main, WanfaActivity.class).getStringExtra(WanfaActivity.TITLE));
        }
        // Clearing earlier toasts makes waitForToast match the toast raised by this click alone.
        ShadowToast.reset();
        click(main, R.id.llProblem);
        waitForToast("暂无内容");
        // No article exists for this entry, so nothing is started, only the toast.
        assertNull(shadowOf(main).getNextStartedActivity());
        // The assertion runs after one second of real time, so any late callback from the empty
        // lookup has had time to run first.
        idleRealTime(1000);
        assertEquals("the carousel keeps its banners", 2, pager.getAdapter().getCount());
    }

    /** The texts of one view id down the list's rows (the load-more footer has none). */
    private static List<String> column(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        // Only rows attached to the RecyclerView are read, so items scrolled out of view are
        // skipped; rows(list) is used where a full count is needed.
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v != null) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }

    @Test
    public void productGridShowsSamplesThenTheServersItems() {
        MainActivity main = start(MainActivity.class);
        RecyclerView grid = main.findViewById(R.id.grProduct);
        // A guest sees 20 local sample items at once, before any server reply.
        assertEquals(20, grid.getAdapter().getItemCount());
        assertEquals("褶皱宽松衬衫", column(grid, R.id.tvName).get(0));
        assertEquals("0.83", column(grid, R.id.tvYongJin).get(0));
        // Tapping a product as a guest raises the login toast and opens LoginActivity instead of
        // the product.
        grid.getChildAt(0).findViewById(R.id.llItem).performClick();
        assertEquals("您当前未登录，请先登录", ShadowToast.getTextOfLatestToast());
        started(main, LoginActivity.class);

        login();
        // A new MainActivity after login loads the server's five products in place of the samples.
        ActivityController<MainActivity> c = controller(MainActivity.class, null);
        main = c.get();
        final RecyclerView mine = main.findViewById(R.id.grProduct);
        waitFor("products", () -> mine.getAdapter().getItemCount() == 5 && mine.getChildCount() > 0);
        assertEquals("声悦数码旗舰店", column(mine, R.id.tvName).get(0));
        assertEquals("2.95", column(mine, R.id.tvYongJin).get(0));
        mine.getChildAt(1).findViewById(R.id.llItem).performClick();
        started(main, QiangDanActivity.class);

        server.state.products.clear();
        // Pausing and resuming the activity reloads the grid, so clearing the server's products
        // leaves the adapter empty.
        c.pause().resume();
        waitFor("no products", () -> mine.getAdapter().getItemCount() == 0);
    }

    @Test
    public void pingDialogListsLinesAndSwitchesHost() {
        final MainActivity main = start(MainActivity.class);
        // The initial probe must have filled the stored line list before it is edited.
        waitFor("lines probed", () -> UserInfoManager.getPingList().size() == 1);
        // A second line with time -1 is added, which the dialog shows as "通道失败"; the first line's
        // time of 12 shows as "12毫秒".
        HostInfo down = new HostInfo();
        down.paramsRemarks = "线路2";
        down.paramsValue = "http://127.0.0.1:9/";
        down.time = -1;
        List<HostInfo> lines = UserInfoManager.getPingList();
        lines.get(0).time = 12;
        lines.add(down);
        UserInfoManager.setPingList(lines);

        click(main, R.id.tvPing);
        Dialog dlg = ShadowDialog.getLatestDialog();
        assertTrue(dlg instanceof PingIpDlg);
        final View list = dlg.findViewById(R.id.rvData);
        // Each line gives two texts in order: its remark, then its time or failure label.
        waitFor("lines", () -> texts(list).equals(Arrays.asList("线路1", "12毫秒", "线路2", "通道失败")));
        clickText(list, "线路2");
        assertFalse(dlg.isShowing());
        assertEquals("http://127.0.0.1:9/", ApiInterface.HOST);
        assertEquals("http://127.0.0.1:9/", UserInfoManager.getHostIp());
        assertTrue(UserInfoManager.getPingList().get(1).selected);
        assertFalse(UserInfoManager.getPingList().get(0).selected);

        // With an empty list the ping button only shows a toast and no dialog.
        UserInfoManager.setPingList(new ArrayList<HostInfo>());
        click(main, R.id.tvPing);
        assertEquals("通道列表为空", ShadowToast.getTextOfLatestToast());
    }

    private void release(int code, int status) {
        // The new entry is a deep copy of the first version, so fields that are not overridden
        // stay as they were and the original entry is not changed.
        JsonObject v = server.state.versions.get(0).deepCopy();
        v.addProperty("id", code);
        // For example, release(2, 0) sets versionNo "1.2" and versionCode "2", and the prompt
        // title reads "V1.2"; status 0 gives an optional prompt and status 1 a forced one.
        v.addProperty("versionNo", "1." + code);
        v.addProperty("versionCode", String.valueOf(code));
        v.addProperty("status", status);
        v.addProperty("updateContent", "修复已知问题");
        server.state.versions.add(v);
    }

    @Test
    public void newerVersionPromptsOptionallyOrForced() {
        release(2, 0);
        start(MainActivity.class);
        waitFor("optional prompt", () -> dialog("发现新版本 V1.2") != null);
        Dialog opt = dialog("发现新版本 V1.2");
        assertNotNull(find(opt.getWindow().getDecorView(), "修复已知问题"));
        // The optional prompt can be cancelled and closed with its "later" button.
        assertTrue(shadowOf(opt).isCancelable());
        clickText(opt.getWindow().getDecorView(), "以后再说");
        assertFalse(opt.isShowing());

        release(3, 1);
        start(MainActivity.class);
        waitFor("forced prompt", () -> dialog("发现新版本 V1.3") != null);
        Dialog forced = dialog("发现新版本 V1.3");
        assertFalse(shadowOf(forced).isCancelable());
        // The forced prompt cannot be cancelled and its "no" button is hidden, so only "update
        // now" remains.
        assertEquals(View.GONE, forced.findViewById(CustomDialog.ID_NO).getVisibility());
        clickText(forced.getWindow().getDecorView(), "立即更新");
        // This copied entry's download address is rejected with a toast instead of starting a
        // download.
        assertEquals("下载地址无效", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void supportShowsWechatLiveChatAndQqRows() {
        login();
        KeFuActivity kefu = start(KeFuActivity.class);
        waitForText(kefu, R.id.tvWeChat, "客服微信：quwan_kefu");
        assertEquals("客服在线时间 09:00-23:00", text(kefu, R.id.tvKefuTip));
        // Copying puts the WeChat id on the system clipboard as well as raising the toast.
        click(kefu, R.id.btnCopyWechat);
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) kefu.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("quwan_kefu", cm.getText().toString());

        final View live = kefu.findViewById(R.id.recyclerView);
        waitFor("live rows", () -> find(live, "在线客服1") != null);
        // A live chat row opens WebLoadActivity with that row's chat URL.
        clickText(live, "在线客服1");
        Intent chat = started(kefu, WebLoadActivity.class);
        assertEquals("http://127.0.0.1/live800/chat?company=quwan", chat.getStringExtra("params_url"));
        final RecyclerView qq = kefu.findViewById(R.id.recyclerViewQQ);
        waitFor("qq rows", () -> qq.getAdapter().getItemCount() == 2 && find(qq, "800123456") != null);
        // Tapping a QQ number only toasts, because the test environment has no QQ client to open.
        clickText(qq, "800123456");
        assertEquals("请安装QQ客户端", ShadowToast.getTextOfLatestToast());

        // An empty kefu_weixin value makes a fresh support screen hide its WeChat row.
        server.state.kefu.addProperty("kefu_weixin", "");
        final KeFuActivity none = start(KeFuActivity.class);
        waitFor("wechat row hidden", () -> none.findViewById(R.id.llWechat).getVisibility() == View.GONE);

        MainActivity main = start(MainActivity.class);
        click(main, R.id.tvService);
        started(main, CurSeverActivity.class);
    }

    /**
     * The tall screen qualifier gives the lists room to lay out more rows, so find can reach rows
     * further down.
     */
    @Test
    @Config(qualifiers = "h800dp")
    public void messagesListBothTabsAndMarkARowRead() {
        login();
        ZhuShouActivity zs = start(ZhuShouActivity.class);
        assertEquals("暂无公告", text(zs, R.id.tvGongGao));
        TabLayout tabs = zs.findViewById(R.id.tabLayout);
        assertEquals("公告", tabs.getTabAt(0).getText().toString());
        assertEquals("消息", tabs.getTabAt(1).getText().toString());
        final ViewPager pager = zs.findViewById(R.id.viewPager);
        waitFor("rows", () -> find(pager, "系统维护通知") != null && find(pager, "充值到账提醒") != null);
        assertNotNull(find(pager, "新版本上线"));
        // This title is in neither tab, so both lists are filtered and do not show every notice.
        assertNull(find(pager, "欢迎加入"));

        tabs.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        // Tapping a message opens its detail with the HTML content and marks it read on the
        // server.
        clickText(pager, "充值到账提醒");
        Intent it = started(zs, GongGaoActivity.class);
        assertEquals("<p>您的充值500.00元已到账。</p>", it.getStringExtra("content"));
        waitFor("read on the server", () -> read(3));
        // The detail screen shows the title, the time formatted by DateUtil.getTime in style 2,
        // and the content with its HTML tags removed.
        GongGaoActivity detail = start(GongGaoActivity.class, it);
        assertEquals("充值到账提醒", text(detail, R.id.tvGongGaoTitle));
        assertEquals(DateUtil.getTime(1709800000000L, 2), text(detail, R.id.tvGongGaoTime));
        assertEquals("您的充值500.00元已到账。", text(detail, R.id.tvGongGaoContent).trim());

        // A message already read still opens its detail when tapped again.
        clickText(pager, "充值到账提醒");
        started(zs, GongGaoActivity.class);
    }

    @Test
    public void assistantOpensTheAgentPages() {
        login();
        ZhuShouActivity zs = start(ZhuShouActivity.class);
        // Each entry starts its own agent screen; started checks which class was launched.
        click(zs, R.id.tvDailiYongJin);
        started(zs, DailiYongJinLogActivity.class);
        click(zs, R.id.tvCommRule);
        started(zs, CommRuleActivity.class);
        click(zs, R.id.tvUpdateDaili);
        started(zs, UpdateDailiActivity.class);
    }

    @Test
    public void agentEarningsByDatesAndKind() {
        login();
        final DailiYongJinLogActivity a = start(DailiYongJinLogActivity.class);
        // The start date defaults to today, so the totals stay at 0.0 until the range reaches the
        // sample data.
        assertEquals(DateUtil.getCurrDate(), text(a, R.id.tvStartTime));
        waitForText(a, R.id.tvCreateTotal, "发红包总收益：0.0");
        Calendar c = Calendar.getInstance();
        c.set(2024, Calendar.MARCH, 1);
        click(a, R.id.tvStartTime);
        setDate(c);
        // From March 1 the create total is 7.5, the sum of its rows 4.5 and 3.0; the take total is
        // 2.0, the sum of 0.8 and 1.2.
        waitForText(a, R.id.tvCreateTotal, "发红包总收益：7.5");
        assertEquals("抢红包总收益：2.0", text(a, R.id.tvTakeTotal));
        final RecyclerView list = a.findViewById(R.id.recyclerView);
        waitFor("rows", () -> column(list, R.id.tvPoint).equals(Arrays.asList("4.5", "3.0")));
        assertEquals("下级发单福利", column(list, R.id.tvPointDetail).get(0));

        click(a, R.id.ivMenu);
        // The menu dialog switches the kind: the title and the rows change to the take entries.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRedpacketTake).performClick();
        assertEquals("抢红包代理福利", text(a, R.id.tvTitle));
        waitFor("take rows", () -> column(list, R.id.tvPoint).equals(Arrays.asList("0.8", "1.2")));
        c.set(2024, Calendar.MARCH, 7);
        click(a, R.id.tvEndTime);
        setDate(c);
        // Ending the range on March 7 leaves one take row, so the total falls to 1.2.
        waitForText(a, R.id.tvTakeTotal, "抢红包总收益：1.2");
        waitFor("one take row", () -> column(list, R.id.tvPoint).equals(Arrays.asList("1.2")));

        c.set(2024, Calendar.FEBRUARY, 1);
        click(a, R.id.tvEndTime);
        setDate(c);
        // An end date of Feb 1, before the March 1 start, is refused with a toast.
        waitForToast("开始日期不能晚于结束日期");

        for (int i = 0; i < 24; i++) {
            // Twenty-four copies of entry 1 are added; only the take list grows, since switching
            // back to create later still shows its two rows.
            server.state.changes.add(server.state.changes.get(1).deepCopy());
        }
        c.set(2024, Calendar.MARCH, 31);
        click(a, R.id.tvEndTime);
        setDate(c);
        // The first page holds 20 rows, and pulling up fetches the remaining 6 for 26 in all.
        waitFor("page 1", () -> rows(list) == 20);
        pullUpAfterADrop(a.findViewById(R.id.xrefreshview), list);
        waitFor("page 2", () -> rows(list) == 26);
        click(a, R.id.ivMenu);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRedpacketCreate).performClick();
        waitFor("create rows", () -> column(list, R.id.tvPoint).equals(Arrays.asList("4.5", "3.0")));
    }

    @Test
    public void commissionRulesListOrSayNone() {
        login();
        CommRuleActivity rules = start(CommRuleActivity.class);
        final RecyclerView list = rules.findViewById(R.id.rvData);
        // Three children are expected: a header at index 0 and one row for each rule, read as
        // name, lower bound, upper bound and rate.
        waitFor("rules", () -> list.getChildCount() == 3);
        assertEquals(Arrays.asList("a", "1000.0", "10000.0", "0.02"), texts(list.getChildAt(1)));
        assertEquals(Arrays.asList("b", "0.0", "5000.0", "0.015"), texts(list.getChildAt(2)));

        server.state.commRules.clear();
        // A fresh screen with no rules toasts instead of showing an empty list.
        start(CommRuleActivity.class);
        waitForToast("暂无数据");
    }

    @Test
    public void agentEditsContactsAndNoticeThenSupportShowsThem() {
        login();
        UpdateDailiActivity edit = start(UpdateDailiActivity.class);
        click(edit, R.id.btnUpdate);
        // Submitting with every field empty is refused with a toast.
        assertEquals("请输入您要修改的内容", ShadowToast.getTextOfLatestToast());
        StringBuilder longText = new StringBuilder();
        // Fifty-one copies of ten characters make 510; the field keeps 500, toasts, and the
        // counter reads "500/500".
        for (int i = 0; i < 51; i++) {
            longText.append("一二三四五六七八九十");
        }
        type(edit, R.id.etGongGao, longText.toString());
        assertEquals("您最多能输入500个字", ShadowToast.getTextOfLatestToast());
        assertEquals(500, text(edit, R.id.etGongGao).length());
        assertEquals("500/500", text(edit, R.id.tvGongGaoCount));
        type(edit, R.id.etGongGao, "本周抢单奖励翻倍");
        type(edit, R.id.etQQ, "12345678");
        type(edit, R.id.etWechat, "agent_wx");
        type(edit, R.id.etLive800, "http://127.0.0.1/chat");
        click(edit, R.id.btnUpdate);
        waitForToast("修改成功");
        assertTrue(edit.isFinishing());
        User me = server.state.userByAccount(ACCOUNT);
        assertEquals("本周抢单奖励翻倍", me.infoDesc);
        assertEquals("12345678", me.qq);
        // The phone was never typed, so the server stores it as an empty string.
        assertEquals("", me.phone);

        MainActivity main = start(MainActivity.class);
        // Opening the profile tab refreshes the stored user, which brings the agent's WeChat into
        // UserInfoManager.
        click(main, R.id.rbMine);
        waitFor("user refreshed", () -> "agent_wx".equals(UserInfoManager.getDailiWechat()));
        CurSeverActivity cs = start(CurSeverActivity.class);
        // The support screen now shows the agent's own QQ, WeChat and chat URL.
        assertEquals("客服QQ：12345678", text(cs, R.id.tvQQ));
        assertEquals("客服微信：agent_wx", text(cs, R.id.tvWeChat));
        click(cs, R.id.btnCopyQQ);
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        click(cs, R.id.ivService);
        assertEquals("http://127.0.0.1/chat", started(cs, WebLoadActivity.class).getStringExtra("params_url"));
        // The assistant shows the new notice, and reopening the edit screen shows the saved QQ in
        // its field.
        assertEquals("本周抢单奖励翻倍", text(start(ZhuShouActivity.class), R.id.tvGongGao));
        assertEquals("12345678", text(start(UpdateDailiActivity.class), R.id.etQQ));
    }

    @Test
    @Config(qualifiers = "h800dp")
    public void messagesLoadMoreAgainAfterARefresh() {
        // Twenty-five copies of notice 2 get ids 100 to 124, titles "消息0" to "消息24", and distinct
        // creation times.
        for (int i = 0; i < 25; i++) {
            JsonObject n = server.state.notices.get(2).deepCopy();
            n.addProperty("id", 100 + i);
            n.addProperty("title", "消息" + i);
            n.addProperty("createTime", 1700000000000L + i);
            server.state.notices.add(n);
        }
        login();
        ZhuShouActivity zs = start(ZhuShouActivity.class);
        ((TabLayout) zs.findViewById(R.id.tabLayout)).getTabAt(1).select();
        final ViewPager pager = zs.findViewById(R.id.viewPager);
        waitFor("messages", () -> find(pager, "充值到账提醒") != null);
        // The pager's child order need not follow the tab order, so the message page is found by
        // its content.
        View refresh = find(pager.getChildAt(0), "充值到账提醒") != null ? pager.getChildAt(0) : pager.getChildAt(1);
        final RecyclerView rv = refresh.findViewById(R.id.rv);
        final List<NoticeInfo> rows = ((MessageListAdapter) rv.getAdapter()).getDatas();
        // The first page holds 20 rows; a load more brings the 26 message rows in all.
        assertEquals(20, rows.size());
        // pull with true loads the next page, and with false refreshes back to the first page of
        // 20.
        pull(refresh, rv, true);
        waitFor("page 2", () -> ((MessageListAdapter) rv.getAdapter()).getDatas().size() == 26);
        pull(refresh, rv, false);
        waitFor("refreshed", () -> ((MessageListAdapter) rv.getAdapter()).getDatas().size() == 20);
        idleFor(1500);
        // After a refresh and a pause, loading more must work again and reach 26 rows once more.
        pull(refresh, rv, true);
        waitFor("page 2 again", () -> ((MessageListAdapter) rv.getAdapter()).getDatas().size() == 26);
    }

    @Test
    @Config(qualifiers = "h800dp")
    public void noMessagesOrNoticesShowTheirPlaceholders() {
        // Account 13800000004 has no messages, so the message tab shows its placeholder while the
        // notice tab still lists notices.
        login("13800000004", PASSWORD);
        ZhuShouActivity zs = start(ZhuShouActivity.class);
        final ViewPager pager = zs.findViewById(R.id.viewPager);
        waitFor("empty messages", () -> find(pager, "暂无消息") != null && find(pager, "系统维护通知") != null);

        server.state.notices.clear();
        final MainActivity main = start(MainActivity.class);
        // With no notices on the server, the strip falls back to a single welcome line.
        waitFor("welcome", () -> texts(main.findViewById(R.id.noticeView)).equals(Arrays.asList("欢迎来到抢单")));
    }
}
