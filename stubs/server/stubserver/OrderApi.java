// Stands in for the app's backend: grabbing and confirming orders, the order lists and unfreezing.
//
// Rules (amounts in cents):
// - order/start: needs a balance that covers the cheapest product, else code 1 with the reason; the user is then matching.
// - order/info: a matching user gets a new pending order (status 0), built from the products the balance covers (taken
//   in turn by how many orders the user has) and the next receiver; matching then ends. Otherwise code 1 (no order yet).
// - order/end: matching ends.
// - order/ensure: the user's pending order. If the balance covers its price, the price is taken and price plus
//   commission paid back (status 3, 已完成); if not, the order is frozen (status 4) and the answer says so.
// - order/unfreeze: the user's frozen order is completed as above once the balance covers its price.
// - order: the user's orders of one status, newest first, paged by pageNo/pageSize.
// - order/index: today's grabs and commission, frozen count and sum, the team's (direct downline's) commission from
//   completed orders, the commission ratio, and the user's addresses.
package stubserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderApi {
    static void register(StubServer server) {
        server.route("order/index", OrderApi::index);
        server.route("order/start", OrderApi::start);
        server.route("order/info", OrderApi::info);
        server.route("order/end", req -> {
            req.state.matching.remove(req.user().id);
            return null;
        });
        server.route("order/ensure", OrderApi::ensure);
        server.route("order/unfreeze", OrderApi::unfreeze);
        server.route("order", OrderApi::list);
    }

    static JsonObject index(Req req) throws Fail {
        User u = req.user();
        long today = Req.startOfToday();
        int count = 0, fanyong = 0, frozen = 0, frozenSum = 0, team = 0;
        for (Order o : req.state.orders) {
            if (o.userId == u.id) {
                count += o.createTime >= today ? 1 : 0;
                fanyong += o.status == Order.DONE && o.updateTime >= today ? o.fanyong : 0;
                frozen += o.status == Order.FROZEN ? 1 : 0;
                frozenSum += o.status == Order.FROZEN ? o.price : 0;
            } else if (o.status == Order.DONE) {
                User owner = req.state.user(o.userId);
                team += owner != null && u.account.equals(owner.parentAccount) ? o.fanyong : 0;
            }
        }
        JsonObject r = new JsonObject();
        r.add("addresses", MeApi.addresses(req.state, u));
        r.addProperty("orderCount", count);
        r.addProperty("orderFanyong", fanyong);
        r.addProperty("orderFreezePoint", frozenSum);
        r.addProperty("orderFreezeCount", frozen);
        r.addProperty("teamFanyong", team);
        r.addProperty("fanyongBili", req.state.fanyongBili);
        return r;
    }

    static Object start(Req req) throws Fail {
        User u = req.user();
        int cheapest = Integer.MAX_VALUE;
        for (JsonObject p : req.state.products) {
            cheapest = Math.min(cheapest, p.get("price").getAsInt());
        }
        if (u.point < cheapest) {
            throw new Fail(1, "余额不足，请先充值后再匹配订单");
        }
        req.state.matching.add(u.id);
        return null;
    }

    public static Order info(Req req) throws Fail {
        User u = req.user();
        if (!req.state.matching.contains(u.id)) {
            throw new Fail(1, "暂无匹配的订单");
        }
        return match(req.state, u);
    }

    /** Makes the user's next pending order; code 1 when the balance covers no product. */
    public static Order match(State s, User u) throws Fail {
        List<JsonObject> covered = new ArrayList<>();
        for (JsonObject p : s.products) {
            if (p.get("price").getAsInt() <= u.point) {
                covered.add(p);
            }
        }
        if (covered.isEmpty()) {
            throw new Fail(1, "暂无匹配的订单");
        }
        int mine = 0;
        for (Order o : s.orders) {
            mine += o.userId == u.id ? 1 : 0;
        }
        JsonObject p = covered.get(mine % covered.size());
        JsonObject buyer = s.buyers.get(s.orders.size() % s.buyers.size());
        Order o = new Order();
        o.id = s.orders.size() + 1;
        o.createTime = o.updateTime = System.currentTimeMillis();
        o.orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(o.createTime)) + String.format("%04d", o.id);
        o.userId = u.id;
        o.status = Order.PENDING;
        o.productId = p.get("id").getAsInt();
        o.productTitle = p.get("title").getAsString();
        o.shopName = p.get("shopName").getAsString();
        o.productPicProduct = o.productPicView = p.get("picProduct").getAsString();
        o.price = p.get("price").getAsInt();
        o.fanyong = (int) Math.round(o.price * s.fanyongBili);
        o.userName = buyer.get("userName").getAsString();
        o.mobile = buyer.get("mobile").getAsString();
        o.address = buyer.get("address").getAsString();
        s.orders.add(o);
        s.matching.remove(u.id);
        return o;
    }

    static Object ensure(Req req) throws Fail {
        User u = req.user();
        Order o = order(req, u, Order.PENDING, "订单已处理");
        if (u.point < o.price) {
            o.status = Order.FROZEN;
            o.freezeTime = o.updateTime = System.currentTimeMillis();
            throw new Fail("余额不足，订单已冻结，请充值后解冻");
        }
        complete(req.state, u, o);
        return null;
    }

    static Object unfreeze(Req req) throws Fail {
        User u = req.user();
        Order o = order(req, u, Order.FROZEN, "订单未冻结");
        if (u.point < o.price) {
            throw new Fail("余额不足，请充值后再解冻");
        }
        o.unFreezeTime = System.currentTimeMillis();
        complete(req.state, u, o);
        return null;
    }

    static List<Order> list(Req req) throws Fail {
        User u = req.user();
        int status = req.num("status", 0);
        List<Order> mine = new ArrayList<>();
        for (int i = req.state.orders.size() - 1; i >= 0; i--) {
            Order o = req.state.orders.get(i);
            if (o.userId == u.id && o.status == status) {
                mine.add(o);
            }
        }
        return req.page(mine);
    }

    private static void complete(State s, User u, Order o) {
        s.change(u, -o.price, "order_pay", "订单支付", "订单" + o.orderNo);
        s.change(u, o.price + o.fanyong, "order_back", "订单返还", "订单" + o.orderNo + "本金及佣金");
        o.status = Order.DONE;
        o.updateTime = System.currentTimeMillis();
    }

    private static Order order(Req req, User u, int status, String wrongStatus) throws Fail {
        int id = req.num("orderId", 0);
        for (Order o : req.state.orders) {
            if (o.id == id && o.userId == u.id) {
                if (o.status != status) {
                    throw new Fail(wrongStatus);
                }
                return o;
            }
        }
        throw new Fail("订单不存在");
    }
}
