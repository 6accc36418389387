// Stand-in for the vendor's cloud, used by runs and tests.
package standin.cloud;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A family: its rooms (JSON names of FamilyRoomEntity), members (userId -> userType, 0 = owner), pending invitations
 * and scenes.
 */
class Family {
    final String id = CloudStandIn.newId();
    String familyName;
    final List<Room> rooms = new ArrayList<>();
    final Map<String, Integer> members = new LinkedHashMap<>();
    /** Pending invitations by inviteId. */
    final Map<String, Invite> invites = new LinkedHashMap<>();
    final List<Scene> scenes = new ArrayList<>();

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

    /** An account invited by a member (sender, a display name) to join as userType. */
    static class Invite {
        final String inviteId = CloudStandIn.newId();
        final String userId;
        final int userType;
        final String sender;

        Invite(String userId, int userType, String sender) {
            this.userId = userId;
            this.userType = userType;
            this.sender = sender;
        }
    }

    /** A scene (JSON names of SceneEntityForDeviceList); running it sets each action's data point on its device. */
    static class Scene {
        final String id = CloudStandIn.newId();
        final String familyId;
        final String sceneName;
        final String pic;
        final int isLink = 0;
        transient final List<Action> actions = new ArrayList<>();

        Scene(String familyId, String sceneName, String pic) {
            this.familyId = familyId;
            this.sceneName = sceneName;
            this.pic = pic;
        }
    }

    /** A data point (index, DataTypeEnum type, value) to set on the device uid. */
    static class Action {
        final String uid;
        final int index;
        final int type;
        final Object value;

        Action(String uid, int index, int type, Object value) {
            this.uid = uid;
            this.index = index;
            this.type = type;
            this.value = value;
        }
    }
}
