/*
 * Lists the user's vouchers for one status tab, with a total banner on the first tab and pull-down
 * refresh. requestVouchers empties listBean and posts a JSON request on an HttpRequestThread.
 * VoucherListParser fills listBean and errorBean, and CenterVoucherHandler is the Handler given to
 * the thread. refreshList then shows a copy of the list. status is read in initAdapter and in
 * every request, so setStatus must come before onCreateView.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.PageKeys;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.adapter.VoucherAdapter;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.VoucherListBean;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.request.VoucherListParser;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.tools.WanAmountFormat;
import cn.com.prinoto.ui.base.AbsBaseFragment;

import java.util.ArrayList;

public class CenterVoucherFragment extends AbsBaseFragment {

	PullToRefreshListView listView;
	private LinearLayout voucherTipLayout;
	private TextView voucherTipText;
	private TextView emptyView;

	private VoucherAdapter adapter;

	public int status;

	/**
	 * Written by dataHandler and cleared at the start of every request, so rows from an earlier
	 * reply are not mixed with the new one.
	 */
	VoucherListBean listBean = new VoucherListBean();
	private VoucherListBean resultBean = new VoucherListBean();
	ErrorBean errorBean = new ErrorBean();

	private VoucherListParser dataHandler = new VoucherListParser(listBean,errorBean);  
	private Handler handler = new CenterVoucherHandler(this);

	private void initAdapter() {
		adapter = new VoucherAdapter(getActivity());
		adapter.setState(status);

		// Only the top edge refreshes. There is no load-more, since startNum and batchCount are
		// always sent as "0".
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		ILoadingLayout start = listView.getLoadingLayoutProxy(true, false);
		start.setPullLabel(getResources()
				.getString(R.string.pull_to_refresh_pull_label));
		start.setReleaseLabel(getResources()
				.getString(R.string.pull_to_refresh_release_label));
		start.setRefreshingLabel(getResources()
				.getString(R.string.pull_to_refresh_refreshing_label));
	}

	private void bindListeners() {
		listView.setOnItemClickListener(new CenterVoucherItemClickListener(this));
		listView.setOnRefreshListener(new CenterVoucherRefreshListener(this));
	}

	private void bindViews(RelativeLayout fragmentView) {
		listView = (PullToRefreshListView) fragmentView
				.findViewById(R.id.fragment_center_deal_list);
		voucherTipLayout = (LinearLayout) fragmentView.findViewById(R.id.voucherTipLayout);
		voucherTipText = (TextView) fragmentView.findViewById(R.id.voucherCount);
		emptyView = (TextView) fragmentView
				.findViewById(R.id.fragment_center_deal_no_record);
	}

	final void requestVouchers() {
		// Because the list is cleared first, a reply that adds nothing leaves it empty, and
		// onResume will request again on the next resume.
		listBean.getList().clear();
		String url = ApiUrls.getGiftTicketUrl();
		RequestBuilder builder = new RequestBuilder(getActivity());
		builder.putHeader("faceCode", "product.getBuyProductInfo");
		builder.putHeader("interVersion", "1.0.4");
		// Statuses 0, 1 and 2 send "1", "2" and "5"; any other status omits the field.
		if (status == 0) {
			builder.putBodyString("status", "1");
		} else if (status == 1) {
			builder.putBodyString("status", "2");
		} else if (status == 2) {
			builder.putBodyString("status", "5");
		}
		builder.putBodyString("userId", UserSession.getUserId(getActivity()));
		builder.putBodyString("productID", "");
		builder.putBodyString("startNum", "0");
		builder.putBodyString("batchCount", "0");

		new HttpRequestThread(url, builder.toJson(), dataHandler, handler)
				.start();
	}

	final void refreshList() {
		ArrayList list = (ArrayList) listBean.getList()
				.clone();
		String maxPage = listBean.getMaxPage();

		switch (status) {
		case 0:
			// Only tab 0 shows the total. A value containing a dot is formatted with two decimals;
			// otherwise it is formatted as an integer.
			String voucherCount = listBean.getVoucherCount().trim();
			String voucherCountText;
			if(voucherCount.contains(".")){
				voucherCountText = WanAmountFormat.formatTwoDecimalsText(voucherCount);
			} else {
				voucherCountText = WanAmountFormat.formatIntegerText(voucherCount);
			}
			// A formatted total of "0" or "0.00" hides the banner. Otherwise Html.fromHtml renders
			// the font tag as colored text inside the sentence.
			if(("0").equals(voucherCountText)||("0.00").equals(voucherCountText)){
				voucherTipLayout.setVisibility(View.GONE);
			}else{
				voucherTipLayout.setVisibility(View.VISIBLE);
				String voucherCountTip = "未使用代金券共" + "<font  color =#008dfe>"+ voucherCountText+"</font>"+"元";
				voucherTipText.setText(Html.fromHtml(voucherCountTip));
			}
			emptyView.setText("您暂时还没有可用代金券哦");
			break;
		case 1:
			voucherTipLayout.setVisibility(View.GONE);
			emptyView.setText("您暂时还没有使用过代金券哦");
			break;
		case 2:
			voucherTipLayout.setVisibility(View.GONE);
			emptyView.setText("您暂时还没有已过期的代金券哦");
			break;

		default:
			break;
		}

		// Visibility is decided from the copied list. The empty text was set per status above, and
		// statuses outside 0 to 2 keep the previous text.
		if (list.isEmpty()) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}

		resultBean.setMaxPage(maxPage);

		resultBean.setList(list);
		adapter.setVouchers(list);

		// The adapter is bound again on every refresh, because each reply replaces the whole list
		// rather than adding to it.
		listView.setAdapter(adapter);
	}

	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		RelativeLayout fragmentView = (RelativeLayout) inflater.inflate(
				R.layout.fragment_center_deal, container, false);
		setAnalysisID(PageKeys.centerVoucherTag);

		bindViews(fragmentView);
		bindListeners();
		initAdapter();

		return fragmentView;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Requests only when the list is empty. A resume with data already loaded leaves the
		// current adapter as it is.
		if (listBean.getList().size() == 0) {
			showLoadingDialog();
			requestVouchers();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
