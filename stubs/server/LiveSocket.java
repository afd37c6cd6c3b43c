package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The live room's WebSocket (JDK only): ws://host:9001 for the students and ws://host:9001/isHost for the hosts. A client
 * says who it is with its first frame {"code":"10000","data":"<userid>"}; the server then pushes {"code":..,"data":..}
 * frames: 2000 a started pass, 2001 a pass's statistics, 2002 the final statistics, 3000/3002 a team member joined/left.
 */
class LiveSocket {

    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    /** One connected client. */
    static class Client {
        final Socket socket;
        final OutputStream out;
        final boolean host;
        volatile String userid = "";

        Client(Socket socket, OutputStream out, boolean host) {
            this.socket = socket;
            this.out = out;
            this.host = host;
        }
    }

    private final ServerSocket listener;
    private final List<Client> clients = new CopyOnWriteArrayList<>();

    private LiveSocket(int port) throws IOException {
        listener = new ServerSocket();
        listener.setReuseAddress(true);
        listener.bind(new InetSocketAddress("localhost", port));
        Thread accepting = new Thread(this::accept, "live-socket-" + port);
        accepting.setDaemon(true);
        accepting.start();
    }

    /**
     * Listens on the port, or on a free one when it is taken (several builds at once), and puts the port it got into the
     * system property train.ws.port, where the app's MessageCenter reads it; null (and says why) when it cannot listen.
     */
    static LiveSocket open(int port) {
        for (int tried : new int[] {port, 0}) {
            try {
                LiveSocket socket = new LiveSocket(tried);
                System.setProperty("train.ws.port", String.valueOf(socket.port()));
                return socket;
            } catch (IOException e) {
                System.err.println("Live room socket not started on port " + tried + ": " + e.getMessage());
            }
        }
        return null;
    }

    int port() {
        return listener.getLocalPort();
    }

    void close() {
        try {
            listener.close();
        } catch (IOException e) {
            // closing anyway
        }
        for (Client client : clients) {
            drop(client);
        }
    }

    /** Sends a frame to the clients who are hosts (host = true), students (false) or all (null). */
    void send(String text, Boolean host) {
        for (Client client : clients) {
            if (host == null || client.host == host) {
                send(client, text);
            }
        }
    }

    /** Sends a frame to the clients of these users. */
    void send(String text, Collection<String> userids) {
        for (Client client : clients) {
            if (userids.contains(client.userid)) {
                send(client, text);
            }
        }
    }

    private void accept() {
        while (!listener.isClosed()) {
            try {
                Socket socket = listener.accept();
                Thread serving = new Thread(() -> serve(socket), "live-socket-client");
                serving.setDaemon(true);
                serving.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        Client client = null;
        try {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            String request = readHead(in);
            String key = header(request, "sec-websocket-key");
            if (key == null) {
                out.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                socket.close();
                return;
            }
            String path = request.split(" ").length > 1 ? request.split(" ")[1] : "/";
            String accept = Base64.getEncoder().encodeToString(
                    MessageDigest.getInstance("SHA-1").digest((key + GUID).getBytes(StandardCharsets.US_ASCII)));
            // listed before the handshake's answer, so a client that sees the socket open gets every later push
            client = new Client(socket, out, path.contains("isHost"));
            synchronized (client) {
                clients.add(client);
                out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                        + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                out.flush();
            }
            while (true) {
                int first = in.read();
                int second = in.read();
                if (first < 0 || second < 0) {
                    break;
                }
                int opcode = first & 0x0F;
                long length = second & 0x7F;
                if (length == 126) {
                    length = (read(in) << 8) | read(in);
                } else if (length == 127) {
                    length = 0;
                    for (int i = 0; i < 8; i++) {
                        length = (length << 8) | read(in);
                    }
                }
                byte[] mask = new byte[4];
                if ((second & 0x80) != 0) {
                    for (int i = 0; i < 4; i++) {
                        mask[i] = (byte) read(in);
                    }
                }
                byte[] payload = new byte[(int) length];
                for (int i = 0; i < payload.length; i++) {
                    payload[i] = (byte) (read(in) ^ mask[i % 4]);
                }
                if (opcode == 0x8) {
                    frame(client, 0x8, payload);
                    break;
                } else if (opcode == 0x9) {
                    frame(client, 0xA, payload);
                } else if (opcode == 0x1) {
                    hello(client, new String(payload, StandardCharsets.UTF_8));
                }
            }
        } catch (IOException | NoSuchAlgorithmException e) {
            // the client went away
        } finally {
            if (client != null) {
                drop(client);
            } else {
                try {
                    socket.close();
                } catch (IOException e) {
                    // closing anyway
                }
            }
        }
    }

    /** {"code":"10000","data":"<userid>"} names the client's user. */
    private static void hello(Client client, String text) {
        try {
            JsonElement message = JsonParser.parseString(text);
            if (message.isJsonObject()) {
                JsonObject object = message.getAsJsonObject();
                if ("10000".equals(TrainServer.str(object, "code"))) {
                    client.userid = TrainServer.str(object, "data");
                }
            }
        } catch (RuntimeException e) {
            // not JSON: ignored
        }
    }

    private void send(Client client, String text) {
        try {
            frame(client, 0x1, text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            drop(client);
        }
    }

    private static void frame(Client client, int opcode, byte[] payload) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0x80 | opcode);
        if (payload.length < 126) {
            frame.write(payload.length);
        } else if (payload.length < 65536) {
            frame.write(126);
            frame.write(payload.length >> 8);
            frame.write(payload.length & 0xFF);
        } else {
            frame.write(127);
            for (int i = 7; i >= 0; i--) {
                frame.write((int) (((long) payload.length >> (8 * i)) & 0xFF));
            }
        }
        frame.write(payload);
        synchronized (client) {
            client.out.write(frame.toByteArray());
            client.out.flush();
        }
    }

    private void drop(Client client) {
        clients.remove(client);
        try {
            client.socket.close();
        } catch (IOException e) {
            // closing anyway
        }
    }

    private static int read(InputStream in) throws IOException {
        int b = in.read();
        if (b < 0) {
            throw new IOException("closed");
        }
        return b;
    }

    /** The request line and headers, up to the empty line. */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int last = 0;
        while (last != 0x0D0A0D0A) {
            int b = read(in);
            head.write(b);
            last = (last << 8) | b;
            if (head.size() > 16384) {
                throw new IOException("header too long");
            }
        }
        return head.toString(StandardCharsets.ISO_8859_1);
    }

    private static String header(String request, String name) {
        for (String line : request.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().toLowerCase(Locale.ROOT).equals(name)) {
                return line.substring(colon + 1).trim();
            }
        }
        return null;
    }
}
