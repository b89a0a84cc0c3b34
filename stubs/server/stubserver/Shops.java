/*
 * Server stand-in for the app's REST server (the real one can't be had): home page and shops.
 * Not the real server. Banners and notices per school, categories, shops with their goods,
 * open status, prices and sales, with paging, category filters and search.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;
import stubserver.StubServer.Route;

/** Home page data and shops of the server stand-in (seed.json "banners", "notices", "categories", "shops"). */
final class Shops {

    /** One of a shop's goods. */
    static final class Goods {
        int id;
        String name;
        String image;
        double price;
        String introduce;
        int monthSales;
        transient int parentId;
        transient Shop shop;
    }

    /** A goods category inside a shop. */
    static final class Menu {
        int id;
        String name;
        List<Goods> goods;
    }

    /** A shop; openStatus 1 open, 2 resting; deliveryType 1 rider, 2 the shop itself. */
    static final class Shop {
        int id;
        int schoolId;
        String shopName;
        String shopLogo;
        String shopImage;
        String shopPhone;
        String shopAddress;
        String businessTime;
        String notice;
        int oneId;
        int twoId;
        int openStatus;
        double startPrice;
        double deliverPrice;
        int monthSales;
        int deliveryType;
        List<Menu> menu;
    }

    /** A shop category with its second level. */
    static final class Category {
        int id;
        String name;
        String image;
        List<Category> children;
    }

    final Map<Integer, Shop> shops = new LinkedHashMap<>();
    final Map<Integer, Goods> goods = new LinkedHashMap<>();
    private final List<Category> categories;
    private final Map<Integer, String> categoryNames = new LinkedHashMap<>();
    private final JsonArray banners;
    private final JsonArray notices;
    private final Set<String> noticeShown = new HashSet<>();

    Shops(JsonObject seed) {
        categories = StubServer.GSON.fromJson(seed.get("categories"), new TypeToken<List<Category>>() { }.getType());
        for (Category one : categories) {
            categoryNames.put(one.id, one.name);
            for (Category two : one.children) {
                categoryNames.put(two.id, two.name);
            }
        }
        List<Shop> list = StubServer.GSON.fromJson(seed.get("shops"), new TypeToken<List<Shop>>() { }.getType());
        for (Shop s : list) {
            shops.put(s.id, s);
            for (Menu m : s.menu) {
                for (Goods g : m.goods) {
                    g.parentId = m.id;
                    g.shop = s;
                    goods.put(g.id, g);
                }
            }
        }
        banners = seed.getAsJsonArray("banners");
        notices = seed.getAsJsonArray("notices");
    }

    void routes(Map<String, Route> r) {
        r.put("GET index/indexImage", this::banners);
        r.put("GET index/indexNotice", this::notice);
        r.put("GET index/zIndex/category", q -> firstClassify());
        r.put("GET index/category", q -> filterCategories());
        r.put("GET index/shop/shopList", this::shopList);
        r.put("GET index/shop/shopDetail", this::shopDetail);
    }

    static JsonObject openStatus(Shop s) {
        return StubServer.pair(s.openStatus == 2 ? "休息中" : "营业中", s.openStatus);
    }

    /** A seed object as answered: without schoolId, with full image URLs. */
    private static JsonObject published(JsonObject seedItem) {
        JsonObject o = seedItem.deepCopy();
        o.remove("schoolId");
        if (o.has("image")) {
            o.addProperty("image", StubServer.url(o.get("image").getAsString()));
        }
        return o;
    }

    private Object banners(Req q) {
        int schoolId = q.integer("schoolId", 0);
        JsonArray list = new JsonArray();
        for (JsonElement e : banners) {
            if (e.getAsJsonObject().get("schoolId").getAsInt() == schoolId) {
                list.add(published(e.getAsJsonObject()));
            }
        }
        return list;
    }

    /**
     * The school's latest notice, once per device (number = the device id); no data when the
     * school has none or this device has had it.
     */
    private Object notice(Req q) {
        int schoolId = q.integer("schoolId", 0);
        JsonObject latest = null;
        for (JsonElement e : notices) {
            if (e.getAsJsonObject().get("schoolId").getAsInt() == schoolId) {
                latest = e.getAsJsonObject();
            }
        }
        if (latest == null) {
            return null;
        }
        String number = q.str("number");
        if (number != null && !number.isEmpty() && !noticeShown.add(number + "#" + latest.get("id").getAsInt())) {
            return null;
        }
        return published(latest);
    }

