/*
 * Inflates one page per layout id and passes the page list to the pager fragment. initialize must
 * run after the fragment's view exists, because setViews uses its ViewPager.
 */
package com.velrivik.base.view.carousel;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 把一组布局装进 ViewCycleViewPager：每个布局是一页。唯一的调用方（引导页）不自动播放，
 * 所以 cycle 和 initialize 的 autoPlay 参数不起作用。
 */
public class ViewCycleInitialize {
    private final Activity activity;
    private final int[] layoutIds;
    private final ViewCycleViewPager cycleViewPager;
    private final List<View> views = new ArrayList<>();

    public ViewCycleInitialize(Activity activity, int[] layoutIds, ViewCycleViewPager cycleViewPager, boolean cycle) {
        this.activity = activity;
        this.layoutIds = layoutIds;
        this.cycleViewPager = cycleViewPager;
    }

    /**
     * 生成各页并交给轮播；没有轮播时只生成页面。
     */
    public void initialize(boolean autoPlay) {
        for (int id : layoutIds) {
            // A null parent drops the root's layout_ params; the pager's adapter adds each page to
            // its container later.
            views.add(activity.getLayoutInflater().inflate(id, null));
        }
        if (cycleViewPager != null) {
            cycleViewPager.setViews(views);
        }
    }

    /**
     * Returns the live list that initialize filled, not a copy.
     */
    public List<View> getAllViewsToShow() {
        return views;
    }
}
