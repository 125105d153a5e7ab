package com.solvovia.itoumi.module.center.ui.fragment;

import android.widget.ListView;

import cn.com.taldelio.view.ErrorView;

import com.handmark.pulltorefresh.library.g;
import com.handmark.pulltorefresh.library.p;
import com.solvovia.itoumi.tools.NetworkUtils;

class AssetMessagePullRefreshListener implements p<ListView> {
    final AssetMessageCenterFragment fragment;
    
    AssetMessagePullRefreshListener(AssetMessageCenterFragment fragment) {
        this.fragment = fragment;
    }
    
    public void a(g<ListView> refreshView) {
        if (NetworkUtils.isNetworkAvailable(fragment.activity)) {
            fragment.startLoad();
        } else {
            fragment.setOnErrorViewClickListener(new AssetMessageRefreshRetryListener(this));
            fragment.showErrorView(ErrorView.ErrorType.NetError);
            fragment.loadFinishDelayTime(500);
        }
    }
    
    public void b(g<ListView> refreshView) {
        if (NetworkUtils.isNetworkAvailable(fragment.activity)) {
            fragment.startLoadMore();
        } else {
            fragment.setOnErrorViewClickListener(new AssetMessageLoadMoreRetryListener(this));
            fragment.showErrorView(ErrorView.ErrorType.NetError);
            fragment.loadFinishDelayTime(500);
        }
    }
}
