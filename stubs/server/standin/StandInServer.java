// Stand-in for the app's backend (no such server exists here): a small HTTP server on the JDK's
// com.sun.net.httpserver that serves every path the app posts to, with its state in memory and
// the words from words.tsv beside it. Each answer is computed from the request and that state.
// Run: java -cp target/test-classes standin.StandInServer PORT
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class StandInServer {

    static final List<String> LANGUAGES = Arrays.asList("de", "rus", "tr", "sp_lat", "sp_sp");
    static final List<String> LEVELS = Arrays.asList("easy", "medium", "hard");

    static class Word {
        String id, level, english;
        Map<String, String> meanings = new HashMap<>();
        String[] sentences, sentenceMeanings;
        List<String> games;
    }

    static class Lesson {
        int did;
        LocalDate date;
        List<Word> words = new ArrayList<>();
        Set<String> questionIds = new HashSet<>();
        Set<String> answered = new HashSet<>();
    }

    static class User {
        String gcode, email, password, language, token, couponType = "", couponCode = "";
        boolean premium, ratingShown;
        Map<String, Set<String>> offered = new HashMap<>();
        Lesson lesson;
        List<Lesson> lessons = new ArrayList<>();
        Set<String> blocked = new HashSet<>();
        Set<String> reported = new HashSet<>();
    }

    private final Map<String, Word> words = new LinkedHashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> usersByEmail = new HashMap<>();
    private final byte[] placeholderGif;
    private int nextDid = 1;
    private HttpServer server;

    public StandInServer() throws IOException {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                StandInServer.class.getResourceAsStream("words.tsv"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                if (line.startsWith("#") || line.trim().isEmpty()) {
                    continue;
                }
                String[] f = line.split("\t");
                Word w = new Word();
                w.id = f[0];
                w.level = f[1];
                w.english = f[2];
                for (int i = 0; i < LANGUAGES.size(); i++) {
                    w.meanings.put(LANGUAGES.get(i), f[3 + i]);
                }
                w.sentences = new String[]{f[8], f[10]};
                w.sentenceMeanings = new String[]{f[9], f[11]};
                w.games = Arrays.asList(f[12].split(","));
                words.put(w.id, w);
            }
        }
        placeholderGif = readAll(StandInServer.class.getResourceAsStream("placeholder.gif"));
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = new StandInServer();
        s.start(Integer.parseInt(args[0]));
        System.out.println("Stand-in server on " + s.url());
    }

    /** Starts listening on 127.0.0.1 at the given port (0 picks a free one). */
    public StandInServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    // ---- calls for a test's own use (the app has no way to make these) ----

    public synchronized void makePremium(String gcode) {
        users.get(gcode).premium = true;
    }

    public synchronized void giveCoupon(String gcode, String type, String code) {
        users.get(gcode).couponType = type;
        users.get(gcode).couponCode = code;
    }

    public synchronized Set<String> blockedBy(String gcode) {
        return new HashSet<>(users.get(gcode).blocked);
    }

    public synchronized Set<String> reportedBy(String gcode) {
        return new HashSet<>(users.get(gcode).reported);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] out;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            if (path.startsWith("/gif/")) {
                out = placeholderGif;
                type = "image/gif";
            } else {
                Map<String, String> p = parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
                String base = "http://" + ex.getRequestHeaders().getFirst("Host");
                Object answer = answer(path.replaceAll("^/+|/+$", ""), p, base);
                if (answer == null) {
                    status = 404;
                    answer = obj("success", "0");
                }
                out = toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            status = 400;
            out = toJson(obj("success", "0", "error", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private synchronized Object answer(String path, Map<String, String> p, String base) {
        User user = p.get("gcode") == null ? null : users.get(p.get("gcode"));
        switch (path) {
            case "signup": {
                String email = p.get("email");
                if (email == null || usersByEmail.containsKey(email)) {
                    return obj("success", "0");
                }
                User u = new User();
                u.gcode = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                u.email = email;
                u.password = p.get("password");
                users.put(u.gcode, u);
                usersByEmail.put(email, u);
                return obj("success", "1", "gcode", u.gcode);
            }
            case "login": {
                User u = usersByEmail.get(p.get("email"));
                if (u == null || !u.password.equals(p.get("password"))) {
                    return obj("success", "0");
                }
                return obj("success", "1", "gcode", u.gcode);
            }
            case "forgot_password":
                return obj("success", usersByEmail.containsKey(p.get("email")) ? "1" : "0");
            case "native_language":
                if (user == null || !LANGUAGES.contains(p.get("language"))) {
                    return obj("success", "0");
                }
                user.language = p.get("language");
                return obj("success", "1");
            case "hello7_save_token":
                if (user == null) {
                    return obj("success", "0");
                }
                user.token = p.get("firebasetoken");
                return obj("success", "1");
            case "hello7_bugun_data":
                return user == null ? obj("success", "0") : todayData(user);
            case "kelime_ver2018": {
                if (user == null || !LEVELS.contains(p.get("zorluk"))) {
                    return obj("success", "0");
                }
                List<Word> level = wordsOf(p.get("zorluk"));
                Collections.shuffle(level);
                Set<String> offered = new HashSet<>();
                Map<String, Object> r = obj("success", "1");
                for (int i = 0; i < 7; i++) {
                    offered.add(level.get(i).id);
                    r.put("kelime" + (i + 1), level.get(i).english);
                    r.put("kelimeid" + (i + 1), level.get(i).id);
                }
                user.offered.put(p.get("zorluk"), offered);
                return r;
            }
            case "kelime_ekle2018": {
                if (user == null || !LEVELS.contains(p.get("zorluk"))) {
                    return obj("success", "0");
                }
                Set<String> offered = user.offered.computeIfAbsent(p.get("zorluk"), k -> new HashSet<>());
                for (Word w : wordsOf(p.get("zorluk"))) {
                    if (offered.add(w.id)) {
                        return obj("success", "1", "eklenen_kelime", w.english, "eklenen_kelime_id", w.id);
                    }
                }
                return obj("success", "0");
            }
            case "kelime_secti_2018":
                return user == null ? obj("success", "0") : startLesson(user, p, base);
            case "cevap_ver_yeni":
                if (user == null || user.lesson == null || !user.lesson.questionIds.contains(p.get("soruid"))) {
                    return obj("success", "0");
                }
                user.lesson.answered.add(p.get("soruid"));
                return obj("success", "1");
            case "tekrar_basla": {
                List<Object> list = new ArrayList<>();
                if (user != null) {
                    for (Lesson l : user.lessons) {
                        if (String.valueOf(l.did).equals(p.get("did"))) {
                            for (Word w : l.words) {
                                list.add(obj("kelime", w.english, "anlam", meaning(user, w)));
                            }
                        }
                    }
                }
                return obj("kelimeler", list);
            }
            case "games_flashcards": {
                if (user == null) {
                    return obj("success", "0");
                }
                List<Object> cards = new ArrayList<>();
                for (Word w : words.values()) {
                    if (w.games.contains(p.get("gameid"))) {
                        cards.add(obj("english", w.english, "meaning", meaning(user, w)));
                    }
                }
                return obj("purchased", user.premium ? "devam" : "yok", "cards", cards);
            }
            case "ban_user":
            case "report_user":
                if (user == null || p.get("uid2") == null) {
                    return obj("success", "0");
                }
                (path.equals("ban_user") ? user.blocked : user.reported).add(p.get("uid2"));
                return obj("success", "1");
            case "hello7_sample_sentence": {
                List<Object> list = new ArrayList<>();
                Word w = words.get(p.get("kelimeid"));
                if (w != null) {
                    for (int i = 0; i < w.sentences.length; i++) {
                        list.add(obj("metin", w.sentences[i], "meaning", w.sentenceMeanings[i]));
                    }
                }
                return obj("sentences", list);
            }
            default:
                return null;
        }
    }

    private Map<String, Object> todayData(User user) {
        Lesson l = user.lesson;
        boolean today = l != null && l.date.equals(LocalDate.now());
        String durum = !today ? "yok" : l.answered.size() >= l.questionIds.size() ? "bitti" : "devam";
        Map<String, Object> r = obj("durum", durum, "purchased", user.premium ? "devam" : "yok",
                "coupon", user.couponCode, "coupon_type", user.couponType,
                "fb_login", "0", "login", "1", "did", today ? String.valueOf(l.did) : "");
        if (durum.equals("devam")) {
            for (int i = 0; i < 7; i++) {
                r.put("kelime" + (i + 1), l.words.get(i).english);
                r.put("kelime" + (i + 1) + "_id", l.words.get(i).id);
            }
            r.put("dogru_count", String.valueOf(l.answered.size()));
        } else if (durum.equals("bitti")) {
            r.put("rating_goster", user.ratingShown ? "0" : "1");
            user.ratingShown = true;
        }
        return r;
    }

    private Map<String, Object> startLesson(User user, Map<String, String> p, String base) {
        Lesson l = new Lesson();
        for (int i = 1; i <= 7; i++) {
            Word w = words.get(p.get("k" + i));
            if (w == null) {
                return obj("success", "0");
            }
            l.words.add(w);
        }
        l.did = nextDid++;
        l.date = LocalDate.now();
        Map<String, Object> r = obj("success", "1");
        for (int i = 1; i <= 7; i++) {
            Word w = l.words.get(i - 1);
            String k = "kelime" + i;
            for (int q = 1; q <= 5; q++) {
                String id = l.did + "-" + i + "-" + q;
                l.questionIds.add(id);
                r.put(k + "_soru" + q + "_id", id);
            }
            // the two wrong options are the next two words of the lesson
            Word o1 = l.words.get(i % 7);
            Word o2 = l.words.get((i + 1) % 7);
            r.put(k + "_id", w.id);
            r.put(k + "_url", base + "/gif/" + w.id + ".gif");
            r.put(k + "_gif", base + "/gif/" + w.id + ".gif");
            r.put(k + "_kelime", w.english);
            r.put(k + "_anlami", meaning(user, w));
            r.put(k + "_secenek1_kelime", o1.english);
            r.put(k + "_secenek2_kelime", o2.english);
            r.put(k + "_secenek1_anlami", meaning(user, o1));
            r.put(k + "_secenek2_anlami", meaning(user, o2));
            r.put(k + "_sentence", w.sentences[0]);
        }
        user.lesson = l;
        user.lessons.add(l);
        return r;
    }

    private List<Word> wordsOf(String level) {
        List<Word> list = new ArrayList<>();
        for (Word w : words.values()) {
            if (w.level.equals(level)) {
                list.add(w);
            }
        }
        return list;
    }

    private static String meaning(User user, Word w) {
        return w.meanings.get(user.language == null ? "tr" : user.language);
    }

    // ---- form and JSON ----

    static Map<String, String> parseForm(String body) {
        Map<String, String> p = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return p;
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static String toJson(Object o) {
        StringBuilder sb = new StringBuilder();
        if (o instanceof Map) {
            sb.append('{');
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                if (sb.length() > 1) {
                    sb.append(',');
                }
                sb.append(toJson(e.getKey())).append(':').append(toJson(e.getValue()));
            }
            sb.append('}');
        } else if (o instanceof List) {
            sb.append('[');
            for (Object item : (List<?>) o) {
                if (sb.length() > 1) {
                    sb.append(',');
                }
                sb.append(toJson(item));
            }
            sb.append(']');
        } else {
            sb.append('"');
            for (char c : String.valueOf(o).toCharArray()) {
                if (c == '"' || c == '\\') {
                    sb.append('\\').append(c);
                } else if (c < 0x20) {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
            sb.append('"');
        }
        return sb.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream is = in) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = is.read(buf)) > 0) {
                bos.write(buf, 0, n);
            }
            return bos.toByteArray();
        }
    }
}
