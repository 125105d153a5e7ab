/*
 * Handles the reply to the back ID photo upload for AccountWarnFragment. Both callbacks first
 * dismiss the loading dialog and call deleteTempFile. A success with a picture URL makes that URL
 * the fragment's backPhotoPath and shows it in backPhotoIcon, while an empty URL or a server
 * failure only shows a toast.
 */
package com.solvovia.itoumi.module.registerdw.ui.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.prinoto.model.bean.base.BaseBean;
import cn.com.prinoto.model.bean.base.Header;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v3.registerdw.AccountResultUploadBean;
import com.solvovia.itoumi.module.registerdw.ui.activity.GetPicturesActivity;

class IdBackUploadListener implements SmartApiListener {
    final AccountWarnFragment fragment;

    IdBackUploadListener(AccountWarnFragment caller) {
        fragment = caller;
    }

    @Override
    public void onRequestEnd() {

    }
    
    @Override
    @SuppressWarnings({ "rawtypes", "unchecked"})
    public void onSuccess(Object data) {
        fragment.dismissLoadingDialog();
        // deleteTempFile runs before the reply is checked, so it happens even when data is null.
        new GetPicturesActivity().deleteTempFile();
        if(data != null){
            BaseBean bean = (BaseBean)data;
            if (bean != null) {
                AccountResultUploadBean body = (AccountResultUploadBean) bean.getBody();
                if(!TextUtils.isEmpty(body.getPictureUrl())) {//显示上传的身份证背面
                    // The submit handler later reads backPhotoPath for checkIdPhotos and
                    // setPicPath2, so this URL is what gets sent unless another upload replaces
                    // it.
                    fragment.backPhotoPath = body.getPictureUrl();
                    fragment.imageLoader.displayImage(fragment.backPhotoPath, fragment.backPhotoIcon,fragment.imageOptions);
                    Toast.makeText(fragment.warnActivity, "身份证背面上传成功", Toast.LENGTH_SHORT).show();
                } else {
                    // An empty or null URL leaves backPhotoPath as it was.
                    Toast.makeText(fragment.warnActivity, "服务器未传图片", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public boolean onServerFailure(Object data) {
        fragment.dismissLoadingDialog();
        new GetPicturesActivity().deleteTempFile();
        if (data != null) {
            Header header = ((BaseBean) data).getHeader();
            if (header != null) {
                Toast.makeText(fragment.getActivity(), header.getErrorMsg(),Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.system_msg_error),Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.system_msg_error),Toast.LENGTH_SHORT).show();
        }
        // Returns false on every path.
        return false;

    }

}
