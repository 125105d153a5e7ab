/*
 * Base for network-backed data that records its request command, where the response came from, and
 * a timestamp. mSyncResponseStatus keeps its old value until updateSyncResponseStatus copies
 * mResponseStatus into it.
 */
package cn.com.prinoto.model;

public abstract class BaseNetData {

    /**
     * Null until setNetRequestCommand is called.
     */
    protected NetRequestCommand mNetRequestCommand;

    protected ResponseStatus mResponseStatus = ResponseStatus.FROME_UNKONW;

    protected ResponseStatus mSyncResponseStatus = ResponseStatus.FROME_UNKONW;

    protected long mTimeStamp;

    public NetRequestCommand getNetRequestCommand() {
        return mNetRequestCommand;
    }

    public ResponseStatus getResponseStatus() {
        return mResponseStatus;
    }

    public ResponseStatus getSyncResponseStatus() {
        return mSyncResponseStatus;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public void setNetRequestCommand(NetRequestCommand netRequestCommand) {
        mNetRequestCommand = netRequestCommand;
    }

    public void setResponseStatus(ResponseStatus responseStatus) {
        mResponseStatus = responseStatus;
    }

    public void setTimeStamp(long timeStamp) {
        mTimeStamp = timeStamp;
    }

    public void updateSyncResponseStatus() {
        mSyncResponseStatus = mResponseStatus;
    }
}
