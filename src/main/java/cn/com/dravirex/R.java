package cn.com.dravirex;

/**
 * library的resource id索引文件 <br />
 * 请勿手动编辑
 *
 */
public final class R {
}
