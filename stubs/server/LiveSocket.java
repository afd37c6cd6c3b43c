package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.net.InetSocketAddress;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft;
import org.java_websocket.enums.ReadyState;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.ServerHandshakeBuilder;
import org.java_websocket.server.WebSocketServer;

/**
 * The live room's WebSocket, on the Java-WebSocket library: ws://host:9001 for the students and ws://host:9001/isHost for
 * the hosts. A client says who it is with its first frame {"code":"10000","data":"<userid>"}; the server then pushes
 * {"code":..,"data":..} frames: 2000 a started pass, 2001 a pass's statistics, 2002 the final statistics, 3000/3002 a
 * team member joined/left.
 */
class LiveSocket extends WebSocketServer {

    /** Who a connected client is: a host or a student, and the user its first frame named. */
    static class Client {
        final boolean host;
        volatile String userid = "";

        Client(boolean host) {
            this.host = host;
        }
    }

    /** The clients, each listed when its handshake comes in, before the answer goes out. */
    private final List<WebSocket> clients = new CopyOnWriteArrayList<>();
    private final CountDownLatch started = new CountDownLatch(1);
    private volatile Exception failure;

    private LiveSocket(int port) {
        super(new InetSocketAddress("localhost", port));
        setReuseAddr(true);
        setDaemon(true);
    }

    /**
     * Listens on the port, or on a free one when it is taken (several builds at once), and puts the port it got into the
     * system property train.ws.port, where the app's MessageCenter reads it; null (and says why) when it cannot listen.
     */
    static LiveSocket open(int port) {
        for (int tried : new int[] {port, 0}) {
            LiveSocket socket = new LiveSocket(tried);
            socket.start();
            try {
                if (!socket.started.await(10, TimeUnit.SECONDS)) {
                    socket.failure = new IllegalStateException("no answer");
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
            if (socket.failure == null) {
                System.setProperty("train.ws.port", String.valueOf(socket.port()));
                return socket;
            }
            System.err.println("Live room socket not started on port " + tried + ": " + socket.failure.getMessage());
        }
        return null;
    }

    int port() {
        return getPort();
    }

    void close() {
        try {
            stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Sends a frame to the clients who are hosts (host = true), students (false) or all (null). */
    void send(String text, Boolean host) {
        clients.removeIf(WebSocket::isClosed);
        for (WebSocket client : clients) {
            if (host == null || client.<Client>getAttachment().host == host) {
                send(client, text);
            }
        }
    }

    /** Sends a frame to the clients of these users. */
    void send(String text, Collection<String> userids) {
        clients.removeIf(WebSocket::isClosed);
        for (WebSocket client : clients) {
            if (userids.contains(client.<Client>getAttachment().userid)) {
                send(client, text);
            }
        }
    }

    /** A client listed at its handshake is open a moment after the answer went out: a push waits that moment. */
    private static void send(WebSocket client, String text) {
        try {
            for (int i = 0; i < 100 && client.getReadyState() == ReadyState.NOT_YET_CONNECTED; i++) {
                Thread.sleep(10);
            }
            client.send(text);
        } catch (WebsocketNotConnectedException e) {
            // the client went away
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public ServerHandshakeBuilder onWebsocketHandshakeReceivedAsServer(WebSocket conn, Draft draft, ClientHandshake request)
            throws InvalidDataException {
        ServerHandshakeBuilder answer = super.onWebsocketHandshakeReceivedAsServer(conn, draft, request);
        conn.setAttachment(new Client(request.getResourceDescriptor().contains("isHost")));
        clients.add(conn);
        return answer;
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        // listed at the handshake
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        clients.remove(conn);
    }

    /** {"code":"10000","data":"<userid>"} names the client's user; other frames are ignored. */
    @Override
    public void onMessage(WebSocket conn, String text) {
        try {
            JsonElement message = JsonParser.parseString(text);
            if (message.isJsonObject() && "10000".equals(TrainServer.str(message.getAsJsonObject(), "code"))) {
                conn.<Client>getAttachment().userid = TrainServer.str(message.getAsJsonObject(), "data");
            }
        } catch (RuntimeException e) {
            // not JSON: ignored
        }
    }

    @Override
    public void onError(WebSocket conn, Exception e) {
        if (conn == null) {
            // the server itself could not start
            failure = e;
            started.countDown();
        } else {
            clients.remove(conn);
        }
    }
}
