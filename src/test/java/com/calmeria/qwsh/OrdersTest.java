/*
 * Drives the order screens against the stub server, whose state each test seeds and then inspects.
 * Orders are created through OrderApi.match and edited directly, then the screens, toasts, started
 * intents, server-side statuses and balances are checked. Amounts live on the server as integer
 * points in hundredths, so 59.0 on screen is 5900 points. The helpers read the RecyclerView with
 * id recyclerView1 that the list screens share, and bean turns a server order into the app's bean
 * so it can travel in an intent.
 */
package com.calmeria.qwsh;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calmeria.qwsh.network.bean.OrderInfoQiang;
import com.calmeria.qwsh.ui.DingDanActivity;
import com.calmeria.qwsh.ui.MyAddressActivity;
import com.calmeria.qwsh.ui.OrderDetailActivity;
import com.calmeria.qwsh.ui.QiangDanActivity;
import com.calmeria.qwsh.ui.RechargeFirstActivity;
import com.calmeria.qwsh.ui.adapter.OrderListAdapter;
import com.calmeria.qwsh.ui.fragment.ShouDanFragment;
import com.calmeria.qwsh.util.Constant;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.Fail;
import stubserver.Order;
import stubserver.OrderApi;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrdersTest extends AppTestCase {

    /** An order of the user as the server matches it, then put in the given status. */
    private Order order(User u, int status) throws Fail {
        Order o = OrderApi.match(server.state, u);
        o.status = status;
        return o;
    }

    private static OrderInfoQiang bean(Order o) {
        Gson gson = new Gson();
        // Serialising the server order and parsing it back as OrderInfoQiang copies each field
        // whose JSON name matches. This builds the extra that OrderDetailActivity reads without
        // filling the bean by hand.
        return gson.fromJson(gson.toJson(o), OrderInfoQiang.class);
    }

    private static String row(Activity a, int i, int id) {
        // Reads a text view inside the i-th attached child, so i counts views on screen rather
        // than adapter positions. Callers scroll first when they need rows far down.
        return text(((RecyclerView) a.findViewById(R.id.recyclerView1)).getChildAt(i), id);
    }

    private static int rows(Activity a) {
        // Counts adapter items, which can exceed the data list by one: a first page of 20 orders
        // reports 21 here.
        return ((RecyclerView) a.findViewById(R.id.recyclerView1)).getAdapter().getItemCount();
    }

    private static List<OrderInfoQiang> orders(Activity a) {
        // Unlike rows, this is the bean list itself, so its size equals the number of orders
        // loaded.
        return ((OrderListAdapter) ((RecyclerView) a.findViewById(R.id.recyclerView1)).getAdapter()).getData();
    }

    @Test
    public void grabsAnOrderFromTheQiangDanTab() throws Exception {
        User u = me();
        // Two orders for the current user and one for the downline account, which has 10000
        // points, make three in total, while the dashboard's count waited for below shows 2.
        order(u, Order.FROZEN);
        order(u, Order.DONE);
        User downline = server.state.userByAccount("13800000002");
        downline.point = 10000;
        order(downline, Order.DONE);
        login();
        final MainActivity main = start(MainActivity.class);
        click(main, R.id.rbQiangDan);
        waitForText(main, R.id.tvOrderCount, "2次");
        assertEquals("4.4", text(main.getWindow().getDecorView(), R.id.tvTodayYongJin));
        assertEquals("59.0", text(main.getWindow().getDecorView(), R.id.tvDongJiePoint));
        assertEquals("1次", text(main.getWindow().getDecorView(), R.id.tvDongJieCount));
        // 5.00% is the rate the commission figures follow: 2.95 is 5% of 59.0 and 4.4 is 5% of
        // 88.0.
        assertEquals("5.00%", text(main.getWindow().getDecorView(), R.id.tvYongJinBili));
        assertEquals("2.95", text(main.getWindow().getDecorView(), R.id.tvTotalYongJin));
        click(main, R.id.tvDongJie);
        // Tapping the frozen figure opens the order list with type 4, the type the frozen-order
        // tests also pass.
        assertEquals(4, started(main, DingDanActivity.class).getIntExtra("type", 0));

        // End tapped while the start request is on its way: no poll follows.
        AtomicInteger polls = new AtomicInteger();
        // Counting hits on order/info shows whether the client ever polls for a match after the
        // start request.
        server.route("order/info", req -> {
            polls.incrementAndGet();
            return OrderApi.info(req);
        });
        click(main, R.id.btnOrderStart);
        // The start request runs off the main looper, so this busy-waits on server state instead
        // of idling. End is then tapped while that request is still being answered.
        while (!server.state.matching.contains(u.id)) {
            Thread.sleep(10);
        }
        click(main, R.id.btnOrderEnd);
        // Time is let pass in both ways the helpers offer, plus a real sleep, so that any poll the
        // client had scheduled would have reached the route before the count is read.
        idleRealTime(1000);
        idleFor(2500);
        Thread.sleep(500);
        assertEquals(0, polls.get());

        click(main, R.id.btnOrderStart);
        assertEquals("匹配中", text(main.getWindow().getDecorView(), R.id.btnOrderStart));
        // While matching, the pending-orders shortcut answers only with a toast.
        click(main, R.id.tvDaiChuLi);
        assertEquals("匹配订单中", ShadowToast.getTextOfLatestToast());
        waitFor("matching", () -> server.state.matching.contains(u.id));
        click(main, R.id.btnOrderEnd);
        waitFor("ended", () -> !server.state.matching.contains(u.id));
        // llStart is a second start control, and it resumes matching after the End tap.
        click(main, R.id.llStart);
        waitFor("matching again", () -> server.state.matching.contains(u.id));
        // Each check idles the main looper for 2 seconds so the client's polling can run, until an
        // activity for the matched order is launched.
        waitFor("matched order", () -> {
            idleFor(2000);
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        // Index 3, because indexes 0 to 2 are the three seeded orders, so the match made during
        // this flow is the fourth.
        Order matched = server.state.orders.get(3);
        assertEquals(Order.PENDING, matched.status);
        assertFalse(server.state.matching.contains(u.id));
        // The detail screen must receive the matched order, and the button shows its idle label
        // again once matching has ended.
        OrderInfoQiang sent = (OrderInfoQiang) started(main, OrderDetailActivity.class)
                .getSerializableExtra(Constant.KEY_ORDER_INFO);
        assertEquals(matched.orderNo, sent.orderNo);
        assertEquals("匹配订单", text(main.getWindow().getDecorView(), R.id.btnOrderStart));
    }

    @Test
    public void tooLowABalanceOffersRechargeInQiangDanActivity() {
        login("13800000002", PASSWORD);
        QiangDanActivity a = start(QiangDanActivity.class);
        // Waiting for a click listener on llStart keeps the click from landing before the screen
        // has wired it up.
        waitFor("dashboard", () -> a.findViewById(R.id.llStart).hasOnClickListeners());
        click(a, R.id.llStart);
        // ProgressDialog extends AlertDialog, so without the instanceof check a loading spinner
        // would end the wait before the balance dialog appears.
        waitFor("dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("余额不足，请先充值后再匹配订单", shadowOf(dialog).getTitle().toString());
        assertEquals("匹配订单", text(a.getWindow().getDecorView(), R.id.btnOrderStart));
        assertTrue(server.state.matching.isEmpty());
        // AlertDialog buttons deliver their listener through a posted message, so the looper is
        // idled before the started intent is looked up.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        started(a, RechargeFirstActivity.class);
    }

    @Test
    public void confirmsAMatchedOrder() throws Exception {
        User u = me();
        Order o = order(u, Order.PENDING);
        login();
        Intent intent = new Intent().putExtra(Constant.KEY_ORDER_INFO, bean(o));
        OrderDetailActivity a = start(OrderDetailActivity.class, intent);
        assertEquals("订单号：" + o.orderNo, text(a.getWindow().getDecorView(), R.id.tvOrderNo));
        assertEquals("收货人：陈**", text(a.getWindow().getDecorView(), R.id.tvUserName));
        assertEquals("手机：139*****678", text(a.getWindow().getDecorView(), R.id.tvUserPhone));
        assertEquals("收货地址：广东省深*********路18号", text(a.getWindow().getDecorView(), R.id.tvAdress));
        // A price of 59.0 plus its 5% commission of 2.95 gives the 61.95 shown as paid back.
        assertEquals("￥59.0", text(a.getWindow().getDecorView(), R.id.tvPrice));
        assertEquals("￥2.95", text(a.getWindow().getDecorView(), R.id.tvYongJin));
        assertEquals("￥61.95", text(a.getWindow().getDecorView(), R.id.tvWillBack));
        waitForText(a, R.id.tvBlance, "当前可用余额：1500.0");
        click(a, R.id.llAddress);
        started(a, MyAddressActivity.class);

        click(a, R.id.tvSubmit);
        waitForToast("订单完成");
        assertTrue(a.isFinishing());
        assertEquals(Order.DONE, o.status);
        // The 1500.0 balance is stored as 150000. Confirming deducts the 5900 price and then
        // credits 5900 plus the 295 commission, a net gain of 295.
        assertEquals(150000 + 295, u.point);
        List<JsonObject> changes = server.state.changes;
        // The last two entries in the change log are the deduction, then the credit, in that
        // order.
        assertEquals(-5900, changes.get(changes.size() - 2).get("point").getAsInt());
        assertEquals(5900 + 295, changes.get(changes.size() - 1).get("point").getAsInt());
    }

    @Test
    public void confirmingWithoutTheBalanceFreezesTheOrder() throws Exception {
        User u = me();
        Order o = order(u, Order.PENDING);
        int changes = server.state.changes.size();
        login();
        // 1000 points is below the 5900 price, so confirming freezes the order instead of debiting
        // it.
        u.point = 1000;
        OrderDetailActivity a = start(OrderDetailActivity.class,
                new Intent().putExtra(Constant.KEY_ORDER_INFO, bean(o)));
        click(a, R.id.tvSubmit);
        waitForToast("余额不足，订单已冻结，请充值后解冻");
        assertFalse(a.isFinishing());
        assertEquals(Order.FROZEN, o.status);
        assertEquals(1000, u.point);
        // No balance change is logged, and the activity stays open.
        assertEquals(changes, server.state.changes.size());
    }

    @Test
    public void listsPendingOrdersWithPagingAndOpensOne() throws Exception {
        User u = me();
        // 45 pending orders fill two pages of 20 and leave 5 for a third. The one done order must
        // not appear in this pending list.
        for (int i = 0; i < 45; i++) {
            order(u, Order.PENDING);
        }
        order(u, Order.DONE);
        login();
        DingDanActivity a = start(DingDanActivity.class, new Intent().putExtra("type", 0));
        assertEquals("待处理订单", text(a.getWindow().getDecorView(), R.id.tvTitle));
        waitFor("page 1", () -> rows(a) == 21);
        // The list is newest first, so row 0 is the 45th order, at index 44.
        assertEquals(server.state.orders.get(44).orderNo, row(a, 0, R.id.tvOrderNo));

        RecyclerView rv = a.findViewById(R.id.recyclerView1);
        pullUpAfterADrop(a.findViewById(R.id.xrefreshview1), rv);
        waitFor("page 2", () -> rows(a) == 41);
        rv.scrollBy(0, 100000);
        // After page 2, the 40 loaded orders run from index 44 down to 5. The last child is the
        // extra item past the data, so the second last holds index 5.
        View last = rv.getChildAt(rv.getChildCount() - 2);
        assertEquals(server.state.orders.get(5).orderNo, text(last, R.id.tvOrderNo));

        // Index 45 is the done order, so this new pending order is index 46 and should head the
        // list after the pull to refresh.
        order(u, Order.PENDING);
        rv.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        drag(a.findViewById(R.id.xrefreshview1), 60, 300);
        waitFor("refreshed", () -> server.state.orders.get(46).orderNo.equals(row(a, 0, R.id.tvOrderNo)));
        // A refresh replaces the loaded pages with page 1, so the count drops back to 21 items.
        assertEquals(21, rows(a));

        rv.getChildAt(0).findViewById(R.id.button).performClick();
        OrderInfoQiang sent = (OrderInfoQiang) started(a, OrderDetailActivity.class)
                .getSerializableExtra(Constant.KEY_ORDER_INFO);
        assertEquals(server.state.orders.get(46).id, sent.id);
    }

    @Test
    public void showsDoneOrdersAndNoDataWhenEmpty() throws Exception {
        order(me(), Order.DONE);
        login();
        DingDanActivity done = start(DingDanActivity.class, new Intent().putExtra("type", 3));
        assertEquals("已完成订单", text(done.getWindow().getDecorView(), R.id.tvTitle));
        waitFor("row", () -> rows(done) == 1);
        // Done rows show price plus commission: 59.0 + 2.95 = 61.95.
        assertEquals("已完成：61.95", row(done, 0, R.id.button));

        DingDanActivity frozen = start(DingDanActivity.class, new Intent().putExtra("type", 4));
        // With no frozen orders, the empty view shows and the list is hidden.
        waitForText(frozen, R.id.tvEmpty, "暂无数据");
        assertTrue(frozen.findViewById(R.id.tvEmpty).isShown());
        assertFalse(frozen.findViewById(R.id.recyclerView1).isShown());
    }

    @Test
    public void unfreezesAFrozenOrder() throws Exception {
        User u = me();
        Order cheap = order(u, Order.FROZEN);
        Order dear = order(u, Order.FROZEN);
        login();
        DingDanActivity a = start(DingDanActivity.class, new Intent().putExtra("type", 4));
        assertEquals("冻结订单", text(a.getWindow().getDecorView(), R.id.tvTitle));
        waitFor("rows", () -> rows(a) == 2);
        // Row 0 is the newer order, dear, frozen at 88.0. The older cheap order, at 59.0, is row
        // 1.
        assertEquals("冻结：88.0", row(a, 0, R.id.tvDongJiePoint));
        assertEquals("解冻", row(a, 0, R.id.button));

        // 6000 points cover cheap's 5900 but not dear's 8800, so one unfreeze fails and the other
        // succeeds.
        u.point = 6000;
        RecyclerView rv = a.findViewById(R.id.recyclerView1);
        rv.getChildAt(0).findViewById(R.id.button).performClick();
        waitForToast("余额不足，请充值后再解冻");
        assertEquals(Order.FROZEN, dear.status);
        rv.getChildAt(1).findViewById(R.id.button).performClick();
        waitForToast("解冻成功");
        assertEquals(Order.DONE, cheap.status);
        // Unfreezing nets the 295 commission, just as confirming does.
        assertEquals(6000 + 295, u.point);
        waitFor("row gone", () -> rv.getChildCount() == 1);
        assertEquals(dear.orderNo, row(a, 0, R.id.tvOrderNo));
    }

    @Test
    public void shouDanTabAndListShowTheOrders() throws Exception {
        User u = me();
        Order pending = order(u, Order.PENDING);
        Order done = null;
        // 26 done orders give a full page of 20 plus 6 on page 2, and after the loop, done holds
        // the newest of them.
        for (int i = 0; i < 26; i++) {
            done = order(u, Order.DONE);
        }
        login();
        ActivityController<MainActivity> c = controller(MainActivity.class, null);
        MainActivity main = c.get();
        click(main, R.id.rbShouDan);
        waitFor("tab", () -> main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent) instanceof ShouDanFragment);
        // The fragment's list view exists only once the tab has loaded, so rows is read only after
        // the null check passes.
        waitFor("pending", () -> main.findViewById(R.id.recyclerView1) != null && rows(main) == 1);
        assertEquals(pending.orderNo, row(main, 0, R.id.tvOrderNo));
        assertEquals("去处理", row(main, 0, R.id.button));
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        String newest = done.orderNo;
        waitFor("done", () -> orders(main).size() == 20 && newest.equals(row(main, 0, R.id.tvOrderNo)));
        // 92.4 is 88.0 plus its 5% commission of 4.4.
        assertEquals("已完成：92.4", row(main, 0, R.id.button));
        pullUpAfterADrop(main.findViewById(R.id.xrefreshview1), main.findViewById(R.id.recyclerView1));
        waitFor("page 2", () -> orders(main).size() == 26);
        // Returning through stop and restart reloads page 1 and drops page 2, giving 20 orders,
        // not 26. The later idle checks that no late load appends more.
        c.pause().stop().restart().start().resume();
        waitFor("page 1 again", () -> orders(main).size() == 20 && newest.equals(orders(main).get(0).orderNo));
        idleFor(1000);
        assertEquals(20, orders(main).size());
        // A configuration change restores the tab's list fragment.
        c.recreate();
    }
}
