package stubhost;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * State of the stand-in for the app's XML-over-HTTP server (the real one cannot be had here):
 * records of each kind (user, card, coupon, store ...), loaded from the seed file and changed by
 * the operations. Seed format: "[kind]" starts a record, "key = value" lines fill it (split at the
 * first '='), '#' starts a comment line. A record that leaves out sezcodice takes sezcodice and
 * seztitolo from the record before it of the same kind.
 */
final class Seed {

    /** One record: a map whose missing keys read as "". */
    static final class Rec extends LinkedHashMap<String, String> {
        String v(String key) {
            String value = get(key);
            return value == null ? "" : value;
        }

        int num(String key) {
            try {
                return Integer.parseInt(v(key).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** Comma-separated list value. */
        List<String> list(String key) {
            List<String> out = new ArrayList<>();
            for (String s : v(key).split(",")) if (!s.isBlank()) out.add(s.trim());
            return out;
        }

        void setList(String key, List<String> values) {
            put(key, String.join(",", values));
        }
    }

    private final Map<String, List<Rec>> kinds = new LinkedHashMap<>();

    static Seed load(Path file) throws IOException {
        Seed seed = new Seed();
        Rec current = null;
        int lineNo = 0;
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            lineNo++;
            String t = line.trim();
            if (t.isEmpty() || t.startsWith("#")) continue;
            if (t.startsWith("[") && t.endsWith("]")) {
                List<Rec> same = seed.all(t.substring(1, t.length() - 1).trim());
                Rec previous = same.isEmpty() ? null : same.get(same.size() - 1);
                current = new Rec();
                same.add(current);
                if (previous != null && previous.containsKey("sezcodice")) {
                    current.put("sezcodice", previous.v("sezcodice"));
                    current.put("seztitolo", previous.v("seztitolo"));
                }
                continue;
            }
            int eq = t.indexOf('=');
            if (current == null || eq < 0) throw new IOException(file + ":" + lineNo + ": expected [kind] or key = value");
            current.put(t.substring(0, eq).trim(), t.substring(eq + 1).trim());
        }
        return seed;
    }

    List<Rec> all(String kind) {
        return kinds.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    Rec add(String kind, Rec r) {
        all(kind).add(r);
        return r;
    }

    /** First record of the kind whose key equals the value (case-insensitive), or null. */
    Rec find(String kind, String key, String value) {
        if (value == null || value.isBlank()) return null;
        for (Rec r : all(kind)) if (r.v(key).equalsIgnoreCase(value.trim())) return r;
        return null;
    }

    Rec config() {
        List<Rec> c = all("config");
        return c.isEmpty() ? add("config", new Rec()) : c.get(0);
    }
}
