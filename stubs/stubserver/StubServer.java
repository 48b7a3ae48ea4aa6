// Stand-in for the app's HTTP server, which can't be had. It keeps one store, seeded from
// stubs/stubserver/data.json and each feature's own *.json file beside it: reads answer what is
// stored, writes change the store, and login checks the seeded accounts. Each feature's endpoints
// live in a class of their own here and register themselves on this server (see Files).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public class StubServer {

    /** An error answer: the envelope's code and desc, with no data. */
    static class Failure extends Exception {
        private static final long serialVersionUID = 1L;
        final String code;

        Failure(String code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final List<String[]> requests = new ArrayList<>();
    private final JsonArray feedback = new JsonArray();
    private final Map<String, Handler> handlers = new LinkedHashMap<>();
    /** Uploaded files by key (see Files). */
    final Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<>();
    /** The features' part of the store: each top-level key of their seed files. */
    private final JsonObject store;

    // The store: account phone -> {"account","password","user","operateUser"?}; plus "version".
    private final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    private final JsonObject version;

    // Tokens. Every issued token (app or operate) maps to the app token of its session; each
    // session belongs to an account; an account's current session is its latest login.
    private final Map<String, String> sessionOf = new LinkedHashMap<>();
    private final Map<String, String> accountOf = new LinkedHashMap<>();
    private final Map<String, String> currentSession = new LinkedHashMap<>();
    private final Map<String, String> operateTokenOf = new LinkedHashMap<>();

    /** One endpoint of a feature. */
    interface Handler {
        /** The answer's data (null for none). */
        JsonElement answer(Call call) throws Failure;
    }

    /** One request as a feature's endpoint sees it. */
    class Call {
        final String path;
        final byte[] bytes;
        final String body;
        final String token;
        final String contentType;
        final String query;

        Call(String path, byte[] bytes, String token, String contentType, String query) {
            this.path = path;
            this.bytes = bytes;
            this.body = new String(bytes, StandardCharsets.UTF_8);
            this.token = token;
            this.contentType = contentType;
            this.query = query == null ? "" : query;
        }

        /** The JSON body (an empty object when the body is not one). */
        JsonObject json() {
            return StubServer.json(body);
        }

        /** A field of a JSON body, a form field, a multipart part or a query parameter, or "". */
        String param(String name) {
            String value = str(json(), name);
            if (value.isEmpty()) {
                value = multipartField(body, contentType, name);
            }
            for (String source : new String[]{query, contentType != null && contentType.contains("urlencoded") ? body : ""}) {
                for (String pair : value == null || value.isEmpty() ? source.split("&") : new String[0]) {
                    String[] kv = pair.split("=", 2);
                    if (kv.length == 2 && kv[0].equals(name)) {
                        value = java.net.URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
                    }
                }
            }
            return value == null ? "" : value;
        }

        /** The phone of the logged-in account the token belongs to (30002/30004 otherwise). */
        String account() throws Failure {
            return accountFor(token);
        }

        /** The stored user of the logged-in account. */
        JsonObject user() throws Failure {
            return accounts.get(account()).getAsJsonObject("user");
        }

        /** The logged-in account's record: its password and user. */
        JsonObject record() throws Failure {
            return accounts.get(account());
        }

        /** Ends this token's session: its tokens answer 30002 from now on. */
        void logout() throws Failure {
            account();
            String session = sessionOf.get(token);
            sessionOf.values().removeIf(session::equals);
            operateTokenOf.remove(session);
        }

        /** The stored operate user of the logged-in account (empty when it has none). */
        JsonObject operateUser() throws Failure {
            JsonObject account = accounts.get(account());
            return account.has("operateUser") ? account.getAsJsonObject("operateUser") : new JsonObject();
        }
    }

    private StubServer(HttpServer server, JsonObject seed, JsonObject store) {
        this.server = server;
        this.store = store;
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            JsonObject account = e.getAsJsonObject().deepCopy();
            accounts.put(str(account, "account"), account);
        }
        this.version = seed.has("version") ? seed.getAsJsonObject("version").deepCopy() : new JsonObject();
        this.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        Files.register(this);
        MessageTab.register(this);
        Approvals.register(this);
        AddressBook.register(this);
        OperateNotices.register(this);
        Questionnaires.register(this);
        Habit.register(this);
        Website.register(this);
        Growth.register(this);
        OperateData.register(this);
        Orders.register(this);
        Insurance.register(this);
        Notices.register(this);
        Moments.register(this);
        TeacherTools.register(this);
        InfectiousDisease.register(this);
        WorkCalendar.register(this);
        OperateTasks.register(this);
        Center.register(this);
        TargetTasks.register(this);
        Supervise.register(this);
        Home.register(this);
    }

    /** Serves path (as the app names it, without the operate/ or manager/ prefix) with handler. */
    void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    /** The stored list under key, made empty when no seed file gives it. */
    JsonArray list(String key) {
        if (!store.has(key)) {
            store.add(key, new JsonArray());
        }
        return store.getAsJsonArray(key);
    }

    public static StubServer start(int port) throws IOException {
        Path data = Path.of(System.getProperty("stub.data", "stubs/stubserver/data.json"));
        JsonObject seed = read(data);
        JsonObject store = new JsonObject();
        try (java.util.stream.Stream<Path> files = java.nio.file.Files.list(data.getParent())) {
            for (Path file : (Iterable<Path>) files.sorted()::iterator) {
                if (file.toString().endsWith(".json") && !file.equals(data)) {
                    read(file).entrySet().forEach(e -> store.add(e.getKey(), e.getValue()));
                }
            }
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StubServer stub = new StubServer(http, seed, store);
        http.start();
        return stub;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Every request so far, in order, as {path, body, token}. */
    public synchronized List<String[]> requests() {
        return new ArrayList<>(requests);
    }

    /** Forgets every issued token, so the next request carrying one answers 30002. */
    public synchronized void expireTokens() {
        sessionOf.clear();
        accountOf.clear();
        currentSession.clear();
        operateTokenOf.clear();
    }

    /** Makes appVersion (with its notes) the version the version check answers. */
    public synchronized void publishVersion(String appVersion, String updateContent) {
        version.addProperty("appVersion", appVersion);
        version.addProperty("updateContent", updateContent);
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println(stub.url());
    }

    // ---- HTTP ----

    private static JsonObject read(Path file) throws IOException {
        return JsonParser.parseString(java.nio.file.Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] bytes = ex.getRequestBody().readAllBytes();
        String body = new String(bytes, StandardCharsets.UTF_8);
        String path = ex.getRequestURI().getPath().replaceFirst("^/", "").replaceFirst("^(operate|manager)/", "");
        String token = ex.getRequestHeaders().getFirst("token");
        synchronized (this) {
            requests.add(new String[]{path, body, token});
        }
        if (path.startsWith("files/") || path.startsWith("html/")) {
            Files.serve(this, path, ex, bytes);
            return;
        }
        JsonObject answer = new JsonObject();
        synchronized (this) {
            try {
                // A path ending in an id is served by the handler of its "{id}" form.
                Handler handler = handlers.getOrDefault(path, handlers.get(path.replaceFirst("/[^/]*$", "/{id}")));
                JsonElement data = handler != null
                        ? handler.answer(new Call(path, bytes, token, ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestURI().getRawQuery()))
                        : route(path, body, token, ex.getRequestHeaders().getFirst("Content-Type"));
                answer.addProperty("code", "0");
                answer.addProperty("desc", "成功");
                if (data != null) {
                    answer.add("data", data);
                }
            } catch (Failure f) {
                answer.addProperty("code", f.code);
                answer.addProperty("desc", f.getMessage());
            }
        }
        bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement route(String path, String body, String token, String contentType) throws Failure {
        switch (path) {
            case "basis/front/teacher/login/v4":
                return login(json(body));
            case "basis/front/common/resetPassword": {
                JsonObject reset = json(body);
                existing(str(reset, "account")).addProperty("password", str(reset, "password"));
                return null;
            }
            case "basis/front/common/checkPhone":          // the path the app's API declares
            case "basis/front/common/checkPhoneIsValid":
                existing(str(json(body), "account"));
                return null;
            case "mng/loginuser/getUserByAppToken":
                return operateUser(multipartField(body, contentType, "xToken"));
            case "mng/loginuser/changeAppPost":
                return changePost(token, str(json(body), "userPostLabel"));
            case "feedback/front/feedbackProblem": {
                JsonObject problem = json(body);
                problem.addProperty("account", accountFor(token));
                feedback.add(problem);
                return null;
            }
            case "system/front/common/checkVersion": {
                accountFor(token);
                // the version's package, served as a file (no real package can be had)
                JsonObject answer = version.deepCopy();
                answer.addProperty("downloadUrl", Notices.file(this, "app/buildeducationteacher-" + str(version, "appVersion") + ".apk",
                        "青蓝家园教师端 v" + str(version, "appVersion")));
                return answer;
            }
            default:
                throw new Failure("40004", "接口不存在: " + path);
        }
    }

    // ---- endpoints ----

    private JsonElement login(JsonObject body) throws Failure {
        String phone = str(body, "account");
        String password = str(body, "password");
        if (phone.isEmpty() || password.isEmpty()) {
            throw new Failure("20001", "账号或密码不能为空");
        }
        JsonObject account = accounts.get(phone);
        if (account == null) {
            throw new Failure("30003", "账号不存在");
        }
        if (!password.equals(str(account, "password"))) {
            throw new Failure("30003", "密码错误");
        }
        String token = UUID.randomUUID().toString();
        sessionOf.put(token, token);
        accountOf.put(token, phone);
        currentSession.put(phone, token);   // the account's previous session is now kicked
        JsonObject user = account.getAsJsonObject("user").deepCopy();
        user.addProperty("token", token);
        return user;
    }

    private JsonElement operateUser(String appToken) throws Failure {
        JsonObject account = accounts.get(accountFor(appToken));
        if (!account.has("operateUser")) {
            return new JsonObject();
        }
        return operateUserCopy(account, sessionOf.get(appToken));
    }

    private JsonElement changePost(String token, String label) throws Failure {
        JsonObject account = accounts.get(accountFor(token));
        JsonObject operate = account.getAsJsonObject("operateUser");
        if (operate == null || !postLabels(operate).contains(label)) {
            throw new Failure("20001", "岗位不存在");
        }
        operate.addProperty("currentPostLabel", label);
        return operateUserCopy(account, sessionOf.get(token));
    }

    /**
     * The app reads postLabelList as one String (a JSON array would fail its parse), and tests it
     * with contains(); the store keeps the labels comma-separated in that string.
     */
    private static List<String> postLabels(JsonObject operate) {
        return Arrays.asList(str(operate, "postLabelList").split("\\s*,\\s*"));
    }

    private JsonObject operateUserCopy(JsonObject account, String session) {
        String operateToken = operateTokenOf.computeIfAbsent(session, s -> {
            String t = UUID.randomUUID().toString();
            sessionOf.put(t, s);
            return t;
        });
        JsonObject copy = account.getAsJsonObject("operateUser").deepCopy();
        copy.addProperty("token", operateToken);
        return copy;
    }

    // ---- helpers ----

    /** The account phone of a valid token; 30002 when unknown, 30004 when its session was replaced. */
    private String accountFor(String token) throws Failure {
        String session = token == null ? null : sessionOf.get(token);
        if (session == null) {
            throw new Failure("30002", "登录已过期，请重新登录");
        }
        String phone = accountOf.get(session);
        if (!session.equals(currentSession.get(phone))) {
            throw new Failure("30004", "账号已在其他设备登录");
        }
        return phone;
    }

    private JsonObject existing(String phone) throws Failure {
        JsonObject account = accounts.get(phone);
        if (account == null) {
            throw new Failure("20001", "账号不存在");
        }
        return account;
    }

    /** The content of the multipart/form-data part with the given name, or null. */
    static String multipartField(String body, String contentType, String name) {
        if (contentType == null || !contentType.contains("boundary=")) {
            return null;
        }
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replaceFirst("^\"", "");
        boundary = boundary.split("[\";]")[0].trim();
        for (String part : body.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split >= 0 && part.substring(0, split).contains("name=\"" + name + "\"")) {
                return part.substring(split + 4).replaceFirst("\r\n$", "");
            }
        }
        return null;
    }

    static JsonObject json(String body) {
        try {
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : "";
    }
}
