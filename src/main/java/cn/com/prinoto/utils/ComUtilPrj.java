package cn.com.prinoto.utils;

import android.content.Context;
import android.widget.Toast;

import cn.com.dravirex.base.BaseApplication;
import cn.com.dravirex.net.HttpCallBack.EXCEPTION_TYPE;
import cn.com.dravirex.utils.NetStateUtil;
import cn.com.prinoto.LibConfigs;
import cn.com.taldelio.view.ErrorView.ErrorType;
import cn.com.taldelio.view.TitleBar;

public class ComUtilPrj {

	private static String mChannelID = "";  // channel ID

	
	public static void msgUpdate(Context ctx,Object jsonObjIn , TitleBar titleBar) {
    	
    }
	/**
	 * Sets the channel ID.
	 * 
	 * @param ChannelID
	 */
	public static void setmChannelID(String ChannelID) {
		mChannelID = ChannelID;
	}
	/**
	 * Sets whether requests are encrypted.
	 * 
	 * @param flag
	 */
	public static void set_isEncryptFlag(boolean flag) {
		 // Writes a process-wide static, so the change reaches every later reader of
		 // LibConfigs.IS_ENCRYPT_FLAG.
		 LibConfigs.IS_ENCRYPT_FLAG = flag; 
	}

	
	/**
	 * Returns the channel ID.
	 */
	public static String get_ChannelID() {

		return mChannelID;
	}
	/**
	 * Maps a network exception type to an error view type.
	 * 
	 * @return
	 */
	public static ErrorType errorAdapt(EXCEPTION_TYPE pExceptionType)
	{
		ErrorType rErrorType;

		// Parse, IO and file-not-found failures map to RequsetError, net and server failures to
		// NetError, everything else to OtherError. A null argument throws NullPointerException
		// here.
		switch (pExceptionType) {
		case PARSE_EXCEPTION:
			rErrorType = ErrorType.RequsetError;
			break;
		case IO_EXCEPTION:
			rErrorType = ErrorType.RequsetError;
			break;
		case NET_EXCEPTION:
			rErrorType = ErrorType.NetError;
			break;
		case SERVER_EXCEPTION:
			rErrorType = ErrorType.NetError;
			break;
		case UNKNOW_EXCEPTION:
			rErrorType =  ErrorType.OtherError;
			break;
		case FILE_NOT_FOUND_EXCEPITON:
			rErrorType = ErrorType.RequsetError;
			break;
		case CACHE_EXCEPTION:
			rErrorType =  ErrorType.OtherError;
			break;

		default:
			rErrorType =  ErrorType.OtherError;
			break;

		}

		return rErrorType;
	}
	
	
	
	/**
	 * Checks the network and shows a toast if it is unavailable.
	 * @return
	 */
	public static boolean checkNet() {
		
		boolean checkFlag = true;
		if (!NetStateUtil.isNetActiveAndAvailable()) {

			// Uses the application context so no Activity is needed; Toast.makeText must run on a
			// thread with a Looper.
			Toast.makeText(BaseApplication.getInstance(),
					"\u7f51\u7edc\u8fde\u63a5\u5931\u8d25,\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8bbe\u7f6e!", Toast.LENGTH_SHORT).show();

			checkFlag = false;
		}

		return checkFlag;
	}
}
