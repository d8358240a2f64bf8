// Replacement server for the app's backend: the dispatcher and its routing table.
package com.ralvevex.app3682.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Answers the app's twelve Retrofit interfaces (component/network/api) in the JSON the app's Gson
 * reads: camelCase keys as the models' @SerializedName give them, enums as their numeric names,
 * Long times as epoch milliseconds and LocalDateTime ones as "yyyy-MM-ddTHH:mm:ss" (local time),
 * lists as {"data": [...], "isLast": b} where the request's cursor is the id of the last item of
 * the previous page. Errors are {"message": "..."}; endpoints that need a user answer 401 without
 * a valid "Authorization: bearer TOKEN" (issued by POST Token, register, external login, refresh).
 */
final class Routes extends Dispatcher {
    /**
     * Routes every request of the mock web server. The constructor registers each verb and path
     * pattern with its handler through on(). dispatch tries the routes in registration order, and
     * the first route whose verb matches and whose regex fits the whole slash-joined path wins.
     * Each handler runs while holding a lock on the store and reads or changes its tables, marks,
     * uploads and tokens; chat handlers also push records through the ChatHub. A handler throws
     * Fail to answer an error, and answer turns its result into HTML, JSON or a prepared
     * MockResponse. PAGE is the page size for routes that take no count.
     */
    private static final int PAGE = 10;
    /**
     * Path prefix, relative to the base URL, of the payment result pages. The payment route
     * redirects to it plus success or fail, and the last route in the constructor also uses it as
     * part of a regex. That works only because it holds letters, digits, hyphens and slashes,
     * which all match themselves.
     */
    private static final String PAY = "payment/b61ed4f9-e4aa-4350-9c69-68316e4cc2b9/";
    /** A 48x48 grey PNG, served for seed image names that nobody uploaded. */
    private static final byte[] PLACEHOLDER_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAIAAADYYG7QAAAANklEQVR42u3OQREAAAwCIPunMaItdntAAtJnIiQkJCQkJCQkJCQkJCQkJCQkJCQkJCQkJCR0Z2UMkQ+vNXRWAAAAAElFTkSuQmCC");
    /** A one-page PDF, served for seed file names (business terms) that nobody uploaded. */
    private static final byte[] PLACEHOLDER_PDF = ("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
            + "2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 200]>>endobj\n"
            + "trailer<</Root 1 0 R>>\n%%EOF\n").getBytes(StandardCharsets.US_ASCII);
    /** An MP4 holding only its file-type box, served for seed video names that nobody uploaded. */
    private static final byte[] PLACEHOLDER_MP4 = Base64.getDecoder().decode("AAAAGGZ0eXBpc29tAAACAGlzb21tcDQx");
    /**
     * Value of memberType and ownerType that marks an app user. clientIds, mineMessage, memberOf
     * and conversationOut compare against it, so members of any other type count as neither sender
     * nor receiver of pushes.
     */
    private static final int CLIENT = 1;

    private final Store store;
    private final ChatHub hub;
    /**
     * Filled by on() in the constructor's order, which is the order dispatch tries. A literal path
     * must therefore come before a pattern of the same verb that would also fit it:
     * v2/Chat/App/Search is registered before v2/Chat/App/([^/]+), otherwise "Search" would be
     * read as a conversation id.
     */
    private final List<Route> routes = new ArrayList<>();

    Routes(Store store, ChatHub hub) {
        this.store = store;
        this.hub = hub;

        // ---- AppConfigApi
        // one application lives here: any other id is no application
        on("GET", "Application/AppConfigV2/(\\d+)", false, r -> {
            // The path id is compared with constants.appId. With appId 5, AppConfigV2/5 answers
            // appConfig and AppConfigV2/6 answers 404; a non-numeric id does not fit the route at
            // all and gets dispatch's general 404.
            if (r.pi(1) != store.db.getAsJsonObject("constants").get("appId").getAsInt()) throw new Fail(404, "This application doesn't exist");
            return store.db.get("appConfig");
        });
        on("GET", "Config/Menu", false, r -> store.db.get("menuConfig"));
        // The number in the path is matched but never read, so every id answers the same
        // appDetails.
        on("GET", "AppDetails/AppV2/(\\d+)", false, r -> store.db.get("appDetails"));
        on("PUT", "PushTracker/Location", false, r -> {
            // The body is stored as sent. A body that is JSON but not an object makes r.json()
            // throw IllegalStateException, which dispatch answers with 400.
            store.table("deviceLocations").add(r.json());
            return ok();
        });
        on("PUT", "Client/DeviceToken", false, r -> {       // FCM: nothing is delivered
            store.table("deviceTokens").add(r.json());
            return ok();
        });
        on("POST", "Client/Logout", false, r -> {           // unregisters the device from FCM
            // Only the row that store.find returns for the posted deviceId is removed, and the
            // answer is ok even when no row matches.
            JsonObject d = store.find("deviceTokens", "deviceId", Store.str(r.json(), "deviceId"));
            if (d != null) store.remove("deviceTokens", d);
            return ok();
        });

        // ---- MyAccountApi + RefreshTokenApi
        on("GET", "Config/Login", false, r -> store.db.get("loginTypes"));
        on("POST", "Token", false, this::login);
        on("POST", "account/register/([^/]+)", false, this::register);
        // The route "Account/ExternalLogin" below doesn't catch this path, because routes must
        // match the whole path, not a prefix.
        on("GET", "Account/ExternalLoginV2", false, this::externalLogin);
        // the provider's sign-in page (WebSocialLoginFragment): a plain stand-in that signs in at once
        on("GET", "Account/ExternalLogin", false, r -> new MockResponse().setResponseCode(302)
                .setHeader("Location", r.q("redirect_uri") + "#access_token=stub-" + r.q("provider")));
        // Fixed page; it reads no query, and no token is issued here.
        on("GET", "Account/ExternalLoginCallback", false, r -> "<html><body>Signed in</body></html>");
        on("POST", "account/App/RefreshToken", false, r -> {
            // The token is removed as it is looked up, so each refresh token works once: a second
            // refresh with the same token gets 401. Store.str is given the three key spellings the
            // app's request may use.
            Integer user = store.refreshTokens.remove(Store.str(r.json(), "refreshToken", "refresh_token", "token"));
            if (user == null) throw new Fail(401, "Invalid refresh token.");
            return store.issueTokens(user);
        });
        on("PUT", "Client/ChangePassword", true, r -> {
            JsonObject b = r.json();
            // String.valueOf turns a missing current password into the text "null", so a body
            // without one fails the comparison instead of throwing.
            if (!String.valueOf(Store.str(b, "currentPassword", "oldPassword", "password")).equals(Store.str(r.me(), "_password")))
                throw new Fail(400, "Incorrect password.");
            r.me().addProperty("_password", Store.str(b, "newPassword", "password"));
            return ok();
        });
        on("POST", "account/App/ForgotPassword", false, r -> {
            // The check only finds the user by email; no mail is sent, and the answer is the same
            // empty object as ok().
            if (store.find("users", "email", Store.str(r.json(), "email")) == null) throw new Fail(400, "User not found.");
            return ok();
        });
        // Not behind auth: any user's public profile can be read, and userProfile adds the
        // caller's chat only when a token came with the request.
        on("GET", "Client/Profile/(\\d+)", false, this::userProfile);
        on("GET", "Client/AppProfile", true, this::appProfile);
        on("PUT", "Client/AppProfile", true, r -> {
            // Every key except id and the underscore-prefixed ones is copied onto the live user
            // row, so fields such as _password can't be set this way. JSON nulls are copied too,
            // unlike the ContactInfo route below, which skips them.
            for (Map.Entry<String, JsonElement> e : r.json().entrySet())
                if (!e.getKey().equals("id") && !e.getKey().startsWith("_")) r.me().add(e.getKey(), e.getValue());
            return Store.out(r.me());
        });
        on("PUT", "Client/ContactInfo", true, r -> {
            for (Map.Entry<String, JsonElement> e : r.json().entrySet())
                if (!e.getValue().isJsonNull() && !e.getKey().startsWith("_")) r.me().add(e.getKey(), e.getValue());
            return ok();
        });
        on("GET", "v2/bookings/Profile", true, r -> {
            List<JsonObject> mine = mine("bookings", r.user);
            // cancellable writes into the stored rows that mine returns, so a booking marked not
            // cancellable stays so; it is never set back to true here.
            mine.forEach(this::cancellable);
            return page(mine, r.qi("bookingInfoId"), "bookingInfoId", PAGE);
        });
        on("GET", "v2/bookings/(\\d+)", true, r -> Store.out(cancellable(own(store.find("bookings", "bookingInfoId", r.pi(1)), r))));
        on("GET", "v2/Feed/Profile", false, r -> {
            // Another user's feed when anotherProfileClientId is given, else the caller's. With
            // neither a query id nor a valid token, the answer is 401 even though the route itself
            // needs no auth.
            Integer who = r.qi("anotherProfileClientId") != null ? r.qi("anotherProfileClientId") : r.user;
            if (who == null) throw new Fail(401, "Authorization has been denied for this request.");
            return page(feedsOut(feedsOf(who), r.user), r.qi("feedId"), "id", PAGE);
        });
        on("GET", "Purchase/MyPurchases", true, r -> page(mine("purchases", r.user), r.qi("purchaseId"), "id", PAGE));
        // own() answers 404 both for a missing purchase and for one that belongs to someone else.
        on("GET", "Purchase/(\\d+)", true, r -> Store.out(own(store.byId("purchases", r.pi(1)), r)));
        on("GET", "Settings/Device/([^/]+)", false, r -> {
            JsonObject s = store.find("deviceSettings", "_device", r.p(1));
            // A device that never saved settings gets defaultSettings; nothing is stored on read.
            return Store.out(s != null ? s : store.db.get("defaultSettings"));
        });
        on("PUT", "Settings/Device/([^/]+)", false, r -> {
            // The PUT replaces the device's whole row with the request body plus _device, so any
            // field left out of the body is dropped rather than kept.
            JsonObject s = store.find("deviceSettings", "_device", r.p(1));
            if (s != null) store.remove("deviceSettings", s);
            s = r.json();
            s.addProperty("_device", r.p(1));
            store.table("deviceSettings").add(s);
            return ok();
        });
        on("GET", "Wish", true, r -> {
            JsonArray a = new JsonArray();
            // product() returns null for a wish whose product no longer exists, and JsonArray.add
            // stores that as a JSON null entry.
            for (JsonObject w : mine("wishes", r.user)) a.add(product(store.byId("products", Store.num(w, "productId")), r.user));
            return a;
        });
        on("GET", "Wish/Paginated", true, r -> {
            // A flat view per wish, paged with wishId as the cursor key, so the app's cursor is
            // the wish id and not the product id.
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject w : mine("wishes", r.user)) {
                JsonObject p = store.byId("products", Store.num(w, "productId")), o = new JsonObject();
                o.add("wishId", w.get("id"));
                o.add("productId", p.get("id"));
                o.add("name", p.get("name"));
                o.add("prices", p.get("prices"));
                o.add("files", p.get("files"));
                list.add(o);
            }
            return page(list, r.qi("wishId"), "wishId", PAGE);
        });

