package com.solvovia.itoumi.module.other;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.MainActivity;
import com.solvovia.itoumi.Navigator;
import com.solvovia.itoumi.bean_v2.ProductBean;
import com.solvovia.itoumi.bean_v2.chipbean.UserRegistOrLoginURLBean;
import com.solvovia.itoumi.module.buy.ui.activity.trial.BuyTrialActivity;
import com.solvovia.itoumi.module.center.CenterVirtualActivity;
import com.solvovia.itoumi.module.center.CenterVoucherActivity;
import com.solvovia.itoumi.module.identify.IdentifyBondingActivity;
import com.solvovia.itoumi.module.product.ProductDailyActivity;
import com.solvovia.itoumi.module.product.ProductZeroPlusActivity;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.tools.share.ShareActivity;

class WebPageViewClient extends WebViewClient {

	final WebPageActivity activity;

	WebPageViewClient(WebPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// toumipageid://<page>?<params> opens a native page instead of loading the url
		if (url.contains("toumipageid")) {
			int fromIndex = url.indexOf("toumipageid://");
			int endIndex = url.indexOf("?");
			if (endIndex < 0)
				endIndex = url.length();
			String pageId = url.substring(fromIndex + "toumipageid://".length(), endIndex);
			switch (pageId) {
				case "prodSimpleInfo":

					// If there is no '?', indexOf gives -1 and the query starts at 0, so the whole
					// url is parsed as parameters.
					int queryStart = url.indexOf("?");
					int queryEnd = url.length();
					String productQuery = url.substring(queryStart + "?".length(), queryEnd);
					String[] productParams = productQuery.split("&");
					ProductBean productlistItemBean=new ProductBean();
					for (int i = 0; i < productParams.length; i++) {
						// Without a limit, split drops trailing empty strings, so prodType= gives
						// one part and is skipped. The bean's type is then left unchanged, and
						// a=b=c stores only b.
						String[] detail = productParams[i].split("=");
						if (detail.length < 2)
							continue;
						if("subProductCode".equals(detail[0])){
							productlistItemBean.setSubProductCode(detail[1]);
							productlistItemBean.getDailyInfoBean().setSubProductCode(detail[1]);
						}else if("callDate".equals(detail[0])){
							productlistItemBean.setCalldate(detail[1]);
						}else if("prodType".equals(detail[0])){
							productlistItemBean.setProdType(detail[1]);
						}
					}
					String prodType = productlistItemBean.getProdType();
					// Putting the constant first tolerates a null type; values other than 0, 1 and
					// 3 open nothing.
					if ("0".equals(prodType)) {
						Navigator.startProductZero(activity, productlistItemBean);
					}else if ("1".equals(prodType)){
						ProductZeroPlusActivity.start(activity,productlistItemBean);
					}else if ("3".equals(prodType)){
						ProductDailyActivity.start(activity,productlistItemBean.getDailyInfoBean());
					}
					break;
				case "productList":
					// productList and p2pInvest both open the P2P group with an empty argument.
					Navigator.startP2pGroup(activity, "");
					break;
				case "userRegistOrLogin":
					UserRegistOrLoginURLBean urlBean = new UserRegistOrLoginURLBean();
					int startIndex = url.indexOf("?");
					endIndex = url.length();
					String query = url.substring(startIndex + "?".length(), endIndex);
					String[] loginParams = query.split("&");
					for (int i = 0; i < loginParams.length; i++) {
						String[] detail = loginParams[i].split("=");
						if (detail.length < 2)
							continue;
						if ("regist".equals(detail[0])) {
							if(detail[1].contains("http://") || detail[1].contains("https://"))
							urlBean.setRegistUrl(detail[1]);
							else
								urlBean.setRegistUrl(ApiUrls.getBaseUrl() + ApiUrls.getPathPrefix()+detail[1]);
						} else if ("login".equals(detail[0])) {
							if(detail[1].contains("http://") || detail[1].contains("https://"))
								urlBean.setLoginUrl(detail[1]);
							else
								urlBean.setLoginUrl(ApiUrls.getBaseUrl() + ApiUrls.getPathPrefix()+detail[1]);
						}
					}
					// Either url stays unset on the bean when its key is missing from the query.
					Navigator.startLoginMobileWithBean(activity, 12, urlBean);
					break;
				case "userCheck":
					startIndex = url.indexOf("?");
					endIndex = url.length();
					query = url.substring(startIndex + "?".length(), endIndex);
					// The whole query, not a key=value pair, is appended to base url and path
					// prefix.
					String verifyUrl = ApiUrls.getBaseUrl() + ApiUrls.getPathPrefix() + query;
					// sLoadFlag chooses between loading the verification page here and launching
					// WebPageCheckIdentityActivity. CheckIdentityResultHandler calls
					// WebPageActivity.setLoadFlag(true) after a successful check.
					if (WebPageActivity.sLoadFlag){
						view.loadUrl(verifyUrl);
					}else{
						WebPageCheckIdentityActivity.launchFromWeb(activity, verifyUrl);
					}
					break;
				case "goBack":
					activity.finish();
					break;
				case "virtualCenter":
					CenterVirtualActivity.launch(activity);
					break;
				case "recommendNewProduct":
					MainActivity.start(activity,3);
					MainActivity.defaultTab = 3;
					break;
				case "p2pInvest":
					Navigator.startP2pGroup(activity, "");
					break;
				case "shareFriends":{
					startIndex = url.indexOf("?");
					endIndex = url.length();
					query = url.substring(startIndex + "?".length(), endIndex);
					// An empty query shares the stored link from UserSession; otherwise the whole
					// toumipageid url, not just the query, goes to ShareActivity.
					if(query.isEmpty()){
						query= UserSession.getShareLink(activity);
						ShareActivity.launch(activity, query);
					}else {
						ShareActivity.launch(activity, url);
					}
				}
					break;
				case "queryGiftTicket":
					// Opens the voucher screen and closes this page.
					CenterVoucherActivity.start(activity);
					activity.finish();
					break;
				case "trialBuy":{
					startIndex = url.indexOf("?");
					endIndex = url.length();
					query = url.substring(startIndex + "?".length(), endIndex);
					// The raw query reaches BuyTrialActivity unparsed, with null as the third
					// argument.
					BuyTrialActivity.launch(activity,query,null);
				}
					break;
				case "trialBondingBuy":{
					startIndex = url.indexOf("?");
					endIndex = url.length();
					// Stays 6 unless the query is exactly one key=value pair. The key is never
					// checked, so x=7 gives 7, while a=1&b=2 keeps 6.
					String value = "6";
					query = url.substring(startIndex + "?".length(), endIndex);
					if(!TextUtils.isEmpty(query)){
						String[] keyValue = query.split("=");
						if(keyValue!=null&&keyValue.length==2) {
							value = keyValue[1].trim();
						}
					}
					ProductBean trialProduct = new ProductBean();
					trialProduct.setProdType(value);
					IdentifyBondingActivity.startWithProduct(activity,trialProduct);
				}
					break;
				default:
					// An unknown page id shows a short toast and leaves the page where it is.
					Toast.makeText(activity, "无效的页面，跳转失败~", Toast.LENGTH_SHORT).show();
					break;
			}
		} else {
			// Plain urls are loaded explicitly because the method returns true below.
			view.loadUrl(url);
		}
		return true;
	}

}
