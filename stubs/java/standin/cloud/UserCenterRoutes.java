// Stand-in for the vendor's cloud, used by runs and tests.
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static standin.cloud.CloudStandIn.str;

/**
 * Calls of the personal-centre and family-management screens: feedback (kept for tests to read), a product's
 * user guides (from stubs/data/guides.json, by productCode) and adding rooms to a family.
 */
public final class UserCenterRoutes {
    private UserCenterRoutes() {
    }

    static void register(CloudStandIn c) {
        JsonObject guides = CloudStandIn.data("guides.json").getAsJsonObject();
        // body {type, deviceId, contact, content}; kept with the sender's userId
        c.route("/feedback/save", true, (b, s) -> {
            JsonObject saved = b.deepCopy();
            saved.addProperty("userId", s.user.userId);
            c.feedback.add(saved);
            return null;
        });
        // body {type, productCode}: UserGuideData list, empty for a product without guides
        c.route("/guide/get", false, (b, s) -> {
            JsonElement list = guides.get(str(b, "productCode"));
            return list == null ? new JsonArray() : list;
        });
        // body {roomNames: [..], familyId}
        c.route("/family/addRoom", true, (b, s) -> {
            Family f = c.family(str(b, "familyId"), s);
            for (JsonElement name : b.getAsJsonArray("roomNames")) {
                f.rooms.add(new Family.Room(name.getAsString()));
            }
            return null;
        });
    }

    /** The feedback the cloud received, oldest first: the bodies as sent, each with the sender's userId. */
    public static List<JsonObject> feedback(CloudStandIn c) {
        synchronized (c) {
            return new ArrayList<>(c.feedback);
        }
    }
}
