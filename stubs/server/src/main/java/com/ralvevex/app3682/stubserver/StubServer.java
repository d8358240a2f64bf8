// Replacement server for the app's backend: start/stop and the command line entry point.
package com.ralvevex.app3682.stubserver;

import java.io.IOException;
import java.net.InetAddress;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockWebServer;

/**
 * The app's backend, written from the app's side of the contract (component/network/api): a
 * MockWebServer on the loopback interface whose dispatcher ({@link Routes}) answers every endpoint
 * from an in-memory {@link Store} seeded from stubserver/seed.json, plus the chat hub at
 * {base}signalr ({@link ChatHub}). The base URL it returns is what the app's server.url setting
 * takes.
 * <p>Seed accounts (e-mail / password): demo@example.com / demo1234 (Dana Demo, id 7, with
 * purchases, bookings, a wish, posts and chats), omar@example.com / omar1234 (id 8),
 * lena@example.com / lena1234 (id 9).
 * <p>Run: {@code java -jar target/stub-server.jar [port]} (default 8080) prints the base URL.
 */
public final class StubServer {

    /**
     * The web payment page answers unpaid (redirects to the fail URL) unless this is true; only
     * tests set it.
     */
    public static volatile boolean paymentsPaid = false;

    private static final Logger MOCK_LOG = Logger.getLogger(MockWebServer.class.getName());
    private static MockWebServer server;
    private static ChatHub hub;
    private static Store store;

    private StubServer() {
    }

    /** Starts a fresh server (new store from the seed) on 127.0.0.1:port (0 = any free port). */
    public static synchronized String start(int port) throws IOException {
        if (server != null) return baseUrl();
        MOCK_LOG.setLevel(Level.WARNING);
        store = Store.load();
        hub = new ChatHub();
        MockWebServer s = new MockWebServer();
        s.setDispatcher(new Routes(store, hub));
        s.start(InetAddress.getByName("127.0.0.1"), port);
        server = s;
        store.baseUrl = baseUrl();
        return store.baseUrl;
    }

    /** The base URL ("http://127.0.0.1:PORT/"), or null when stopped. */
    public static synchronized String baseUrl() {
        return server == null ? null : "http://127.0.0.1:" + server.getPort() + "/";
    }

    /**
     * Lets a test change the live data (the seed's tables and configs, e.g. an empty menu),
     * under the lock the dispatcher answers under.
     */
    public static synchronized void edit(Consumer<JsonObject> change) {
        synchronized (store) {
            change.accept(store.db);
        }
    }

    /** Ends every access token now (refresh tokens stay good), as their lifetime running out does. */
    public static synchronized void expireAccessTokens() {
        synchronized (store) {
            store.accessTokens.clear();
        }
    }

    /** How many users have a chat hub connection open. */
    public static synchronized int chatConnections() {
        return hub == null ? 0 : hub.connectedUsers();
    }

    public static synchronized void stop() throws IOException {
        if (server == null) return;
        hub.close();
        server.shutdown();
        server = null;
        hub = null;
        paymentsPaid = false;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        System.out.println(start(port));
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                stop();
            } catch (IOException ignored) {
            }
        }));
        Thread.currentThread().join();
    }
}
