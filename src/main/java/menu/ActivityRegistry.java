/*
 * Fixed table of menu entries, each mapping a menu code to the activity it opens and to its icon,
 * with static lookups over that table. getAllKeys lists the codes in table order, findItem returns
 * the first entry with a given code, and isMenuKey accepts a code found in the table or in the URL
 * list. Entries with a null activity are URL entries, and isUrlKey names those same codes by hand,
 * so the table and that list must be kept in step whenever entries change.
 */
package menu;

import it.nbf.piazzabm.R;
import it.nbf.piazzabm.ui.AmicoActivity;
import it.nbf.piazzabm.ui.CardActivity;
import it.nbf.piazzabm.ui.CatalogoActivity;
import it.nbf.piazzabm.ui.ContattiActivity;
import it.nbf.piazzabm.ui.InfoActivity;
import it.nbf.piazzabm.ui.PreferenceActivity;
import it.nbf.piazzabm.ui.ReferenzeActivity;
import it.nbf.piazzabm.ui.booking.BookingFormActivity;
import it.nbf.piazzabm.ui.bookinglist.BookingListActivity;
import it.nbf.piazzabm.ui.contactform.ContactFormActivity;
import it.nbf.piazzabm.ui.coupon.CouponListActivity;
import it.nbf.piazzabm.ui.events.EventListActivity;
import it.nbf.piazzabm.ui.game.GameActivity;
import it.nbf.piazzabm.ui.homenews.HomeActivity;
import it.nbf.piazzabm.ui.movimenti.MovimentoActivity;
import it.nbf.piazzabm.ui.opepers.OpePersActivity;
import it.nbf.piazzabm.ui.orders.OrderMenuActivity;
import it.nbf.piazzabm.ui.pdv.MappaActivity;
import it.nbf.piazzabm.ui.pdv.PdvCategoryActivity;
import it.nbf.piazzabm.ui.pdv.PdvDetailActivity;
import it.nbf.piazzabm.ui.pdv.PdvListActivity;
import it.nbf.piazzabm.ui.premi.PremioListActivity;
import it.nbf.piazzabm.ui.profile.ProfileActivity;
import it.nbf.piazzabm.ui.transfer.TransferFormActivity;

import kotlin.collections.ArraysKt;

