/*
 * Downloads a file over HTTP into updata.apk at the external storage root and returns that File,
 * or null when storage is not mounted. It blocks the calling thread while reading 1 KB chunks,
 * driving the ProgressBar with raw byte counts and the Handler with percentages.
 */
package com.solvovia.itoumi.tools.download;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载Apk
 */
public class ApkDownloader {

	public static File downloadApk(final String filePath, final Handler handler, final ProgressBar progressBar) throws IOException {
		// 判断sd卡是否存在
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File file = new File(Environment.getExternalStorageDirectory(), "updata.apk");
			// Opened before the connection, so an existing updata.apk is truncated even if the
			// download then fails.
			FileOutputStream fileOutputStream = new FileOutputStream(file);// 存储下载文件的目录
			HttpURLConnection httpURLConnection = null;
			InputStream is = null;
			BufferedInputStream bis = null;
			try {
				URL url = new URL(filePath);
				httpURLConnection = (HttpURLConnection) url.openConnection();
				httpURLConnection.setConnectTimeout(30000);
				is = httpURLConnection.getInputStream();
				bis = new BufferedInputStream(is);

				int max = httpURLConnection.getContentLength();
				progressBar.setMax(max);
				byte[] buffer = new byte[1024];
				int ch = 0;
				int progress = 0;
				while ((ch = bis.read(buffer)) != -1) {
					fileOutputStream.write(buffer, 0, ch);
					progress += ch;
					// 更新进度条
					progressBar.setProgress(progress);
					// An unknown length makes max -1, so no percentage is sent. The long cast
					// keeps progress * 100 from overflowing int past about 21 MB; 512000 of
					// 1024000 bytes sends what=1 with progressValue 50.
					if (max > 0) {
						Message msg = new Message();
						Bundle data = new Bundle();
						data.putString("progressValue", String.valueOf((int) (((long) progress * 100) / max)));
						msg.setData(data);
						msg.what = 1;
						handler.sendMessage(msg);
					}

				}
			} finally {
				// Nested finally blocks let each close and the disconnect run even if an earlier
				// one throws.
				try {
					fileOutputStream.close();
				} finally {
					try {
						if (bis != null) {
							bis.close();
						}
						if (is != null) {
							is.close();
						}
					} finally {
						if (httpURLConnection != null) {
							httpURLConnection.disconnect();
						}
					}
				}
			}
			return file;
		} else {
			return null;
		}

	}
}
