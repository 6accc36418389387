/*
 * Backs the device list screen: it fetches families, rooms and scenes through TSmartApi, and it
 * sends invite-accept and scene-execute requests. Each request hands one of the LiveData fields to
 * its callback. getFamilyList fills mFamilys, and getCurrentFamily picks from that list, so
 * getCurrentFamily returns null until a family list has loaded. The chosen family id is kept in
 * mCurrentFamilyId and stored per logged-in user through DaoManager, so the choice can be restored
 * later.
 */
package com.velrivik.devicelist.vm;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonObject;
import com.velrivik.base.BaseViewModel;
import com.velrivik.base.HttpPageUICallback;
import com.velrivik.base.HttpUICallback;
import com.velrivik.lib.httplib.http.IHttpBaseTask;
import com.velrivik.tsmart.cloud.db.DaoManager;
import com.velrivik.tsmart.cloud.entity.CurrentFamilyEntity;
import com.velrivik.tsmart.cloud.entity.FamilyEntity;
import com.velrivik.tsmart.cloud.entity.FamilyRoomEntity;
import com.velrivik.tsmart.cloud.entity.SceneEntityForDeviceList;
import com.velrivik.tsmart.devicelist.R;
import com.velrivik.tsmart.interfaces.TSmartApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DeviceListVM extends BaseViewModel {
    private List<FamilyEntity> mFamilys = new ArrayList<>();
    private MutableLiveData<List<FamilyEntity>> familyListLiveData = new MutableLiveData<>();
    private MutableLiveData<List<FamilyRoomEntity>> familyRoomListData = new MutableLiveData<>();
    private MutableLiveData<List<SceneEntityForDeviceList>> sceneListLiveData = new MutableLiveData<>();
    private MutableLiveData<JsonObject> familyInviteAcceptLiveData = new MutableLiveData<>();
    private MutableLiveData<JsonObject> sceneExecuteLiveData = new MutableLiveData<>();

    private String mCurrentFamilyId;

    public MutableLiveData<List<FamilyRoomEntity>> getFamilyRoomListData() {
        return familyRoomListData;
    }

    public MutableLiveData<List<FamilyEntity>> getFamilyListLiveData() {
        return familyListLiveData;
    }

    public MutableLiveData<List<SceneEntityForDeviceList>> getSceneListLiveData() {
        return sceneListLiveData;
    }

    public MutableLiveData<JsonObject> getFamilyInviteAcceptLiveData() {
        return familyInviteAcceptLiveData;
    }

    public MutableLiveData<JsonObject> getSceneExecuteLiveData() {
        return sceneExecuteLiveData;
    }

    public void setCurrentFamily(String familyId) {
        this.mCurrentFamilyId = familyId;
    }

    public FamilyEntity getCurrentFamily() {
        // Null here means the family list has not loaded yet or came back empty.
        if (mFamilys == null || mFamilys.isEmpty()) return null;

        // family set through setCurrentFamily(familyId)
        if (!TextUtils.isEmpty(mCurrentFamilyId)) {
            for (FamilyEntity item : mFamilys) {
                if (item.getId().equals(mCurrentFamilyId)) {

                    // a family with flag==2 is skipped and another one is selected
                    if (item.getFlag() != 2) {
                        // The explicitly chosen family is written back so the stored choice
                        // follows the user's latest selection.
                        saveLocalFamily(mCurrentFamilyId);
                        return item;
                    }
                }
            }
        }

        // local family
        List<CurrentFamilyEntity> allLocalFamilys = DaoManager.getInstance().getDaoSession().getCurrentFamilyEntityDao().loadAll();
        // Only stored records for the logged-in user count, and the first one in loadAll order
        // whose family is present and not flagged 2 wins. This path reads the store, so it does
        // not save again.
        for (CurrentFamilyEntity e : allLocalFamilys) {
            if (e.getUserId().equals(TSmartApi.TSmartUser().loginUser().getUserId())) {
                for (FamilyEntity item : mFamilys) {
                    if (item.getId().equals(e.getFamilyId()) && item.getFlag() != 2) {
                        mCurrentFamilyId = e.getFamilyId();
                        return item;
                    }
                }
            }
        }

        // fall back to the first family
        mCurrentFamilyId = mFamilys.get(0).getId();
        saveLocalFamily(mCurrentFamilyId);

        return mFamilys.get(0);
    }

    private void saveLocalFamily(String mCurrentFamilyId) {
        CurrentFamilyEntity familyEntity = new CurrentFamilyEntity();
        familyEntity.setUserId(TSmartApi.TSmartUser().loginUser().getUserId());
        familyEntity.setFamilyId(mCurrentFamilyId);
        // insertOrReplace overwrites any stored row with the same key instead of failing on a
        // duplicate.
        DaoManager.getInstance().getDaoSession().getCurrentFamilyEntityDao().insertOrReplace(familyEntity);
    }

    public void getFamilyList() {
        TSmartApi.TSmartFamily().getFamilyList(new HttpUICallback<List<FamilyEntity>>(familyListLiveData) {
            @Override
            public void onSuccess(@NotNull IHttpBaseTask task, List<FamilyEntity> list) {

                // sort families by flag, ascending
                Collections.sort(list, new Comparator<FamilyEntity>() {
                    @Override
                    public int compare(FamilyEntity o1, FamilyEntity o2) {
                        // A negative, zero or positive difference orders the list by flag in
                        // ascending order, e.g. flags 2, 0, 1 become 0, 1, 2.
                        return o1.getFlag() - o2.getFlag();
                    }
                });

                // mFamilys is refilled before super.onSuccess passes the list on. Observers that
                // react by calling getCurrentFamily then see the new families.
                mFamilys.clear();
                mFamilys.addAll(list);
                super.onSuccess(task, list);
            }
        });
    }

    public void familyInviteAccept(String code, int flag) {
        // The loading indicator is turned on before the request goes out; the callback receives
        // familyInviteAcceptLiveData for the result.
        showLoading(true);
        TSmartApi.TSmartFamily().familyInviteAccept(code, flag, new HttpUICallback<JsonObject>(familyInviteAcceptLiveData) {
        });
    }

    public void getFamilyRoomList(Context context, String familyId) {
        TSmartApi.TSmartFamily().getFamilyRoomList(familyId, new HttpUICallback<List<FamilyRoomEntity>>(familyRoomListData) {
            @Override
            public void onSuccess(@NotNull IHttpBaseTask task, List<FamilyRoomEntity> list) {
                // A synthetic room with only a name set is placed at index 0 as the all-devices
                // tab, ahead of the server's rooms. This needs the returned list to accept add.
                FamilyRoomEntity allDevicesRoom = new FamilyRoomEntity();
                allDevicesRoom.setRoomName(context.getString(R.string.device_list_room_tab_all_devices));
                list.add(0, allDevicesRoom);
                super.onSuccess(task, list);
            }
        });
    }

    public void getSceneListForDeviceList(String familyId) {
        // The request always passes the fixed values 0 and 30, and nothing else in this class
        // requests the scene list again with other values.
        TSmartApi.TSmartDevice().getSceneListForDeviceList(familyId, 0, 30, new HttpPageUICallback<SceneEntityForDeviceList>(sceneListLiveData) {
        });
    }

    public void sceneExecute(String sceneId) {
        showLoading(true);
        TSmartApi.TSmartSceneLinkage().sceneExecute(sceneId, new HttpUICallback<JsonObject>(sceneExecuteLiveData) {
        });
    }
}
