/*
 * Maps animation names to int ids through public static final fields alone, with no methods or
 * state. Each field is a compile-time constant, so Java copies its value into any class that reads
 * it, and a changed value reaches those classes only when they are recompiled.
 */
package cn.com.taldelio;

/**
 * anim xml资源文件id
 */
public final class R$anim {

    public static final int bar_chart_scale_h = 2130968576;
    public static final int bar_chart_scale_v = 2130968577;
    public static final int calendar_push_bottom_in = 2130968578;
    public static final int calendar_push_bottom_out = 2130968579;
    public static final int calendar_push_left_in = 2130968580;
    public static final int calendar_push_left_out = 2130968581;
    public static final int calendar_push_right_in = 2130968582;
    public static final int calendar_push_right_out = 2130968583;
    public static final int calendar_push_top_in = 2130968584;
    public static final int calendar_push_top_out = 2130968585;
    public static final int calendar_zoom_in = 2130968586;
    public static final int calendar_zoom_out = 2130968587;

    /**
     * After calendar_zoom_out at 2130968587 the ids skip to 2130968608, so the taldelio_keyboard_
     * pair does not continue the calendar run.
     */
    public static final int taldelio_keyboard_drop_down = 2130968608;
    public static final int taldelio_keyboard_drop_up = 2130968609;
}
