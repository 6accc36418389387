// Stand-in for the vendor's cloud, used by runs and tests.
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Iterator;

import static standin.cloud.CloudStandIn.str;

/**
 * The device page's calls: rename, firmware versions and the upgrade, a device's timers (tasks). Details and unbind are in
 * {@link DeviceRoutes}. A device runs firmware 1.0.0 until it takes the package published for its product.
 */
final class DevicePageRoutes {
    private DevicePageRoutes() {
    }

    static void register(CloudStandIn c) {
        // the only caller sends the family id beside deviceId
        c.route("/device/name/modify", true, (b, s) -> {
            Device d = DeviceRoutes.boundDevice(c, s, str(b, "deviceId"));
            if (!c.family(str(b, "familyId"), s).id.equals(d.familyId)) {
                throw new CloudError(200203, "设备不存在");
            }
            d.deviceName = str(b, "deviceName");
            return null;
        });
        // FirmwareUpdateVersion form; 200203 when there is nothing to take
        c.route("/firmware/upgradePackage/get", true, (b, s) -> {
            Device d = DeviceRoutes.boundDevice(c, s, str(b, "deviceId"));
            String[] pkg = c.firmware.get(d.productId);
            if (pkg == null || pkg[1].equals(d.firmwareVersion)) {
                throw new CloudError(200203, "已是最新版本");
            }
            JsonObject task = new JsonObject();
            task.addProperty("id", pkg[0]);
            task.addProperty("productId", d.productId);
            task.addProperty("startVersion", d.firmwareVersion);
            task.addProperty("endVersion", pkg[1]);
            JsonObject version = new JsonObject();
            version.addProperty("updateStatus", 0);
            version.add("upgradeTask", task);
            JsonArray versions = new JsonArray();
            versions.add(version);
            return versions;
        });
        // the only caller sends the upgrade task's id
        c.route("/firmware/upgrade", true, (b, s) -> {
            Device d = DeviceRoutes.boundDevice(c, s, str(b, "deviceId"));
            String[] pkg = c.firmware.get(d.productId);
            if (pkg == null || !pkg[0].equals(str(b, "taskId"))) {
                throw new CloudError(200203, "升级任务不存在");
            }
            d.firmwareVersion = pkg[1];
            return null;
        });
        c.route("/device/task/list", true, (b, s) -> DeviceRoutes.boundDevice(c, s, str(b, "deviceId")).tasks);
        c.route("/device/task/save", true, (b, s) -> {
            Device d = DeviceRoutes.boundDevice(c, s, str(b, "deviceId"));
            d.tasks.add(new Task(d.deviceId, str(b, "taskName"), str(b, "taskData"), b.get("status").getAsInt()));
            return null;
        });
        // a task is known by its name on its device
        c.route("/device/task/edit", true, (b, s) -> {
            for (Task t : DeviceRoutes.boundDevice(c, s, str(b, "deviceId")).tasks) {
                if (t.taskName.equals(str(b, "taskName"))) {
                    t.taskData = str(b, "taskData");
                    t.status = b.get("status").getAsInt();
                    return null;
                }
            }
            throw taskNotFound();
        });
        c.route("/device/task/delete", true, (b, s) -> {
            String id = str(b, "taskId");
            for (Device d : c.devices.values()) {
                for (Iterator<Task> i = d.tasks.iterator(); i.hasNext(); ) {
                    if (i.next().id.equals(id)) {
                        DeviceRoutes.boundDevice(c, s, d.deviceId);
                        i.remove();
                        return null;
                    }
                }
            }
            throw taskNotFound();
        });
    }

    private static CloudError taskNotFound() {
        return new CloudError(200203, "定时不存在");
    }

    /** A timer of a device, with the JSON names of the app's TaskEntity; taskData holds its cron expression. */
    static class Task {
        final String id = CloudStandIn.newId();
        final String deviceId;
        final String taskName;
        String taskData;
        int status;

        Task(String deviceId, String taskName, String taskData, int status) {
            this.deviceId = deviceId;
            this.taskName = taskName;
            this.taskData = taskData;
            this.status = status;
        }
    }
}
