/*
 * Holds a table of day-and-month patterns with no year, keyed by locale, written in
 * SimpleDateFormat pattern syntax. A static initializer fills the table once, when the class
 * loads. A key is either "_" plus a language code, for a language-wide entry, or a language and
 * country joined by "_". The entries differ mainly in whether the day or the month comes first,
 * whether numbers are zero-padded, and what literal text in single quotes sits around them.
 */
package com.syterel.com.android.migym.util.datetime;

import java.util.HashMap;
import java.util.Map;

/**
 * INFO - This class provides the MM-DD and DD-MM format styles per locale
 *
 * */
public class DateMonthFormatUtil{

    /**
     * A plain HashMap keyed by exact, case-sensitive strings, so "en_us" does not find "en_US".
     * Nothing in this class falls back from a country key to its language key.
     */
    public static Map<String, String> formats = new HashMap<String, String>();
    /**
     * The same day-first pattern as most entries. It is public and not final, so it can be
     * reassigned at runtime.
     */
    public static String DEFAULT_FORMAT = "dd/MM";

    static {
        // non-country specific locale
        formats.put("_af", "dd/MM");
        formats.put("_am", "dd/MM");
        formats.put("_az", "d, MM");
        formats.put("_be", "dd/MM");
        formats.put("_bg", "dd/MM");
        // A country entry usually repeats its language entry, but not always. de_AT pads the day
        // with "dd. MM" ("05. 03") where "_de" gives "5. 03".
        formats.put("bg_BG", "dd/MM");
        formats.put("_ca", "dd/MM");
        formats.put("ca_ES", "dd/MM");
        formats.put("_cs", "d. MM");
        formats.put("cs_CZ", "d. MM");
        // Text in single quotes is copied literally, so this prints "den 5. 03" for 5 March.
        formats.put("_da", "'den' d. MM");
        formats.put("da_DK", "'den' d. MM");
        formats.put("_de", "d. MM");
        formats.put("de_AT", "dd. MM");
        formats.put("de_BE", "d. MM");
        formats.put("de_CH", "d. MM");
        formats.put("de_DE", "d. MM");
        formats.put("de_LI", "d. MM");
        formats.put("de_LU", "d. MM");
        formats.put("_el", "dd/MM");
        // This key puts the country before the language, unlike the others, so only the exact
        // string "GR_el" matches it.
        formats.put("GR_el","dd/MM");
        // The language-wide English entry is month-first, while many English country entries below
        // are day-first.
        formats.put("_en", "MM/dd");
        formats.put("en_AU", "dd/MM");
        formats.put("en_BE", "dd/MM");
        formats.put("en_BW", "dd/MM");
        formats.put("en_BZ", "MM/dd");
        formats.put("en_CA", "dd/MM");
        formats.put("en_GB", "dd/MM");
        formats.put("en_HK", "dd/MM");
        formats.put("en_IE", "dd/MM");
        formats.put("en_IN", "dd/MM");
        formats.put("en_JM", "MM/dd");
        formats.put("en_MH", "MM/dd");
        formats.put("en_MT", "dd/MM");
        formats.put("en_NA", "MM/dd");
        formats.put("en_NZ", "dd/MM");
        formats.put("en_PH", "MM/dd");
        formats.put("en_PK", "MM/dd");
        formats.put("en_RH", "dd/MM");
        formats.put("en_SG", "dd/MM");
        formats.put("en_TT", "MM/dd");
        formats.put("en_US", "MM/dd");
        formats.put("en_VI", "MM/dd");
        formats.put("en_ZA", "dd/MM");
        formats.put("en_ZW", "dd/MM");
        // The quoted 'de' sits between day and month, so 5 March prints "05 de 03".
        formats.put("_es", "dd 'de' MM");
        formats.put("es_AR", "dd 'de' MM");
        formats.put("es_BO", "dd 'de' MM");
        formats.put("es_CL", "dd 'de' MM");
        formats.put("es_CO", "dd 'de' MM");
        formats.put("es_CR", "dd 'de' MM");
        formats.put("es_DO", "dd 'de' MM");
        formats.put("es_EC", "dd 'de' MM");
        formats.put("es_ES", "dd 'de' MM");
        formats.put("es_GT", "dd 'de' MM");
        formats.put("es_HN", "dd 'de' MM");
        formats.put("es_MX", "dd 'de' MM");
        formats.put("es_NI", "dd 'de' MM");
        formats.put("es_PA", "dd 'de' MM");
        formats.put("es_PE", "dd 'de' MM");
        formats.put("es_PR", "dd 'de' MM");
        formats.put("es_PY", "dd 'de' MM");
        formats.put("es_SV", "dd 'de' MM");
        formats.put("es_US", "dd 'de' MM");
        formats.put("es_UY", "dd 'de' MM");
        formats.put("es_VE", "dd 'de' MM");
        formats.put("_et", "d. MM");
        formats.put("_eu", "MM'ren' dd'a'");
        formats.put("_fi", "cccc, d. MM");
        formats.put("fi_FI", "cccc, d. MM");
        formats.put("_fil", "MM/dd");
        formats.put("fil_PH", "MM/dd");
        formats.put("_fr", "dd/MM");
        formats.put("fr_BE", "dd/MM");
        formats.put("fr_CA", "dd/MM");
        formats.put("fr_CH", "dd/MM");
        formats.put("fr_FR", "dd/MM");
        formats.put("fr_LU", "dd/MM");
        formats.put("fr_MC", "dd/MM");
        formats.put("_gl", "dd/MM");
        formats.put("_iw", "dd \u05d1MM");
        formats.put("iw_IL", "dd \u05d1MM");
        formats.put("_hi", "dd/MM");
        formats.put("hi_IN", "dd/MM");
        formats.put("_hr", "d. MM");
        formats.put("hr_HR", "d. MM");
        formats.put("_hu", "MM d.");
        formats.put("hu_HU", "MM d.");
        formats.put("_hy", "MM/dd");
        formats.put("_in", "dd/MM");
        formats.put("in_ID", "dd/MM");
        formats.put("_it", "dd/MM");
        formats.put("it_CH", "dd/MM");
        formats.put("it_IT", "dd/MM");
        // A single M or d prints without zero padding, so March 5 gives "3" and "5" around the
        // literal characters.
        formats.put("_ja", "M\u6708d\u65e5");
        formats.put("ja_JP", "M\u6708d\u65e5");
        formats.put("_ka", "MM/dd");
        formats.put("_kk", "dd/MM");
        formats.put("_ko", "M\uc6d4 d\uc77c");
        formats.put("ko_KR", "M\uc6d4 d\uc77c");
        // The quoted 'm' and 'd' are literals around the padded month and day, giving "m. 03 05
        // d." for 5 March.
        formats.put("_lt", "'m'. MM dd 'd'.");
        formats.put("lt_LT", "'m'. MM dd 'd'.");
        formats.put("_lv", "d. MM");
        formats.put("lv_LV", "d. MM");
        formats.put("_mk", "dd/MM");
        formats.put("_ms", "dd/MM");
        formats.put("_nb", "d. MM");
        formats.put("nb_NO", "d. MM");
        formats.put("_nl", "dd/MM");
        formats.put("nl_BE", "dd/MM");
        formats.put("nl_NL", "dd/MM");
        formats.put("_pl", "dd/MM");
        formats.put("pl_PL", "dd/MM");
        formats.put("_ps", "\u062f MM/dd");
        formats.put("_pt", "dd 'de' MM");
        formats.put("pt_BR", "dd 'de' MM");
        formats.put("pt_PT", "dd 'de' MM");
        formats.put("_rm", "d. MM");
        formats.put("_ro", "dd/MM");
        formats.put("ro_RO", "dd/MM");
        formats.put("_ru", "dd/MM");
        formats.put("ru_RU", "dd/MM");
        formats.put("ru_UA", "dd/MM");
        formats.put("_sk", "d. MM");
        formats.put("sk_SK", "d. MM");
        formats.put("_sl", "dd. MM");
        formats.put("sl_SI", "dd. MM");
        formats.put("_sr", "dd. MM");
        formats.put("sr_BA", "dd. MM");
        formats.put("sr_CS", "dd. MM");
        formats.put("sr_CYRL", "dd. MM");
        formats.put("sr_LATN", "dd. MM");
        formats.put("sr_ME", "dd. MM");
        formats.put("sr_RS", "dd. MM");
        formats.put("sr_YU", "dd. MM");
        // The quotes here mark the literal text around the day; keep them balanced
        // when editing it.
        formats.put("_sv", "'den' d:'e' MM");
        formats.put("sv_FI", "'den' d:'e' MM");
        formats.put("sv_SE", "'den' d:'e' MM");
        formats.put("_sw", "dd/MM");
        // G adds the era designator after the day and month.
        formats.put("_th", "\u0e17\u0e35\u0e48 dd/MM G");
        formats.put("th_TH", "\u0e17\u0e35\u0e48 dd/MM G");
        formats.put("_tr", "d MM");
        formats.put("tr_TR", "d MM");
        formats.put("_uk", "dd/MM");
        formats.put("uk_UA", "dd/MM");
        formats.put("_uz", "MM/dd");
        formats.put("_vi", "'ng\u00e0y' dd/MM");
        formats.put("vi_VN", "'ng\u00e0y' dd/MM");
        formats.put("_zh", "M\u6708d\u65e5");
        formats.put("zh_CN", "M\u6708d\u65e5");
        formats.put("zh_HK", "M\u6708d\u65e5");
        formats.put("zh_HANS", "M\u6708d\u65e5");
        // The second put for zh_HANT on the next line replaces this value, so the key ends up with
        // the unpadded M and d pattern.
        formats.put("zh_HANT", "MM\u6708dd\u65e5");
        formats.put("zh_HANT", "M\u6708d\u65e5");
        // Unlike most Chinese entries, zh_MO keeps the zero-padded MM and dd form.
        formats.put("zh_MO", "MM\u6708dd\u65e5");
        formats.put("zh_SG", "M\u6708d\u65e5");
        formats.put("zh_TW", "M\u6708d\u65e5");
        // Any new locale must be added inside this static block so that it is present before the
        // first lookup.
        formats.put("_zu", "dd/MM");
    }
}
