/*
 * Pages asset messages out of the local AssetMessageCache into the shared list mListData. After
 * every load it sends message 1004 to the UI handler, whether or not anything was found. pageIndex
 * tracks the last page read: load and refreshAll reset it to 0 and replace the list, while
 * loadMore advances it and appends. hasMoreData, read through hasMore, turns false when a page
 * comes back empty or, in loadMore, shorter than the cache page size.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.com.dravirex.net.req.TaskCallBack;
import cn.com.prinoto.controller.BaseMultiPageController;
import cn.com.prinoto.controller.BaseMultiPageTask;

import com.solvovia.itoumi.ApplicationMy;
import com.solvovia.itoumi.bean_v3.center.AssetMessageBean;
import com.solvovia.itoumi.messagecache.AssetMessageCache;

import java.util.ArrayList;
import java.util.List;

public class AssetMessageController extends BaseMultiPageController<AssetMessageBean> {
    
    private int pageIndex = 0;
    private boolean hasMoreData = true;
    
    public AssetMessageController(Context context, Handler uiHandler) {
        super(context, uiHandler);
    }
    
    
    @Override
    public BaseMultiPageTask<AssetMessageBean> CreateMainTask(Context context, TaskCallBack callback,
            List<AssetMessageBean> listData) {
        // The task is built from the controller's own context, callback and list fields, not from
        // the arguments passed in.
        return new AssetMessageTask(mContext, CallBack, mListData);
    }
    
    @Override
    public boolean hasMore() {
        return hasMoreData;
    }
    
    @Override
    public void load() {
        pageIndex = 0;
        ArrayList<AssetMessageBean> loadList = AssetMessageCache.getInstance(ApplicationMy.getInstance()).loadPage(pageIndex);
        
        // When the first page is empty, the old list is kept and only hasMoreData drops to false.
        // A non-empty first page sets hasMoreData to true even if it is shorter than a full page.
        if (loadList.size() > 0) {
            hasMoreData = true;
            mListData.clear();
            mListData.addAll(loadList);
            mUiHandler.sendMessage(Message.obtain(mUiHandler, 1004));
        } else {
            hasMoreData = false;
            mUiHandler.sendMessage(Message.obtain(mUiHandler, 1004));
        }
        
    }
    
    @Override
    public void loadMore() {
        pageIndex++;
        ArrayList<AssetMessageBean> loadList = AssetMessageCache.getInstance(ApplicationMy.getInstance()).loadPage(pageIndex);
        if (loadList.size() > 0) {
            // With a page size of 20, a page of 20 items keeps hasMoreData true and a page of 7
            // sets it false. pageIndex still advances after an empty page.
            if (loadList.size() < AssetMessageCache.pageSize) {
                hasMoreData = false;
            } else {
                hasMoreData = true;
            }
            mListData.addAll(loadList);
            mUiHandler.sendMessage(Message.obtain(mUiHandler, 1004));
        } else {
            hasMoreData = false;
            mUiHandler.sendMessage(Message.obtain(mUiHandler, 1004));
        }
        
    }
    
    @Override
    public void refreshAll() {
        pageIndex = 0;
        ArrayList<AssetMessageBean> loadList = AssetMessageCache.getInstance(ApplicationMy.getInstance()).loadPage(pageIndex);
        if (loadList.size() > 0) {
            hasMoreData = true;
            mListData.clear();
            mListData.addAll(loadList);
            mUiHandler.sendMessage(Message.obtain(mUiHandler, 1004));
        } else {
            hasMoreData = false;
            mUiHandler.sendMessage(Message.obtain(mUiHandler, 1004));
        }
    }
}
