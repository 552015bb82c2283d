package stubhost;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import stubhost.Seed.Rec;

/**
 * Operations of the stand-in for the app's XML-over-HTTP server (the real one cannot be had here).
 * Each answer is computed from the request ("ope", user, pwd, vNN, nbloc, lat/lon ...) and the
 * seed state, which the operations change. Tag lists below are the tags the app's parsers read
 * (app/ads/*): a record key k is sent as AD_k (or AD_COUP_k, AD_NEWS_k, AD_EVT_k in the detail
 * replies). Business errors answer AD_stato != 0 with AD_descr.
 */
final class Ops {
    static final String LOGINITEM = "sezcodice seztitolo codice titolo1 titolo2 icona offline param01 param02 param03 param04 "
            + "param05";
    static final String MENU = LOGINITEM + " param06";
    static final String FIELD = "sezcodice seztitolo codice titolo valore param01 param02 param03 param04 param05 param06 "
            + "param07 param08 param09 param10";
    static final String COUPON = "codice titolo sottotitolo categoria barcode tipo prezzointero prezzoscontato pubblicita "
            + "percsconto validitaritirodal validitaritiroal ritiroresiduo ritirototale validitautilizzotipo "
            + "validitautilizzodal validitautilizzoal validitautilizzogiorni cap citta prov descr pdv immagine "
            + "immagini url urltitolo rigatesto01 rigaparam01 rigatesto02 rigaparam02 rigatesto03 rigaparam03 "
            + "rigatesto04 rigaparam04";
    static final String COUPON_GET = "codice titolo sottotitolo barcode tipo prezzointero prezzoscontato pubblicita percsconto descr "
            + "modalitaritiro modalitautilizzo condizioni pdv categoria emissione ragsoc indirizzo cap citta "
            + "prov tel fax email url validitaritirodal validitaritiroal validitautilizzodal "
            + "validitautilizzoal validitautilizzotipo validitautilizzogiorni immagine giorniutilizzo";
    static final String NEWS = "tipo codice titolo descrizione immagine url";
    static final String NEWS_GET = "codice data titolo sottotitolo descr immagine immagini lettotitolo azionetipo azionetitolo "
            + "azioneparam";
    static final String EVENT = "sezcodice seztitolo codice immagine titolo dataora luogo";
    static final String EVENT_GET = "codice immagini titolo dataora descr categoria luogo lat lon url prezzo azionetipo azionetitolo "
            + "azioneparam";
    static final String BOOKING = "sezcodice seztitolo codice immagine titolo dataora stato";
    static final String STORE = "idpdv insegna oraririga01 oraririga02 ragsoc indirizzo cap citta prov nazione tel fax email "
            + "piva descragg lat lon url facebook twitter instagram youtube pinterest whatsapp immagine "
            + "immagini galleria pc01 idcard";
    static final String CATEGORY = "codice icona titolo01 titolo02 param01 param02";
    static final String PRIZE = "idpremio descr nrpunti note contributo immagine immagini descragg categoria ritiro "
            + "modalitaritiro";
    static final String LINE = "sezcodice seztitolo codice rigatesto01 rigaparam01 rigatesto02 rigaparam02";
    static final String PRODUCT = "sezcodice seztitolo codice titolo descr prezzo";
    static final String VARIANT = "gruppo codice descr prezzo";
    static final String HELP = "titolo immagine ambito";
    static final String SIGNUP = "bc01 c01 fc01 t02 c02 fc02 c03 fc03 t04 fc04 t05 fc05 t06 fc06 t07 fc07 u07 t08 fc08 t09 fc09 "
            + "fc10 fc11 t12 fc12 t13 fc13 regfb PARAM_extra01";
    /** Operations sent before login (or that log in by other means): no user/pwd check. */
    static final Set<String> NO_AUTH = Set.of("STARTUP", "LOGIN", "CODESCAN", "FORGOTPWD", "SIGNUPLIST", "SIGNUPREG", "HELPLIST");
    static final Set<String> OPS = Set.of("STARTUP", "LOGIN", "CODESCAN", "PUSHREG", "PUSHUNREG", "FORGOTPWD", "CHANGEPWD",
            "CLIENTEGET", "CLIENTEUPDATE", "CARDSALDO", "CARDBL", "CLIENTECARDADD", "COUPONLIST", "COUPONGET", "COUPONIMMEDIATE",
            "NEWSLIST", "NEWSGET", "NEWSREAD", "EVENTLIST", "EVENTGET", "BOOKINGFORMLIST", "BOOKINGDATELIST", "BOOKINGREQUEST",
            "BOOKINGLIST", "CONTACTFORMLIST", "CONTACTFORMSEND", "TRANSFERFORMLIST", "TRANSFERREQUEST", "PDVLIST", "PDVPREF",
            "STORECATEGORYLIST", "MOVLIST", "PREMIOLIST", "RICHIEDIPREMIO", "REFERENZELIST", "PRESENTAUNAMICO",
            "CONCORSOGIOCATALIST", "CONCORSOGIOCA", "OPEPERSREG", "ORDERITEMLIST", "ORDERSHIPPINGLIST", "ORDERDATELIST",
            "ORDERPAYMENTLIST", "ORDERFORMLIST", "ORDERREQUEST", "SIGNUPLIST", "SIGNUPREG", "HELPLIST");

