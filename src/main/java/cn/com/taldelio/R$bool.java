/*
 * Holds five default_ int id constants and no methods; their values run consecutively from
 * 2131230720 to 2131230724 in field order.
 */
package cn.com.taldelio;

public final class R$bool {
    public static final int default_circle_indicator_centered = 2131230720;
    public static final int default_circle_indicator_snap = 2131230721;
    public static final int default_line_indicator_centered = 2131230722;
    public static final int default_title_indicator_selected_bold = 2131230723;
    public static final int default_underline_indicator_fades = 2131230724;
}
