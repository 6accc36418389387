/*
 * Shows the products of one category in a three-column grid, and opens a setup or guide screen
 * when a product is tapped. The category list comes from the fragment arguments under "right".
 * initData flattens the category at mPosition into mDatas as one full-width title row followed by
 * that category's products, and the adapter and header decoration share this list. A host calls
 * setData to switch category and scroll to an item. When that item lies below the visible rows,
 * the code jumps first and RecyclerViewListener finishes the alignment once it sees the move flag.
 */
package com.velrivik.setupnet.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrivik.base.utils.RouterRuler;
import com.velrivik.base.view.linkrecycleview.BaseFragment;
import com.velrivik.base.view.linkrecycleview.CheckListener;
import com.velrivik.base.view.linkrecycleview.ItemHeaderDecoration;
import com.velrivik.base.view.linkrecycleview.RvListener;
import com.velrivik.base.view.linkrecycleview.SortDetailPresenter;
import com.velrivik.setupnet.adapter.ProductAdapter;
import com.velrivik.tsmart.cloud.entity.TBProduct;
import com.velrivik.tsmart.cloud.entity.TBProductCategory;
import com.velrivik.tsmart.setupnet.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentProductList extends BaseFragment<SortDetailPresenter, String> implements CheckListener {

    private RecyclerView mRv;
    private List<TBProduct> mDatas = new ArrayList<>();
    private ProductAdapter mAdapter;
    private ItemHeaderDecoration mDecoration;
    /**
     * Set when a jump to an item below the visible area still needs a follow-up scroll to bring
     * that item to the top; the first scroll callback that sees it clears it.
     */
    private boolean move = false;
    private int mIndex = 0;
    /**
     * Index into the "right" category list that initData shows, so 0 shows the first category.
     */
    private int mPosition = 0;
    private GridLayoutManager mManager;
    private CheckListener checkListener;
    private boolean isUserGuide = false;
    private boolean isHidun = true;

    public FragmentProductList(boolean isUserGuide) {
        this.isUserGuide = isUserGuide;
    }

    public FragmentProductList() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.net_fragment_product_list;
    }

    @Override
    protected void initCustomView(View rootView) {
        mRv = rootView.findViewById(R.id.rv_product_list);
    }

    @Override
    protected void initListener() {
        mRv.addOnScrollListener(new RecyclerViewListener());
    }

    @Override
    protected SortDetailPresenter initPresenter() {
        showRightPage(1);
        mManager = new GridLayoutManager(mContext, 3);
        // Title rows fill all three columns and product rows take one cell each. For example,
        // [title, p1, p2, p3, p4] gives a header line, then p1 to p3 on one line and p4 alone on
        // the next.
        mManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position < 0 || !(mDatas.get(position).isTitle()))
                    return 1;
                return 3;
            }
        });
        mRv.setLayoutManager(mManager);
        mAdapter = new ProductAdapter(mContext, mDatas, new RvListener() {
            @Override
            public void onItemClick(int id, int position) {
                if (id == R.id.root) {

                } else if (id == R.id.content) {
                    if (isUserGuide)
                        RouterRuler.getInstance().startUserGuideActivity(mContext, mDatas.get(position));
                    else {
                        // When isHidun is set, three fixed product codes open
                        // ActivityNetThermostat. The return keeps the generic setup screen from
                        // also starting for them.
                        if (isHidun && (mDatas.get(position).getProductCode().equals("285b86f4c677460d849355820515cff2") ||
                                mDatas.get(position).getProductCode().equals("379991c94a7f4f83b5ecf4945d97c050") ||
                                mDatas.get(position).getProductCode().equals("a3952a5e0bd84e69830d848aafa06369"))) {


                            Intent intent = new Intent(getContext(), ActivityNetThermostat.class);
                            startActivity(intent);
                            return;
                        }
                            RouterRuler.getInstance().startNetFirstActivity(getContext(), mDatas.get(position).getProductCode());
                    }
                }
            }
        });
        mRv.setAdapter(mAdapter);
        mDecoration = new ItemHeaderDecoration(mContext, mDatas, false);
        mRv.addItemDecoration(mDecoration);
        // The decoration receives the listener held at this moment. setListener therefore has to
        // run before the presenter is initialised for header check events to reach the host.
        mDecoration.setCheckListener(checkListener);
        initData();
        return new SortDetailPresenter();
    }

    private void initData() {
        List<TBProductCategory> rights = getArguments().getParcelableArrayList("right");
        mDatas.clear();
        for (int i = 0; i < rights.size(); i++) {
            // Only the category at mPosition is added, so mDatas holds a single category at a time
            // even though the loop walks every entry.
            if (mPosition == i) {
                TBProduct title = new TBProduct();
                String titleName = rights.get(i).getTypeName();
                String tag = String.valueOf(i);
                title.setTitle(true);
                title.setTitleName(titleName);
                title.setName(titleName);
                title.setTag(tag);
                mDatas.add(title);
                List<TBProduct> products = rights.get(i).getProductList();
                for (int j = 0; j < products.size(); j++) {
                    TBProduct product = products.get(j);
                    product.setTitleName(titleName);
                    product.setTag(tag);
                    mDatas.add(product);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        mDecoration.setData(mDatas);
    }

    @Override
    protected void getData() {

    }

    @Override
    public void refreshView(int flag, String result) {

    }

    @Override
    public void onClick(View v) {

    }

    public void setData(int index, int position) {
        this.mIndex = index;
        this.mPosition = position;
        initData();
        mRv.stopScroll();
        smoothMoveToPosition(index);
    }

    public void setListener(CheckListener l) {
        this.checkListener = l;
    }

    /**
     * Brings adapter position n to the top of the list by one of three routes, chosen by the
     * visible range. With rows 4 to 10 visible: n = 2 jumps directly, because an item above the
     * view lands at the top; n = 7 scrolls by the top of child 3 (7 − 4); n = 15 jumps until it
     * shows at the bottom and sets move so the listener lifts it up.
     */
    private void smoothMoveToPosition(int n) {
        int firstItem = mManager.findFirstVisibleItemPosition();
        int lastItem = mManager.findLastVisibleItemPosition();
        Log.d("first--->", String.valueOf(firstItem));
        Log.d("last--->", String.valueOf(lastItem));
        if (n <= firstItem) {
            mRv.scrollToPosition(n);
        } else if (n <= lastItem) {
            Log.d("pos---->", String.valueOf(n) + "VS" + firstItem);
            int top = mRv.getChildAt(n - firstItem).getTop();
            Log.d("top---->", String.valueOf(top));
            mRv.scrollBy(0, top);
        } else {
            mRv.scrollToPosition(n);
            move = true;
        }
    }

    @Override
    public void check(int position, boolean isChecked) {
        checkListener.check(position, isChecked);
    }

    private class RecyclerViewListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // After the jump settles, the target's index among the attached children is mIndex
            // minus the first visible position. The bounds check skips the adjustment when the
            // target is not attached.
            if (move && newState == RecyclerView.SCROLL_STATE_IDLE) {
                move = false;
                int n = mIndex - mManager.findFirstVisibleItemPosition();
                Log.d("n---->", String.valueOf(n));
                if (n >= 0 && n < mRv.getChildCount()) {
                    int top = mRv.getChildAt(n).getTop();
                    Log.d("top--->", String.valueOf(top));
                    mRv.smoothScrollBy(0, top);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Does the same follow-up on the first scroll callback after the jump, with an
            // immediate scroll. Because move is cleared first, only one of the two callbacks acts.
            if (move) {
                move = false;
                int n = mIndex - mManager.findFirstVisibleItemPosition();
                if (n >= 0 && n < mRv.getChildCount()) {
                    int top = mRv.getChildAt(n).getTop();
                    mRv.scrollBy(0, top);
                }
            }
        }
    }
}
