/*
 * Server stand-in for the app's REST server (the real one can't be had): accounts. Not the real
 * server. Users, passwords, verification codes, tokens, WeChat sign-in and binding, the profile,
 * plus the start-up data (schools, app config, advert, update info).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;
import stubserver.StubServer.Route;

/**
 * Accounts of the server stand-in. Verification codes are random 6 digits per (phone, type)
 * (1 register, 2 code login, 3 reset password, 4 bind / change phone), returned in the answer's
 * data and used up by the endpoint that checks them. A sign-in issues a random token; user
 * endpoints want it in the header {@code token}.
 */
final class Accounts {

    /** A user as kept in memory (and in seed.json). */
    static final class User {
        int id;
        String mobile;
        String password;
        String name;
        int sex;
        int schoolId;
        String headImage;
        int type;
        String openId;
        String unionId;
    }

    /** A school (seed.json "schools"). */
    static final class School {
        int id;
        String name;
    }

    private final SecureRandom random = new SecureRandom();
    final Map<Integer, School> schools = new LinkedHashMap<>();
    final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final JsonObject config;
    private final JsonObject advert;
    private final JsonObject apk;
    private int nextUserId;

    Accounts(JsonObject seed) {
        List<School> s = StubServer.GSON.fromJson(seed.get("schools"), new TypeToken<List<School>>() { }.getType());
        for (School school : s) {
            schools.put(school.id, school);
        }
        List<User> u = StubServer.GSON.fromJson(seed.get("users"), new TypeToken<List<User>>() { }.getType());
        for (User user : u) {
            users.put(user.id, user);
            nextUserId = Math.max(nextUserId, user.id);
        }
        config = seed.getAsJsonObject("config");
        advert = seed.getAsJsonObject("advert");
        apk = seed.getAsJsonObject("apk");
    }

    void routes(Map<String, Route> r) {
        r.put("GET login/getVerficationCode", this::sendCode);
        r.put("POST login", this::login);
        r.put("GET login/authCodeLogin", this::codeLogin);
        r.put("POST login/register", this::register);
        r.put("POST login/updatePassword", this::forgetPassword);
        r.put("GET login/weChatLogin", this::weChatLogin);
        r.put("POST login/bindingMobile", this::bindMobile);
        r.put("POST login/verificationMobile", this::phoneFree);
        r.put("GET userInfo/refreshInfo", this::refreshInfo);
        r.put("POST userInfo/name", this::name);
        r.put("POST userInfo/sex", this::sex);
        r.put("POST userInfo/school", this::school);
        r.put("POST userInfo/headImage", this::headImage);
        r.put("POST userInfo/updatePhone", this::updatePhone);
        r.put("POST userInfo/updatePassword", this::updatePassword);
        r.put("POST userInfo/feedBack", this::feedback);
        r.put("POST userInfo/cancellationUser", this::cancel);
        r.put("GET config/schoolList", this::schoolList);
        r.put("GET config/index", q -> configJson());
        r.put("GET config/getApk", q -> apkJson());
        r.put("GET index/getAdvert", q -> advertJson());
    }

    // ------------------------------------------------------------------ for the other areas

    Integer userOf(String token) {
        return token == null || token.isEmpty() ? null : tokens.get(token);
    }

    User user(int id) {
        return users.get(id);
    }

    String userName(int id) {
        User u = users.get(id);
        return u == null ? "已注销用户" : u.name;
    }

    String schoolName(int id) {
        School s = schools.get(id);
        return s == null ? "" : s.name;
    }

    // ------------------------------------------------------------------ codes and sign-in

