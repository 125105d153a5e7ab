/*
 * Gives each named attribute an int id through a public static final field; the class has no
 * methods or instance state. The fields are listed in name order, which is not id order, so
 * neighbouring lines can hold far-apart values while one gap-free run of ids can be scattered
 * across the list.
 */
package cn.com.taldelio;

public final class R$attr {
    public static final int backlinewidth = 2130772034;
    public static final int bottomtextcolor = 2130772026;
    public static final int bottomtexttoside = 2130772027;
    public static final int bottomtitlesize = 2130772025;
    public static final int button_height = 2130772125;
    public static final int button_width = 2130772126;
    /**
     * The cake_ ids fill 2130771974 to 2130771988 with no gap, but id order differs from the
     * listing: cake_circle_radius_dp is 2130771979, below cake_circle_center_color at 2130771980,
     * though it is listed after it.
     */
    public static final int cake_circle_center_color = 2130771980;
    public static final int cake_circle_center_radius_dp = 2130771981;
    public static final int cake_circle_center_text_color = 2130771982;
    public static final int cake_circle_center_text_size_sp = 2130771983;
    public static final int cake_circle_radius_dp = 2130771979;
    public static final int cake_cirque_center_color = 2130771984;
    public static final int cake_cirque_center_width_dp = 2130771985;
    public static final int cake_decs_text_size_dp = 2130771974;
    public static final int cake_line_space = 2130771978;
    public static final int cake_out_distance = 2130771986;
    public static final int cake_rect_padding_left = 2130771975;
    public static final int cake_rect_padding_top = 2130771976;
    public static final int cake_rect_text_rate = 2130771977;
    public static final int cake_rotate_speed = 2130771987;
    public static final int cake_rotate_to_where = 2130771988;
    /**
     * centered, circleSpacing, selectedColor, strokeWidth and unselectedColor take 2130771969 to
     * 2130771973, the lowest ids in this class, and centered is a different id from
     * ripple_centered at 2130772090.
     */
    public static final int centered = 2130771969;
    /**
     * chippy_ ids run 2130771989 to 2130771992, yet chippy_type, listed first, holds the highest
     * of the four.
     */
    public static final int chippy_type = 2130771992;
    public static final int chippy_zoom = 2130771990;
    public static final int chippy_zoomDuration = 2130771989;
    public static final int chippy_zoomScale = 2130771991;
    public static final int circleSpacing = 2130771970;
    /**
     * The ids 2130772128 to 2130772141 form one gap-free run spread through this list: clipPadding
     * starts it, the footer fields follow, and fades, fadeDelay and fadeLength end it.
     */
    public static final int clipPadding = 2130772128;
    public static final int fadeDelay = 2130772140;
    public static final int fadeLength = 2130772141;
    public static final int fades = 2130772139;
    /**
     * fillColor, pageColor, radius, snap and strokeColor hold 2130772009 to 2130772013, and radius
     * is a different id from mv_radius at 2130772046.
     */
    public static final int fillColor = 2130772009;
    /**
     * By id the flag fields go flagCircleRedius, flagCircleColor, flagNumSize, flagNumColor, from
     * 2130772014 to 2130772017.
     */
    public static final int flagCircleColor = 2130772015;
    public static final int flagCircleRedius = 2130772014;
    public static final int flagNumColor = 2130772017;
    public static final int flagNumSize = 2130772016;
    public static final int footerColor = 2130772129;
    public static final int footerIndicatorHeight = 2130772132;
    public static final int footerIndicatorStyle = 2130772131;
    public static final int footerIndicatorUnderlinePadding = 2130772133;
    public static final int footerLineHeight = 2130772130;
    public static final int footerPadding = 2130772134;
    /**
     * gapWidth at 2130772019 starts a run up to popstyle at 2130772038 that also takes in the
     * title, bottom, left, line and LineSize fields listed further down.
     */
    public static final int gapWidth = 2130772019;
    public static final int horLineSize = 2130772036;
    public static final int horlinecolor = 2130772031;
    public static final int lefttextcolor = 2130772029;
    public static final int lefttexttoside = 2130772030;
    public static final int lefttitlesize = 2130772028;
    public static final int linePosition = 2130772135;
    /**
     * lineWidth (2130772018), linewidth (2130772035) and backlinewidth (2130772034) differ only by
     * letter case or prefix, so a reference with the wrong one still compiles and yields another
     * id.
     */
    public static final int lineWidth = 2130772018;
    public static final int linecolor = 2130772033;
    public static final int linewidth = 2130772035;
    /**
     * mv_ ids come in two gap-free blocks: mv_radius to mv_bgColor fill 2130772046 to 2130772064,
     * and mv_borderWidth_dp to mv_titleBottom fill 2130772148 to 2130772162, so no single offset
     * spans every mv_ field.
     */
    public static final int mv_arcColor = 2130772051;
    public static final int mv_bgColor = 2130772064;
    public static final int mv_bigSliceCount = 2130772049;
    public static final int mv_borderColor = 2130772149;
    public static final int mv_borderWidth_dp = 2130772148;
    public static final int mv_circleRadius = 2130772058;
    public static final int mv_headerRadius = 2130772056;
    public static final int mv_headerTextSize = 2130772055;
    public static final int mv_headerTitle = 2130772054;
    public static final int mv_maxValue = 2130772060;
    public static final int mv_measureTextSize = 2130772052;
    public static final int mv_minValue = 2130772059;
    public static final int mv_pointerRadius = 2130772057;
    public static final int mv_progressValue = 2130772150;
    public static final int mv_radius = 2130772046;
    public static final int mv_realTimeValue = 2130772061;
    public static final int mv_shapeType = 2130772151;
    public static final int mv_sliceCountInOneBigSlice = 2130772050;
    public static final int mv_startAngle = 2130772047;
    public static final int mv_stripeMode = 2130772063;
    public static final int mv_stripeWidth = 2130772062;
    public static final int mv_sweepAngle = 2130772048;
    public static final int mv_textColor = 2130772053;
    /**
     * Among the mv_title fields, the sizes take 2130772154 to 2130772156, the colors 2130772157 to
     * 2130772159 and the texts 2130772160 to 2130772162, each trio ordered top, center, bottom.
     */
    public static final int mv_titleBottom = 2130772162;
    public static final int mv_titleBottomColor = 2130772159;
    public static final int mv_titleBottomSize_sp = 2130772156;
    public static final int mv_titleCenter = 2130772161;
    public static final int mv_titleCenterColor = 2130772158;
    public static final int mv_titleCenterSize_sp = 2130772155;
    public static final int mv_titleTop = 2130772160;
    public static final int mv_titleTopColor = 2130772157;
    public static final int mv_titleTopSize_sp = 2130772154;
    public static final int mv_waveAmplitude = 2130772153;
    public static final int mv_waveColor = 2130772152;
    public static final int pageColor = 2130772010;
    public static final int popstyle = 2130772038;
    public static final int radius = 2130772011;
    /**
     * ripple_ ids fill 2130772085 to 2130772094, ripple_alpha lowest and ripple_zoomScale highest;
     * ripple_zoomDuration at 2130772088 sits apart from ripple_zoom at 2130772093.
     */
    public static final int ripple_alpha = 2130772085;
    public static final int ripple_centered = 2130772090;
    public static final int ripple_color = 2130772089;
    public static final int ripple_framerate = 2130772086;
    public static final int ripple_rippleDuration = 2130772087;
    public static final int ripple_ripplePadding = 2130772092;
    public static final int ripple_type = 2130772091;
    public static final int ripple_zoom = 2130772093;
    public static final int ripple_zoomDuration = 2130772088;
    public static final int ripple_zoomScale = 2130772094;
    public static final int selectedBold = 2130772136;
    public static final int selectedColor = 2130771971;
    public static final int snap = 2130772012;
    /**
     * The 17 step fields hold consecutive ids 2130772103 to 2130772119, beginning with the four
     * stepViewPadding fields in the order top, left, right, bottom.
     */
    public static final int stepBigCirColor = 2130772107;
    public static final int stepBigCirR = 2130772108;
    public static final int stepCir2Text = 2130772118;
    public static final int stepLineColor = 2130772112;
    public static final int stepLineLength = 2130772113;
    public static final int stepLineWidth = 2130772111;
    public static final int stepMainTextColor = 2130772115;
    public static final int stepMainTextSize = 2130772114;
    public static final int stepSmallCirColor = 2130772109;
    public static final int stepSmallCirR = 2130772110;
    public static final int stepText2Text = 2130772119;
    public static final int stepTipTextColor = 2130772117;
    public static final int stepTipTextSize = 2130772116;
    public static final int stepViewPaddingBottom = 2130772106;
    public static final int stepViewPaddingLeft = 2130772104;
    public static final int stepViewPaddingRight = 2130772105;
    public static final int stepViewPaddingTop = 2130772103;
    public static final int strokeColor = 2130772013;
    public static final int strokeWidth = 2130771972;
    public static final int titlePadding = 2130772137;
    public static final int titleleftmargin = 2130772020;
    public static final int titlesize = 2130772023;
    public static final int titletext = 2130772022;
    public static final int titletextcolor = 2130772024;
    public static final int titletopmargin = 2130772021;
    public static final int topPadding = 2130772138;
    public static final int unselectedColor = 2130771973;
    public static final int verLineSize = 2130772037;
    public static final int verlinecolor = 2130772032;
    /**
     * The vpi style ids span 2130772142 to 2130772147; by id vpiTitlePageIndicatorStyle
     * (2130772145) comes before vpiTabPageIndicatorStyle (2130772146), the reverse of the listing.
     */
    public static final int vpiCirclePageIndicatorStyle = 2130772142;
    public static final int vpiIconPageIndicatorStyle = 2130772143;
    public static final int vpiLinePageIndicatorStyle = 2130772144;
    public static final int vpiTabPageIndicatorStyle = 2130772146;
    public static final int vpiTitlePageIndicatorStyle = 2130772145;
    public static final int vpiUnderlinePageIndicatorStyle = 2130772147;
    /**
     * wv_text_size_normal at 2130772163 is first by id and wv_line_color at 2130772166 last, so
     * the four wv_ ids are consecutive.
     */
    public static final int wv_line_color = 2130772166;
    public static final int wv_text_color_normal = 2130772164;
    public static final int wv_text_color_selected = 2130772165;
    public static final int wv_text_size_normal = 2130772163;
}
