package cn.com.taldelio.view;

/**
 * withNumber and setDuration return a RiseNumberTextView so calls can be chained before start().
 */
public interface RiseNumberBase {
    /**
     * Set the start number  设置数字
     * @param number number
     */
    RiseNumberTextView withNumber(int number);
    /**
     * Set the start number using float number 设置数字
     * @param number number
     */
    RiseNumberTextView withNumber(float number);

    /**
     * Set the duration about the number rise to the end 设置数字动画的时长
     * @param duration duration
     */
    RiseNumberTextView setDuration(long duration);

    /**
     * When rise end, a listener can observer it 当这个数字动画停止的时候的回调
     * @param callback call back
     */
    void setOnEnd(RiseNumberTextView.EndListener callback);

    /**
     * 开始动画
     */
    void start();

}
