package cn.com.prinoto.utils;

import android.util.Log;

import cn.com.prinoto.model.bean.base.BaseBean;
import cn.com.prinoto.model.bean.base.Body;
import cn.com.prinoto.model.bean.base.Header;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class ComJsonUtils {
	static  String TAG = "ComJsonUtils";
	static  String TAG_BADJSON = "JsonObjException";

	
	// Serializes an object to a JSON string.
	public static String parseBeanToJson(Object json) {

		String jsonStr = "";

		Gson gson = new Gson();
		try {			
			jsonStr = gson.toJson(json);
		} catch (Exception e) {
			Log.e(TAG, "" + e);
		}

		return jsonStr;
	}

	// Parses JSON data into a BaseBean whose body is of the given type.
	public static BaseBean parseJsonToBaseBean(String jsonData, Type innType) {
		// Null when jsonData cannot be parsed; a missing header or body key leaves that part
		// unset.
		BaseBean bean = null;

		JSONObject rootJSonObj;
		try {
			rootJSonObj = new JSONObject(jsonData);
			if (rootJSonObj == null)
				return null;
			bean = new BaseBean();

			Gson gson = new Gson();
			// header
			if (rootJSonObj.has("header")) {
				String headerStr = rootJSonObj.getJSONObject("header")
						.toString();
				Header header =  gson.fromJson(
						headerStr, Header.class);

				bean.setHeader(header);
			}
			// body
			if (rootJSonObj.has("body")) {
				
			    String bodyStr = ""; 
				Body body = null;
				try{
					// getString hands an object body over as its JSON text.
					bodyStr =  rootJSonObj.getString("body");
					
					body = gson.fromJson(
							bodyStr, innType);
					
					if( body != null )
						body.praseJsonObj(bodyStr);  // extra parsing of data Gson cannot map

				}catch(Exception e){

					// Reached if mapping or praseJsonObj throws. The fallback needs innType to be
					// a Class with a no-arg constructor; if it also fails, body keeps what the
					// first try left, maybe null.
					Log.e(TAG_BADJSON, "" + e);
					// fallback: create the body and let it parse the JSON itself
					try{					
						body = (Body) ((Class<?>) innType).newInstance();
						body.praseJsonObj(rootJSonObj.getString("body"));
					
					}catch(Exception e2){
						Log.e(TAG, "" + e2);
					}
				}
				
				bean.setBody(body);
			}

		} catch (Exception e) {
			 Log.e(TAG, "" + e);
		}

		return bean;
	}

	// Parses only the header of the JSON data.
	public static Header parseJsonToHeader(String jsonData) { 
		JSONObject rootJSonObj;
		try {
			// Null if the text does not parse or lacks a header key.
			rootJSonObj = new JSONObject(jsonData);			
			if (rootJSonObj != null) {
			if (rootJSonObj.has("header")) 
			{
				Gson gson = new Gson();
				return  gson.fromJson(rootJSonObj
						.getString("header").toString(), Header.class);
			 } 
			}
		} catch (Exception e) {
			Log.e(TAG, "" + e);
		}

		return null;
	}
}
