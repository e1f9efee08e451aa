// The stand-in backend's in-memory data, seeded from stubs/server/seed.json and the seed-*.json files beside it.
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class Store {

    /** A member: account fields plus the profile sections that updateInfo fills and baseInfo returns. */
    public static final class User {
        public String id;
        public String mobile;
        public String pwd; // lower-case MD5, as the app posts it
        public String emPass;
        public Map<String, Object> info = new LinkedHashMap<>(); // nickname, sex, head_img, level, ...
        public Map<String, Map<String, Object>> sections = new LinkedHashMap<>(); // basic, spouse, work, ...

        public String s(String key) {
            Object v = info.get(key);
            return v == null ? "" : String.valueOf(v);
        }

        /** The album's photos: {id, img}. */
        public List<Map<String, Object>> album() {
            return (List<Map<String, Object>>) info.computeIfAbsent("album", k -> new ArrayList<>());
        }

        public Map<String, Object> section(String name) {
            return sections.computeIfAbsent(name, k -> new LinkedHashMap<>());
        }

        /** The birthday (yyyy-MM-dd) as the profile holds it, else as the account does. */
        public String birthday() {
            String b = String.valueOf(section("basic").getOrDefault("jb_birthday_value", ""));
            return b.isEmpty() ? s("birthday") : b;
        }

        /** The verifications' *_status_value flags, "0" while unset, as the login, Me and the member lists show them. */
        public Map<String, Object> statuses() {
            Map<String, Object> m = new LinkedHashMap<>();
            for (String k : new String[]{"mobile", "true_name", "shop", "visited", "marriage", "educate", "estate"}) {
                String v = s(k + "_status_value");
                m.put(k + "_status_value", v.isEmpty() ? "0" : v);
            }
            return m;
        }
    }

    /** A code sent "by SMS": the app gets randnum back and the user types code. */
    public static final class SmsCode {
        public final String code;
        public final String randnum;

        SmsCode(String code, String randnum) {
            this.code = code;
            this.randnum = randnum;
        }
    }

    /** A relation between members: "like", "collect" or "view", from one member to another. */
    public static final class Relation {
        public final String type;
        public final String from;
        public final String to;
        public final long time = System.currentTimeMillis();

        Relation(String type, String from, String to) {
            this.type = type;
            this.from = from;
            this.to = to;
        }
    }

    public Map<String, Object> seed;
    public final List<Relation> relations = new ArrayList<>();
    public final Map<String, byte[]> files = new HashMap<>();
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, String> sessions = new HashMap<>();
    public final Map<String, SmsCode> codes = new HashMap<>();
    private final Random random = new Random();
    private int nextId = 1000;

    /** Reads seed.json and the seed-*.json files beside it; lists under the same key are joined. */
    static Store seed(String dir) throws IOException {
        Store s = new Store();
        s.seed = new LinkedHashMap<>();
        try (java.util.stream.Stream<java.nio.file.Path> files = Files.list(Paths.get(dir))) {
            for (java.nio.file.Path f : (Iterable<java.nio.file.Path>) files.sorted()::iterator) {
                if (!f.getFileName().toString().matches("seed(-.*)?\\.json")) {
                    continue;
                }
                Map<String, Object> part = StubServer.GSON.fromJson(new String(Files.readAllBytes(f), StandardCharsets.UTF_8),
                        new TypeToken<LinkedHashMap<String, Object>>() {
                        }.getType());
                for (Map.Entry<String, Object> e : part.entrySet()) {
                    Object had = s.seed.get(e.getKey());
                    if (had instanceof List && e.getValue() instanceof List) {
                        ((List<Object>) had).addAll((List<Object>) e.getValue());
                    } else {
                        s.seed.put(e.getKey(), e.getValue());
                    }
                }
            }
        }
        for (Map<String, Object> m : s.list("members")) {
            User u = s.newUser(String.valueOf(m.remove("mobile")), md5(String.valueOf(m.remove("password"))));
            Object sec = m.remove("sections");
            u.info.putAll(m);
            if (sec != null) {
                for (Map.Entry<String, Object> e : ((Map<String, Object>) sec).entrySet()) {
                    u.section(e.getKey()).putAll((Map<String, Object>) e.getValue());
                }
            }
        }
        return s;
    }

    /** A seeded list (of JSON objects) by its key in seed.json. */
    public List<Map<String, Object>> list(String key) {
        return (List<Map<String, Object>>) seed.computeIfAbsent(key, k -> new ArrayList<>());
    }

    public User newUser(String mobile, String pwdMd5) {
        User u = new User();
        u.id = String.valueOf(nextId++);
        u.mobile = mobile;
        u.pwd = pwdMd5;
        u.emPass = Integer.toHexString(random.nextInt());
        u.info.put("level", "1");
        u.info.put("point", "0");
        users.put(u.id, u);
        return u;
    }

    /** Records the relation anew (newest last). */
    public void relate(String type, String from, String to) {
        unrelate(type, from, to);
        relations.add(new Relation(type, from, to));
    }

    public boolean unrelate(String type, String from, String to) {
        return relations.removeIf(r -> r.type.equals(type) && r.from.equals(from) && r.to.equals(to));
    }

    public boolean related(String type, String from, String to) {
        return relations.stream().anyMatch(r -> r.type.equals(type) && r.from.equals(from) && r.to.equals(to));
    }

    public User byMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    public SmsCode sendCode(String mobile) {
        SmsCode c = new SmsCode(String.format("%06d", random.nextInt(1000000)), Long.toHexString(random.nextLong()));
        codes.put(mobile, c);
        System.out.println("[stub server] SMS code for " + mobile + ": " + c.code);
        return c;
    }

    /** True when code and randnum are the pair last sent to the mobile; a pair is used once. */
    public boolean checkCode(String mobile, String code, String randnum) {
        SmsCode c = codes.get(mobile);
        if (c == null || !c.code.equals(code) || !c.randnum.equals(randnum)) {
            return false;
        }
        codes.remove(mobile);
        return true;
    }

    /** The first row whose key holds the value, or null. */
    public static Map<String, Object> find(List<Map<String, Object>> rows, String key, String value) {
        for (Map<String, Object> m : rows) {
            if (String.valueOf(m.get(key)).equals(value)) {
                return m;
            }
        }
        return null;
    }

    /** The value of an option list's entry (CommonBean row: type_id, param_id, value). */
    public String paramValue(String paramId) {
        Map<String, Object> p = find(list("params"), "param_id", paramId);
        return p == null ? "" : String.valueOf(p.get("value"));
    }

    /** Whole years since a "yyyy-MM-dd" birthday, or -1. */
    public static int age(String birthday) {
        try {
            return java.time.Period.between(java.time.LocalDate.parse(birthday), java.time.LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
