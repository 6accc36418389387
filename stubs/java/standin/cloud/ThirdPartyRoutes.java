// Stand-in for the vendor's cloud, used by runs and tests.
package standin.cloud;

import static standin.cloud.CloudStandIn.str;

/** Third-party (QQ 1, WeChat 2) sign-in: login with a bound openId, and binding an openId to an account. */
final class ThirdPartyRoutes {
    private ThirdPartyRoutes() {
    }

    static void register(CloudStandIn c) {
        // {openId, accessToken, platform, nickName}; an openId bound to no account gives 200131
        c.route("/account/v2/thirdPartyLogin", false, (b, s) -> {
            int platform = b.get("platform").getAsInt();
            String openId = str(b, "openId");
            for (User u : c.users) {
                if (openId.equals(u.thirdParty.get(platform))) {
                    return AccountRoutes.tbUser(c.tokens.issue(u));
                }
            }
            throw new CloudError(200131, "第三方账号未绑定账号");
        });
        // {account, code, openId, platform, accessToken, nickName, avatar}: binds the openId to the account, then logs in
        c.route("/account/v2/thirdBindAccount", false, (b, s) -> {
            String account = str(b, "account");
            User u = AccountRoutes.user(c, account);
            c.checkCode(account, str(b, "code"), true);
            u.thirdParty.put(b.get("platform").getAsInt(), str(b, "openId"));
            return AccountRoutes.tbUser(c.tokens.issue(u));
        });
    }
}
