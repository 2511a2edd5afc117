/*
 * A single mutable page counter that subclasses read and set between paged requests.
 */
package com.ixtevel.kon.driver.base;

/**
 * 分页列表的presenter: 保存当前请求的页码(从1开始)
 */
public class BasePagingPresenter {

    private int page = 1;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