    /** Business error: answered as AD_stato = code, AD_descr = message. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final Seed seed;
    private int serial;

    Ops(Seed seed) {
        this.seed = seed;
        List<Rec> movements = seed.all("movement");
        for (int i = 0; i < movements.size(); i++) movements.get(i).putIfAbsent("id", "M" + (i + 1));
    }

    String answer(Map<String, String> q, String base) {
        String ope = q.getOrDefault("ope", "");
        try {
            if (!OPS.contains(ope)) throw new Fail(99, "Operazione sconosciuta: " + ope);
            Reply r = new Reply(base, 0, "");
            Rec u = NO_AUTH.contains(ope) ? null : auth(q);
            switch (ope) {
                case "STARTUP" -> {
                    config(r, "GRAF_", "LOG_");
                    r.list("AD_ArrayOf_loginlist", seed.all("loginitem"), Map.of(), 0, (x, it) -> x.fields(it, "AD_", LOGINITEM));
                }
                case "LOGIN", "CODESCAN" -> login(r, q, ope);
                case "PUSHREG" -> {
                    if (p(q, "v02").isBlank()) throw new Fail(13, "Token di notifica mancante");
                    u.put("push", p(q, "v02"));
                }
                case "PUSHUNREG" -> u.remove("push");
                case "FORGOTPWD" -> forgotPassword(r, q);
                case "CHANGEPWD" -> {
                    if (p(q, "v01").isBlank() || !p(q, "v01").equals(p(q, "v02"))) throw new Fail(5, "Le due password non coincidono");
                    u.put("pwd", p(q, "v01"));
                    u.put("lastaccess", now());
                }
                case "CLIENTEGET" -> formRows(r, "AD_ArrayOf_clienteget", "PROFILE", u);
                case "CLIENTEUPDATE" -> {
                    if (!u.v("editable").equals("S")) throw new Fail(14, "Il profilo non è modificabile");
                    Map<String, String> z = zip(p(q, "v01"), p(q, "v02"));
                    required("PROFILE", z);
                    for (Rec f : form("PROFILE")) if (z.containsKey(f.v("codice"))) u.put(f.v("codice"), z.get(f.v("codice")));
                }
                case "CARDSALDO" -> {
                    cardBlock(r, u);
                    config(r, "PARAM_");
                }
                case "CARDBL" -> {
                    Rec c = card(u);
                    if (c.v("blocked").equals("S")) throw new Fail(6, "La card è già bloccata");
                    c.put("blocked", "S");
                }
                case "CLIENTECARDADD" -> addCard(r, q, u);
                case "COUPONLIST" -> {
                    boolean own = !p(q, "v01").equals("R");
                    List<String> mine = u.list("coupons");
                    List<Rec> items = seed.all("coupon").stream().filter(c -> own ? mine.contains(c.v("codice"))
                            : c.v("richiedibile").equals("S") && !mine.contains(c.v("codice"))).toList();
                    r.list("AD_ArrayOf_couponlist", items, q, blockSize(), (x, c) -> x.fields(c, "AD_", COUPON)
                            .tag("AD_richiedi", own ? "N" : "S").tag("AD_statocoupon", own ? "A" : "N"));
                }
                case "COUPONGET" -> {
                    Rec c = need("coupon", "codice", p(q, "v01"), 15, "Coupon non trovato");
                    r.fields(c, "AD_COUP_", COUPON_GET).tag("AD_COUP_statocoupon", u.list("coupons").contains(c.v("codice")) ? "A" : "N");
                }
                case "COUPONIMMEDIATE" -> requestCoupon(q, u);
                case "NEWSLIST" -> r.list("AD_ArrayOf_newslist", seed.all("news").stream()
                        .filter(n -> p(q, "v01").isEmpty() || n.v("sezione").equals(p(q, "v01"))).toList(), q, blockSize(),
                        (x, n) -> x.fields(n, "AD_", NEWS));
                case "NEWSGET" -> {
                    Rec n = need("news", "codice", p(q, "v01"), 19, "Notizia non trovata");
                    r.fields(n, "AD_NEWS_", NEWS_GET).tag("AD_NEWS_letto", n.v("lettotitolo").isEmpty() ? ""
                            : u.list("read").contains(n.v("codice")) ? "S" : "N");
                }
                case "NEWSREAD" -> {
                    Rec n = need("news", "codice", p(q, "v01"), 19, "Notizia non trovata");
                    List<String> read = u.list("read");
                    if (!read.contains(n.v("codice"))) read.add(n.v("codice"));
                    u.setList("read", read);
                    r.tag("AD_messaggio", "Letta il " + now());
                    cardBlock(r, u);
                }
                case "EVENTLIST" -> {
                    String text = p(q, "v01").toLowerCase(), tab = p(q, "v02");
                    r.list("AD_ArrayOf_eventlist", seed.all("event").stream()
                            .filter(e -> tab.isEmpty() || tab.equals("00") || e.v("tab").equals(tab))
                            .filter(e -> (e.v("titolo") + " " + e.v("luogo") + " " + e.v("descr")).toLowerCase().contains(text))
                            .toList(), q, blockSize(), (x, e) -> x.fields(e, "AD_", EVENT));
                }
                case "EVENTGET" -> r.fields(need("event", "codice", p(q, "v01"), 20, "Evento non trovato"), "AD_EVT_", EVENT_GET);
                case "BOOKINGFORMLIST" -> {
                    Rec s = service(q, "");
                    u.put("lastbooking", s.v("codice"));
                    formRows(r, "AD_ArrayOf_bookingformlist", s.v("form").isEmpty() ? "BOOKING" : s.v("form"), u);
                }
                case "BOOKINGDATELIST" -> {
                    Rec s = service(Map.of(), u.v("lastbooking"));
                    r.list("AD_ArrayOf_bookingdatelist", slots(s).stream().filter(t -> t.num("posti") > 0).toList(), Map.of(), 0,
                            (x, t) -> x.fields(t, "AD_", "sezcodice seztitolo codice rigaparam01")
                                    .tag("AD_rigatesto01", t.v("rigatesto01") + " (" + t.num("posti") + " posti)"));
                }
                case "BOOKINGREQUEST" -> book(r, q, u);
                case "BOOKINGLIST" -> r.list("AD_ArrayOf_bookinglist", seed.all("booking").stream()
                        .filter(b -> b.v("user").equalsIgnoreCase(u.v("login"))).sorted(Comparator.comparing(b -> b.v("sezcodice")))
                        .toList(), q, blockSize(), (x, b) -> x.fields(b, "AD_", BOOKING));
                case "CONTACTFORMLIST" -> formRows(r, "AD_ArrayOf_contactformlist", "CONTACT", u);
                case "CONTACTFORMSEND" -> {
                    Map<String, String> z = zip(p(q, "v01"), p(q, "v02"));
                    required("CONTACT", z);
                    Rec m = seed.add("message", new Rec());
                    m.put("user", u.v("login"));
                    m.put("data", now());
                    m.putAll(z);
                    r.tag("AD_messaggio01", "Messaggio inviato").tag("AD_messaggio02", "Ti risponderemo al più presto.")
                            .tag("AD_messaggio03", "Nuovo messaggio");
                }
                case "TRANSFERFORMLIST" -> formRows(r, "AD_ArrayOf_transferformlist", "TRANSFER", u);
                case "TRANSFERREQUEST" -> transfer(r, q, u);
                case "PDVLIST" -> stores(r, q, u);
                case "PDVPREF" -> {
                    Rec s = need("store", "idpdv", p(q, "v01"), 28, "Negozio non trovato");
                    List<String> fav = u.list("favourites");
                    fav.remove(s.v("idpdv"));
                    if (p(q, "v02").equals("A")) fav.add(s.v("idpdv"));
                    else if (!p(q, "v02").equals("D")) throw new Fail(29, "Azione non valida");
                    u.setList("favourites", fav);
                }
                case "STORECATEGORYLIST" -> r.list("AD_ArrayOf_storecategorylist", seed.all("storecategory"), q, blockSize(),
                        (x, c) -> x.fields(c, "AD_", CATEGORY).tag("AD_numpdv", seed.all("store").stream()
                                .filter(s -> s.list("categorie").contains(c.v("codice"))).count()));
                case "MOVLIST" -> movements(r, q, u);
                case "PREMIOLIST" -> {
                    Rec c = cards(u).isEmpty() ? new Rec() : cards(u).get(0);
                    List<Rec> items = seed.all("prize").stream().filter(z -> p(q, "v02").equals("S") || z.v("tab").isEmpty()
                            || p(q, "v" + z.v("tab")).equals("S") || tabless(q)).toList();
                    r.list("AD_ArrayOf_premiolist", items, q, blockSize(), (x, z) -> x.fields(z, "AD_", PRIZE).tag("AD_richiedi",
                            !z.v("richiedibile").equals("N") && !c.v("blocked").equals("S") && c.num("points") >= z.num("nrpunti") ? "S" : "N"));
                }
                case "RICHIEDIPREMIO" -> requestPrize(r, q, u);
                case "REFERENZELIST" -> references(r, q, u);
                case "PRESENTAUNAMICO" -> invite(r, q, u);
                case "CONCORSOGIOCATALIST" -> {
                    Rec g = seed.all("gamecode").stream().filter(x -> x.v("user").equalsIgnoreCase(u.v("login")) && !x.v("used").equals("S"))
                            .findFirst().orElse(null);
                    r.tag("AD_codice", g == null ? "" : g.v("code"))
                            .tag("AD_messaggio", g == null ? "Nessuna giocata disponibile" : "Hai una giocata disponibile");
                }
                case "CONCORSOGIOCA" -> play(r, q, u);
                case "OPEPERSREG" -> {
                    Rec o = need("opecode", "code", p(q, "v01"), 38, "Codice non valido");
                    if (o.v("used").equals("S")) throw new Fail(39, "Codice già registrato");
                    Rec c = usableCard(u);
                    o.put("used", "S");
                    o.put("user", u.v("login"));
                    if (o.num("points") != 0) post(c, "R", o.num("points"), p(q, "v02").isEmpty() ? "Codice " + o.v("code") : p(q, "v02"));
                    if (o.num("credit") != 0) post(c, "P", o.num("credit"), p(q, "v02").isEmpty() ? "Codice " + o.v("code") : p(q, "v02"));
                    r.tag("AD_messaggio01", o.v("messaggio").isEmpty() ? "Operazione registrata" : o.v("messaggio"))
                            .tag("AD_messaggio02", "Saldo punti: " + c.num("points") + " - credito: " + money(c.num("credit")))
                            .tag("AD_messaggio03", "");
                    cardBlock(r, u);
                }
                case "ORDERITEMLIST" -> r.list("AD_ArrayOf_orderitemlist", seed.all("product"), Map.of(), 0, (x, pr) -> {
                    // Every product tag is written (empty when absent) so that none is taken from a nested variant.
                    for (String k : PRODUCT.split(" ")) x.tag("AD_" + k, pr.v(k));
                    x.open("AD_ArrayOf_variantlist");
                    for (Rec v : variants(pr)) x.open("AD_item").fields(v, "AD_", VARIANT).close("AD_item");
                    x.close("AD_ArrayOf_variantlist");
                });
                case "ORDERSHIPPINGLIST", "ORDERDATELIST", "ORDERPAYMENTLIST", "ORDERFORMLIST", "ORDERREQUEST" -> order(r, q, u, ope);
                case "SIGNUPLIST" -> {
                    r.tag("AD_idserv", p(q, "v01"));
                    signupList(r, new Rec());
                }
                case "SIGNUPREG" -> signUp(r, q);
                case "HELPLIST" -> r.list("AD_ArrayOf_helplist", seed.all("help"), q, blockSize(), (x, h) -> x.fields(h, "AD_", HELP));
                default -> throw new Fail(99, "Operazione non gestita: " + ope);
            }
            return r.done();
        } catch (Fail f) {
            return new Reply(base, f.code, f.getMessage()).done();
        } catch (RuntimeException e) {
            return new Reply(base, 98, "Errore del server sostitutivo: " + e).done();
        }
    }

    // ---- login, sign-up, password ----

    private void login(Reply r, Map<String, String> q, String ope) {
        String tipo = p(q, "tipologin");
        Rec u;
        if (ope.equals("CODESCAN") || tipo.equals("04")) {
            Rec c = cardByCode(p(q, "v01"));
            if (c == null) throw new Fail(3, "Codice card non riconosciuto");
            if (c.v("owner").isEmpty()) {
                r.tag("AD_ope", "SIGNUPLIST").tag("AD_idserv", c.v("id"));
                signupList(r, new Rec());
                return;
            }
            u = need("user", "login", c.v("owner"), 3, "Codice card non riconosciuto");
        } else if (tipo.equals("03")) {
            u = seed.find("user", "fbid", p(q, "v01"));
            if (u == null) u = seed.find("user", "login", p(q, "v02"));
            if (u == null) u = seed.find("user", "EMAIL", p(q, "v02"));
            if (u == null) {
                Rec prefill = new Rec();
                prefill.put("EMAIL", p(q, "v02"));
                prefill.put("NOME", p(q, "v03"));
                prefill.put("COGNOME", p(q, "v04"));
                r.tag("AD_ope", "SIGNUPLIST").tag("AD_idserv", "");
                signupList(r, prefill);
                return;
            }
            u.put("fbid", p(q, "v01"));
        } else {
            u = auth(q);
        }
        String last = u.v("lastaccess");
        if (!last.isEmpty()) u.put("lastaccess", now());
        config(r, "SERV_", "AZI_", "GRAF_", "PARAM_");
        r.tag("AD_UTE_login", u.v("login")).tag("AD_UTE_pwd", u.v("pwd")).tag("AD_UTE_datalastacc", last);
        r.tag("AD_CLI_mostra", "S").tag("AD_CLI_clientedescr", (u.v("NOME") + " " + u.v("COGNOME")).trim())
                .tag("AD_CLI_indirizzo", u.v("INDIRIZZO")).tag("AD_CLI_cap", u.v("CAP")).tag("AD_CLI_citta", u.v("CITTA"))
                .tag("AD_CLI_prov", u.v("PROV")).tag("AD_CLI_nazione", u.v("NAZIONE")).tag("AD_CLI_email", u.v("EMAIL"))
                .tag("AD_CLI_tel", u.v("TEL")).tag("AD_CLI_fax", "").tag("AD_CLI_cell", u.v("CELL"))
                .tag("AD_CLI_update", u.v("editable").equals("S") ? "S" : "N");
        cardBlock(r, u);
        config(r, "CRD_");
        int n = cards(u).size();
        r.open("AD_ArrayOf_menulist");
        for (Rec m : seed.all("menu")) {
            Rec item = m;
            if (m.v("codice").equals("CARD") && n > 1) {
                item = new Rec();
                item.putAll(m);
                for (String k : List.of("param01", "param02", "param03", "param04"))
                    item.put(k, String.join("#", java.util.Collections.nCopies(n, m.v(k))));
                // The card screen's title: one card number per card (CardActivity shows the current one).
                item.put("titolo2", cards(u).stream().map(c -> c.v("id")).collect(Collectors.joining("#")));
            }
            r.open("AD_item").fields(item, "AD_", MENU).close("AD_item");
        }
        r.close("AD_ArrayOf_menulist");
    }

    private void signupList(Reply r, Rec prefill) {
        Rec texts = seed.all("signup").isEmpty() ? new Rec() : seed.all("signup").get(0);
        r.fields(texts, "AD_", SIGNUP);
        formRows(r, "AD_ArrayOf_signuplist", "SIGNUP", prefill);
    }

    private void signUp(Reply r, Map<String, String> q) {
        Map<String, String> z = zip(p(q, "v01"), p(q, "v02"));
        required("SIGNUP", z);
        String email = z.getOrDefault("EMAIL", "").trim();
        if (email.isEmpty()) throw new Fail(48, "L'e-mail è obbligatoria");
        if (seed.find("user", "login", email) != null) throw new Fail(49, "Utente già registrato");
        Rec free = null;
        for (int i = 3; i <= 9 && free == null; i++) {
            Rec c = cardByCode(p(q, String.format("v%02d", i)));
            if (c != null && c.v("owner").isEmpty()) free = c;
        }
        Rec u = new Rec();
        u.putAll(z);
        u.remove("PASSWORD");
        u.put("login", email);
        u.put("pwd", z.getOrDefault("PASSWORD", "").isEmpty() ? "PWD" + (1000 + ++serial) : z.get("PASSWORD"));
        u.put("lastaccess", now());
        u.put("editable", "S");
        seed.add("user", u);
        if (free == null) free = newCard("S");
        free.put("owner", email);
        Rec texts = seed.all("signup").isEmpty() ? new Rec() : seed.all("signup").get(0);
        r.tag("AD_autologin", "S").tag("AD_t10", texts.v("t10")).tag("AD_t11", texts.v("t11"))
                .tag("AD_UTE_login", email).tag("AD_UTE_pwd", u.v("pwd"));
    }

    private void forgotPassword(Reply r, Map<String, String> q) {
        String who = p(q, "v01");
        Rec u = seed.find("user", "login", who);
        if (u == null) u = seed.find("user", "EMAIL", who);
        if (u == null) u = seed.find("user", "CELL", who);
        if (u == null) throw new Fail(4, "Nessun utente registrato con questo recapito");
        u.put("pwd", "TMP" + (1000 + ++serial));
        u.put("lastaccess", "");
        r.tag("AD_titolo", "Password reimpostata")
                .tag("AD_messaggio", "La tua password temporanea è " + u.v("pwd") + ": al prossimo accesso ti sarà chiesto di cambiarla.");
    }

    private Rec auth(Map<String, String> q) {
        Rec u = seed.find("user", "login", p(q, "user"));
        if (u == null || !u.v("pwd").equals(p(q, "pwd"))) throw new Fail(2, "Utente o password non validi");
        return u;
    }

    // ---- cards and balances ----

    private List<Rec> cards(Rec u) {
        return seed.all("card").stream().filter(c -> !c.v("owner").isEmpty() && c.v("owner").equalsIgnoreCase(u.v("login"))).toList();
    }

    private Rec card(Rec u) {
        List<Rec> cs = cards(u);
        if (cs.isEmpty()) throw new Fail(12, "Nessuna card associata all'utente");
        return cs.get(0);
    }

    private Rec usableCard(Rec u) {
        Rec c = card(u);
        if (c.v("blocked").equals("S")) throw new Fail(31, "La card è bloccata");
        return c;
    }

    /** A card by its full id or by its short code (leading zeros ignored); a 20-digit scan also matches chars 10-16. */
    private Rec cardByCode(String code) {
        String t = code == null ? "" : code.trim();
        if (t.isEmpty()) return null;
        Rec c = seed.find("card", "id", t);
        if (c != null) return c;
        String key = t.length() == 20 ? t.substring(10, 17) : t;
        for (Rec x : seed.all("card"))
            if (!x.v("short").isEmpty() && x.v("short").replaceFirst("^0+", "").equals(key.replaceFirst("^0+", ""))) return x;
        return null;
    }

