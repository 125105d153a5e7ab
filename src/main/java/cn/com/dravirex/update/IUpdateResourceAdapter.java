/*
 * Supplies the resource ids and display strings that the update screens use: notification layout
 * and views, dialog style, layout and view ids, and toast, button and message texts.
 */
package cn.com.dravirex.update;

public interface IUpdateResourceAdapter {

    public int getNofiticationIconId();

    public int getNofiticationLayoutId();

    public int getNofiticationFileNameId();

    public int getNofiticationProgressId();

    public int getNofiticationRateId();

    public String getStartNofitication();

    public int getDialogLayoutId();

    public int getDialogStyleId();

    public int getDialogTitleId();

    /**
     * DefaultDialog casts the view with this id to LinearLayout and replaces its children, so the
     * id must name a LinearLayout.
     */
    public int getDialogContentId();

    public int getDialogMessageId();

    public int getDialogPositiveButtonId();

    public int getDialogNegativeButtonId();

    public int getDialogCheckBoxId();

    public int getDialogButtonHideId();

    public int getDialogButtonCancelId();

    public int getDialogProgressId();

    public int getDialogProgressPercentId();

    public int getDialogProgressNumberId();

    /**
     * Layout that DefaultDialog inflates when its builder was given DEFAULT_LAYOUT.
     */
    public int getDialogDefaultId();

    public String getLineFeed();

    public String getLoadingToastNewest();

    public String getLoadingToastErrorNetwork();

    public String getDownloadingToastHide();

    public String getDownloadingToastErrorIo();

    public String getDownloadingToastErrorNetwork();

    public String getDialogCheckBox();

    public String getDialogTitle();

    public String getNewVersionApkWelcome();

    public String getNewVersionApkVersion();

    public String getNewVersionApkSize();

    public String getNewVersionApkSizeDefault();

    public String getNewVersionLeftButton();

    /**
     * The argument tells whether the update is mandatory, so the text can differ for that case.
     */
    public String getNewVersionRightButton(boolean bNeedMandatoryUpdate);

    public String getDownloadingMessage();

    public String getDownloadingLeftButton();

    public String getDownloadingRightButton();

    public String getLoadingMessage();
}
