/*
 * Shows a QR code of the user's share link and share buttons for several platforms. initData picks
 * the link. With no signed-in user it uses the download page under the base URL; with a cached
 * link it draws the code at once; otherwise it asks the server through requestShareLink, whose
 * reply is parsed into shareLinkInfo and shareLinkError and passed to ShareResponseHandler.
 * createQrBitmap turns a string into a bitmap, and showQrCode puts it on screen.
 */
package com.solvovia.itoumi.module.more;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.taldelio.utils.TransUtil;
import cn.sharesdk.framework.ShareSDK;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.ShareLinkBean;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.request.ShareLinkParser;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.ui.base.BaseActivity;

import java.io.UnsupportedEncodingException;

public class MoreShareActivity extends BaseActivity {

	private ImageView backButton;
	private RelativeLayout shareWechatRow;
	private RelativeLayout shareMomentsRow;
	private RelativeLayout shareQqRow;
	private RelativeLayout shareWeiboRow;
	private ImageView qrCodeView;

	/**
	 * The parser is constructed with these same two objects.
	 */
	ShareLinkBean shareLinkInfo = new ShareLinkBean();
	ErrorBean shareLinkError = new ErrorBean();
	private ShareLinkParser shareLinkRequest = new ShareLinkParser(
			shareLinkInfo, shareLinkError);
	private Handler shareLinkHandler = new ShareResponseHandler(this);
	/**
	 * Link encoded into the QR code, set in initData.
	 */
	String shareUrl;
	Bitmap qrBitmap = null;

	/**
	 * Makes the QR code of shareUrl and shows it. If it cannot be made, qrBitmap keeps its prior
	 * value, and a null bitmap leaves the image empty.
	 */
	final void showQrCode() {
		try {
			qrBitmap = createQrBitmap(shareUrl);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (WriterException e) {
			e.printStackTrace();
		}
		qrCodeView.setImageBitmap(qrBitmap);
	}

	/** A 200 dp square QR code of contents: black modules on a transparent background. */
	Bitmap createQrBitmap(String contents) throws WriterException, UnsupportedEncodingException {
		// The UTF-8 bytes are read as ISO-8859-1, the encoder's default, so they are written unchanged.
		String qrContents = new String(contents.getBytes("UTF-8"), "ISO-8859-1");
		int size = TransUtil.dip2px(this, 200.0F);
		BitMatrix bm = new MultiFormatWriter().encode(qrContents, BarcodeFormat.QR_CODE, size, size);
		int w = bm.getWidth();
		int h = bm.getHeight();
		// Java zero-fills the array, so every pixel the loop doesn't set stays 0, which is fully
		// transparent in ARGB_8888.
		int[] pixels = new int[w * h];
		for (int n = 0; n < h; n++) {
			for (int m = 0; m < w; m++) {
				if (bm.get(m, n)) {
					// Row-major index: with w = 400, the module at m = 3, n = 2 lands at 2*400+3 =
					// 803.
					pixels[(n * w) + m] = 0xFF000000;
				}
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		// Stride w matches the row-major layout of pixels.
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		return bitmap;
	}

	private void bindViews() {
		backButton = (ImageView) findViewById(R.id.header_back);
		shareWechatRow = (RelativeLayout) findViewById(R.id.self_wechat);
		shareMomentsRow = (RelativeLayout) findViewById(R.id.self_friend_wx);
		shareQqRow = (RelativeLayout) findViewById(R.id.self_friend_qq);
		shareWeiboRow = (RelativeLayout) findViewById(R.id.self_friend_wb);
		qrCodeView = (ImageView) findViewById(R.id.img_qr_code);
	}

	private void bindListeners() {
		backButton.setOnClickListener(new ShareFinishClickListener(this));
		shareWechatRow.setOnClickListener(new ShareWechatClickListener(this));
		shareMomentsRow.setOnClickListener(new ShareWechatMomentsClickListener(
				this));
		shareQqRow.setOnClickListener(new ShareQZoneClickListener(this));
		shareWeiboRow.setOnClickListener(new ShareSinaWeiboClickListener(this));
	}

	/**
	 * Shows loading and sends the user id to the share-link service with a fixed interVersion
	 * header. This method doesn't draw the QR code; the reply goes to shareLinkHandler.
	 */
	private void requestShareLink() {
		showLoading();
		String serviceUrl = ApiUrls.getShareLinkUrl();

		RequestBuilder builder = new RequestBuilder(this);
		builder.putHeader("faceCode", "user.sharelink");
		builder.putHeader("interVersion", "1.0.5");
		builder.putBodyString("userId", UserSession.getUserId(this));

		(new HttpRequestThread(serviceUrl, builder.toJson(), shareLinkRequest,
				shareLinkHandler)).start();
	}

	@Override
	protected void initData() {

		shareUrl = UserSession.getShareLink(this);

		// A missing user id takes priority over a cached link, so a signed-out user always gets
		// the download page.
		if (TextUtils.isEmpty(UserSession.getUserId(this))) {
			shareUrl = ApiUrls.getBaseUrl() + ApiUrls.getPathPrefix()
					+ "/showDownload.shtml";
			showQrCode();
		} else if (TextUtils.isEmpty(shareUrl)) {
			requestShareLink();
		} else {
			showQrCode();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_share);
		bindViews();
		bindListeners();
		// ShareSDK is initialised with this activity once the share rows have their listeners.
		ShareSDK.initSDK(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
