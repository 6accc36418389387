// Stand-in for the vendor's cloud, used by runs and tests.
package standin.cloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static standin.cloud.CloudStandIn.GSON;

/**
 * The message center: system (1000), family (1001) and device (1002) messages, one copy per recipient,
 * listed newest first a page at a time, marked read and deleted by their recipient.
 */
final class MessageRoutes {
    static final int SYSTEM = 1000;
    static final int FAMILY = 1001;
    static final int DEVICE = 1002;

    private MessageRoutes() {
    }

    /** One recipient's message; its serialised fields carry the JSON names of the app's MessageEntity. */
    static class Message {
        final String id = CloudStandIn.newId();
        final String title;
        final String text;
        final String content;
        final String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        int isRead;
        final transient int kind;
        final transient String userId;
        final transient String about;

        Message(int kind, String userId, String about, String title, String text) {
            this.kind = kind;
            this.userId = userId;
            this.about = about;
            this.title = title;
            this.text = text;
            this.content = text;
        }
    }

    /** Sends a message of kind to the user; about is its family's or device's id (null for system messages). */
    static void send(CloudStandIn c, int kind, String userId, String about, String title, String text) {
        c.messages.add(new Message(kind, userId, about, title, text));
    }

    static void register(CloudStandIn c) {
        c.route("/systemMessage/list", true, (b, s) -> page(c, b, s, SYSTEM, null));
        c.route("/family/message/list", true, (b, s) -> page(c, b, s, FAMILY, opt(b, "familyId")));
        c.route("/device/message/list", true, (b, s) -> page(c, b, s, DEVICE, opt(b, "deviceId")));
        c.route("/systemMessage/allRead", true, (b, s) -> readAll(c, s, SYSTEM, null));
        c.route("/family/message/all/readed", true, (b, s) -> readAll(c, s, FAMILY, opt(b, "familyId")));
        c.route("/device/message/all/readed", true, (b, s) -> readAll(c, s, DEVICE, opt(b, "deviceId")));
        // system deletes send an id array, family and device deletes one comma-joined string
        c.route("/systemMessage/delete", true, (b, s) -> {
            List<String> ids = new ArrayList<>();
            for (JsonElement id : b.getAsJsonArray("ids")) {
                ids.add(id.isJsonNull() ? "null" : id.getAsString());
            }
            return delete(c, s, SYSTEM, ids);
        });
        c.route("/family/message/delete", true, (b, s) -> delete(c, s, FAMILY, Arrays.asList(CloudStandIn.str(b, "ids").split(","))));
        c.route("/device/message/delete", true, (b, s) -> delete(c, s, DEVICE, Arrays.asList(CloudStandIn.str(b, "ids").split(","))));
    }

    private static String opt(JsonObject b, String key) {
        return b.has(key) && !b.get(key).isJsonNull() ? b.get(key).getAsString() : null;
    }

    private static List<Message> mine(CloudStandIn c, Session s, int kind, String about) {
        List<Message> list = new ArrayList<>();
        for (Message m : c.messages) {
            if (m.kind == kind && m.userId.equals(s.user.userId) && (about == null || about.equals(m.about))) {
                list.add(0, m);
            }
        }
        return list;
    }

    /** Page pageNumber (from 1) of pageSize, newest first; none gives 46. */
    private static JsonObject page(CloudStandIn c, JsonObject b, Session s, int kind, String about) {
        List<Message> list = mine(c, s, kind, about);
        int size = b.get("pageSize").getAsInt();
        int from = (b.get("pageNumber").getAsInt() - 1) * size;
        if (from < 0 || from >= list.size()) {
            throw new CloudError(46, "没有数据");
        }
        JsonObject page = new JsonObject();
        page.addProperty("total", list.size());
        page.add("rows", GSON.toJsonTree(list.subList(from, Math.min(list.size(), from + size))));
        return page;
    }

    private static Object readAll(CloudStandIn c, Session s, int kind, String about) {
        mine(c, s, kind, about).forEach(m -> m.isRead = 1);
        return null;
    }

    /** Deletes the user's messages of kind with these ids; an id that is not one of them deletes nothing. */
    private static Object delete(CloudStandIn c, Session s, int kind, List<String> ids) {
        List<Message> doomed = new ArrayList<>();
        for (Message m : mine(c, s, kind, null)) {
            if (ids.contains(m.id)) {
                doomed.add(m);
            }
        }
        if (ids.isEmpty() || doomed.size() != ids.size()) {
            throw new CloudError(1, "消息不存在");
        }
        c.messages.removeAll(doomed);
        return null;
    }
}
