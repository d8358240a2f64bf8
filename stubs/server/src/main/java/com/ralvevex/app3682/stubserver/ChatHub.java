// Replacement server for the app's backend: the live chat hub (ASP.NET Core SignalR, JSON hub protocol).
package com.ralvevex.app3682.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

/**
 * The hub at {base}signalr that the app's ChatService (com.microsoft.signalr client) connects to.
 * POST signalr/negotiate (bearer token in the Authorization header or access_token query) answers
 * a connection token for the WebSocket transport; GET signalr?id=TOKEN upgrades to a WebSocket.
 * Records are JSON ending in 0x1E: the client's handshake {"protocol":"json","version":1} is
 * answered {}; pings ({"type":6}) go out every 10 s; the server then sends invocations
 * {"type":1,"target":NAME,"arguments":[ARG]} to every connection of the users concerned.
 * The hub is receive-only: everything the app sends goes through REST (Chat/App, Chat/IsTyping,
 * Chat/Seen), which pushes these targets:
 * <ul>
 * <li>{@value #NEW_MESSAGE}: ARG is a ChatMessage (same JSON as REST, isOwn set for the receiver),
 * sent to every member of the conversation, the sender's other connections included
 * (-> ChatMessageReceivedEvent);</li>
 * <li>{@value #IS_TYPING}: ARG is ChatIsTypingModel {"conversationId": "..."}, sent to the other
 * members (-> ChatIsTypingEvent);</li>
 * <li>{@value #SEEN}: ARG is ChatSeenModel {"conversationId": "...", "messageId": N}, sent to the
 * other members when one has seen the messages up to N (-> ChatMessageSeenEvent).</li>
 * </ul>
 */
final class ChatHub {
    static final String NEW_MESSAGE = "NewMessage";
    static final String IS_TYPING = "IsTyping";
    static final String SEEN = "Seen";
    private static final String RS = "\u001e";

    private final Map<String, Integer> negotiated = new ConcurrentHashMap<>();
    private final Map<WebSocket, Integer> sockets = new ConcurrentHashMap<>();
    private final ScheduledExecutorService pinger = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stub-chat-ping");
        t.setDaemon(true);
        return t;
    });

    ChatHub() {
        pinger.scheduleAtFixedRate(() -> {
            for (WebSocket ws : sockets.keySet()) ws.send("{\"type\":6}" + RS);
        }, 10, 10, TimeUnit.SECONDS);
    }

    JsonObject negotiate(int userId) {
        String token = UUID.randomUUID().toString();
        negotiated.put(token, userId);
        JsonObject o = new JsonObject();
        o.addProperty("negotiateVersion", 1);
        o.addProperty("connectionId", token);
        o.addProperty("connectionToken", token);
        JsonArray formats = new JsonArray();
        formats.add("Text");
        JsonObject ws = new JsonObject();
        ws.addProperty("transport", "WebSockets");
        ws.add("transferFormats", formats);
        JsonArray transports = new JsonArray();
        transports.add(ws);
        o.add("availableTransports", transports);
        return o;
    }

    /** The WebSocket upgrade for a negotiated connection token, or null for an unknown one. */
    MockResponse connect(String token) {
        Integer user = token == null ? null : negotiated.remove(token);
        if (user == null) return null;
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onMessage(WebSocket ws, String text) {
                for (String record : text.split(RS)) {
                    if (record.trim().isEmpty()) continue;
                    JsonObject m = new JsonParser().parse(record).getAsJsonObject();
                    if (!sockets.containsKey(ws)) {
                        // the first record is the handshake
                        ws.send("{}" + RS);
                        sockets.put(ws, user);
                    } else if (m.has("type") && m.get("type").getAsInt() == 7) {
                        ws.close(1000, null);
                    }
                }
            }

            @Override
            public void onClosing(WebSocket ws, int code, String reason) {
                sockets.remove(ws);
                ws.close(1000, null);
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                sockets.remove(ws);
            }
        });
    }

    void push(int userId, String target, JsonElement argument) {
        JsonObject m = new JsonObject();
        m.addProperty("type", 1);
        m.addProperty("target", target);
        JsonArray args = new JsonArray();
        args.add(argument);
        m.add("arguments", args);
        String record = m + RS;
        for (Map.Entry<WebSocket, Integer> e : sockets.entrySet()) {
            if (e.getValue() == userId) e.getKey().send(record);
        }
    }

    /** How many users have a hub connection open (for tests that wait for the app's connection). */
    int connectedUsers() {
        List<Integer> users = new ArrayList<>(sockets.values());
        return (int) users.stream().distinct().count();
    }

    void close() {
        pinger.shutdownNow();
        for (WebSocket ws : sockets.keySet()) ws.close(1001, "server stopping");
        sockets.clear();
    }
}
