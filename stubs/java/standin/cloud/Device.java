// Stand-in for the vendor's cloud, used by runs and tests.
package standin.cloud;

import standin.device.MqttDeviceStandIn;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.ArrayList;
import java.util.List;

/**
 * A device that registered itself; bound while familyId is set, and then on MQTT as its stand-in.
 * Its serialised fields carry the JSON names of the app's TBDevice.
 */
class Device {
    final String deviceId = CloudStandIn.newId();
    final String deviceUid;
    String deviceName;
    String productId;
    String extAddr;
    final int deviceType = 0;
    String imagePath;
    transient String familyId;
    transient String roomId;
    transient MqttDeviceStandIn mqtt;
    /** Users who accepted a share of it (ShareRoutes); it shows in their families' device lists. */
    transient final Set<String> sharedWith = new LinkedHashSet<>();
    transient String firmwareVersion = "1.0.0";
    /** Its timers (DevicePageRoutes); they go with the binding. */
    transient final List<DevicePageRoutes.Task> tasks = new ArrayList<>();

    Device(String uid) {
        this.deviceUid = uid;
    }
}
