/*
 * A small stand-in for the diary app's backend, written from the app's own calls (network/service/*Service.kt,
 * util/FileUtil.kt) so the app can be run and tested on one machine. It is NOT the real server.
 *
 * It serves <host>/api/v1/... (JSON; dates as "yyyy-MM-dd HH:mm:ss:SSS"; errors as {code, message} with the
 * codes of the app's vo/ErrorVO.kt and a non-200 status) and <host>/assets/{avatar,user,system}/... (files).
 * Start: java -jar target/backend-stand-in.jar [--port N] [--data DIR]
 *   port: --port, else env BACKEND_PORT, else 8090; it listens on 127.0.0.1 only.
 *   data: --data, else env BACKEND_DATA, else a fresh temporary folder. The folder holds state.json (everything
 *         it was given) and assets/; a folder given again is loaded again.
 *   env BACKEND_TOKEN_TTL: lifetime of a session token in seconds (default 7 days).
 *
 * Sign-in stand-in:
 * - SMS codes are not sent. Each POST sms-code issues a fresh 6-digit code and prints one line to stdout:
 *     SMS code for <phone field as sent> type <type>: <code>
 *   The app RSA-encrypts the phone in that request with a key whose private half nobody has, so the stand-in
 *   cannot tell whose code it is: a code is valid for 5 minutes, for one use, by any register (type 8) or
 *   reset-pwd (type 18) request that carries it, whatever plain phone that request names.
 * - Passwords are kept as salted SHA-256 hashes. Login (a POST form) takes the plain password (as the app sends it).
 * - Secure-login gets an RSA-encrypted password it cannot decrypt. The app sends, every time, the one blob it
 *   made at its last password login. So: a password login allows one new blob for that account; the first
 *   secure-login after it binds its blob to the account, and later secure-logins are accepted only with a blob
 *   bound so. A password reset drops all sessions and bound blobs.
 * - Tokens travel in the Authorization header: none -> 300, unknown or expired -> 310.
 * Billing stand-in: nothing is ever paid. There are no member records (member queries answer error 200),
 * orders are created unpaid and can be cancelled.
 */
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public final class Backend {

    static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss:SSS";
    static final Gson GSON = new GsonBuilder().setDateFormat(DATE_FORMAT).disableHtmlEscaping().create();
    static final SecureRandom RANDOM = new SecureRandom();
    static final long CODE_LIFETIME_MS = 5 * 60 * 1000L;
    /** Cloud space of an account without membership (there are no members here): diaries' text plus files. */
    static final long FREE_SPACE = 100L * 1024 * 1024;
    static final int REGISTER = 8, RESET_PASSWORD = 18;
    static final Pattern PHONE = Pattern.compile("1\\d{10}");
    /** Unique ids become file names under assets/: keep them plain. */
    static final Pattern UNIQUE_ID = Pattern.compile("[A-Za-z0-9_.-]{3,128}");

    // ---- what it keeps (state.json) ----

    static final class State {
        long nextId = 1;
        List<User> users = new ArrayList<>();
        Map<String, Session> sessions = new HashMap<>();
        List<Code> codes = new ArrayList<>();
        List<Diary> diaries = new ArrayList<>();
        List<Category> categories = new ArrayList<>();
        List<Resource> resources = new ArrayList<>();
        List<Order> orders = new ArrayList<>();
        List<Feedback> feedback = new ArrayList<>();
    }

    static final class User {
        long id;
        String phone, salt, passwordHash, name, avatar;
        boolean gender;
        boolean blobAllowed;
        List<String> boundBlobs = new ArrayList<>();
    }

    static final class Session {
        long userId, expires;
    }

    static final class Code {
        String code;
        int type;
        long expires;
    }

    static final class Diary {
        long id, userId;
        String title, uniqueId, signature, weather, categoryId, content;
        int totalText;
        Date representTime, createTime, lastUpdateTime, lastSyncTime;
        boolean deleted, collected;
    }

    static final class Category {
        long id, userId;
        String signature, value;
        Date lastSyncTime;
    }

    static final class Resource {
        long id, userId, spaceUsage;
        int type;
        String uniqueId;
        Date createTime;
    }

    static final class Order {
        long id, userId, productId, spuId;
        String source, channel, status;
        Date createTime;
    }

    static final class Feedback {
        long id;
        Long userId;
        String value, contact;
        Date createTime;
    }

    // ---- fixed catalogues ----

    record SystemResource(long id, int type, String uniqueId, String config, long roleId) {}

    record Spu(long id, String name, String intro, String price, int availableDay) {}

    record Product(long id, String name, String description, long size, long roleId, List<Spu> list) {}

    static final List<Product> PRODUCTS = List.of(
            new Product(1, "VIP 会员", "云端同步, VIP 素材", 1L << 30, 19, List.of(
                    new Spu(11, "月度", "30 天", "6.00", 30),
                    new Spu(12, "年度", "365 天", "60.00", 365))),
            new Product(2, "PRO 会员", "更大的云空间, 全部素材", 10L << 30, 18, List.of(
                    new Spu(21, "月度", "30 天", "12.00", 30),
                    new Spu(22, "年度", "365 天", "120.00", 365))));

    static final class ApiError extends RuntimeException {
        final int status, code;

        ApiError(int code, String message) {
            this(switch (code) {
                case 300, 310, 320, 500 -> 401;
                case 400 -> 403;
                case 600 -> 500;
                default -> 400;
            }, code, message);
        }

        ApiError(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    final Path dataDir, assetsDir, stateFile;
    final long tokenTtlMs;
    final List<SystemResource> systemResources = new ArrayList<>();
    State state;

    Backend(Path dataDir, long tokenTtlMs) throws Exception {
        this.dataDir = dataDir;
        this.assetsDir = dataDir.resolve("assets");
        this.stateFile = dataDir.resolve("state.json");
        this.tokenTtlMs = tokenTtlMs;
        state = Files.exists(stateFile)
                ? GSON.fromJson(Files.readString(stateFile), State.class) : new State();
        makeSystemResources();
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        int port = Integer.parseInt(env("BACKEND_PORT", "8090"));
        String data = System.getenv("BACKEND_DATA");
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--port" -> port = Integer.parseInt(args[++i]);
                case "--data" -> data = args[++i];
                default -> throw new IllegalArgumentException("unknown argument: " + args[i]);
            }
        }
        Path dir = data == null || data.isEmpty()
                ? Files.createTempDirectory("backend-stand-in") : Files.createDirectories(Path.of(data));
        Backend backend = new Backend(dir, Long.parseLong(env("BACKEND_TOKEN_TTL", "604800")) * 1000);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", backend::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + port + " (data: " + dir + ")");
    }

    static String env(String name, String fallback) {
        String value = System.getenv(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    /** Plain solid-colour PNGs for backgrounds (1), dividers (4) and borders (2), made at every start. */
    void makeSystemResources() throws Exception {
        Object[][] rows = {
                {1, "晴空", 0xBFE3F7, 20L}, {1, "米白", 0xF5EFE0, 20L}, {1, "薄荷", 0xCDEBD8, 19L}, {1, "暮紫", 0xD9CCEB, 18L},
                {4, "灰线", 0x9E9E9E, 20L}, {4, "红线", 0xE57373, 19L}, {4, "蓝线", 0x64B5F6, 18L},
                {2, "木色", 0x8D6E63, 20L}, {2, "橙色", 0xFFB74D, 19L}, {2, "青色", 0x4DB6AC, 18L}};
        long id = 1;
        for (Object[] row : rows) {
            int type = (Integer) row[0], rgb = (Integer) row[2];
            String uniqueId = hex(MessageDigest.getInstance("MD5").digest(
                    ("system-resource/" + type + "/" + id).getBytes(StandardCharsets.UTF_8)));
            int w = type == 1 ? 360 : type == 4 ? 600 : 96, h = type == 1 ? 640 : type == 4 ? 8 : 96;
            BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) image.setRGB(x, y, rgb);
            Path file = assetFile("system", uniqueId);
            Files.createDirectories(file.getParent());
            ImageIO.write(image, "png", file.toFile());
            String config = GSON.toJson(Map.of("name", row[1], "color", String.format("#%06X", rgb)));
            systemResources.add(new SystemResource(id++, type, uniqueId, config, (Long) row[3]));
        }
    }

    // ---- HTTP ----

    final class Request {
        final HttpExchange exchange;
        final String method, path;
        final Map<String, List<String>> query = new HashMap<>();
        final byte[] body;

        Request(HttpExchange exchange, String path) throws IOException {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = path;
            String raw = exchange.getRequestURI().getRawQuery();
            body = exchange.getRequestBody().readAllBytes();
            // A form body (login) is read like a query
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                raw = new String(body, StandardCharsets.UTF_8);
            }
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                    String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
                    query.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
                }
            }
        }

        String q(String name) {
            List<String> values = query.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        long q(String name, long fallback) {
            String value = q(name);
            return value == null || value.isEmpty() ? fallback : Long.parseLong(value);
        }

        JsonObject json() {
            JsonElement element = GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonElement.class);
            if (element == null || !element.isJsonObject()) throw new ApiError(100, "请求体不是 JSON 对象");
            return element.getAsJsonObject();
        }

        String token() {
            String token = exchange.getRequestHeaders().getFirst("Authorization");
            return token == null ? "" : token.trim();
        }
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] out;
        String contentType = "application/json; charset=utf-8";
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/assets/") && exchange.getRequestMethod().equals("GET")) {
                out = readAsset(path.substring("/assets/".length()));
                contentType = path.startsWith("/assets/system/") ? "image/png" : "application/octet-stream";
            } else if (path.startsWith("/api/v1/")) {
                Request request = new Request(exchange, path.substring("/api/v1/".length()));
                Object result;
                synchronized (this) {
                    result = route(request);
                    if (!request.method.equals("GET") || request.path.startsWith("auth/")) save();
                }
                out = GSON.toJson(result == null ? new JsonObject() : result).getBytes(StandardCharsets.UTF_8);
            } else {
                throw new ApiError(404, 100, "没有这个接口");
            }
        } catch (ApiError e) {
            status = e.status;
            out = error(e.code, e.getMessage());
        } catch (JsonParseException | NumberFormatException | IllegalStateException | UnsupportedOperationException e) {
            status = 400;
            out = error(100, "参数错误");
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = error(600, "服务器错误");
        }
        System.out.println(exchange.getRequestMethod() + " " + path + " -> " + status);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    static byte[] error(int code, String message) {
        return GSON.toJson(obj("code", code, "message", message)).getBytes(StandardCharsets.UTF_8);
    }

    Object route(Request r) throws Exception {
        // Numeric segments stand for {id}: "PUT diary/12" is "PUT diary/{id}"
        String[] segments = r.path.split("/");
        long id = 0;
        for (int i = 0; i < segments.length; i++) {
            if (segments[i].matches("\\d+")) {
                id = Long.parseLong(segments[i]);
                segments[i] = "{id}";
            }
        }
        String key = r.method + " " + String.join("/", segments);
        return switch (key) {
            case "POST sms-code" -> smsCode(r);
            case "POST auth/register" -> register(r);
            case "POST auth/login" -> login(r);
            case "GET auth/secure-login" -> secureLogin(r);
            case "POST auth/reset-pwd" -> resetPassword(r);
            case "GET user/{id}" -> userVO(ownUser(r, id), r.token());
            case "PUT user/{id}" -> updateUser(r, ownUser(r, id));
            case "POST diary" -> insertDiary(r);
            case "GET diary/list" -> queryDiaries(r);
            case "GET diary/{id}" -> diaryVO(ownDiary(r, id), true);
            case "PUT diary/{id}" -> updateDiary(r, ownDiary(r, id));
            case "DELETE diary/{id}" -> {
                state.diaries.remove(ownDiary(r, id));
                yield null;
            }
            case "GET user-category" -> getCategory(r);
            case "POST user-category" -> saveCategory(r);
            case "POST user-resource" -> uploadResource(r);
            case "GET user-resource/list" -> queryResources(r);
            case "DELETE user-resource" -> deleteResources(r);
            case "GET system-resource/list" -> querySystemResources(r);
            case "GET product/list" -> page(new ArrayList<Object>(PRODUCTS), r.q("current", 1), r.q("size", 10));
            case "POST order" -> createOrder(r);
            case "PUT alipay/cancel/{id}" -> cancelOrder(r, id);
            case "GET member" -> {
                auth(r);
                throw new ApiError(200, "当前用户不是会员");
            }
            case "GET member/{id}" -> {
                auth(r);
                throw new ApiError(200, "会员信息不存在");
            }
            case "POST feedback" -> feedback(r);
            default -> throw new ApiError(404, 100, "没有这个接口: " + r.method + " " + r.path);
        };
    }

    // ---- accounts ----

    Object smsCode(Request r) {
        JsonObject form = r.json();
        String phone = str(form, "phone");
        int type = (int) num(form, "type");
        if (phone == null || phone.isBlank() || (type != REGISTER && type != RESET_PASSWORD)) {
            throw new ApiError(100, "参数错误");
        }
        long now = System.currentTimeMillis();
        state.codes.removeIf(c -> c.expires < now);
        Code code = new Code();
        code.code = String.format("%06d", RANDOM.nextInt(1_000_000));
        code.type = type;
        code.expires = now + CODE_LIFETIME_MS;
        state.codes.add(code);
        System.out.println("SMS code for " + phone + " type " + type + ": " + code.code);
        System.out.flush();
        return null;
    }

    /** Uses up a live code of this type, or refuses. */
    void takeCode(String verifyCode, int type) {
        long now = System.currentTimeMillis();
        Code code = state.codes.stream()
                .filter(c -> c.type == type && c.expires >= now && c.code.equals(verifyCode))
                .findFirst().orElseThrow(() -> new ApiError(200, "验证码错误或已过期"));
        state.codes.remove(code);
    }

    /** Reads phone, code and the two passwords of a register or reset form (the same fields). */
    static String[] accountForm(JsonObject form) {
        String phone = str(form, "phone"), code = str(form, "verifyCode");
        String password = str(form, "password"), repeat = str(form, "repeatPassword");
        if (phone == null || !PHONE.matcher(phone).matches()) throw new ApiError(100, "手机号格式不正确");
        if (code == null || code.isBlank()) throw new ApiError(100, "请填写验证码");
        if (password == null || password.isEmpty()) throw new ApiError(100, "请填写密码");
        if (!password.equals(repeat)) throw new ApiError(100, "两次密码输入不一致");
        return new String[]{phone, code, password};
    }

    Object register(Request r) throws Exception {
        String[] form = accountForm(r.json());
        if (userByPhone(form[0]) != null) throw new ApiError(200, "该手机号已注册");
        takeCode(form[1], REGISTER);
        User user = new User();
        user.id = state.nextId++;
        user.phone = form[0];
        user.name = "用户" + form[0].substring(form[0].length() - 4);
        user.gender = true;
        setPassword(user, form[2]);
        state.users.add(user);
        return null;
    }

    Object resetPassword(Request r) throws Exception {
        String[] form = accountForm(r.json());
        User user = userByPhone(form[0]);
        if (user == null) throw new ApiError(200, "该手机号未注册");
        takeCode(form[1], RESET_PASSWORD);
        setPassword(user, form[2]);
        state.sessions.values().removeIf(s -> s.userId == user.id);
        user.boundBlobs.clear();
        user.blobAllowed = false;
        return null;
    }

    Object login(Request r) throws Exception {
        User user = userByPhone(r.q("phone"));
        String password = r.q("password");
        if (user == null || password == null || !hash(user.salt, password).equals(user.passwordHash)) {
            throw new ApiError(200, "帐号或密码错误");
        }
        user.blobAllowed = true;
        return userVO(user, newSession(user));
    }

    Object secureLogin(Request r) {
        User user = userByPhone(r.q("phone"));
        String blob = r.q("encryptedPwd");
        if (user == null || blob == null || blob.isEmpty()) throw new ApiError(200, "帐号或密码错误");
        if (!user.boundBlobs.contains(blob)) {
            if (!user.blobAllowed) throw new ApiError(200, "帐号或密码错误");
            user.boundBlobs.add(blob);
            user.blobAllowed = false;
        }
        return userVO(user, newSession(user));
    }

    String newSession(User user) {
        long now = System.currentTimeMillis();
        state.sessions.values().removeIf(s -> s.expires < now);
        byte[] bytes = new byte[24];
        RANDOM.nextBytes(bytes);
        String token = hex(bytes);
        Session session = new Session();
        session.userId = user.id;
        session.expires = now + tokenTtlMs;
        state.sessions.put(token, session);
        return token;
    }

    User auth(Request r) {
        String token = r.token();
        if (token.isEmpty()) throw new ApiError(300, "请先登录");
        Session session = state.sessions.get(token);
        if (session == null || session.expires < System.currentTimeMillis()) {
            state.sessions.remove(token);
            throw new ApiError(310, "登录已失效");
        }
        return state.users.stream().filter(u -> u.id == session.userId).findFirst()
                .orElseThrow(() -> new ApiError(310, "登录已失效"));
    }

    User ownUser(Request r, long id) {
        User user = auth(r);
        if (user.id != id) throw new ApiError(400, "不能操作其他用户");
        return user;
    }

    User userByPhone(String phone) {
        return state.users.stream().filter(u -> u.phone.equals(phone)).findFirst().orElse(null);
    }

    static void setPassword(User user, String password) throws Exception {
        byte[] salt = new byte[16];
        RANDOM.nextBytes(salt);
        user.salt = hex(salt);
        user.passwordHash = hash(user.salt, password);
    }

    static String hash(String salt, String password) throws Exception {
        return hex(MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes(StandardCharsets.UTF_8)));
    }

    static Map<String, Object> userVO(User u, String token) {
        return obj("id", u.id, "phone", u.phone, "gender", u.gender, "name", u.name,
                "avatar", u.avatar, "token", token, "member", null);
    }

    Object updateUser(Request r, User user) throws IOException {
        Map<String, Part> parts = multipart(r);
        Part gender = parts.get("gender"), name = parts.get("name"), avatar = parts.get("avatar");
        if (name != null && name.text().isBlank()) throw new ApiError(100, "昵称不能为空");
        if (gender != null) user.gender = Boolean.parseBoolean(gender.text().trim());
        if (name != null) user.name = name.text().trim();
        if (avatar != null && avatar.fileName != null) {
            byte[] bytes = new byte[16];
            RANDOM.nextBytes(bytes);
            String uniqueId = hex(bytes);
            Path file = assetFile("avatar", uniqueId);
            Files.createDirectories(file.getParent());
            Files.write(file, avatar.data);
            if (user.avatar != null) Files.deleteIfExists(assetFile("avatar", user.avatar));
            user.avatar = uniqueId;
        }
        return userVO(user, r.token());
    }

    // ---- diaries ----

    Diary ownDiary(Request r, long id) {
        User user = auth(r);
        Diary diary = state.diaries.stream().filter(d -> d.id == id).findFirst()
                .orElseThrow(() -> new ApiError(200, "日记不存在"));
        if (diary.userId != user.id) throw new ApiError(400, "不能操作其他用户的日记");
        return diary;
    }

    long usedSpace(long userId) {
        long text = state.diaries.stream().filter(d -> d.userId == userId)
                .mapToLong(d -> d.content == null ? 0 : d.content.getBytes(StandardCharsets.UTF_8).length).sum();
        return text + state.resources.stream().filter(x -> x.userId == userId).mapToLong(x -> x.spaceUsage).sum();
    }

    void checkSpace(long userId, long adding, long freeing) {
        if (usedSpace(userId) - freeing + adding > FREE_SPACE) throw new ApiError(210, "云端空间不足");
    }

    Object insertDiary(Request r) {
        User user = auth(r);
        JsonObject form = r.json();
        String uniqueId = str(form, "uniqueId"), json = str(form, "json");
        if (uniqueId == null || uniqueId.isEmpty() || json == null) throw new ApiError(100, "参数错误");
        // The same diary sent again (an upload whose answer was lost) updates the stored one
        Diary diary = state.diaries.stream().filter(d -> d.userId == user.id && d.uniqueId.equals(uniqueId))
                .findFirst().orElse(null);
        checkSpace(user.id, json.getBytes(StandardCharsets.UTF_8).length,
                diary == null ? 0 : diary.content.getBytes(StandardCharsets.UTF_8).length);
        if (diary == null) {
            diary = new Diary();
            diary.id = state.nextId++;
            diary.userId = user.id;
            diary.uniqueId = uniqueId;
            state.diaries.add(diary);
        }
        diary.createTime = date(form, "createTime");
        applyDiaryForm(diary, form);
        return obj("id", diary.id, "time", diary.lastSyncTime);
    }

    Object updateDiary(Request r, Diary diary) {
        JsonObject form = r.json();
        Date lastSyncTime = date(form, "lastSyncTime");
        // A copy synchronised before the stored one was last changed is out of date
        if (lastSyncTime == null || lastSyncTime.before(diary.lastSyncTime)) {
            throw new ApiError(200, "云端日记已被更新");
        }
        String json = str(form, "json");
        if (json != null) {
            checkSpace(diary.userId, json.getBytes(StandardCharsets.UTF_8).length,
                    diary.content.getBytes(StandardCharsets.UTF_8).length);
        }
        applyDiaryForm(diary, form);
        return obj("id", diary.id, "time", diary.lastSyncTime);
    }

    static void applyDiaryForm(Diary diary, JsonObject form) {
        if (str(form, "title") != null) diary.title = str(form, "title");
        if (diary.title == null) diary.title = "";
        diary.signature = strOr(form, "signature", diary.signature);
        diary.weather = strOr(form, "weather", diary.weather);
        diary.categoryId = strOr(form, "categoryId", diary.categoryId);
        if (form.has("totalText")) diary.totalText = (int) num(form, "totalText");
        if (date(form, "representTime") != null) diary.representTime = date(form, "representTime");
        if (date(form, "lastUpdateTime") != null) diary.lastUpdateTime = date(form, "lastUpdateTime");
        if (form.has("deleted")) diary.deleted = form.get("deleted").getAsBoolean();
        if (form.has("collected")) diary.collected = form.get("collected").getAsBoolean();
        if (str(form, "json") != null) diary.content = str(form, "json");
        Date now = new Date();
        if (diary.createTime == null) diary.createTime = now;
        if (diary.representTime == null) diary.representTime = diary.createTime;
        if (diary.lastUpdateTime == null) diary.lastUpdateTime = now;
        diary.lastSyncTime = now;
    }

    static Map<String, Object> diaryVO(Diary d, boolean withContent) {
        return obj("id", d.id, "title", d.title, "uniqueId", d.uniqueId, "signature", d.signature,
                "weather", d.weather, "totalText", d.totalText, "representTime", d.representTime,
                "createTime", d.createTime, "lastUpdateTime", d.lastUpdateTime, "lastSyncTime", d.lastSyncTime,
                "deleted", d.deleted, "collected", d.collected, "categoryId", d.categoryId,
                "content", withContent ? d.content : null);
    }

    Object queryDiaries(Request r) {
        User user = auth(r);
        boolean mapContent = Boolean.parseBoolean(r.q("mapContent"));
        List<String> uidArr = r.query.get("uidArr");
        Set<String> wanted = uidArr == null ? null : new HashSet<>();
        if (uidArr != null) for (String v : uidArr) wanted.addAll(Arrays.asList(v.split(",")));
        List<Object> list = new ArrayList<>();
        for (Diary d : state.diaries) {
            if (d.userId == user.id && (wanted == null || wanted.contains(d.uniqueId))) list.add(diaryVO(d, mapContent));
        }
        return page(list, r.q("current", 1), r.q("size", 10));
    }

    static Map<String, Object> page(List<Object> all, long current, long size) {
        if (current < 1 || size < 1) throw new ApiError(100, "分页参数错误");
        long from = Math.min(all.size(), (current - 1) * size);
        long to = Math.min(all.size(), from + size);
        return obj("total", (long) all.size(), "list", all.subList((int) from, (int) to));
    }

    // ---- categories ----

    Object getCategory(Request r) {
        User user = auth(r);
        Category c = state.categories.stream().filter(x -> x.userId == user.id).findFirst()
                .orElseThrow(() -> new ApiError(200, "云端没有分类"));
        return obj("id", c.id, "signature", c.signature, "value", c.value, "lastSyncTime", c.lastSyncTime);
    }

    Object saveCategory(Request r) {
        User user = auth(r);
        JsonObject form = r.json();
        String signature = str(form, "signature"), value = str(form, "value");
        if (signature == null || value == null) throw new ApiError(100, "参数错误");
        Category c = state.categories.stream().filter(x -> x.userId == user.id).findFirst().orElse(null);
        if (c == null) {
            c = new Category();
            c.id = state.nextId++;
            c.userId = user.id;
            state.categories.add(c);
        }
        c.signature = signature;
        c.value = value;
        c.lastSyncTime = new Date();
        return obj("id", c.id, "time", c.lastSyncTime);
    }

    // ---- user resources and files ----

    Object uploadResource(Request r) throws IOException {
        User user = auth(r);
        Map<String, Part> parts = multipart(r);
        Part type = parts.get("type"), uniqueIdPart = parts.get("uniqueId"), file = parts.get("file");
        if (type == null || uniqueIdPart == null || file == null) throw new ApiError(100, "参数错误");
        String uniqueId = uniqueIdPart.text().trim();
        if (!UNIQUE_ID.matcher(uniqueId).matches()) throw new ApiError(100, "资源编号不正确");
        Resource resource = state.resources.stream()
                .filter(x -> x.userId == user.id && x.uniqueId.equals(uniqueId)).findFirst().orElse(null);
        checkSpace(user.id, file.data.length, resource == null ? 0 : resource.spaceUsage);
        if (resource == null) {
            resource = new Resource();
            resource.id = state.nextId++;
            resource.userId = user.id;
            resource.uniqueId = uniqueId;
            resource.createTime = new Date();
            state.resources.add(resource);
        }
        resource.type = Integer.parseInt(type.text().trim());
        resource.spaceUsage = file.data.length;
        Path path = assetFile("user/" + user.id, uniqueId);
        Files.createDirectories(path.getParent());
        Files.write(path, file.data);
        return null;
    }

    Object queryResources(Request r) {
        User user = auth(r);
        String type = r.q("type");
        List<Object> list = new ArrayList<>();
        for (Resource x : state.resources) {
            if (x.userId == user.id && (type == null || x.type == Integer.parseInt(type))) {
                list.add(obj("id", x.id, "type", x.type, "uniqueId", x.uniqueId,
                        "spaceUsage", x.spaceUsage, "createTime", x.createTime));
            }
        }
        return page(list, r.q("current", 1), r.q("size", 10));
    }

    Object deleteResources(Request r) throws IOException {
        User user = auth(r);
        JsonObject form = r.json();
        if (!form.has("resources") || !form.get("resources").isJsonArray()) throw new ApiError(100, "参数错误");
        for (JsonElement e : form.getAsJsonArray("resources")) {
            String uniqueId = e.getAsString();
            if (state.resources.removeIf(x -> x.userId == user.id && x.uniqueId.equals(uniqueId))) {
                Files.deleteIfExists(assetFile("user/" + user.id, uniqueId));
            }
        }
        return null;
    }

    Object querySystemResources(Request r) {
        String type = r.q("type");
        List<Object> list = new ArrayList<>();
        for (SystemResource s : systemResources) {
            if (type == null || s.type() == Integer.parseInt(type)) {
                list.add(obj("id", s.id(), "type", s.type(), "uniqueId", s.uniqueId(), "config", s.config(),
                        "role", obj("id", s.roleId())));
            }
        }
        return page(list, r.q("current", 1), r.q("size", 10));
    }

    /** assets/<kind>/<first 2 chars>/<rest>, the form of the app's FileUtil URLs. */
    Path assetFile(String kind, String uniqueId) {
        return assetsDir.resolve(kind).resolve(uniqueId.substring(0, 2)).resolve(uniqueId.substring(2));
    }

    byte[] readAsset(String relative) throws IOException {
        Path file = assetsDir.resolve(relative).normalize();
        if (!file.startsWith(assetsDir) || !Files.isRegularFile(file)) throw new ApiError(404, 200, "文件不存在");
        return Files.readAllBytes(file);
    }

    // ---- orders, feedback ----

    Object createOrder(Request r) {
        User user = auth(r);
        JsonObject form = r.json();
        long productId = num(form, "productId"), spuId = num(form, "spuId");
        Product product = PRODUCTS.stream().filter(p -> p.id() == productId).findFirst()
                .orElseThrow(() -> new ApiError(100, "商品不存在"));
        Spu spu = product.list().stream().filter(s -> s.id() == spuId).findFirst()
                .orElseThrow(() -> new ApiError(100, "商品规格不存在"));
        Order order = new Order();
        order.id = state.nextId++;
        order.userId = user.id;
        order.productId = productId;
        order.spuId = spuId;
        order.source = str(form, "source");
        order.channel = str(form, "type");
        order.status = "UNPAID";
        order.createTime = new Date();
        state.orders.add(order);
        System.out.println("Order " + order.id + " created, unpaid: user " + user.id + ", "
                + product.name() + " " + spu.name() + " " + spu.price());
        String detail = "order_id=" + order.id + "&subject=" + product.name() + " " + spu.name()
                + "&total_amount=" + spu.price();
        return obj("method", order.channel, "detail", detail, "orderId", order.id);
    }

    Object cancelOrder(Request r, long id) {
        User user = auth(r);
        Order order = state.orders.stream().filter(o -> o.id == id).findFirst()
                .orElseThrow(() -> new ApiError(200, "订单不存在"));
        if (order.userId != user.id) throw new ApiError(400, "不能操作其他用户的订单");
        order.status = "CANCELLED";
        return null;
    }

    Object feedback(Request r) {
        // Guests may send feedback; a token, when sent, must be valid
        User user = r.token().isEmpty() ? null : auth(r);
        JsonObject form = r.json();
        String value = str(form, "value");
        if (value == null || value.isBlank()) throw new ApiError(100, "反馈内容不能为空");
        Feedback feedback = new Feedback();
        feedback.id = state.nextId++;
        feedback.userId = user == null ? null : user.id;
        feedback.value = value;
        feedback.contact = str(form, "contact");
        feedback.createTime = new Date();
        state.feedback.add(feedback);
        return null;
    }

    // ---- helpers ----

    void save() throws IOException {
        Path tmp = dataDir.resolve("state.json.tmp");
        Files.writeString(tmp, GSON.toJson(state));
        Files.move(tmp, stateFile, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }

    static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) map.put((String) keyValues[i], keyValues[i + 1]);
        return map;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static String strOr(JsonObject o, String key, String fallback) {
        String value = str(o, key);
        return value != null ? value : fallback != null ? fallback : "";
    }

    static long num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) throw new ApiError(100, "缺少参数 " + key);
        return e.getAsLong();
    }

    static Date date(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : GSON.fromJson(e, Date.class);
    }

    static String hex(byte[] bytes) {
        return HexFormat.of().formatHex(bytes);
    }

    // ---- multipart/form-data ----

    record Part(String name, String fileName, byte[] data) {
        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    static Map<String, Part> multipart(Request r) {
        String type = r.exchange.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) throw new ApiError(100, "需要 multipart/form-data");
        String boundary = type.substring(at + "boundary=".length()).split(";")[0].replace("\"", "").trim();
        byte[] body = r.body;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, Part> parts = new HashMap<>();
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            pos += delimiter.length;
            if (pos + 2 > body.length || (body[pos] == '-' && body[pos + 1] == '-')) break;
            pos += 2; // CRLF after the delimiter
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            if (headersEnd < 0) break;
            String headers = new String(body, pos, headersEnd - pos, StandardCharsets.UTF_8);
            int dataStart = headersEnd + 4;
            int dataEnd = indexOf(body, next, dataStart);
            if (dataEnd < 0) break;
            String name = null, fileName = null;
            for (String line : headers.split("\r\n")) {
                if (!line.toLowerCase().startsWith("content-disposition:")) continue;
                name = param(line, "name");
                fileName = param(line, "filename");
            }
            if (name != null) parts.put(name, new Part(name, fileName, Arrays.copyOfRange(body, dataStart, dataEnd)));
            pos = dataEnd + 2;
        }
        return parts;
    }

    static String param(String header, String name) {
        var m = Pattern.compile("(?:^|;)\\s*" + name + "=\"([^\"]*)\"").matcher(header.substring(header.indexOf(':') + 1));
        return m.find() ? m.group(1) : null;
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
