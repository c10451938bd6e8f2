/*
 * Stand-in for the app's servers, on one loopback port: the app API (POST app_api/), the web host
 * (the book page read with jspoon), the admin host (pager.js and page images), the file host (book,
 * game and video files) and the top-up page. It works from its own small catalogue and keeps the
 * users that sign up while it runs. Subscriptions are a purchase check: every user is unpaid here.
 * The app is pointed at it by the setting landara.server (see ContentRepository.onServer).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class AppServer {
    static final String FREE = "UGX 0.00";
    static final String PAID_RENT = "UGX 2,999.90";
    static final String PAID_BUY = "UGX 29,000.00";

    /** A catalogue entry as the books API sends it; the transient fields stay on the server. */
    static class Book {
        int _id;
        String title, desc, cat_id, cat, lang, author, pubDate, img, thumb_img, app_img, rating, rent, buy, content_type;
        boolean featured;
        int priority;
        transient int pages;
        transient boolean zip;

        boolean free() {
            return FREE.equals(rent) && FREE.equals(buy);
        }
    }

    static class Video {
        int _id;
        String title, app_bg, cover_img, category, published_data, author;
        transient boolean free;
    }

    static class User {
        int id;
        String username, email, password, fullName, phone, token, code;
        boolean verified;
        String wallet = "0.00";
        String points = "0";
        final Set<Integer> books = new LinkedHashSet<>();
    }

    private final HttpServer http;
    private final String base;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, Book> books = new LinkedHashMap<>();
    private final Map<Integer, Video> videos = new LinkedHashMap<>();
    private final Map<Integer, String> languages = new LinkedHashMap<>();
    private final Map<Integer, String> categories = new LinkedHashMap<>();
    private final Map<Integer, String> videoCategories = new LinkedHashMap<>();
    private final List<Map<String, Object>> packages = new ArrayList<>();
    private final Map<String, User> users = new ConcurrentHashMap<>();

    public AppServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        catalogue();
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    /** The address to give the app's setting landara.server. */
    public String url() {
        return base;
    }

    public void stop() {
        http.stop(0);
    }

    /** The purchase check: no user has a subscription on this stand-in. */
    protected boolean subscribed(User user) {
        return false;
    }

    /** The app version the server expects; the app asks to be updated when it differs. */
    protected String version() {
        return "1.0.0";
    }

    private void catalogue() {
        languages.put(1, "English");
        languages.put(2, "Luganda");
        languages.put(3, "Kiswahili");
        categories.put(1, "Fairy Tales");
        categories.put(11, "Animals");
        categories.put(12, "Science");
        categories.put(2000001, "Arcade");
        videoCategories.put(1, "Cartoons");
        videoCategories.put(2, "Songs");
        addPackage(8, "Weekly", "7 Days", "3");
        addPackage(9, "Monthly", "30 Days", "10");
        addPackage(10, "Yearly", "360 Days", "90");

        addBook(518, "THE VOW", "SAMPLE STORY STUDIO LTD", 7, "Fantasy & Magic", "English", true, 4, true);
        addBook(498, "ODIA LEARNS TO WALK", "Alex Harper Stone", 8, "Family & Growing Up", "English", true, 4, false);
        addBook(783, "POOR BROTHERS", "MORGAN ELLIS", 2, "Adventure", "English", false, 2, true);
        addBook(5001, "The Talking Drum", "Amara Okello", 1, "Fairy Tales", "English", true, 4, true);
        addBook(5002, "Stars Over the Lake", "Juma Wasswa", 12, "Science", "English", true, 4, false);
        addBook(5003, "Omwana n'Empologoma", "Nakato Birungi", 1, "Fairy Tales", "Luganda", true, 2, true);
        for (int i = 1; i <= 18; i++) {
            addBook(5100 + i, "Animal Friends " + i, "Grace Field", 11, "Animals", "English", false, 2, true);
        }
        Book game = addBook(2000101, "Tile Match", "Sample Games", 2000001, "Arcade", "English", true, 0, true);
        game.content_type = "play";

        addVideo(1, "Counting Song", "Songs", true);
        addVideo(2, "Hare's Big Race", "Cartoons", false);
        addUser("reader", "landara1", "2500.00", "120").books.add(5001);
    }

    private void addPackage(int id, String name, String period, String usd) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("_id", id);
        p.put("package_name", name);
        p.put("period", period);
        p.put("price_usd", usd);
        p.put("price_ugx", String.valueOf(Integer.parseInt(usd) * 3700));
        packages.add(p);
    }

    private Book addBook(int id, String title, String author, int catId, String cat, String lang,
                         boolean free, int pages, boolean zip) {
        Book b = new Book();
        b._id = id;
        b.title = title;
        b.desc = title + ", a story by " + author + ".";
        b.cat_id = String.valueOf(catId);
        b.cat = cat;
        b.lang = lang;
        b.author = author;
        b.pubDate = "01 Dec, 2026";
        String name = title.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
        b.img = base + "img/" + name + ".png";
        b.thumb_img = base + "img/tile_" + name + ".png";
        b.app_img = b.thumb_img;
        b.rating = String.valueOf(3 + id % 3);
        b.rent = free ? FREE : PAID_RENT;
        b.buy = free ? FREE : PAID_BUY;
        b.content_type = "read";
        b.priority = books.size();
        b.pages = pages;
        b.zip = zip;
        books.put(id, b);
        return b;
    }

    private void addVideo(int id, String title, String category, boolean free) {
        Video v = new Video();
        v._id = id;
        v.title = title;
        v.category = category;
        v.author = "Landara Studio";
        v.published_data = "05 Dec, 2026";
        String name = "video" + id;
        v.cover_img = base + "img/" + name + ".png";
        v.app_bg = base + "img/bg_" + name + ".png";
        v.free = free;
        videos.put(id, v);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            Matcher m;
            if (path.equals("/app_api/") && "POST".equals(exchange.getRequestMethod())) {
                JsonObject request = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
                send(exchange, 200, "application/json", gson.toJson(api(request)).getBytes(StandardCharsets.UTF_8));
            } else if ((m = Pattern.compile("/img/(.+)\\.png").matcher(path)).matches()) {
                send(exchange, 200, "image/png", image(m.group(1).hashCode(), 120, 155, "png", false));
            } else if (path.equals("/read_book") && book(query.get("bid")) != null) {
                Book b = book(query.get("bid"));
                String page = "<html><head><title>" + b.title + "</title></head><body><h1>" + b.title
                        + "</h1><iframe src=\"" + base + "books/pdf/" + key(b) + "/index.html\"></iframe></body></html>";
                send(exchange, 200, "text/html", page.getBytes(StandardCharsets.UTF_8));
            } else if ((m = Pattern.compile("/books/pdf/([a-z0-9]+)/files/assets/common/(.+)").matcher(path)).matches()
                    && byKey(m.group(1)) != null) {
                sendBookFile(exchange, byKey(m.group(1)), m.group(2));
            } else if ((m = Pattern.compile("/files/([a-z0-9]+)\\.zip").matcher(path)).matches() && byKey(m.group(1)) != null) {
                send(exchange, 200, "application/zip", bookZip(byKey(m.group(1))));
            } else if ((m = Pattern.compile("/([A-Za-z0-9_]+)\\.zip").matcher(path)).matches()) {
                send(exchange, 200, "application/zip", gameZip(m.group(1)));
            } else if ((m = Pattern.compile("/videos/(\\d+)\\.mp4").matcher(path)).matches()
                    && videos.containsKey(Integer.valueOf(m.group(1)))) {
                send(exchange, 200, "video/mp4", videoFile(videos.get(Integer.valueOf(m.group(1)))));
            } else if (path.equals("/topup") && users.containsKey(String.valueOf(query.get("token")))) {
                User u = users.get(query.get("token"));
                String page = "<html><head><title>Top up</title></head><body><h1>Top up your wallet</h1><p>"
                        + u.fullName + ": UGX " + u.wallet + ", " + u.points + " points</p></body></html>";
                send(exchange, 200, "text/html", page.getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object api(JsonObject r) {
        String type = text(r, "type");
        User user = users.get(String.valueOf(text(r, "login_token")));
        switch (String.valueOf(type)) {
            case "login":
                return login(text(r, "username"), text(r, "password"));
            case "register":
                return register(r);
            case "verify":
                if (user == null || !user.code.equals(text(r, "v_code"))) {
                    return error(1, "Invalid verification code");
                }
                user.verified = true;
                return success(user);
            case "set_password":
                if (user == null || !user.verified) {
                    return error(1, "Verify your account first");
                }
                user.password = text(r, "password");
                return success(user);
            case "categories":
                return pairs(categories, "id", "category");
            case "languages":
                return pairs(languages, "language_id", "language");
            case "packages":
                return packages;
            case "books":
                Map<String, Object> reply = status("SUCCESS", null);
                reply.put("version", version());
                reply.put("books", filter(r, null));
                return reply;
            case "search_books":
                return filter(r, text(r, "q"));
            case "videos":
                Map<String, Object> all = new LinkedHashMap<>();
                all.put("categories", pairs(videoCategories, "_id", "title"));
                // Every video is in English.
                String lang = languages.get(number(r, "language"));
                Integer category = number(r, "category");
                List<Video> shown = new ArrayList<>();
                for (Video v : videos.values()) {
                    if ((lang == null || lang.equals("English")) && (category == null || v.category.equals(videoCategories.get(category)))) {
                        shown.add(v);
                    }
                }
                all.put("videos", shown);
                return all;
            default:
                break;
        }
        // Every other request acts for the signed-in user whose token it carries.
        if (user == null) {
            return error(2, "Please log in again");
        }
        switch (String.valueOf(type)) {
            case "user_books":
                Map<String, Object> reply = status("SUCCESS", null);
                reply.put("version", version());
                List<Book> own = new ArrayList<>();
                for (int id : user.books) {
                    own.add(books.get(id));
                }
                reply.put("books", own);
                return reply;
            case "user_wallet":
                Map<String, Object> wallet = status("SUCCESS", null);
                wallet.put("wallet_balance", user.wallet);
                wallet.put("points", user.points);
                return wallet;
            case "topup":
                return status("SUCCESS", base + "topup?token=" + user.token);
            case "read_book":
                Book b = books.get(number(r, "book_id"));
                if (b == null) {
                    return error(1, "No such book");
                }
                if (!b.free() && !subscribed(user)) {
                    return error(3, "Requires subscription");
                }
                user.books.add(b._id);
                Map<String, Object> read = status("SUCCESS", null);
                read.put("read_url", base + "read_book?user=" + user.id + "&bid=" + b._id);
                if (b.zip) {
                    read.put("download_url", base + "files/" + key(b) + ".zip");
                }
                return read;
            case "watch_video":
                Video v = videos.get(number(r, "video_id"));
                if (v == null) {
                    return error(1, "No such video");
                }
                if (!v.free && !subscribed(user)) {
                    return error(3, "Requires subscription");
                }
                Map<String, Object> watch = status("SUCCESS", null);
                watch.put("download_url", base + "videos/" + v._id + ".mp4");
                watch.put("stream_url", base + "videos/" + v._id + ".mp4");
                return watch;
            default:
                return error(1, "Unknown request " + type);
        }
    }

    /** An id-to-name table as a list of objects with the two given keys. */
    private static List<Map<String, Object>> pairs(Map<Integer, String> table, String idKey, String nameKey) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<Integer, String> entry : table.entrySet()) {
            Map<String, Object> pair = new LinkedHashMap<>();
            pair.put(idKey, entry.getKey());
            pair.put(nameKey, entry.getValue());
            out.add(pair);
        }
        return out;
    }

    private Object login(String username, String password) {
        for (User u : users.values()) {
            if ((u.username.equalsIgnoreCase(String.valueOf(username)) || u.email.equalsIgnoreCase(String.valueOf(username)))
                    && u.password != null && u.password.equals(password)) {
                Map<String, Object> reply = success(u);
                reply.put("username", u.username);
                reply.put("full_name", u.fullName);
                reply.put("email", u.email);
                reply.put("phone", u.phone);
                return reply;
            }
        }
        return error(1, "Wrong username or password");
    }

    private Object register(JsonObject r) {
        String username = text(r, "username");
        String email = text(r, "email");
        for (User u : users.values()) {
            if (u.username.equalsIgnoreCase(String.valueOf(username)) || u.email.equalsIgnoreCase(String.valueOf(email))) {
                return error(1, "That username or email is already registered");
            }
        }
        User u = new User();
        u.id = users.size() + 1;
        u.username = username;
        u.email = email;
        u.phone = text(r, "phone");
        u.fullName = text(r, "fname") + " " + text(r, "lname");
        u.token = newToken();
        u.code = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        users.put(u.token, u);
        // A real server sends the code by SMS or email.
        System.out.println("Verification code for " + username + ": " + u.code);
        return success(u);
    }

    /** Adds a user who has signed up, verified and set a password. */
    private User addUser(String username, String password, String wallet, String points) {
        User u = new User();
        u.id = users.size() + 1;
        u.username = username;
        u.email = username + "@landara.example";
        u.fullName = username;
        u.password = password;
        u.verified = true;
        u.wallet = wallet;
        u.points = points;
        u.token = newToken();
        users.put(u.token, u);
        return u;
    }

    /** The verification code the server sent to this user. */
    public String verificationCode(String username) {
        for (User u : users.values()) {
            if (u.username.equals(username)) {
                return u.code;
            }
        }
        return null;
    }

    private String newToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    private List<Book> filter(JsonObject r, String q) {
        String lang = languages.get(number(r, "language"));
        Integer category = number(r, "category");
        List<Book> out = new ArrayList<>();
        for (Book b : books.values()) {
            boolean match = q == null || b.title.toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT))
                    || b.author.toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT));
            if (match && (lang == null || lang.equals(b.lang)) && (category == null || b.cat_id.equals(String.valueOf(category)))) {
                out.add(b);
            }
        }
        return out;
    }

    private Map<String, Object> success(User u) {
        Map<String, Object> reply = status("SUCCESS", null);
        reply.put("user_id", u.id);
        reply.put("login_token", u.token);
        return reply;
    }

    private Map<String, Object> error(int code, String message) {
        Map<String, Object> reply = status("ERROR", message);
        reply.put("status_code", code);
        return reply;
    }

    private static Map<String, Object> status(String status, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", status);
        reply.put("message", message);
        return reply;
    }

    private static String text(JsonObject r, String name) {
        return r.has(name) && !r.get(name).isJsonNull() ? r.get(name).getAsString() : null;
    }

    private static Integer number(JsonObject r, String name) {
        return r.has(name) && !r.get(name).isJsonNull() ? r.get(name).getAsInt() : null;
    }

    private Book book(String id) {
        return id != null && id.matches("\\d+") ? books.get(Integer.valueOf(id)) : null;
    }

    private static String key(Book b) {
        return "b" + b._id;
    }

    private Book byKey(String key) {
        return key.startsWith("b") ? book(key.substring(1)) : null;
    }

    private void sendBookFile(HttpExchange exchange, Book b, String file) throws IOException {
        Matcher page = Pattern.compile("page-(textlayers|html5-substrates)/page(\\d{4})_1\\.(png|jpg)").matcher(file);
        if (file.equals("pager.js")) {
            Map<String, Object> pages = new LinkedHashMap<>();
            List<String> structure = new ArrayList<>();
            Map<String, Object> flags = new LinkedHashMap<>();
            for (int i = 1; i <= b.pages; i++) {
                structure.add(String.valueOf(i));
                Map<String, Object> f = new LinkedHashMap<>();
                f.put("textLayer", true);
                f.put("vectorText", false);
                flags.put(String.valueOf(i), f);
            }
            pages.put("page", flags);
            pages.put("structure", structure);
            Map<String, Object> config = new LinkedHashMap<>();
            config.put("hardcover", false);
            config.put("pages", pages);
            send(exchange, 200, "application/javascript", gson.toJson(config).getBytes(StandardCharsets.UTF_8));
        } else if (page.matches() && Integer.parseInt(page.group(2)) >= 1 && Integer.parseInt(page.group(2)) <= b.pages) {
            boolean layer = page.group(1).equals("textlayers");
            send(exchange, 200, layer ? "image/png" : "image/jpeg",
                    image(b._id * 31 + Integer.parseInt(page.group(2)), 300, 400, layer ? "png" : "jpg", layer));
        } else {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The pages as the app unpacks them: substrates/pageNNNN_1.jpg and textlayers/pageNNNN_1.png. */
    private byte[] bookZip(Book b) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int i = 1; i <= b.pages; i++) {
                String name = String.format(Locale.ROOT, "page%04d_1", i);
                zip.putNextEntry(new ZipEntry("substrates/" + name + ".jpg"));
                zip.write(image(b._id * 31 + i, 300, 400, "jpg", false));
                zip.putNextEntry(new ZipEntry("textlayers/" + name + ".png"));
                zip.write(image(b._id * 31 + i, 300, 400, "png", true));
            }
        }
        return bytes.toByteArray();
    }

    private static byte[] gameZip(String name) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name + "/"));
            zip.putNextEntry(new ZipEntry(name + "/index.html"));
            zip.write(("<html><head><title>" + name + "</title></head><body><canvas id=\"game\"></canvas>"
                    + "<script>var c=document.getElementById('game').getContext('2d');c.fillStyle='#1E7145';"
                    + "c.fillRect(10,10,80,80);</script></body></html>").getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    /** An MP4 header (ftyp box) followed by the video's data box. */
    private static byte[] videoFile(Video v) {
        // Holds only an ftyp box and an mdat box with the title, with no moov box or media, so
        // players cannot play it as a video.
        byte[] title = v.title.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] ftyp = {0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'm', 'p', '4', '1'};
        out.write(ftyp, 0, ftyp.length);
        int size = 8 + title.length;
        out.write(new byte[]{(byte) (size >>> 24), (byte) (size >>> 16), (byte) (size >>> 8), (byte) size, 'm', 'd', 'a', 't'}, 0, 8);
        out.write(title, 0, title.length);
        return out.toByteArray();
    }

    /**
     * A solid picture in a colour taken from the seed; a text layer is transparent with a dark
     * band where the text would be.
     */
    private static byte[] image(int seed, int width, int height, String format, boolean layer) throws IOException {
        BufferedImage img = new BufferedImage(width, height, layer ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        if (layer) {
            g.setColor(new Color(0x333333));
            g.fillRect(width / 10, height * 7 / 10, width * 8 / 10, height / 10);
        } else {
            g.setColor(Color.getHSBColor((seed & 0xff) / 255f, 0.45f, 0.95f));
            g.fillRect(0, 0, width, height);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, format.equals("jpg") ? "jpeg" : "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                out.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return out;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
