/*
 * Shows the signature screen: it sets a title and a back item on the title bar, then wires the
 * clear and submit buttons to listeners that act on the drawing view.
 */
package com.solvovia.itoumi.module.registerdw.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.com.prinoto.ui.base.StatFragmentActivity;
import cn.com.taldelio.view.TitleBar;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.module.registerdw.ui.view.AutographView;

/**
 * 用于绘制个人签名的页面
 *
 */
public class AutographActivity extends StatFragmentActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.module_register_autograph);
		
		TitleBar titleBar = (TitleBar) findViewById(R.id.module_register_autograph_title_view);
		// Keys and the 0 argument are passed as TitleBar expects; the back entry gets empty text.
		titleBar.show("ID_TITLE_TEXT", 0, "签名");
		titleBar.show("ID_BACK", 0, "");
		
		AutographView autographView = (AutographView)findViewById(R.id.module_register_autograph_view);
		
		TextView clearView = (TextView)findViewById(R.id.module_register_autograph_clear);
		TextView submitView = (TextView)findViewById(R.id.module_register_autograph_submit);
		// Both listeners get the same AutographView, so clearing and saving act on the one drawing
		// shown.
		clearView.setOnClickListener(new AutographClearListener(this, autographView));
		submitView.setOnClickListener(new AutographSubmitListener(this, autographView));
	}
	
}