    /** A new card: next short code, id = 1001234500 + short code + 017 (the layout of the seed's cards). */
    private Rec newCard(String virtual) {
        int shortCode = seed.all("card").stream().mapToInt(c -> c.num("short")).max().orElse(0) + 1;
        Rec c = seed.add("card", new Rec());
        c.put("id", String.format("1001234500%07d017", shortCode));
        c.put("short", String.format("%07d", shortCode));
        c.put("pin", String.format("%04d", 1000 + seed.all("card").size()));
        c.put("virtual", virtual);
        c.put("state", "A");
        c.put("points", "0");
        c.put("credit", "0");
        c.put("datar", today());
        c.put("datap", today());
        return c;
    }

    private void addCard(Reply r, Map<String, String> q, Rec u) {
        Rec c;
        if (p(q, "v01").equals("V")) {
            c = newCard("S");
        } else if (p(q, "v01").equals("P")) {
            c = cardByCode(p(q, "v02"));
            if (c == null) throw new Fail(8, "Card non trovata");
            if (!c.v("owner").isEmpty()) throw new Fail(7, "La card è già associata a un cliente");
            if (!p(q, "v03").isEmpty() && !p(q, "v03").equals(c.v("pin"))) throw new Fail(9, "PIN non corretto");
        } else {
            throw new Fail(10, "Tipo di card non valido");
        }
        c.put("owner", u.v("login"));
        r.tag("AD_esito", "OK").tag("AD_messaggio", "Card " + c.v("id") + " associata");
    }

