package stubhost;

import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

/**
 * XML reply of the stand-in for the app's XML-over-HTTP server (the real one cannot be had here),
 * in the envelope app.host.XmlResponse reads: one HostData (HD_stato 0), one ApplicationData whose
 * AD_stato and AD_descr come before any other tag. Values are escaped text, never CDATA (the app
 * reads direct text children only); "{host}" in a value becomes the server's own base URL.
 */
final class Reply {
    private final StringBuilder xml = new StringBuilder();
    private final String base;

    Reply(String base, int status, String descr) {
        this.base = base;
        xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Response>")
                .append("<HostData><HD_stato>0</HD_stato><HD_descr></HD_descr></HostData>\n<ApplicationData>");
        tag("AD_stato", Integer.toString(status));
        tag("AD_descr", descr);
    }

    Reply tag(String name, Object value) {
        String text = String.valueOf(value).replace("{host}", base);
        xml.append('<').append(name).append('>');
        for (char c : text.toCharArray()) {
            switch (c) {
                case '&' -> xml.append("&amp;");
                case '<' -> xml.append("&lt;");
                case '>' -> xml.append("&gt;");
                default -> xml.append(c);
            }
        }
        xml.append("</").append(name).append(">\n");
        return this;
    }

    Reply open(String name) {
        xml.append('<').append(name).append(">\n");
        return this;
    }

    Reply close(String name) {
        xml.append("</").append(name).append(">\n");
        return this;
    }

    /** Writes prefix+key for each of the space-separated keys the record has. */
    Reply fields(Seed.Rec r, String prefix, String keys) {
        for (String k : keys.split(" ")) if (r.containsKey(k)) tag(prefix + k, r.get(k));
        return this;
    }

    /**
     * List envelope of app.host.XmlListResponse: the four counters, then the array element (always
     * present) with one AD_item per record. With nbloc the records are paged by blockSize (block
     * nbloc, 1-based); without it every record goes in block 1.
     */
    Reply list(String array, List<Seed.Rec> items, Map<String, String> req, int blockSize,
               BiConsumer<Reply, Seed.Rec> item) {
        int block = 1, size = Math.max(1, items.size());
        if (req.containsKey("nbloc")) {
            size = Math.max(1, blockSize);
            try {
                block = Math.max(1, Integer.parseInt(req.get("nbloc").trim()));
            } catch (NumberFormatException e) {
                block = 1;
            }
        }
        int from = Math.min(items.size(), (block - 1) * size), to = Math.min(items.size(), from + size);
        tag("AD_numrecordtot", items.size());
        tag("AD_numblocchitot", Math.max(1, (items.size() + size - 1) / size));
        tag("AD_numblocco", block);
        tag("AD_numrecordblocco", to - from);
        open(array);
        for (Seed.Rec r : items.subList(from, to)) {
            open("AD_item");
            item.accept(this, r);
            close("AD_item");
        }
        return close(array);
    }

    String done() {
        return xml + "</ApplicationData></Response>\n";
    }
}
