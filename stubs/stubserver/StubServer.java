/*
 * Stand-in for the app's REST server, which can't be had here: a small working replacement on the
 * JDK's HTTP server, listening on 127.0.0.1 only. It keeps accounts, tokens, follows, likes,
 * comments, playlists, click reports and play statistics in memory, reads organizations, seeded
 * accounts (demo@example.com / demo1234; admin@example.com / admin1234, who may publish playlists
 * and block comments), categories, podcasts and episodes from catalogue.json beside this file, and
 * makes the media bodies itself (see Media). Answers use the JSON shapes of the app's beans; a
 * failed rule is an "error" field in a 200 answer, as the app expects. All but the first
 * OPEN_ROUTES routes need "Authorization: Bearer <token>" (or access_token=), else 401.
 * Start: start(port) (0 = a free port) from code, or main() alone (command in the README). System
 * properties: stubserver.port, stubserver.catalogue (another data file), stubserver.scheme (the
 * app's URL scheme for the SSO redirect). Time is read through java.time, which Robolectric's
 * clock in the app's process leaves real.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

/**
 * start builds the instance from the catalogue and sets the static base and current that handle
 * reads, so requests need start first. handle strips a leading api2/ and trailing slashes, gives
 * media, play and two-part sso paths to their methods, and passes the rest to api. api takes the
 * first matching ROUTES pattern, keeps its * segments as id and action, checks the token and
 * REQUIRED field, then runs call, whose null result becomes 404 for organizations, else 401. API
 * calls run one at a time under the instance lock; media and SSO take it only around account and
 * token look-ups.
 */
public final class StubServer {
    private static final Gson GSON = new Gson();
    /** Lifetime of an access token, in seconds. */
    static final int EXPIRES_IN = 3600;
    /** The first OPEN_ROUTES routes need no access token. */
    private static final int OPEN_ROUTES = 7;
    private static final List<String> ROUTES = List.of("users/login", "users/guestSignup", "users/signup",
            "oauth/refresh", "oauth/validateRefreshToken", "users/retrieve", "organizations",
            "podcast/myCompanyPodcasts", "company/categories", "company/categoryPodcasts", "company/categoriesV2",
            "podcasts/update", "podcasts/*", "podcasts/*/follow", "podcasts/*/unfollow", "podcasts/*/episodes",
            "podcasts/*/episodeIdListV2", "podcasts/*/episodeIdList", "podcasts/*/tags", "episodes/*",
            "episodes/*/*", "episode/list", "users/checkfollowing", "users/androidEpisodeStatsV2",
            "users/changeLanguage", "users/companyDevice", "search/clickReport", "company/searchAutoComplete",
            "episode/companysearch", "company/searchPodcasts", "playlists", "playlist/canChangeProtectedLevel",
            "playlists/*/delete", "episodeComments", "episodeComments/create", "episodeComments/*/*",
            "me/yearListenPodcastsLength");
    /** The form or query field a route needs, else it answers an error. */
    private static final Map<String, String> REQUIRED = Map.of("users/guestSignup", "device_id",
            "users/changeLanguage", "language", "users/companyDevice", "device_token", "search/clickReport", "keyword",
            "company/searchAutoComplete", "keyword", "company/searchPodcasts", "keyword", "episode/companysearch", "keyword",
            "me/yearListenPodcastsLength", "year");

    private static HttpServer server;
    private static String base;
    private static StubServer current;

    /**
     * Starts the server on 127.0.0.1 (port 0: a free one) unless it runs; returns baseUrl(). It
     * sets the app's settings podcast.baseUrl, podcast.orgUrl and podcast.ssoHost (system
     * properties read by PbConf) to its own address.
     */
    public static synchronized String start(int port) throws IOException {
        if (server != null) {
            return base;
        }
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + s.getAddress().getPort() + "/";
        current = new StubServer(catalogue());
        s.createContext("/", StubServer::handle);
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        s.start();
        server = s;
        System.setProperty("podcast.baseUrl", base);
        System.setProperty("podcast.orgUrl", organizationUrl());
        System.setProperty("podcast.ssoHost", "127.0.0.1:" + s.getAddress().getPort());
        return base;
    }

    /** Stops the server and forgets all it kept. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            base = null;
            current = null;
        }
    }

    /** The REST base URL, e.g. "http://127.0.0.1:8089/", or null when stopped. */
    public static synchronized String baseUrl() {
        return base;
    }

    /** The absolute organization look-up URL (the app's API_PARAM). */
    public static synchronized String organizationUrl() {
        return base == null ? null : base + "organizations";
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stubserver.port", 8089);
        System.out.println("stand-in server: " + start(port) + "  organizations: " + organizationUrl());
    }

