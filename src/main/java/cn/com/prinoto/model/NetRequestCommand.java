/*
 * Kinds of paged request; BaseMultiPageTask chooses page numbers and list merging by them.
 */
package cn.com.prinoto.model;

public enum NetRequestCommand {
    /**
     * 首次请求
     */
    LOAD,
    /**
     * 刷新请求
     */
    REFRESH,
    /**
     * 加载更多请求
     */
    LOADMORE,
    /**
     * 下拉刷新所有
     */
    REFRESHALL
}
