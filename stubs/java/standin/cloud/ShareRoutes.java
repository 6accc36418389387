// Stand-in for the vendor's cloud, used by runs and tests.
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.cloud.CloudStandIn.GSON;
import static standin.cloud.CloudStandIn.str;

/**
 * Sharing devices between users (by account, or a share code for a QR image), the receiver's share messages,
 * family join codes and signing a TV in with its code. A device is named by its uid; the user who may share it
 * is the owner of the family it is bound in.
 */
final class ShareRoutes {
    private static final int PENDING = 0;
    private static final int ACCEPTED = 1;
    private static final int REFUSED = 2;
    private static final int CANCELLED = 3;

    private ShareRoutes() {
    }

    /** A device shared by one user with another; the receiver's message about it (ShareMessageInfo form). */
    private static class Share {
        final long id;
        final Device device;
        final User from;
        final User to;
        int status = PENDING;
        boolean deleted;

        Share(long id, Device device, User from, User to) {
            this.id = id;
            this.device = device;
            this.from = from;
            this.to = to;
        }
    }

    @SuppressWarnings("unchecked")
    static void register(CloudStandIn c) {
        List<Share> shares = new ArrayList<>();
        // share code -> {sharer, devices}
        Map<String, Object[]> shareCodes = new HashMap<>();
        // family join code -> family id, and who made it
        Map<String, String[]> familyCodes = new HashMap<>();

        // the user's own devices, in TBDevice form with the names the share list reads (gatewayUid, shared, picture)
        c.route("/device/v2/findMyDevices", true, (b, s) -> {
            JsonArray list = new JsonArray();
            for (Device d : c.devices.values()) {
                Family f = d.familyId == null ? null : c.families.get(d.familyId);
                if (f != null && Integer.valueOf(0).equals(f.members.get(s.user.userId))) {
                    JsonObject row = GSON.toJsonTree(d).getAsJsonObject();
                    row.addProperty("id", d.deviceId);
                    row.addProperty("gatewayUid", d.deviceUid);
                    row.addProperty("picture", d.imagePath);
                    row.addProperty("shared", shares.stream().anyMatch(x -> x.device == d && live(x)) ? 1 : 0);
                    list.add(row);
                }
            }
            return list;
        });
        c.route("/invite/v2/shareInvitionByAccount", true, (b, s) -> {
            User to = c.findUser(str(b, "account"));
            if (to == null) {
                throw new CloudError(200102, "账号不存在");
            }
            if (to == s.user) {
                throw new CloudError(200146, "不能分享给自己");
            }
            for (Device d : owned(c, s, str(b, "ids"))) {
                if (shares.stream().noneMatch(x -> x.device == d && x.to == to && live(x))) {
                    shares.add(new Share(shares.size() + 1, d, s.user, to));
                }
            }
            return null;
        });
        c.route("/invite/v2/addInvition", true, (b, s) -> {
            String code = CloudStandIn.newId().substring(0, 12);
            shareCodes.put(code, new Object[]{s.user, owned(c, s, str(b, "familyDeviceId"))});
            return code;
        });
        // the holder of a share code receives its devices as pending shares
        c.route("/invite/v2/inviteByCode2", true, (b, s) -> {
            Object[] code = shareCodes.get(str(b, "code"));
            if (code == null || code[0] == s.user) {
                throw new CloudError(200140, "二维码无效");
            }
            for (Device d : (List<Device>) code[1]) {
                shares.add(new Share(shares.size() + 1, d, (User) code[0], s.user));
            }
            return null;
        });
        // type 1: shared with me (not refused or deleted), 2: shared by me
        c.route("/invite/getMsg", true, (b, s) -> {
            int type = b.get("type").getAsInt();
            List<JsonObject> rows = new ArrayList<>();
            for (Share x : shares) {
                if (type == 1 ? x.to == s.user && !x.deleted && x.status != REFUSED && x.status != CANCELLED
                        : x.from == s.user) {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", x.id);
                    row.addProperty("deviceName", x.device.deviceName);
                    row.addProperty("senderName", x.from.userName);
                    row.addProperty("senderPhone", x.from.phone);
                    row.addProperty("picture", x.device.imagePath);
                    rows.add(0, row);
                }
            }
            int size = b.get("size").getAsInt();
            int from = (b.get("page").getAsInt() - 1) * size;
            if (from < 0 || from >= rows.size()) {
                throw new CloudError(46, "没有数据");
            }
            JsonObject page = new JsonObject();
            page.addProperty("total", rows.size());
            page.add("rows", GSON.toJsonTree(rows.subList(from, Math.min(rows.size(), from + size))));
            return page;
        });
        // the receiver accepts (1) or refuses (2); an accepted device shows in the receiver's families
        c.route("/invite/v2/msgStatus", true, (b, s) -> {
            Share x = received(shares, s, b.get("id").getAsLong());
            int status = b.get("status").getAsInt();
            if (x.status != PENDING || status != ACCEPTED && status != REFUSED) {
                throw new CloudError(1, "分享已处理");
            }
            x.status = status;
            if (status == ACCEPTED) {
                x.device.sharedWith.add(s.user.userId);
                MessageRoutes.send(c, MessageRoutes.DEVICE, x.from.userId, x.device.deviceId, "设备分享",
                        s.user.userName + " 接受了您分享的设备“" + x.device.deviceName + "”");
            }
            return status;
        });
        c.route("/invite/v2/delMsg", true, (b, s) -> {
            for (String id : str(b, "ids").split(",")) {
                received(shares, s, Long.parseLong(id)).deleted = true;
            }
            return null;
        });
        // users a device (uid) is shared with; without a device, everyone I have shared with, latest first
        c.route("/invite/v2/shareUsers", true, (b, s) -> {
            Device d = b.has("familyDeviceId") ? owned(c, s, str(b, "familyDeviceId")).get(0) : null;
            Map<String, JsonObject> users = new LinkedHashMap<>();
            for (int i = shares.size() - 1; i >= 0; i--) {
                Share x = shares.get(i);
                if (x.from == s.user && (d == null || x.device == d && live(x)) && !users.containsKey(x.to.userId)) {
                    JsonObject u = new JsonObject();
                    u.addProperty("userId", x.to.userId);
                    u.addProperty("userName", x.to.userName);
                    u.addProperty("account", x.to.phone != null ? x.to.phone : x.to.email);
                    users.put(x.to.userId, u);
                }
            }
            return users.values();
        });
        c.route("/invite/v2/removeSharedUser", true, (b, s) -> {
            Device d = owned(c, s, str(b, "sid")).get(0);
            String userId = str(b, "userId");
            boolean found = false;
            for (Share x : shares) {
                if (x.device == d && x.to.userId.equals(userId) && live(x)) {
                    x.status = CANCELLED;
                    found = true;
                }
            }
            if (!found) {
                throw new CloudError(1, "没有分享给该用户");
            }
            d.sharedWith.remove(userId);
            MessageRoutes.send(c, MessageRoutes.DEVICE, userId, d.deviceId, "设备分享",
                    s.user.userName + " 取消了设备“" + d.deviceName + "”的分享");
            return null;
        });
        c.route("/family/qrCode/content/get", true, (b, s) -> {
            Family f = c.family(str(b, "familyId"), s);
            String code = CloudStandIn.newId();
            familyCodes.put(code, new String[]{f.id, s.user.userId});
            return code;
        });
        // the caller sends (code, own userId); the session's user joins as a member (userType 1)
        c.route("/family/qr/member/add", true, (b, s) -> {
            String[] code = familyCodes.get(str(b, "token"));
            Family f = code == null ? null : c.families.get(code[0]);
            if (f == null) {
                throw new CloudError(200140, "二维码无效");
            }
            if (code[1].equals(s.user.userId)) {
                throw new CloudError(200146, "不能添加自己为家庭成员");
            }
            if (f.members.containsKey(s.user.userId)) {
                throw new CloudError(200143, "您已经是该家庭的成员，不能重复加入");
            }
            f.members.put(s.user.userId, 1);
            for (String member : f.members.keySet()) {
                MessageRoutes.send(c, MessageRoutes.FAMILY, member, f.id, "家庭成员",
                        s.user.userName + " 加入了家庭“" + f.familyName + "”");
            }
            return null;
        });
        c.route("/appLogin/v2/tv_token/generate", true, (b, s) -> {
            String code = str(b, "tvCode");
            if (!c.tvLogins.containsKey(code) || c.tvLogins.get(code) != null) {
                throw new CloudError(200140, "二维码无效");
            }
            c.tvLogins.put(code, s.user.userId);
            return null;
        });
    }

    /** Pending or accepted. */
    private static boolean live(Share x) {
        return x.status == PENDING || x.status == ACCEPTED;
    }

    /** The devices of comma-joined uids, each bound in a family the session's user owns; else 200203. */
    private static List<Device> owned(CloudStandIn c, Session s, String uids) {
        List<Device> list = new ArrayList<>();
        for (String uid : uids.split(",")) {
            Device d = c.devices.get(uid);
            Family f = d == null || d.familyId == null ? null : c.families.get(d.familyId);
            if (f == null || !Integer.valueOf(0).equals(f.members.get(s.user.userId))) {
                throw new CloudError(200203, "设备不存在");
            }
            list.add(d);
        }
        return list;
    }

    private static Share received(List<Share> shares, Session s, long id) {
        for (Share x : shares) {
            if (x.id == id && x.to == s.user) {
                return x;
            }
        }
        throw new CloudError(1, "分享不存在");
    }
}
