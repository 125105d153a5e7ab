/*
 * Base for fragments that show one URL in a bridge web view and let subclasses handle page
 * messages. On the first onCreateView it inflates the layout, caches the activity and context,
 * lets the subclass set up its title bar, then sets the default handler, the loading client,
 * JavaScript and the download listener before loading the URL. Page messages reach onJsMessage
 * through FragmentBridgeHandler, and sendBackCommand sends a back command to the page whose reply
 * BackCommandCallback reads.
 */
package com.solvovia.itoumi.module.webpage.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import cn.com.jsbridge.BridgeWebView;
import cn.com.prinoto.ui.base.BaseTitleBarPageFragment;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.module.other.WebPageDownloadListener;
import com.solvovia.itoumi.module.webpage.util.JsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JSBridgeBaseFragment extends BaseTitleBarPageFragment{

	protected String url = null;
	protected Activity activity = null;	
	protected BridgeWebView webView = null;
	
	private cn.com.jsbridge.a_2 bridgeHandler = new FragmentBridgeHandler(this);
	
	protected abstract void onJsMessage(String jsonData,
			cn.com.jsbridge.g callback);
	
	public JSBridgeBaseFragment(){
	}

	public JSBridgeBaseFragment(String url){
		this.url = url;
		Bundle arguments = new Bundle();
		arguments.putString("url", url);
		setArguments(arguments);
	}

	private void initActivity(){
		activity = JSBridgeBaseFragment.this.getActivity();
		mContext = JSBridgeBaseFragment.this.getActivity().getBaseContext();
	}
    
    private void initWebView(){
    	
    	// Runs before the web view is set up, so subclasses may use mViewGroup and activity inside
    	// initTitleBar but not webView.
    	initTitleBar();

		webView = (BridgeWebView) mViewGroup.findViewById(R.id.webView);
		
		webView.setDefaultHandler(bridgeHandler);
        webView.setWebViewClient(new LoadingWebViewClient(JSBridgeBaseFragment.this, webView));

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);// 支持js
		settings.setSupportZoom(false);// 设置页面缩放

		// The address comes from the arguments, which a fragment made again by the framework keeps.
		this.url = getArguments().getString("url");
		webView.loadUrl(this.url);
		
		webView.setDownloadListener(new WebPageDownloadListener(activity));
    }
    
	protected void initTitleBar(){
	
	}
    
    protected void sendBackCommand(){
		String jsonData = JsonBuilder.toCommandJson("back", java.lang.Long.toString(java.lang.System.currentTimeMillis()), null);
		
		JSONObject jsonObj = null;
		try {
			jsonObj = new JSONObject(jsonData);
	        webView.a(jsonObj.toString(), new BackCommandCallback(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    
	@Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState){
        // With no container nothing is inflated or initialised.
        if(container == null){
            return null;
        }
        // The layout and web view are built only once; later calls reuse the cached view group and
        // do not reload the page.
        if(mViewGroup == null){
        	mViewGroup = (ViewGroup)inflater.inflate(R.layout.layout_base_jswebview_fragment,container,false);
        	
        	initActivity();
        	initWebView();
        }
        return super.onCreateView(inflater,container,savedInstanceState);
    }
}