    /** The card block of app.ui.SpUtility.saveCardsFromXml: unsuffixed for one card, suffixed 00, 01 ... for more. */
    private void cardBlock(Reply r, Rec u) {
        List<Rec> cs = cards(u);
        r.tag("AD_CRD_num", cs.size());
        for (int i = 0; i < cs.size(); i++) {
            Rec c = cs.get(i);
            String s = cs.size() > 1 ? String.format("%02d", i) : "";
            boolean blocked = c.v("blocked").equals("S");
            r.tag("AD_CRD_idcard" + s, c.v("id")).tag("AD_CRD_pwd" + s, c.v("pin")).tag("AD_CRD_blacklist" + s, blocked ? "S" : "N")
                    .tag("AD_CRD_saldor" + s, c.num("points")).tag("AD_CRD_saldop" + s, c.num("credit"))
                    .tag("AD_CRD_datalastr" + s, c.v("datar")).tag("AD_CRD_datalastp" + s, c.v("datap"))
                    .tag("AD_CRD_statocard" + s, blocked ? "B" : c.v("state").isEmpty() ? "A" : c.v("state"));
        }
        if (cs.size() == 1) r.tag("AD_CRD_virtuale", cs.get(0).v("virtual"));
    }

    /** Moves a balance (kind R = points, P = credit in cents) and records the movement. */
    private void post(Rec card, String kind, int amount, String text) {
        String key = kind.equals("R") ? "points" : "credit";
        card.put(key, Integer.toString(card.num(key) + amount));
        card.put(kind.equals("R") ? "datar" : "datap", today());
        Rec m = seed.add("movement", new Rec());
        m.put("id", "M" + seed.all("movement").size());
        m.put("card", card.v("id"));
        m.put("date", today());
        m.put("kind", kind);
        m.put("amount", Integer.toString(amount));
        m.put("text", text);
    }

