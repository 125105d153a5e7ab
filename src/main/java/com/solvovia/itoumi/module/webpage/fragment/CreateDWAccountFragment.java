/*
 * Runs the account-opening web flow and answers the page's bridge commands. onJsMessage dispatches
 * on cmd: newpage sets the title, finishAccount broadcasts and closes, openAccountRet marks the
 * account as opened in the session, idCard starts a picture picker, and userInfo replies with the
 * stored name and document number. An idCard request keeps its card type and callback in fields
 * until onActivityResult gets the picture, encodes it as Base64 and sends it back through that
 * callback.
 */
package com.solvovia.itoumi.module.webpage.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.taldelio.view.TitleBar;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.UserBean;
import com.solvovia.itoumi.controller.AuthenController;
import com.solvovia.itoumi.module.registerdw.ui.activity.GetPicturesActivity;
import com.solvovia.itoumi.module.registerdw.util.ImageStore;
import com.solvovia.itoumi.module.webpage.util.JsonBuilder;
import com.solvovia.itoumi.tools.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class CreateDWAccountFragment extends JSBridgeBaseFragment {

	private boolean accountOpened = false;
	private String cardType = null;
	/**
	 * Set only by pickIdCard and read by onActivityResult, so the picture goes to the request that
	 * started the picker; a second idCard request before the first returns replaces it.
	 */
	private cn.com.jsbridge.g callback = null;
	private TitleBar.OnTitleItemActionListener titleActionListener = new CreateDWAccountTitleListener(this);
	
	public CreateDWAccountFragment() {
	}

	public CreateDWAccountFragment(String url) {
		super(url);
	}
	
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// 1001 matches the request code used by pickIdCard; other results and cancelled picks send
    	// nothing back.
    	if(requestCode == 1001){
    		if(resultCode == Activity.RESULT_OK){
    			String cardImage = data
    	                .getStringExtra(GetPicturesActivity.pathKey);
    			cardImage = ImageStore.readFileAsBase64(cardImage);
    			// For example, card type "front" and image data "abc" give the data part
    			// "cardType": "front","cardImg": "abc", which toCommandJson wraps in braces under
    			// data.
    			String dataJson = JsonBuilder.toKeyValue("cardType", this.cardType) + "," 
    			+ JsonBuilder.toKeyValue("cardImg", cardImage);
    			String jsonCmd = JsonBuilder.toCommandJson("idCard", 
    					java.lang.Long.toString(java.lang.System.currentTimeMillis()),
    					dataJson);
    			
    			JSONObject jsonObj = null;
    			try {
    				jsonObj = new JSONObject(jsonCmd);
    			} catch (JSONException e) {
    				e.printStackTrace();
    			}
    			
		        if(callback != null && jsonObj != null){
		        	callback.a(jsonObj.toString());
		        }
    		}
    	}
    }
    
    private void pickIdCard(String cardType, cn.com.jsbridge.g callback){
    	this.cardType = cardType;
    	this.callback = callback;
    	startActivityForResult(new Intent(activity, GetPicturesActivity.class), 1001);
    }
    
	
	@Override
    protected void initTitleBar() {
		mTitleBar = (TitleBar)mViewGroup.findViewById(R.id.title_bar);
		if(mTitleBar != null){
			mTitleBar.setOnTitleItemActionListener(titleActionListener);
			mTitleBar.show("ID_BACK", 0, null);
		}
	}
	
	@Override
	protected void onJsMessage(String bridgeData, cn.com.jsbridge.g callback) {
		// Empty or null bridge data returns before any parsing.
		if(TextUtils.isEmpty(bridgeData)){
			return;
		}
		
		try {
			JSONObject jsonObj = new JSONObject(bridgeData);
			if (jsonObj != null) {
				if (jsonObj.getString("cmd").equals("newpage")) {
					JSONObject dataJsonObj = new JSONObject(
							jsonObj.getString("data"));
					if (dataJsonObj != null && mTitleBar != null) {
						mTitleBar.show("ID_TITLE_TEXT", 0, dataJsonObj.getString("title"));
					}
				} else if(jsonObj.getString("cmd").equals("finishAccount")) {
					//定义需要发送的广播
		    		AuthenController.sendAuthenBroadcast(activity, "BROADCAST_OPEN_ACOUNT");
					
					activity.finish();
				} else if(jsonObj.getString("cmd").equals("openAccountRet")) {
					this.accountOpened = true;
					JSONObject dataJsonObj = new JSONObject(
							jsonObj.getString("data"));
					if(dataJsonObj != null){

					}
					// Records in the session that the user now has an account, whatever the reply
					// data holds.
					UserSession.setAbroadStatus(UserBean.AccountType.HASACCOUNT
							.toString());
				} else if(jsonObj.getString("cmd").equals("idCard")) {
					JSONObject dataJsonObj = new JSONObject(
							jsonObj.getString("data"));
					if(dataJsonObj != null){
						pickIdCard(dataJsonObj.getString("cardType"), callback);
					}
				}  else if(jsonObj.getString("cmd").equals("userInfo")) {
					String name = UserSession.getRealName(mContext);
					if (name == null) {
						name = " ";
					}
					String idNo = UserSession.getDocumentNo(mContext);
					idNo = "\"" + idNo + "\"";
					if (idNo == null) {
						idNo = " ";
					}
					// The document number has already been wrapped in quotes, so it goes in
					// unquoted here, while the name is quoted in place.
					String json = "{\"userName\": \"" + name + "\",\"userCardID\": " + idNo + " }";
					
					// Built by hand rather than with JsonBuilder; JSONObject's lenient parser
					// accepts the unquoted cmd key and value, and toString sends them back quoted.
					String userInfoData = "{cmd:" 
					+ "userInfo" 
					+ ", " + "\"time\":\""
					+ java.lang.Long.toString(java.lang.System.currentTimeMillis())
					+ "\"" + ", " + "\"data\":"
					+ json + "}";
					
					JSONObject userInfoJsonObject = null;
					userInfoJsonObject = new JSONObject(userInfoData);
			        if(callback != null && userInfoJsonObject != null){
			        	callback.a(userInfoJsonObject.toString());
			        }
				} 
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
