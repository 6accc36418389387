// Stand-in for the vendor's cloud, used by runs and tests.
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import static standin.cloud.CloudStandIn.str;

/**
 * Calls of the personal-centre and family-management screens: feedback (kept for tests to read), a product's
 * user guides (from stubs/data/guides.json, by productCode) and adding rooms to a family.
 */
public final class UserCenterRoutes {
    private static final Map<CloudStandIn, List<JsonObject>> FEEDBACK = new WeakHashMap<>();

    private UserCenterRoutes() {
    }

    static void register(CloudStandIn c) {
        JsonObject guides;
        try {
            guides = JsonParser.parseString(Files.readString(Paths.get("stubs/data/guides.json"))).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        List<JsonObject> feedback = new ArrayList<>();
        synchronized (FEEDBACK) {
            FEEDBACK.put(c, feedback);
        }
        // body {type, deviceId, contact, content}; kept with the sender's userId
        c.route("/feedback/save", true, (b, s) -> {
            JsonObject saved = b.deepCopy();
            saved.addProperty("userId", s.user.userId);
            feedback.add(saved);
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
            synchronized (FEEDBACK) {
                return new ArrayList<>(FEEDBACK.get(c));
            }
        }
    }
}
