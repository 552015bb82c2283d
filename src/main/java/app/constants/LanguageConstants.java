package app.constants;

/**
 * The languages the app offers: the device language is taken when it is one of languages; codes
 * are what pref_lang stores and names what the pickers show, index by index.
 */
public class LanguageConstants {
    public static final String[] languages = {"IT"};
    public static final String[] codes = {"IT"};
    public static final String[] names = {"Italiano"};
}
