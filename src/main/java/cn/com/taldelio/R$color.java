/*
 * Pairs color names with int ids through public static final fields and nothing else; each value
 * is an id, not a color. As compile-time constants the values are copied into the code that reads
 * them, so that code must be recompiled when one changes. The comm_, default_, taldelio_ and vpi__
 * groups each occupy their own id range.
 */
package cn.com.taldelio;

public final class R$color {
	/**
	 * The nine comm_text_ ids run consecutively from 2131296341 to 2131296349, so the stock green
	 * and red entries sit one apart.
	 */
	public static final int comm_text_desc = 2131296341;//描述文本
	public static final int comm_text_desc1 = 2131296342;
	public static final int comm_text_hint = 2131296343;//提示文本
	public static final int comm_text_nor = 2131296344;
	public static final int comm_text_nor1 = 2131296345;
	public static final int comm_text_nor2 = 2131296346;
	public static final int comm_text_nor3 = 2131296347;
	public static final int comm_text_stock_green = 2131296348;//绿色
	public static final int comm_text_stock_red = 2131296349;//红色
	 
	 /**
	  * The default_ indicator colors span 2131296356 to 2131296364 but are listed out of id order:
	  * the line pair, 2131296359 and 2131296360, comes before the circle trio at 2131296356 to
	  * 2131296358.
	  */
	 public static final int default_line_indicator_selected_color = 2131296359;
	 public static final int default_line_indicator_unselected_color = 2131296360;

	 public static final int default_circle_indicator_fill_color = 2131296356;
	 public static final int default_circle_indicator_page_color = 2131296357;
	 public static final int default_circle_indicator_stroke_color = 2131296358;

	 public static final int default_title_indicator_footer_color = 2131296361;
	 public static final int default_title_indicator_selected_color = 2131296362;
	 public static final int default_title_indicator_text_color = 2131296363;
	 
	 /**
	  * default_underline_indicator_selected_color at 2131296364 closes the default_ block, and
	  * taldelio_background starts at 2131296367, not at the next value.
	  */
	 public static final int default_underline_indicator_selected_color = 2131296364;
	 public static final int taldelio_background = 2131296367;
	 public static final int taldelio_background_transparent = 2131296368;
	 public static final int taldelio_black = 2131296369;
	 public static final int taldelio_black2 = 2131296370;
	 /**
	  * taldelio_blue through blue3 hold 2131296371 to 2131296374, so blueN equals taldelio_blue +
	  * N for N from 1 to 3.
	  */
	 public static final int taldelio_blue = 2131296371;
	 public static final int taldelio_blue1 = 2131296372;
	 public static final int taldelio_blue2 = 2131296373;
	 public static final int taldelio_blue3 = 2131296374;
	 public static final int taldelio_buttombar_text_Color_nol = 2131296375;
	 public static final int taldelio_buttombar_text_Color_sel = 2131296376;
	 public static final int taldelio_calendar_grid_bg = 2131296377;
	 public static final int taldelio_calendar_grid_border = 2131296378;
	 public static final int taldelio_devider = 2131296379;
	 public static final int taldelio_devider_line = 2131296380;
	 public static final int taldelio_green = 2131296381;
	 /**
	  * taldelio_grey to taldelio_grey7 take seven consecutive ids, 2131296382 to 2131296388; here
	  * the digit does not match the offset, since grey2 is taldelio_grey + 1 and greyN is
	  * taldelio_grey + N - 1.
	  */
	 public static final int taldelio_grey = 2131296382;
	 public static final int taldelio_grey2 = 2131296383;
	 public static final int taldelio_grey3 = 2131296384;
	 public static final int taldelio_grey4 = 2131296385;
	 public static final int taldelio_grey5 = 2131296386;
	 public static final int taldelio_grey6 = 2131296387;
	 public static final int taldelio_grey7 = 2131296388;
	 
	 /**
	  * taldelio_half_transparent and taldelio_transparent are ids of two separate color resources. The
	  * ids say nothing about alpha.
	  */
	 public static final int taldelio_half_transparent = 2131296389;
	 public static final int taldelio_item_text = 2131296390;
	 public static final int taldelio_loading_bg = 2131296391;
	 public static final int taldelio_red = 2131296392;
	 public static final int taldelio_red1 = 2131296393;
	 
	 public static final int taldelio_sepview_btn_unclick = 2131296394;
	 /**
	  * The taldelio_text_ fields from assist to white hold 2131296395 to 2131296407 without a gap,
	  * in the order listed.
	  */
	 public static final int taldelio_text_assist = 2131296395;
	 public static final int taldelio_text_bg = 2131296396;
	 public static final int taldelio_text_dark = 2131296397;
	 public static final int taldelio_text_light = 2131296398;
	 public static final int taldelio_text_line = 2131296399;
	 public static final int taldelio_text_link = 2131296400;
	 public static final int taldelio_text_little_title_txt = 2131296401;
	 public static final int taldelio_text_mainTxt = 2131296402;
	 
	 public static final int taldelio_text_middle = 2131296403;
	 public static final int taldelio_text_stress = 2131296404;
	 public static final int taldelio_text_title = 2131296405;
	 public static final int taldelio_text_under_background = 2131296406;
	 public static final int taldelio_text_white = 2131296407;
	 public static final int taldelio_theme = 2131296408;
	 public static final int taldelio_titlebar_bg = 2131296409;
	 public static final int taldelio_titlebar_center_text_blue = 2131296410;
	 public static final int taldelio_titlebar_center_text_press_blue = 2131296411;
	 public static final int taldelio_titlebar_title_textColor = 2131296412;

	 /**
	  * taldelio_transparent at 2131296413 is 24 ids above taldelio_half_transparent, so the two
	  * share a word but not a block.
	  */
	 public static final int taldelio_transparent = 2131296413;
	 public static final int taldelio_unclickable_button = 2131296414;
	 public static final int taldelio_white = 2131296415;
	 public static final int taldelio_yellow = 2131296416;
	 public static final int taldelio_yellow1 = 2131296417;
	 /**
	  * The vpi__ colors run from 2131296419 to 2131296426, then skip to vpi__dark_theme at
	  * 2131296429 and vpi__light_theme at 2131296430.
	  */
	 public static final int vpi__background_holo_dark = 2131296419;
	 public static final int vpi__background_holo_light = 2131296420;
	 public static final int vpi__bright_foreground_disabled_holo_dark = 2131296421;
	 public static final int vpi__bright_foreground_disabled_holo_light = 2131296422;
	 public static final int vpi__bright_foreground_holo_dark = 2131296423;
	 public static final int vpi__bright_foreground_holo_light = 2131296424;
	 public static final int vpi__bright_foreground_inverse_holo_dark = 2131296425;
	 public static final int vpi__bright_foreground_inverse_holo_light = 2131296426;
	 public static final int vpi__dark_theme = 2131296429;
	 public static final int vpi__light_theme = 2131296430;
	}
