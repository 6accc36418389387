/*
 * A template fragment: onCreateView calls the subclass hooks in a fixed order and returns the
 * inflated root. mContext is set first. mPresenter is still null during initCustomView and
 * initListener, and is ready by the time getData runs.
 */
package com.velrivik.base.view.linkrecycleview;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 联动列表的 Fragment 基类：建视图 (getLayoutId, initCustomView)、监听 (initListener)、presenter
 * (initPresenter)，再取数据 (getData)；presenter 的结果经 refreshView 回到页面。
 */
public abstract class BaseFragment<P, V> extends Fragment implements View.OnClickListener {
    protected Context mContext;
    protected P mPresenter;
    private View mRootView;

    protected abstract int getLayoutId();

    protected abstract void initCustomView(View rootView);

    protected abstract void initListener();

    protected abstract P initPresenter();

    protected abstract void getData();

    public abstract void refreshView(int flag, V result);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getContext();
        // With attachToRoot false, the fragment manager adds the returned root to the container.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        initCustomView(mRootView);
        initListener();
        mPresenter = initPresenter();
        getData();
        return mRootView;
    }

    /**
     * 1 显示内容页，其它值隐藏它。
     */
    protected void showRightPage(int page) {
        // Hides the whole root, not one child. It must be called after onCreateView, because
        // mRootView is null before then.
        mRootView.setVisibility(page == 1 ? View.VISIBLE : View.GONE);
    }
}
