// Stand-in for the vendor's cloud, used by runs and tests.
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static standin.cloud.CloudStandIn.GSON;
import static standin.cloud.CloudStandIn.str;

/** Scene calls of the home: a family's scenes and running one. Scenes are added through CloudStandIn.addScene. */
final class SceneRoutes {
    private SceneRoutes() {
    }

    static void register(CloudStandIn c) {
        // body {familyId, page, size}; page 0 is the first
        c.route("/scene_linkage/scene/homeList", true, (b, s) -> {
            Family f = c.family(str(b, "familyId"), s);
            int size = b.get("size").getAsInt();
            int from = b.get("page").getAsInt() * size;
            JsonArray rows = new JsonArray();
            for (int i = from; i < Math.min(from + size, f.scenes.size()); i++) {
                rows.add(GSON.toJsonTree(f.scenes.get(i)));
            }
            if (rows.isEmpty()) {
                throw new CloudError(46, "没有数据");
            }
            JsonObject page = new JsonObject();
            page.addProperty("total", f.scenes.size());
            page.add("rows", rows);
            return page;
        });
        // body {id}: each action's data point is set on its device, which reports it
        c.route("/scene_linkage/scene/execute", true, (b, s) -> {
            String id = str(b, "id");
            for (Family f : c.families.values()) {
                for (Family.Scene scene : f.scenes) {
                    if (scene.id.equals(id)) {
                        c.family(f.id, s);
                        for (Family.Action action : scene.actions) {
                            Device d = c.devices.get(action.uid);
                            if (d == null || d.mqtt == null) {
                                throw new CloudError(200203, "设备不存在");
                            }
                            d.mqtt.report(action.index, action.type, action.value);
                        }
                        return new JsonObject();
                    }
                }
            }
            throw new CloudError(200304, "情景已被删除");
        });
    }
}
