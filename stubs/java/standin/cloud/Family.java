// Stand-in for the vendor's cloud, used by runs and tests.
package standin.cloud;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A family: its rooms (JSON names of FamilyRoomEntity) and members (userId -> userType, 0 = owner). */
class Family {
    final String id = CloudStandIn.newId();
    String familyName;
    final List<Room> rooms = new ArrayList<>();
    final Map<String, Integer> members = new LinkedHashMap<>();

    Family(String familyName, String ownerId, List<String> roomNames) {
        this.familyName = familyName;
        members.put(ownerId, 0);
        roomNames.forEach(name -> rooms.add(new Room(name)));
    }

    static class Room {
        final String id = CloudStandIn.newId();
        String roomName;

        Room(String roomName) {
            this.roomName = roomName;
        }
    }
}
