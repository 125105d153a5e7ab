/*
 * Assigns each drawable name an int id through public static final fields only, so the
 * name-to-value mapping is the whole contract. Because the values are compile-time constants, the
 * code that reads them keeps copies that go stale after a change until it is recompiled. Apart
 * from icon_search, the fields fall into one taldelio_ run and one vpi__ run.
 */
package cn.com.taldelio;

public final class R$drawable {
	 /**
	  * icon_search at 2130837782 lies 22 below taldelio_asset_icon at 2130837804, outside the
	  * taldelio_ run.
	  */
	 public static final int icon_search = 2130837782;
	 /**
	  * From taldelio_asset_icon at 2130837804 to taldelio_title_voucher_selector at 2130837882,
	  * the taldelio_ ids rise by one per field in listed order, 79 ids in all.
	  */
	 public static final int taldelio_asset_icon = 2130837804;
	 public static final int taldelio_barchart_add_re = 2130837805;
	 public static final int taldelio_barchart_reduce_re = 2130837806;
	 public static final int taldelio_border_loading = 2130837807;
	 public static final int taldelio_bottombar_tips_shape = 2130837808;
	 
	 public static final int taldelio_cakeview_san = 2130837809;
	 public static final int taldelio_calendar_bg = 2130837810;
	 public static final int taldelio_calendar_bg_tag = 2130837811;
	 
	 public static final int taldelio_calendar_bt_bgd = 2130837812;
	 public static final int taldelio_calendar_bt_nobgd = 2130837813;//上一月，下一月没有背景的图片
	 public static final int taldelio_calendar_date_focused = 2130837814;
	 public static final int taldelio_calendar_day_bg = 2130837815;
	 public static final int taldelio_clear_edit_text = 2130837816;

	 public static final int taldelio_dialog_bg = 2130837817;
	 public static final int taldelio_dialog_red_bg = 2130837818;
	 public static final int taldelio_dialog_white_bg = 2130837819;
	 /**
	  * The seven taldelio_empty_ ids run 2130837820 to 2130837826 in the order commission, gift,
	  * image, message, order, product, user.
	  */
	 public static final int taldelio_empty_commission = 2130837820;
	 public static final int taldelio_empty_gift = 2130837821;
	 public static final int taldelio_empty_image = 2130837822;
	 public static final int taldelio_empty_message = 2130837823;
	 public static final int taldelio_empty_order = 2130837824;
	 public static final int taldelio_empty_product = 2130837825;
	 public static final int taldelio_empty_user = 2130837826;
	 public static final int taldelio_errorview_bg = 2130837827;//加载错误界面背景图
	 public static final int taldelio_go_find = 2130837828;
	 public static final int taldelio_groupview_p2p_item_days_background = 2130837829;
	 public static final int taldelio_groupview_p2p_item_percentage_background = 2130837830;
	 /**
	  * The keyboard drawables take 2130837831 to 2130837837, and bg_nor, bg_press and bg_selector
	  * are three separate adjacent ids, 2130837833 to 2130837835.
	  */
	 public static final int taldelio_keyboard_bg2_press = 2130837831;
	 public static final int taldelio_keyboard_bg2_selector = 2130837832;
	 public static final int taldelio_keyboard_bg_nor = 2130837833;
	 public static final int taldelio_keyboard_bg_press = 2130837834;
	 public static final int taldelio_keyboard_bg_selector = 2130837835;
	 public static final int taldelio_keyboard_del = 2130837836;
	 public static final int taldelio_keyboard_text_bg_nor = 2130837837;
	 public static final int taldelio_loadingview_loading = 2130837838;
	 /**
	  * taldelio_lock_ ids fill 2130837839 to 2130837844; message_icon, net_error_image and
	  * orderempty_error_image then take 2130837845 to 2130837847.
	  */
	 public static final int taldelio_lock_default_holo = 2130837839;
	 public static final int taldelio_lock_drag_direction_green_up = 2130837840;
	 public static final int taldelio_lock_drag_direction_red_up = 2130837841;
	 public static final int taldelio_lock_point_area_default_holo = 2130837842;
	 public static final int taldelio_lock_point_area_green_holo = 2130837843;
	 public static final int taldelio_lock_touched_holo = 2130837844;
	 public static final int taldelio_message_icon = 2130837845;
	 public static final int taldelio_net_error_image = 2130837846;
	 public static final int taldelio_orderempty_error_image = 2130837847;
	 /**
	  * taldelio_point_area_red_holo lacks the lock_ part of its neighbours' names, yet at 2130837848
	  * it follows them in id order.
	  */
	 public static final int taldelio_point_area_red_holo = 2130837848;
	 
