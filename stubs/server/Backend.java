/* Stand-in replacement of the app's backend, written for this project: a small working server
 * (JDK only: com.sun.net.httpserver, javax.imageio, headless AWT) with accounts, tokens, captcha
 * and SMS codes, a catalogue read from a data file (stubs/server/catalogue.txt), paging, search,
 * collections per account, text rendered onto a material's picture, placeholder pictures and the
 * CDN picture that carries the server list (drawn by Pictures.java beside it).
 * Start: java -cp target/classes server.Backend <port> [data-file] [extra base URLs...] */
package server;

import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.*;

public class Backend implements HttpHandler {

    public static final String DEFAULT_DATA = "stubs/server/catalogue.txt";
    private static final int MATERIAL_PAGE = 6, PAGE = 9;
    /** The API paths (POST, JSON answers); from "api/common/quit" on they need the token header. */
    private static final List<String> API = Arrays.asList("api/message/get_phone_code", "api/common/user_login",
            "api/common/token_login", "api/common/third_login", "api/common/about_us",
            "pretend/img/get_category_and_banner", "pretend/generate/get_category_list", "pretend/generate/get_list",
            "pretend/generate/generate_img", "pretend/img/get_home_list", "pretend/img/get_list", "pretend/img/detail",
            "api/common/quit", "pretend/setting/get_user_info", "pretend/setting/set_user_info", "api/common/bind_phone",
            "api/common/bind_platform", "pretend/collect/get_list", "pretend/collect/collect_img",
            "pretend/collect/cancel_img");

    /** One catalogue row: a material, an emoticon entry, a category or a banner. */
    static class Item {
        String id, title = "", cat = "", type = "client", ext = "png", colour = "#888888", date = "";
        int count;
        String[] extras = new String[0];
    }

    /** One account; its collection holds emoticon ids, newest first. */
    static class Account {
        String id, phone = "", nick = "", face = "", wxId = "", qqId = "", wxNick = "", qqNick = "";
        final LinkedList<String> collects = new LinkedList<>();
    }

    /** An error answer: code 1, or -2 when the token is missing or unknown. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final Map<String, Item> materials = new LinkedHashMap<>(), emoticons = new LinkedHashMap<>(),
            materialCats = new LinkedHashMap<>(), emoticonCats = new LinkedHashMap<>(), banners = new LinkedHashMap<>();
    private String business = "", qq = "";

    /**
     * Accounts, tokens and SMS codes live only in these in-memory maps, so in this stub every
     * account, sign-in and collection is lost when the process stops, and a fresh start numbers
     * accounts from 10001 again.
     */
    private final Map<String, Account> byPhone = new HashMap<>(), byQq = new HashMap<>(), byWx = new HashMap<>(),
            tokens = new HashMap<>();
    private final Map<String, String> sms = new HashMap<>(), bodies = new HashMap<>();
    private final Map<String, byte[]> generated = new HashMap<>();
    private String captcha;
    private int nextAccount = 10001, nextPicture = 1;
    private final SecureRandom random = new SecureRandom();

    private HttpServer server;
    private ExecutorService pool;
    private String own;
    private List<String> baseUrls;

    private Backend(String dataFile) throws IOException {
        load(dataFile == null ? DEFAULT_DATA : dataFile);
    }

    /** args: port [data-file] [extra base URLs...]; the CDN list is the extra URLs, then this server. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18089;
        Backend b = new Backend(args.length > 1 ? args[1] : DEFAULT_DATA);
        b.listen(port, Arrays.asList(args).subList(Math.min(2, args.length), args.length), true);
    }

    /**
     * Starts a server on 127.0.0.1:port (0 = any free port, see port()). baseUrls is the list
     * written into the CDN picture; none means just this server's own "http://127.0.0.1:port/".
     */
    public static Backend start(int port, String dataFile, String... baseUrls) {
        try {
            Backend b = new Backend(dataFile);
            b.listen(port, Arrays.asList(baseUrls), false);
            return b;
        } catch (IOException e) {
            throw new IllegalStateException("backend failed to start: " + e, e);
        }
    }

