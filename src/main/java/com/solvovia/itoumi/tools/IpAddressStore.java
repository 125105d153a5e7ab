/*
 * Keeps an IP address, a project name and an encryption flag together in the private
 * "sp_ip_add_info" preferences. saveIpInfo writes all three in one commit, and each getter reads
 * one back, returning an empty string when nothing was saved.
 */
package com.solvovia.itoumi.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class IpAddressStore {
	
	private static final String IP_ADDRESS_KEY="ip_add";
	private static final String PROJECT_NAME_KEY="project_name";
	private static final String ENCRYPT_FLAG_KEY="is_encrypt_flag";

	public static String getIpAddress(Context context){
		SharedPreferences sharedPreferences=context.getSharedPreferences("sp_ip_add_info", Context.MODE_PRIVATE);
		return sharedPreferences.getString(IP_ADDRESS_KEY, "");
	}
	
	public static void saveIpInfo(Context context,String ipAdd,String projectName,String is_encrypt_flag){
		SharedPreferences sharedPreferences=context.getSharedPreferences("sp_ip_add_info", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=sharedPreferences.edit();
		editor.putString(IP_ADDRESS_KEY, ipAdd);
		editor.putString(PROJECT_NAME_KEY, projectName);
		editor.putString(ENCRYPT_FLAG_KEY, is_encrypt_flag);
		// commit() writes synchronously, so a getter called right afterwards sees the new values.
		// Passing null for a value removes that key, and its getter then returns "".
		editor.commit();
	}

	public static String  getProjectName(Context context){
		SharedPreferences sharedPreferences=context.getSharedPreferences("sp_ip_add_info", Context.MODE_PRIVATE);
		return sharedPreferences.getString(PROJECT_NAME_KEY, "");
	}

	public static String  getEncryptFlag(Context context){
		SharedPreferences sharedPreferences=context.getSharedPreferences("sp_ip_add_info", Context.MODE_PRIVATE);
		return sharedPreferences.getString(ENCRYPT_FLAG_KEY, "");
	}

}
