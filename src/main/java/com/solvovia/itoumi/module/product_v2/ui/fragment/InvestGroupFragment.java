/*
 * Fragment that shows a recommended investment portfolio. It reads the model id, genre and adjust
 * type from the host activity's intent and sends them to ServerRequests.recommendGroup.
 * bindRecommend then fills the risk icon, buyer count, star rating, holdings list, recommendation
 * text and a profit line chart from the returned bean. onCreateView inflates and initialises only
 * while mViewGroup is null, and initViews starts the first load. The callback listeners are built
 * with a reference to this fragment, and handler message 1001 ends a pull-to-refresh.
 */
package com.solvovia.itoumi.module.product_v2.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.dravirex.utils.NetStateUtil;
import cn.com.prinoto.ui.base.BaseTitleBarPageFragment;
import cn.com.taldelio.view.EmptyView.EmptyType;
import cn.com.taldelio.view.ErrorView.OnErrorViewClickListener;
import cn.com.taldelio.view.TitleBar;
import cn.com.taldelio.view.TitleBar.OnTitleItemActionListener;
import cn.com.taldelio.view.lineView.LineSeniorView2;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.api.ServerRequests;
import com.solvovia.itoumi.bean_v3.NewHistoryProfitVoBean;
import com.solvovia.itoumi.bean_v3.NewInvestAllGroupVoBean;
import com.solvovia.itoumi.bean_v3.NewInvestGroupVoBean;
import com.solvovia.itoumi.bean_v3.RecommendGroupBean;
import com.solvovia.itoumi.tools.TabUtil;
import com.solvovia.itoumi.widget.ListItemData;
import com.solvovia.itoumi.widget.ListItemView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class InvestGroupFragment extends BaseTitleBarPageFragment {

	
	/**图表的弧度颜色*/
	 public static String[] chartColors = new String[]{"#F26465", "#FFBE0C", "#11A4D2",
		 "#AF67D7", "#29D9F3", "#3CD66F", "#6F67D7", "#EDE854", "#ED9554", "#ED54AE", "#AA48EE", "#1BA0FC"
	 };
	 
	/**
	 * Set in initIntentParams and read by initViews for the intent and resources, so
	 * initIntentParams must run before initViews.
	 */
	Activity activity;
	
	/**入参*/
	private String modelId;//模型id
    /**
     * Read from the "GENRE" and "ADJUSTTYPE" intent extras and passed unchanged with modelId to
     * the request; each is null if its extra is absent.
     */
    private String genre;
    private String adjustType;
	
    private LineSeniorView2 chartView;
    
    private ListItemView groupListView;
    
    private PullToRefreshScrollView refreshScrollView;
    
    private LinearLayout contentLayout;
    
    private RatingBar ratingBar;
    
    private ImageView riskIcon;
    
    private TextView buyAmountText;
    

    private TextView messageText;
    
    /**百分比*/
    private ArrayList<Double> percents = new ArrayList<>();
    /**标签*/
    private ArrayList<String> labels = new ArrayList<>();
    
    ArrayList<String> groupNames=new ArrayList<>();
    ArrayList<String> labelList = new ArrayList<>();
    
    RecommendGroupBean recommendGroup = new RecommendGroupBean();
  
    /**风险等级图标*/
    private int[] riskIconIds = new int[]{R.drawable.product_risk_level_1, R.drawable.product_risk_level_2, R.drawable.product_risk_level_3, 
    		R.drawable.product_risk_level_4, R.drawable.product_risk_level_5, R.drawable.product_risk_level_6,
    		R.drawable.product_risk_level_7,R.drawable.product_risk_level_8, R.drawable.product_risk_level_9};
    
    
    
    /**
     * All four listeners get this fragment at field initialisation, before any view exists.
     */
    private PullToRefreshBase.OnRefreshListener<ScrollView> refreshListener = new InvestGroupRefreshListener(this);

    
    OnTitleItemActionListener titleBarListener = new TitleBackListener(this);
    
    private SmartApiListener apiListener = new RecommendGroupListener(this);
    
    private OnErrorViewClickListener errorClickListener = new ErrorRetryListener(this);
    
    /**绑定推荐组合*/
    void bindRecommend(RecommendGroupBean recommendGroup) {
    	// A null bean shows the Unknown empty view and leaves every widget untouched.
    	if(recommendGroup == null) {
			//显示获取驾到数据失败
			showEmptyView(EmptyType.Unknown);
		} else {
			//成功获取数据驾到，进行页面初始化
			dismissEmptyView();
    		// Only the first portfolio in the list is shown; an empty or null list skips the
    		// header and holdings but still binds the message and chart.
    		List<NewInvestAllGroupVoBean> groups = recommendGroup.getrAPortfolioList();
    		if (groups != null && groups.size() != 0) {
    			//先展示第一个组合
    			int riskGrade = Integer.valueOf(groups.get(0).getRiskGrade());
				// The grade is parsed with Integer.valueOf, so non-numeric text throws
				// NumberFormatException. Values outside 1 to 9 keep the current icon; grade 3
				// picks riskIconIds[2], product_risk_level_3.
				if (riskGrade >= 1 && riskGrade <= 9)
					riskIcon.setImageResource(riskIconIds[riskGrade - 1]);
				// The buyer count is shown followed by the character for people.
				buyAmountText.setText(groups.get(0).getBuyAmount()+"人");
				ratingBar.setRating(groups.get(0).getProfitGradeToStar());
				bindGroupList(groups.get(0).getPortfolioDetails());
    		}
    	
    		//推荐语
    		String msg = recommendGroup.getRecommendMessage();
        	// An empty or null message keeps whatever messageText already shows.
        	if (!TextUtils.isEmpty(msg))
				this.messageText.setText(msg);
    	
    		bindProfitChart(recommendGroup.getLatest3YearsRate(),recommendGroup.getLatest3YearsRateDateList());
    	}
    }
    
    /**绑定收益图表*/
    private void bindProfitChart(ArrayList<NewHistoryProfitVoBean> historyProfits,ArrayList<String> dateList) {
    	
    	// If either list is null, the chart keeps its previous data.
    	if(historyProfits != null && dateList != null){
    		ArrayList<String> stockPercents = new ArrayList<>();
    		for (int i = 0; i < historyProfits.size(); i++) {
    			NewHistoryProfitVoBean profitBean=historyProfits.get(i);
				// Null profit entries are dropped, and the date at the same position is dropped
				// below, so each percent stays paired with its own date.
				if(profitBean!=null){
					stockPercents.add(profitBean.getSumUpOrDownCloseRate());
				}
			}
    		
    		ArrayList<String> dates=new ArrayList<String>();
    		for (int i = 0; i < dateList.size(); i++) {
    			// Skipping the dates whose profit entry is null keeps the two lists aligned. For
    			// example, profits [a, null, c] and dates [d1, d2, d3] give percents [a, c] and
    			// dates [d1, d3]. Dates past the end of the profit list are all kept.
    			if (i < historyProfits.size() && historyProfits.get(i) == null) {
    				continue;
    			}
    			String time=dateList.get(i);
    			// Null or empty dates are still added, so their positions stay aligned; only
    			// non-empty dates are trimmed.
    			if(!TextUtils.isEmpty(time)){
    				try{
    					time=dateList.get(i).trim();
    				}catch(Exception e){
    					e.printStackTrace();
    				}
    				
    			}
    			dates.add(time);
			}
    		
    		// Dates are set before percents on the chart view.
    		chartView.setDateList(dates);
    		chartView.setStockPercentList(stockPercents);
    	}
    	
    }
   
    /**绑定添加项*/
	private void bindGroupList(final List<NewInvestGroupVoBean> groupItems) {
		// A null or empty holdings list returns early, so groupListView keeps its earlier rows and
		// click listener.
		if(groupItems == null || groupItems.size() == 0) return;
		ArrayList<ListItemData> items = new ArrayList<ListItemData>();
		for (int i = 0; i < groupItems.size(); i++) {
			NewInvestGroupVoBean groupItem = groupItems.get(i);
			ListItemData itemData = new ListItemData();
			itemData.name = groupItem.getName();
			itemData.percentage = groupItem.getPercentage();
			// Each row's color comes from its index, so the same position always gets the same
			// palette color.
			itemData.color = TabUtil.getBackgroundPalette(i);
			itemData.instrumentId = groupItem.getDwInstrumentId();
			items.add(itemData);
		}
    	groupListView.setData(items);
    	// A new click listener holding this fragment replaces the previous one each time the list
    	// is bound.
    	groupListView.setOnItemClickListener(new EtfItemClickListener(this));
    }
	
    private void initIntentParams() {
		activity = getActivity();
		// Assumes the fragment is attached; getActivity() is null otherwise and would throw here.
		mContext = getActivity().getBaseContext();
		
		Intent intent = activity.getIntent();
		modelId = intent.getStringExtra("MODELID");
    	genre = intent.getStringExtra("GENRE");
    	adjustType = intent.getStringExtra("ADJUSTTYPE");
	}
    
    
    private void initViews() {
    	// All views are looked up in mViewGroup, which onCreateView inflates just before calling
    	// this method.
    	mTitleBar = (TitleBar) mViewGroup.findViewById(R.id.product_base_title);
		mTitleBar.show("ID_BACK", 0, null);
		mTitleBar.setOnTitleItemActionListener(titleBarListener);
		mTitleBar.show("ID_TITLE_TEXT", 0, activity.getResources().getString(R.string.product_fragment_invest_team_recommend));
		
		refreshScrollView = (PullToRefreshScrollView) mViewGroup.findViewById(R.id.product_scrollView);
		// The mode is set to pull-from-start so the start loading layout's labels can be set.
		refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		ILoadingLayout label = refreshScrollView.getLoadingLayoutProxy(true, false);
		label.setPullLabel(getResources().getString(R.string.mall_pull_label));         // 刚下拉时，显示的提示
		label.setReleaseLabel(getResources().getString(R.string.mall_release_label));  // 下来达到一定距离时，显示的提示
		label.setRefreshingLabel(getResources().getString(R.string.mall_loading_label));   // 刷新时
		refreshScrollView.setOnRefreshListener(refreshListener);
		
		// Pulling is then disabled, so the refresh listener is registered but the gesture is off.
		refreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
    	
		chartView = (LineSeniorView2)mViewGroup.findViewById(R.id.chart_line);
    	chartView.setStockRect(20f, 45f, 35f, 20f, 0xffededed, 0xffafddfe);
		chartView.setRoundRect(50f, 16f, 0x99ffa002, 0x99009dff, 5f, 9f, 0xffffffff);
		chartView.setDateNum(9f, 0xff999999, 6f);
		chartView.setLeftPercentNum(9f, 0xff999999, 7f);
    	groupListView = (ListItemView) mViewGroup.findViewById(R.id.group_list);
    	contentLayout = (LinearLayout) mViewGroup.findViewById(R.id.content_layout);
    	ratingBar = (RatingBar) mViewGroup.findViewById(R.id.ratingBar_indicator);
    	riskIcon = (ImageView) mViewGroup.findViewById(R.id.risk_indicator_icon);
    	buyAmountText = (TextView) mViewGroup.findViewById(R.id.buy_amount_text);
    	messageText = (TextView) mViewGroup.findViewById(R.id.message_text);
    	
    	// The request is sent before the empty view is shown, and bindRecommend dismisses that
    	// empty view when it gets a non-null bean.
    	contentLayout.setVisibility(View.VISIBLE);
    	loadData();
    	
    	showEmptyView(EmptyType.Unknown);
		setOnErrorViewClickListener(errorClickListener);
    }
    
    
	/**
	 * Used for both the first load and retries. With no network it shows error view 0 and
	 * dismisses the loading dialog after 500 ms.
	 */
	public void loadData() {
		showLoadingDialog();
		if (NetStateUtil.isNetActiveAndAvailable()) {
			dismissErrorView();
			ServerRequests.recommendGroup(mFragmentActivity, modelId, genre, adjustType, apiListener);
		} else {
			dismissLoadingDelayTime(500);
			showErrorView(0);
		}
	}
	

	@Override
	public void handleMessage(Message msg) {
		// Message 1001 ends the refresh animation; every message, including 1001, is then passed
		// to the superclass.
		switch (msg.what) {
		
		case 1001:
			refreshScrollView.onRefreshComplete();
			break;

		default:
			break;
		}
		super.handleMessage(msg);
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup,
    		Bundle saved) {
    	View v = null;
    	// A null container returns a null view. A non-null mViewGroup skips inflation and loading,
    	// so a recreated view reuses the existing widgets and data.
    	if (viewGroup != null) {
    		if (mViewGroup == null) {
    			initIntentParams();
    			mViewGroup = (ViewGroup) inflater.inflate(R.layout.product_activity_invest_group, null);
        		initViews();
    		}
			v = super.onCreateView(inflater, viewGroup, saved);
		}
    	return v;
    }
    
    
    @Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		
		try {
		    // After detach, reflection clears the support Fragment's private mChildFragmentManager
		    // field; a missing field or blocked access is rethrown as a RuntimeException.
		    Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
		    childFragmentManager.setAccessible(true);
		    childFragmentManager.set(this, null);
		    
		} catch (NoSuchFieldException e) {
		    throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
		    throw new RuntimeException(e);
		}
	}
    
    /**
     * Only delegates, so data is loaded once in initViews and not reloaded on resume.
     */
    @Override
	public void onResume() {
		super.onResume();
	}

	
}
