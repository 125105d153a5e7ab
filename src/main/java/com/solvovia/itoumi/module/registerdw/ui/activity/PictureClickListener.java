/*
 * Handles all four picture-screen buttons by view id. Cancel and the close area finish the
 * activity, pick opens the gallery with request 2000, and camera opens image capture with request
 * 2001 if the device reports a camera. Results come back to GetPicturesActivity.onActivityResult.
 */
package com.solvovia.itoumi.module.registerdw.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.solvovia.itoumi.R;

/**
 * 处理多个事件的点击事件监听器类
 * 
 */
class PictureClickListener implements View.OnClickListener {
	final GetPicturesActivity activity;
	
	PictureClickListener(GetPicturesActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.module_register_get_picture_cancel:
				activity.finish();
			case R.id.module_register_get_picture_close_layout:
				activity.finish();
                break;
			//从图库中选择图片编辑
            case R.id.module_register_get_picture_pick: {
            		Intent intent = new Intent(Intent.ACTION_PICK, null);
            		// Limits the picker to images in external media storage.
            		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            		activity.startActivityForResult(intent, 2000);
            	}
            	break;
            //从相机拍照获取照片编辑
            case R.id.module_register_get_picture_camera: {
            	// Without the camera feature, a toast is shown and the screen stays open.
            	if (activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            		// The camera writes its photo to photoFiles' cache file; photoFiles already
            		// exists because initListeners creates it before attaching this listener.
            		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.photoFiles.getCacheFile()));
            		intent.putExtra("orientation", 0);
            		activity.startActivityForResult(intent, 2001);
            	}
            	else {
            		Toast.makeText(activity, "未发现您的摄像头，请确认您的设备存在摄像头再使用此功能", Toast.LENGTH_SHORT).show();
            	}
            	break;
            }
            default:
            	break;
		}
	}
}
