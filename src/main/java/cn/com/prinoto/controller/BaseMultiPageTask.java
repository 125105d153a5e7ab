/*
 * Builds a paged form POST and merges each parsed page into a list shared with the caller.
 * getHttpUriRequest picks the page number and size from mNetRequestCommand, and the subclass
 * supplies the URL and the "data" string. onResponse passes the reply to parserBaseData, which
 * checks that the header respCode is "1", hands the body to the subclass parser, and updates
 * mListData, the page counters and mHasMore according to the same command. The command must
 * therefore be set before the request is built and left unchanged until its response is parsed.
 */
package cn.com.prinoto.controller;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.com.dravirex.net.HttpResponseParams;
import cn.com.dravirex.net.req.BaseHttpTask;
import cn.com.dravirex.net.req.TaskCallBack;
import cn.com.dravirex.utils.SystemUtil;
import cn.com.prinoto.LibConfigs;
import cn.com.prinoto.model.NetRequestCommand;
import cn.com.prinoto.model.bean.CreateRequireDataBean;
import cn.com.prinoto.utils.encryption.des.DesEncryptAndDecrypt;
import cn.com.libutils.util.TimeCounter;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseMultiPageTask<T> extends BaseHttpTask {

    private static final String TAG = "BaseControllerTask";

    private static final boolean DEBUG = LibConfigs.DEBUG_LOG;

    /**
     * Next page to request, 1-based; it moves forward only after a non-empty LOAD or LOADMORE
     * page.
     */
    protected int mPageNo = 1;

    protected String mPageSize = "20";

    protected boolean mHasMore = true;

    protected NetRequestCommand mNetRequestCommand = NetRequestCommand.LOAD;

    /**
     * One-shot page chosen by setUpdateSpecPage for the next REFRESH; 0 means use mCurrentPage,
     * and parsing a non-empty REFRESH page resets it to 0.
     */
    private int mUpdatePage = 0;
    /**
     * Last page that LOAD or LOADMORE appended, 0 before any.
     */
    private int mCurrentPage = 0;
    /**
     * Holds the caller's list itself rather than a copy, so every merge below changes the caller's
     * data in place.
     */
    protected List<T> mListData;
    protected final static int PAGE_LEN = 20;

    protected String mUrl;

    protected BaseMultiPageTask(Context context, TaskCallBack taskCallBack, List<T> bListData) {
        super(context, taskCallBack);
        mListData = bListData;
    }

    /**
     * Returns quietly on empty content or a missing header or body; throws JSONException on a
     * refused respCode or on any failure in the subclass parser.
     */
    private void parserBaseData(String responseContent) throws JSONException {

        if (LibConfigs.TEST_DATA) {
            responseContent = SystemUtil.getFromAssets(mContext, "base_bean_test.json");
            if (DEBUG)
                Log.d(TAG, "data模拟数据：result：" + responseContent);
        }

        if (TextUtils.isEmpty(responseContent)) {
            return;
        }
        String decryptContent;
        // Test asset content is used as read, and decryption applies only to real replies.
        if (LibConfigs.IS_ENCRYPT_FLAG && !LibConfigs.TEST_DATA) {
            decryptContent = DesEncryptAndDecrypt.decodeResponseStr(responseContent);
        } else {
            decryptContent = responseContent;
        }

        // 解析baseBean数据
        JSONObject jsonObject = new JSONObject(decryptContent);
        if (jsonObject.has("header")) {
            JSONObject bHeadJsonObj = jsonObject.getJSONObject("header");
            String bResCode = bHeadJsonObj.getString("respCode");
            if ("1".equals(bResCode)) {
                if (jsonObject.has("body")) {
                    String responseBody = jsonObject.getString("body");
                    List<T> listObj = null;
                    try {
                        listObj = onPraseResponseData(responseBody);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Rethrown as JSONException so that onResponse reports the parse failure
                        // as a failed request.
                        throw new JSONException(e.toString());
                    }

                    if (listObj != null && listObj.size() > 0) {
                        switch (mNetRequestCommand) {
                            case LOAD:
                                mListData.clear();
                                mListData.addAll(listObj);
                                mCurrentPage = mPageNo;
                                mPageNo++;
                                mHasMore = true;
                                break;
                            case LOADMORE:
                                mListData.addAll(listObj);
                                mCurrentPage = mPageNo;
                                mPageNo++;
                                mHasMore = true;
                                break;
                            case REFRESH: {
                                // Example: mUpdatePage 0, mCurrentPage 3 gives bStart (3-1)*20 =
                                // 40; with 55 items bEnd is min(60, 55) = 55, so items 40..54 are
                                // replaced by the new page.
                                int bStart = ((mUpdatePage == 0 ? mCurrentPage : mUpdatePage) - 1) * PAGE_LEN;
                                mUpdatePage = 0;
                                // If the start is out of range, for example -20 when no page has
                                // loaded yet, there is no break here, so control falls through to
                                // REFRESHALL and replaces the whole list.
                                if (bStart >= 0 && bStart <= mListData.size()) {
                                    int bEnd = Math.min(bStart + PAGE_LEN, mListData.size());
                                    mListData.subList(bStart, bEnd).clear();
                                    mListData.addAll(bStart, listObj);
                                    break;
                                }
                            }
                            case REFRESHALL:
                                mListData.clear();
                                mListData.addAll(listObj);
                                break;
                            default:
                                break;
                        }
                        // Runs only after a non-empty page has been merged.
                        onPostHandleData();
                    } else {
                        // An empty LOAD clears stale items; a null result or an empty REFRESH or
                        // LOADMORE leaves the list unchanged but still ends paging.
                        if (listObj != null && listObj.size() == 0 && NetRequestCommand.LOAD == mNetRequestCommand) {
                            mListData.clear();
                        }
                        mHasMore = false;
                    }
                }
            } else {
                // a refused request: onResponse returns false, so the caller is told it failed
                throw new JSONException("respCode " + bResCode);
            }
        }
    }

    /**
     * Resets the paging state only and leaves mListData untouched; hasMore reports false until a
     * page loads.
     */
    public void clearData() {
        mPageNo = 1;
        mPageSize = String.format("%d", PAGE_LEN);
        mHasMore = false;
        mNetRequestCommand = NetRequestCommand.LOAD;
        mCurrentPage = 0;
        mUpdatePage = 0;
    }

    @Override
    public void onPreRequset() {

    }

    @Override
    public HttpUriRequest getHttpUriRequest() {

        mUrl = onCreateRequireUrl();

        mHttpUriRequest = new HttpPost(mUrl);

        mHttpUriRequest.addHeader("Accept-Encoding", "gzip");

        int pageNo = mPageNo;
        int pageSize = PAGE_LEN;

        // A REFRESH re-fetches a single page; a REFRESHALL asks for page 1 sized to the whole
        // list, e.g. 45 items gives size 45, and an empty list gives size 0.
        if (NetRequestCommand.REFRESH == mNetRequestCommand) {
            pageNo = mUpdatePage == 0 ? mCurrentPage : mUpdatePage;
            pageSize = PAGE_LEN;
        } else if (NetRequestCommand.REFRESHALL == mNetRequestCommand) {
            pageNo = 1;
            pageSize = mListData.size();
        }
        CreateRequireDataBean dataBean = new CreateRequireDataBean();
        dataBean.setPageNumber(pageNo);
        dataBean.setPageSize(pageSize);

        List<NameValuePair> pairList = new ArrayList<NameValuePair>();
        String contentData = onCreateRequireData(dataBean);
        if (DEBUG) {
            setHttpRequestPostDataForDebug(contentData);
        }
        pairList.add(new BasicNameValuePair("data", contentData));


        // An encoding failure is only logged, and the request is returned without a body.
        try {
            ((HttpPost) mHttpUriRequest).setEntity(new UrlEncodedFormEntity(pairList, HTTP.UTF_8));
        } catch (Exception e) {
            if (DEBUG)
                Log.d(TAG, "request error" + e);
        }
        return mHttpUriRequest;
    }


    @Override
    public boolean onResponse(HttpResponseParams responseParams) {
        // Times only the parse; on an exception stop is never reached.
        TimeCounter.start();

        try {
            parserBaseData(responseParams.getResponseContent());
        } catch (Exception e) {
            e.printStackTrace();
            if (DEBUG)
                Log.d(TAG, "exception ：" + e.toString());
            return false;
        }

        TimeCounter.stop();

        if (DEBUG)
            Log.d(TAG, "duration： " + TimeCounter.getDuration());

        return true;
    }

    public NetRequestCommand getNetRequestCommand() {
        return mNetRequestCommand;
    }

    public boolean hasMore() {
        return mHasMore;
    }

    public void setNetRequestCommand(NetRequestCommand bNetRequestCommand) {
        mNetRequestCommand = bNetRequestCommand;
    }

    /**
     * Sets the 1-based page that the next REFRESH fetches and replaces.
     */
    public void setUpdateSpecPage(int updatePage) {
        mUpdatePage = updatePage;
    }

    /**
     * Turns the page number and size into the string sent as the "data" form field.
     */
    public abstract String onCreateRequireData(CreateRequireDataBean dataBean);

    public abstract String onCreateRequireUrl();

    /**
     * Any exception thrown here makes onResponse return false; a null or empty result ends paging.
     */
    public abstract List<T> onPraseResponseData(String body);

    public abstract void onPostHandleData();
}
