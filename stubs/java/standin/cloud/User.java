// Stand-in for the vendor's cloud, used by runs and tests.
package standin.cloud;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/** An account; its serialised fields carry the JSON names of the app's TBUser. */
class User {
    final String userId = CloudStandIn.newId();
    String userName;
    String phone;
    String email;
    JsonObject appUserInfo = new JsonObject();
    transient String password;
    /** Bound third-party accounts: platform (1 QQ, 2 WeChat) → openId; SafetyRoutes and ThirdPartyRoutes share it. */
    transient final Map<Integer, String> thirdParty = new HashMap<>();

    User(String account, String password) {
        userName = account;
        setAccount(account);
        this.password = password;
    }

    /** An account with '@' is the e-mail, any other the phone. */
    void setAccount(String account) {
        if (account.contains("@")) {
            email = account;
        } else {
            phone = account;
        }
    }
}
