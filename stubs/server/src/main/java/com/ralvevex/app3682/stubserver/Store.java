// Replacement server for the app's backend: the in-memory store, seeded from stubserver/seed.json.
package com.ralvevex.app3682.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The data of one server run. Tables are the JSON arrays of the seed file, kept as they are and
 * answered as they are; keys that start with "_" are the server's own (password, owner id...) and
 * are cut from every answer by {@link #out}. The dispatcher handles each request under this
 * object's lock.
 */
final class Store {
    static final String SEED = "stubserver/seed.json";

    final JsonObject db;
    final Map<String, Integer> accessTokens = new HashMap<>();
    final Map<String, Integer> refreshTokens = new HashMap<>();
    /** "feed:3:7" = user 7 likes feed 3; also "album:", "event:" (subscriptions). */
    final Set<String> marks = new HashSet<>();
    /** uploads/{images,videos,sounds,files}/name -> bytes */
    final Map<String, byte[]> uploads = new HashMap<>();
    String baseUrl = "http://127.0.0.1/";
    private int nextId = 100000;

    private Store(JsonObject db) {
        this.db = db;
        resolveTimes(db);
        for (JsonElement m : table("marks")) marks.add(m.getAsString());
        applyStyleSettings();
    }

    /**
     * Lets a run pick the app's looks without editing the seed: stub.menuType (drawer: 0 Essential,
     * 1 Substance, 2 Violet), stub.style (template type of every section: 0 Blueberry,
     * 1 Substance, 2 Violet; the main template has no Violet and stays Blueberry),
     * stub.loginTemplate (0 or 1), stub.private (true: only signed-in users get in) and
     * stub.albumsOnly (true: the gallery opens on its albums); stub.pricesHidden and
     * stub.shopAsCatalog (true: the shop hides its prices / shows no cart).
     */
    private void applyStyleSettings() {
        JsonObject config = db.getAsJsonObject("appConfig");
        String menuType = System.getProperty("stub.menuType");
        if (menuType != null) db.getAsJsonObject("menuConfig").addProperty("menuType", Integer.parseInt(menuType));
        String style = System.getProperty("stub.style");
        if (style != null) {
            JsonObject types = config.getAsJsonObject("style");
            int type = Integer.parseInt(style);
            for (String key : new String[]{"feedTemplateType", "shopTemplateType", "galleryTemplateType", "bookingTemplateType"}) {
                types.addProperty(key, type);
            }
            types.addProperty("mainTemplateType", type == 2 ? 0 : type);
        }
        String login = System.getProperty("stub.loginTemplate");
        if (login != null) config.getAsJsonObject("style").addProperty("loginTemplateType", Integer.parseInt(login));
        if (Boolean.getBoolean("stub.private")) config.addProperty("isPrivate", true);
        if (Boolean.getBoolean("stub.albumsOnly")) config.getAsJsonObject("settings").addProperty("isAlbumsOnlyShown", true);
        if (Boolean.getBoolean("stub.pricesHidden")) config.getAsJsonObject("settings").addProperty("isPricesHidden", true);
        if (Boolean.getBoolean("stub.shopAsCatalog")) config.getAsJsonObject("settings").addProperty("isShopAsCatalog", true);
    }

    static Store load() throws IOException {
        InputStream in = Store.class.getClassLoader().getResourceAsStream(SEED);
        if (in == null) {
            // the app build may run without this folder as a resource root: read the file itself
            File f = new File("stubs/server/src/main/resources/" + SEED);
            if (!f.exists()) f = new File("src/main/resources/" + SEED);
            in = new FileInputStream(f);
        }
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Store(new JsonParser().parse(r).getAsJsonObject());
        }
    }

    int newId() {
        return nextId++;
    }

    JsonArray table(String name) {
        JsonArray a = db.getAsJsonArray(name);
        if (a == null) {
            a = new JsonArray();
            db.add(name, a);
        }
        return a;
    }

    List<JsonObject> rows(String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : table(name)) list.add(e.getAsJsonObject());
        return list;
    }

    /** Newest first: rows sorted by id, descending. */
    List<JsonObject> newestFirst(String name) {
        List<JsonObject> list = rows(name);
        Collections.sort(list, (a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
        return list;
    }

    JsonObject find(String table, String key, Object value) {
        if (value == null) return null;
        for (JsonElement e : table(table)) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(String.valueOf(value))) return e.getAsJsonObject();
        }
        return null;
    }

    JsonObject byId(String table, Object id) {
        return find(table, "id", id);
    }

    boolean remove(String table, JsonObject row) {
        return table(table).remove(row);
    }

    // ---- users and tokens ----

    Integer userOf(String token) {
        return token == null ? null : accessTokens.get(token);
    }

    JsonObject user(Integer id) {
        return id == null ? null : byId("users", id);
    }

    JsonObject issueTokens(int userId) {
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        accessTokens.put(access, userId);
        refreshTokens.put(refresh, userId);
        JsonObject o = new JsonObject();
        // both spellings: the OAuth form (access_token...) and the app's camelCase one
        o.addProperty("accessToken", access);
        o.addProperty("refreshToken", refresh);
        o.addProperty("access_token", access);
        o.addProperty("refresh_token", refresh);
        o.addProperty("token_type", "bearer");
        o.addProperty("expires_in", 86400);
        o.addProperty("userId", userId);
        return o;
    }

    /** The short form of a user that owners of posts, comments, likes and chat members carry. */
    JsonObject owner(Integer userId) {
        JsonObject u = user(userId);
        JsonObject o = new JsonObject();
        if (u == null) return o;
        o.addProperty("id", userId);
        String first = str(u, "firstName"), last = str(u, "lastName");
        o.addProperty("firstName", first);
        o.addProperty("lastName", last);
        o.addProperty("userName", ((first == null ? "" : first) + " " + (last == null ? "" : last)).trim());
        o.add("imageName", u.get("imageName"));
        return o;
    }

    // ---- times ----
    // The seed writes times relative to the start of the server: "@ms D HH:MM" is epoch
    // milliseconds, "@ldt D HH:MM" a LocalDateTime as the app's Gson reads it (D = days from
    // today, local time).

    private static final Pattern RELATIVE = Pattern.compile("@(ms|ldt) ([+-]?\\d+) (\\d\\d):(\\d\\d)");
    private static final DateTimeFormatter LDT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private static void resolveTimes(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                JsonElement r = relative(a.get(i));
                if (r != null) a.set(i, r);
                else resolveTimes(a.get(i));
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                JsonElement r = relative(en.getValue());
                if (r != null) en.setValue(r);
                else resolveTimes(en.getValue());
            }
        }
    }

    private static JsonElement relative(JsonElement e) {
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isString()) return null;
        Matcher m = RELATIVE.matcher(e.getAsString());
        if (!m.matches()) return null;
        LocalDateTime t = LocalDate.now().plusDays(Integer.parseInt(m.group(2)))
                .atTime(Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4)));
        long ms = t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        return m.group(1).equals("ms") ? new JsonPrimitive(ms) : ldt(ms);
    }

    /** A LocalDateTime as the app's Gson (util/gson/LocalDateTimeSerializer) reads it. */
    static JsonElement ldt(long ms) {
        return new JsonPrimitive(LDT.format(Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()).toLocalDateTime()));
    }

    /** Epoch milliseconds from a number or a LocalDateTime text. */
    static long millis(JsonElement e) {
        if (e.getAsJsonPrimitive().isNumber()) return e.getAsLong();
        String s = e.getAsString();
        if (s.matches("-?\\d+")) return Long.parseLong(s);
        return LocalDateTime.parse(s.length() > 19 ? s.substring(0, 19) : s).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    // ---- JSON helpers ----

    /** A deep copy without the server's own "_" keys. */
    static JsonElement out(JsonElement e) {
        if (e == null) return null;
        JsonElement c = e.deepCopy();
        strip(c);
        return c;
    }

    private static void strip(JsonElement e) {
        if (e.isJsonObject()) {
            List<String> drop = new ArrayList<>();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                if (en.getKey().startsWith("_")) drop.add(en.getKey());
                else strip(en.getValue());
            }
            for (String k : drop) e.getAsJsonObject().remove(k);
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) strip(x);
        }
    }

    /** The first of the keys that the object carries, as a string (models' names vary). */
    static String str(JsonObject o, String... keys) {
        if (o == null) return null;
        for (String k : keys) {
            JsonElement v = o.get(k);
            if (v != null && !v.isJsonNull() && v.isJsonPrimitive()) return v.getAsString();
        }
        return null;
    }

    static Integer num(JsonObject o, String... keys) {
        String s = str(o, keys);
        if (s == null || s.isEmpty()) return null;
        try {
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static boolean is(JsonObject o, String key, int value) {
        Integer n = num(o, key);
        return n != null && n == value;
    }

    static JsonElement any(JsonObject o, String... keys) {
        if (o == null) return null;
        for (String k : keys) {
            JsonElement v = o.get(k);
            if (v != null && !v.isJsonNull()) return v;
        }
        return null;
    }

    static void add(JsonObject o, String key, int delta) {
        JsonElement v = o.get(key);
        o.addProperty(key, Math.max(0, (v == null || v.isJsonNull() ? 0 : v.getAsInt()) + delta));
    }
}
