// Stand-in for the vendor's cloud, used by runs and tests.
package standin.cloud;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import static standin.cloud.CloudStandIn.GSON;
import static standin.cloud.CloudStandIn.str;

/** Account calls: verification codes, register, login, tokens, password, phone/e-mail, delete, self info. */
final class AccountRoutes {
    private static final List<String> DEFAULT_ROOMS = Arrays.asList("客厅", "主卧", "次卧", "厨房");

    private AccountRoutes() {
    }

    static void register(CloudStandIn c) {
        c.route("/code/v2/getCode", false, (b, s) -> {
            String account = str(b, "account");
            int type = b.has("type") ? b.get("type").getAsInt() : 0;
            User u = c.findUser(account);
            if (type == 1 && u != null) {
                throw taken();
            }
            if ((type == 2 || type == 3) && u == null) {
                throw unknown();
            }
            c.sendCode(account);
            return null;
        });
        c.route("/code/v2/checkCode", false, (b, s) -> {
            c.checkCode(str(b, "account"), str(b, "verificationCode"), false);
            return null;
        });
        c.route("/account/v2/regist", false, (b, s) -> {
            String account = str(b, "account");
            if (c.findUser(account) != null) {
                throw taken();
            }
            String password = str(b, "password");
            c.checkCode(account, str(b, "verificationCode"), true);
            User u = new User(account, password);
            c.users.add(u);
            Family family = new Family("我的家", u.userId, DEFAULT_ROOMS);
            c.families.put(family.id, family);
            return null;
        });
        c.route("/appLogin/v2/login", false, (b, s) -> {
            User u = user(c, str(b, "account"));
            if (!u.password.equals(str(b, "password"))) {
                throw new CloudError(200102, "密码错误");
            }
            return tbUser(c.tokens.issue(u));
        });
        c.route("/appLogin/v2/quickLogin", false, (b, s) -> {
            String phone = str(b, "phone");
            User u = user(c, phone);
            c.checkCode(phone, str(b, "verificationCode"), true);
            return tbUser(c.tokens.issue(u));
        });
        c.route("/appLogin/v2/refreshAccessToken", false, (b, s) -> tbUser(c.tokens.refresh(str(b, "refreshToken"))));
        c.route("/appLogin/v2/logout", true, (b, s) -> {
            c.tokens.drop(s);
            return null;
        });
        c.route("/account/v2/fetchPwd", false, (b, s) -> {
            setPassword(c, str(b, "account"), str(b, "verificationCode"), str(b, "newPassword"));
            return null;
        });
        c.route("/account/v2/modifyPwdByCode", false, (b, s) -> {
            setPassword(c, str(b, "account"), str(b, "code"), str(b, "newPassword"));
            return null;
        });
        // bindPhoneOrEmail sends {account, verificationCode, password}, modifyAccount {newAccount, code}
        c.route("/account/v2/modifyAccount", true, (b, s) -> {
            String account = str(b, b.has("newAccount") ? "newAccount" : "account");
            User owner = c.findUser(account);
            if (owner != null && owner != s.user) {
                throw taken();
            }
            String password = b.has("password") ? str(b, "password") : null;
            c.checkCode(account, str(b, b.has("code") ? "code" : "verificationCode"), true);
            s.user.setAccount(account);
            if (password != null) {
                s.user.password = password;
            }
            return null;
        });
        c.route("/account/v2/isDelete", true, (b, s) -> {
            JsonObject data = new JsonObject();
            data.addProperty("isDelete", !c.users.contains(s.user));
            return data;
        });
        c.route("/account/v2/delete", true, (b, s) -> {
            c.users.remove(s.user);
            c.tokens.dropAll(s.user);
            c.families.values().removeIf(f -> f.members.remove(s.user.userId) != null && f.members.isEmpty());
            return null;
        });
        c.route("/account/v2/getSelfInfo", true, (b, s) -> tbUser(s));
    }

    /** The user in TBUser form, with the session's tokens. */
    static JsonObject tbUser(Session s) {
        JsonObject data = GSON.toJsonTree(s.user).getAsJsonObject();
        data.addProperty("token", s.token);
        data.addProperty("refreshToken", s.refreshToken);
        return data;
    }

    static User user(CloudStandIn c, String account) {
        User u = c.findUser(account);
        if (u == null) {
            throw unknown();
        }
        return u;
    }

    private static void setPassword(CloudStandIn c, String account, String code, String newPassword) {
        User u = user(c, account);
        c.checkCode(account, code, true);
        u.password = newPassword;
    }

    private static CloudError unknown() {
        return new CloudError(200101, "账号不存在");
    }

    private static CloudError taken() {
        return new CloudError(200103, "账号已被注册");
    }
}
