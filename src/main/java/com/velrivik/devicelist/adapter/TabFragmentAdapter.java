/*
 * Feeds a ViewPager one fragment per room, with tab titles taken from a room list that must be
 * index-aligned with the fragment list.
 */
package com.velrivik.devicelist.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.velrivik.tsmart.cloud.entity.FamilyRoomEntity;

import java.util.List;

public class TabFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;
    private List<FamilyRoomEntity> mRoomList;

    public TabFragmentAdapter(List<Fragment> fragments, List<FamilyRoomEntity> roomList, FragmentManager fragmentManager) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the shown page is resumed and the
        // others stay started.
        super(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragments = fragments;
        mRoomList = roomList;
    }

    @Override
    public Fragment getItem(int i) {
        return mFragments.get(i);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Names longer than six characters are cut, so "Master Bedroom" becomes "Master...". Names
        // of six or fewer characters are returned whole.
        if (mRoomList.get(position).getRoomName().length() > 6) {
            return mRoomList.get(position).getRoomName().substring(0, 6) + "...";
        } else {
            return mRoomList.get(position).getRoomName();
        }
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags each fragment by this id, so tying the id to the instance's
        // hash gives a replaced fragment a new tag.
        return mFragments.get(position).hashCode();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        if (mFragments.contains(object)) {
            // 得到该fragment的index
            return mFragments.indexOf(object);
        }
        // Fragments no longer in the list report POSITION_NONE, so notifyDataSetChanged removes
        // their pages.
        return POSITION_NONE;
    }
}
