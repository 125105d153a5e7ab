/*
 * Outcomes of one APK download, which the download task maps to UI reactions.
 */
package cn.com.dravirex.update;

enum DownloadVersionState {
	NETWORK_ERROR,
	IO_ERROR, // IO错误
	DOWNLOAD_STOPPED,
	DOWNLOAD_COMPLETED,
	BROWSER_DOWNLOAD // 使用浏览器下载 
}
