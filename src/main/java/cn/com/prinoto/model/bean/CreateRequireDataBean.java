/*
 * Plain holder of paging values for a request; both fields are 0 until set, and nothing here
 * checks their range.
 */
package cn.com.prinoto.model.bean;

/**
 * 分页请求的参数：页码（从1开始）和每页条数
 */
public class CreateRequireDataBean {

    private int pageNumber;
    private int pageSize;

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
