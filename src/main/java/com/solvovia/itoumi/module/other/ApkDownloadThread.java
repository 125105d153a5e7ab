/*
 * Background thread that downloads the new version's package for ApkUpdateActivity and then hands
 * the file to its installer, reporting progress through the activity's handler and progress bar.
 */
package com.solvovia.itoumi.module.other;

import android.os.Message;

import com.solvovia.itoumi.tools.download.ApkDownloader;

import java.io.File;

class ApkDownloadThread extends Thread {
    final ApkUpdateActivity activity;

    ApkDownloadThread(ApkUpdateActivity activity){this.activity = activity;}
    @Override
    public void run() {
        try {

            File file = ApkDownloader.downloadApk(activity.updateInfo.getNewVerUrl(), activity.progressHandler, activity.progressBar);
            // Waits half a second after the download returns before starting installation.
            sleep(500);
            activity.installApk(file);
        } catch (Exception e) {
            // A failure in the download, the wait or the install posts what=0, which the progress
            // handler turns back into the offer panel.
            Message msg = new Message();
            msg.what = 0;
            activity.progressHandler.sendMessage(msg);
            e.printStackTrace();
        }
    }
}
