/*
 * Stand-in for the live rooms' websocket push server (the app's own server, which can't be had): a chat room
 * per group on 127.0.0.1, at the port of the anchor show module's "cloud_live_socket" setting. It relays each
 * message to every member of the sender's group, stamped as the app expects ("text", "_create_time",
 * "_websocket_con"), and tells the group of each enter and leave with an "onlinenum" event.
 */
package standin;

import com.alibaba.fastjson.JSONObject;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

public class LiveChatServer extends WebSocketServer {

    private final CountDownLatch started = new CountDownLatch(1);
    /** The member id each connection gave in its handshake ("member_id", "-1" for a guest). */
    private final Map<WebSocket, String> memberIds = new ConcurrentHashMap<>();

    /** Listens on the port that the url of the module's cloud_live_socket setting names. */
    static LiveChatServer start(StandInServer server) {
        String socket = server.config("module_anchorshow.json").getJSONObject("api").getString("cloud_live_socket");
        LiveChatServer chat = new LiveChatServer(URI.create(socket).getPort());
        chat.setReuseAddr(true);
        chat.start();
        try {
            chat.started.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return chat;
    }

    private LiveChatServer(int port) {
        super(new InetSocketAddress("127.0.0.1", port));
    }

    /** The members of one group (the path the client connected to). */
    public List<WebSocket> members(String group) {
        List<WebSocket> members = new ArrayList<>();
        for (WebSocket conn : getConnections()) {
            if (conn.isOpen() && group.equals(conn.getAttachment())) {
                members.add(conn);
            }
        }
        return members;
    }

    /** The ids of the logged-in members in the room whose path ends with room. */
    public List<String> memberIdsOf(String room) {
        List<String> ids = new ArrayList<>();
        for (Map.Entry<WebSocket, String> e : memberIds.entrySet()) {
            String group = e.getKey().getAttachment();
            if (e.getKey().isOpen() && group != null && group.endsWith(room) && !"-1".equals(e.getValue()) && !ids.contains(e.getValue())) {
                ids.add(e.getValue());
            }
        }
        return ids;
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        conn.setAttachment(conn.getResourceDescriptor());
        memberIds.put(conn, handshake.hasFieldValue("member_id") ? handshake.getFieldValue("member_id") : "-1");
        tellCount(conn.getAttachment());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        memberIds.remove(conn);
        if (conn.getAttachment() != null) {
            tellCount(conn.getAttachment());
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        String group = conn.getAttachment();
        List<WebSocket> members = members(group);
        JSONObject out = new JSONObject();
        out.put("text", message);
        out.put("_create_time", System.currentTimeMillis() / 1000);
        out.put("_websocket_con", members.size());
        String text = out.toJSONString();
        for (WebSocket member : members) {
            member.send(text);
        }
    }

    /** Sends a notify event (as the app's messages are shaped) from the server to every member of the room whose path ends with room. */
    public void tell(String room, JSONObject event) {
        JSONObject text = new JSONObject();
        text.put("websocket_text", event.toJSONString());
        JSONObject out = new JSONObject();
        out.put("text", text.toJSONString());
        out.put("_create_time", System.currentTimeMillis() / 1000);
        String message = out.toJSONString();
        for (WebSocket conn : getConnections()) {
            String group = conn.getAttachment();
            if (conn.isOpen() && group != null && group.endsWith(room)) {
                conn.send(message);
            }
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            // the server itself could not start; let start() return (the tests then fail on the first send)
            started.countDown();
        }
    }

    private void tellCount(String group) {
        List<WebSocket> members = members(group);
        JSONObject out = new JSONObject();
        out.put("event", "onlinenum");
        out.put("_create_time", System.currentTimeMillis() / 1000);
        out.put("_websocket_con", members.size());
        String text = out.toJSONString();
        for (WebSocket member : members) {
            member.send(text);
        }
    }
}