	 /**
	  * The popup blue, green and red ids are 2130837849 to 2130837851, in that order.
	  */
	 public static final int taldelio_popup_blue = 2130837849;
	 public static final int taldelio_popup_green = 2130837850;
	 public static final int taldelio_popup_red = 2130837851;
	 public static final int taldelio_progress_bar_drawable = 2130837852;
	 public static final int taldelio_reload_button = 2130837853;
	 public static final int taldelio_request_error_image = 2130837854;
	 public static final int taldelio_search_edit_bg_shape = 2130837855;
	 /**
	  * taldelio_seekbar_ ids cover 2130837856 to 2130837870: first bubble, bubble2 and mark, then
	  * the nine mine_ ids, then recommend, slider and thumb.
	  */
	 public static final int taldelio_seekbar_bubble = 2130837856;
	 public static final int taldelio_seekbar_bubble2 = 2130837857;
	 public static final int taldelio_seekbar_mark = 2130837858;
	 /**
	  * The taldelio_seekbar_mine_ ids take consecutive values from 2130837859 to 2130837867. So
	  * mine_n equals taldelio_seekbar_mine_1 + n - 1 for n from 1 to 9, but only while the resources
	  * are built the same way.
	  */
	 public static final int taldelio_seekbar_mine_1 = 2130837859;
	 public static final int taldelio_seekbar_mine_2 = 2130837860;
	 public static final int taldelio_seekbar_mine_3 = 2130837861;
	 public static final int taldelio_seekbar_mine_4 = 2130837862;
	 public static final int taldelio_seekbar_mine_5 = 2130837863;
	 public static final int taldelio_seekbar_mine_6 = 2130837864;
	 public static final int taldelio_seekbar_mine_7 = 2130837865;
	 public static final int taldelio_seekbar_mine_8 = 2130837866;
	 public static final int taldelio_seekbar_mine_9 = 2130837867;
	 public static final int taldelio_seekbar_recommend = 2130837868;
	 public static final int taldelio_seekbar_slider = 2130837869;
	 public static final int taldelio_seekbar_thumb = 2130837870;
	 public static final int taldelio_sepviewv2_btn_selector = 2130837871;
	 /**
	  * The title back, txt_bg and voucher sets each hold three consecutive ids with the selector
	  * last, at 2130837874, 2130837879 and 2130837882.
	  */
	 public static final int taldelio_title_back_btn = 2130837872;
	 public static final int taldelio_title_back_btn_press = 2130837873;
	 public static final int taldelio_title_back_btn_selector = 2130837874;
	 public static final int taldelio_title_share_btn = 2130837875;
	 public static final int taldelio_title_triangle = 2130837876;//向下小箭头
	 public static final int taldelio_title_txt_bg_nor = 2130837877;
	 public static final int taldelio_title_txt_bg_press = 2130837878;
	 
	 public static final int taldelio_title_txt_bg_selector = 2130837879;
	 public static final int taldelio_title_voucher = 2130837880;
	 public static final int taldelio_title_voucher_pressed = 2130837881;
	 public static final int taldelio_title_voucher_selector = 2130837882;
	 /**
	  * The vpi__ ids jump to 2130838062, well past taldelio_title_voucher_selector at 2130837882. No
	  * offset links these two groups.
	  */
	 public static final int vpi__tab_indicator = 2130838062;
	 /**
	  * The seven vpi__tab_ ids run 2130838062 to 2130838068: tab_indicator first, then selected
	  * focused, plain and pressed, then the same three for unselected.
	  */
	 public static final int vpi__tab_selected_focused_holo = 2130838063;
	 public static final int vpi__tab_selected_holo = 2130838064;
	 public static final int vpi__tab_selected_pressed_holo = 2130838065;
	 public static final int vpi__tab_unselected_focused_holo = 2130838066;
	 public static final int vpi__tab_unselected_holo = 2130838067;
	 public static final int vpi__tab_unselected_pressed_holo = 2130838068;
}
