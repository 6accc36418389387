/*
 * Lays out one equal-width tab per adapter item in a horizontal row and keeps currentItem as the
 * selected index. setCurrentItem marks that tab selected, lets OnTransitionTextListener restyle
 * every tab and redraws. dispatchDraw then paints the bar under the selected child. A tab click
 * selects the tab first and then calls the listener with the earlier index.
 */
package com.xb.viewlib.vpindicator.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.xb.viewlib.vpindicator.indicator.slidebar.TextWidthColorBar;
import com.xb.viewlib.vpindicator.indicator.transition.OnTransitionTextListener;

/**
 * 标签平分整行宽度的 Indicator。选中的标签 setSelected(true)，由 OnTransitionTextListener 换颜色和字号，
 * 下方画 TextWidthColorBar；点一个标签就选中它并回调 OnItemSelectedListener。
 */
public class FixedIndicatorView extends LinearLayout implements Indicator {
    private TextWidthColorBar scrollBar;
    private OnTransitionTextListener onTransitionListener;
    private OnItemSelectedListener onItemSelectListener;
    private int currentItem;

    public FixedIndicatorView(Context context) {
        this(context, null);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        // Rebuilds from scratch, dropping the old tabs and their click listeners.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copied into a final local so that each click listener keeps its own tab's position.
            final int position = i;
            View tab = adapter.getView(i, null, this);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read before setCurrentItem overwrites it, so the listener receives the old
                    // index as preSelect.
                    int preSelect = currentItem;
                    setCurrentItem(position, true);
                    if (onItemSelectListener != null) {
                        onItemSelectListener.onItemSelected(v, position, preSelect);
                    }
                }
            });
            // Width 0 with weight 1 splits the row's width evenly among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Keeps the old selection when it still fits. With currentItem 5 and 3 tabs, tab 2 is
        // selected; with no tabs, index 0 is used.
        setCurrentItem(Math.min(currentItem, Math.max(0, adapter.getCount() - 1)), false);
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        // The index is not range-checked; an index with no child leaves every tab unselected and
        // draws no bar.
        currentItem = item;
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(i == item);
            if (onTransitionListener != null) {
                onTransitionListener.onTransition(tab, i == item);
            }
        }
        invalidate();
    }

    public void setScrollBar(TextWidthColorBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    public void setOnTransitionListener(OnTransitionTextListener listener) {
        onTransitionListener = listener;
        // Reapplies the current selection so the new listener styles the existing tabs at once.
        setCurrentItem(currentItem, false);
    }

    public OnItemSelectedListener getOnItemSelectListener() {
        return onItemSelectListener;
    }

    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        onItemSelectListener = listener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the bar is painted on top of the tabs.
        super.dispatchDraw(canvas);
        View selected = getChildAt(currentItem);
        if (scrollBar != null && selected != null) {
            scrollBar.draw(canvas, selected);
        }
    }
}
