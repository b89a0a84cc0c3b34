/*
 * Server stand-in for the app's REST server (the real one can't be had): addresses, cart
 * settlement, orders, refunds and order/system messages. Not the real server; no pay service is
 * asked: every order stays unpaid until it is cancelled or its pay time runs out.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import stubserver.Shops.Goods;
import stubserver.Shops.Shop;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;
import stubserver.StubServer.Route;

/**
 * Orders of the server stand-in. Status values (OrderEntity.orderStatus): 1 待付款, 2 待接单,
 * 3 接单中, 4 配货中, 5 配送中, 6 已完成, 7 已取消, 8 已关闭 (not paid in time), 9 退款审核中,
 * 10 退款成功, 11 退款失败, 12 已失败. List types: 1 all, 2 to pay (1), 3 going (2-5),
 * 4 refund / after-sale (9-11).
 */
final class Orders {

    static final long PAY_MILLIS = 15 * 60 * 1000L;
    private static final String[] STATUS = {"", "待付款", "待接单", "接单中", "配货中", "配送中", "已完成",
            "已取消", "已关闭", "退款审核中", "退款成功", "退款失败", "已失败"};
    private static final String[] PAY_NAME = {"", "微信支付", "支付宝支付", "龙支付"};

    /** One line of a cart or an order. */
    static final class Item {
        int goodsId;
        int number;
        double price;
    }

    /**
     * A delivery address of a user: categoryOneId is the building area (first level of the
     * school's address tree), schoolName the area text the app sends (e.g. "东区 1号楼 3层"),
     * detailAddress the rest (e.g. "302").
     */
    static final class Address {
        int id;
        int userId;
        int schoolId;
        String schoolName;
        String name;
        String phone;
        String detailAddress;
        int categoryOneId;
        int isDefault;
    }

    /** A node of a school's address tree: building area -> building -> floor. */
    static final class Area {
        int id;
        int schoolId;
        String name;
        List<Area> children;
    }

    /** A recorded cart (order/addSettlement). */
    static final class Settlement {
        int id;
        int userId;
        int shopId;
        List<Item> items;
        boolean used;
    }

    /** A step of the order tracking or of the refund progress. */
    static final class Step {
        String name;
        String time;
    }

    /** The refund or return request of an order. */
    static final class Refund {
        String reason;
        String refuseReason;
        List<Step> process;
    }

    /** An order as kept in memory (and in seed.json, with createTime and steps as text). */
    static final class Order {
        int id;
        String orderNo;
        int userId;
        int shopId;
        List<Item> items;
        String address;
        String remark;
        int payType;
        int status;
        String createTime;
        transient boolean paid;
        String horsemanName;
        String horsemanPhone;
        String horsemanHeadImage;
        List<Step> track;
        Refund refund;
        boolean deleted;
        transient double deliverPrice;
        transient long created;
    }

    /** An order message (type 1, for one user) or a system message (type 2, userId 0: for everyone). */
    static final class Message {
        int id;
        int userId;
        int type;
        String content;
        int orderId;
        String createTime;
        transient Set<Integer> readBy = new HashSet<>();
    }

    private final SecureRandom random = new SecureRandom();
    private final List<Area> areas;
    private final Map<Integer, Address> addresses = new LinkedHashMap<>();
    private final Map<Integer, Settlement> settlements = new LinkedHashMap<>();
    private final Map<Integer, Order> orders = new LinkedHashMap<>();
    private final List<Message> messages = new ArrayList<>();
    private final List<String> refundReasons;
    private int nextAddressId;
    private int nextSettlementId;
    private int nextOrderId;
    private int nextMessageId;

