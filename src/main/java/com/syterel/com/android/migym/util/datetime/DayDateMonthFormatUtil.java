/*
 * Builds a fixed table of SimpleDateFormat patterns that print a weekday with a day and month but
 * no year. Keys are either an underscore plus a language code or a language_COUNTRY pair, and a
 * separate fallback pattern sits beside the table. All values are set once, in the static
 * initializer, when the class is first used. No lookup logic lives here, so the reader of the map
 * decides which key shape to try and when to fall back to DEFAULT_FORMAT.
 */
package com.syterel.com.android.migym.util.datetime;

import java.util.HashMap;
import java.util.Map;

public class DayDateMonthFormatUtil {
    /**
     * Public, static and not final, so any code can replace the map or put into it. get returns
     * null for any key not listed, and keys must match in letter case.
     */
    public static Map<String, String> formats;
    /**
     * Fallback pattern kept outside the map, with no key of its own in formats.
     */
    public static String DEFAULT_FORMAT;

    // Day/date/month patterns keyed by "_language" or by locale
    static {
        // Runs once during class initialization, before any code can read either field.
        formats = new HashMap<>();
        // EEE prints the short weekday name in the formatter's locale, dd a two-digit day and MM a
        // two-digit month number. So day 5 of month 3 on a Tuesday, in an English locale, prints
        // as Tue, 05/03.
        DEFAULT_FORMAT = "EEE, dd/MM";
        // Keys that start with an underscore cover a whole language, while language_COUNTRY keys
        // give one region its own pattern.
        formats.put("_af", "EEE dd/MM");
        formats.put("_am", "EEE, dd/MM");
        formats.put("_az", "EEE, d, MM");
        formats.put("_be", "EEE, dd/MM");
        formats.put("_bg", "dd/MM, EEE");
        formats.put("bg_BG", "dd/MM, EEE");
        formats.put("_ca", "EEE dd/MM");
        formats.put("ca_ES", "EEE dd/MM");
        formats.put("_cs", "EEE, d. MM");
        formats.put("cs_CZ", "EEE, d. MM");
        // Text in single quotes is copied to the output as is, not read as pattern letters. This
        // pattern prints the weekday, a literal word, then the unpadded day d, a dot and the
        // month.
        formats.put("_da", "EEE 'den' d. MM");
        formats.put("da_DK", "EEE 'den' d. MM");
        formats.put("_de", "EEE, d. MM");
        formats.put("de_AT", "EEE, dd. MM");
        formats.put("de_BE", "EEE, d. MM");
        formats.put("de_CH", "EEE, d. MM");
        formats.put("de_DE", "EEE, d. MM");
        formats.put("de_LI", "EEE, d. MM");
        formats.put("de_LU", "EEE, d. MM");
        formats.put("_el", "EEE, dd/MM");
        formats.put("GR_el", "EEE, dd/MM");
        // Day and month order can differ by region within one language. Here day 5 of month 3
        // prints as 03/05, while en_AU and en_GB below print 05/03.
        formats.put("_en", "EEE, MM/dd");
        formats.put("en_AU", "EEE, dd/MM");
        formats.put("en_BE", "EEE dd/MM");
        formats.put("en_BW", "EEE dd/MM");
        formats.put("en_BZ", "EEE, MM/dd");
        formats.put("en_CA", "EEE, dd/MM");
        formats.put("en_GB", "EEE, dd/MM");
        formats.put("en_HK", "EEE, dd/MM");
        formats.put("en_IE", "EEE dd/MM");
        formats.put("en_IN", "EEE dd/MM");
        formats.put("en_JM", "EEE, MM/dd");
        formats.put("en_MH", "EEE, MM/dd");
        formats.put("en_MT", "EEE, dd/MM");
        formats.put("en_NA", "EEE, MM/dd");
        formats.put("en_NZ", "EEE, dd/MM");
        formats.put("en_PH", "EEE, MM/dd");
        formats.put("en_PK", "EEE, MM/dd");
        formats.put("en_RH", "EEE dd/MM");
        formats.put("en_SG", "EEE, dd/MM");
        formats.put("en_TT", "EEE, MM/dd");
        formats.put("en_US", "EEE, MM/dd");
        formats.put("en_VI", "EEE, MM/dd");
        formats.put("en_ZA", "EEE dd/MM");
        formats.put("en_ZW", "EEE dd/MM");
        formats.put("_es", "EEE dd 'de' MM");
        formats.put("es_AR", "EEE dd 'de' MM");
        formats.put("es_BO", "EEE dd 'de' MM");
        formats.put("es_CL", "EEE dd 'de' MM");
        formats.put("es_CO", "EEE dd 'de' MM");
        formats.put("es_CR", "EEE dd 'de' MM");
        formats.put("es_DO", "EEE dd 'de' MM");
        formats.put("es_EC", "EEE dd 'de' MM");
        formats.put("es_ES", "EEE dd 'de' MM");
        formats.put("es_GT", "EEE dd 'de' MM");
        formats.put("es_HN", "EEE dd 'de' MM");
        formats.put("es_MX", "EEE dd 'de' MM");
        formats.put("es_NI", "EEE dd 'de' MM");
        formats.put("es_PA", "EEE dd 'de' MM");
        formats.put("es_PE", "EEE dd 'de' MM");
        formats.put("es_PR", "EEE dd 'de' MM");
        formats.put("es_PY", "EEE dd 'de' MM");
        formats.put("es_SV", "EEE dd 'de' MM");
        formats.put("es_US", "EEE dd 'de' MM");
        formats.put("es_UY", "EEE dd 'de' MM");
        formats.put("es_VE", "EEE dd 'de' MM");
        formats.put("_et", "EEE, d. MM");
        // A quoted literal may sit right against pattern letters with no space; the quotes only
        // mark where the literal text begins and ends.
        formats.put("_eu", "EEE, MM'ren' dd'a'");
        formats.put("_fi", "cccc, d. MM");
        formats.put("fi_FI", "cccc, d. MM");
        formats.put("_fil", "EEE, MM/dd");
        formats.put("fil_PH", "EEE, MM/dd");
        formats.put("_fr", "EEE dd/MM");
        formats.put("fr_BE", "EEE dd/MM");
        formats.put("fr_CA", "EEE dd/MM");
        formats.put("fr_CH", "EEE, dd/MM");
        formats.put("fr_FR", "EEE dd/MM");
        formats.put("fr_LU", "EEE dd/MM");
        formats.put("fr_MC", "EEE dd/MM");
        formats.put("_gl", "EEE dd/MM");
        // Some patterns embed non-Latin characters written as Unicode escapes. SimpleDateFormat
        // treats them as literal text, because only ASCII letters are pattern letters.
        formats.put("_iw", "EEE, dd \u05d1MM");
        formats.put("iw_IL", "EEE, dd \u05d1MM");
        formats.put("_hi", "EEE, dd/MM");
        formats.put("hi_IN", "EEE, dd/MM");
        formats.put("_hr", "EEE, d. MM");
        formats.put("hr_HR", "EEE, d. MM");
        // Not every pattern starts with the weekday: here the month and day come first and EEE
        // comes last, so readers of these strings must not assume a fixed field order.
        formats.put("_hu", "MM d., EEE");
        formats.put("hu_HU", "MM d., EEE");
        formats.put("_hy", "EEE, MM/dd");
        formats.put("_in", "EEE, dd/MM");
        formats.put("in_ID", "EEE, dd/MM");
        formats.put("_it", "EEE dd/MM");
        formats.put("it_CH", "EEE, dd/MM");
        formats.put("it_IT", "EEE dd/MM");
        formats.put("_ja", "M\u6708d\u65e5EEE");
        formats.put("ja_JP", "M\u6708d\u65e5EEE");
        formats.put("_ka", "EEE, MM/dd");
        formats.put("_kk", "EEE, dd/MM");
        formats.put("_ko", "M\uc6d4 d\uc77c EEE");
        formats.put("ko_KR", "M\uc6d4 d\uc77c EEE");
        formats.put("_lt", "'m'. MM dd 'd'., EEE");
        formats.put("lt_LT", "'m'. MM dd 'd'., EEE");
        formats.put("_lv", "EEE, d. MM");
        formats.put("lv_LV", "EEE, d. MM");
        formats.put("_mk", "EEE, dd/MM");
        formats.put("_ms", "EEE, dd/MM");
        formats.put("_nb", "EEE d. MM");
        formats.put("nb_NO", "EEE d. MM");
        formats.put("_nl", "EEE dd/MM");
        formats.put("nl_BE", "EEE dd/MM");
        formats.put("nl_NL", "EEE dd/MM");
        formats.put("_pl", "EEE, dd/MM");
        formats.put("pl_PL", "EEE, dd/MM");
        formats.put("_ps", "EEE \u062f MM/dd");
        formats.put("_pt", "EEE, dd 'de' MM");
        formats.put("pt_BR", "EEE, dd 'de' MM");
        formats.put("pt_PT", "EEE, dd 'de' MM");
        formats.put("_rm", "EEE, d. MM");
        formats.put("_ro", "EEE, dd/MM");
        formats.put("ro_RO", "EEE, dd/MM");
        formats.put("_ru", "EEE, dd/MM");
        formats.put("ru_RU", "EEE, dd/MM");
        formats.put("ru_UA", "EEE, dd/MM");
        formats.put("_sk", "EEE, d. MM");
        formats.put("sk_SK", "EEE, d. MM");
        formats.put("_sl", "EEE, dd. MM");
        formats.put("sl_SI", "EEE, dd. MM");
        formats.put("_sr", "EEE, dd. MM");
        formats.put("sr_BA", "EEE, dd. MM");
        formats.put("sr_CS", "EEE, dd. MM");
        formats.put("sr_CYRL", "EEE, dd. MM");
        formats.put("sr_LATN", "EEE, dd. MM");
        formats.put("sr_ME", "EEE, dd. MM");
        formats.put("sr_RS", "EEE, dd. MM");
        formats.put("sr_YU", "EEE, dd. MM");
        formats.put("_sv", "EEE'en' 'den' d:'e' MM");
        formats.put("sv_FI", "EEE'en' 'den' d:'e' MM");
        formats.put("sv_SE", "EEE'en' 'den' d:'e' MM");
        formats.put("_sw", "EEE, dd/MM");
        // G adds the era designator after the day and month, giving this entry one field more than
        // most others.
        formats.put("_th", "EEE\u0e17\u0e35\u0e48 dd/MM G");
        formats.put("th_TH", "EEE\u0e17\u0e35\u0e48 dd/MM G");
        formats.put("_tr", "d MM EEE");
        formats.put("tr_TR", "d MM EEE");
        formats.put("_uk", "EEE, dd/MM");
        formats.put("uk_UA", "EEE, dd/MM");
        formats.put("_uz", "EEE, MM/dd");
        formats.put("_vi", "EEE, 'ng\u00e0y' dd/MM");
        formats.put("vi_VN", "EEE, 'ng\u00e0y' dd/MM");
        formats.put("_zh", "M\u6708d\u65e5EEE");
        formats.put("zh_CN", "M\u6708d\u65e5EEE");
        formats.put("zh_HK", "M\u6708d\u65e5EEE");
        formats.put("zh_HANS", "M\u6708d\u65e5EEE");
        formats.put("zh_HANT", "MM\u6708dd\u65e5EEE");
        formats.put("zh_HANT", "M\u6708d\u65e5EEE");
        formats.put("zh_MO", "MM\u6708dd\u65e5EEE");
        formats.put("zh_SG", "M\u6708d\u65e5EEE");
        formats.put("zh_TW", "M\u6708d\u65e5EEE");
        formats.put("_zu", "EEE dd/MM");
    }
}
