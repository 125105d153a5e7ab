/*
 * Shows a share page holding a QR code and four tappable share rows. onCreate inflates the layout,
 * finds the views, attaches click listeners and initializes ShareSDK. initData then chooses the
 * URL to encode. It uses a fixed download page when no user id is stored and the stored share link
 * when there is one; otherwise it asks the server for the link through HttpTask, which passes
 * SharePresenter and ShareHandler along. readIntent turns shareUrl into a bitmap with
 * createQrBitmap and shows it, while PageTracker and SessionTracker are started in initData and
 * stopped in onPause.
 */
package com.solvovia.itoumi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.solvovia.itoumi.bean.ResponseData;
import com.solvovia.itoumi.bean.ShareBean;
import com.solvovia.itoumi.net.ApiUrls;
import com.solvovia.itoumi.net.HttpTask;
import com.solvovia.itoumi.net.RequestParams;
import com.solvovia.itoumi.parser.SharePresenter;
import com.solvovia.itoumi.util.DensityUtils;
import com.solvovia.itoumi.util.UserInfoUtils;
import com.solvovia.itoumi.util.stats.SessionTracker;
import com.solvovia.itoumi.util.tracker.PageTracker;
import com.solvovia.itoumi.widget.ConfirmDialog;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class MoreShareActivity extends BaseActivity {

	private ImageView backButton;
	private RelativeLayout firstShareLayout;
	private RelativeLayout secondShareLayout;
	private RelativeLayout thirdShareLayout;
	private RelativeLayout fourthShareLayout;
	private ImageView qrCodeView;
	
	LinearLayout loadingLayout;
	/**
	 * shareBean and userBean are handed to sharePresenter at construction, so the presenter and
	 * this activity share these same two instances.
	 */
	ShareBean shareBean = new ShareBean();
	ResponseData userBean = new ResponseData();
	private SharePresenter sharePresenter = new SharePresenter(shareBean, userBean);
	/**
	 * Passed to HttpTask in setCrashHandler as the receiver for the share-link request.
	 */
	private Handler handler = new ShareHandler(this);
	/**
	 * Set in initData to the stored link or the fixed download URL, or left empty when a request
	 * is needed; readIntent encodes whatever it holds, so it must be assigned first.
	 */
	String shareUrl;
	/**
	 * Stays null when encoding fails, and readIntent then hands null to the ImageView.
	 */
	Bitmap qrBitmap = null;
	private ConfirmDialog shareDialog;

	/** Activity启动入口 */
	public static void start(Context context) {
		Intent intent = new Intent(context, MoreShareActivity.class);
		context.startActivity(intent);
	}

	/** 显示提示框 */
	final void showMessageDialog(String message) {
		// Each call builds a new dialog and overwrites this field; a dialog shown earlier is not
		// dismissed here.
		shareDialog = new ConfirmDialog(MoreShareActivity.this);
		shareDialog.setMessage(message);
		shareDialog.setButton("知道", new KnownClickListener(this));
		shareDialog.build().show();
	}

	/** 生成二维码并显示 */
	final void readIntent() {
		try {
			// Exceptions are only printed, so qrBitmap keeps its previous value (null on the first
			// call) and the image view shows that.
			qrBitmap = createQrBitmap(shareUrl);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (WriterException e) {
			e.printStackTrace();
		}
		qrCodeView.setImageBitmap(qrBitmap);
	}

	/** 绑定控件各ID */
	private void checkUnlock() {
		loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
		backButton = (ImageView) findViewById(R.id.ivBack);
		firstShareLayout = (RelativeLayout) findViewById(R.id.rlShare);
		secondShareLayout = (RelativeLayout) findViewById(R.id.rlHuawei);
		thirdShareLayout = (RelativeLayout) findViewById(R.id.rlWechat);
		fourthShareLayout = (RelativeLayout) findViewById(R.id.rlWeibo);
		qrCodeView = (ImageView) findViewById(R.id.ivHuaweiQR);
	}

	/** 为控件绑定点击事件 */
	private void recordBackgroundTime() {
		backButton.setOnClickListener(new ShareBackClickListener(this));
		firstShareLayout.setOnClickListener(new FirstShareClickListener(this));
		secondShareLayout.setOnClickListener(new SecondShareClickListener(this));
		thirdShareLayout.setOnClickListener(new ThirdShareClickListener(this));
		fourthShareLayout.setOnClickListener(new FourthShareClickListener(this));
	}

	/** 提交请求信息，获取返回信息 */
	private void setCrashHandler() {
		// The loading overlay is shown before the asynchronous request starts; nothing in this
		// method hides it again.
		loadingLayout.setVisibility(View.VISIBLE);
		String url = ApiUrls.getShareApiUrl();
		RequestParams requestParams = new RequestParams(MoreShareActivity.this);
		requestParams.add("faceCode", "user.sharelink");
		requestParams.put("userId", UserInfoUtils.getUserId(MoreShareActivity.this));
		// The response is parsed by sharePresenter, and the outcome goes to handler.
		HttpTask task = new HttpTask(url, requestParams.build(), sharePresenter, handler);
		task.start();
	}

	/** 判断是否安装了相关软件 */
	final boolean logScreenMetrics() {
		boolean installed = false;
		PackageManager packageManager = getPackageManager();
		// Flag 0 asks for no extra package details; the loop returns true at the first package
		// name containing the fixed substring, and false for an empty list or no match.
		List<PackageInfo> packages = packageManager.getInstalledPackages(0);
		for (int i = 0; i < packages.size(); i++) {
			PackageInfo info = packages.get(i);
			info.applicationInfo.loadLabel(packageManager).toString();
			if (info.packageName.contains("com.tencent.mm")) {
				installed = true;
				break;
			}
		}
		return installed;
	}

	/** 生成二维码 */
	public Bitmap createQrBitmap(String contents) throws WriterException, UnsupportedEncodingException {
		MultiFormatWriter qr = new MultiFormatWriter();
		// Re-reading the UTF-8 bytes as ISO-8859-1 turns each byte into one char, so "é" (two
		// UTF-8 bytes) becomes two chars that the writer encodes byte for byte.
		String qrContents = new String(contents.getBytes("UTF-8"), "ISO-8859-1");
		// Width and height are both 200dp converted to pixels, and the real size is read back from
		// the matrix below.
		BitMatrix bm = qr.encode(qrContents, BarcodeFormat.QR_CODE, DensityUtils.dpToPx(this, 200.0F), DensityUtils.dpToPx(this, 200.0F));
		int w = bm.getWidth();
		int h = bm.getHeight();
		// Java zero-fills the array, and zero is fully transparent in ARGB_8888, so only set
		// modules become visible, as opaque black.
		int[] pixels = new int[w * h];
		for (int n = 0; n < h; n++) {
			for (int m = 0; m < w; m++) {
				if (bm.get(m, n)) {
					// Row-major index: with w = 400, module (m = 3, n = 2) lands at 2 * 400 + 3 =
					// 803.
					pixels[(n * w) + m] = 0xFF000000;
				}
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		// Stride w matches the row-major layout filled above, so each row starts at n * w.
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		return bitmap;
	}

	@Override
	protected void initData() {
		PageTracker.start(MoreShareActivity.this);
		SessionTracker.start(MoreShareActivity.this);
		// This is a static field, so the value holds for every OnekeyShare use in the process, not
		// just this page.
		OnekeyShare.SHARE_GRID_FLAG = "NO";
		shareUrl = UserInfoUtils.getShareLink(this);
		// Without a user id the fixed download page is encoded; with one, a stored link is encoded
		// directly, and an empty link triggers the server request instead.
		if (TextUtils.isEmpty(UserInfoUtils.getUserId(this))) {
			shareUrl = ApiUrls.getHost() + ApiUrls.getPath() + "/showDownload.shtml";
			readIntent();
		} else {
			if (TextUtils.isEmpty(shareUrl)) {
				setCrashHandler();
			} else {
				readIntent();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_more);
		// Views must be bound before recordBackgroundTime, which dereferences them to attach
		// listeners.
		checkUnlock();
		recordBackgroundTime();
		ShareSDK.initSDK(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.stop(MoreShareActivity.this);
		SessionTracker.stop(MoreShareActivity.this);
	}
}
