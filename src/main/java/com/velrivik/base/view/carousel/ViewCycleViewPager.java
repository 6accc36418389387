/*
 * A fragment whose view holds one ViewPager. setViews installs an adapter over a fixed list of
 * ready-made pages, and releaseHeight changes the pager's layout height. Both use viewPager, so
 * they work only after onCreateView has run.
 */
package com.velrivik.base.view.carousel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velrivik.base.R;

import java.util.List;

/**
 * 轮播页：一个 ViewPager（vp_carousel），默认是固定高度的横幅，releaseHeight 后占满父布局。
 * 页面由 ViewCycleInitialize 填入。
 */
public class ViewCycleViewPager extends Fragment {
    private ViewPager viewPager;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_view_cycle_pager, container, false);
        viewPager = view.findViewById(R.id.vp_carousel);
        return view;
    }

    void setViews(final List<View> views) {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key is the view itself, so identity is enough to match them.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The same View object is added again each time its page comes back into range, so
                // it must not have another parent at that point.
                container.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removing the view frees it to be added again later without a parent conflict.
                container.removeView((View) object);
            }
        });
    }

    /**
     * 取消横幅的固定高度，让轮播占满父布局（如引导页）。
     */
    public void releaseHeight() {
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        // MATCH_PARENT takes effect on the next layout pass after setLayoutParams.
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        viewPager.setLayoutParams(params);
    }
}