    private static JsonObject catalogue() throws IOException {
        String path = System.getProperty("stubserver.catalogue");
        InputStream in = path != null ? new FileInputStream(path) : StubServer.class.getResourceAsStream("catalogue.json");
        if (in == null) {
            in = new FileInputStream("stubs/stubserver/catalogue.json");
        }
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+(api2/)?|/+$", "");
            String[] seg = path.split("/");
            Map<String, String> p = params(ex);
            StubServer st = current;
            if (seg[0].equals("media") || seg[0].equals("play")) {
                st.media(ex, seg, p);
            } else if (seg[0].equals("sso") && seg.length == 2) {
                st.sso(ex, seg[1], p);
            } else {
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                String token = auth != null ? auth.replaceFirst("(?i)^\\s*bearer\\s+", "").trim() : p.get("access_token");
                Object[] out;
                synchronized (st) {
                    out = st.api(ex.getRequestMethod(), seg, p, token);
                }
                reply(ex, (Integer) out[0], "application/json; charset=utf-8", GSON.toJson(camel((JsonElement) out[1])));
            }
        } catch (RuntimeException e) {
            reply(ex, 500, "application/json", GSON.toJson(err("Server error: " + e)));
        }
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void parse(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            p.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    static void reply(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
        ex.close();
    }

    /** A JSON object from key/value pairs; null values are left out of the answer. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    /**
     * Adds a camelCase twin to each snake_case key (has_more: hasMore), so a bean reads the value
     * whether its field is named after the key or in camelCase.
     */
    static JsonElement camel(JsonElement e) {
        if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(StubServer::camel);
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String k : new ArrayList<>(o.keySet())) {
                String c = java.util.regex.Pattern.compile("_([a-z])").matcher(k).replaceAll(m -> m.group(1).toUpperCase(Locale.ROOT));
                JsonElement v = camel(o.get(k));
                if (!o.has(c)) {
                    o.add(c, v);
                }
            }
        }
        return e;
    }

    static JsonObject err(String message) {
        return obj("error", message);
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static final class User {
        String id, email, password, nickname, language = "en", deviceToken, device;
        boolean admin, guest;
    }

    static final class Pod {
        final JsonObject src;
        final String id, tag;
        final List<Ep> eps = new ArrayList<>();
        final Set<String> followers = new HashSet<>();
        int hits;

        Pod(JsonObject src) {
            this.src = src;
            id = str(src, "id");
            tag = str(src, "id_tag");
        }
    }

    static final class Ep {
        final JsonObject src;
        final Pod pod;
        final String id, type, title;
        final long publish;
        final int duration;
        final Set<String> likers = new HashSet<>();

        Ep(JsonObject src, Pod pod) {
            this.src = src;
            this.pod = pod;
            id = str(src, "id");
            type = str(src, "media_type");
            title = str(src, "title");
            publish = src.get("publish_time").getAsLong();
            duration = src.get("duration").getAsInt();
        }
    }

    static final class Cmt {
        String id, content;
        User user;
        Ep ep;
        Pod pod;
        Cmt parent;
        long time;
        boolean blocked;
        final Set<String> likers = new HashSet<>();
    }

    static final class Playlist {
        String id, name, level;
        User owner;
        int sort;
        final List<String> eps = new ArrayList<>(), pods = new ArrayList<>();
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final List<JsonObject> orgs = new ArrayList<>();
    final List<JsonObject> categories = new ArrayList<>();
    final Map<String, Pod> pods = new LinkedHashMap<>();
    final Map<String, Ep> eps = new LinkedHashMap<>();
    final Map<String, User> access = new HashMap<>();
    final Map<String, Long> expiry = new HashMap<>();
    final Map<String, User> refresh = new HashMap<>();
    final Map<String, Cmt> comments = new LinkedHashMap<>();
    final Map<String, Playlist> playlists = new LinkedHashMap<>();
    final Map<String, Integer> clicks = new HashMap<>();
    /** user id -> year -> podcast id -> seconds listened. */
    final Map<String, Map<Integer, Map<String, Long>>> listened = new HashMap<>();
    long nextId = 5000;

    StubServer(JsonObject c) {
        for (JsonElement e : c.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            User user = newUser(str(u, "email"), str(u, "password"));
            user.nickname = str(u, "nickname");
            user.admin = u.has("admin") && u.get("admin").getAsBoolean();
        }
        c.getAsJsonArray("organizations").forEach(e -> orgs.add(e.getAsJsonObject()));
        c.getAsJsonArray("categories").forEach(e -> categories.add(e.getAsJsonObject()));
        for (JsonElement e : c.getAsJsonArray("podcasts")) {
            Pod p = new Pod(e.getAsJsonObject());
            p.src.getAsJsonArray("episodes").forEach(je -> p.eps.add(new Ep(je.getAsJsonObject(), p)));
            p.eps.sort(Comparator.comparingLong((Ep x) -> x.publish).reversed());
            p.eps.forEach(x -> eps.put(x.id, x));
            pods.put(p.id, p);
        }
    }

    String id() {
        return String.valueOf(nextId++);
    }

    User newUser(String email, String password) {
        User u = new User();
        u.id = id();
        u.email = email;
        u.password = password;
        u.nickname = email.replaceAll("@.*", "");
        users.put(u.id, u);
        return u;
    }

    User byEmail(String email) {
        return users.values().stream().filter(u -> !u.guest && u.email.equalsIgnoreCase(email)).findFirst().orElse(null);
    }

    JsonObject tokens(User u, String scope, String refreshToken) {
        String a = UUID.randomUUID().toString().replace("-", "");
        access.put(a, u);
        expiry.put(a, Instant.now().plusSeconds(EXPIRES_IN).toEpochMilli());
        if (refreshToken == null) {
            refreshToken = UUID.randomUUID().toString().replace("-", "");
            refresh.put(refreshToken, u);
        }
        return obj("access_token", a, "refresh_token", refreshToken, "expires_in", EXPIRES_IN,
                "token_type", "Bearer", "scope", scope == null ? "mobile_app" : scope);
    }

    User auth(String token) {
        User u = token == null ? null : access.get(token);
        if (u != null && expiry.get(token) < Instant.now().toEpochMilli()) {
            access.remove(token);
            return null;
        }
        return u;
    }

    JsonObject signedIn(User u, Map<String, String> p) {
        u.deviceToken = blank(p.get("device_token")) ? u.deviceToken : p.get("device_token");
        u.device = p.getOrDefault("device_name", u.device);
        u.language = blank(p.get("language")) ? u.language : p.get("language");
        return tokens(u, p.get("scope"), null);
    }

    /** Returns {status, JSON body}. */
    Object[] api(String method, String[] seg, Map<String, String> p, String token) {
        List<String> w = new ArrayList<>();
        String route = null;
        for (String r : ROUTES) {
            String[] rs = r.split("/");
            w.clear();
            boolean match = rs.length == seg.length;
            for (int i = 0; match && i < rs.length; i++) {
                match = rs[i].equals("*") ? w.add(seg[i]) : rs[i].equals(seg[i]);
            }
            if (match) {
                route = r;
                break;
            }
        }
        if (route == null) {
            return new Object[]{404, err("No such endpoint: " + String.join("/", seg))};
        }
        User u = auth(token);
        if (u == null && ROUTES.indexOf(route) >= OPEN_ROUTES) {
            return new Object[]{401, err("Invalid or expired access token")};
        }
        String need = REQUIRED.get(route);
        if (need != null && blank(p.get(need))) {
            return new Object[]{200, err(need + " is required.")};
        }
        JsonObject out;
        try {
            out = call(route, method, w.isEmpty() ? null : w.get(0), w.size() > 1 ? w.get(1) : null, p, u);
        } catch (IllegalArgumentException e) {
            out = err(e.getMessage());
        }
        return out != null ? new Object[]{200, out}
                : route.equals("organizations") ? new Object[]{404, err("Organization not found.")}
                : new Object[]{401, err("invalid_grant")};
    }

    JsonObject call(String route, String method, String id, String action, Map<String, String> p, User u) {
        String keyword = p.getOrDefault("keyword", "").trim().toLowerCase(Locale.ROOT);
        switch (route) {
            case "users/login": {
                User found = byEmail(p.getOrDefault("email", ""));
                boolean ok = found != null && found.password.equals(p.get("password"));
                return ok ? signedIn(found, p) : err("Incorrect username or password.");
            }
            case "users/guestSignup": {
                User g = users.values().stream().filter(x -> x.guest && x.email.equals(p.get("device_id"))).findFirst().orElse(null);
                if (g == null) {
                    g = newUser(p.get("device_id"), null);
                    g.guest = true;
                    g.nickname = "Guest";
                }
                return signedIn(g, p);
            }
            case "users/signup": {
                String email = p.getOrDefault("email", "").trim();
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    return err("Invalid email address.");
                }
                if (p.getOrDefault("password", "").length() < 6) {
                    return err("The password must have at least 6 characters.");
                }
                return byEmail(email) != null ? err("This email is already registered.") : signedIn(newUser(email, p.get("password")), p);
            }
            case "oauth/refresh": {
                User r = refresh.get(p.getOrDefault("refresh_token", ""));
                return r == null ? null : tokens(r, "mobile_app", p.get("refresh_token"));
            }
            case "oauth/validateRefreshToken": {
                boolean valid = refresh.containsKey(p.getOrDefault("refresh_token", ""));
                return obj("valid", valid, "error", valid ? null : "Invalid refresh token");
            }
            case "users/retrieve":
                return byEmail(p.get("email")) == null ? err("No account with this email.")
                        : obj("msg", "An email to reset the password has been sent to " + p.get("email") + ".");
            case "organizations":
                return organization(p);
            case "podcast/myCompanyPodcasts":
                return obj("podcasts", podList(pods.values(), u));
            case "company/categories":
            case "company/categoriesV2": {
                JsonArray list = new JsonArray();
                for (JsonObject c : categories) {
                    JsonObject o = obj("id", str(c, "id"), "name", str(c, "name"), "logo",
                            categoryPods(c).stream().map(x -> base + "media/logo/p" + x.id + ".bmp").collect(Collectors.toList()));
                    if (Boolean.parseBoolean(p.get("with_podcasts"))) {
                        o.add("podcasts", podList(categoryPods(c), u));
                    }
                    list.add(o);
                }
                JsonArray pub = new JsonArray();
                playlists.values().stream().filter(l -> "public".equals(l.level)).forEach(l -> pub.add(playlist(l, u)));
                return obj("categories", list, "playlists", route.endsWith("V2") ? pub : null);
            }
            case "company/categoryPodcasts": {
                JsonObject c = categories.stream().filter(x -> str(x, "id").equals(p.get("id"))).findFirst().orElse(null);
                return c == null ? err("Category not found.") : obj("podcasts", podList(categoryPods(c), u));
            }
            case "podcasts/update":
                return updated(p, u);
            case "episode/list":
                return episodeList(p, u);
            case "users/checkfollowing": {
                JsonArray ids = new JsonArray();
                pods.values().stream().filter(x -> x.followers.contains(u.id)).forEach(x -> ids.add(obj("id", x.id, "id_tag", x.tag)));
                return obj("podcasts", ids);
            }
            case "users/androidEpisodeStatsV2":
                return stats(p, u);
            case "users/changeLanguage":
                u.language = p.get("language");
                return obj("msg", "Language changed to " + u.language + ".");
            case "users/companyDevice":
                signedIn(u, p);
                return obj("msg", "Device registered.");
            case "search/clickReport":
                clicks.merge(keyword, 1, Integer::sum);
                return obj("msg", "ok");
            case "company/searchAutoComplete":
                return autoComplete(keyword, u);
            case "company/searchPodcasts":
                return obj("podcasts", podList(pods.values().stream().filter(x -> podText(x).contains(keyword)).collect(Collectors.toList()), u));
            case "episode/companysearch":
                return page(eps.values().stream().filter(e -> (e.title + " " + str(e.src, "content")).toLowerCase(Locale.ROOT).contains(keyword))
                        .sorted(Comparator.comparingLong((Ep e) -> e.publish).reversed()).collect(Collectors.toList()), p, u);
            case "playlists":
                return "POST".equals(method) ? uploadPlaylist(p, u) : obj("playlists",
                        playlists.values().stream().filter(l -> l.owner == u).map(l -> playlist(l, u)).collect(Collectors.toList()));
            case "playlist/canChangeProtectedLevel":
                return obj("canChangeProtectedLevel", u.admin);
            case "playlists/*/delete": {
                Playlist l = playlists.get(id);
                if (l == null || l.owner != u) {
                    return err("Playlist not found.");
                }
                playlists.remove(id);
                return obj("msg", "Playlist deleted.");
            }
            case "episodeComments":
                return commentList(p, u);
            case "episodeComments/create":
                return createComment(p, u);
            case "episodeComments/*/*":
                return commentAction(id, action, u);
            case "me/yearListenPodcastsLength":
                return analysis(p, u);
            default:
                break;
        }
        if (route.startsWith("episodes/")) {
            Ep e = eps.get(id);
            if (e == null || action != null && !action.equals("like") && !action.equals("unlike")) {
                return err(e == null ? "Episode not found." : "Unknown action: " + action);
            }
            if (action == null) {
                return obj("episode", episode(e, u));
            }
            if (action.equals("like")) {
                e.likers.add(u.id);
            } else {
                e.likers.remove(u.id);
            }
            return obj("msg", action + "d", "liked_count", e.likers.size());
        }
        Pod pod = pods.get(id);
        if (pod == null) {
            return err("Podcast not found.");
        }
        switch (route) {
            case "podcasts/*":
                return obj("podcast", podcast(pod, u, true));
            case "podcasts/*/follow":
                pod.followers.add(u.id);
                return obj("msg", "Followed.");
            case "podcasts/*/unfollow":
                return pod.followers.remove(u.id) ? obj("msg", "Unfollowed.") : err("You do not follow this podcast.");
            case "podcasts/*/episodes": {
                List<Ep> list = new ArrayList<>(pod.eps);
                if (p.getOrDefault("order", str(pod.src, "default_order")).toLowerCase(Locale.ROOT).startsWith("a")) {
                    list.sort(Comparator.comparingLong(e -> e.publish));
                }
                return page(list, p, u);
            }
            case "podcasts/*/episodeIdListV2": {
                JsonArray ids = new JsonArray();
                pod.eps.stream().filter(e -> blank(p.get("tag_id")) || hasTag(e, p.get("tag_id")))
                        .forEach(e -> ids.add(obj("id", e.id, "episode_id", e.id, "publish_time", e.publish, "liked_count", e.likers.size())));
                return obj("episodes", ids);
            }
            case "podcasts/*/episodeIdList":
                return obj("episodes", pod.eps.stream().map(e -> e.id).collect(Collectors.toList()));
            default: {
                JsonArray tags = new JsonArray();
                for (JsonElement t : pod.src.getAsJsonArray("tags")) {
                    String tid = str(t.getAsJsonObject(), "id");
                    tags.add(obj("id", tid, "name", str(t.getAsJsonObject(), "name"),
                            "episodes_count", pod.eps.stream().filter(e -> hasTag(e, tid)).count()));
                }
                return obj("tags", tags);
            }
        }
    }

    JsonObject organization(Map<String, String> p) {
        if (!blank(p.get("login_code"))) {
            String code = p.get("login_code").trim();
            JsonObject o = orgs.stream().filter(x -> str(x, "login_code").equalsIgnoreCase(code)).findFirst().orElse(null);
            return o == null ? null : org(o);
        }
        String q = p.getOrDefault("keywords", "").trim().toLowerCase(Locale.ROOT);
        if (q.isEmpty()) {
            return err("keywords is required.");
        }
        JsonArray list = new JsonArray();
        orgs.stream().filter(x -> str(x, "org_name").toLowerCase(Locale.ROOT).contains(q)).forEach(x -> list.add(org(x)));
        return obj("list", list);
    }

    JsonObject org(JsonObject o) {
        String logo = base + "media/logo/o" + str(o, "code") + ".bmp";
        return obj("code", str(o, "code"), "domain", str(o, "domain"), "login_code", str(o, "login_code"),
                "org_name", str(o, "org_name"), "org_logo", logo);
    }

    List<Pod> categoryPods(JsonObject c) {
        List<Pod> list = new ArrayList<>();
        c.getAsJsonArray("podcasts").forEach(e -> list.add(pods.get(e.getAsString())));
        return list;
    }

    String podText(Pod x) {
        StringBuilder s = new StringBuilder(str(x.src, "title") + " " + str(x.src, "author") + " " + str(x.src, "desc"));
        x.src.getAsJsonArray("tags").forEach(t -> s.append(' ').append(str(t.getAsJsonObject(), "name")));
        return s.toString().toLowerCase(Locale.ROOT);
    }

    boolean hasTag(Ep e, String tag) {
        return e.src.has("tags") && e.src.getAsJsonArray("tags").contains(GSON.toJsonTree(tag));
    }

    JsonArray podList(java.util.Collection<Pod> list, User u) {
        JsonArray a = new JsonArray();
        list.forEach(x -> a.add(podcast(x, u, false)));
        return a;
    }

    long visibleComments(Pod pod, Ep ep) {
        return comments.values().stream().filter(c -> !c.blocked && (ep != null ? c.ep == ep : c.pod == pod && c.ep == null)).count();
    }

    JsonObject podcast(Pod x, User u, boolean withEpisodes) {
        JsonObject o = x.src.deepCopy();
        o.remove("episodes");
        o.remove("tags");
        long last = x.eps.stream().mapToLong(e -> e.publish).max().orElse(0);
        String logo = base + "media/logo/p" + x.id + ".bmp";
        JsonObject more = obj("logo", logo, "large_logo", logo, "share_link", base + "podcasts/" + x.id, "is_follow", u != null && x.followers.contains(u.id) ? 1 : 0,
                "follower_count", x.followers.size(), "hits_count", x.hits,
                "be_liked_count", x.eps.stream().mapToInt(e -> e.likers.size()).sum(),
                "comments_count", visibleComments(x, null), "last_publish_time", last, "last_update_time", last,
                "is_premium", false, "user_is_premium_subscriber", false,
                "object", withEpisodes ? "PodcastObject" : "PodcastPreviewObject");
        more.entrySet().forEach(en -> o.add(en.getKey(), en.getValue()));
        if (withEpisodes) {
            JsonArray a = new JsonArray();
            List<Ep> list = new ArrayList<>(x.eps);
            if ("a".equalsIgnoreCase(str(x.src, "default_order"))) {
                list.sort(Comparator.comparingLong(e -> e.publish));
            }
            list.forEach(e -> a.add(episode(e, u)));
            o.add("episodes", a);
        }
        return o;
    }

    JsonObject episode(Ep e, User u) {
        JsonObject o = e.src.deepCopy();
        o.remove("tags");
        boolean pdf = "pdf".equals(e.type);
        String file = e.id + (pdf ? ".pdf" : ".wav");
        String logo = base + "media/logo/p" + e.pod.id + ".bmp";
        JsonObject more = obj("id_tag", e.pod.tag + "-" + e.id, "podcast_id", e.pod.id, "podcast_id_tag", e.pod.tag,
                "media_url", base + "media/" + file, "player_url", pdf ? null : base + "play/" + file,
                "subtitle_url", "video".equals(e.type) ? base + "media/" + e.id + ".vtt" : null,
                "logo", logo, "large_logo", logo, "share_link", base + "media/" + file,
                "liked_count", e.likers.size(), "is_like", u != null && e.likers.contains(u.id) ? 1 : 0,
                "comments_count", visibleComments(e.pod, e), "premium", false, "sticky", false);
        more.entrySet().forEach(en -> o.add(en.getKey(), en.getValue()));
        return o;
    }

    JsonObject page(List<Ep> list, Map<String, String> p, User u) {
        JsonArray a = new JsonArray();
        slice(list, p).forEach(e -> a.add(episode(e, u)));
        return obj("episodes", a, "has_more", a.size() + Math.max(0, intParam(p, "offset", 0)) < list.size());
    }

    /** The part of list from field offset (default 0) of field limit (default 20) items. */
    static <T> List<T> slice(List<T> list, Map<String, String> p) {
        int limit = intParam(p, "limit", 20);
        return list.stream().skip(Math.max(0, intParam(p, "offset", 0))).limit(limit <= 0 ? 20 : limit).collect(Collectors.toList());
    }

    static int intParam(Map<String, String> p, String key, int dflt) {
        try {
            return Integer.parseInt(p.get(key).trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    /** The JSON list in field key as objects (a plain id becomes {"id": id}); a bad list is an error. */
    static List<JsonObject> list(Map<String, String> p, String key) {
        List<JsonObject> out = new ArrayList<>();
        try {
            JsonParser.parseString(p.get(key)).getAsJsonArray()
                    .forEach(e -> out.add(e.isJsonObject() ? e.getAsJsonObject() : obj("id", e.getAsString())));
        } catch (RuntimeException e) {
            throw new IllegalArgumentException(key + " must be a JSON list.");
        }
        return out;
    }

    JsonObject episodeList(Map<String, String> p, User u) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list(p, "episodes")) {
            Ep e = eps.get(str(o, o.has("episode_id") ? "episode_id" : o.has("episodeId") ? "episodeId" : "id"));
            if (e != null) {
                a.add(episode(e, u));
            }
        }
        return obj("episodes", a);
    }

    JsonObject updated(Map<String, String> p, User u) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list(p, "podcasts")) {
            Pod x = pods.get(str(o, "id"));
            long since = o.has("last_update_time") ? o.get("last_update_time").getAsLong() : 0;
            if (x != null && x.eps.stream().anyMatch(e -> e.publish > since)) {
                a.add(podcast(x, u, true));
            }
        }
        return obj("podcasts", a);
    }

    /** Podcasts whose title has k; as keywords the clicked ones starting with k (most clicked first), then episode titles. */
    JsonObject autoComplete(String k, User u) {
        List<Pod> found = pods.values().stream().filter(x -> str(x.src, "title").toLowerCase(Locale.ROOT).contains(k)).collect(Collectors.toList());
        Map<String, Integer> words = new TreeMap<>();
        clicks.forEach((w, n) -> words.put(w, w.startsWith(k) ? n : -1));
        eps.values().forEach(e -> words.putIfAbsent(e.title, e.title.toLowerCase(Locale.ROOT).contains(k) ? 0 : -1));
        List<String> keywords = words.entrySet().stream().filter(w -> w.getValue() >= 0)
                .sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).limit(5).map(Map.Entry::getKey).collect(Collectors.toList());
        return obj("podcasts", podList(found, u), "keywords", keywords);
    }

    JsonObject stats(Map<String, String> p, User u) {
        int taken = 0;
        for (JsonObject s : list(p, "data")) {
            Ep e = eps.get(str(s, "episode_id"));
            long start = s.has("start_at") ? s.get("start_at").getAsLong() : -1;
            long end = s.has("end_at") ? s.get("end_at").getAsLong() : -1;
            if (e == null || start < 0 || end <= start) {
                continue;
            }
            // a record without a believable play_time (before 2000) counts as played now
            long playTime = s.has("play_time") ? s.get("play_time").getAsLong() : 0;
            int year = (playTime < 946684800 ? Instant.now() : Instant.ofEpochSecond(playTime)).atZone(ZoneOffset.UTC).getYear();
            listened.computeIfAbsent(u.id, x -> new TreeMap<>()).computeIfAbsent(year, x -> new LinkedHashMap<>())
                    .merge(e.pod.id, end - start, Long::sum);
            e.pod.hits++;
            taken++;
        }
        return obj("msg", taken + " play records taken.", "count", taken);
    }

    JsonObject analysis(Map<String, String> p, User u) {
        int year = intParam(p, "year", -1);
        if (year < 1970) {
            return err("year is required");
        }
        Map<Integer, Map<String, Long>> mine = listened.getOrDefault(u.id, new TreeMap<>());
        List<String> years = new ArrayList<>();
        new TreeMap<>(mine).descendingKeySet().forEach(y -> years.add(String.valueOf(y)));
        String now = String.valueOf(Instant.now().atZone(ZoneOffset.UTC).getYear());
        if (!years.contains(now)) {
            years.add(0, now);
        }
        JsonArray list = new JsonArray();
        long total = 0;
        List<Map.Entry<String, Long>> rows = new ArrayList<>(mine.getOrDefault(year, Map.of()).entrySet());
        rows.sort(Map.Entry.<String, Long>comparingByValue().reversed());
        for (Map.Entry<String, Long> r : rows) {
            list.add(obj("podcast_id", r.getKey(), "podcast_title", str(pods.get(r.getKey()).src, "title"), "listen_length", r.getValue()));
            total += r.getValue();
        }
        return obj("listened_podcasts", list, "year_list", years, "year_total_listen_length", total);
    }

    JsonObject playlist(Playlist l, User u) {
        JsonArray e = new JsonArray();
        l.eps.stream().map(eps::get).filter(x -> x != null).forEach(x -> e.add(episode(x, u)));
        JsonArray ps = new JsonArray();
        l.pods.stream().map(pods::get).filter(x -> x != null).forEach(x -> ps.add(podcast(x, u, false)));
        return obj("id", l.id, "name", l.name, "sort", l.sort, "protected_level", l.level,
                "episodes", e, "podcasts", ps);
    }

    JsonObject uploadPlaylist(Map<String, String> p, User u) {
        JsonObject in;
        try {
            in = JsonParser.parseString(p.getOrDefault("playlist", "")).getAsJsonObject();
        } catch (RuntimeException e) {
            return err("playlist must be a JSON object.");
        }
        String level = p.getOrDefault("protected_level", "private");
        if (!level.equals("private") && !level.equals("public")) {
            return err("Unknown protected_level: " + level);
        }
        if (level.equals("public") && !u.admin) {
            return err("Only an administrator can publish a playlist.");
        }
        if (blank(str(in, "name"))) {
            return err("The playlist needs a name.");
        }
        String id = blank(str(in, "id")) ? id() : str(in, "id");
        Playlist l = playlists.get(id);
        if (l != null && l.owner != u) {
            return err("Playlist not found.");
        }
        if (l == null) {
            l = new Playlist();
            l.id = id;
            l.owner = u;
            playlists.put(id, l);
        }
        l.name = str(in, "name");
        l.level = level;
        l.sort = in.has("sort") ? in.get("sort").getAsInt() : 0;
        l.eps.clear();
        l.pods.clear();
        for (String key : List.of("episodes", "podcasts")) {
            for (JsonObject x : in.has(key) ? list(Map.of(key, in.get(key).toString()), key) : List.<JsonObject>of()) {
                (key.equals("episodes") ? l.eps : l.pods).add(str(x, "id"));
            }
        }
        return obj("msg", "Playlist saved.", "id", id);
    }

    List<String> rights(User u) {
        return u.admin ? List.of("delete", "block") : List.of("delete");
    }

    JsonObject comment(Cmt c, User u, boolean withParent) {
        JsonObject o = obj("id", c.id, "content", c.content, "create_time", c.time, "like_count", c.likers.size(),
                "is_like", c.likers.contains(u.id) ? 1 : 0, "episode_id", c.ep == null ? null : c.ep.id, "podcast_id", c.pod.id,
                "user_profile", obj("id", c.user.id, "nickname", c.user.nickname, "photo", base + "media/logo/u" + c.user.id + ".bmp"));
        if (withParent && c.parent != null && comments.containsKey(c.parent.id) && !c.parent.blocked) {
            o.add("parent_comment", comment(c.parent, u, false));
        }
        return o;
    }

    JsonObject commentList(Map<String, String> p, User u) {
        Ep e = eps.get(p.get("episode_id"));
        Pod pod = e != null ? e.pod : pods.get(p.get("podcast_id"));
        if (pod == null) {
            return err("Episode or podcast not found.");
        }
        List<Cmt> all = comments.values().stream().filter(c -> !c.blocked && c.pod == pod && c.ep == e)
                .sorted(Comparator.comparingLong((Cmt c) -> c.time).thenComparing(c -> Long.parseLong(c.id)).reversed())
                .collect(Collectors.toList());
        JsonArray a = new JsonArray();
        slice(all, p).forEach(c -> a.add(e != null ? comment(c, u, true) : obj("comment", comment(c, u, true))));
        boolean more = a.size() + Math.max(0, intParam(p, "offset", 0)) < all.size();
        return obj("comments", a, "rights", rights(u), "has_more", more);
    }

    JsonObject createComment(Map<String, String> p, User u) {
        Ep e = eps.get(p.get("episode_id"));
        Pod pod = e != null ? e.pod : pods.get(p.get("podcast_id"));
        if (pod == null || !pod.src.get("enable_comments").getAsBoolean()) {
            return err(pod == null ? "Episode or podcast not found." : "Comments are turned off for this podcast.");
        }
        String content = p.getOrDefault("content", "").trim();
        if (content.isEmpty()) {
            return err("The comment is empty.");
        }
        Cmt parent = null;
        if (!blank(p.get("parent_comment_id"))) {
            parent = comments.get(p.get("parent_comment_id"));
            if (parent == null || parent.blocked || parent.pod != pod || parent.ep != e) {
                return err("The comment you reply to is gone.");
            }
        }
        Cmt c = new Cmt();
        c.id = id();
        c.user = u;
        c.ep = e;
        c.pod = pod;
        c.parent = parent;
        c.content = content;
        c.time = Instant.now().getEpochSecond();
        comments.put(c.id, c);
        return obj("msg", "Comment sent.", "comment_id", c.id);
    }

    JsonObject commentAction(String id, String action, User u) {
        Cmt c = comments.get(id);
        if (c == null || c.blocked) {
            return err("Comment not found.");
        }
        switch (action) {
            case "like":
                c.likers.add(u.id);
                return obj("msg", "Liked.", "like_count", c.likers.size());
            case "unlike":
                c.likers.remove(u.id);
                return obj("msg", "Unliked.", "like_count", c.likers.size());
            case "delete":
                if (c.user != u && !u.admin) {
                    return err("You can only delete your own comments.");
                }
                comments.remove(id);
                return obj("msg", "Comment deleted.");
            case "block":
                if (!u.admin) {
                    return err("Only an administrator can block comments.");
                }
                c.blocked = true;
                return obj("msg", "Comment blocked.");
            default:
                return err("Unknown action: " + action);
        }
    }

    /** media/{id}.wav|pdf|vtt, media/logo/{name}.bmp, play/{id}.wav (access token). */
    void media(HttpExchange ex, String[] seg, Map<String, String> p) throws IOException {
        String name = seg[seg.length - 1];
        String key = name.replaceAll("\\..*$", "");
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
        if (seg.length == 3 && seg[1].equals("logo") && ext.equals("bmp")) {
            Media.send(ex, "image/bmp", Media.bmp(key.hashCode()));
            return;
        }
        Ep e = seg.length == 2 ? eps.get(key) : null;
        String type = e == null ? "" : e.type + "." + ext;
        boolean allowed;
        synchronized (this) {
            allowed = !seg[0].equals("play") || auth(p.get("access_token")) != null;
        }
        if (!allowed) {
            reply(ex, 401, "application/json", GSON.toJson(err("Invalid or expired access token")));
        } else if (type.equals("pdf.pdf")) {
            Media.send(ex, "application/pdf", Media.pdf(e.title, str(e.pod.src, "title"), str(e.src, "content")));
        } else if (type.equals("video.vtt")) {
            Media.send(ex, "text/vtt", Media.vtt(e.title, e.duration));
        } else if (type.equals("audio.wav") || type.equals("video.wav")) {
            Media.send(ex, "audio/wav", Media.wav(e.duration, Integer.parseInt(e.id)));
        } else {
            reply(ex, 404, "application/json", GSON.toJson(err("Not found")));
        }
    }

    /**
     * The SSO sign-in page: GET shows a form, POST checks the account and redirects to
     * {scheme}://sso?action=ssoLogin&... with the tokens, which the app's dispatch screen reads.
     */
    void sso(HttpExchange ex, String code, Map<String, String> p) throws IOException {
        String scheme = p.getOrDefault("scheme", System.getProperty("stubserver.scheme", "elrinixpodcast"));
        String message = "";
        if ("POST".equals(ex.getRequestMethod())) {
            JsonObject t = null;
            synchronized (this) {
                User u = byEmail(p.getOrDefault("email", ""));
                if (u != null && u.password.equals(p.get("password"))) {
                    t = tokens(u, "mobile_app", null);
                    t.addProperty("email", u.email);
                }
            }
            if (t != null) {
                StringBuilder url = new StringBuilder(scheme + "://sso?action=ssoLogin");
                for (String k : List.of("access_token", "refresh_token", "expires_in", "token_type", "scope", "email")) {
                    url.append('&').append(k).append('=').append(URLEncoder.encode(str(t, k), StandardCharsets.UTF_8));
                }
                ex.getResponseHeaders().set("Location", url.toString());
                reply(ex, 302, "text/plain", "");
                return;
            }
            message = "<p>Incorrect username or password.</p>";
        }
        String org = code.replace("<", "&lt;");
        reply(ex, 200, "text/html; charset=utf-8", "<html><body><h1>Sign in to " + org + "</h1>" + message
                + "<form method=\"post\"><input name=\"email\" type=\"email\"><input name=\"password\" type=\"password\">"
                + "<input name=\"scheme\" type=\"hidden\" value=\"" + scheme.replace("\"", "") + "\">"
                + "<button type=\"submit\">Sign in</button></form></body></html>");
    }
}
