package stubhost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's XML-over-HTTP server ("hostapp.op"), which cannot be had here. It answers
 * the POSTs of app.host.HostXmlTask and FirebaseFidelityAppService (form fields ope, user, pwd,
 * device fields, vNN, nbloc ...) from the state in its seed file (stubs/host/seed.txt, or the file
 * named by the system property stubhost.seed), and serves the images (/img/NAME.png, a solid
 * colour) and web pages (/page/NAME, /pay?order=ID) its replies name. Every reply is HTTP 200.
 * Tests: StubHost.start(0), url(), stop(); alone: java -cp target/test-classes stubhost.StubHost 8765
 */
public final class StubHost {
    private final HttpServer server;
    private final Ops ops;
    private final Seed seed;
    private final Map<String, Map<String, String>> lastRequests = new LinkedHashMap<>();
    private final List<String> operations = new ArrayList<>();

    private StubHost(Seed seed, int port) throws IOException {
        this.seed = seed;
        this.ops = new Ops(seed);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on the loopback address; port 0 takes a free port. */
    public static StubHost start(int port) {
        return start(port, seedFile());
    }

    public static StubHost start(int port, Path seedFile) {
        try {
            return new StubHost(Seed.load(seedFile), port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The seed file: system property stubhost.seed, else stubs/host/seed.txt under the working directory. */
    static Path seedFile() {
        String named = System.getProperty("stubhost.seed");
        return Path.of(named != null && !named.isBlank() ? named : "stubs/host/seed.txt");
    }

    public static void main(String[] args) {
        StubHost host = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765,
                args.length > 1 ? Path.of(args[1]) : seedFile());
        System.out.println("StubHost listening on " + host.url());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT, the base of every URL the replies name. */
    public String base() {
        return "http://127.0.0.1:" + port();
    }

    /** The operation URL, http://127.0.0.1:PORT/hostapp.op. */
    public String url() {
        return base() + "/hostapp.op";
    }

    public void stop() {
        server.stop(0);
    }

    /** The form fields of the last request of this operation (ope, user, pwd, vNN ...), or null. */
    public synchronized Map<String, String> lastRequest(String ope) {
        Map<String, String> r = lastRequests.get(ope);
        return r == null ? null : Map.copyOf(r);
    }

    /** The operations received so far, in order. */
    public synchronized List<String> operations() {
        return List.copyOf(operations);
    }

    /** The push token the user registered with PUSHREG (cleared by PUSHUNREG), or null. */
    public synchronized String pushToken(String login) {
        Seed.Rec u = seed.find("user", "login", login);
        return u == null ? null : u.get("push");
    }

    /** Copies of the current records of one kind (user, card, movement, booking, order, message ...). */
    public synchronized List<Map<String, String>> records(String kind) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Seed.Rec r : seed.all(kind)) out.add(new LinkedHashMap<>(r));
        return out;
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            String query = ex.getRequestURI().getRawQuery();
            String base = ex.getRequestHeaders().containsKey("Host") ? "http://" + ex.getRequestHeaders().getFirst("Host") : base();
            if (path.endsWith("hostapp.op")) {
                // HostXmlTask writes the body with writeBytes (one byte per char): read it as Latin-1.
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
                Map<String, String> form = decode(body.isEmpty() && query != null ? query : body);
                String xml;
                synchronized (this) {
                    operations.add(form.getOrDefault("ope", ""));
                    lastRequests.put(form.getOrDefault("ope", ""), form);
                    xml = ops.answer(form, base);
                }
                send(ex, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/")) {
                // Sent as plain bytes: the JVM's URL.getContent() that GraphicUtils.cacheImage calls turns
                // an image/png reply into an ImageProducer, where Android hands back the InputStream.
                send(ex, "application/octet-stream", png(path.substring(5)));
            } else if (path.equals("/pay")) {
                Map<String, String> q = decode(query == null ? "" : query);
                String html;
                synchronized (this) {
                    html = ops.payPage(q.getOrDefault("order", ""), "ok".equals(q.get("esito")));
                }
                send(ex, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/page/")) {
                String name = path.substring(6);
                send(ex, "text/html; charset=utf-8", Ops.page(name, "<p>Pagina di prova del server sostitutivo: " + name + ".</p>", null)
                        .getBytes(StandardCharsets.UTF_8));
            } else {
                ex.sendResponseHeaders(404, -1);
            }
        }
    }

    private static void send(HttpExchange ex, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    /** Lenient form decoding: the app URL-encodes only user, pwd and the vNN params, the device fields go raw. */
    static Map<String, String> decode(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(unescape(name), unescape(value));
        }
        return form;
    }

    private static String unescape(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** A small PNG of one colour: NAME.png with NAME six hex digits gives that colour, any other name a colour of its own. */
    static byte[] png(String name) throws IOException {
        System.setProperty("java.awt.headless", "true");
        String stem = name.replaceFirst("\\.png$", "");
        int rgb = stem.matches("[0-9A-Fa-f]{6}") ? Integer.parseInt(stem, 16) : Color.HSBtoRGB((stem.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        BufferedImage img = new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < img.getHeight(); y++) for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
