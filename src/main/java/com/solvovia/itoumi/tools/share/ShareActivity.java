/*
 * Slides a share panel up when the activity opens and down before it finishes. The panel offers
 * WeChat friends, WeChat Moments, QZone and Weibo buttons plus a profile button. Callers start it
 * through launch with a link, or through launchWithContent with explicit fields. The extras are
 * read into the five string fields, which each share listener hands to ShareHelper. The static
 * dandelionMode flag decides whether the menu layout shows and which ShareHelper entry the buttons
 * call.
 */
package com.solvovia.itoumi.tools.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.ui.base.BaseActivity;

public class ShareActivity extends BaseActivity {

	/**
	 * These fields are filled from intent extras in initData. getStringExtra returns null for an
	 * absent extra, so each field can be null despite its empty default.
	 */
	String shareLink = "";
	String shareTitle = "";
	String shareContent = "";
	String shareImage = "";
	String shareUrl = "";

	private RelativeLayout sharePanel;
	private LinearLayout shareMenuLayout;
	private Button profileButton;
	/**
	 * This static flag is shared by every instance. launchDandelionPage sets it; hidePanel,
	 * launchWithContent and the single-task web page's destroy clear it. onCreate and all share
	 * listeners read it to choose between the link-parsing path and the explicit-field path.
	 */
	public  static Boolean dandelionMode = false;

	private void initViews() {
		sharePanel = (RelativeLayout) findViewById(R.id.share_panel);
		shareMenuLayout = (LinearLayout) findViewById(R.id.share_menu_layout);
		profileButton = (Button) findViewById(R.id.profile_button);
	}

	/**
	 * A non-empty link containing dandelionPageId=true goes through launchDandelionPage, which
	 * sets the flag. Any other link, empty or null included, starts the activity and leaves the
	 * flag as it is.
	 */
	public static void launch(Context context, String shareLink) {
		if(!TextUtils.isEmpty(shareLink)&&shareLink.contains("dandelionPageId=true")){
			launchDandelionPage(context,shareLink);
		}else{
			Intent intent = new Intent(context, ShareActivity.class);
			intent.putExtra("shareLink", shareLink);
			context.startActivity(intent);
		}

	}
	/**
	 * Clears dandelionMode, which an earlier dandelion sheet closed through its profile button
	 * leaves set: a content share uses its own title, content, image and url.
	 */
	public static void launchWithContent(Context context, String shareTitle,String shareContent,String shareImage,
			String shareUrl) {
			Intent intent = new Intent(context, ShareActivity.class);
			intent.putExtra("shareTitle", shareTitle);
			intent.putExtra("shareContent", shareContent);
			intent.putExtra("shareImage", shareImage);
			intent.putExtra("shareUrl", shareUrl);
			context.startActivity(intent);
			dandelionMode = false;
	}
	private void bindListeners() {
		// A tap on the panel closes the sheet through hidePanel.
		sharePanel.setOnClickListener(new CloseClickListener(this));
		// A clickable menu keeps taps on its blank area to itself, so they do not reach a view
		// behind it.
		shareMenuLayout.setOnClickListener(new EmptyClickListener(this));
		profileButton.setOnClickListener(new ProfileClickListener(this));
		findViewById(R.id.wechat_button).setOnClickListener(new WechatShareClickListener(this));
		findViewById(R.id.wechat_moments_button).setOnClickListener(new WechatMomentsShareClickListener(this));
		findViewById(R.id.qzone_button).setOnClickListener(new QZoneShareClickListener(this));
		findViewById(R.id.weibo_button).setOnClickListener(new WeiboShareClickListener(this));
	}

	private static void launchDandelionPage(Context context, String shareLink) {
		Intent intent = new Intent(context, ShareActivity.class);
		intent.putExtra("shareLink", shareLink);
		context.startActivity(intent);
		// The flag is set right after the start request, and onCreate reads it to decide whether
		// the menu layout shows.
		dandelionMode = true;
	}

	private void showPanel() {

		Animation anim = AnimationUtils.loadAnimation(this, R.anim.slide_up);
		// The slide-up animation is attached before the panel becomes visible, so the panel
		// appears already animating.
		sharePanel.startAnimation(anim);
		sharePanel.setVisibility(View.VISIBLE);
	}

	final void hidePanel() {
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.slide_down);
		animation.setAnimationListener(new AnimationEndListener(this,
				sharePanel));
		// The animation starts and then the panel is hidden. AnimationEndListener clears the
		// animation when it ends.
		sharePanel.startAnimation(animation);
		sharePanel.setVisibility(View.GONE);
		dandelionMode = false;
		// The finish is posted 500 ms after the slide-down starts and runs independently of when
		// the animation actually ends.
		new Handler().postDelayed(new FinishRunnable(this),
				500);
	}

	@Override
	protected void initData() {
		
		// Each launch path sets either shareLink or the four content extras. The extras that path
		// does not set come back null.
		shareLink = intent.getStringExtra("shareLink");
		shareTitle = intent.getStringExtra("shareTitle");
		shareContent = intent.getStringExtra("shareContent");
		shareImage = intent.getStringExtra("shareImage");
		shareUrl = intent.getStringExtra("shareUrl");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		initViews();
		bindListeners();
		// The share menu is shown only in dandelion mode and is GONE for content shares.
		if(dandelionMode){
			shareMenuLayout.setVisibility(View.VISIBLE);
		}else{
			shareMenuLayout.setVisibility(View.GONE);
		}
		showPanel();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled by the animated close. The superclass is not called, so finishing is
		// left to hidePanel's delayed runnable.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			hidePanel();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
