/*
 * Runs on every redraw of the list. It reads the first visible position, looks up that product in
 * its own list, reports a change of tag, and can paint a header strip over the top. The list it
 * holds must line up with the adapter's positions, so setData must be called whenever the
 * adapter's data is replaced.
 */
package com.velrivik.base.view.linkrecycleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrivik.tsmart.cloud.entity.TBProduct;

import java.util.List;

/**
 * 右侧列表的分类头：第一个可见条目的 tag（分类序号）变了就通过 CheckListener 通知左侧选中该分类；
 * drawHeader 为 true 时还在列表顶部画出当前分类名。
 */
public class ItemHeaderDecoration extends RecyclerView.ItemDecoration {
    private List<TBProduct> mDatas;
    private final boolean drawHeader;
    private final int mHeaderHeight;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CheckListener mCheckListener;
    /**
     * Starts as the string "0", so the first category is not reported until a different tag has
     * been seen.
     */
    private String mCurrentTag = "0";

    public ItemHeaderDecoration(Context context, List<TBProduct> datas, boolean drawHeader) {
        this.mDatas = datas;
        this.drawHeader = drawHeader;
        float density = context.getResources().getDisplayMetrics().density;
        // The header is 32 dp and the text 14 dp; at density 3 that is 96 px and 42 px.
        mHeaderHeight = (int) (32 * density);
        mPaint.setTextSize(14 * density);
    }

    public void setCheckListener(CheckListener checkListener) {
        mCheckListener = checkListener;
    }

    public void setData(List<TBProduct> datas) {
        this.mDatas = datas;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Requires a LinearLayoutManager; any other manager makes this cast fail.
        int first = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        if (first < 0 || first >= mDatas.size()) {
            return;
        }
        TBProduct item = mDatas.get(first);
        String tag = item.getTag();
        if (tag != null && !tag.equals(mCurrentTag)) {
            mCurrentTag = tag;
            if (mCheckListener != null) {
                // Tags must be decimal integers; anything else throws NumberFormatException.
                mCheckListener.check(Integer.parseInt(tag), true);
            }
        }
        if (drawHeader && item.getTitleName() != null) {
            mPaint.setColor(Color.parseColor("#F5F5F5"));
            c.drawRect(parent.getPaddingLeft(), 0, parent.getWidth() - parent.getPaddingRight(), mHeaderHeight, mPaint);
            mPaint.setColor(Color.parseColor("#666666"));
            // The text starts half a header height in from the left padding, with its baseline at
            // 65% of the height; at density 3 that is 48 px in and 62.4 px down.
            c.drawText(item.getTitleName(), parent.getPaddingLeft() + mHeaderHeight / 2f, mHeaderHeight * 0.65f, mPaint);
        }
    }
}