    Orders(JsonObject seed) {
        areas = StubServer.GSON.fromJson(seed.get("areas"), new TypeToken<List<Area>>() { }.getType());
        List<Address> a = StubServer.GSON.fromJson(seed.get("addresses"), new TypeToken<List<Address>>() { }.getType());
        for (Address x : a) {
            addresses.put(x.id, x);
            nextAddressId = Math.max(nextAddressId, x.id);
        }
        List<Order> o = StubServer.GSON.fromJson(seed.get("orders"), new TypeToken<List<Order>>() { }.getType());
        for (Order x : o) {
            Shop shop = StubServer.shops.shops.get(x.shopId);
            x.createTime = seedTime(x.createTime);
            x.created = StubServer.parseTime(x.createTime);
            x.deliverPrice = shop.deliverPrice;
            for (Item i : x.items) {
                i.price = StubServer.shops.goods.get(i.goodsId).price;
            }
            for (Step s : x.track) {
                s.time = seedTime(s.time);
            }
            if (x.refund != null) {
                for (Step s : x.refund.process) {
                    s.time = seedTime(s.time);
                }
            }
            x.orderNo = orderNo(x.created, x.id);
            x.paid = x.status >= 2 && x.status != 7 && x.status != 8 && x.status != 12;
            orders.put(x.id, x);
            nextOrderId = Math.max(nextOrderId, x.id);
        }
        List<Message> m = StubServer.GSON.fromJson(seed.get("messages"), new TypeToken<List<Message>>() { }.getType());
        for (Message x : m) {
            x.readBy = new HashSet<>();
            x.createTime = seedTime(x.createTime);
            messages.add(x);
            nextMessageId = Math.max(nextMessageId, x.id);
        }
        refundReasons = StubServer.GSON.fromJson(seed.get("refundReasons"), new TypeToken<List<String>>() { }.getType());
    }

    /** A seed time: "yyyy-MM-dd HH:mm:ss", or "now-N" for N minutes before the load. */
    static String seedTime(String s) {
        if (s != null && s.startsWith("now-")) {
            return StubServer.time(System.currentTimeMillis() - Long.parseLong(s.substring(4)) * 60_000L);
        }
        return s;
    }

    void routes(Map<String, Route> r) {
        r.put("GET address/findAll", this::addressList);
        r.put("GET address/addressDetailList", this::addressTree);
        r.put("POST address/add", this::addAddress);
        r.put("GET address/delete", this::deleteAddress);
        r.put("POST order/addSettlement", this::addSettlement);
        r.put("GET order/submitOrderDetail", this::settlementDetail);
        r.put("POST order/submitOrder", this::submit);
        r.put("POST order/selectOrder", this::payState);
        r.put("GET order/my/payDetail", this::payDetail);
        r.put("GET order/my/orderList", this::orderList);
        r.put("GET order/my/orderCount", this::orderCount);
        r.put("GET order/my/orderDetail", q -> orderJson(own(q)));
        r.put("GET order/my/cancelOrder", this::cancel);
        r.put("GET order/my/deleteOrder", this::delete);
        r.put("GET order/my/orderTrack", this::track);
        r.put("POST order/my/refund/applyRefund", this::applyRefund);
        r.put("GET order/my/refund/applyRefundList", q -> refundReasons);
        r.put("GET order/my/refund/refundDetail", this::refundDetail);
        r.put("GET order/my/unreadMessage", this::unread);
        r.put("GET order/my/message", this::messageList);
    }

    // ------------------------------------------------------------------ addresses

    private Object addressList(Req q) {
        int userId = q.user();
        int schoolId = q.integer("schoolId", 0);
        JsonArray list = new JsonArray();
        for (Address a : addresses.values()) {
            if (a.userId == userId && (schoolId == 0 || a.schoolId == schoolId)) {
                list.add(addressJson(a));
            }
        }
        return list;
    }

    private JsonObject addressJson(Address a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("name", a.name);
        o.addProperty("phone", a.phone);
        o.addProperty("detailAddress", a.detailAddress);
        o.addProperty("schoolName", a.schoolName);
        o.addProperty("isDefault", a.isDefault);
        return o;
    }

