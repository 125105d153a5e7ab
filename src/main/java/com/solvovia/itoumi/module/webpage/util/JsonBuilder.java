/*
 * Builds JSON text by string formatting, inserting values as given without escaping; toCommandJson
 * leaves out data when dataJson is null and otherwise wraps it in braces.
 */
package com.solvovia.itoumi.module.webpage.util;

public class JsonBuilder {
	public static String toKeyValue(String key, String value){
		return String.format("\"%s\": \"%s\"", key, value);
	}
	
	public static String toCommandJson(String cmd, String time, String dataJson){
		if(dataJson == null){
			return String.format("{\"cmd\": \"%s\", \"time\" : \"%s\"}", cmd, time);
		}else{
			return String.format("{\"cmd\": \"%s\", \"time\" : \"%s\" ,\"data\" : {%s}}", cmd, time, dataJson);
		}
	}
}
