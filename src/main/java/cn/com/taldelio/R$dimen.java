/*
 * Binds dimension names to int ids through compile-time constant fields and nothing else. The
 * fields are not in id order: the banner_ pair, at 2131099652 and 2131099653, holds the lowest ids
 * yet sits in the middle of the list.
 */
package cn.com.taldelio;

public final class R$dimen {
	/**
	 * The default_line_indicator_ ids run 2131099664 to 2131099666, and the
	 * default_title_indicator_ ids carry straight on from 2131099667 to 2131099674.
	 */
	public static final int default_line_indicator_gap_width = 2131099664;
	public static final int default_line_indicator_line_width = 2131099665;
	public static final int default_line_indicator_stroke_width = 2131099666;
	public static final int default_title_indicator_clip_padding = 2131099667;
	public static final int default_title_indicator_footer_indicator_height = 2131099668;
	public static final int default_title_indicator_footer_indicator_underline_padding = 2131099669;
	public static final int default_title_indicator_footer_line_height = 2131099670;
	
	public static final int default_title_indicator_footer_padding = 2131099671;
	public static final int default_title_indicator_text_size = 2131099672;
	public static final int default_title_indicator_title_padding = 2131099673;
	
	public static final int default_title_indicator_top_padding = 2131099674;
	 /**
	  * default_circle_indicator_radius at 2131099662 and default_circle_indicator_stroke_width at
	  * 2131099663, listed apart, are adjacent ids just below the line indicator block.
	  */
	 public static final int default_circle_indicator_radius = 2131099662;
	 public static final int banner_indicator_radius = 2131099652;
	 public static final int banner_indicator_stroke = 2131099653;
	 /**
	  * taldelio_0dp is an id like the rest, 2131099683, so the field is never zero. Used directly as
	  * a length, it gives a huge value.
	  */
	 public static final int taldelio_0dp = 2131099683;
	 /**
	  * Counting taldelio_0dp, the taldelio_ ids run without a gap from 2131099683 to
	  * taldelio_titleBar_height at 2131099701, in the order listed.
	  */
	 public static final int taldelio_Loading_dialog_height = 2131099684;
	 public static final int taldelio_Loading_dialog_margin = 2131099685;
	 public static final int taldelio_Loading_dialog_padding = 2131099686;
	 public static final int taldelio_Loading_dialog_progressbar_sides = 2131099687;
	 public static final int taldelio_Loading_dialog_width = 2131099688;
	 public static final int taldelio_bottomBar_height = 2131099689;
	 public static final int taldelio_dialog_content_height = 2131099690;
	 
	 public static final int taldelio_dialog_margin_window = 2131099691;
	 public static final int taldelio_dialog_padding = 2131099692;
	 public static final int taldelio_dialog_title_height = 2131099693;
	 
	 /**
	  * The pt and sp figures in the font names belong to the names alone; the ids simply rise by
	  * one each, from 2131099694 to 2131099699.
	  */
	 public static final int taldelio_font_20pt_7sp = 2131099694;
	 public static final int taldelio_font_35pt_12sp = 2131099695;
	 
	 public static final int taldelio_font_40pt_14sp = 2131099696;
	 public static final int taldelio_font_50pt_16sp = 2131099697;
	 public static final int taldelio_font_55pt_18sp = 2131099698;
	 public static final int taldelio_font_60pt_20sp = 2131099699;
	 public static final int taldelio_titleBar_back_btn_width = 2131099700;
	 public static final int taldelio_titleBar_height = 2131099701;
	 
	 public static final int default_circle_indicator_stroke_width = 2131099663;
}
