package menu;

import it.nbf.piazzabm.R;

import kotlin.collections.ArraysKt;

/**
 * Order of this table is the order of getAllKeys and the search order of findItem. Several codes
 * open the same activity, for example CATALOG01 to CATALOG10 all open CatalogoActivity, so only
 * the code tells entries apart. Codes must stay unique, or findItem returns only the first match.
 * Entries with a null activity are URL items, and their codes must also be listed in isUrlKey.
 */
public class ActivityRegistry {
    // Screens are named, not linked, so the menu works with the screens that are built.
    private static final String SCREENS = "it.nbf.piazzabm.ui.";

    static final ActivityEntry[] items = {
            new ActivityEntry(SCREENS + "AmicoActivity", "INVITEFRIEND", R.drawable.ic_menu_invitaamico),
            new ActivityEntry(SCREENS + "homenews.HomeActivity", "HOME", R.drawable.ic_menu_home),
            new ActivityEntry(SCREENS + "CardActivity", "CARD", R.drawable.ic_menu_card),
            new ActivityEntry(SCREENS + "game.GameActivity", "GAME", R.drawable.ic_menu_game),
            new ActivityEntry(SCREENS + "pdv.PdvListActivity", "PDVLIST", R.drawable.ic_menu_pdvlist),
            new ActivityEntry(SCREENS + "pdv.PdvListActivity", "PDVLIST01", R.drawable.ic_menu_pdvlist),
            new ActivityEntry(SCREENS + "pdv.PdvListActivity", "PDVLIST02", R.drawable.ic_menu_pdvlist),
            new ActivityEntry(SCREENS + "pdv.PdvCategoryActivity", "STORECATEGORYLIST", R.drawable.ic_opened_folder),
            new ActivityEntry(SCREENS + "pdv.PdvDetailActivity", "PDV", R.drawable.ic_menu_pdv),
            new ActivityEntry(SCREENS + "pdv.MappaActivity", "MAP", R.drawable.ic_menu_map),
            new ActivityEntry(SCREENS + "movimenti.MovimentoActivity", "MOVLIST", R.drawable.ic_menu_movlist),
            new ActivityEntry(SCREENS + "ContattiActivity", "CONTACTS", R.drawable.ic_menu_contatti),
            new ActivityEntry(SCREENS + "profile.ProfileActivity", "PROFILE", R.drawable.ic_menu_profilo),
            new ActivityEntry(SCREENS + "CatalogoActivity", "CATALOG", R.drawable.ic_menu_catalog),
            new ActivityEntry(SCREENS + "CatalogoActivity", "CATALOG01", R.drawable.ic_menu_catalog),
            new ActivityEntry(SCREENS + "CatalogoActivity", "CATALOG02", R.drawable.ic_menu_catalog),
            new ActivityEntry(SCREENS + "CatalogoActivity", "CATALOG03", R.drawable.ic_menu_catalog),
            new ActivityEntry(SCREENS + "CatalogoActivity", "CATALOG04", R.drawable.ic_menu_catalog),
            new ActivityEntry(SCREENS + "CatalogoActivity", "CATALOG05", R.drawable.ic_menu_catalog),
            new ActivityEntry(SCREENS + "CatalogoActivity", "CATALOG06", R.drawable.ic_menu_catalog),
            new ActivityEntry(SCREENS + "CatalogoActivity", "CATALOG07", R.drawable.ic_menu_catalog),
            new ActivityEntry(SCREENS + "CatalogoActivity", "CATALOG08", R.drawable.ic_menu_catalog),
            new ActivityEntry(SCREENS + "CatalogoActivity", "CATALOG09", R.drawable.ic_menu_catalog),
            new ActivityEntry(SCREENS + "CatalogoActivity", "CATALOG10", R.drawable.ic_menu_catalog),
            new ActivityEntry(SCREENS + "orders.OrderMenuActivity", "ORDER", R.drawable.ic_menu_contactform),
            new ActivityEntry(SCREENS + "booking.BookingFormActivity", "BOOKING", R.drawable.ic_menu_reservation),
            new ActivityEntry(SCREENS + "contactform.ContactFormActivity", "CONTACTFORM", R.drawable.ic_menu_chat),
            new ActivityEntry(SCREENS + "coupon.CouponListActivity", "COUPONLIST", R.drawable.ic_menu_couponlist),
            new ActivityEntry(SCREENS + "coupon.CouponListActivity", "COUPONLIST01", R.drawable.ic_menu_couponlist),
            new ActivityEntry(SCREENS + "premi.PremioListActivity", "PREMIOLIST", R.drawable.ic_menu_premiolist),
            new ActivityEntry(SCREENS + "ReferenzeActivity", "REFERENZELIST", R.drawable.ic_menu_referenzelist),
            new ActivityEntry(SCREENS + "PreferenceActivity", "SETTINGS", R.drawable.ic_menu_impostazioni),
            new ActivityEntry(SCREENS + "InfoActivity", "CREDITS", R.drawable.ic_menu_info),
            new ActivityEntry(SCREENS + "homenews.HomeActivity", "NEWSLIST", R.drawable.ic_menu_newslist),
            new ActivityEntry(SCREENS + "homenews.HomeActivity", "NEWSLIST01", R.drawable.ic_menu_newslist),
            new ActivityEntry(SCREENS + "homenews.HomeActivity", "NEWSLIST02", R.drawable.ic_menu_newslist),
            new ActivityEntry(SCREENS + "homenews.HomeActivity", "NEWSLIST03", R.drawable.ic_menu_newslist),
            new ActivityEntry(SCREENS + "homenews.HomeActivity", "NEWSLIST04", R.drawable.ic_menu_newslist),
            new ActivityEntry(SCREENS + "homenews.HomeActivity", "NEWSLIST05", R.drawable.ic_menu_newslist),
            new ActivityEntry(SCREENS + "homenews.HomeActivity", "NEWSLIST06", R.drawable.ic_menu_newslist),
            new ActivityEntry(SCREENS + "homenews.HomeActivity", "NEWSLIST07", R.drawable.ic_menu_newslist),
            new ActivityEntry(SCREENS + "homenews.HomeActivity", "NEWSLIST08", R.drawable.ic_menu_newslist),
            new ActivityEntry(SCREENS + "homenews.HomeActivity", "NEWSLIST09", R.drawable.ic_menu_newslist),
            new ActivityEntry(SCREENS + "homenews.HomeActivity", "NEWSLIST10", R.drawable.ic_menu_newslist),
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
            new ActivityEntry(SCREENS + "events.EventListActivity", "EVENTLIST", R.drawable.ic_menu_calendar),
            new ActivityEntry(SCREENS + "bookinglist.BookingListActivity", "BOOKINGLIST", R.drawable.ic_menu_checklist),
            new ActivityEntry(SCREENS + "opepers.OpePersActivity", "OPEPERS", R.drawable.ic_menu_qr_code),
            new ActivityEntry(SCREENS + "transfer.TransferFormActivity", "TRANSFER", R.drawable.ic_menu_transfer)
    };

    /**
     * Builds a new array on every call, in table order, so a caller may change it without touching
     * the registry.
     */
    public static String[] getAllKeys() {
        String[] keys = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            keys[i] = items[i].getKey();
        }
        return keys;
    }

    /**
     * The key must not be null, since equals is called on it. An unknown code returns null, so
     * callers must check the result. Matching is exact and case-sensitive.
     */
    public static ActivityEntry findItem(String key) {
        for (ActivityEntry item : items) {
            if (key.equals(item.getKey())) return item;
        }
        return null;
    }

    /**
     * Rebuilds the full key array on every call. The isUrlKey test adds no new codes while every
     * URL code is also in the table.
     */
    public static boolean isMenuKey(String key) {
        return ArraysKt.contains(getAllKeys(), key) || isUrlKey(key);
    }

    // Codici delle voci senza activity (URL)
    public static boolean isUrlKey(String key) {
        // Keep this list in step with the table entries that have a null activity. Matching is
        // exact and case-sensitive, and a null key throws NullPointerException.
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
