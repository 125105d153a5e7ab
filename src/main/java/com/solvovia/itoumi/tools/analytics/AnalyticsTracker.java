/*
 * Sends page and business events to the MobDraneVex analytics SDK. Every method first checks the
 * static enabled flag, which setEnabled changes for all later calls, and wraps the SDK call in a
 * try/catch that only prints the stack trace, so analytics failures never reach the caller. Event
 * methods read the current user id from UserSession and pass it along; only the registration event
 * replaces a non-empty id with its MD5 hash. trackResume and trackPause hand the Activity straight
 * to the SDK for page statistics.
 */
package com.solvovia.itoumi.tools.analytics;

import android.app.Activity;
import android.text.TextUtils;

import cn.dranevex.itoumi.analysis.MobDraneVex;
import cn.dranevex.itoumi.bean.Event;
import cn.dranevex.itoumi.bean.EventAction;
import cn.dranevex.itoumi.bean.EventParams;
import cn.dranevex.itoumi.bean.EventStatus;

import com.solvovia.itoumi.tools.Md5Util;
import com.solvovia.itoumi.tools.UserSession;

import java.util.HashMap;
import java.util.List;

/**
 *需要统计数据的地方，直接调用此类相应方法即可
 */
public class AnalyticsTracker {
	/**
	 * Defaults to true; being static, one setting covers every caller in the process.
	 */
	private static boolean enabled = true;
    /**
     * 页面统计，每个页面Resume的时候,调用
     * @param activity
     */
    public static void trackResume(Activity activity) {
        if (enabled) {
            try {
                MobDraneVex.onResume(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 登录事件统计
     * @param activity
     * @param status
     */
    public static void trackLogin(Activity activity, EventStatus status) {
        if (enabled) {
            try {
                // The id is passed as read even when empty, so the event is still sent when no
                // user id is stored; both branches make the same call.
                String userId = UserSession.getUserId(activity);

                if (TextUtils.isEmpty(userId)) {
                    MobDraneVex.onEvent(activity, userId, EventAction.LOGIN, status);
                } else {
                    MobDraneVex.onEvent(activity, userId, EventAction.LOGIN, status);
                }
              
            } catch (Exception e) {
                // Exceptions, including any from UserSession, are swallowed after printing, so the
                // caller sees no failure.
                e.printStackTrace();
            }
        }
    }
    
    /**
     * 登出事件统计
     * @param activity
     * @param status
     */
    public static void trackLogout(Activity activity, EventStatus status) {
    	if (enabled) {
    		try {
    			// As in trackLogin, an empty id is sent unchanged.
    			String userId = UserSession.getUserId(activity);
    			
    			if (TextUtils.isEmpty(userId)) {
    				MobDraneVex.onEvent(activity, userId, EventAction.LOGOUT, status);
    			} else {
    				MobDraneVex.onEvent(activity, userId, EventAction.LOGOUT, status);
    			}
    			
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    	}
    }
    
    /**
     * 注册事件统计，用户id经过md5后上报
     * @param activity
     * @param status
     */
    public static void trackRegister(Activity activity, EventStatus status) {
    	if (enabled) {
    		try {
    			String userId = UserSession.getUserId(activity);
    			
    			// An empty id goes out unchanged; a non-empty one is hashed with Md5Util before
    			// sending, unlike every other event here.
    			if (TextUtils.isEmpty(userId)) {
    				MobDraneVex.onEvent(activity, userId, EventAction.REGISTER, status);
    			} else {
    				MobDraneVex.onEvent(activity, Md5Util.md5(userId), EventAction.REGISTER, status);
    			}
    			
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    	}
    }
    /**
     * 支付事件统计
     * @param activity
     * @param status
     * @param goods 商品名称
     * @param orderId 订单id
     * @param amount 支付金额
     * @param discountAmount 优惠金额
     */
    public static void trackPay(Activity activity, EventStatus status, String goods, String orderId, String amount, String discountAmount) {
        if (enabled) {
            try {
                // The SDK receives the order details as a raw map keyed by EventParams; quantity
                // is always 1 and currency always CNY, whatever order is passed.
                HashMap map = new HashMap();
                map.put(EventParams.GOODS, goods); //商品名称
                map.put(EventParams.ORDER_ID, orderId); //订单id
                map.put(EventParams.AMOUNT, amount); //支付金额
                map.put(EventParams.DISCOUNT_AMOUNT, discountAmount); //优惠金额
                map.put(EventParams.QUANTITY, "1"); //商品数量
                map.put(EventParams.CURRENCY, "CNY"); //货币币种

                String userId = UserSession.getUserId(activity);

                if (TextUtils.isEmpty(userId)) {
                    MobDraneVex.onEvent(activity, userId, EventAction.PAY, status, map);
                } else {
                    MobDraneVex.onEvent(activity, userId, EventAction.PAY, status, map);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
  
    /**
     * 下单事件统计
     * @param activity
     * @param status
     * @param goods 商品名称
     * @param orderId 订单id
     * @param amount 支付金额
     * @param discountAmount 优惠金额
     */
    public static void trackPlaceOrder(Activity activity, EventStatus status, String goods, String orderId, String amount, String discountAmount) {
    	if (enabled) {
    		try {
    			// Same payload as trackPay, differing only in the PLACE_ORDER action.
    			HashMap map = new HashMap();
    			map.put(EventParams.GOODS, goods); //商品名称
    			map.put(EventParams.ORDER_ID, orderId); //订单id
    			map.put(EventParams.AMOUNT, amount); //支付金额
    			map.put(EventParams.DISCOUNT_AMOUNT, discountAmount); //优惠金额
    			map.put(EventParams.QUANTITY, "1"); //商品数量
    			map.put(EventParams.CURRENCY, "CNY"); //货币币种
    			
    			String userId = UserSession.getUserId(activity);
    			
    			if (TextUtils.isEmpty(userId)) {
    				MobDraneVex.onEvent(activity, userId, EventAction.PLACE_ORDER, status, map);
    			} else {
    				MobDraneVex.onEvent(activity, userId, EventAction.PLACE_ORDER, status, map);
    			}
    			
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    	}
    }
    
    
    /**
     * 绑定银行卡事件统计
     * @param activity
     * @param status
     */
    public static void trackBindCard(Activity activity, EventStatus status) {
        if (enabled) {
            try {
                // The user id is read at call time, so the event records whichever id UserSession
                // holds at that moment.
                String userId = UserSession.getUserId(activity);

                if (TextUtils.isEmpty(userId)) {
                    MobDraneVex.onEvent(activity, userId, EventAction.BIND_CARD, status);
                } else {
                    MobDraneVex.onEvent(activity, userId, EventAction.BIND_CARD, status);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * 自定义事件列表统计
     * @param events
     */
    public static void trackEvents(Activity activity, List<Event> events) {
        if (enabled) {
        	try {
        		
        		// The whole list goes to the SDK in one call with the same user id; an empty list
        		// is passed through as is.
        		String userId = UserSession.getUserId(activity);
        		if (TextUtils.isEmpty(userId)) {
        			MobDraneVex.onEvent(activity, userId, events);
        		}else{
        			MobDraneVex.onEvent(activity, userId, events);
        		}
        		
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
        }
    }

    /**
     * 页面统计，每个页面onPause的时候，调用
     */
    public static void trackPause(Activity activity) {
        if (enabled) {
            try {
                // Counterpart of trackResume; the catch keeps an SDK failure from propagating out
                // of the Activity's pause handling.
                MobDraneVex.onPause(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置统计是否可用（默认可用）
     */
    public static void setEnabled(boolean enabled) {
        // Not persisted: the flag is back to true whenever the class is loaded in a new process.
        AnalyticsTracker.enabled = enabled;
    }

    /**
     * 统计是否可用
     */
    public static boolean isEnabled() {
        return enabled;
    }
   
   
}
