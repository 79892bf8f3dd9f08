/*
 * Stand-in for the Firebase database servers that the quizzes read their questions from
 * (quiz-app-db.example and quiz-db.example), which can't be had here. It loads a JSON file and
 * speaks the part of the database protocol that the real client (firebase-client-android 2.5.2)
 * uses for listening: hello, stats, listen and unlisten, over a secure websocket on port 443 of
 * 127.0.0.1. Each listen is answered with the value at its path in the file. stubs/hosts points
 * both host names at 127.0.0.1, and stubs/make-keys.sh makes the key pair.
 *
 * Alone: java ... standin.QuizDatabaseServer stubs/quiz-data.json [target/stub-server.p12]
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.NullNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.concurrent.CountDownLatch;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class QuizDatabaseServer extends WebSocketServer {

    private static final ObjectMapper JSON = new ObjectMapper();
    private static final String PASSWORD = "changeit";

    private final JsonNode data;
    private final CountDownLatch started = new CountDownLatch(1);
    private Exception failure;

    /** A message that the client splits into several frames, gathered until it is whole. */
    private static class Incoming {
        int frames;
        final StringBuilder text = new StringBuilder();
    }

    public QuizDatabaseServer(JsonNode data) {
        super(new InetSocketAddress("127.0.0.1", 443));
        this.data = data;
        setReuseAddr(true);
    }

    /** Serves the data file with the key pair in the given PKCS12 key store; returns once bound. */
    public static QuizDatabaseServer start(File dataFile, File keyStore) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);

        QuizDatabaseServer server = new QuizDatabaseServer(JSON.readTree(dataFile));
        server.setWebSocketFactory(new DefaultSSLWebSocketServerFactory(tls));
        server.start();
        server.started.await();
        if (server.failure != null) {
            throw server.failure;
        }
        return server;
    }

    public static void main(String[] args) throws Exception {
        start(new File(args[0]), new File(args.length > 1 ? args[1] : "target/stub-server.p12"));
        System.out.println("Serving " + args[0] + " on wss://127.0.0.1:443");
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        conn.setAttachment(new Incoming());
        // The client sends nothing until the server's hello.
        ObjectNode hello = JSON.createObjectNode();
        hello.put("t", "c");
        ObjectNode control = hello.putObject("d");
        control.put("t", "h");
        ObjectNode info = control.putObject("d");
        info.put("ts", System.currentTimeMillis());
        info.put("v", "5");
        info.put("h", handshake.getFieldValue("Host"));
        info.put("s", "stand-in-" + conn.getRemoteSocketAddress().getPort());
        conn.send(hello.toString());
    }

    @Override
    public void onMessage(WebSocket conn, String frame) {
        // A frame holding only a number is a keepalive (0) or the count of frames to come.
        Incoming incoming = conn.getAttachment();
        if (incoming.frames == 0 && frame.matches("\\d+")) {
            incoming.frames = Integer.parseInt(frame);
            return;
        }
        incoming.text.append(frame);
        if (--incoming.frames > 0) {
            return;
        }
        incoming.frames = 0;
        String text = incoming.text.toString();
        incoming.text.setLength(0);
        try {
            answer(conn, JSON.readTree(text));
        } catch (IOException e) {
            onError(conn, e);
        }
    }

    private void answer(WebSocket conn, JsonNode message) {
        if (!"d".equals(message.path("t").asText())) {
            return;
        }
        JsonNode request = message.path("d");
        boolean listen = "q".equals(request.path("a").asText());
        if (listen) {
            // The value first, then the ok: an ok alone would fire the listener with null.
            String path = request.path("b").path("p").asText();
            ObjectNode push = JSON.createObjectNode();
            push.put("a", "d");
            ObjectNode body = push.putObject("b");
            body.put("p", path.startsWith("/") ? path.substring(1) : path);
            body.put("d", valueAt(path));
            send(conn, push);
        }
        // Stats, listens and unlistens are all answered ok.
        ObjectNode reply = JSON.createObjectNode();
        reply.put("r", request.path("r"));
        ObjectNode status = reply.putObject("b");
        status.put("s", "ok");
        if (listen) {
            status.putObject("d");
        } else {
            status.put("d", "");
        }
        send(conn, reply);
    }

    private JsonNode valueAt(String path) {
        JsonNode node = data;
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                node = node.path(key);
            }
        }
        return node.isMissingNode() ? NullNode.getInstance() : node;
    }

    private static void send(WebSocket conn, ObjectNode data) {
        ObjectNode message = JSON.createObjectNode();
        message.put("t", "d");
        message.put("d", data);
        conn.send(message.toString());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            // The server itself failed, for example while binding its port.
            failure = ex;
            started.countDown();
        } else {
            ex.printStackTrace();
        }
    }
}
