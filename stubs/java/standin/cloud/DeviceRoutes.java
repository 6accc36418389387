// Stand-in for the vendor's cloud, used by runs and tests.
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Objects;

import static standin.cloud.CloudStandIn.GSON;
import static standin.cloud.CloudStandIn.str;

/** Device calls: a family's devices, bind and unbind, device detail, the product catalogue. */
final class DeviceRoutes {
    private DeviceRoutes() {
    }

    static void register(CloudStandIn c) {
        // inRoom true: devices in roomId, false: devices not in it, absent: the whole family
        c.route("/family/v2/device/list", true, (b, s) -> {
            Family f = c.family(str(b, "familyId"), s);
            JsonElement inRoom = b.get("inRoom");
            String roomId = b.has("roomId") ? b.get("roomId").getAsString() : null;
            JsonArray rows = new JsonArray();
            for (Device d : c.devices.values()) {
                if ((f.id.equals(d.familyId) || inRoom == null && d.sharedWith.contains(s.user.userId))
                        && (inRoom == null || inRoom.getAsBoolean() == Objects.equals(roomId, d.roomId))) {
                    rows.add(tbDevice(d));
                }
            }
            if (rows.isEmpty()) {
                throw new CloudError(46, "没有数据");
            }
            JsonObject page = new JsonObject();
            page.addProperty("total", rows.size());
            page.add("rows", rows);
            return page;
        });
        // answers the bound device (TBDevice form)
        c.route("/family/device/bind", true, (b, s) -> {
            Family f = c.family(str(b, "familyId"), s);
            Device d = c.devices.get(str(b, "uid"));
            if (d == null) {
                throw notFound();
            }
            c.bind(f, d, null);
            return tbDevice(d);
        });
        c.route("/device/v2/detail", true, (b, s) -> tbDevice(boundDevice(c, s, str(b, "deviceId"))));
        // the only caller sends familyId and deviceUid (deviceId null)
        c.route("/family/device/unbind", true, (b, s) -> {
            Family f = c.family(str(b, "familyId"), s);
            Device d = c.devices.get(str(b, "deviceUid"));
            if (d == null || !f.id.equals(d.familyId)) {
                throw notFound();
            }
            d.familyId = null;
            d.roomId = null;
            d.mqtt.stop();
            d.mqtt = null;
            d.tasks.clear();
            return null;
        });
        c.route("/device/app_product_category/list", true, (b, s) -> c.products);
    }

    /** The device in TBDevice form; online while its MQTT stand-in is connected. */
    private static JsonObject tbDevice(Device d) {
        JsonObject device = GSON.toJsonTree(d).getAsJsonObject();
        device.addProperty("online", d.mqtt != null && d.mqtt.isOnline());
        return device;
    }

    /** A device bound into one of the session user's families. */
    static Device boundDevice(CloudStandIn c, Session s, String deviceId) {
        for (Device d : c.devices.values()) {
            Family f = d.familyId == null ? null : c.families.get(d.familyId);
            if (d.deviceId.equals(deviceId) && f != null && f.members.containsKey(s.user.userId)) {
                return d;
            }
        }
        throw notFound();
    }

    private static CloudError notFound() {
        return new CloudError(200203, "设备不存在");
    }
}
