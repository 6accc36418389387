// Stand-in for the vendor's cloud, used by runs and tests.
package standin.cloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static standin.cloud.CloudStandIn.str;

/**
 * Calls of adding a device: the setup steps by connect mode and a product's setup help (stubs/data/setup.json),
 * and putting bound devices into a room. The catalogue and the bind itself are in {@link DeviceRoutes}.
 */
final class SetupRoutes {
    private SetupRoutes() {
    }

    static void register(CloudStandIn c) {
        JsonObject setup = CloudStandIn.data("setup.json").getAsJsonObject();
        // body {productKey, connectMode}: SetupNetEntity {title, content}; the steps are the same for every product
        c.route("/setupStep/view", true, (b, s) -> {
            JsonElement steps = setup.getAsJsonObject("steps").get(b.get("connectMode").getAsString());
            if (steps == null) {
                throw new CloudError(1, "不支持的配网方式");
            }
            return steps;
        });
        // body {productKey}: the URL of the product's help page
        c.route("/help/view", true, (b, s) -> {
            String productKey = str(b, "productKey");
            if (!hasProduct(c, productKey)) {
                throw new CloudError(1, "产品不存在");
            }
            return String.format(setup.get("help").getAsString(), productKey);
        });
        // body {id: familyId, roomId, familyDeviceIds: "a,b"}: the family's devices move into the room
        c.route("/family/room/device/add", true, (b, s) -> {
            Family f = c.family(str(b, "id"), s);
            String roomId = str(b, "roomId");
            if (f.rooms.stream().noneMatch(r -> r.id.equals(roomId))) {
                throw new CloudError(1, "房间不存在");
            }
            for (String deviceId : str(b, "familyDeviceIds").split(",")) {
                Device d = c.devices.values().stream()
                        .filter(x -> x.deviceId.equals(deviceId) && f.id.equals(x.familyId)).findFirst()
                        .orElseThrow(() -> new CloudError(200203, "设备不存在"));
                d.roomId = roomId;
            }
            return null;
        });
    }

    private static boolean hasProduct(CloudStandIn c, String productCode) {
        for (JsonElement category : c.products) {
            for (JsonElement product : category.getAsJsonObject().getAsJsonArray("productList")) {
                if (productCode.equals(product.getAsJsonObject().get("productCode").getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }
}
