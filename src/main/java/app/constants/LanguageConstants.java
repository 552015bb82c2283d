/*
 * Three parallel arrays indexed alike: entry i of codes and names describes the same language, so
 * the arrays must keep one length and one order.
 */
package app.constants;

/**
 * The languages the app offers: the device language is taken when it is one of languages; codes
 * are what pref_lang stores and names what the pickers show, index by index.
 */
public class LanguageConstants {
    public static final String[] languages = {"IT", "EN"};
    public static final String[] codes = {"IT", "EN"};
    public static final String[] names = {"Italiano", "English"};
}
