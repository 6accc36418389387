// Stand-in for the vendor's cloud, used by runs and tests.
package standin.cloud;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static standin.cloud.CloudStandIn.str;

/** Account and safety calls: the QQ/WeChat accounts bound to the user (list, bind, unbind) and the protocol pages. */
final class SafetyRoutes {

    private SafetyRoutes() {
    }

    static void register(CloudStandIn c) {
        // ThirdUserInfo {type, thirdName}; the stand-in knows no nickname, so the name is the openId
        c.route("/account/v2/thirdPartyAccountInfo", true, (b, s) -> {
            List<JsonObject> list = new ArrayList<>();
            s.user.thirdParty.forEach((platform, openId) -> list.add(entry(platform, "thirdName", openId)));
            return list;
        });
        // AccountAndSafeVM sends {openId, platform, accessToken, nickName, avatar}
        c.route("/account/v2/thirdPartyBindUserForLogin", true, (b, s) -> {
            int platform = Integer.parseInt(str(b, "platform"));
            String openId = str(b, "openId");
            for (User u : c.users) {
                if (u != s.user && openId.equals(u.thirdParty.get(platform))) {
                    throw new CloudError(1, "该第三方账号已绑定其他账号");
                }
            }
            s.user.thirdParty.put(platform, openId);
            return null;
        });
        c.route("/account/v2/unbindThirdPartyAccount", true, (b, s) -> {
            s.user.thirdParty.remove(Integer.parseInt(str(b, "thirdPartyMode")));
            return null;
        });
        // ProtocolDetailEntity {type 1 agreement / 2 privacy, url}, the pages IntentUtils opens
        c.route("/protocol/list", false, (b, s) -> {
            List<JsonObject> list = new ArrayList<>();
            list.add(entry(1, "url", "https://files.example/app/privacy-policy/index.html#/agreement"));
            list.add(entry(2, "url", "https://files.example/app/privacy-policy/index.html#/privacy"));
            return list;
        });
    }

    /** {"type": type, key: value} */
    private static JsonObject entry(int type, String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty(key, value);
        return o;
    }
}