        // ---- AddonApi
        on("GET", "AppPage/Config", false, r -> {
            // The page comes from the pageId query. Its first tab's sections are embedded as their
            // first page, so the app can show the page without a second call to AppPage/Sections.
            JsonObject page = store.byId("appPages", r.qi("pageId"));
            if (page == null) throw new Fail(404, "Page not found.");
            JsonObject o = (JsonObject) Store.out(page);
            JsonArray tabs = o.getAsJsonArray("tabs");
            Integer first = tabs != null && tabs.size() > 0 ? Store.num(tabs.get(0).getAsJsonObject(), "id") : null;
            o.add("tabSections", page(sections(first), null, "id", PAGE));
            return o;
        });
        // Sections of one tab, paged by id; lastSectionId is the id of the last section the app
        // already has.
        on("GET", "AppPage/Sections", false, r -> page(sections(r.qi("tabId")), r.qi("lastSectionId"), "id", PAGE));
        on("POST", "AppPage/Email", false, r -> {
            store.table("pageEmails").add(r.json());   // the mail itself is not sent
            return ok();
        });

        // ---- BookingApi
        on("GET", "v2/categories", false, r -> store.db.get("bookingCategories"));
        on("GET", "v2/appointments", false, r -> {
            JsonArray a = new JsonArray();
            for (JsonObject s : store.rows("bookingServices"))
                if (String.valueOf(r.qi("categoryId")).equals(Store.str(s, "_categoryId"))) a.add(Store.out(s));
            return a;
        });
        on("GET", "v2/appointments/(\\d+)", false, r -> {
            JsonObject s = store.byId("bookingServices", r.pi(1));
            if (s == null) throw new Fail(404, "Appointment not found.");
            // The appointment details are kept in the service row under _appointment and go out
            // through Store.out.
            return Store.out(s.get("_appointment"));
        });
        // The three calendar routes don't clash, because a route's regex must fit the whole path,
        // so v2/calendar/4 never matches v2/calendar/4/suggested.
        on("POST", "v2/calendar/(\\d+)", false, r -> calendar(r, false));
        on("POST", "v2/calendar/(\\d+)/suggested", false, r -> calendar(r, true));
        on("POST", "v2/calendar/(\\d+)/dates", false, this::recommendedDates);
        on("POST", "v2/bookings/CreateBookingsWithInfo", true, this::createBooking);
        on("DELETE", "v2/bookings/([^/]+)", true, r -> {
            // The booking is found by referenceNumber, which createBooking sets to "BK" plus the
            // id. Removing _slots frees the staff's time, since freeTimes skips bookings without
            // it.
            JsonObject b = own(store.find("bookings", "referenceNumber", r.p(1)), r);
            b.add("status", store.db.getAsJsonObject("constants").get("bookingCancelled"));
            b.addProperty("isAbleToCancel", false);
            b.remove("_slots");
            return ok();
        });
        on("POST", "Coupon/booking", false, r -> coupon(r, "booking"));

        // ---- ChatApi
        on("GET", "v2/Chat/App", true, r -> {
            // Conversations without a message are left out. The search is a case-insensitive
            // substring test on the conversation row's whole JSON text, so it also matches keys,
            // ids and member data.
            String search = lower(r.q("search"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : conversationsOf(r.user)) {
                if (lastMessage(c) == null) continue;
                if (search == null || lower(c.toString()).contains(search)) list.add(conversationOut(c, r.user));
            }
            return page(list, r.q("conversationId"), "conversationId", count(r));
        });
        on("GET", "v2/Chat/App/Search", true, r -> {
            String search = lower(r.q("search"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject u : store.rows("users")) {
                int id = u.get("id").getAsInt();
                String name = lower(Store.str(u, "firstName") + " " + Store.str(u, "lastName"));
                // The caller is never listed. An empty or missing search lists every other user,
                // because lower() turns "" into null.
                if (id == r.user || (search != null && !name.contains(search))) continue;
                JsonObject o = store.owner(id);
                o.addProperty("memberType", CLIENT);
                list.add(o);
            }
            return page(list, r.qi("clientId"), "id", count(r));
        });
        // The support conversation is created on the first call if the caller has none, so this
        // route always answers a conversation.
        on("GET", "Chat/App/Support", true, r -> conversationOut(supportConversation(r.user), r.user));
        on("GET", "Chat/App", true, r -> {
            JsonArray a = new JsonArray();
            for (JsonObject c : conversationsOf(r.user)) if (lastMessage(c) != null) a.add(conversationOut(c, r.user));
            return a;
        });
        // member() answers 404 unless the caller is a client member. Messages are paged 20 at a
        // time, with messageId as the id of the last message already shown.
        on("GET", "v2/Chat/App/([^/]+)", true, r -> {
            JsonObject c = member(r.p(1), r.user);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : store.newestFirst("chatMessages"))
                if (c.get("conversationId").getAsString().equals(Store.str(m, "conversationId"))) list.add(messageOut(m, r.user));
            return page(list, r.qi("messageId"), "id", 20);
        });
        on("PUT", "Chat/IsTyping", true, r -> {
            JsonObject c = member(Store.str(r.json(), "conversationId", "id"), r.user);
            JsonObject typing = new JsonObject();
            typing.add("conversationId", c.get("conversationId"));
            // Only the other client members are told; the caller gets no push of its own typing.
            for (int u : clientIds(c)) if (u != r.user) hub.push(u, ChatHub.IS_TYPING, typing);
            return ok();
        });
        on("PUT", "Chat/Seen", true, r -> {
            JsonObject c = member(Store.str(r.json(), "conversationId"), r.user);
            // Every message in the conversation with an id up to messageId that the caller didn't
            // send becomes messageSeen. With messageId 40, messages 38 and 40 from others are
            // marked, and the caller's own message 39 is left alone. Without messageId, nothing is
            // marked, but the push still goes out with a null messageId.
            Integer upTo = Store.num(r.json(), "messageId");
            for (JsonObject m : store.rows("chatMessages"))
                if (c.get("conversationId").getAsString().equals(Store.str(m, "conversationId"))
                        && upTo != null && m.get("id").getAsInt() <= upTo && !mineMessage(m, r.user))
                    m.add("status", store.db.getAsJsonObject("constants").get("messageSeen"));
            JsonObject seen = new JsonObject();
            seen.add("conversationId", c.get("conversationId"));
            seen.addProperty("messageId", upTo);
            for (int u : clientIds(c)) if (u != r.user) hub.push(u, ChatHub.SEEN, seen);
            return ok();
        });
        on("POST", "Chat/App", true, this::sendMessage);
        on("PUT", "Chat/App", true, r -> {
            JsonObject m = store.byId("chatMessages", Store.num(r.json(), "id"));
            // Only the sender may edit; a missing message and someone else's both answer 404.
            if (m == null || !mineMessage(m, r.user)) throw new Fail(404, "Message not found.");
            m.add("body", r.json().get("body"));
            return messageOut(m, r.user);
        });
        on("DELETE", "Chat/App", true, r -> {
            JsonObject m = store.byId("chatMessages", r.qi("messageId"));
            if (m == null || !mineMessage(m, r.user)) throw new Fail(404, "Message not found.");
            // The answer is the deleted message as its sender sees it, so the app can tell which
            // one went.
            store.remove("chatMessages", m);
            return messageOut(m, r.user);
        });
        // Needs auth, so the negotiated token is tied to the caller. The WebSocket request that
        // follows carries only that token in its id query, which is why the next route needs no
        // auth.
        on("POST", "signalr/negotiate", true, r -> hub.negotiate(r.user));
        on("GET", "signalr", false, r -> {
            MockResponse upgrade = hub.connect(r.q("id"));
            if (upgrade == null) throw new Fail(404, "No Connection with that ID.");
            return upgrade;
        });

        // ---- EventApi
        on("GET", "AppEvent", false, r -> page(eventsOut(store.rows("events"), r.user), r.q("appEventId"), "id", PAGE));
        on("GET", "AppEvent/ByMonthDay", false, r -> {
            // dateStamp is epoch milliseconds. When it is missing or not a number, Long.parseLong
            // throws NumberFormatException, an IllegalArgumentException, so dispatch answers 400.
            // The month is taken in the server's default time zone.
            Calendar want = cal(Long.parseLong(r.q("dateStamp")));
            JsonArray days = new JsonArray();
            List<Integer> seen = new ArrayList<>();
            for (JsonObject e : store.rows("events")) {
                long start = Store.millis(e.get("startDate"));
                Calendar c = cal(start);
                int day = c.get(Calendar.DAY_OF_MONTH);
                if (c.get(Calendar.YEAR) == want.get(Calendar.YEAR) && c.get(Calendar.MONTH) == want.get(Calendar.MONTH) && !seen.contains(day)) {
                    // One entry per day of the month that has an event. The day holds the start
                    // time of the first event found on it, not midnight: events on the 3rd at
                    // 10:00 and 15:00 give a single entry stamped 10:00.
                    seen.add(day);
                    JsonObject d = new JsonObject();
                    d.add("day", Store.ldt(start));
                    d.addProperty("isEventsExists", true);
                    days.add(d);
                }
            }
            return days;
        });
        on("GET", "AppEvent/ByDate", false, r -> {
            Calendar want = cal(Long.parseLong(r.q("dateStamp")));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject e : store.rows("events")) {
                Calendar c = cal(Store.millis(e.get("startDate")));
                // Same year and day of year in the server's time zone. The day's events come back
                // as a plain array, not a page.
                if (c.get(Calendar.YEAR) == want.get(Calendar.YEAR) && c.get(Calendar.DAY_OF_YEAR) == want.get(Calendar.DAY_OF_YEAR)) list.add(e);
            }
            return array(eventsOut(list, r.user));
        });
        on("GET", "AppEvent/(\\d+)", false, r -> eventOut(found(store.byId("events", r.pi(1))), r.user));
        on("GET", "AppEvent/(\\d+)/Subscribe", true, r -> {
            found(store.byId("events", r.pi(1)));
            // The subscription is a mark "event:ID:USER" that eventOut reads. Unsubscribe below
            // removes it without checking that the event exists.
            store.marks.add("event:" + r.pi(1) + ":" + r.user);
            return ok();
        });
        on("GET", "AppEvent/(\\d+)/Unsubscribe", true, r -> {
            store.marks.remove("event:" + r.pi(1) + ":" + r.user);
            return ok();
        });

