/*
 * Gets a card-shaped image from the gallery or the camera, crops it, and returns the file path to
 * the caller. PictureClickListener starts the gallery (request 2000) or the camera (2001), and
 * onActivityResult turns either result into a crop request (2002). When the crop succeeds, the
 * path goes in the pathKey extra and the activity finishes with RESULT_OK. photoFiles is built in
 * initListeners, so onCreate must call bindViews and then initListeners before any button can be
 * used.
 */
package com.solvovia.itoumi.module.registerdw.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.dravirex.LibAppConst;
import cn.com.prinoto.ui.base.StatFragmentActivity;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.module.registerdw.util.ActivityLauncher;
import com.solvovia.itoumi.module.registerdw.util.DirectoryUtil;
import com.solvovia.itoumi.module.registerdw.util.ImageStore;

import java.io.File;
import java.math.BigDecimal;

/**
 * 拍照/选择本地照片页面
 *
 */
public class GetPicturesActivity extends StatFragmentActivity {
	/**
	 * The 2002 result path is built from this name through getTempFile.
	 */
	public static String tempFileName = "face_temp.jpg";
	/**
	 * Extra key under which the result path is returned to the caller.
	 */
	public static String pathKey = "Path";
	private String cacheDir = LibAppConst.Path.IMG_CACHE_PATH;
	private String wallpaperFileName = "wallpaper.jpg";
	private String rawFileName = "face_raw.jpg";
	/**
	 * Package-private so PictureClickListener can give the camera its output file; null until
	 * initListeners runs.
	 */
	ImageStore photoFiles;
	
	private RelativeLayout closeLayout;
	private TextView pickButton;
	private TextView cameraButton;
	private TextView cancelButton;
	
	/**
	 * 856×540 is exactly 4 × (214×135), so the requested output size keeps the aspect ratio given
	 * to the cropper.
	 */
	private BigDecimal outputWidth = new BigDecimal(856);
	private BigDecimal outputHeight = new BigDecimal(540);
	private BigDecimal aspectWidth = new BigDecimal(214);
	private BigDecimal aspectHeight = new BigDecimal(135);
	
	private void bindViews() {
		closeLayout = (RelativeLayout)findViewById(R.id.module_register_get_picture_close_layout);
    	pickButton = (TextView)findViewById(R.id.module_register_get_picture_pick);
    	cameraButton = (TextView)findViewById(R.id.module_register_get_picture_camera);
    	cancelButton = (TextView)findViewById(R.id.module_register_get_picture_cancel);
	}
	
	private void initListeners() {
		this.photoFiles = new ImageStore(cacheDir, 
				tempFileName,
				rawFileName,
				wallpaperFileName);
		
		this.closeLayout.setOnClickListener(this.clickListener);
		this.pickButton.setOnClickListener(this.clickListener);
		this.cameraButton.setOnClickListener(this.clickListener);
		this.cancelButton.setOnClickListener(this.clickListener);
    }
	
	/**
	 * A field initializer runs before onCreate, so the listener exists when initListeners attaches
	 * it.
	 */
	View.OnClickListener clickListener = new PictureClickListener(this);
	
	public File getTempFile(final String filename) {
		// The name is appended directly to getStorageDir's result, so any path separator must come
		// from cacheDir.
		return new File(getStorageDir() + filename);
	}
	
	public void deleteTempFile() {
		getTempFile(tempFileName).delete();
	}

	/**
	 * Both branches send the image to the system crop action. Every call here passes true, which
	 * fixes the 214:135 ratio and 856×540 size and writes PNG output to photoFiles.getImageFile
	 * without returning bitmap data. The other branch writes to photoFiles.getTempFile with no
	 * fixed ratio.
	 */
	public void cropImage(Activity activity, Uri uri, boolean isSquareCrop) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		
		if (isSquareCrop) {
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", "true");	//设置裁剪字段
			intent.putExtra("aspectX", aspectWidth.intValue());
			intent.putExtra("aspectY", aspectHeight.intValue());
			intent.putExtra("outputX", outputWidth.intValue());
			intent.putExtra("outputY", outputHeight.intValue());
			intent.putExtra("scale", true); //设置是否保存原图的纵横比
			intent.putExtra("return-data", false); //不将剪裁好的照片储存在缓存中，就将此项设为false
			intent.putExtra("output", Uri.fromFile(photoFiles.getImageFile())); //保存截图
			intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString()); //图片格式
			intent.putExtra("noFaceDetection", true); //设置是否取消人脸识别
		} else {
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("output", Uri.fromFile(photoFiles.getTempFile()));
			intent.putExtra("scale", "true");
		}
		
		// Request code 2002 routes the crop result to the third case of onActivityResult.
		ActivityLauncher.startActivityWithResult(activity, intent, null, 2002, false);
	}
	
	public String getStorageDir() {
		String dir = null;

		// When the state is MEDIA_REMOVED the result is null; otherwise it is the external storage
		// root plus cacheDir, passed to DirectoryUtil.ensureDir before returning.
		if (android.os.Environment.MEDIA_REMOVED.equals(android.os.Environment.getExternalStorageState())) {
			dir = null;
		}
		else {
			dir = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + cacheDir;
			DirectoryUtil.ensureDir(dir);
		}
		
		return dir;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// The codes match those started in PictureClickListener (2000, 2001) and cropImage (2002).
		switch (requestCode) {
			case 2000: {
					// A cancelled pick leaves this screen open so the user can choose again.
					if (resultCode != RESULT_OK) {
						break;
					}
					
					Uri uri = intent.getData();
					// A result with no uri shows a toast and closes without setting a result.
					if (uri == null) {
						Toast.makeText(this, "图片无效，请重试", Toast.LENGTH_SHORT).show();
						finish();
						break;
					}

					cropImage(this, uri, true);
				}
				break;
			case 2001: {
					if (resultCode != RESULT_OK) {
						break;
					}
					
					BitmapFactory.Options option = new BitmapFactory.Options();
					// Decodes at half width and height; a 4000×3000 photo becomes a 2000×1500
					// bitmap, a quarter of the memory.
					option.inSampleSize = 2;

					// The orientation is read before decoding and then used to rotate the bitmap,
					// so the crop sees the image upright.
					int orientation = photoFiles.readOrientation(photoFiles.getStorageDir() + rawFileName);
					// 先判断生成的bitmap 的方向，方便截取
					Bitmap bitmap = BitmapFactory.decodeFile(photoFiles.getStorageDir() + rawFileName, option);
					
					bitmap = photoFiles.rotateBitmap(orientation, bitmap);
					photoFiles.saveBitmap(this, bitmap);
					// The rotated bitmap is saved through photoFiles, and the crop then starts
					// from that cache file.
					Uri uri = Uri.fromFile(photoFiles.getCacheFile());
					
					cropImage(this, uri, true);
				}
				break;
			case 2002: {
					if (resultCode != RESULT_OK) {
						break;
					}
					
					File file = getTempFile(tempFileName);
					Intent data = new Intent();
					// The caller reads the absolute path of tempFileName in the storage dir from
					// the pathKey extra.
					data.putExtra(GetPicturesActivity.pathKey, file.getAbsolutePath());
					setResult(RESULT_OK, data);
					finish();
				}
				break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.module_register_get_picture_gallery_buttons);
	    enableSwipeBackLayout(false);
	    
	    bindViews();
    	// Must follow bindViews, because it attaches listeners to the views found there.
    	initListeners();
	}
}
