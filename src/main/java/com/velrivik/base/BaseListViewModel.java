/*
 * Holds the paging state a list screen reads: the LiveData for posted rows, the page last asked
 * for, and the total row count.
 */
package com.velrivik.base;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

/**
 * 列表页的 ViewModel：子类在 loadListData 里请求第 pageIndex 页（从 1 开始），结果发到 listData；
 * 分页接口用 setTotal 告诉列表一共有多少条。
 */
public class BaseListViewModel<T> extends BaseViewModel {
    protected MutableLiveData<List<T>> listData = new MutableLiveData<>();
    /**
     * Page size is only a default that subclasses can read when they build a request.
     */
    protected int pageSize = 10;
    private int pageIndex = 1;
    /**
     * The total starts at 0, so BaseListActivity loads no further pages until setTotal is called.
     */
    private int total;

    public MutableLiveData<List<T>> getListData() {
        return listData;
    }

    /**
     * 子类先调 super 记下页码，列表据此决定替换（第 1 页）还是追加
     */
    public void loadListData(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }
}
