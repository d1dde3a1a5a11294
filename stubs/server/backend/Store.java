package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

/**
 * State of the backend stand-in (see BackendServer): one list of rows (field name -> value) per table, loaded from
 * /backend/seed.json, plus the issued tokens. Tests may read and change it (hold the lock: synchronized (store)).
 */
public class Store {

    public static final String FILES = "http://203.0.113.1:8804/upload/";
    public static final String AVATAR = FILES + "avatar/default.png";
    public static final List<String> TABLES = Arrays.asList("sysUserInfo", "tmb0010", "tmb0020", "tmt0010", "tmb0030",
            "tmy0010", "tcm0010", "tfb0010", "tsd0010", "tch0010", "twe0010", "tgo0010", "tmr0010", "tcw0010", "filerecord");
    static final Set<String> INTS = new HashSet<>(Arrays.asList("taskTotal", "surplusNum", "endNum", "browseNum"));
    static final Set<String> NOT_FILTERS = new HashSet<>(Arrays.asList("pageNum", "pageSize", "sortField", "sortOrder", "createByList"));

    /** table name -> rows */
    public final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    /** token -> userId of the user who logged in with it */
    public final Map<String, String> tokens = new LinkedHashMap<>();

    Store(Reader seed) {
        for (String t : TABLES) tables.put(t, new ArrayList<Map<String, Object>>());
        Map<String, List<Map<String, Object>>> m = new Gson().fromJson(seed,
                new TypeToken<Map<String, List<Map<String, Object>>>>() { }.getType());
        for (Map.Entry<String, List<Map<String, Object>>> e : m.entrySet())
            for (Map<String, Object> row : e.getValue()) table(e.getKey()).add(norm(new LinkedHashMap<>(row)));
    }

    public List<Map<String, Object>> table(String name) {
        return tables.get(name);
    }

    /** The first row of the table whose field equals value (as text), or null. */
    public Map<String, Object> find(String table, String field, Object value) {
        if (value == null) return null;
        for (Map<String, Object> r : table(table)) if (value.toString().equals(str(r.get(field)))) return r;
        return null;
    }

    public Map<String, Object> user(String userId) {
        return find("sysUserInfo", "userId", userId);
    }

    public Map<String, Object> userByToken(String token) {
        return token == null ? null : user(tokens.get(token));
    }

    /** The user's wallet, created on first use (remarks "" = no novice reward taken); null for an unknown user. */
    public Map<String, Object> wallet(String userId) {
        Map<String, Object> w = find("tmy0010", "userId", userId);
        if (w == null && user(userId) != null)
            w = insert("tmy0010", row("userId", userId, "rechargeMoney", 0.0, "cashMoney", 0.0, "remarks", ""));
        return w;
    }

    /** Adds a row, giving it an id and createDate when it has none. */
    public Map<String, Object> insert(String table, Map<String, Object> r) {
        if (r.get("id") == null) r.put("id", uuid());
        if (r.get("createDate") == null) r.put("createDate", now());
        table(table).add(r);
        return r;
    }

    /** A ledger row (tcm0010): capitalType 0 recharge, 1 withdraw, 2 reward, 3 publish, 5 end refund, 6 bonus, 7 novice. */
    void capital(String changer, String type, double amount, Object taskCode, String createBy) {
        insert("tcm0010", row("capitalChanger", changer, "capitalType", type, "changeAmount", amount,
                "taskCode", taskCode == null ? "" : taskCode.toString(), "createBy", createBy));
    }

    /** Next free number of a numeric text field (user ids, task numbers). */
    String nextNumber(String table, String field, long first) {
        long n = first;
        for (Map<String, Object> r : table(table)) {
            Double d = dbl(r.get(field));
            if (d != null && d >= n) n = d.longValue() + 1;
        }
        return String.valueOf(n);
    }

    /** Equality filters on any field some row has, createByList (comma list), then sortField/sortOrder (default: newest first). */
    public List<Map<String, Object>> query(List<Map<String, Object>> rows, Map<String, String> q) {
        Set<String> keys = new HashSet<>();
        for (Map<String, Object> r : rows) keys.addAll(r.keySet());
        String in = q.get("createByList");
        List<String> inList = in == null ? null : Arrays.asList(in.trim().split("\\s*,\\s*"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            boolean ok = inList == null || inList.contains(str(r.get("createBy")));
            for (Map.Entry<String, String> e : q.entrySet())
                if (ok && !NOT_FILTERS.contains(e.getKey()) && keys.contains(e.getKey())) ok = same(r.get(e.getKey()), e.getValue());
            if (ok) out.add(r);
        }
        if (q.get("sortField") == null) Collections.reverse(out);
        final String f = q.get("sortField") != null ? q.get("sortField") : "createDate";
        final int sign = q.get("sortField") == null || "descend".equals(q.get("sortOrder")) ? -1 : 1;
        out.sort(new Comparator<Map<String, Object>>() {
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                Object x = a.get(f), y = b.get(f);
                if (x == null || y == null) return x == null ? (y == null ? 0 : 1) : -1;
                Double dx = dbl(x), dy = dbl(y);
                return sign * (dx != null && dy != null ? Double.compare(dx, dy) : x.toString().compareTo(y.toString()));
            }
        });
        return out;
    }

    static boolean same(Object v, String p) {
        if (v == null) return false;
        if (v instanceof Number) {
            Double d = dbl(p);
            return d != null && d == ((Number) v).doubleValue();
        }
        return v.toString().equals(p);
    }

    /** Whole numbers of the int fields become Integer (Gson reads every JSON number as Double). */
    static Map<String, Object> norm(Map<String, Object> m) {
        for (Map.Entry<String, Object> e : m.entrySet())
            if (INTS.contains(e.getKey()) && e.getValue() instanceof Number) e.setValue(((Number) e.getValue()).intValue());
        return m;
    }

    public static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String str(Object o) {
        return o == null ? null : o.toString();
    }

    static Double dbl(Object o) {
        if (o instanceof Number) return ((Number) o).doubleValue();
        try {
            return o == null ? null : Double.valueOf(o.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static double num(Object o) {
        Double d = dbl(o);
        return d == null ? 0 : d;
    }

    static double round2(double d) {
        return Math.round(d * 100) / 100.0;
    }

    static String uuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }
}
