/*
 * Builds a paged vertical list on BaseActivity. initUi wires the RecyclerView, pull-to-refresh and
 * an end-of-list scroll listener to the view model. initLiveData turns each list the view model
 * posts into the listData that the adapter reads. A request runs as vm.loadListData(n); the
 * subclass view model then posts the rows to getListData(), and the observer uses the page index
 * recorded in that call. initLiveData calls initListener after it registers the observer.
 */
package com.velrivik.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrivik.base.adapter.BaseRvAdapter;
import com.velrivik.base.view.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表页：一个竖直列表，可加头部、尾部和空白页。数据来自 vm 的 listData：第 1 页替换，之后的页追加，null 当作空；
 * 滑到底且还有数据（vm 的 total）时加载下一页。子类提供 getListAdapter()，适配器直接用 listData 这个列表。
 * VM 必须是第一个泛型参数（BaseActivity 按它创建 VM）。
 */
public abstract class BaseListActivity<VM extends BaseListViewModel, T> extends BaseActivity<VM> {
    protected List<T> listData = new ArrayList<>();
    protected BaseRvAdapter listAdapter;
    protected RefreshRecyclerView xrvListContentContainer;
    protected View emptyView;
    protected FrameLayout flContentFooter;
    protected TextView tvRight2;
    /**
     * When setCanLoadMore(false) is called, the scroll listener stops asking for further pages,
     * whatever the total says.
     */
    private boolean canLoadMore = true;

    public abstract BaseRvAdapter getListAdapter();

    @Override
    protected int getCenterLayoutId() {
        return R.layout.activity_base_list;
    }

    @Override
    protected void initUi() {
        tvRight2 = findViewById(R.id.tv_right2);
        flContentFooter = findViewById(R.id.fl_content_footer);
        xrvListContentContainer = findViewById(R.id.xrv_list_content_container);
        xrvListContentContainer.setLayoutManager(new LinearLayoutManager(this));
        // The subclass adapter must read this class's listData list, because the observer changes
        // that list in place and only calls notifyDataSetChanged.
        listAdapter = getListAdapter();
        xrvListContentContainer.setAdapter(listAdapter);
        xrvListContentContainer.setOnRefresh(this::refreshList);
        xrvListContentContainer.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Example: with 10 rows shown, total 23 and page index 1, stopping at the bottom
                // asks for page 2; with 23 rows it asks for nothing. The total stays 0 until
                // setTotal runs, so a list that never sets it does not page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && canLoadMore && !recyclerView.canScrollVertically(1)
                        && listData.size() < getVm().getTotal()) {
                    getVm().loadListData(getVm().getPageIndex() + 1);
                }
            }
        });
        xrvListOtherSet();
    }

    /**
     * 子类在这里加空白页、头部和尾部；initUi 里、列表建好之后调用
     */
    public void xrvListOtherSet() {
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initLiveData() {
        ((MutableLiveData<List<T>>) getVm().getListData()).observe(this, list -> {
            // The page index was stored by loadListData before the request, so a refresh (page 1)
            // drops the old rows; an index of 0 or less is treated the same way.
            if (getVm().getPageIndex() <= 1) {
                listData.clear();
            }
            if (list != null) {
                listData.addAll(list);
            }
            // The whole data set is reported as changed, because a page may have replaced every
            // row.
            listAdapter.notifyDataSetChanged();
            if (emptyView != null) {
                // With no empty view added, an empty result just shows an empty list.
                emptyView.setVisibility(listData.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
        // initListener is called from here, so listeners are set after the observer exists.
        initListener();
    }

    /**
     * 在 initUi、initData 之后调用，子类在这里设置监听
     */
    protected void initListener() {
    }

    /**
     * 重新加载第一页
     */
    public void refreshList() {
        // Page 1 makes the observer clear the current rows before the new ones arrive.
        getVm().loadListData(1);
    }

    /**
     * 列表为空时显示的布局，先隐藏，加载结果为空时显示
     */
    public void addEmptyView(@LayoutRes int layoutId) {
        FrameLayout container = findViewById(R.id.fl_list_empty);
        // The layout is inflated with the container's layout params, then added by hand, and it
        // stays hidden until a result comes back empty.
        emptyView = getLayoutInflater().inflate(layoutId, container, false);
        emptyView.setVisibility(View.GONE);
        container.addView(emptyView);
    }

    public void addContentHeader(View header) {
        ((FrameLayout) findViewById(R.id.fl_content_header)).addView(header);
    }

    public void addContentFooter(View footer) {
        flContentFooter.addView(footer);
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    /**
     * 标题显示在标题栏
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        getTitleBar().setTitleText(String.valueOf(title));
    }

    public void setRight2Text(String text) {
        getTitleBar().setRight2Text(text);
    }

    public void setRight2Image(int drawableRes) {
        getTitleBar().setRight2Drawable(drawableRes);
    }
}