    private void movements(Reply r, Map<String, String> q, Rec u) {
        // v02..v06=S pick the user's first..fifth card; without them every card counts.
        List<Rec> cs = cards(u);
        boolean cardTab = q.keySet().stream().anyMatch(k -> k.matches("v0[2-6]"));
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < cs.size(); i++)
            if (!cardTab || p(q, String.format("v%02d", i + 2)).equals("S")) ids.add(cs.get(i).v("id"));
        List<Rec> items = new ArrayList<>(seed.all("movement").stream().filter(m -> ids.contains(m.v("card")))
                .filter(m -> p(q, "v01").isEmpty() || m.v("kind").equals(p(q, "v01"))).toList());
        java.util.Collections.reverse(items);
        r.list("AD_ArrayOf_movlist", items, q, blockSize(), (x, m) -> {
            int a = m.num("amount");
            x.tag("AD_codice", m.v("id")).tag("AD_rigatesto01", m.v("date")).tag("AD_rigatesto02", m.v("text"))
                    .tag("AD_rigatesto03", "Card " + m.v("card"))
                    .tag("AD_rigatesto04", (a > 0 ? "+" : "") + (m.v("kind").equals("R") ? a + " punti" : money(a)))
                    .tag("AD_rigaparam01", "S|S||L").tag("AD_rigaparam02", "M|S||L").tag("AD_rigaparam03", "S|S||L")
                    .tag("AD_rigaparam04", "L|S||R");
        });
    }

    private void transfer(Reply r, Map<String, String> q, Rec u) {
        Map<String, String> z = zip(p(q, "v01"), p(q, "v02"));
        required("TRANSFER", z);
        Rec from = usableCard(u);
        Rec to = cardByCode(z.getOrDefault("DEST", ""));
        if (to == null) throw new Fail(23, "Card di destinazione non trovata");
        if (to == from) throw new Fail(24, "La card di destinazione deve essere diversa dalla tua");
        if (to.v("blocked").equals("S")) throw new Fail(25, "La card di destinazione è bloccata");
        String kind = z.getOrDefault("TIPO", "").toUpperCase().startsWith("C") ? "P" : "R";
        int amount;
        try {
            BigDecimal value = new BigDecimal(z.getOrDefault("IMPORTO", "").trim().replace(',', '.'));
            amount = (kind.equals("P") ? value.movePointRight(2) : value).intValueExact();
        } catch (ArithmeticException | NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) throw new Fail(26, "Importo non valido");
        if (from.num(kind.equals("R") ? "points" : "credit") < amount) throw new Fail(27, "Saldo insufficiente");
        post(from, kind, -amount, "Trasferimento alla card " + to.v("id"));
        post(to, kind, amount, "Trasferimento dalla card " + from.v("id"));
        Rec t = seed.add("transfer", new Rec());
        t.put("user", u.v("login"));
        t.put("from", from.v("id"));
        t.put("to", to.v("id"));
        t.put("kind", kind);
        t.put("amount", Integer.toString(amount));
        String shown = kind.equals("R") ? amount + " punti" : money(amount);
        r.tag("AD_messaggio01", "Trasferimento eseguito").tag("AD_messaggio02", shown + " trasferiti alla card " + to.v("id"))
                .tag("AD_messaggio03", "Nuovo trasferimento");
        cardBlock(r, u);
    }

    // ---- coupons, prizes, games, references, invitations ----

    private void requestCoupon(Map<String, String> q, Rec u) {
        Rec c = need("coupon", "codice", p(q, "v01"), 15, "Coupon non trovato");
        List<String> mine = u.list("coupons");
        if (mine.contains(c.v("codice"))) throw new Fail(16, "Coupon già richiesto");
        if (!c.v("richiedibile").equals("S")) throw new Fail(17, "Coupon non richiedibile");
        if (c.num("costo") > 0) {
            Rec card = usableCard(u);
            if (card.num("points") < c.num("costo")) throw new Fail(18, "Punti insufficienti");
            post(card, "R", -c.num("costo"), "Coupon " + c.v("titolo"));
        }
        mine.add(c.v("codice"));
        u.setList("coupons", mine);
    }

    private void requestPrize(Reply r, Map<String, String> q, Rec u) {
        Rec prize = null;
        List<String> rest = new ArrayList<>();
        for (int i = 1; i <= 20; i++) {
            String v = p(q, String.format("v%02d", i));
            Rec z = prize == null ? seed.find("prize", "idpremio", v) : null;
            if (z != null) prize = z;
            else if (!v.isBlank()) rest.add(v);
        }
        if (prize == null) throw new Fail(30, "Premio non trovato");
        Rec c = usableCard(u);
        if (prize.v("richiedibile").equals("N")) throw new Fail(17, "Premio non richiedibile");
        if (c.num("points") < prize.num("nrpunti")) throw new Fail(18, "Punti insufficienti");
        post(c, "R", -prize.num("nrpunti"), "Premio " + prize.v("descr"));
        Rec req = seed.add("prizerequest", new Rec());
        req.put("user", u.v("login"));
        req.put("prize", prize.v("idpremio"));
        req.put("data", now());
        req.put("note", String.join(" | ", rest));
        r.tag("AD_messaggio01", "Richiesta registrata")
                .tag("AD_messaggio02", prize.v("descr") + ": " + prize.num("nrpunti") + " punti");
        cardBlock(r, u);
        config(r, "PARAM_");
    }

    private void play(Reply r, Map<String, String> q, Rec u) {
        Rec g = need("gamecode", "code", p(q, "v01"), 36, "Codice giocata non valido");
        if (!g.v("user").isEmpty() && !g.v("user").equalsIgnoreCase(u.v("login"))) throw new Fail(36, "Codice giocata non valido");
        if (g.v("used").equals("S")) throw new Fail(37, "Codice già giocato");
        boolean win = g.v("esito").equals("OK");
        if (win && g.num("points") > 0) post(usableCard(u), "R", g.num("points"), "Concorso a premi");
        g.put("used", "S");
        g.put("user", u.v("login"));
        r.tag("AD_esito", win ? "OK" : "KO").tag("AD_messaggio", g.v("messaggio")).tag("AD_immagine", g.v("immagine"))
                .tag("AD_audio", g.v("audio"));
    }

    private void references(Reply r, Map<String, String> q, Rec u) {
        Rec card = need("card", "id", p(q, "v01"), 32, "Card non trovata");
        Rec up = card;
        for (int i = 0; i < 20 && up != null && !up.v("owner").equalsIgnoreCase(u.v("login")); i++)
            up = seed.find("card", "id", up.v("referrer"));
        if (up == null || !up.v("owner").equalsIgnoreCase(u.v("login"))) throw new Fail(32, "Card non trovata");
        List<Rec> children = seed.all("card").stream().filter(c -> c.v("referrer").equals(card.v("id"))).toList();
        r.list("AD_ArrayOf_referenzelist", children, q, blockSize(), (x, c) -> {
            Rec owner = seed.find("user", "login", c.v("owner"));
            Rec o = owner == null ? new Rec() : owner;
            x.tag("AD_idcard", c.v("id"))
                    .tag("AD_clientedescr", owner == null ? "Card " + c.v("short") : (o.v("NOME") + " " + o.v("COGNOME")).trim())
                    .tag("AD_cell", o.v("CELL")).tag("AD_email", o.v("EMAIL"))
                    .tag("AD_foglia", seed.all("card").stream().anyMatch(y -> y.v("referrer").equals(c.v("id"))) ? "0" : "1");
        });
    }

    private void invite(Reply r, Map<String, String> q, Rec u) {
        String channel = p(q, "v01");
        if (channel.equals("EMAIL") && !p(q, "v04").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
            throw new Fail(33, "Indirizzo e-mail non valido");
        if (channel.equals("SMS") && !p(q, "v05").matches("\\+?[0-9 ]{6,16}")) throw new Fail(34, "Numero di telefono non valido");
        if (!channel.equals("EMAIL") && !channel.equals("SMS")) throw new Fail(35, "Canale di invito non valido");
        Rec i = seed.add("invitation", new Rec());
        i.put("user", u.v("login"));
        i.put("channel", channel);
        i.put("name", (p(q, "v02") + " " + p(q, "v03")).trim());
        i.put("email", p(q, "v04"));
        i.put("phone", p(q, "v05"));
        r.tag("AD_esito", "OK").tag("AD_messaggio", "Invito inviato a " + (channel.equals("EMAIL") ? p(q, "v04") : p(q, "v05")));
    }

    // ---- bookings ----

    /** The booking service named by a vNN (or by the fallback code), else the first one. */
    private Rec service(Map<String, String> q, String fallback) {
        for (int i = 1; i <= 9; i++) {
            Rec s = seed.find("service", "codice", q.get(String.format("v%02d", i)));
            if (s != null) return s;
        }
        Rec s = seed.find("service", "codice", fallback);
        if (s != null) return s;
        if (seed.all("service").isEmpty()) throw new Fail(21, "Nessun servizio prenotabile");
        return seed.all("service").get(0);
    }

    private List<Rec> slots(Rec service) {
        return seed.all("slot").stream().filter(t -> t.v("service").equals(service.v("codice"))).toList();
    }

    private void book(Reply r, Map<String, String> q, Rec u) {
        Rec s = service(Map.of("v01", p(q, "v03")), u.v("lastbooking"));
        String formName = s.v("form").isEmpty() ? "BOOKING" : s.v("form");
        Map<String, String> z = zip(p(q, "v01"), p(q, "v02"));
        required(formName, z);
        String when = z.getOrDefault("TBPRENOTAZIONE.DATAORA", "");
        Rec slot = slots(s).stream().filter(t -> t.v("codice").equals(when)).findFirst().orElse(null);
        if (slot == null) throw new Fail(21, "Data e ora non disponibili");
        if (slot.num("posti") <= 0) throw new Fail(22, "Posti esauriti per " + when);
        slot.put("posti", Integer.toString(slot.num("posti") - 1));
        Rec b = seed.add("booking", new Rec());
        b.put("user", u.v("login"));
        b.put("service", s.v("codice"));
        b.put("codice", String.format("PR-%04d", ++serial));
        b.put("sezcodice", "01");
        b.put("seztitolo", "Confermate");
        b.put("titolo", s.v("titolo"));
        b.put("dataora", when);
        b.put("stato", "Confermata");
        b.put("immagine", s.v("immagine"));
        b.putAll(z);
        r.tag("AD_messaggio01", "Prenotazione confermata").tag("AD_messaggio02", "Codice " + b.v("codice") + ", " + when)
                .tag("AD_messaggio03", "Nuova prenotazione");
    }

    // ---- stores ----

    private void stores(Reply r, Map<String, String> q, Rec u) {
        List<String> fav = u.list("favourites");
        String text = p(q, "v02").toLowerCase(), where = p(q, "v10");
        double[] here = {parse(p(q, "lat")), parse(p(q, "lon"))};
        boolean near = p(q, "v03").equals("S");
        if (near && (Double.isNaN(here[0]) || Double.isNaN(here[1]))) throw new Fail(9, "Posizione del dispositivo non disponibile");
        List<Rec> items = new ArrayList<>(seed.all("store").stream()
                .filter(s -> where.isEmpty() || s.v("idpdv").equalsIgnoreCase(where) || s.list("categorie").contains(where))
                .filter(s -> (s.v("insegna") + " " + s.v("ragsoc") + " " + s.v("indirizzo") + " " + s.v("citta")).toLowerCase().contains(text))
                .filter(s -> !p(q, "v04").equals("S") || fav.contains(s.v("idpdv")))
                .filter(s -> {
                    for (int i = 5; i <= 9; i++)
                        if (p(q, String.format("v%02d", i)).equals("S") && !s.list("categorie").contains(String.format("%02d", i - 2))) return false;
                    return true;
                }).toList());
        if (near) items.sort(Comparator.comparingDouble(s -> km(s, here)));
        r.list("AD_ArrayOf_pdvlist", items, q, blockSize(), (x, s) -> {
            x.fields(s, "AD_", STORE).tag("AD_pref", fav.contains(s.v("idpdv")) ? "S" : "N")
                    .tag("AD_rigatesto01", s.v("insegna")).tag("AD_rigaparam01", "L|S||L")
                    .tag("AD_rigatesto02", s.v("indirizzo")).tag("AD_rigaparam02", "M|S||L")
                    .tag("AD_rigatesto03", (s.v("cap") + " " + s.v("citta") + (s.v("prov").isEmpty() ? "" : " (" + s.v("prov") + ")")).trim())
                    .tag("AD_rigaparam03", "M|S||L");
            if (near) x.tag("AD_rigatesto04", String.format(java.util.Locale.ITALY, "%.1f km", km(s, here))).tag("AD_rigaparam04", "S|S||R");
        });
    }

    private static double parse(String s) {
        try {
            return Double.parseDouble(s.trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static double km(Rec s, double[] here) {
        double la1 = Math.toRadians(here[0]), la2 = Math.toRadians(parse(s.v("lat")));
        double dLa = la2 - la1, dLo = Math.toRadians(parse(s.v("lon")) - here[1]);
        double a = Math.pow(Math.sin(dLa / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLo / 2), 2);
        double d = 12742 * Math.asin(Math.sqrt(a));
        return Double.isNaN(d) ? Double.MAX_VALUE : d;
    }

    // ---- orders ----

    private List<Rec> variants(Rec product) {
        return seed.all("variant").stream().filter(v -> v.v("product").equals(product.v("codice"))).toList();
    }

    private void order(Reply r, Map<String, String> q, Rec u, String ope) {
        String[] codes = p(q, "v01").split("\\|", -1), qty = p(q, "v02").split("\\|", -1), vars = p(q, "v03").split("\\|", -1);
        if (p(q, "v01").isBlank()) throw new Fail(43, "L'ordine è vuoto");
        List<String[]> lines = new ArrayList<>();
        int total = 0;
        for (int i = 0; i < codes.length; i++) {
            Rec pr = need("product", "codice", codes[i], 40, "Prodotto non trovato: " + codes[i]);
            int n;
            try {
                n = Integer.parseInt(i < qty.length ? qty[i].trim() : "");
            } catch (NumberFormatException e) {
                n = 0;
            }
            if (n <= 0) throw new Fail(41, "Quantità non valida per " + pr.v("titolo"));
            int unit = pr.num("prezzo");
            List<String> chosen = new ArrayList<>();
            for (String vc : (i < vars.length ? vars[i] : "").split("\\*")) {
                if (vc.isBlank()) continue;
                Rec v = variants(pr).stream().filter(x -> x.v("codice").equals(vc.trim())).findFirst()
                        .orElseThrow(() -> new Fail(42, "Variante non valida: " + vc));
                unit += v.num("prezzo");
                chosen.add(v.v("descr"));
            }
            total += unit * n;
            lines.add(new String[]{n + " x " + pr.v("titolo") + (chosen.isEmpty() ? "" : " (" + String.join(", ", chosen) + ")"), money(unit * n)});
        }
        if (ope.equals("ORDERSHIPPINGLIST")) {
            int goods = total;
            r.list("AD_ArrayOf_ordershippinglist", seed.all("shipping"), Map.of(), 0, (x, s) -> x
                    .fields(s, "AD_", "codice rigatesto01 rigaparam01 rigaparam02")
                    .tag("AD_rigatesto02", shippingCost(s, goods) == 0 ? "Gratuita" : "Costo " + money(shippingCost(s, goods))));
            return;
        }
        Rec ship = need("shipping", "codice", p(q, "v04"), 44, "Modalità di consegna non valida");
        int shipCost = shippingCost(ship, total);
        total += shipCost;
        List<Rec> dates = seed.all("orderdate").stream()
                .filter(d -> d.v("spedizione").isEmpty() || d.v("spedizione").equals(ship.v("codice"))).toList();
        if (ope.equals("ORDERDATELIST")) {
            r.list("AD_ArrayOf_orderdatelist", dates, Map.of(), 0, (x, d) -> x.fields(d, "AD_", LINE));
            return;
        }
        Rec date = dates.stream().filter(d -> d.v("codice").equals(p(q, "v05"))).findFirst()
                .orElseThrow(() -> new Fail(45, "Data di consegna non valida"));
        if (ope.equals("ORDERPAYMENTLIST")) {
            int credit = cards(u).isEmpty() ? 0 : cards(u).get(0).num("credit");
            r.list("AD_ArrayOf_orderpaymentlist", seed.all("payment"), Map.of(), 0, (x, pay) -> {
                x.fields(pay, "AD_", LINE);
                if (pay.v("tipo").equals("CREDITO")) x.tag("AD_rigatesto02", "Credito disponibile " + money(credit));
            });
            return;
        }
        Rec pay = need("payment", "codice", p(q, "v06"), 46, "Metodo di pagamento non valido");
        if (ope.equals("ORDERFORMLIST")) {
            List<Rec> rows = new ArrayList<>();
            for (String[] l : lines) rows.add(row("RIGA" + (rows.size() + 1), l[0], l[1]));
            rows.add(row("CONSEGNA", ship.v("rigatesto01"), shipCost == 0 ? "Gratuita" : money(shipCost)));
            rows.add(row("DATA", "Consegna", date.v("seztitolo") + " " + date.v("rigatesto01")));
            rows.add(row("PAGAMENTO", "Pagamento", pay.v("rigatesto01")));
            rows.add(row("TOTALE", "Totale", money(total)));
            rows.addAll(form("ORDER"));
            r.list("AD_ArrayOf_orderformlist", rows, Map.of(), 0, (x, f) -> x.fields(f, "AD_", FIELD)
                    .tag("AD_valore", f.containsKey("form") && u.containsKey(f.v("codice")) ? u.v(f.v("codice")) : f.v("valore")));
            return;
        }
        Map<String, String> z = zip(p(q, "v07"), p(q, "v08"));
        required("ORDER", z);
        Rec o = new Rec();
        o.put("codice", String.format("ORD-%04d", ++serial));
        if (pay.v("tipo").equals("CREDITO")) {
            Rec c = usableCard(u);
            if (c.num("credit") < total) throw new Fail(47, "Credito insufficiente");
            post(c, "P", -total, "Ordine " + o.v("codice"));
        }
        o.put("user", u.v("login"));
        o.put("data", now());
        o.put("totale", Integer.toString(total));
        o.put("righe", lines.stream().map(l -> l[0]).collect(Collectors.joining("; ")));
        o.put("spedizione", ship.v("codice"));
        o.put("consegna", date.v("codice"));
        o.put("pagamento", pay.v("codice"));
        o.put("stato", pay.v("tipo").equals("WEB") ? "Da pagare" : "Confermato");
        o.putAll(z);
        seed.add("order", o);
        r.tag("AD_messaggio01", o.v("codice")).tag("AD_messaggio02", o.v("data")).tag("AD_messaggio03", money(total))
                .tag("AD_url", pay.v("tipo").equals("WEB") ? "{host}/pay?order=" + o.v("codice") : "");
        cardBlock(r, u);
    }

    private static int shippingCost(Rec s, int goods) {
        return s.num("gratisda") > 0 && goods >= s.num("gratisda") ? 0 : s.num("costo");
    }

    private static Rec row(String code, String title, String value) {
        Rec f = new Rec();
        f.put("sezcodice", "00");
        f.put("seztitolo", "Riepilogo");
        f.put("codice", code);
        f.put("titolo", title);
        f.put("valore", value);
        return f;
    }

    /** The web payment page named by ORDERREQUEST's AD_url; paying marks the order paid. */
    String payPage(String orderId, boolean pay) {
        Rec o = seed.find("order", "codice", orderId);
        if (o == null) return page("Pagamento", "<p>Ordine non trovato.</p>", "{\"field01\":\"ERROR\"}");
        if (!pay) {
            return page("Pagamento", "<p>Ordine " + o.v("codice") + ": " + money(o.num("totale")) + "</p>"
                    + "<button id=\"pay\" onclick=\"location.href='/pay?order=" + o.v("codice") + "&esito=ok'\">Paga</button> "
                    + "<button id=\"cancel\" onclick=\"JSBridge.showMessageInNative(JSON.stringify({field01:'CANCEL'}))\">Annulla</button>", null);
        }
        o.put("stato", "Pagato");
        Rec u = seed.find("user", "login", o.v("user"));
        Rec c = u == null || cards(u).isEmpty() ? new Rec() : cards(u).get(0);
        // JSON text (also a script literal), the names of the fields of app.ads.HtmlTextItem.
        String json = String.format("{\"field01\":\"PROCESS\",\"htmlField01\":\"%s\",\"htmlField02\":\"%s\",\"htmlField03\":\"%s\","
                + "\"field05\":\"%s\",\"field06\":\"%s\",\"field07\":\"%s\",\"field08\":\"%s\"}", o.v("codice"), o.v("data"),
                money(o.num("totale")), c.v("points"), c.v("credit"), c.v("datar"), c.v("datap"));
        return page("Pagamento", "<p>Pagamento dell'ordine " + o.v("codice") + " eseguito.</p>", json);
    }

    /** A plain HTML page; with result, its script hands that object (as JSON) to the app's JSBridge. */
    static String page(String title, String body, String result) {
        String script = result == null ? "" : "<script>window.onload=function(){if(window.JSBridge)JSBridge.showMessageInNative(JSON.stringify("
                + result + "));};</script>";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title>" + script + "</head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
    }

    // ---- forms ----

    private List<Rec> form(String name) {
        return seed.all("field").stream().filter(f -> f.v("form").equals(name)).toList();
    }

    /** The rows of a form (form list of app/ads), valore taken from values where they have the field's code. */
    private void formRows(Reply r, String array, String name, Map<String, String> values) {
        r.list(array, form(name), Map.of(), 0, (x, f) -> x.fields(f, "AD_", FIELD)
                .tag("AD_valore", values.containsKey(f.v("codice")) ? values.get(f.v("codice")) : f.v("valore")));
    }

    /** The code|code and value|value pair the app's FormAdapter sends, as a map. */
    private static Map<String, String> zip(String codes, String values) {
        Map<String, String> z = new LinkedHashMap<>();
        String[] c = codes.split("\\|", -1), v = values.split("\\|", -1);
        for (int i = 0; i < c.length; i++) if (!c[i].isBlank()) z.put(c[i].trim(), i < v.length ? v[i] : "");
        return z;
    }

    private void required(String name, Map<String, String> values) {
        for (Rec f : form(name)) {
            String v = values.getOrDefault(f.v("codice"), "").trim();
            boolean input = List.of("INPUT", "SELECT").contains(f.v("param01"));
            boolean unchecked = f.v("param02").equals("CHECKBOX") && (v.equals("N") || v.equalsIgnoreCase("false"));
            if (input && f.v("param04").equals("S") && (v.isEmpty() || unchecked))
                throw new Fail(20, "Campo obbligatorio: " + (f.v("param10").isEmpty() ? f.v("titolo") : f.v("param10")));
        }
    }

    // ---- small helpers ----

    private void config(Reply r, String... prefixes) {
        for (Map.Entry<String, String> e : seed.config().entrySet())
            for (String prefix : prefixes) if (e.getKey().startsWith(prefix)) r.tag("AD_" + e.getKey(), e.getValue());
    }

    private int blockSize() {
        int n = seed.config().num("blocksize");
        return n > 0 ? n : 20;
    }

    /** PREMIOLIST without any vNN=S flag shows every prize. */
    private static boolean tabless(Map<String, String> q) {
        return q.keySet().stream().noneMatch(k -> k.matches("v\\d\\d") && "S".equals(q.get(k)));
    }

    private Rec need(String kind, String key, String value, int code, String message) {
        Rec r = seed.find(kind, key, value);
        if (r == null) throw new Fail(code, message);
        return r;
    }

    private static String p(Map<String, String> q, String name) {
        return q.getOrDefault(name, "");
    }

    static String money(int cents) {
        return String.format(java.util.Locale.ITALY, "%s%d,%02d €", cents < 0 ? "-" : "", Math.abs(cents) / 100, Math.abs(cents) % 100);
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm"));
    }

    private static String today() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    }
}
