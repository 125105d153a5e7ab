/*
 * Gives the update library everything specific to this app through two interfaces: the check URL,
 * the file naming, the layouts and view ids of the notification and dialogs, and the texts and
 * format strings shown to the user. Most text getters resolve a string resource through the
 * Context that was passed in, so each call returns the text for the current locale. The format
 * getters end in %s or %.2fMB and are filled with release data.
 */
package cn.com.dravirex.update;

import android.content.Context;

import com.solvovia.itoumi.R;

/**
 * The caller's part of the update library (the README's example): where to check, and the
 * resources and texts of its dialogs and notification.
 */
public class UpdateExample implements IUpdateAppInfo, IUpdateResourceAdapter {

    /**
     * Used only by text() to resolve string resources.
     */
    private final Context context;
    /**
     * Joined directly to /update/check, so a base URL ending in a slash would produce a double
     * slash.
     */
    private final String serverUrl;

    public UpdateExample(Context context, String serverUrl) {
        this.context = context;
        this.serverUrl = serverUrl;
    }

    private String text(int id) {
        return context.getString(id);
    }

    // IUpdateAppInfo
    @Override public String getAppName() { return "itoumi"; }
    /**
     * UpdateLibraryTest counts check requests by this path suffix.
     */
    @Override public String getUpdateServerUrl() { return serverUrl + "/update/check"; }
    @Override public String getUpdateFileName() { return "itoumi"; }
    @Override public String getApplicationName() { return text(R.string.app_name); }
    /**
     * An empty request body: the check sends no data from the caller.
     */
    @Override public String getRequstPostData() { return ""; }
    @Override public int getNofiticationIconDrawable() { return R.drawable.update_notification_icon; }

    // IUpdateResourceAdapter: the notification
    @Override public int getNofiticationIconId() { return R.id.update_notification_icon; }
    /**
     * Layout and view ids are returned as resource constants. The test later finds the dialog
     * views by these same ids with findViewById.
     */
    @Override public int getNofiticationLayoutId() { return R.layout.update_notification; }
    @Override public int getNofiticationFileNameId() { return R.id.update_notification_name; }
    @Override public int getNofiticationProgressId() { return R.id.update_notification_progress; }
    @Override public int getNofiticationRateId() { return R.id.update_notification_rate; }
    /**
     * The same downloading text as getDownloadingMessage.
     */
    @Override public String getStartNofitication() { return text(R.string.update_downloading); }

    // the offer dialog and the progress screen
    @Override public int getDialogLayoutId() { return R.layout.update_dialog_progress; }
    @Override public int getDialogStyleId() { return R.style.UpdateDialogStyle; }
    @Override public int getDialogTitleId() { return R.id.update_dialog_title; }
    @Override public int getDialogContentId() { return R.id.update_dialog_content; }
    @Override public int getDialogMessageId() { return R.id.update_dialog_message; }
    @Override public int getDialogPositiveButtonId() { return R.id.update_dialog_positive; }
    @Override public int getDialogNegativeButtonId() { return R.id.update_dialog_negative; }
    @Override public int getDialogCheckBoxId() { return R.id.update_dialog_checkbox; }
    @Override public int getDialogButtonHideId() { return R.id.update_button_hide; }
    @Override public int getDialogButtonCancelId() { return R.id.update_button_cancel; }
    @Override public int getDialogProgressId() { return R.id.update_progress; }
    @Override public int getDialogProgressPercentId() { return R.id.update_progress_percent; }
    @Override public int getDialogProgressNumberId() { return R.id.update_progress_number; }
    /**
     * Despite the Id suffix, this returns a layout resource, not a view id, unlike the getters
     * above it.
     */
    @Override public int getDialogDefaultId() { return R.layout.update_dialog_default; }

    // texts
    @Override public String getLineFeed() { return "\n"; }
    @Override public String getLoadingToastNewest() { return text(R.string.update_newest); }
    /**
     * The check and the download report network failure with the same text.
     */
    @Override public String getLoadingToastErrorNetwork() { return text(R.string.update_network_error); }
    @Override public String getDownloadingToastHide() { return text(R.string.update_hide); }
    @Override public String getDownloadingToastErrorIo() { return text(R.string.update_io_error); }
    @Override public String getDownloadingToastErrorNetwork() { return text(R.string.update_network_error); }
    @Override public String getDialogCheckBox() { return text(R.string.update_dont_remind); }
    @Override public String getDialogTitle() { return text(R.string.update_dialog_title); }
    /**
     * A bare %s, so the release notes appear with no prefix; the test finds the notes unchanged in
     * the dialog message.
     */
    @Override public String getNewVersionApkWelcome() { return "%s"; }
    /**
     * The localised version label followed by %s. For version name 2.0.N, the test expects the
     * label followed by 2.0.N.
     */
    @Override public String getNewVersionApkVersion() { return text(R.string.update_version) + "%s"; }
    /**
     * Two decimals: an apk of 200 * 1024 bytes is shown as 0.20MB after the label, as the test
     * asserts.
     */
    @Override public String getNewVersionApkSize() { return text(R.string.update_size) + "%.2fMB"; }
    /**
     * The same size label, followed by the unknown-size text instead of a number.
     */
    @Override public String getNewVersionApkSizeDefault() { return text(R.string.update_size) + text(R.string.update_size_unknown); }
    @Override public String getNewVersionLeftButton() { return text(R.string.update_now); }
    /**
     * The right button reads exit when the flag says the release is mandatory, and later
     * otherwise.
     */
    @Override public String getNewVersionRightButton(boolean mandatory) { return text(mandatory ? R.string.update_exit : R.string.update_later); }
    @Override public String getDownloadingMessage() { return text(R.string.update_downloading); }
    @Override public String getDownloadingLeftButton() { return text(R.string.update_hide); }
    @Override public String getDownloadingRightButton() { return text(R.string.update_cancel); }
    @Override public String getLoadingMessage() { return text(R.string.update_checking); }
}
