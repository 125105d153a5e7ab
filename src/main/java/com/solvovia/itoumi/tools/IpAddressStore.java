package com.solvovia.itoumi.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class IpAddressStore {
	
	private static final String S_KEY1="ip_add";
	private static final String S_KEY2="project_name";
	private static final String S_KEY3="is_encrypt_flag";

	public static String getIpAddress(Context context){
		SharedPreferences sharedPreferences=context.getSharedPreferences("sp_ip_add_info", Context.MODE_PRIVATE);
		return sharedPreferences.getString(S_KEY1, "");
	}
	
	public static void saveIpInfo(Context context,String ipAdd,String projectName,String is_encrypt_flag){
		SharedPreferences sharedPreferences=context.getSharedPreferences("sp_ip_add_info", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=sharedPreferences.edit();
		editor.putString(S_KEY1, ipAdd);
		editor.putString(S_KEY2, projectName);
		editor.putString(S_KEY3, is_encrypt_flag);
		editor.commit();
	}

	public static String  getProjectName(Context context){
		SharedPreferences sharedPreferences=context.getSharedPreferences("sp_ip_add_info", Context.MODE_PRIVATE);
		return sharedPreferences.getString(S_KEY2, "");
	}

	public static String  getEncryptFlag(Context context){
		SharedPreferences sharedPreferences=context.getSharedPreferences("sp_ip_add_info", Context.MODE_PRIVATE);
		return sharedPreferences.getString(S_KEY3, "");
	}

}