    private void listen(int port, List<String> bases, boolean appendOwn) throws IOException {
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true); // never keeps a test JVM alive
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this);
        server.start();
        own = "http://127.0.0.1:" + port() + "/";
        baseUrls = new ArrayList<>(bases);
        if (baseUrls.isEmpty() || (appendOwn && !baseUrls.contains(own))) {
            baseUrls.add(own);
        }
        System.out.println("Backend on " + own + " servers " + baseUrls);
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The last SMS code sent to that phone, or null. */
    public synchronized String lastSms(String phone) {
        return sms.get(phone);
    }

    /** The code of the last captcha picture, or null. */
    public synchronized String lastCaptcha() {
        return captcha;
    }

    /** The last body posted to a path such as "pretend/collect/cancel_img", or null. */
    public synchronized String lastRequestBody(String path) {
        return bodies.get(path.replaceAll("/+", "/").replaceFirst("^/", ""));
    }

    // ---------------------------------------------------------------- catalogue

    private void load(String file) throws IOException {
        for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.trim().split("\\s*\t\\s*", -1);
            Item it = new Item();
            it.id = f[1];
            if (f[0].equals("about")) {
                business = f[1];
                qq = f[2];
            } else if (f[0].equals("banner")) {
                it.colour = f[2];
                banners.put(it.id, it);
            } else if (f[0].equals("mcat") || f[0].equals("ecat")) {
                it.title = f[2];
                it.colour = f[3];
                (f[0].equals("mcat") ? materialCats : emoticonCats).put(it.id, it);
            } else if (f[0].equals("mat") || f[0].equals("emo")) {
                it.title = f[2];
                it.cat = f[3];
                if (f[0].equals("mat")) {
                    it.type = f[4];
                } else {
                    it.ext = f[4];
                }
                it.colour = f[5];
                it.date = f[6];
                it.count = Integer.parseInt(f[7]);
                it.extras = f.length > 8 && !f[8].isEmpty() ? f[8].split("\\s*,\\s*") : it.extras;
                (f[0].equals("mat") ? materials : emoticons).put(it.id, it);
            } else {
                throw new IOException("unknown record in " + file + ": " + line);
            }
        }
    }

    /** The items of one category ("" = all), newest first, or most used first when hot. */
    private static List<Item> select(Map<String, Item> items, String cat, boolean hot) {
        List<Item> l = new ArrayList<>();
        for (Item it : items.values()) {
            if (cat.isEmpty() || cat.equals(it.cat)) {
                l.add(it);
            }
        }
        l.sort((a, b) -> {
            int c = hot ? Integer.compare(b.count, a.count) : b.date.compareTo(a.date);
            return c != 0 ? c : a.id.compareTo(b.id);
        });
        return l;
    }

    /** Page p (from 1; anything else reads as 1) of the list; past the end it is empty. */
    private static <T> List<T> page(List<T> all, String page, int size) {
        int p = page.trim().matches("\\d{1,6}") ? Math.max(1, Integer.parseInt(page.trim())) : 1;
        int from = Math.min(all.size(), (p - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    // ---------------------------------------------------------------- HTTP

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = pathOf(ex.getRequestURI());
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            System.out.println(ex.getRequestMethod() + " " + path + (body.isEmpty() ? "" : " " + body));
            if (path.equals("/")) {
                send(ex, 200, "text/plain; charset=utf-8", "ok".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/nodel/bg.gif")) {
                send(ex, 200, "image/gif", Pictures.cdn(baseUrls));
            } else if (path.equals("/api/message/verify")) {
                send(ex, 200, "image/png", captchaPicture());
            } else if (path.startsWith("/img/")) {
                byte[] img = picture(path);
                send(ex, img == null ? 404 : 200, path.endsWith(".gif") ? "image/gif" : "image/png", img);
            } else if (!API.contains(path.substring(1))) {
                send(ex, 404, "application/json; charset=utf-8", utf8("{\"code\":1,\"msg\":\"接口不存在\",\"data\":null}"));
            } else {
                String answer;
                synchronized (this) {
                    bodies.put(path.substring(1), body);
                    try {
                        String token = ex.getRequestHeaders().getFirst("token");
                        answer = "{\"code\":0,\"msg\":\"ok\",\"data\":" + api(path.substring(1), parse(body), token) + "}";
                    } catch (Fail f) {
                        answer = "{\"code\":" + f.code + ",\"msg\":" + q(f.getMessage()) + ",\"data\":null}";
                    }
                }
                send(ex, 200, "application/json; charset=utf-8", utf8(answer));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", utf8(String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    /** Path of a relative or absolute (proxied) request URI, repeated slashes collapsed, no query. */
    static String pathOf(URI uri) {
        // "//pretend/img/detail" parses as authority + path, so a relative URI is taken as written
        String p = uri.getScheme() != null ? uri.getRawPath() : uri.toString();
        p = p.replaceFirst("[?#].*$", "").replaceAll("/+", "/");
        return p.isEmpty() ? "/" : p;
    }

    private static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        int length = bytes == null ? 0 : bytes.length;
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, length == 0 ? -1 : length);
        if (length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(bytes);
            os.close();
        }
    }

    // ---------------------------------------------------------------- endpoints

    private static void check(boolean ok, String msg) {
        if (!ok) {
            throw new Fail(1, msg);
        }
    }

    /** Answers one API call: the JSON text of "data". Runs under the server's lock. */
    private String api(String path, Map<String, String> p, String token) {
        Account me = token == null ? null : tokens.get(token);
        List<String> out = new ArrayList<>();
        if (path.equals("api/message/get_phone_code")) {
            checkPhone(p.get("phone"));
            check(captcha != null && captcha.equalsIgnoreCase(p.get("verify_code").trim()), "图形验证码错误");
            check(!p.get("type").equals("modify_phone") || !byPhone.containsKey(p.get("phone")), "该手机号已被绑定");
            // In this stub the six-digit code is only stored here and printed to the log; no text
            // message goes out, so a caller reads it back through lastSms or the console.
            String code = String.format("%06d", random.nextInt(1000000));
            sms.put(p.get("phone"), code);
            System.out.println("SMS " + p.get("phone") + " " + code);
            return "null";
        } else if (path.equals("api/common/user_login")) {
            checkSms(p.get("phone"), p.get("phone_code"));
            Account a = byPhone.get(p.get("phone"));
            if (a == null) {
                a = newAccount();
                a.phone = p.get("phone");
                a.nick = "用户" + a.phone.substring(7);
                byPhone.put(a.phone, a);
            }
            return login(a);
        } else if (path.equals("api/common/token_login")) {
            // In this stub a token stays valid until quit removes it or the process stops; nothing
            // here ever expires it, so this check fails only for tokens that quit removed or that
            // this run never issued.
            Account a = tokens.get(p.get("tokenid"));
            check(a != null, "登录已失效，请重新登录");
            return user(a, p.get("tokenid"));
        } else if (path.equals("api/common/third_login")) {
            // In this stub the open_id and nickname are taken as the client sends them; neither QQ
            // nor WeChat is asked to confirm them, so any non-empty open_id signs in or creates an
            // account.
            Account a = platform(p.get("type")).get(p.get("open_id"));
            check(!p.get("open_id").isEmpty(), "授权信息错误");
            if (a == null) {
                a = newAccount();
                a.nick = p.get("nickname").isEmpty() ? "用户" + a.id : p.get("nickname");
                bind(a, p.get("type"), p.get("open_id"), p.get("nickname"));
            }
            return login(a);
        } else if (path.equals("api/common/about_us")) {
            return obj("business", business, "QQ", qq);
        } else if (path.equals("pretend/img/get_category_and_banner")) {
            for (Item b : banners.values()) {
                out.add(obj("url", own + "img/b/" + b.id + ".png"));
            }
            return "{\"banner\":" + arr(out) + ",\"category\":" + api("pretend/generate/get_category_list", p, token) + "}";
        } else if (path.equals("pretend/generate/get_category_list")) {
            for (Item c : materialCats.values()) {
                out.add(obj("id", c.id, "url", own + "img/c/" + c.id + ".png", "title", c.title));
            }
            return arr(out);
        } else if (path.equals("pretend/generate/get_list")) {
            for (Item m : page(select(materials, p.get("category_id"), p.get("type").equals("hot")), p.get("page"),
                    MATERIAL_PAGE)) {
                out.add(obj("id", m.id, "title", m.title, "icon", own + "img/m/" + m.id + ".png", "generate_type", m.type));
            }
            return arr(out);
        } else if (path.equals("pretend/generate/generate_img")) {
            Item m = materials.get(p.get("id"));
            check(m != null, "素材不存在");
            check(!p.get("title").trim().isEmpty(), "请输入文字");
            String name = "img/g/" + (nextPicture++) + ".png";
            // In this stub the rendered picture is kept only in the in-memory map under its
            // "/img/g/<n>.png" path and served from there by picture(), so its URL stops working
            // once the process stops.
            generated.put("/" + name, Pictures.render(m.colour, p.get("title").trim()));
            return obj("url", own + name);
        } else if (path.equals("pretend/img/get_home_list")) {
            // hot: the five emoticon categories (the app opens the all-emoticons page at the tapped index)
            for (Item c : emoticonCats.values()) {
                out.add(obj("id", c.id, "url", own + "img/k/" + c.id + ".png", "package_name", c.title, "ext", "png"));
            }
            List<String> play = new ArrayList<>();
            for (Item e : page(select(emoticons, "", false), "1", PAGE)) {
                play.add(bian(e));
            }
            return "{\"hot\":" + arr(out) + ",\"play\":" + arr(play) + "}";
        } else if (path.equals("pretend/img/get_list")) {
            if (p.containsKey("category_id") || !p.containsKey("name")) {
                for (Item e : page(select(emoticons, p.get("category_id"), false), p.get("page"), PAGE)) {
                    out.add(bian(e));
                }
            } else { // search by name: CollectEntity rows, most used first
                for (Item e : select(emoticons, "", true)) {
                    if (e.title.toLowerCase().contains(p.get("name").trim().toLowerCase())) {
                        out.add(collect(e));
                    }
                }
                out = page(out, p.get("page"), PAGE);
            }
            return arr(out);
        } else if (path.equals("pretend/img/detail")) {
            Item e = emoticon(p.get("id"));
            out.add(q(own + "img/e/" + e.id + "." + e.ext));
            for (int i = 1; i <= e.extras.length; i++) {
                out.add(q(own + "img/e/" + e.id + "_" + i + "." + e.ext));
            }
            String collected = String.valueOf(me != null && me.collects.contains(e.id));
            return "{\"is_collect\":" + q(collected) + ",\"list\":" + arr(out) + "}";
        }
        // everything below needs a signed-in account
        if (me == null) {
            throw new Fail(-2, "请先登录");
        }
        if (path.equals("api/common/quit")) {
            tokens.remove(token);
            if (me == tokens.get(p.get("token_id"))) {
                tokens.remove(p.get("token_id"));
            }
        } else if (path.equals("pretend/setting/get_user_info")) {
            return user(me, token);
        } else if (path.equals("pretend/setting/set_user_info")) {
            String nick = p.get("nick_name").trim();
            check(!nick.isEmpty(), "昵称不能为空");
            me.nick = nick;
        } else if (path.equals("api/common/bind_phone")) {
            checkSms(p.get("phone"), p.get("phone_code"));
            Account other = byPhone.get(p.get("phone"));
            check(other == null || other == me, "该手机号已被绑定");
            byPhone.remove(me.phone);
            me.phone = p.get("phone");
            byPhone.put(me.phone, me);
        } else if (path.equals("api/common/bind_platform")) {
            Account other = platform(p.get("type")).get(p.get("open_id"));
            check(!p.get("open_id").isEmpty(), "授权信息错误");
            check(other == null || other == me, "该账号已绑定其他用户");
            bind(me, p.get("type"), p.get("open_id"), p.get("nickname"));
        } else if (path.equals("pretend/collect/get_list")) {
            for (String id : page(me.collects, p.get("page"), PAGE)) {
                out.add(collect(emoticons.get(id)));
            }
            return arr(out);
        } else if (path.equals("pretend/collect/collect_img")) {
            Item e = emoticon(p.get("img_id"));
            if (!me.collects.contains(e.id)) {
                me.collects.addFirst(e.id);
            }
        } else { // pretend/collect/cancel_img: one id or several joined with ", "
            check(!p.get("img_id").trim().isEmpty(), "请选择要删除的表情");
            int removed = 0;
            for (String id : p.get("img_id").split(",")) {
                removed += me.collects.remove(id.trim()) ? 1 : 0;
            }
            check(removed > 0, "未收藏该表情");
        }
        return "null";
    }

    private Account newAccount() {
        Account a = new Account();
        a.id = String.valueOf(nextAccount++);
        return a;
    }

    /** A new token for the account; answers its UserEntity. */
    private String login(Account a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a);
        return user(a, token);
    }

    private Map<String, Account> platform(String type) {
        check(type.equals("qq") || type.equals("weixin"), "登录类型错误");
        return type.equals("qq") ? byQq : byWx;
    }

    private void bind(Account a, String type, String openId, String nickname) {
        if (type.equals("qq")) {
            byQq.remove(a.qqId);
            a.qqId = openId;
            a.qqNick = nickname;
        } else {
            byWx.remove(a.wxId);
            a.wxId = openId;
            a.wxNick = nickname;
        }
        platform(type).put(openId, a);
    }

    private static void checkPhone(String phone) {
        check(phone.matches("1\\d{10}"), "手机号格式错误");
    }

    private void checkSms(String phone, String code) {
        checkPhone(phone);
        check(!code.trim().isEmpty() && code.trim().equals(sms.get(phone)), "验证码错误");
    }

    private Item emoticon(String id) {
        Item e = emoticons.get(id.trim());
        check(e != null, "表情不存在");
        return e;
    }

    private String user(Account a, String token) {
        return obj("id", a.id, "token_id", token, "nick_name", a.nick, "phone", a.phone, "user_face", a.face,
                "wx_id", a.wxId, "qq_id", a.qqId, "weixin_nickname", a.wxNick, "qq_nickname", a.qqNick);
    }

    private String bian(Item e) {
        return obj("id", e.id, "url", own + "img/e/" + e.id + "." + e.ext, "package_name", e.title, "ext", e.ext);
    }

    private String collect(Item e) {
        return obj("img_id", e.id, "url", own + "img/e/" + e.id + "." + e.ext, "title", e.title);
    }

    // ---------------------------------------------------------------- JSON

    static String q(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : (s == null ? "" : s).toCharArray()) {
            if (c == '"' || c == '\\') {
                b.append('\\').append(c);
            } else {
                b.append(c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            }
        }
        return b.append('"').toString();
    }

    static String obj(String... kv) {
        StringBuilder b = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2) {
            b.append(i > 0 ? "," : "").append(q(kv[i])).append(':').append(q(kv[i + 1]));
        }
        return b.append('}').toString();
    }

    static String arr(List<String> values) {
        return "[" + String.join(",", values) + "]";
    }

    /**
     * Parses a flat JSON object of strings (an empty body is an empty object); other scalars are
     * kept as their literal text, null as "". get() of a missing key answers "" too.
     */
    static Map<String, String> parse(String s) {
        Map<String, String> m = new HashMap<String, String>() {
            @Override
            public String get(Object key) {
                return getOrDefault(key, "");
            }
        };
        int[] i = {0};
        if (s.trim().isEmpty()) {
            return m;
        }
        check(next(s, i, '{'), "请求格式错误");
        if (next(s, i, '}')) {
            return m;
        }
        do {
            String key = string(s, i);
            check(next(s, i, ':'), "请求格式错误");
            if (next(s, i, '"') && i[0]-- > 0) {
                m.put(key, string(s, i));
            } else {
                String literal = s.substring(i[0]).replaceFirst("(?s)[\\s,}].*$", "");
                check(literal.matches("null|true|false|-?[0-9.eE+-]+"), "请求格式错误");
                m.put(key, literal.equals("null") ? "" : literal);
                i[0] += literal.length();
            }
        } while (next(s, i, ','));
        check(next(s, i, '}'), "请求格式错误");
        return m;
    }

    /** Skips blanks; true (and steps over it) when the next character is c. */
    private static boolean next(String s, int[] i, char c) {
        while (i[0] < s.length() && Character.isWhitespace(s.charAt(i[0]))) {
            i[0]++;
        }
        return i[0] < s.length() && s.charAt(i[0]) == c && ++i[0] > 0;
    }

    /** A JSON string at i (after blanks); escapes: quote, backslash, slash, b f n r t, u + 4 hex digits. */
    private static String string(String s, int[] i) {
        check(next(s, i, '"'), "请求格式错误");
        StringBuilder b = new StringBuilder();
        try {
            for (char c; (c = s.charAt(i[0]++)) != '"'; ) {
                if (c != '\\') {
                    b.append(c);
                } else if ((c = s.charAt(i[0]++)) == 'u') {
                    b.append((char) Integer.parseInt(s.substring(i[0], i[0] + 4), 16));
                    i[0] += 4;
                } else {
                    int k = "btnfr".indexOf(c);
                    b.append(k >= 0 ? "\b\t\n\f\r".charAt(k) : c);
                }
            }
        } catch (RuntimeException e) {
            throw new Fail(1, "请求格式错误");
        }
        return b.toString();
    }

    // ---------------------------------------------------------------- pictures

    /** The picture a path names: /img/{m,e,b,c,k}/<id>[_<n>].<png|gif> or a generated one; else null. */
    private byte[] picture(String path) throws IOException {
        synchronized (this) {
            if (generated.containsKey(path)) {
                return generated.get(path);
            }
        }
        String[] part = path.split("/");
        if (part.length != 4 || !part[3].matches("[^.]+\\.(png|gif)")) {
            return null;
        }
        String kind = part[2], name = part[3].substring(0, part[3].indexOf('.'));
        String ext = part[3].substring(name.length() + 1), id = name.replaceFirst("_.*$", ""), suffix = name.substring(id.length());
        int extra = suffix.isEmpty() ? 0 : suffix.matches("_[1-9]\\d{0,3}") ? Integer.parseInt(suffix.substring(1)) : -1;
        Map<String, Item> src = kind.equals("m") ? materials : kind.equals("e") ? emoticons : kind.equals("b") ? banners
                : kind.equals("c") ? materialCats : kind.equals("k") ? emoticonCats : null;
        Item it = src == null ? null : src.get(id);
        if (it == null || !ext.equals(it.ext) || extra < 0 || (extra > 0 && (!kind.equals("e") || extra > it.extras.length))) {
            return null;
        }
        int w = kind.equals("m") ? 300 : kind.equals("e") ? 200 : kind.equals("b") ? 640 : 80;
        return Pictures.encode(Pictures.solid(extra > 0 ? it.extras[extra - 1] : it.colour, w, kind.equals("b") ? 240 : w), ext);
    }

    /** A fresh random 4-character captcha as PNG; the code is kept and printed to the log. */
    private byte[] captchaPicture() throws IOException {
        // In this stub the captcha is a single global code rather than one per client, so each new
        // picture replaces the previous code and get_phone_code checks against whichever captcha
        // was drawn last.
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789", code = "";
        for (int i = 0; i < 4; i++) {
            code += alphabet.charAt(random.nextInt(alphabet.length()));
        }
        synchronized (this) {
            captcha = code;
        }
        // The code is printed so it can be read without the picture, and lastCaptcha returns the
        // same value.
        System.out.println("CAPTCHA " + code);
        return Pictures.captcha(code, random);
    }
}
