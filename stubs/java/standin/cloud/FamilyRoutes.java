// Stand-in for the vendor's cloud, used by runs and tests.
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static standin.cloud.CloudStandIn.str;

/** Family calls: the user's families with their invitations, rooms, members, new families, inviting and answering. */
final class FamilyRoutes {
    private FamilyRoutes() {
    }

    static void register(CloudStandIn c) {
        // FamilyEntity form; flag 1 = joined, 2 = invited (with inviteId, sender and the offered userType); userType 0 = owner
        c.route("/family/list", true, (b, s) -> {
            JsonArray list = new JsonArray();
            for (Family f : c.families.values()) {
                Integer userType = f.members.get(s.user.userId);
                if (userType != null) {
                    list.add(familyEntity(f, 1, userType));
                }
                for (Family.Invite invite : f.invites.values()) {
                    if (invite.userId.equals(s.user.userId)) {
                        JsonObject family = familyEntity(f, 2, invite.userType);
                        family.addProperty("inviteId", invite.inviteId);
                        family.addProperty("sender", invite.sender);
                        list.add(family);
                    }
                }
            }
            return list;
        });
        c.route("/family/roomList", true, (b, s) -> c.family(str(b, "familyId"), s).rooms);
        // body {familyName, roomNames: [..]}: the session's user owns the new family
        c.route("/family/addFamily", true, (b, s) -> {
            List<String> rooms = new ArrayList<>();
            if (b.has("roomNames")) {
                b.getAsJsonArray("roomNames").forEach(name -> rooms.add(name.getAsString()));
            }
            Family f = new Family(str(b, "familyName"), s.user.userId, rooms);
            c.families.put(f.id, f);
            return null;
        });
        // FamilyMembarEntity form
        c.route("/family/memberList", true, (b, s) -> {
            Family f = c.family(str(b, "familyId"), s);
            JsonArray list = new JsonArray();
            for (Map.Entry<String, Integer> member : f.members.entrySet()) {
                for (User u : c.users) {
                    if (u.userId.equals(member.getKey())) {
                        JsonObject m = new JsonObject();
                        m.addProperty("userId", u.userId);
                        m.addProperty("familyId", f.id);
                        m.addProperty("userType", member.getValue());
                        m.addProperty("nickNameInFamily", u.userName);
                        m.addProperty("phone", u.phone);
                        m.addProperty("email", u.email);
                        list.add(m);
                    }
                }
            }
            return list;
        });
        // body {familyId, account, nickname, familyPermission}: the account is invited with familyPermission as its userType
        c.route("/family/acc/member/add", true, (b, s) -> {
            Family f = c.family(str(b, "familyId"), s);
            User invited = c.findUser(str(b, "account"));
            if (invited == null) {
                throw new CloudError(200101, "账号不存在");
            }
            if (f.members.containsKey(invited.userId)) {
                throw new CloudError(1, "该账号已是家庭成员");
            }
            JsonElement permission = b.get("familyPermission");
            Family.Invite invite = new Family.Invite(invited.userId, permission == null ? 2 : permission.getAsInt(), s.user.userName);
            f.invites.put(invite.inviteId, invite);
            return null;
        });
        // body {inviteId, status}: 1 joins the family, 2 refuses; either ends the invitation
        c.route("/family/invite/accept", true, (b, s) -> {
            String inviteId = str(b, "inviteId");
            for (Family f : c.families.values()) {
                Family.Invite invite = f.invites.get(inviteId);
                if (invite != null && invite.userId.equals(s.user.userId)) {
                    f.invites.remove(inviteId);
                    if (b.get("status").getAsInt() == 1) {
                        f.members.put(invite.userId, invite.userType);
                    }
                    return new JsonObject();
                }
            }
            throw new CloudError(1, "邀请不存在");
        });
    }

    private static JsonObject familyEntity(Family f, int flag, int userType) {
        JsonObject family = new JsonObject();
        family.addProperty("id", f.id);
        family.addProperty("familyName", f.familyName);
        family.addProperty("flag", flag);
        family.addProperty("userType", userType);
        return family;
    }
}