    private Object addressTree(Req q) {
        int schoolId = q.integer("schoolId", 0);
        JsonArray list = new JsonArray();
        for (Area a : areas) {
            if (a.schoolId == schoolId) {
                list.add(areaJson(a));
            }
        }
        return list;
    }

    private static JsonObject areaJson(Area a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("name", a.name);
        if (a.children != null) {
            JsonArray children = new JsonArray();
            for (Area c : a.children) {
                children.add(areaJson(c));
            }
            o.add("list", children);
        }
        return o;
    }

    /** The school whose address tree holds this node; 0 when none does. */
    private int schoolOfArea(int nodeId) {
        for (Area a : areas) {
            if (holds(a, nodeId)) {
                return a.schoolId;
            }
        }
        return 0;
    }

    private static boolean holds(Area a, int nodeId) {
        if (a.id == nodeId) {
            return true;
        }
        if (a.children != null) {
            for (Area c : a.children) {
                if (holds(c, nodeId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Adds an address, or edits the user's address when the body has an id. */
    private Object addAddress(Req q) {
        int userId = q.user();
        String name = q.text("name", "请输入联系人");
        String phone = q.text("phone", "请输入手机号");
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("手机号格式不正确");
        }
        String detail = q.text("detailAddress", "请输入详细地址");
        int nodeId = q.integer("categoryOneId", 0);
        int schoolId = schoolOfArea(nodeId);
        if (schoolId == 0) {
            throw new Fail("请选择所在区域");
        }
        int id = q.integer("id", 0);
        Address a;
        if (id != 0) {
            a = addresses.get(id);
            if (a == null || a.userId != userId) {
                throw new Fail("地址不存在");
            }
        } else {
            a = new Address();
            a.id = ++nextAddressId;
            a.userId = userId;
            addresses.put(a.id, a);
        }
        a.schoolId = schoolId;
        String area = q.str("schoolName");
        a.schoolName = area == null ? "" : area.trim();
        a.name = name;
        a.phone = phone;
        a.detailAddress = detail;
        a.categoryOneId = nodeId;
        a.isDefault = q.integer("isDefault", 0) == 1 ? 1 : 0;
        if (a.isDefault == 1) {
            for (Address other : addresses.values()) {
                if (other != a && other.userId == userId && other.schoolId == a.schoolId) {
                    other.isDefault = 0;
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        return o;
    }

    private Object deleteAddress(Req q) {
        int userId = q.user();
        Address a = addresses.get(q.integer("id"));
        if (a == null || a.userId != userId) {
            throw new Fail("地址不存在");
        }
        addresses.remove(a.id);
        return "删除成功";
    }

    private static String fullAddress(Address a) {
        return a.schoolName == null || a.schoolName.isEmpty() ? a.detailAddress : a.schoolName + " " + a.detailAddress;
    }

    /** The chosen address (id > 0), else the user's default address in the school, else null. */
    private Address addressFor(int userId, int addressId, int schoolId) {
        if (addressId > 0) {
            Address a = addresses.get(addressId);
            if (a == null || a.userId != userId) {
                throw new Fail("地址不存在");
            }
            return a;
        }
        for (Address a : addresses.values()) {
            if (a.userId == userId && a.schoolId == schoolId && a.isDefault == 1) {
                return a;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ cart and order

    /** Records the cart ([{id, number, price}] as a JSON string) and answers its id. */
    private Object addSettlement(Req q) {
        int userId = q.user();
        Shop shop = StubServer.shops.shops.get(q.integer("shopId", 0));
        if (shop == null) {
            throw new Fail("商家不存在");
        }
        if (shop.openStatus == 2) {
            throw new Fail("商家休息中，不能提交订单！");
        }
        String cart = q.text("shoppingCart", "您还未选择商品！");
        List<Item> items = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(cart).getAsJsonArray()) {
                JsonObject line = e.getAsJsonObject();
                Goods g = StubServer.shops.goods.get(line.get("id").getAsInt());
                int number = line.get("number").getAsInt();
                if (g == null || g.shop != shop || number < 1) {
                    throw new Fail("商品信息有误");
                }
                Item i = new Item();
                i.goodsId = g.id;
                i.number = number;
                i.price = g.price;
                items.add(i);
            }
        } catch (IllegalStateException | NullPointerException | com.google.gson.JsonParseException e) {
            throw new Fail("购物车数据格式错误");
        }
        if (items.isEmpty()) {
            throw new Fail("您还未选择商品！");
        }
        double goodsPrice = goodsPrice(items);
        if (goodsPrice < shop.startPrice) {
            throw new Fail("未满起送价！");
        }
        if (q.str("totalPrice") != null && Math.abs(q.number("totalPrice") - goodsPrice) > 0.005) {
            throw new Fail("商品价格已变动，请重新选择");
        }
        Settlement s = new Settlement();
        s.id = ++nextSettlementId;
        s.userId = userId;
        s.shopId = shop.id;
        s.items = items;
        settlements.put(s.id, s);
        return s.id;
    }

    private static double goodsPrice(List<Item> items) {
        double sum = 0;
        for (Item i : items) {
            sum += i.number * i.price;
        }
        return StubServer.money(sum);
    }

    private Settlement settlement(int userId, int id) {
        Settlement s = settlements.get(id);
        if (s == null || s.userId != userId) {
            throw new Fail("结算信息不存在");
        }
        return s;
    }

    private static JsonArray cartJson(List<Item> items) {
        JsonArray list = new JsonArray();
        for (Item i : items) {
            Goods g = StubServer.shops.goods.get(i.goodsId);
            JsonObject o = new JsonObject();
            o.addProperty("id", g.id);
            o.addProperty("name", g.name);
            o.addProperty("image", StubServer.url(g.image));
            o.addProperty("number", i.number);
            o.addProperty("price", i.price);
            list.add(o);
        }
        return list;
    }

    /** CommitOrderEntity: the recorded cart, the address (id, or 0 = default) and the amounts. */
    private Object settlementDetail(Req q) {
        int userId = q.user();
        Settlement s = settlement(userId, q.integer("id"));
        Shop shop = StubServer.shops.shops.get(s.shopId);
        Address a = addressFor(userId, q.integer("addressId", 0), shop.schoolId);
        JsonObject o = new JsonObject();
        o.add("cartList", cartJson(s.items));
        o.addProperty("shopName", shop.shopName);
        o.addProperty("addressId", a == null ? 0 : a.id);
        if (a != null) {
            o.addProperty("name", a.name);
            o.addProperty("phone", a.phone);
            o.addProperty("detailAddress", fullAddress(a));
        }
        o.addProperty("deliverPrice", shop.deliverPrice);
        o.addProperty("totalPrice", StubServer.money(goodsPrice(s.items) + shop.deliverPrice));
        return o;
    }

    /** Creates an unpaid order from a recorded cart; the app sends the settlement id as shopId. */
    private Object submit(Req q) {
        int userId = q.user();
        Settlement s = settlement(userId, q.integer("shopId"));
        if (s.used) {
            throw new Fail("订单已提交，请勿重复提交");
        }
        Shop shop = StubServer.shops.shops.get(s.shopId);
        if (shop.openStatus == 2) {
            throw new Fail("商家休息中，不能提交订单！");
        }
        Address a = addressFor(userId, q.integer("addressId", 0), shop.schoolId);
        if (a == null) {
            throw new Fail("请先选择地址！");
        }
        int payType = q.integer("payType", 0);
        if (payType < 1 || payType > 3) {
            throw new Fail("请选择支付方式");
        }
        double total = StubServer.money(goodsPrice(s.items) + shop.deliverPrice);
        if (Math.abs(q.number("totalPrice") - total) > 0.005
                || Math.abs(q.number("deliverPrice") - shop.deliverPrice) > 0.005) {
            throw new Fail("订单金额有误，请重新下单");
        }
        s.used = true;
        Order o = new Order();
        o.id = ++nextOrderId;
        o.created = System.currentTimeMillis();
        o.createTime = StubServer.time(o.created);
        o.orderNo = orderNo(o.created, o.id);
        o.userId = userId;
        o.shopId = shop.id;
        o.items = s.items;
        o.deliverPrice = shop.deliverPrice;
        o.address = fullAddress(a) + "  " + a.name + " " + a.phone;
        String remark = q.str("remark");
        o.remark = remark == null || remark.trim().isEmpty() ? null : remark.trim();
        o.payType = payType;
        o.status = 1;
        o.track = new ArrayList<>();
        step(o.track, "订单已提交，等待支付");
        orders.put(o.id, o);
        message(o, "您的订单" + o.orderNo + "已提交，请在15分钟内完成支付");
        JsonObject d = payConfig(o);
        d.addProperty("orderId", o.id);
        return d;
    }

    private static String orderNo(long created, int id) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date(created)) + String.format("%04d", id);
    }

    private static double total(Order o) {
        return StubServer.money(goodsPrice(o.items) + o.deliverPrice);
    }

    /** Pay strings of an order, in the shape the pay SDK calls take; no pay service accepts them. */
    private JsonObject payConfig(Order o) {
        String amount = String.format(Locale.ROOT, "%.2f", total(o));
        String shopName = StubServer.shops.shops.get(o.shopId).shopName;
        JsonObject c = new JsonObject();
        c.addProperty("aliPay", "app_id=stub&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                + URLEncoder.encode("{\"out_trade_no\":\"" + o.orderNo + "\",\"total_amount\":\"" + amount
                + "\",\"subject\":\"" + shopName + "\"}", StandardCharsets.UTF_8) + "&sign=stub");
        c.addProperty("appId", "wx_app_id");
        c.addProperty("partnerId", "stub_partner");
        c.addProperty("prepayId", "stub_prepay_" + o.orderNo);
        c.addProperty("packageStr", "Sign=WXPay");
        c.addProperty("nonceStr", hex(16));
        c.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        // The sign is random hex, not the digest that WeChat Pay computes over the other fields
        // with the merchant key, so the WeChat client turns this request down.
        c.addProperty("sign", hex(32).toUpperCase(Locale.ROOT));
        c.addProperty("ccbPay", "MERCHANTID=STUB&POSID=STUB&BRANCHID=STUB&ORDERID=" + o.orderNo
                + "&PAYMENT=" + amount + "&CURCODE=01&TXCODE=520100&MAC=stub");
        return c;
    }

    private String hex(int n) {
        StringBuilder b = new StringBuilder();
        while (b.length() < n) {
            b.append(Integer.toHexString(random.nextInt(16)));
        }
        return b.toString();
    }

    /** Unpaid orders whose pay time ran out are closed. */
    private void expire() {
        long now = System.currentTimeMillis();
        for (Order o : orders.values()) {
            if (o.status == 1 && now >= o.created + PAY_MILLIS) {
                o.status = 8;
                step(o.track, "超时未支付，订单已关闭");
                message(o, "您的订单" + o.orderNo + "超时未支付，已自动关闭");
            }
        }
    }

    private static void step(List<Step> steps, String name) {
        Step s = new Step();
        s.name = name;
        s.time = StubServer.now();
        steps.add(s);
    }

    private void message(Order o, String content) {
        Message m = new Message();
        m.id = ++nextMessageId;
        m.userId = o.userId;
        m.type = 1;
        m.orderId = o.id;
        m.content = content;
        m.createTime = StubServer.now();
        messages.add(m);
    }

    /** The user's order named by the "id" (or "orderId") parameter. */
    private Order own(Req q) {
        int userId = q.user();
        expire();
        int id = q.str("orderId") != null ? q.integer("orderId") : q.integer("id");
        Order o = orders.get(id);
        if (o == null || o.userId != userId || o.deleted) {
            throw new Fail("订单不存在");
        }
        return o;
    }

    /** 1 paid, 2 not paid. */
    private Object payState(Req q) {
        return own(q).paid ? 1 : 2;
    }

    private Object payDetail(Req q) {
        Order o = own(q);
        if (o.status != 1) {
            throw new Fail("订单状态已变更，无需支付");
        }
        JsonObject d = new JsonObject();
        d.addProperty("payType", o.payType);
        d.add("payConfig", payConfig(o));
        return d;
    }

    private static boolean inTab(int type, int status) {
        switch (type) {
            case 2:
                return status == 1;
            case 3:
                return status >= 2 && status <= 5;
            case 4:
                return status >= 9 && status <= 11;
            default:
                return true;
        }
    }

    private List<Order> mine(int userId, int type) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.userId == userId && !o.deleted && inTab(type, o.status)) {
                list.add(o);
            }
        }
        list.sort((a, b) -> Long.compare(b.created, a.created) != 0 ? Long.compare(b.created, a.created) : b.id - a.id);
        return list;
    }

    private Object orderList(Req q) {
        int userId = q.user();
        expire();
        List<JsonObject> rows = new ArrayList<>();
        for (Order o : mine(userId, q.integer("type", 1))) {
            rows.add(orderJson(o));
        }
        return StubServer.page(rows, q.pageNo());
    }

    private Object orderCount(Req q) {
        int userId = q.user();
        expire();
        JsonObject o = new JsonObject();
        o.addProperty("countOne", mine(userId, 2).size());
        o.addProperty("countTwo", mine(userId, 3).size());
        o.addProperty("countThree", mine(userId, 4).size());
        return o;
    }

    private static JsonObject status(Order o) {
        return StubServer.pair(STATUS[o.status], o.status);
    }

    private JsonObject orderJson(Order o) {
        Shop shop = StubServer.shops.shops.get(o.shopId);
        JsonObject j = new JsonObject();
        j.addProperty("id", o.id);
        j.addProperty("orderNo", o.orderNo);
        j.addProperty("shopId", shop.id);
        j.addProperty("shopName", shop.shopName);
        j.addProperty("shopLogo", StubServer.url(shop.shopLogo));
        j.addProperty("shopPhone", shop.shopPhone);
        j.addProperty("orderTime", o.createTime);
        j.addProperty("payTimeStamp", o.created + PAY_MILLIS);
        j.add("orderStatus", status(o));
        j.addProperty("payName", PAY_NAME[o.payType]);
        j.addProperty("address", o.address);
        if (o.remark != null) {
            j.addProperty("remark", o.remark);
        }
        j.addProperty("deliveryType", shop.deliveryType);
        if (o.horsemanPhone != null) {
            j.addProperty("horsemanName", o.horsemanName);
            j.addProperty("horsemanPhone", o.horsemanPhone);
            j.addProperty("horsemanHeadImage", StubServer.url(o.horsemanHeadImage));
        }
        j.add("cartList", cartJson(o.items));
        j.addProperty("deliverPrice", o.deliverPrice);
        j.addProperty("totalPrice", total(o));
        return j;
    }

    private Object cancel(Req q) {
        Order o = own(q);
        if (o.status != 1) {
            throw new Fail("当前订单状态不能取消");
        }
        o.status = 7;
        step(o.track, "订单已取消");
        message(o, "您的订单" + o.orderNo + "已取消");
        return "取消成功";
    }

    private Object delete(Req q) {
        Order o = own(q);
        if (o.status != 6 && o.status != 7 && o.status != 8 && o.status != 10 && o.status != 11 && o.status != 12) {
            throw new Fail("当前订单状态不能删除");
        }
        o.deleted = true;
        return "删除成功";
    }

    private Object track(Req q) {
        Order o = own(q);
        JsonArray list = new JsonArray();
        for (Step s : o.track) {
            JsonObject j = new JsonObject();
            j.addProperty("name", s.name);
            j.addProperty("time", s.time);
            list.add(j);
        }
        return list;
    }

    /**
     * No reason, before delivery (2-4): refunded at once (10). With a reason (2-6): a return
     * request under review (9).
     */
    private Object applyRefund(Req q) {
        Order o = own(q);
        String reason = q.str("reason");
        reason = reason == null ? "" : reason.trim();
        if (o.status == 1) {
            throw new Fail("订单未支付，无需退款");
        }
        if (reason.isEmpty()) {
            if (o.status < 2 || o.status > 4) {
                throw new Fail("请选择退款原因");
            }
        } else if (o.status < 2 || o.status > 6) {
            throw new Fail("当前订单状态不能申请退款");
        }
        o.refund = new Refund();
        o.refund.reason = reason.isEmpty() ? "商家未配送，用户取消订单" : reason;
        o.refund.process = new ArrayList<>();
        step(o.refund.process, "提交退款申请");
        if (reason.isEmpty()) {
            o.status = 10;
            step(o.refund.process, "退款成功");
            step(o.track, "退款成功");
            message(o, "您的订单" + o.orderNo + "已退款成功，退款金额￥" + total(o));
            return "退款成功";
        }
        o.status = 9;
        step(o.refund.process, "等待商家审核");
        step(o.track, "已申请退款，等待商家审核");
        message(o, "您的订单" + o.orderNo + "退款申请已提交，等待商家审核");
        return "提交成功";
    }

    private Object refundDetail(Req q) {
        Order o = own(q);
        if (o.refund == null) {
            throw new Fail("该订单没有退款记录");
        }
        JsonObject j = new JsonObject();
        j.add("orderStatus", status(o));
        if (o.refund.refuseReason != null) {
            j.addProperty("refuseReason", o.refund.refuseReason);
        }
        j.addProperty("refundReason", o.refund.reason);
        j.addProperty("account", "原路退回（" + PAY_NAME[o.payType] + "）");
        j.addProperty("orderNo", o.orderNo);
        j.addProperty("refundPrice", total(o));
        j.addProperty("deliverPrice", o.deliverPrice);
        j.add("cartList", cartJson(o.items));
        JsonArray process = new JsonArray();
        for (Step s : o.refund.process) {
            JsonObject p = new JsonObject();
            p.addProperty("name", s.name);
            p.addProperty("date", s.time.substring(0, 10));
            p.addProperty("time", s.time.substring(11));
            process.add(p);
        }
        j.add("process", process);
        return j;
    }

    // ------------------------------------------------------------------ messages

    private List<Message> messagesOf(int userId) {
        List<Message> list = new ArrayList<>();
        for (Message m : messages) {
            if (m.userId == userId || m.userId == 0) {
                list.add(m);
            }
        }
        list.sort((a, b) -> a.createTime.equals(b.createTime) ? b.id - a.id : b.createTime.compareTo(a.createTime));
        return list;
    }

    private Object unread(Req q) {
        int userId = q.user();
        expire();
        int n = 0;
        for (Message m : messagesOf(userId)) {
            if (!m.readBy.contains(userId)) {
                n++;
            }
        }
        return n;
    }

    /** One page of the user's messages, newest first; the page's messages count as read. */
    private Object messageList(Req q) {
        int userId = q.user();
        expire();
        List<Message> all = messagesOf(userId);
        List<JsonObject> rows = new ArrayList<>();
        for (Message m : all) {
            JsonObject j = new JsonObject();
            j.addProperty("type", m.type);
            j.addProperty("content", m.content);
            j.addProperty("orderId", m.orderId);
            j.addProperty("createTime", m.createTime);
            rows.add(j);
        }
        int pageNo = q.pageNo();
        for (int i = (pageNo - 1) * StubServer.PAGE_SIZE; i < Math.min(all.size(), pageNo * StubServer.PAGE_SIZE); i++) {
            all.get(i).readBy.add(userId);
        }
        return StubServer.page(rows, pageNo);
    }
}