    private Object sendCode(Req q) {
        String mobile = mobile(q.str("mobile"));
        int type = q.integer("type");
        if (type < 1 || type > 4) {
            throw new Fail("验证码类型错误");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(mobile + "#" + type, code);
        return code;
    }

    /** Checks and uses up the code of this phone and type. */
    private void useCode(String mobile, int type, String code) {
        if (code == null || code.trim().isEmpty()) {
            throw new Fail("请输入验证码");
        }
        String key = mobile + "#" + type;
        if (!code.trim().equals(codes.get(key))) {
            throw new Fail("验证码不正确");
        }
        codes.remove(key);
    }

    private static String mobile(String s) {
        if (s == null || !s.trim().matches("1\\d{10}")) {
            throw new Fail("手机号格式不正确");
        }
        return s.trim();
    }

    private User byMobile(String mobile) {
        for (User u : users.values()) {
            if (mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    private String issueToken(User u) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder t = new StringBuilder();
        for (byte x : b) {
            t.append(String.format("%02x", x));
        }
        tokens.put(t.toString(), u.id);
        return t.toString();
    }

    private void dropTokens(int userId) {
        tokens.values().removeIf(id -> id == userId);
    }

    /** LoginEntity / RegisterEntity: {token, user}. */
    private JsonObject session(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("token", issueToken(u));
        o.add("user", userJson(u));
        return o;
    }

    private Object login(Req q) {
        String username = q.text("username", "请输入用户名");
        String password = q.bodyText("password", "请输入登录密码");
        User u = byMobile(username);
        if (u == null) {
            throw new Fail("该账号不存在");
        }
        if (u.password == null || !u.password.equals(password)) {
            throw new Fail("密码错误");
        }
        return session(u);
    }

    private Object codeLogin(Req q) {
        String mobile = mobile(q.str("mobile"));
        User u = byMobile(mobile);
        if (u == null) {
            throw new Fail("该手机号未注册");
        }
        useCode(mobile, 2, q.str("authCode"));
        return session(u);
    }

    private Object register(Req q) {
        String mobile = mobile(q.str("mobile"));
        String password = q.text("password", "请输入密码");
        int schoolId = q.integer("schoolId", 0);
        if (!schools.containsKey(schoolId)) {
            throw new Fail("请选择您所在学校");
        }
        if (byMobile(mobile) != null) {
            throw new Fail("该手机号已注册");
        }
        useCode(mobile, 1, q.str("authCode"));
        User u = newUser(mobile, schoolId, q.integer("type", 1));
        u.password = password;
        return session(u);
    }

    private User newUser(String mobile, int schoolId, int type) {
        User u = new User();
        u.id = ++nextUserId;
        u.mobile = mobile;
        u.name = "用户" + mobile.substring(mobile.length() - 4);
        u.sex = 1;
        u.schoolId = schoolId;
        u.headImage = "img/head_default.png";
        u.type = type;
        users.put(u.id, u);
        return u;
    }

    private Object forgetPassword(Req q) {
        String mobile = mobile(q.str("mobile"));
        String password = q.bodyText("password", "请输入新密码");
        User u = byMobile(mobile);
        if (u == null) {
            throw new Fail("该手机号未注册");
        }
        useCode(mobile, 3, q.form.get("authCode"));
        u.password = password;
        dropTokens(u.id);
        return null;
    }

    /** The WeChat code stands for the openId "openid_" + code (no WeChat service is asked). */
    private Object weChatLogin(Req q) {
        String code = q.text("code", "授权失败");
        String openId = "openid_" + code;
        JsonObject o = new JsonObject();
        o.addProperty("openId", openId);
        o.addProperty("unionId", "unionid_" + code);
        for (User u : users.values()) {
            if (openId.equals(u.openId)) {
                o.addProperty("status", 1);
                o.addProperty("token", issueToken(u));
                o.add("user", userJson(u));
                return o;
            }
        }
        o.addProperty("status", 2);
        return o;
    }

    /** Binds the WeChat openId to the account of this phone, or to a new account at the first school. */
    private Object bindMobile(Req q) {
        String mobile = mobile(q.str("mobile"));
        String openId = q.text("openId", "缺少微信授权信息");
        for (User other : users.values()) {
            if (openId.equals(other.openId) && !mobile.equals(other.mobile)) {
                throw new Fail("该微信已绑定其他手机号");
            }
        }
        User u = byMobile(mobile);
        if (u != null && u.openId != null && !u.openId.equals(openId)) {
            throw new Fail("该手机号已绑定其他微信");
        }
        useCode(mobile, 4, q.str("authCode"));
        if (u == null) {
            u = newUser(mobile, schools.keySet().iterator().next(), 1);
        }
        u.openId = openId;
        u.unionId = q.str("unionId");
        JsonObject o = session(u);
        o.addProperty("status", 1);
        o.addProperty("openId", u.openId);
        o.addProperty("unionId", u.unionId);
        return o;
    }

    /** 1000 when the phone is free to register, else 1001 "该手机号已注册". */
    private Object phoneFree(Req q) {
        if (byMobile(mobile(q.str("mobile"))) != null) {
            throw new Fail("该手机号已注册");
        }
        return null;
    }

    // ------------------------------------------------------------------ profile

    /** The "user" object of LoginEntity, RegisterEntity, ThreeLoginEntity and UserInfoEntity. */
    JsonObject userJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("mobile", u.mobile);
        o.addProperty("name", u.name);
        o.addProperty("headImage", StubServer.url(u.headImage));
        o.add("sex", StubServer.pair(u.sex == 2 ? "女" : "男", u.sex));
        o.addProperty("schoolId", u.schoolId);
        o.addProperty("schoolName", schoolName(u.schoolId));
        o.add("type", StubServer.pair(u.type == 1 ? "学生" : u.type == 2 ? "商家" : "其他", u.type));
        return o;
    }

    private Object refreshInfo(Req q) {
        JsonObject o = new JsonObject();
        o.add("user", userJson(users.get(q.user())));
        return o;
    }

    private Object name(Req q) {
        User u = users.get(q.user());
        String name = q.text("name", "请输入昵称");
        if (name.length() > 20) {
            throw new Fail("昵称不能超过20个字");
        }
        u.name = name;
        return null;
    }

    private Object sex(Req q) {
        User u = users.get(q.user());
        int type = q.integer("type");
        if (type != 1 && type != 2) {
            throw new Fail("性别参数错误");
        }
        u.sex = type;
        return null;
    }

    private Object school(Req q) {
        User u = users.get(q.user());
        int schoolId = q.integer("schoolId");
        if (!schools.containsKey(schoolId)) {
            throw new Fail("学校不存在");
        }
        u.schoolId = schoolId;
        return null;
    }

    private Object headImage(Req q) {
        User u = users.get(q.user());
        u.headImage = q.text("image", "请上传头像");
        return null;
    }

    /**
     * phone = a phone number, authCode = its code of type 4. The user's own phone only checks the
     * code (verifying the old phone); another phone becomes the account's phone.
     */
    private Object updatePhone(Req q) {
        User u = users.get(q.user());
        String phone = mobile(q.str("phone"));
        if (!phone.equals(u.mobile) && byMobile(phone) != null) {
            throw new Fail("该手机号已被其他账号使用");
        }
        useCode(phone, 4, q.str("authCode"));
        u.mobile = phone;
        return null;
    }

    private Object updatePassword(Req q) {
        User u = users.get(q.user());
        String oldPassword = q.bodyText("oldPassword", "请输入旧密码");
        String newPassword = q.bodyText("newPassword", "请输入新密码");
        if (u.password == null || !u.password.equals(oldPassword)) {
            throw new Fail("旧密码不正确");
        }
        u.password = newPassword;
        dropTokens(u.id);
        return null;
    }

    private Object feedback(Req q) {
        int userId = q.user();
        JsonObject f = new JsonObject();
        f.addProperty("userId", userId);
        f.addProperty("content", q.text("content", "请输入反馈内容"));
        f.addProperty("time", StubServer.now());
        feedback.add(f);
        return null;
    }

    /** Removes the account and its sessions; its phone can sign up again. */
    private Object cancel(Req q) {
        int userId = q.user();
        users.remove(userId);
        dropTokens(userId);
        return null;
    }

    // ------------------------------------------------------------------ start-up data

    private Object schoolList(Req q) {
        String search = q.str("searchName");
        JsonArray list = new JsonArray();
        for (School s : schools.values()) {
            if (search == null || search.trim().isEmpty() || s.name.contains(search.trim())) {
                list.add(schoolJson(s));
            }
        }
        return list;
    }

    private JsonObject schoolJson(School s) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s.id);
        o.addProperty("name", s.name);
        return o;
    }

    private JsonElement configJson() {
        JsonObject o = new JsonObject();
        o.addProperty("phone", config.get("phone").getAsString());
        o.addProperty("useUrl", StubServer.url(config.get("useUrl").getAsString()));
        o.addProperty("privacyUrl", StubServer.url(config.get("privacyUrl").getAsString()));
        return o;
    }

    private JsonElement advertJson() {
        JsonObject o = new JsonObject();
        o.addProperty("image", StubServer.url(advert.get("image").getAsString()));
        return o;
    }

    private JsonElement apkJson() {
        JsonObject o = apk.deepCopy();
        if (o.has("url")) {
            o.addProperty("url", StubServer.url(o.get("url").getAsString()));
        }
        return o;
    }
}
