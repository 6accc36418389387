package com.velrivik.base.view.carousel;

import android.app.Activity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 把一组布局装进 ViewCycleViewPager：每个布局是一页。
 * 自动播放时每 3 秒翻一页，cycle 为 true 时最后一页之后回到第一页，否则停在最后一页。
 */
public class ViewCycleInitialize {
    private static final long INTERVAL = 3000;
    private final Activity activity;
    private final int[] layoutIds;
    private final ViewCycleViewPager cycleViewPager;
    private final boolean cycle;
    private final List<View> views = new ArrayList<>();

    public ViewCycleInitialize(Activity activity, int[] layoutIds, ViewCycleViewPager cycleViewPager, boolean cycle) {
        this.activity = activity;
        this.layoutIds = layoutIds;
        this.cycleViewPager = cycleViewPager;
        this.cycle = cycle;
    }

    /**
     * 生成各页并交给轮播；没有轮播时只生成页面。
     */
    public void initialize(boolean autoPlay) {
        views.clear();
        for (int id : layoutIds) {
            views.add(activity.getLayoutInflater().inflate(id, null));
        }
        if (cycleViewPager == null) {
            return;
        }
        cycleViewPager.setViews(views);
        if (autoPlay) {
            final ViewPager pager = cycleViewPager.getViewPager();
            pager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int next = pager.getCurrentItem() + 1;
                    if (next < views.size() || cycle) {
                        pager.setCurrentItem(next % views.size());
                        pager.postDelayed(this, INTERVAL);
                    }
                }
            }, INTERVAL);
        }
    }

    public List<View> getAllViewsToShow() {
        return views;
    }
}
