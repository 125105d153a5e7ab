/*
 * Background task that fetches one splash image over HTTP GET into memory, then writes the bytes
 * on the UI thread to the file SplashManager chose. download returns 0 on a 200 response and 1
 * otherwise or on any exception. data is set only on success, which is why onDownloadResult writes
 * only for 0. When high-resolution images are on, a size suffix chosen from the screen width is
 * inserted before the URL's last dot.
 */
package com.solvovia.itoumi.config;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class SplashImageDownloader extends AsyncTask<String, Integer, Integer> {
	
	
	final SplashManager owner;

	
	File target = null;
	
	/**
	 * Filled on the worker thread and read in onPostExecute on the UI thread, which AsyncTask runs
	 * after doInBackground returns.
	 */
	byte[] data = null;
	
	
	//####################################################################################################
	
	
	SplashImageDownloader(SplashManager owner, String path) {
		super();
		
		this.owner = owner;
		target = new File(path);
	}


	@Override
	protected void onPreExecute() {
		
	}


	@Override
	protected Integer doInBackground(String... params) {
		return download(params);
	}

	
	@Override
	protected void onPostExecute(Integer result) {
		onDownloadResult(result);
	}


	
	/**
	 * Only params[0] is read.
	 */
	protected Integer download(String[] params) {
		int result = 1;
		
		try {
			String url = params[0];
			if (SplashManager.useHighResImages) {
				int width = owner.context.getResources().getDisplayMetrics().widthPixels;
				if (!TextUtils.isEmpty(url)) {
					int index = url.lastIndexOf(".");
					if (index != -1) {
						String suffix = width > 720 ? "_xxh" : width > 480 ? "_xh" : "_h";
						url = new StringBuilder().append(url.substring(0, index)).append(suffix).append(url.substring(index)).toString();
					}
				}
			}
			
			URL imageUrl = new URL(url);
			HttpURLConnection connection = (HttpURLConnection)imageUrl.openConnection();
			connection.setConnectTimeout(5000);
			connection.setRequestMethod("GET");
			connection.setDoInput(true);
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream stream = connection.getInputStream();
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				try {
					byte[] chunk = new byte[1024];
					int bytesRead = 0;
					// Copies up to 1024 bytes per read until read returns -1 at end of stream.
					while ((bytesRead = stream.read(chunk, 0, chunk.length)) != -1) {
						buffer.write(chunk, 0, bytesRead);
					}
				} finally {
					// Runs even when reading throws; the exception then reaches the outer catch
					// and the result stays 1.
					stream.close();
					connection.disconnect();
				}
				data = buffer.toByteArray();
				
				result = 0;
			}
		} catch (Exception ex) {
			result = 1;
			ex.printStackTrace();
		}
		
		return result;
	}
	
	protected void onDownloadResult(Integer result) {
		super.onPostExecute(result);
		
		if (result == 0) {
			try {
				FileOutputStream outputStream = new FileOutputStream(target);
				try {
					// A failed write is only logged.
					outputStream.write(data, 0, data.length);
				} finally {
					outputStream.close();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	
	//####################################################################################################
}
