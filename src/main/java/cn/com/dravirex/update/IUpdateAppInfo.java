/*
 * Gives the update flow the app's names, update server address, download file name, post data and
 * icon.
 */
package cn.com.dravirex.update;

public interface IUpdateAppInfo {

    public String getAppName();

    public String getUpdateServerUrl();

    public String getUpdateFileName();

    public String getApplicationName();

    public String getRequstPostData();

    public int getNofiticationIconDrawable();

}