    private JsonElement firstClassify() {
        JsonArray list = new JsonArray();
        for (Category c : categories) {
            JsonObject o = new JsonObject();
            o.addProperty("id", c.id);
            o.addProperty("name", c.name);
            o.addProperty("image", StubServer.url(c.image));
            list.add(o);
        }
        return list;
    }

    private JsonElement filterCategories() {
        JsonArray list = new JsonArray();
        for (Category c : categories) {
            JsonObject o = new JsonObject();
            o.addProperty("id", c.id);
            o.addProperty("name", c.name);
            JsonArray second = new JsonArray();
            for (Category two : c.children) {
                JsonObject t = new JsonObject();
                t.addProperty("id", two.id);
                t.addProperty("name", two.name);
                second.add(t);
            }
            o.add("list", second);
            list.add(o);
        }
        return list;
    }

    /**
     * Shops of the school (all schools when schoolId is 0), by category (oneId/twoId, 0 = any) and
     * search text (shop name or goods names); goodsList holds the goods that match the search, or
     * the first three goods without one.
     */
    private Object shopList(Req q) {
        int schoolId = q.integer("schoolId", 0);
        int oneId = q.integer("oneId", 0);
        int twoId = q.integer("twoId", 0);
        String search = q.str("searchName");
        search = search == null ? "" : search.trim();
        List<JsonObject> rows = new ArrayList<>();
        for (Shop s : shops.values()) {
            if ((schoolId > 0 && s.schoolId != schoolId) || (oneId > 0 && s.oneId != oneId)
                    || (twoId > 0 && s.twoId != twoId)) {
                continue;
            }
            List<Goods> shown = new ArrayList<>();
            for (Menu m : s.menu) {
                for (Goods g : m.goods) {
                    if (search.isEmpty() ? shown.size() < 3 : g.name.contains(search)) {
                        shown.add(g);
                    }
                }
            }
            if (!search.isEmpty() && shown.isEmpty() && !s.shopName.contains(search)) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", s.id);
            o.addProperty("shopName", s.shopName);
            o.addProperty("shopLogo", StubServer.url(s.shopLogo));
            o.addProperty("monthSales", s.monthSales);
            o.addProperty("startPrice", s.startPrice);
            o.addProperty("deliverPrice", s.deliverPrice);
            JsonArray goodsList = new JsonArray();
            for (Goods g : shown) {
                JsonObject j = new JsonObject();
                j.addProperty("id", g.id);
                j.addProperty("name", g.name);
                j.addProperty("image", StubServer.url(g.image));
                j.addProperty("price", g.price);
                goodsList.add(j);
            }
            o.add("goodsList", goodsList);
            rows.add(o);
        }
        return StubServer.page(rows, q.pageNo());
    }

    private Object shopDetail(Req q) {
        Shop s = shops.get(q.integer("id"));
        if (s == null) {
            throw new Fail("商家不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", s.id);
        o.addProperty("shopName", s.shopName);
        o.addProperty("shopLogo", StubServer.url(s.shopLogo));
        StringBuilder images = new StringBuilder();
        for (String img : s.shopImage.split(",")) {
            images.append(images.length() == 0 ? "" : ",").append(StubServer.url(img.trim()));
        }
        o.addProperty("shopImage", images.toString());
        o.addProperty("shopPhone", s.shopPhone);
        o.addProperty("shopAddress", s.shopAddress);
        o.addProperty("businessTime", s.businessTime);
        o.addProperty("notice", s.notice);
        o.addProperty("categoryName", categoryNames.get(s.twoId > 0 ? s.twoId : s.oneId));
        o.add("openStatus", openStatus(s));
        o.addProperty("startPrice", s.startPrice);
        o.addProperty("deliverPrice", s.deliverPrice);
        o.addProperty("monthSales", s.monthSales);
        JsonArray menus = new JsonArray();
        for (Menu m : s.menu) {
            JsonObject mj = new JsonObject();
            mj.addProperty("id", m.id);
            mj.addProperty("name", m.name);
            mj.addProperty("number", 0);
            JsonArray list = new JsonArray();
            for (Goods g : m.goods) {
                JsonObject gj = new JsonObject();
                gj.addProperty("id", g.id);
                gj.addProperty("parentId", m.id);
                gj.addProperty("name", g.name);
                gj.addProperty("image", StubServer.url(g.image));
                gj.addProperty("price", g.price);
                gj.addProperty("introduce", g.introduce);
                gj.addProperty("monthSales", g.monthSales);
                gj.addProperty("number", 0);
                list.add(gj);
            }
            mj.add("list", list);
            menus.add(mj);
        }
        o.add("list", menus);
        return o;
    }
}
