/*
 * Lazily created singleton that holds the splash screen's configuration (the "splashImg" module)
 * and a local copy of its image under files/splash, named by the MD5 of the image URL. The
 * constructor registers SplashUpdateReceiver for the configuration broadcast, loads the stored
 * config, prepares the folder and starts a configuration request. The receiver later swaps the
 * config, deletes a replaced image and calls downloadIfNeeded. loadBitmap reads the config from
 * preferences each time, while getLink and getDuration use the held splashConfig.
 */
package com.solvovia.itoumi.config;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.solvovia.itoumi.ApplicationMy;
import com.solvovia.itoumi.tools.Md5Util;

import java.io.File;
import java.util.Map;

public class SplashManager {
	
	
	private static SplashManager instance = null;
	

	
	Context context = ApplicationMy.getInstance2();
	

	private File splashDir = null;
	Map<String, String> splashConfig = null;
	
	
	//####################################################################################################
	
	
	private SplashManager() {
		// 注册广播接收器
		IntentFilter filter = new IntentFilter("com.solvovia.toumi.generalconfigsupdate");
		SplashUpdateReceiver receiver = new SplashUpdateReceiver(SplashManager.this);
		context.registerReceiver(receiver, filter);
		
		// 加载配置
		splashConfig = GeneralConfigManager.getInstance().loadConfigs("splashImg");
		
		// 创建单独的文件夹
		File filesDir = context.getFilesDir();
		splashDir = new File(filesDir, "splash");
		
		// A plain file with that name is deleted so the folder can be created in its place.
		if (!splashDir.exists() || !splashDir.isDirectory()) {
			splashDir.delete();
			splashDir.mkdirs();
		}
		// Fetches the general configuration at start; its broadcast reaches the receiver above,
		// which downloads a new splash image for the next start.
		GeneralConfigManager.getInstance().requestUpdate();
	}
	
	public static SplashManager getInstance() {
		if (instance == null) {
			instance = new SplashManager();
		}
		return instance;
	}
	
	
	/**
	 * Only checks that the file exists, not its size or content.
	 */
	private boolean isCached(String url) {
		boolean result = false;
		if (!TextUtils.isEmpty(url)) {
			File file = new File(getLocalPath(url));
			result = file.exists();
		}
		return result;
	}


	// The extension is looked up but not used; the result is always an empty string.
	private String getExtension(String url) {
		int index = url.lastIndexOf(".");
		if (index != -1) {
			url.substring(index +1);
		}
		return "";
	}
	
	final String getLocalPath(String url) {
		// The same URL always maps to the same file, so a changed URL gets a new file and the
		// receiver deletes the old one.
		return splashDir + File.separator + Md5Util.md5(url) + getExtension(url);
	}


	public void downloadIfNeeded() {
		// splashConfig is not null after construction, because loadConfigs returns an empty map
		// when nothing is stored.
		String url = splashConfig.get("imgUrl");
		if (!TextUtils.isEmpty(url)) {
			// An existing file for the URL skips the download, so repeated calls after each
			// broadcast fetch an image only once.
			if (!isCached(url)) {
				SplashImageDownloader downloader = new SplashImageDownloader(SplashManager.this, getLocalPath(url));
				downloader.execute(url);
			}
		}
	}
	
	/**
	 * Static and read by the downloader when it builds the URL, while the cache file name comes
	 * from the unsuffixed URL, so switching this does not refetch an image already cached.
	 */
	static boolean useHighResImages = false;
	

	public Bitmap loadBitmap() {
		Bitmap bitmap = null;
		
		// Read again from preferences rather than splashConfig, so it reflects a config stored
		// after this manager was built.
		Map<String, String> splashImg = GeneralConfigManager.getInstance().loadConfigs("splashImg");
		if (splashImg != null) {
			String url = splashImg.get("imgUrl");
			// isCached is false for a null or empty URL, so a missing "imgUrl" yields a null
			// bitmap.
			if (isCached(url)) {
				bitmap = BitmapFactory.decodeFile(getLocalPath(url));
			}
		}
		
		return bitmap;
	}


	public String getLink() {
		String link = splashConfig.get("link");
		if (TextUtils.isEmpty(link)) {
			link = "";
		}
		return link;
	}


	public int getDuration() {
		int duration = 0;
		
		String sDuration = splashConfig.get("time");
		if (!TextUtils.isEmpty(sDuration)) {
			// "time" must be an integer string, e.g. "3" gives 3; a non-numeric value throws
			// NumberFormatException.
			duration = Integer.valueOf(splashConfig.get("time"));
		}
		
		return duration;
	}
	
	
	//####################################################################################################
}
