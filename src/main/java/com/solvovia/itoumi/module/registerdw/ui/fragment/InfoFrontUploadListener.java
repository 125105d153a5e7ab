/*
 * Handles the reply to uploading the ID card's front photo on the info step. Every reply closes
 * the loading dialog and deletes the temporary picture file through a freshly constructed
 * GetPicturesActivity. A failure toasts the header's error or a generic server error. A success
 * with a picture URL stores it as the fragment's front photo path and shows it in the front photo
 * view, while an empty URL only shows a fixed message.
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

class InfoFrontUploadListener implements SmartApiListener {
    final AccountInfoFragment fragment;

    InfoFrontUploadListener(AccountInfoFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onServerFailure(Object result) {
        // Cleanup comes first so the dialog and temp file are handled before any cast of the
        // result.
        fragment.dismissLoadingDialog();
        (new GetPicturesActivity()).deleteTempFile();
        if (result != null) {
            Header header = ((BaseBean) result).getHeader();
            if (header != null)
                Toast.makeText(fragment.getActivity(), header.getErrorMsg(), Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    public void onSuccess(Object result) {
        fragment.dismissLoadingDialog();
        (new GetPicturesActivity()).deleteTempFile();
        if (result != null) {
            BaseBean bean = (BaseBean) result;
            if (bean != null) {
                AccountResultUploadBean uploadBean = (AccountResultUploadBean) bean.getBody();
                // An empty or null URL leaves any earlier front photo path and image unchanged.
                if (!TextUtils.isEmpty(uploadBean.getPictureUrl())) {
                    // Storing the URL here is what the finish tap's validatePhotos check later
                    // reads as the front picture path.
                    fragment.frontPhotoPath = uploadBean.getPictureUrl();
                    fragment.imageLoader.displayImage(fragment.frontPhotoPath, fragment.frontPhotoView, fragment.imageOptions);
                    Toast.makeText(fragment.leadActivity, "\u8EAB\u4EFD\u8BC1\u6B63\u9762\u4E0A\u4F20\u6210\u529F", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(fragment.leadActivity, "\u670D\u52A1\u5668\u672A\u4F20\u56FE\u7247", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public void onRequestEnd() {

    }
}
