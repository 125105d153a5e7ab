/*
 * Converts MainActivity's tab constants to and from the integer stored in MainActivity.defaultTab,
 * and returns colour values from fixed palettes by index. setCurrentTab and getTabId are inverses
 * for the asset (4), discover (2) and more (1) tabs, and getTabId maps every other integer to the
 * finance tab. Each palette getter returns its first entry when the index is at or past the end of
 * its array.
 */
package com.solvovia.itoumi.tools;

import com.solvovia.itoumi.MainActivity;

public class TabUtil {
	
	/**
	 * 
	 * type 最初设置时显示哪个底部tab，可以参照MainActivity中的tab常量
	 */
	public static void setCurrentTab(int type) {
		// Any other type leaves defaultTab as it was.
		if(type == MainActivity.TAB_ASSET) {
			MainActivity.defaultTab = 4;
		} else if(type == MainActivity.TAB_DISCOVER) {
			MainActivity.defaultTab = 2;
		} else if(type == MainActivity.TAB_MORE) {
			MainActivity.defaultTab = 1;
		}
	}
	
	/**
	 *  
	 * @param i 通过mainActivity里defaultTab的值返回对应的tabId
	 * @return 返回对应的tabId
	 */
	public static int getTabId(int i) {
		int id;
		if(i == 4) {
			id = MainActivity.TAB_ASSET;
		} else if(i == 2) {
			id = MainActivity.TAB_DISCOVER;
		} else if(i == 1) {
			id = MainActivity.TAB_MORE;
		} else {
			id = MainActivity.TAB_FINANCE;
		}
		return id;
	}

	/**
	 * @param i 索引，越界时返回第一个
	 * @return
	 */
	public static int  getColorPalette(int i) {
		// With three entries, getColorPalette(3) and getColorPalette(7) both return the first
		// value.
		int[] colorPalette = new int[] {
				-10167301,
				-10959623,
				-16736769,
			    };
			if(i >= colorPalette.length) {
				return colorPalette[0];
			}
			return colorPalette[i];
	}
	/**
	 * @param i 索引，越界时返回第一个
	 * @return
	 */
	public static int getAccentPalette(int i) {
		// With one entry, every index from 0 up returns the same value.
		int[] accentPalette = new int[] {
				-15805735,
		    	};
			if(i >= accentPalette.length) {
				return accentPalette[0];
			}
			return accentPalette[i];
	}
	/**
	 * @param i 索引，越界时返回第一个
	 * @return
	 */
	public static int getBackgroundPalette(int i) {
		int[] backgroundPalette = new int[] {
		    	-7080962,
		    	-10425092,
				-16587265,
				-16590607,
				-16593669,
				-16596756,
				-16534049,
				-16668954,
				-16606764,
				-16413748,
				-16613187,
				-16221758,
				-16224838,
				-16686681
				};
			if(i >= backgroundPalette.length) {
				return backgroundPalette[0];
			}
			return backgroundPalette[i];
	} 
	
	/**
	 * @param i 索引，越界时返回第一个
	 * @return
	 */
	public static int getListPalette(int i) { 
		int[] listPalette = new int[] {
		     	-3997722,
		     	-6291740,
		     	-9765162,
				-13500473,
				-16581704,
				-16650048,
				-16587080,
				-16589904,
				-16592710,
				-16530257,
				-16664412,
				-16733801,
				-16669056,
				-16542862,
		    };
			if(i >= listPalette.length) {
				return listPalette[0];
			}
			return listPalette[i];
	}
	/**
	 * @param i 索引，越界时返回第一个
	 * @return
	 */
	public static int getHighlightPalette(int i) {
	    int[] visualHighlightPalette = {
		    	-2695425,
		    };
			if(i >= visualHighlightPalette.length) {
				return visualHighlightPalette[0];
			}
			return visualHighlightPalette[i];
    }
	/**
	 * Has the same single-entry fallback as getHighlightPalette: any index from 0 up yields the
	 * one value.
	 */
	public static int getTextPalette(int i) {
	    int[] textPalette = new int[] {
		    	-14486305,
		   }; 
				if(i >= textPalette.length) {
					return textPalette[0];
				}
				return textPalette[i]; 
	}
}
