/*
 * Builds the web page addresses for the about screen and sets up its four tappable views. The
 * three static methods each join ApiUrls' base URL, its path prefix and a fixed page path, and
 * they are evaluated on every call. onCreate sets the layout, finds the back image and the intro,
 * question and agreement rows, then gives each one a click listener constructed with this
 * activity.
 */
package com.solvovia.itoumi.module.more;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.ui.base.BaseActivity;

public class MoreAboutToumiActivity extends BaseActivity {
    /** 产品介绍 */
    public static String introPageUrl() {
        // The pieces are joined with no separator added; the fixed path supplies its own leading
        // slash.
        return ApiUrls.getBaseUrl()+ApiUrls.getPathPrefix()+"/gotoExampleIntroPage.shtml";
    }
    /** 问题列表 */
    public static String questionListUrl() {
        return ApiUrls.getBaseUrl()+ApiUrls.getPathPrefix()+"/example-h5/list/question/questionList.html";
    }
   
    /** 服务协议 */
    public static String userAgreementUrl() {
        return ApiUrls.getBaseUrl()+ApiUrls.getPathPrefix()+"/product/gotoUserAgreementPage.shtml";
    }
    

    private View introRow;
    private ImageView backImage;
    private RelativeLayout questionRow;
    private RelativeLayout agreementRow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toumi_about);
        // bindViews must run after setContentView and before bindListeners, because the listeners
        // are set on the views it looks up; in any other order setOnClickListener would be called
        // on null fields.
        bindViews();
        bindListeners();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void bindViews() {
        backImage = (ImageView) findViewById(R.id.iv_back_about_toumi);
        // introRow is kept as a plain View because only setOnClickListener is used on it.
        introRow = findViewById(R.id.rl_intro_about_toumi);
        questionRow = (RelativeLayout) findViewById(R.id.rl_question_about_toumi);
        agreementRow = (RelativeLayout) findViewById(R.id.rl_agreement_about_toumi);
    }

    private void bindListeners() {
        backImage.setOnClickListener(new AboutToumiCloseListener(this));
        introRow.setOnClickListener(new AboutEmptyClickListener(this));
        questionRow.setOnClickListener(new AboutFaqClickListener(this));
        agreementRow.setOnClickListener(new AboutWebClickListener(this));
    }
    
}
