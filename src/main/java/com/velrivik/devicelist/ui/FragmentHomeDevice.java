/*
 * Runs the home screen for the current family: a dropdown popup of families in the title, a
 * horizontal scene strip, and room tabs that each show a FragmentRoomDeviceList. Loading runs as a
 * chain through the view model. The family list result requests rooms, the room result rebuilds
 * the tab fragments and requests scenes, and the scene result ends pull-to-refresh. EventBus
 * XgEvent actions re-enter this chain at the matching step. Each time the family UI is redrawn,
 * the current family is republished as a sticky FamilyEvent. The listeners and observers use views
 * created in initUi.
 */
package com.velrivik.devicelist.ui;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.velrivik.base.BaseFragment;
import com.velrivik.base.RequestPermission;
import com.velrivik.base.adapter.BaseRvAdapter;
import com.velrivik.base.bean.FamilyEvent;
import com.velrivik.base.bean.FamilyRoomEvent;
import com.velrivik.base.bean.XgEvent;
import com.velrivik.base.utils.DensityUtil;
import com.velrivik.base.utils.DialogUtil;
import com.velrivik.base.utils.RouterRuler;
import com.velrivik.base.utils.TextViewUtils;
import com.velrivik.base.view.CommonPopupWindow;
import com.velrivik.base.view.DialogCommonEntity;
import com.velrivik.base.view.MaxHeightRecyclerView;
import com.velrivik.devicelist.adapter.DeviceListSceneAdapter;
import com.velrivik.devicelist.adapter.FamilyListAdapter;
import com.velrivik.devicelist.adapter.TabFragmentAdapter;
import com.velrivik.devicelist.vm.DeviceListVM;
import com.velrivik.tsmart.cloud.entity.FamilyEntity;
import com.velrivik.tsmart.cloud.entity.FamilyRoomEntity;
import com.velrivik.tsmart.cloud.entity.SceneEntityForDeviceList;
import com.velrivik.tsmart.devicelist.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentHomeDevice extends BaseFragment<DeviceListVM> {

    private TextView mTextFamilyManagement;
    private MaxHeightRecyclerView mRvFamilyList;
    private FamilyListAdapter mFamilyListAdapter;
    private CommonPopupWindow mPopupFamilyList;
    /**
     * Backing list given to mFamilyListAdapter. It is cleared and refilled in place rather than
     * replaced.
     */
    private List<FamilyEntity> familys = new ArrayList<>();
    private DeviceListSceneAdapter mSceneAdapter;
    /**
     * Refilled in place like the family list. Its size also decides whether the scene strip is
     * visible and whether the app bar scrolls.
     */
    private List<SceneEntityForDeviceList> mSceneList = new ArrayList<>();
    /**
     * Kept index-aligned with mFragments: fragment i shows room i. The add-device handler uses the
     * ViewPager position to pick a room from this list.
     */
    private List<FamilyRoomEntity> mFamilyRoomList = new ArrayList<>();
    private TabLayout mTabLayout;
    private RecyclerView mRvScene;
    private ViewPager mViewPager;
    private List<Fragment> mFragments = new ArrayList<>();
    private SmartRefreshLayout mRefreshView;
    private AppBarLayout mAppBarLayout;
    private ImageView mImageRoomManagement;
    private boolean isHidun = true;//是否隐藏房间管理
    /**
     * Last sticky FamilyEvent posted. It is kept so it can be removed before a new one is posted
     * and when the fragment is destroyed.
     */
    private FamilyEvent mFamilyEvent;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_device;
    }

    @Override
    protected void initUi() {
        setTitleBarBg(R.color.color_pb_bg_f2f2f2);
        setRight2Drawable(R.drawable.selector_scan_icon);
        setRight1Drawable(R.drawable.selector_add_device_icon);
        setLeftDrawable(0);
        // The popup slides in and out vertically over 300 ms. Its child views are looked up once
        // here and reused for every showing.
        mPopupFamilyList = new CommonPopupWindow.Builder(getContext())
                .view(R.layout.device_list_popup_family_list)
                .isFocusable(true)
                .isTouchable(true)
                .cancelTouchable(true)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .inAnimation(TextViewUtils.getTranslateAnimation(-1f, 0f, 300, new AccelerateDecelerateInterpolator()))
                .outAnimation(TextViewUtils.getTranslateAnimation(0f, -1f, 300, new AccelerateDecelerateInterpolator()))
                .animationDuration(300)
                .build();
        mTextFamilyManagement = (TextView) mPopupFamilyList.getChildView(R.id.text_family_management);
        mRvFamilyList = (MaxHeightRecyclerView) mPopupFamilyList.getChildView(R.id.rv_device_list);
        mRvFamilyList.setLayoutManager(new LinearLayoutManager(getContext()));
        mFamilyListAdapter = new FamilyListAdapter(getContext(), familys);
        mRvFamilyList.setAdapter(mFamilyListAdapter);
        // Tapping a family closes the popup first, and the bounds check skips any position outside
        // the current list. Flag 2 opens the invitation dialog instead of switching. Any other
        // flag makes that family current, requests its rooms and redraws the title.
        mFamilyListAdapter.setOnRvItemClickListener(new BaseRvAdapter.OnRvItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                mPopupFamilyList.dismiss();
                if (position > -1 && position < familys.size()) {
                    if (familys.get(position).getFlag() != 2) {
                        vm.setCurrentFamily(familys.get(position).getId());
                        vm.getFamilyRoomList(getContext(), vm.getCurrentFamily().getId());
                        updateFamilyUI();
                    } else {
                        waitJoin(familys.get(position));
                    }
                }

            }
        });
        mTabLayout = rootView.findViewById(R.id.tabLayout_device_list);
        mRvScene = rootView.findViewById(R.id.rv_device_list_scene);
        mViewPager = rootView.findViewById(R.id.view_pager_device);
        mRefreshView = rootView.findViewById(R.id.refresh_fragment_container);
        mAppBarLayout = rootView.findViewById(R.id.appBarLayout);
        mImageRoomManagement = rootView.findViewById(R.id.image_room_management);
        mImageRoomManagement.setVisibility(isHidun?View.GONE:View.VISIBLE);
        mRvScene.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mSceneAdapter = new DeviceListSceneAdapter(getContext(), R.layout.item_device_list_scene, mSceneList);
        mRvScene.setAdapter(mSceneAdapter);
        // With no scenes yet, the strip is hidden and app bar scrolling is switched off. The scene
        // observer repeats both steps after each load.
        mRvScene.setVisibility(mSceneList.size() > 0 ? View.VISIBLE : View.GONE);
        banAppBarScroll(mSceneList.size() > 0);
        // The adapter is given mFragments and mFamilyRoomList. The room observer refills these
        // same lists and calls notifyDataSetChanged instead of setting a new adapter.
        mViewPager.setAdapter(new TabFragmentAdapter(mFragments, mFamilyRoomList, getChildFragmentManager()));
        mTabLayout.setupWithViewPager(mViewPager);
        // Pull-to-refresh restarts the whole chain at the family list. finishRefresh is called
        // from the observers: on a null family or room result, or after any scene result.
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                vm.getFamilyList();
            }
        });
        mRefreshView.setEnableLoadMore(false);
    }

    /**
     * With scenes present, the first AppBarLayout child gets SCROLL plus EXIT_UNTIL_COLLAPSED, so
     * it scrolls away until collapsed. With none, its scroll flags are set to 0.
     */
    private void banAppBarScroll(boolean isEnable) {
        View mAppBarChildAt = mAppBarLayout.getChildAt(0);
        AppBarLayout.LayoutParams mAppBarChildAtLayoutParams = (AppBarLayout.LayoutParams) mAppBarChildAt.getLayoutParams();

        if (isEnable) {
            mAppBarChildAtLayoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
            mAppBarChildAt.setLayoutParams(mAppBarChildAtLayoutParams);
        } else {
            mAppBarChildAtLayoutParams.setScrollFlags(0);
        }
    }

    /**
     * Builds a two-button dialog for a pending invitation that cannot be dismissed by touching
     * outside. userType 1 selects the first hint text and any other value the second; both are
     * formatted with the sender and then the family name. Refuse sends 2 and accept sends 1 to
     * familyInviteAccept with the invite id. A non-null reply then reloads the family list through
     * its observer.
     */
    private void waitJoin(FamilyEntity familyEntity) {
        DialogCommonEntity entity = new DialogCommonEntity();
        entity.title = getString(R.string.user_invite_to_family);
        entity.titleSize = 18;
        entity.titleColor = ContextCompat.getColor(getContext(), R.color.color_text_normal);
        if (familyEntity.getUserType() == 1) {
            entity.msg = String.format(getString(R.string.user_invite_to_family_hint), familyEntity.getSender(), familyEntity.getFamilyName());
        } else {
            entity.msg = String.format(getString(R.string.user_invite_to_family_hint2), familyEntity.getSender(), familyEntity.getFamilyName());
        }
        entity.msgColor = ContextCompat.getColor(getContext(), R.color.color_text_hint);
        entity.msgGravity = Gravity.CENTER;
        entity.msgSize = 14;
        entity.canceledOnTouchOutside = false;
        entity.leftBtnText = getString(R.string.user_refused_join);
        entity.leftTextColorRes = R.color.color_text_hint;
        entity.leftClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vm.familyInviteAccept(familyEntity.getInviteId(), 2);
                DialogUtil.dismissDialog();
            }
        };
        entity.rightBtnText = getString(R.string.user_accept_invite);
        entity.rightTextColorRes = R.color.color_text_garnet;
        entity.rightClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vm.familyInviteAccept(familyEntity.getInviteId(), 1);
                DialogUtil.dismissDialog();
            }
        };
        DialogUtil.showCommonTipDialog(getContext(), entity);
    }

    @Override
    protected void initData() {
        // Registers for XgEvent before the first family load, so change events are handled from
        // then on. onDestroy unregisters.
        EventBus.getDefault().register(this);
        vm.getFamilyList();
    }

    @Override
    protected void initListener() {
        mTextFamilyManagement.setOnClickListener(this);
        mImageRoomManagement.setOnClickListener(this);
        mSceneAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // position is used as an index into mSceneList, the list given to the scene
                // adapter and refilled in place.
                vm.sceneExecute(mSceneList.get(position).getId());
            }
        });
        onTitleRight1Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When rooms are loaded, the room on the visible tab is posted as a sticky
                // FamilyRoomEvent before the add-device screen opens. A sticky event stays
                // available to subscribers that register later. With no rooms, the screen opens
                // without one.
                if (!mFamilyRoomList.isEmpty()){
                    FamilyRoomEvent familyRoomEvent=new FamilyRoomEvent();
                    familyRoomEvent.setFamilyRoomEntity(mFamilyRoomList.get(mViewPager.getCurrentItem()));
                    EventBus.getDefault().postSticky(familyRoomEvent);
                }
                RouterRuler.getInstance().startAddDeviceActivity(getContext(), false);
            }
        });
        onTitleRight2Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera permission request is delegated to the host activity. Nothing happens
                // if the activity does not implement RequestPermission.
                if (getActivity() instanceof RequestPermission) {
                    ((RequestPermission) getActivity()).onRequestCameraPermission();
                }
            }
        });
    }

    @Override
    protected void initLiveData() {
        vm.getFamilyListLiveData().observe(this, new Observer<List<FamilyEntity>>() {
            @Override
            public void onChanged(List<FamilyEntity> familyEntities) {
                // A null family list only ends the refresh. A non-null list replaces familys in
                // place, then requests rooms for the view model's current family and redraws the
                // title.
                if (familyEntities != null) {
                    familys.clear();
                    familys.addAll(familyEntities);
                    vm.getFamilyRoomList(getContext(), vm.getCurrentFamily().getId());
                    updateFamilyUI();
                } else {
                    mRefreshView.finishRefresh();
                }
            }
        });
        vm.getFamilyRoomListData().observe(this, new Observer<List<FamilyRoomEntity>>() {
            @Override
            public void onChanged(List<FamilyRoomEntity> familyRoomEntities) {
                if (familyRoomEntities != null) {
                    mFamilyRoomList.clear();
                    mFamilyRoomList.addAll(familyRoomEntities);
                    // Fragments are rebuilt from scratch so that each index matches the room at
                    // the same index. The offscreen limit equals the room count, so with 4 rooms
                    // the limit is 4 and every created page stays alive.
                    mFragments.clear();
                    for (int i = 0; i < mFamilyRoomList.size(); i++) {
                        mFragments.add(FragmentRoomDeviceList.newInstance(vm.getCurrentFamily(), mFamilyRoomList.get(i)));
                    }
                    mViewPager.getAdapter().notifyDataSetChanged();
                    mViewPager.setOffscreenPageLimit(mFragments.size());
                    // reselect the current tab once the TabLayout has laid out
                    mTabLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            mTabLayout.getTabAt(mViewPager.getCurrentItem()).select();
                        }
                    });
                    // Scenes are requested only after rooms arrive, so a successful refresh ends
                    // in the scene observer.
                    vm.getSceneListForDeviceList(vm.getCurrentFamily().getId());
                } else {
                    mRefreshView.finishRefresh();
                }
            }
        });
        vm.getSceneListLiveData().observe(this, new Observer<List<SceneEntityForDeviceList>>() {
            @Override
            public void onChanged(List<SceneEntityForDeviceList> sceneEntityForDeviceLists) {
                if (sceneEntityForDeviceLists != null) {
                    mSceneList.clear();
                    mSceneList.addAll(sceneEntityForDeviceLists);
                    mSceneAdapter.notifyDataSetChanged();
                    mRvScene.setVisibility(mSceneList.size() > 0 ? View.VISIBLE : View.GONE);
                    banAppBarScroll(mSceneList.size() > 0);
                }
                // Called for a null result too, so the refresh indicator stops whatever the scene
                // result is.
                mRefreshView.finishRefresh();
            }
        });
        vm.getFamilyInviteAcceptLiveData().observe(this, new Observer<JsonObject>() {
            @Override
            public void onChanged(JsonObject jsonObject) {
                // Any non-null reply to accept or refuse reloads the family list, which reruns the
                // room and scene steps.
                if (jsonObject != null) {
                    vm.getFamilyList();
                }
            }
        });

        vm.getSceneExecuteLiveData().observe(this, new Observer<JsonObject>() {
            @Override
            public void onChanged(JsonObject jsonObject) {
                if (jsonObject != null) {
                    playToast(getString(R.string.smart_scene_execute));
                }
            }
        });
    }

    /**
     * Redraws the title from the view model's current family and republishes that family. The
     * width cap is the screen width minus a dp132 dimension, so long names are ellipsized at the
     * end.
     */
    private void updateFamilyUI() {
        titleLeft.setText(vm.getCurrentFamily().getFamilyName());
        titleLeft.setTextColor(ContextCompat.getColor(getContext(), R.color.color_text_normal));
        titleLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        titleLeft.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleLeft.setSingleLine();
        titleLeft.setEllipsize(TextUtils.TruncateAt.END);
        titleLeft.setMaxWidth(DensityUtil.getScreenWidth(getContext()) - getResources().getDimensionPixelOffset(R.dimen.dp132));
        titleLeft.setGravity(Gravity.CENTER_VERTICAL);
        // The title becomes a dropdown trigger only when families exist: it gets the click
        // listener and the arrow drawable, padded by twice the drawable's width. Otherwise both
        // are removed.
        if (familys.size() > 0) {
            titleLeft.setOnClickListener(this);
            TextViewUtils.setTextViewDrawableWithPadding(getContext(), titleLeft,
                    0, 0, R.drawable.home_family_dropdown, 0,
                    getResources().getDrawable(R.drawable.home_family_dropdown).getIntrinsicWidth() * 2);
        } else {
            titleLeft.setOnClickListener(null);
            TextViewUtils.setTextViewDrawable(getContext(), titleLeft, 0, 0, 0, 0);
        }
        mFamilyListAdapter.setCurrentFamilyId(vm.getCurrentFamily().getId());
        // The add-device icon is set only for userType 0 or 3. Other types pass -1 to
        // setRight1Drawable.
        setRight1Drawable(vm.getCurrentFamily().getUserType() == 0 || vm.getCurrentFamily().getUserType() == 3 ? R.drawable.selector_add_device_icon : -1);
        // The previous sticky event is removed before the new one is posted, so only the latest
        // family stays sticky for subscribers that register later.
        if (mFamilyEvent != null) {
            EventBus.getDefault().removeStickyEvent(mFamilyEvent);
        }
        mFamilyEvent = new FamilyEvent();
        mFamilyEvent.setFamilyEntity(vm.getCurrentFamily());
        EventBus.getDefault().postSticky(mFamilyEvent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == titleLeft.getId()) {
            // Tapping the title toggles the popup. showAsDropDown is posted to the title bar's
            // queue. The y offset of minus the bar's measured height puts the popup's top at the
            // bar's top rather than below it.
            if (!mPopupFamilyList.isShowing()) {
                titleBar.post(new Runnable() {
                    @Override
                    public void run() {
                        mPopupFamilyList.showAsDropDown(titleBar, 0, -titleBar.getMeasuredHeight(), Gravity.BOTTOM);
                    }
                });
            } else {
                mPopupFamilyList.dismiss();
            }
        } else if (v.getId() == mTextFamilyManagement.getId()) {
            mPopupFamilyList.dismiss();
            RouterRuler.getInstance().startFamilyManagementActivity(getContext());
        } else if (v.getId() == mImageRoomManagement.getId() && vm.getCurrentFamily() != null) {
            RouterRuler.getInstance().startRoomManagementActivity(getContext(), vm.getCurrentFamily());
        }
    }

    /**
     * Maps action strings onto restarts of the load chain. A device change reloads rooms for the
     * current family, and a family change reloads everything. Room or scene changes reload only
     * when the event's string argument equals the current family id. It runs on the main thread,
     * so views and observers are touched there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(XgEvent event) {
        if ("com.velrivik.tsmart.base.TAG_FOR_DEVICE_LIST_CHANGE".equals(event.getAction())) {
            vm.getFamilyRoomList(getContext(), vm.getCurrentFamily().getId());
        } else if ("com.velrivik.tsmart.base.TAG_FOR_FAMILY_LIST_CHANGE".equals(event.getAction())) {
            vm.getFamilyList();
        } else if ("com.velrivik.tsmart.base.TAG_FOR_ROOM_LIST_CHANGE".equals(event.getAction())) {
            if (event.getStrArg().equals(vm.getCurrentFamily().getId())) {
                vm.getFamilyRoomList(getContext(), vm.getCurrentFamily().getId());
            }
        } else if ("com.velrivik.tsmart.base.TAG_FOR_SCENE_LIST_CHANGE".equals(event.getAction())) {
            if (event.getStrArg().equals(vm.getCurrentFamily().getId())) {
                vm.getSceneListForDeviceList(vm.getCurrentFamily().getId());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this screen's sticky family event so it does not outlive the fragment, then
        // stops receiving XgEvent.
        if (mFamilyEvent != null) {
            EventBus.getDefault().removeStickyEvent(mFamilyEvent);
        }
        EventBus.getDefault().unregister(this);
    }
}