public class ActivityRegistry {
    /**
     * Order matters here: getAllKeys returns codes in this order and findItem returns the first
     * match, so a repeated code would hide any later entry with it. Several codes share one
     * activity, such as CATALOG through CATALOG10 all opening CatalogoActivity with the same icon,
     * so the code alone tells them apart. Icons are resource ids from the generated R class.
     */
    static final ActivityEntry[] items = {
            new ActivityEntry(AmicoActivity.class, "INVITEFRIEND", R.drawable.ic_menu_invitaamico),
            new ActivityEntry(HomeActivity.class, "HOME", R.drawable.ic_menu_home),
            new ActivityEntry(CardActivity.class, "CARD", R.drawable.ic_menu_card),
            new ActivityEntry(GameActivity.class, "GAME", R.drawable.ic_menu_game),
            new ActivityEntry(PdvListActivity.class, "PDVLIST", R.drawable.ic_menu_pdvlist),
            new ActivityEntry(PdvListActivity.class, "PDVLIST01", R.drawable.ic_menu_pdvlist),
            new ActivityEntry(PdvListActivity.class, "PDVLIST02", R.drawable.ic_menu_pdvlist),
            new ActivityEntry(PdvCategoryActivity.class,"STORECATEGORYLIST", R.drawable.ic_opened_folder),
            new ActivityEntry(PdvDetailActivity.class, "PDV", R.drawable.ic_menu_pdv),
            new ActivityEntry(MappaActivity.class, "MAP", R.drawable.ic_menu_map),
            new ActivityEntry(MovimentoActivity.class, "MOVLIST", R.drawable.ic_menu_movlist),
            new ActivityEntry(ContattiActivity.class, "CONTACTS", R.drawable.ic_menu_contatti),
            new ActivityEntry(ProfileActivity.class, "PROFILE", R.drawable.ic_menu_profilo),
            new ActivityEntry(CatalogoActivity.class, "CATALOG", R.drawable.ic_menu_catalog),
            new ActivityEntry(CatalogoActivity.class, "CATALOG01", R.drawable.ic_menu_catalog),
            new ActivityEntry(CatalogoActivity.class, "CATALOG02", R.drawable.ic_menu_catalog),
            new ActivityEntry(CatalogoActivity.class, "CATALOG03", R.drawable.ic_menu_catalog),
            new ActivityEntry(CatalogoActivity.class, "CATALOG04", R.drawable.ic_menu_catalog),
            new ActivityEntry(CatalogoActivity.class, "CATALOG05", R.drawable.ic_menu_catalog),
            new ActivityEntry(CatalogoActivity.class, "CATALOG06", R.drawable.ic_menu_catalog),
            new ActivityEntry(CatalogoActivity.class, "CATALOG07", R.drawable.ic_menu_catalog),
            new ActivityEntry(CatalogoActivity.class, "CATALOG08", R.drawable.ic_menu_catalog),
            new ActivityEntry(CatalogoActivity.class, "CATALOG09", R.drawable.ic_menu_catalog),
            new ActivityEntry(CatalogoActivity.class, "CATALOG10", R.drawable.ic_menu_catalog),
            new ActivityEntry(OrderMenuActivity.class, "ORDER", R.drawable.ic_menu_contactform),
            new ActivityEntry(BookingFormActivity.class, "BOOKING", R.drawable.ic_menu_reservation),
            new ActivityEntry(ContactFormActivity.class, "CONTACTFORM", R.drawable.ic_menu_chat),
            new ActivityEntry(CouponListActivity.class, "COUPONLIST", R.drawable.ic_menu_couponlist),
            new ActivityEntry(CouponListActivity.class, "COUPONLIST01", R.drawable.ic_menu_couponlist),
            new ActivityEntry(PremioListActivity.class, "PREMIOLIST", R.drawable.ic_menu_premiolist),
            new ActivityEntry(ReferenzeActivity.class, "REFERENZELIST", R.drawable.ic_menu_referenzelist),
            new ActivityEntry(PreferenceActivity.class, "SETTINGS", R.drawable.ic_menu_impostazioni),
            new ActivityEntry(InfoActivity.class, "CREDITS", R.drawable.ic_menu_info),
            new ActivityEntry(HomeActivity.class, "NEWSLIST", R.drawable.ic_menu_newslist),
            new ActivityEntry(HomeActivity.class, "NEWSLIST01", R.drawable.ic_menu_newslist),
            new ActivityEntry(HomeActivity.class, "NEWSLIST02", R.drawable.ic_menu_newslist),
            new ActivityEntry(HomeActivity.class, "NEWSLIST03", R.drawable.ic_menu_newslist),
            new ActivityEntry(HomeActivity.class, "NEWSLIST04", R.drawable.ic_menu_newslist),
            new ActivityEntry(HomeActivity.class, "NEWSLIST05", R.drawable.ic_menu_newslist),
            new ActivityEntry(HomeActivity.class, "NEWSLIST06", R.drawable.ic_menu_newslist),
            new ActivityEntry(HomeActivity.class, "NEWSLIST07", R.drawable.ic_menu_newslist),
            new ActivityEntry(HomeActivity.class, "NEWSLIST08", R.drawable.ic_menu_newslist),
            new ActivityEntry(HomeActivity.class, "NEWSLIST09", R.drawable.ic_menu_newslist),
            new ActivityEntry(HomeActivity.class, "NEWSLIST10", R.drawable.ic_menu_newslist),
            new ActivityEntry(null, "RVCCREDITS", R.drawable.ic_menu_url),
            new ActivityEntry(null, "URL", R.drawable.ic_menu_url),
            new ActivityEntry(null, "URL01", R.drawable.ic_menu_url),
            new ActivityEntry(null, "URL02", R.drawable.ic_menu_url),
            new ActivityEntry(null, "URL03", R.drawable.ic_menu_url),
            new ActivityEntry(null, "URL04", R.drawable.ic_menu_url),
            new ActivityEntry(null, "URL05", R.drawable.ic_menu_url),
            new ActivityEntry(null, "URL06", R.drawable.ic_menu_url),
            new ActivityEntry(null, "URL07", R.drawable.ic_menu_url),
            new ActivityEntry(null, "URL08", R.drawable.ic_menu_url),
            new ActivityEntry(null, "URL09", R.drawable.ic_menu_url),
            new ActivityEntry(null, "URL10", R.drawable.ic_menu_url),
            new ActivityEntry(EventListActivity.class, "EVENTLIST", R.drawable.ic_menu_calendar),
            new ActivityEntry(BookingListActivity.class, "BOOKINGLIST", R.drawable.ic_menu_checklist),
            new ActivityEntry(OpePersActivity.class, "OPEPERS", R.drawable.ic_menu_qr_code),
            new ActivityEntry(TransferFormActivity.class, "TRANSFER", R.drawable.ic_menu_transfer)
    };

    /**
     * Returns the menu codes of the table, one per entry and in table order, for example
     * INVITEFRIEND first and then HOME.
     */
    public static String[] getAllKeys() {
        // Builds a new array on each call, sized to the table, so callers may change it without
        // affecting the registry.
        String[] keys = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            // A null code in an entry would be copied as null, but every current entry has a
            // non-null code.
            keys[i] = items[i].getKey();
        }
        return keys;
    }

    /**
     * Returns the entry whose code equals key, so callers can read its activity class, icon and
     * preference key.
     */
    public static ActivityEntry findItem(String key) {
        // Linear scan over the whole table on each call.
        for (ActivityEntry item : items) {
            // equals is called on the argument, so a null key throws NullPointerException instead
            // of returning null. The comparison is case-sensitive, so "home" does not match HOME.
            if (key.equals(item.getKey())) return item;
        }
        // Null when no entry has the code, for example findItem("URL11").
        return null;
    }

    public static boolean isMenuKey(String key) {
        // The table check runs first, and every URL code is also in the table, so isUrlKey only
        // matters for codes not listed there. A null key passes the array check without a match,
        // since ArraysKt.contains accepts null, and then throws inside isUrlKey. getAllKeys builds
        // a fresh array on every call.
        return ArraysKt.contains(getAllKeys(), key) || isUrlKey(key);
    }

    // Codici delle voci senza activity (URL)
    public static boolean isUrlKey(String key) {
        // Matches exactly the codes whose entries have a null activity. For instance URL05 returns
        // true, while URL11 or url05 return false. A null key throws NullPointerException.
        return key.equals("RVCCREDITS")
                || key.equals("URL")
                || key.equals("URL01")
                || key.equals("URL02")
                || key.equals("URL03")
                || key.equals("URL04")
                || key.equals("URL05")
                || key.equals("URL06")
                || key.equals("URL07")
                || key.equals("URL08")
                || key.equals("URL09")
                || key.equals("URL10");
    }


}
