// Stand-in for the vendor's cloud, used by runs and tests.
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static standin.cloud.CloudStandIn.str;

/** Family calls the home needs: the user's families and a family's rooms. */
final class FamilyRoutes {
    private FamilyRoutes() {
    }

    static void register(CloudStandIn c) {
        // FamilyEntity form; flag 1 = joined, userType 0 = owner
        c.route("/family/list", true, (b, s) -> {
            JsonArray list = new JsonArray();
            for (Family f : c.families.values()) {
                Integer userType = f.members.get(s.user.userId);
                if (userType != null) {
                    JsonObject family = new JsonObject();
                    family.addProperty("id", f.id);
                    family.addProperty("familyName", f.familyName);
                    family.addProperty("flag", 1);
                    family.addProperty("userType", userType);
                    list.add(family);
                }
            }
            return list;
        });
        c.route("/family/roomList", true, (b, s) -> c.family(str(b, "familyId"), s).rooms);
    }
}