        // ---- FeedApi
        on("GET", "v2/Feed/App/Pagination", false, r -> page(feedsOut(store.newestFirst("feeds"), r.user), r.qi("feedId"), "id", PAGE));
        // Unlike count(), an explicit count here is used as given, so count=0 gives an empty page.
        on("GET", "Feed/(\\d+)/CommentsPaginated", false, r -> page(comments("feed", r.pi(1)), r.qi("commentId"), "id", r.qi("count") == null ? PAGE : r.qi("count")));
        on("POST", "Feed/App/AddComment", true, r -> addComment(r, "feed", "feeds", "commentsCount", Store.num(r.json(), "objectId", "feedId", "id")));
        on("DELETE", "Feed/App/DeleteComment/(\\d+)", true, r -> deleteComment(r, "feeds", "commentsCount"));
        on("PUT", "Comment", true, this::editComment);
        on("GET", "Feed/(\\d+)/Likes", false, r -> {
            JsonArray a = new JsonArray();
            // Marks are copied before the loop. Every mark starting with "feed:ID:" is a like, and
            // the user id is the text after its last colon.
            for (String mark : new ArrayList<>(store.marks)) {
                if (!mark.startsWith("feed:" + r.pi(1) + ":")) continue;
                JsonObject like = new JsonObject();
                int user = Integer.parseInt(mark.substring(mark.lastIndexOf(':') + 1));
                like.add("owner", store.owner(user));
                like.addProperty("ownerType", CLIENT);
                a.add(like);
            }
            return a;
        });
        on("POST", "Feed/App/Like", true, r -> like(r, "feed", "feeds", Store.num(r.json(), "feedId", "id"), "likesCount"));
        on("POST", "v2/Feed/App", true, r -> {
            // sizeMedia is applied first. The server then sets id, owner, counters and flags,
            // overwriting any the app sent in the body.
            JsonObject f = sizeMedia(r.json());
            f.addProperty("id", store.newId());
            f.addProperty("feedViewType", 0);
            f.addProperty("createdOn", System.currentTimeMillis());
            f.addProperty("ownerType", CLIENT);
            f.add("owner", store.owner(r.user));
            f.addProperty("visibilityType", 0);
            f.addProperty("_clientId", r.user);
            f.addProperty("likesCount", 0);
            f.addProperty("commentsCount", 0);
            f.addProperty("amountOfReports", 0);
            f.addProperty("isOnlyForLoggedUsers", false);
            f.addProperty("isWithTitle", false);
            f.addProperty("isFixed", false);
            store.table("feeds").add(f);
            return feedOut(f, r.user);
        });
        on("PUT", "v2/Feed/Client", true, r -> {
            JsonObject f = ownFeed(Store.num(r.json(), "id"), r.user);
            // Only the author's own post can be changed. The answer is the request body, which
            // already carries the mediaSize that sizeMedia added, because Req keeps one parsed
            // copy of the body.
            for (Map.Entry<String, JsonElement> e : sizeMedia(r.json()).entrySet())
                if (!e.getKey().equals("id") && !e.getKey().startsWith("_")) f.add(e.getKey(), e.getValue());
            return r.json();
        });
        on("DELETE", "v2/Feed/Client/(\\d+)", true, r -> {
            store.remove("feeds", ownFeed(r.pi(1), r.user));
            return ok();
        });
        on("POST", "Feed/App/AddReport", true, r -> {
            JsonObject f = found(store.byId("feeds", Store.num(r.json(), "feedId", "id")));
            // Reports only raise amountOfReports; the post stays listed.
            Store.add(f, "amountOfReports", 1);
            return ok();
        });
        // An HTML page built from the rest of the path, with title, og:title and og:image tags for
        // link previews. The og:image name is served by the uploads route, which gives the
        // placeholder PNG when nothing was uploaded under it.
        on("GET", "page/(.*)", false, r -> "<html><head><title>" + r.p(1) + "</title>"
                + "<meta property=\"og:title\" content=\"" + r.p(1) + "\"/>"
                + "<meta property=\"og:description\" content=\"A page on the demo server\"/>"
                + "<meta property=\"og:image\" content=\"" + store.baseUrl + "uploads/images/og.png\"/>"
                + "</head><body>" + r.p(1) + "</body></html>");

        // ---- FeedbackApi
        on("GET", "Feedback/App/(\\d+)", false, r -> {
            JsonArray a = new JsonArray();
            // The path number is compared as text with each question's _type.
            for (JsonObject q : store.rows("feedback")) if (String.valueOf(r.pi(1)).equals(Store.str(q, "_type"))) a.add(Store.out(q));
            return a;
        });
        on("POST", "Answer/Create", false, r -> {
            JsonObject a = r.json();
            // Answers may come from guests, in which case _userId is stored as null.
            a.addProperty("_userId", r.user);
            store.table("answers").add(a);
            return ok();
        });

        // ---- FileApi
        on("POST", "Upload", false, r -> upload(r, "images"));
        on("POST", "Upload/File", false, r -> upload(r, "files"));
        on("POST", "Upload/Video", false, r -> upload(r, "videos"));
        on("POST", "Upload/Sound", false, r -> upload(r, "sounds"));
        // Serves stored uploads and falls back to placeholders. Any image name gets the PNG, and
        // only .pdf files and .mp4 videos get the others. The content type follows the lowercased
        // name, except that the placeholder PNG is always image/png: images/x.jpg that nobody
        // uploaded comes back as image/png, while an uploaded videos/A.MP4 is video/mp4.
        on("GET", "uploads/(images|videos|sounds|files)/(.+)", false, r -> {
            byte[] data = store.uploads.get(r.p(1) + "/" + r.p(2));
            if (data == null && r.p(1).equals("images")) data = PLACEHOLDER_PNG;
            if (data == null && r.p(1).equals("files") && r.p(2).endsWith(".pdf")) data = PLACEHOLDER_PDF;
            if (data == null && r.p(1).equals("videos") && r.p(2).endsWith(".mp4")) data = PLACEHOLDER_MP4;
            if (data == null) throw new Fail(404, "File not found.");
            String name = data == PLACEHOLDER_PNG ? ".png" : r.p(2).toLowerCase();
            String type = name.endsWith(".png") ? "image/png" : name.matches(".*\\.jpe?g") ? "image/jpeg" : name.endsWith(".mp4") ? "video/mp4"
                    : name.endsWith(".pdf") ? "application/pdf" : "application/octet-stream";
            return new MockResponse().setHeader("Content-Type", type).setBody(new Buffer().write(data));
        });

        // ---- GalleryApi
        on("GET", "v2/Album", false, r -> page(store.rows("albums"), r.qi("id"), "id", count(r)));
        // Files of all albums; v2/AlbumFiles below filters by albumId. Both are paged by id with
        // the count query.
        on("GET", "AlbumFiles/All", false, r -> page(albumFilesOut(null, r.user), r.qi("id"), "id", count(r)));
        on("GET", "v2/AlbumFiles", false, r -> page(albumFilesOut(r.qi("albumId"), r.user), r.qi("id"), "id", count(r)));
        on("GET", "AlbumFile/Comments/(\\d+)", false, r -> page(comments("album", r.pi(1)), r.qi("id"), "id", count(r)));
        on("POST", "AlbumFileComment", true, r -> addComment(r, "album", "albumFiles", "amountOfComments", Store.num(r.json(), "objectId", "albumFileId", "itemId", "id")));
        on("DELETE", "AlbumFileComment/(\\d+)", true, r -> deleteComment(r, "albumFiles", "amountOfComments"));
        on("PUT", "AlbumFileComment", true, this::editComment);
        on("POST", "AlbumFiles/Like", true, r -> like(r, "album", "albumFiles", Store.num(r.json(), "itemId", "id"), "amountOfLikes"));
        on("POST", "AlbumFiles/IncrementAmountOfShares/(\\d+)", false, r -> {
            // Shares go into _amountOfShares on the file row.
            Store.add(found(store.byId("albumFiles", r.pi(1))), "_amountOfShares", 1);
            return ok();
        });

