/*
 * Shows a static not-logged-in view. The layout is inflated once per fragment instance, and no
 * listeners or data are attached, because initViews and initData are empty. The other lifecycle
 * overrides only call through to the base class.
 */
package com.solvovia.itoumi.module.login.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.prinoto.ui.base.AbsBaseFragment;

import com.solvovia.itoumi.R;

public class NoLoginFragment extends AbsBaseFragment {
    private Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container there is no place to attach the view, so none is created.
        if (container == null) {
            return null;
        }
        // mViewGroup is kept, so later calls reuse the inflated layout instead of inflating it
        // again.
        if (mViewGroup == null) {
            initContext();
            mViewGroup = (ViewGroup) inflater.inflate(R.layout.login_frament_no_login, null);
            initViews();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initContext() {
        activity = getActivity();
        mContext = getActivity().getBaseContext();
    }

    private void initViews() {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // initData runs on every resume but its body is empty.
        initData();
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void handleMessage(Message msg) {

    }

    protected void initData() {

    }
}