        // ---- ShopApi
        on("GET", "CategoryProduct/app/(\\d*)", false, r -> {
            JsonArray a = new JsonArray();
            for (JsonObject c : store.rows("shopCategories"))
                if (r.p(1).equals(Store.str(c, "_parentId") == null ? "" : Store.str(c, "_parentId"))) a.add(Store.out(c));
            return a;
        });
        on("GET", "v2/Product/App/ByCategory", false, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : store.rows("products"))
                if (r.q("categoryId") == null || r.q("categoryId").equals(Store.str(p, "_categoryId"))) list.add(product(p, r.user));
            return page(list, r.qi("id"), "id", PAGE);
        });
        on("GET", "v2/Product/App/(\\d+)", false, r -> product(found(store.byId("products", r.pi(1))), r.user));
        on("POST", "Wish", true, r -> {
            Integer productId = Store.num(r.json(), "productId", "id");
            found(store.byId("products", productId));
            // Adding a product that is already wished adds no second row, and the answer is ok
            // either way.
            if (wish(r.user, productId) == null) {
                JsonObject w = new JsonObject();
                w.addProperty("id", store.newId());
                w.addProperty("productId", productId);
                w.addProperty("_userId", r.user);
                store.table("wishes").add(w);
            }
            return ok();
        });
        on("DELETE", "Wish/(\\d+)", true, r -> {
            // The path id is first taken as a product id of the caller's wishes, then as a wish
            // id; only a wish the caller owns can be removed, so anything else answers 404.
            JsonObject w = wish(r.user, r.pi(1));
            if (w == null) w = own(store.byId("wishes", r.pi(1)), r);
            store.remove("wishes", w);
            return ok();
        });
        on("POST", "v2/Purchase/Create", false, this::createPurchase);   // guests may buy
        on("POST", "Coupon/shop", false, r -> coupon(r, "shop"));
        on("DELETE", "Purchase", true, r -> {
            // own() limits deletion to the caller's purchases; guest purchases have no _userId and
            // can't be deleted here.
            store.remove("purchases", own(store.byId("purchases", r.qi("purchaseId")), r));
            return ok();
        });

        // ---- the web payment page that purchase and booking answers point at
        on("GET", "payment/(purchase|booking)/(\\d+)", false, r -> {
            // With StubServer.paymentsPaid set, the purchase or booking is marked _isPaid before
            // the redirect to success; otherwise it stays unpaid and the redirect goes to fail.
            JsonObject rec = found(store.byId(r.p(1).equals("purchase") ? "purchases" : "bookings", r.pi(2)));
            if (StubServer.paymentsPaid) rec.addProperty("_isPaid", true);
            return new MockResponse().setResponseCode(302)
                    .setHeader("Location", store.baseUrl + PAY + (StubServer.paymentsPaid ? "success" : "fail"));
        });
        on("GET", PAY + "(success|fail|cancel)", false, r -> "<html><body>Payment " + r.p(1) + "</body></html>");
    }

    // ------------------------------------------------------------------ dispatch

    interface Handler {
        /**
         * May return a MockResponse, a String (sent as HTML), null or a JsonElement, which are the
         * cases answer handles.
         */
        Object run(Req r) throws Exception;
    }

    private static final class Route {
        final String verb;
        final Pattern path;
        final boolean auth;
        final Handler handler;

        Route(String verb, Pattern path, boolean auth, Handler handler) {
            this.verb = verb;
            this.path = path;
            this.auth = auth;
            this.handler = handler;
        }
    }

    /**
     * Thrown by handlers to answer the code with {"message": ...}; dispatch catches it before the
     * generic handler, so its code is kept.
     */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private void on(String verb, String regex, boolean auth, Handler handler) {
        // The pattern is compiled once here and matched against the whole path in dispatch.
        routes.add(new Route(verb, Pattern.compile(regex), auth, handler));
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        // The path has no leading slash or query, so "/v2/Feed/Client/7?x=1" becomes
        // "v2/Feed/Client/7", which is the form the regexes expect.
        String path = String.join("/", url.pathSegments());
        // an application its owner stopped answers nothing else (a test sets the flag)
        if (store.db.has("applicationStopped")) return error(403, "ERROR_APPLICATION_IS_STOPPED");
        try {
            for (Route route : routes) {
                Matcher m = route.path.matcher(path);
                if (!route.verb.equals(request.getMethod()) || !m.matches()) continue;
                // The lock covers building Req, which resolves the token, and the handler.
                // Concurrent requests therefore change the store one at a time, including those
                // that arrive from the chat hub's threads.
                synchronized (store) {
                    Req r = new Req(request, url, m);
                    if (route.auth && r.user == null) throw new Fail(401, "Authorization has been denied for this request.");
                    return answer(route.handler.run(r));
                }
            }
            // Reached only when no route's verb and path both match, so a known path with the
            // wrong verb also gets 404.
            throw new Fail(404, "No HTTP resource was found that matches the request URI '" + path + "'.");
        } catch (Fail f) {
            return error(f.code, f.getMessage());
        } catch (Exception e) {
            // NumberFormatException from pi or qi and getAsJsonObject on a non-object are
            // IllegalArgumentException or IllegalStateException subclasses and answer 400. Any
            // other exception answers 500 with its text.
            return error(e instanceof IllegalArgumentException || e instanceof IllegalStateException ? 400 : 500, String.valueOf(e));
        }
    }

    private static MockResponse answer(Object result) {
        if (result instanceof MockResponse) return (MockResponse) result;
        if (result instanceof String) return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody((String) result);
        // Any result that is not a MockResponse or a String must be a JsonElement. It goes through
        // Store.out before being written.
        JsonElement json = result == null ? JsonNull.INSTANCE : Store.out((JsonElement) result);
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(json.toString());
    }

    private static MockResponse error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json; charset=utf-8").setBody(o.toString());
    }

    private static JsonObject ok() {
        // A new object each time, because callers may add properties to it.
        return new JsonObject();
    }

    /** One request as the handlers see it. */
    final class Req {
        final RecordedRequest raw;
        final HttpUrl url;
        final Matcher m;
        final String token;
        final Integer user;
        final String body;
        private JsonElement json;

        Req(RecordedRequest raw, HttpUrl url, Matcher m) {
            this.raw = raw;
            this.url = url;
            this.m = m;
            String auth = raw.getHeader("Authorization");
            // The header wins over the query. A case-insensitive "bearer" prefix and the spaces
            // after it are stripped, so "Authorization: Bearer abc" gives "abc". Without the
            // header, the access_token query is used, the way WebSocket clients send it.
            String t = auth == null ? url.queryParameter("access_token") : auth.trim().replaceAll("^(?i)bearer\\s+", "").trim();
            this.token = t;
            Integer u = store.userOf(t);
            // user stays null when the token is unknown or its user row no longer exists, so
            // routes with auth answer 401 in both cases.
            this.user = u != null && store.user(u) != null ? u : null;
            // Read from a clone, so the request's own buffer stays full for upload, which clones
            // it again to get the raw bytes.
            this.body = raw.getBody().clone().readUtf8();
        }

        String p(int group) {
            return m.group(group);
        }

        int pi(int group) {
            // Throws NumberFormatException for a group that is not an int, which dispatch turns
            // into 400.
            return Integer.parseInt(m.group(group));
        }

        String q(String name) {
            return url.queryParameter(name);
        }

        Integer qi(String name) {
            String v = q(name);
            // Missing or empty values give null. A non-numeric value throws NumberFormatException,
            // so dispatch answers 400.
            return v == null || v.isEmpty() ? null : Integer.valueOf(v);
        }

        JsonElement jsonElement() {
            // Parsed once and cached, so every later call returns the same object, and changes a
            // handler makes to it show in later calls. An empty body reads as {}.
            if (json == null) json = body.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(body);
            return json;
        }

        JsonObject json() {
            return jsonElement().getAsJsonObject();
        }

        Map<String, String> form() throws Exception {
            Map<String, String> f = new HashMap<>();
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                // Pairs without "=" or with an empty name are skipped, and a repeated name keeps
                // its last value.
                if (eq > 0) f.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
            return f;
        }

        JsonObject me() {
            // The live user row from the store, so changes to it persist; null when there is no
            // valid user.
            return store.user(user);
        }
    }

    // ------------------------------------------------------------------ helpers

    private static JsonObject page(List<JsonObject> items, Object cursor, String key, int size) {
        int start = 0;
        if (cursor != null) {
            start = items.size();
            for (int i = 0; i < items.size(); i++)
                if (String.valueOf(cursor).equals(Store.str(items.get(i), key))) start = i + 1;
        }
        int end = Math.min(items.size(), start + size);
        JsonArray data = new JsonArray();
        for (JsonObject o : items.subList(Math.min(start, end), end)) data.add(o);
        JsonObject p = new JsonObject();
        p.add("data", data);
        p.addProperty("isLast", end >= items.size());
        return p;
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(o);
        return a;
    }

    private static int count(Req r) {
        Integer c = r.qi("count");
        // Missing, zero or negative counts fall back to PAGE.
        return c == null || c <= 0 ? PAGE : c;
    }

    private static String lower(String s) {
        // Empty text becomes null so that callers treat it as no search at all.
        return s == null || s.isEmpty() ? null : s.toLowerCase();
    }

    private static Calendar cal(long ms) {
        // Uses the server JVM's default time zone and locale, and so do the event routes that
        // compare fields of it.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        return c;
    }

    private static JsonObject found(JsonObject o) {
        if (o == null) throw new Fail(404, "Not found.");
        return o;
    }

    /** The row if it belongs to the caller (its "_userId"), else 404. */
    private static JsonObject own(JsonObject o, Req r) {
        // user and _userId are compared as text. A guest's null user never matches a stored id, so
        // guests always get 404.
        if (o == null || !String.valueOf(r.user).equals(Store.str(o, "_userId"))) throw new Fail(404, "Not found.");
        return o;
    }

    /** A booking stops being cancellable once it starts within the settings' bookingCancellationTimeMs. */
    private JsonObject cancellable(JsonObject booking) {
        // Example: with a window of 86400000 ms (one day), a booking that starts in three hours is
        // under it and is marked not cancellable. The flag is only ever cleared here, never set.
        long window = store.db.getAsJsonObject("appConfig").getAsJsonObject("settings").get("bookingCancellationTimeMs").getAsLong();
        if (Store.millis(booking.get("bookingDate")) - System.currentTimeMillis() < window) booking.addProperty("isAbleToCancel", false);
        return booking;
    }

    private List<JsonObject> mine(String table, Integer user) {
        List<JsonObject> list = new ArrayList<>();
        // Rows in store.newestFirst's order whose _userId equals the user as text.
        for (JsonObject o : store.newestFirst(table)) if (String.valueOf(user).equals(Store.str(o, "_userId"))) list.add(o);
        return list;
    }

    private JsonObject wish(Integer user, Integer productId) {
        for (JsonObject w : store.rows("wishes"))
            if (String.valueOf(user).equals(Store.str(w, "_userId")) && String.valueOf(productId).equals(Store.str(w, "productId"))) return w;
        return null;
    }

    private JsonObject product(JsonObject p, Integer user) {
        if (p == null) return null;
        // A deep copy, so isWished never ends up in the stored product.
        JsonObject o = p.deepCopy();
        o.addProperty("isWished", user != null && wish(user, p.get("id").getAsInt()) != null);
        return o;
    }

    private boolean marked(String kind, JsonObject o, Integer user) {
        // Marks are "kind:id:user" strings. Guests have none, so for them this is always false.
        return user != null && store.marks.contains(kind + ":" + o.get("id").getAsInt() + ":" + user);
    }

    private JsonObject feedOut(JsonObject f, Integer user) {
        JsonObject o = f.deepCopy();
        o.addProperty("isLiked", marked("feed", f, user));
        return o;
    }

    /** Measures the uploaded images among the attachments of {@code f}, as the server stores their mediaSize (0: unknown). */
    private JsonObject sizeMedia(JsonObject f) {
        // Only attachments without a mediaSize are measured, by reading the upload of the same
        // fileName under images/. A missing upload or bytes that ImageIO can't read give 0 by 0.
        // The given object is changed in place and also returned.
        JsonElement all = f.get("attachments");
        if (all == null || !all.isJsonArray()) return f;
        for (JsonElement e : all.getAsJsonArray()) {
            JsonObject a = e.getAsJsonObject();
            if (a.has("mediaSize")) continue;
            byte[] data = store.uploads.get("images/" + Store.str(a, "fileName"));
            BufferedImage image = null;
            try {
                image = data == null ? null : ImageIO.read(new ByteArrayInputStream(data));
            } catch (IOException unreadable) {
                // unknown size
            }
            JsonObject size = new JsonObject();
            size.addProperty("width", image == null ? 0 : image.getWidth());
            size.addProperty("height", image == null ? 0 : image.getHeight());
            a.add("mediaSize", size);
        }
        return f;
    }

    private List<JsonObject> feedsOut(List<JsonObject> feeds, Integer user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject f : feeds) list.add(feedOut(f, user));
        return list;
    }

    private List<JsonObject> feedsOf(int userId) {
        List<JsonObject> list = new ArrayList<>();
        // Posts whose _clientId is the user, in store.newestFirst's order; posts without _clientId
        // never match.
        for (JsonObject f : store.newestFirst("feeds")) if (String.valueOf(userId).equals(Store.str(f, "_clientId"))) list.add(f);
        return list;
    }

    private JsonObject ownFeed(Integer id, int user) {
        JsonObject f = store.byId("feeds", id);
        // A missing post and another user's post both answer 404.
        if (f == null || !String.valueOf(user).equals(Store.str(f, "_clientId"))) throw new Fail(404, "Post not found.");
        return f;
    }

    private JsonObject eventOut(JsonObject e, Integer user) {
        JsonObject o = e.deepCopy();
        boolean joined = marked("event", e, user);
        o.addProperty("isSubscribed", joined);
        // An event stays subscribable only while the caller hasn't joined it and its stored
        // canSubscribe is true.
        o.addProperty("canSubscribe", e.get("canSubscribe").getAsBoolean() && !joined);
        return o;
    }

    private List<JsonObject> eventsOut(List<JsonObject> events, Integer user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : events) list.add(eventOut(e, user));
        return list;
    }

    private List<JsonObject> albumFilesOut(Integer albumId, Integer user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject f : store.rows("albumFiles")) {
            // A null albumId lists the files of every album.
            if (albumId != null && !String.valueOf(albumId).equals(Store.str(f, "_albumId"))) continue;
            JsonObject o = f.deepCopy();
            o.addProperty("isLiked", marked("album", f, user));
            list.add(o);
        }
        return list;
    }

    private List<JsonObject> sections(Integer tabId) {
        List<JsonObject> list = new ArrayList<>();
        // String.valueOf of a null tabId is the text "null", which is compared like any other
        // _tabId.
        for (JsonObject s : store.rows("appPageSections")) if (String.valueOf(tabId).equals(Store.str(s, "_tabId"))) list.add(s);
        return list;
    }

    private Object like(Req r, String kind, String table, Integer id, String counter) {
        JsonObject o = found(store.byId(table, id));
        // Likes toggle: the first call adds the mark and raises the counter by 1, a second call
        // removes the mark and lowers it by 1. This relies on marks.remove reporting whether the
        // mark was there.
        String mark = kind + ":" + id + ":" + r.user;
        boolean wasLiked = store.marks.remove(mark);
        if (!wasLiked) store.marks.add(mark);
        Store.add(o, counter, wasLiked ? -1 : 1);
        return ok();
    }

    private List<JsonObject> comments(String kind, int objectId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : store.newestFirst("comments"))
            if (kind.equals(Store.str(c, "_kind")) && String.valueOf(objectId).equals(Store.str(c, "_objectId"))) list.add(c);
        return list;
    }

    private Object addComment(Req r, String kind, String table, String counter, Integer objectId) {
        JsonObject target = found(store.byId(table, objectId));
        String text = Store.str(r.json(), "text", "comment", "body");
        // Accepts the text under text, comment or body, and refuses a missing or blank one with
        // 400 before anything is stored.
        if (text == null || text.trim().isEmpty()) throw new Fail(400, "The comment is empty.");
        JsonObject c = new JsonObject();
        c.addProperty("id", store.newId());
        c.addProperty("text", text);
        c.addProperty("createdOn", System.currentTimeMillis());
        c.add("owner", store.owner(r.user));
        c.addProperty("ownerType", CLIENT);
        c.addProperty("_kind", kind);
        c.addProperty("_objectId", objectId);
        c.addProperty("_userId", r.user);
        store.table("comments").add(c);
        // The target's comment counter is raised only after the comment row has been stored.
        Store.add(target, counter, 1);
        return c;
    }

    private Object editComment(Req r) {
        JsonObject c = own(store.byId("comments", Store.num(r.json(), "id")), r);
        // own() limits editing to the author. The answer is an empty object, not the edited
        // comment.
        c.addProperty("text", Store.str(r.json(), "text", "comment", "body"));
        return ok();
    }

    private Object deleteComment(Req r, String table, String counter) {
        JsonObject c = own(store.byId("comments", r.pi(1)), r);
        store.remove("comments", c);
        JsonObject target = store.byId(table, Store.num(c, "_objectId"));
        // The counter is lowered only if the commented object still exists; a deleted post or file
        // is skipped.
        if (target != null) Store.add(target, counter, -1);
        return ok();
    }

    private Object upload(Req r, String folder) throws Exception {
        String type = r.raw.getHeader("Content-Type");
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (!b.find()) throw new Fail(400, "Multipart content expected.");
        byte[] all = r.raw.getBody().clone().readByteArray();
        // ISO-8859-1 maps each byte to exactly one char, so every index found in text is also a
        // byte offset in all. The file bytes are then copied from all and not from the text.
        String text = new String(all, StandardCharsets.ISO_8859_1);  // one char per byte
        String delimiter = "--" + b.group(1);
        int partStart = text.indexOf(delimiter);
        int headersEnd = text.indexOf("\r\n\r\n", partStart);
        int partEnd = text.indexOf("\r\n" + delimiter, headersEnd);
        // Only the first part is read: it starts at the first "--BOUNDARY", its data begins after
        // the first blank line (hence +4 for CRLFCRLF) and ends before the next CRLF plus
        // delimiter.
        if (partStart < 0 || headersEnd < 0 || partEnd < 0) throw new Fail(400, "No file part.");
        Matcher fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(text.substring(partStart, headersEnd));
        String original = fn.find() ? fn.group(1) : "file";
        // The stored name is a random hex id plus the original extension from the last dot, so
        // "clip.v2.mp4" is stored as some id plus ".mp4"; a name without a dot gets no extension.
        String ext = original.contains(".") ? original.substring(original.lastIndexOf('.')) : "";
        String name = UUID.randomUUID().toString().replace("-", "") + ext;
        byte[] data = new byte[partEnd - headersEnd - 4];
        System.arraycopy(all, headersEnd + 4, data, 0, data.length);
        store.uploads.put(folder + "/" + name, data);
        JsonObject f = new JsonObject();
        f.addProperty("fileName", name);
        f.addProperty("displayName", original);
        // Images are their own thumbnail and videos get a "thumb-" name ending in .png; other
        // folders have none.
        f.addProperty("thumbnail", folder.equals("images") ? name : folder.equals("videos") ? "thumb-" + name + ".png" : null);
        JsonArray a = new JsonArray();
        a.add(f);
        return a;
    }

    // ---- account

    private Object login(Req r) throws Exception {
        Map<String, String> f = r.form();
        // The form field username is matched against the users' email, and password against
        // _password as text.
        JsonObject u = store.find("users", "email", f.get("username"));
        if (u == null || !String.valueOf(f.get("password")).equals(Store.str(u, "_password")))
            throw new Fail(400, "ERROR_THE_USER_NAME_OR_PASSWORD_IS_INCORRECT");
        return store.issueTokens(u.get("id").getAsInt());
    }

    private Object register(Req r) throws Exception {
        Map<String, String> f = r.form();
        // The form field is "Password" with a capital P, and the path group is not read. An email
        // without "@" or a password shorter than 6 characters, such as "12345", answers 400 before
        // any lookup.
        String email = f.get("email"), password = f.get("Password");
        if (email == null || !email.contains("@")) throw new Fail(400, "The Email field is not a valid e-mail address.");
        if (password == null || password.length() < 6) throw new Fail(400, "The Password must be at least 6 characters long.");
        if (store.find("users", "email", email) != null) throw new Fail(400, "Email '" + email + "' is already taken.");
        JsonObject u = newUser(email, "", "");
        u.addProperty("_password", password);
        return store.issueTokens(u.get("id").getAsInt());
    }

    /** Social sign-in belongs to the providers: any token signs in one user per provider. */
    private Object externalLogin(Req r) {
        String provider = r.q("provider") == null ? "social" : r.q("provider");
        String email = provider.toLowerCase() + "-user@example.com";
        JsonObject u = store.find("users", "email", email);
        if (u == null) u = newUser(email, provider, "User");
        return store.issueTokens(u.get("id").getAsInt());
    }

    private JsonObject newUser(String email, String first, String last) {
        // A deep copy of newUserTemplate, so new users never share objects with the template or
        // with each other.
        JsonObject u = store.db.get("newUserTemplate").getAsJsonObject().deepCopy();
        u.addProperty("id", store.newId());
        u.addProperty("email", email);
        u.addProperty("firstName", first);
        u.addProperty("lastName", last);
        store.table("users").add(u);
        return u;
    }

    private Object userProfile(Req r) {
        JsonObject u = found(store.user(r.pi(1)));
        JsonObject o = new JsonObject();
        o.add("id", u.get("id"));
        o.add("imageName", u.get("imageName"));
        o.add("firstName", u.get("firstName"));
        o.add("lastName", u.get("lastName"));
        o.add("feeds", array(feedsOut(feedsOf(r.pi(1)), r.user)));
        JsonObject chat = null;
        // chat is added only for a signed-in caller. It is a conversation with exactly two
        // clients, the caller and this user, that has at least one message; if several match, the
        // last in conversationsOf's order is kept.
        if (r.user != null) {
            for (JsonObject c : conversationsOf(r.user))
                if (clientIds(c).contains(r.pi(1)) && clientIds(c).size() == 2 && lastMessage(c) != null)
                    chat = conversationOut(c, r.user);
        }
        o.add("chat", chat);
        return o;
    }

    private Object appProfile(Req r) {
        JsonObject o = (JsonObject) Store.out(r.me());
        // Counts use the same filters as the list routes, so they match what those routes return.
        o.addProperty("amountOfPurchases", mine("purchases", r.user).size());
        o.addProperty("amountOfBookings", mine("bookings", r.user).size());
        o.addProperty("amountOfWishes", mine("wishes", r.user).size());
        o.addProperty("amountOfFeeds", feedsOf(r.user).size());
        return o;
    }

    // ---- shop and booking

    /** The coupon of {@code code} for {@code target} ("shop" or "booking"); any other code is refused. */
    private JsonObject validCoupon(String code, String target) {
        JsonObject c = store.find("coupons", "_code", code);
        // A known code for the other target also fails, so a booking coupon is refused at the
        // shop.
        if (c == null || !target.equals(Store.str(c, "_target"))) throw new Fail(400, "ERROR_COUPON_CODE_IS_INVALID");
        return c;
    }

    private Object coupon(Req r, String target) {
        JsonObject c = validCoupon(r.q("couponCode"), target);
        JsonObject o = (JsonObject) Store.out(c);
        // The body is a JSON array of item ids; anything else counts as no items. Example: body
        // [3, 7] with _applicantIds [7, 9] answers applicantIds [7], and body [3] answers 400.
        JsonArray asked = r.jsonElement().isJsonArray() ? r.jsonElement().getAsJsonArray() : new JsonArray();
        JsonArray applicants = new JsonArray();
        JsonElement allowed = c.get("_applicantIds");   // null: the whole shop / all services
        for (JsonElement id : asked) if (allowed == null || allowed.isJsonNull() || allowed.getAsJsonArray().contains(id)) applicants.add(id);
        if (applicants.size() == 0) throw new Fail(400, "The coupon does not apply to these items.");
        o.add("applicantIds", applicants);
        return o;
    }

    private JsonObject paymentAnswer(String kind, int id, int paymentType, Integer provider) {
        JsonObject p = new JsonObject();
        p.addProperty("paymentProviderType", provider == null ? 0 : provider);
        // credit card (0) goes through the web payment page; cash (1) is done
        p.addProperty("redirectUrl", paymentType == 0 ? store.baseUrl + "payment/" + kind + "/" + id : null);
        p.addProperty("parameters", (String) null);
        p.addProperty("id", id);
        return p;
    }

    private static double valueFor(JsonArray prices, int currencyId) {
        // The first price in that currency, or 0 when the item has no price in it.
        for (JsonElement x : prices) if (Store.is(x.getAsJsonObject(), "currencyId", currencyId)) return x.getAsJsonObject().get("value").getAsDouble();
        return 0;
    }

    /** A price less its "discount" percent when "isDiscount" (Discountable). */
    private static double discounted(JsonObject o, int currencyId) {
        double v = valueFor(Store.arr(o, "prices"), currencyId);
        JsonElement on = o.get("isDiscount"), pct = o.get("discount");
        // Example: value 80 with isDiscount true and discount 25 gives 80 * 75 / 100 = 60. A
        // missing or null discount leaves the price as it is.
        return on != null && on.getAsBoolean() && pct != null && !pct.isJsonNull() ? v * (100 - pct.getAsDouble()) / 100 : v;
    }

    private static double round(double v) {
        // Rounds to cents: 19.999 gives Math.round(1999.9) = 2000, which is 20.0.
        return Math.round(v * 100) / 100.0;
    }

    /**
     * price is the list price and priceWithDiscount the unit actually charged; the image is the
     * imageName of the first of the source's files, or null.
     */
    private JsonObject purchaseLine(JsonObject source, String name, int currencyId, double price, double unit, int amount, JsonArray components) {
        JsonObject item = new JsonObject();   // PurchaseAppProduct
        item.add("name", new JsonPrimitive(name == null ? "" : name));
        JsonArray files = Store.arr(source, "files");
        item.add("imageName", files.size() == 0 ? JsonNull.INSTANCE : files.get(0).getAsJsonObject().get("imageName"));
        item.add("currency", currencyOf(currencyId));
        item.addProperty("price", round(price));
        item.addProperty("priceWithDiscount", round(unit));
        item.addProperty("amount", amount);
        item.add("productComponents", components);
        return item;
    }

    /** PurchaseRequestModel -> a PurchaseModel in the buyer's history (stock taken, coupon and shipping applied). */
    private Object createPurchase(Req r) {
        JsonObject req = r.json();
        JsonArray lines = Store.arr(req, "orderProducts");
        if (lines.size() == 0) throw new Fail(400, "The cart is empty.");
        JsonObject me = r.user == null ? null : r.me();
        // The currency is the buyer's accountSettings.currencyId; guests and users without one pay
        // in currency 1.
        Integer wanted = me == null ? null : Store.num(me.getAsJsonObject("accountSettings"), "currencyId");
        int currencyId = wanted == null ? 1 : wanted;
        double total = 0;
        JsonArray products = new JsonArray();
        List<Runnable> takeStock = new ArrayList<>();
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            JsonObject p = found(store.byId("products", Store.num(line, "productId")));
            Integer n = Store.num(line, "amount");
            int amount = n == null ? 1 : n;
            JsonObject dimension = null;
            for (JsonElement d : Store.arr(p, "dimensions"))
                if (Store.str(line, "dimensionId") != null && Store.is(d.getAsJsonObject(), "id", Store.num(line, "dimensionId"))) dimension = d.getAsJsonObject();
            JsonObject stock = dimension != null ? dimension : p;
            String stockKey = dimension != null ? "quantityValue" : "quantity";
            // Every line is checked before any stock is taken. Each decrement is only queued here,
            // so a later out-of-stock line, an invalid coupon or a missing shipment provider
            // leaves all stock unchanged.
            if (Store.num(stock, stockKey) == null || Store.num(stock, stockKey) < amount) throw new Fail(400, p.get("name").getAsString() + " is out of stock.");
            takeStock.add(() -> Store.add(stock, stockKey, -amount));
            double unit = discounted(stock, currencyId);
            JsonArray parts = new JsonArray();
            for (JsonElement c : Store.arr(line, "components")) {
                for (JsonElement pc : Store.arr(p, "components")) {
                    JsonObject part = pc.getAsJsonObject(), want = c.getAsJsonObject();
                    if (!Store.is(part, "productId", Store.num(want, "productId"))) continue;
                    int count = Store.num(want, "amount") == null ? 1 : Store.num(want, "amount");
                    double each = valueFor(Store.arr(part, "prices"), currencyId);
                    parts.add(purchaseLine(part, Store.str(part, "productName"), currencyId, each, each, count, new JsonArray()));
                    // Each chosen component adds its price times its amount to the unit. Example:
                    // a unit of 60 plus a component of 5 ordered twice gives 70, and an amount of
                    // 3 adds 210 to the total.
                    unit += valueFor(Store.arr(part, "prices"), currencyId) * count;
                }
            }
            total += unit * amount;
            products.add(purchaseLine(p, Store.str(p, "name"), currencyId, valueFor(Store.arr(stock, "prices"), currencyId), unit, amount, parts));
        }
        double discount = 0;
        boolean freeShipping = false;
        String code = Store.str(req, "couponCode");
        if (code != null && !code.isEmpty()) {
            JsonObject coupon = validCoupon(code, "shop");
            freeShipping = Store.is(coupon, "type", 1);
            Integer pct = Store.num(coupon, "percentDiscountAmount");
            // A percent coupon takes that share of the total (10 % of 210 is 21). A fixed coupon
            // takes its value in the purchase currency, capped at the total, so the price can't go
            // below the shipment cost.
            discount = pct != null ? total * pct / 100.0 : Math.min(total, valueFor(Store.arr(coupon, "discounts"), currencyId));
        }
        double shipment = 0;
        JsonObject delivery = req.get("delivery") != null && req.get("delivery").isJsonObject() ? req.getAsJsonObject("delivery") : null;
        // Shipping is charged only for deliveryType 0 and only when the coupon is not free
        // shipping (type 1). Example: with a minimum price of 150 enabled, a total of 210 less a
        // discount of 21 is 189, so shipping is free.
        if (delivery != null && Store.is(delivery, "deliveryType", 0) && !freeShipping) {
            JsonObject provider = null;
            for (JsonElement x : store.db.getAsJsonObject("appConfig").getAsJsonArray("shipmentProviders"))
                if (Store.is(x.getAsJsonObject(), "id", Store.num(delivery, "shipmentProviderId") == null ? -1 : Store.num(delivery, "shipmentProviderId")))
                    provider = x.getAsJsonObject();
            if (provider == null) throw new Fail(400, "Choose a shipment provider.");
            boolean free = provider.get("isMinimumPriceEnabled").getAsBoolean() && total - discount >= valueFor(Store.arr(provider, "minPrices"), currencyId);
            shipment = free ? 0 : valueFor(Store.arr(provider, "prices"), currencyId);
        }
        // Stock is taken only here, after every check has passed.
        for (Runnable t : takeStock) t.run();
        JsonObject p = new JsonObject();
        int id = store.newId();
        p.addProperty("id", id);
        p.add("orderedDate", Store.ldt(System.currentTimeMillis()));
        p.add("status", store.db.getAsJsonObject("constants").get("purchaseNew"));
        // The stored price is the total less the discount plus shipping, each part rounded
        // separately.
        p.addProperty("price", round(total - discount + shipment));
        p.addProperty("discount", round(discount));
        p.addProperty("shipmentPrice", round(shipment));
        p.add("currency", currencyOf(currencyId));
        p.add("products", products);
        p.addProperty("_isPaid", false);
        // The raw request is kept under _request, and _userId only for signed-in buyers, so guest
        // purchases appear in no history.
        p.add("_request", req);
        if (r.user != null) p.addProperty("_userId", r.user);
        store.table("purchases").add(p);
        // A missing paymentType counts as 0 here, so a purchase defaults to the web payment page;
        // createBooking defaults to 1 instead.
        return paymentAnswer("purchase", id, Store.num(req, "paymentType") == null ? 0 : Store.num(req, "paymentType"), Store.num(req, "paymentProvider"));
    }

    private JsonElement currencyOf(int id) {
        for (JsonElement c : store.db.getAsJsonObject("appConfig").getAsJsonArray("currencies"))
            if (c.getAsJsonObject().get("id").getAsInt() == id) return c;
        // An unknown currency id falls back to the first configured currency.
        return store.db.getAsJsonObject("appConfig").getAsJsonArray("currencies").get(0);
    }

    /** The first array of objects among the keys, else among all values (request models' names vary). */
    private static JsonArray objects(JsonObject o, String... keys) {
        // Takes the first of the given keys that Store.any finds. Only if that is not an array is
        // the first non-empty array whose first element is an object used.
        JsonElement e = Store.any(o, keys);
        if (e != null && e.isJsonArray()) return e.getAsJsonArray();
        for (Map.Entry<String, JsonElement> en : o.entrySet())
            if (en.getValue().isJsonArray() && en.getValue().getAsJsonArray().size() > 0 && en.getValue().getAsJsonArray().get(0).isJsonObject())
                return en.getValue().getAsJsonArray();
        return null;
    }

    /** BookingConfirmRequestModel -> one AppointmentModel in the profile, answered BookingConfirmResponse. */
    private Object createBooking(Req r) {
        JsonObject req = r.json();
        JsonArray models = objects(req, "bookings", "confirmModels", "bookingConfirmModels", "appointments");
        if (models == null || models.size() == 0) throw new Fail(400, "Nothing to book.");
        JsonObject info = (JsonObject) Store.any(req, "paymentInfo", "bookingPaymentInfo", "payment");
        // The currency is paymentInfo's currencyId, or 1 without one.
        int currencyId = info == null || Store.num(info, "currencyId") == null ? 1 : Store.num(info, "currencyId");
        JsonArray services = new JsonArray(), staffs = new JsonArray(), slots = new JsonArray();
        long first = Long.MAX_VALUE;
        double price = 0, deposit = 0, discount = 0;
        int duration = 0;
        String code = Store.str(req, "couponCode");
        JsonObject coupon = code == null || code.isEmpty() ? null : validCoupon(code, "booking");
        for (JsonElement e : models) {
            JsonObject m = e.getAsJsonObject();
            JsonObject s = found(store.byId("bookingServices", Store.num(m, "serviceId", "appointmentId", "id")));
            JsonElement t = Store.any(m, "time", "startTime", "date");
            if (t == null) throw new Fail(400, "The time is required.");
            // Duration is in minutes: a 45-minute service starting at start ends 45 * 60000 =
            // 2700000 ms later.
            long start = Store.millis(t), end = start + s.get("duration").getAsInt() * 60000L;
            Integer staffId = Store.num(m, "staffId");
            JsonObject staff = staffOf(s).get(0);
            // The requested staffId picks a staff member of the service; a missing or unknown one
            // leaves the service's first staff member.
            for (JsonObject st : staffOf(s)) if (staffId != null && staffId.equals(Store.num(st, "id"))) staff = st;
            boolean free = false;
            // The slot is accepted only if one free interval of that staff member on that day
            // holds all of [start, end).
            for (long[] f : freeTimes(date(start), staff.get("id").getAsInt())) free |= f[0] <= start && end <= f[1];
            if (!free) throw new Fail(400, "This time is no longer available.");
            double value = 0;
            for (JsonElement p : s.getAsJsonArray("prices"))
                if (p.getAsJsonObject().get("currencyId").getAsInt() == currencyId) value = p.getAsJsonObject().get("value").getAsDouble();
            JsonObject service = new JsonObject(), priceOut = new JsonObject();
            priceOut.add("currency", currencyOf(currencyId));
            priceOut.addProperty("value", value);
            service.add("name", s.get("title"));
            service.add("duration", s.get("duration"));
            service.add("price", priceOut);
            service.add("startDate", Store.ldt(start));
            service.add("endDate", Store.ldt(end));
            services.add(service);
            JsonObject staffOut = new JsonObject();
            staffOut.add("name", staff.get("name"));
            staffOut.add("imageName", Store.any(staff, "imageName", "image"));
            staffOut.add("comment", staff.get("comment"));
            staffs.add(staffOut);
            JsonArray slot = new JsonArray();
            slot.add(staff.get("id"));
            slot.add(start);
            slot.add(end);
            slots.add(slot);
            price += value;
            deposit += valueFor(Store.arr(s, "deposits"), currencyId);
            // The coupon applies to this service when it has no _applicantIds or lists the
            // service's id. Percent coupons take that share of the service's price, and fixed ones
            // take their value capped at that price.
            if (coupon != null && (coupon.get("_applicantIds") == null || coupon.get("_applicantIds").isJsonNull()
                    || coupon.getAsJsonArray("_applicantIds").contains(s.get("id")))) {
                Integer pct = Store.num(coupon, "percentDiscountAmount");
                discount += pct != null ? value * pct / 100.0 : Math.min(value, valueFor(Store.arr(coupon, "discounts"), currencyId));
            }
            duration += s.get("duration").getAsInt();
            first = Math.min(first, start);
        }
        int id = store.newId();
        JsonObject b = new JsonObject();
        b.addProperty("id", id);
        b.addProperty("bookingInfoId", id);
        b.addProperty("bookingId", id);
        b.addProperty("referenceNumber", "BK" + id);
        b.add("bookingDate", Store.ldt(first));
        b.add("status", store.db.getAsJsonObject("constants").get("bookingBooked"));
        b.addProperty("isAbleToCancel", true);
        b.add("appointmentServices", services);
        b.add("appointmentStaffs", staffs);
        b.add("currency", currencyOf(currencyId));
        b.addProperty("price", round(price - discount));
        // The deposit is charged only when paymentInfo has isFull set to false; otherwise it is 0.
        b.addProperty("deposit", info != null && info.has("isFull") && !info.get("isFull").getAsBoolean() ? deposit : 0.0);
        b.addProperty("discount", round(discount));
        b.addProperty("duration", duration);
        b.addProperty("_isPaid", false);
        b.add("_request", req);
        // One [staffId, start, end] per service. freeTimes cuts these from the staff's hours until
        // the booking is cancelled.
        b.add("_slots", slots);
        b.addProperty("_userId", r.user);
        store.table("bookings").add(b);
        JsonObject answer = new JsonObject();   // BookingConfirmResponse
        // A missing paymentType counts as 1 here, so a booking without payment info gets no
        // redirect URL.
        int paymentType = info == null || Store.num(info, "paymentType") == null ? 1 : Store.num(info, "paymentType");
        answer.add("bookingConfirmInfo", b);
        answer.add("purchaseResponse", paymentAnswer("booking", id, paymentType, info == null ? null : Store.num(info, "paymentProvider")));
        return answer;
    }

    /** The free working intervals [start, end) in ms of one staff member on one day. */
    private List<long[]> freeTimes(LocalDate day, int staffId) {
        List<long[]> free = new ArrayList<>();
        // Java counts Monday as 1 through Sunday as 7, so % 7 maps Sunday to 0 and keeps Monday to
        // Saturday as 1 to 6.
        int dayOfWeek = day.getDayOfWeek().getValue() % 7;   // 0 = Sunday, as DailySchedule
        long midnight = day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        for (JsonElement s : store.db.getAsJsonObject("appConfig").getAsJsonArray("sessions")) {
            if (s.getAsJsonObject().get("dayOfWeek").getAsInt() != dayOfWeek) continue;
            for (JsonElement w : s.getAsJsonObject().getAsJsonArray("workTimes")) {
                // Work times are millisecond offsets from local midnight of that day.
                long from = midnight + w.getAsJsonObject().get("start").getAsLong(), to = midnight + w.getAsJsonObject().get("end").getAsLong();
                // Starts are pushed to the next half-hour boundary after now, counted from the
                // epoch. At 10:10, work from 09:00 to 17:00 becomes 10:30 to 17:00, and intervals
                // that end before that vanish.
                from = Math.max(from, (System.currentTimeMillis() / 1800000 + 1) * 1800000);   // not in the past
                if (from < to) free.add(new long[]{from, to});
            }
        }
        // booked slots of this staff member cut the intervals
        for (JsonObject b : store.rows("bookings")) {
            // Only bookings with status 0 that still have _slots take time; cancelled bookings
            // lose their _slots.
            if (!Store.is(b, "status", 0) || b.get("_slots") == null) continue;
            for (JsonElement slot : b.getAsJsonArray("_slots")) {
                JsonArray x = slot.getAsJsonArray();
                if (x.get(0).getAsInt() != staffId) continue;
                long bs = x.get(1).getAsLong(), be = x.get(2).getAsLong();
                List<long[]> cut = new ArrayList<>();
                // Each booked slot splits the intervals it overlaps. Free 09:00 to 17:00 with a
                // booking from 10:00 to 11:00 leaves 09:00 to 10:00 and 11:00 to 17:00; intervals
                // that don't overlap are kept whole.
                for (long[] f : free) {
                    if (be <= f[0] || bs >= f[1]) cut.add(f);
                    else {
                        if (bs > f[0]) cut.add(new long[]{f[0], bs});
                        if (be < f[1]) cut.add(new long[]{be, f[1]});
                    }
                }
                free = cut;
            }
        }
        return free;
    }

    private static LocalDate date(long ms) {
        return Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static long midnight(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static List<JsonObject> staffOf(JsonObject service) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : Store.arr(service, "_staffs")) list.add(e.getAsJsonObject());
        return list;
    }

    /**
     * DefaultCalendar {"days": [{"date", "sessions": [{"staff", "service", "startTime", "endTime"}]}]}
     * or SuggestedCalendar {"days": [{"date", "combinations": [{"staff", "service", "startTime",
     * "combinations": [the additional services, one after the other]}]}]} for the days between the
     * request's startTime and endTime (at most 62), from the working hours less the bookings.
     */
    private Object calendar(Req r, boolean suggested) {
        JsonObject main = found(store.byId("bookingServices", r.pi(1)));
        JsonObject req = r.json();
        // Without startTime the range starts now, and without endTime it lasts 30 days.
        long from = req.has("startTime") ? Store.millis(req.get("startTime")) : System.currentTimeMillis();
        long to = req.has("endTime") ? Store.millis(req.get("endTime")) : from + 30L * 86400000;
        List<JsonObject> extra = new ArrayList<>();
        JsonArray ids = req.getAsJsonArray("additionalServiceIds");
        if (ids != null) for (JsonElement id : ids) extra.add(found(store.byId("bookingServices", id.getAsInt())));
        int total = main.get("duration").getAsInt();
        for (JsonObject x : extra) total += x.get("duration").getAsInt();
        JsonArray days = new JsonArray();
        // Days without any free time are skipped and don't count, so the limit is at most 62 days
        // that have entries.
        for (LocalDate d = date(from); !d.isAfter(date(to)) && days.size() < 62; d = d.plusDays(1)) {
            JsonArray items = new JsonArray();
            for (JsonObject staff : staffOf(main)) {
                for (long[] f : freeTimes(d, staff.get("id").getAsInt())) {
                    // The default calendar lists every free interval of every staff member of the
                    // main service as one session.
                    if (!suggested) {
                        JsonObject session = new JsonObject();
                        session.add("staff", staff);
                        session.add("service", Store.out(main));
                        session.add("startTime", Store.ldt(f[0]));
                        session.add("endTime", Store.ldt(f[1]));
                        items.add(session);
                        continue;
                    }
                    // Suggested start times step one hour from the interval's start while the main
                    // and additional services fit in it together. With free time from 10:30 to
                    // 13:00 and 90 minutes in total, 10:30 and 11:30 are offered.
                    for (long t = f[0]; t + total * 60000L <= f[1]; t += 3600000) {
                        JsonObject c = combination(staff, main, t);
                        long next = t + main.get("duration").getAsInt() * 60000L;
                        for (JsonObject x : extra) {
                            // Each additional service follows right after the previous one with
                            // its own first staff member; that staff member's free time is not
                            // checked.
                            c.getAsJsonArray("combinations").add(combination(staffOf(x).get(0), x, next));
                            next += x.get("duration").getAsInt() * 60000L;
                        }
                        items.add(c);
                    }
                }
            }
            if (items.size() == 0) continue;
            JsonObject day = new JsonObject();
            day.add("date", Store.ldt(midnight(d)));
            day.add(suggested ? "combinations" : "sessions", items);
            days.add(day);
        }
        JsonObject o = new JsonObject();
        o.add("days", days);
        return o;
    }

    /**
     * The nested combinations array starts empty and calendar appends the additional services to
     * it.
     */
    private static JsonObject combination(JsonObject staff, JsonObject service, long start) {
        JsonObject c = new JsonObject();
        c.add("staff", staff);
        c.add("service", Store.out(service));
        c.add("startTime", Store.ldt(start));
        c.add("combinations", new JsonArray());
        return c;
    }

    /** RecommendedDate [{"date"}]: the first three days from the request's time with free time. */
    private Object recommendedDates(Req r) {
        JsonObject main = found(store.byId("bookingServices", r.pi(1)));
        long from = r.json().has("time") ? Store.millis(r.json().get("time")) : System.currentTimeMillis();
        JsonArray dates = new JsonArray();
        // Looks at most 62 days from the requested time. A day counts when any staff member of the
        // service has free time on it.
        for (LocalDate d = date(from); dates.size() < 3 && d.isBefore(date(from).plusDays(62)); d = d.plusDays(1)) {
            boolean free = false;
            for (JsonObject staff : staffOf(main)) free |= !freeTimes(d, staff.get("id").getAsInt()).isEmpty();
            if (!free) continue;
            JsonObject o = new JsonObject();
            o.add("date", Store.ldt(midnight(d)));
            dates.add(o);
        }
        return dates;
    }

    // ---- chat

    private List<JsonObject> conversationsOf(int user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : store.rows("chatConversations")) if (clientIds(c).contains(user)) list.add(c);
        // Most recent last message first; conversations without messages get time 0 and sort last.
        list.sort((a, b) -> Long.compare(time(lastMessage(b)), time(lastMessage(a))));
        return list;
    }

    private static long time(JsonObject message) {
        return message == null ? 0 : message.get("createdOn").getAsLong();
    }

    /** The client (memberType 1) ids among the members. */
    private static List<Integer> clientIds(JsonObject conversation) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement m : conversation.getAsJsonArray("members")) {
            JsonObject o = m.getAsJsonObject();
            if (Store.is(o, "memberType", CLIENT)) ids.add(Store.num(o, "id"));
        }
        return ids;
    }

    private JsonObject member(String conversationId, int user) {
        JsonObject c = store.find("chatConversations", "conversationId", conversationId);
        // An unknown conversation and one the user is not a client member of both answer 404.
        if (c == null || !clientIds(c).contains(user)) throw new Fail(404, "Conversation not found.");
        return c;
    }

    private JsonObject conversationOut(JsonObject c, int user) {
        JsonObject o = c.deepCopy();
        int unread = 0;
        for (JsonObject m : store.rows("chatMessages"))
            if (c.get("conversationId").getAsString().equals(Store.str(m, "conversationId")) && !mineMessage(m, user)
                    && !m.get("status").equals(store.db.getAsJsonObject("constants").get("messageSeen"))) unread++;
        o.addProperty("amountOfNewMessages", unread);
        // the members a client sees are the others
        JsonArray others = new JsonArray();
        for (JsonElement m : c.getAsJsonArray("members")) {
            JsonObject mo = m.getAsJsonObject();
            if (!(Store.is(mo, "memberType", CLIENT) && Store.is(mo, "id", user))) others.add(mo);
        }
        // The member list leaves out the caller; if that leaves none, all members are sent
        // unchanged.
        o.add("members", others.size() > 0 ? others : c.getAsJsonArray("members"));
        JsonObject last = lastMessage(c);
        o.add("lastMessage", last == null ? JsonNull.INSTANCE : messageOut(last, user));
        return o;
    }

    private static boolean mineMessage(JsonObject m, int user) {
        JsonObject owner = m.getAsJsonObject("owner");
        return Store.is(owner, "memberType", CLIENT) && Store.is(owner, "id", user);
    }

    private static JsonObject messageOut(JsonObject m, int user) {
        JsonObject o = m.deepCopy();
        o.addProperty("isOwn", mineMessage(m, user));
        return o;
    }

    private JsonObject lastMessage(JsonObject c) {
        // The first message of the conversation in store.newestFirst's order.
        for (JsonObject m : store.newestFirst("chatMessages"))
            if (c.get("conversationId").getAsString().equals(Store.str(m, "conversationId"))) return m;
        return null;
    }

    private JsonObject memberOf(int user) {
        JsonObject o = store.owner(user);
        o.addProperty("memberType", CLIENT);
        return o;
    }

    /**
     * Ids are random UUIDs. In this class type 2 is the support chat and type 3 a chat between two
     * clients.
     */
    private JsonObject newConversation(int type, JsonArray members) {
        JsonObject c = new JsonObject();
        c.addProperty("conversationId", UUID.randomUUID().toString());
        c.addProperty("type", type);
        c.add("members", members);
        store.table("chatConversations").add(c);
        return c;
    }

    private JsonObject supportConversation(int user) {
        // The support chat is created on first need with a copy of adminMember and the caller; the
        // conversation lists hide it until it has a message.
        for (JsonObject c : conversationsOf(user)) if (Store.is(c, "type", 2)) return c;
        JsonArray members = new JsonArray();
        members.add(store.db.get("adminMember").deepCopy());
        members.add(memberOf(user));
        return newConversation(2, members);
    }

    private static Integer firstClient(JsonObject req) {
        // The first member object of client type, or null when members is missing, not an array or
        // has no client.
        JsonElement members = req.get("members");
        if (members == null || !members.isJsonArray()) return null;
        for (JsonElement e : members.getAsJsonArray())
            if (e.isJsonObject() && Store.is(e.getAsJsonObject(), "memberType", CLIENT)) return Store.num(e.getAsJsonObject(), "id");
        return null;
    }

    private Object sendMessage(Req r) {
        JsonObject req = r.json();
        String conversationId = Store.str(req, "conversationId");
        JsonObject c;
        if (conversationId != null) {
            c = member(conversationId, r.user);
        } else if (firstClient(req) != null) {
            // ChatCreateMessage.members: [{"id": N, "memberType": 1}] opens a chat with client N;
            // [{"id": null, "memberType": 0}] (or none) is the chat with the business (support)
            int other = firstClient(req);
            // An unknown recipient answers 404 before any conversation is made. An existing
            // two-client chat of the caller with that user is reused, and only otherwise is one
            // created.
            if (store.user(other) == null) throw new Fail(404, "User not found.");
            c = null;
            for (JsonObject x : conversationsOf(r.user))
                if (Store.is(x, "type", 3) && clientIds(x).contains(other)) c = x;
            if (c == null) {
                JsonArray members = new JsonArray();
                members.add(memberOf(other));
                members.add(memberOf(r.user));
                c = newConversation(3, members);
            }
        } else {
            c = supportConversation(r.user);
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", store.newId());
        m.add("conversationId", c.get("conversationId"));
        m.add("randomId", req.get("randomId"));
        // A missing body is stored as "". randomId is copied as sent so the app can match the
        // answer to the message it showed.
        m.add("body", req.has("body") ? req.get("body") : new JsonPrimitive(""));
        m.addProperty("createdOn", System.currentTimeMillis());
        m.add("status", store.db.getAsJsonObject("constants").get("messageSent"));
        // messageType is 1 when a non-null location was sent, else 0.
        m.addProperty("messageType", req.get("location") != null && !req.get("location").isJsonNull() ? 1 : 0);
        m.add("location", req.get("location"));
        m.add("attachments", req.has("attachments") ? req.get("attachments") : new JsonArray());
        m.addProperty("isImportant", false);
        m.add("owner", memberOf(r.user));
        // Only id and memberType are copied per member, not the whole member object.
        JsonArray members = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("members")) {
            JsonObject member = new JsonObject();
            member.add("id", e.getAsJsonObject().get("id"));
            member.add("memberType", e.getAsJsonObject().get("memberType"));
            members.add(member);
        }
        m.add("members", members);
        store.table("chatMessages").add(m);
        // Every client member gets a push, the sender included, each with its own copy whose isOwn
        // is computed for that receiver. The HTTP answer is the sender's copy.
        for (int u : clientIds(c)) hub.push(u, ChatHub.NEW_MESSAGE, messageOut(m, u));
        return messageOut(m, r.user);
    }
}
