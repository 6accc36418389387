package com.velrivik.devicelist.utils;

import com.velrivik.devicelist.entity.Zone;

import java.util.ArrayList;

/**
 * Process-wide holder of a zone list that is shared between screens.
 */
public class IntentListDataManager {
    private static IntentListDataManager dataManager;

    private ArrayList<Zone> zoneList = new ArrayList<>();

    public static IntentListDataManager getInstance() {
        // Double-checked creation. The field is not volatile, so only the lock on the class keeps
        // two instances from being made.
        if (dataManager == null) {
            synchronized (IntentListDataManager.class) {
                if (dataManager == null) {
                    dataManager = new IntentListDataManager();
                }
            }
        }
        return dataManager;
    }

    /**
     * 释放掉占用的资源
     */
    public void releaseAll() {
        zoneList.clear();
    }

    public ArrayList<Zone> getZoneList() {
        // Returns the held list itself; changes made by the caller affect what every other user
        // sees.
        return zoneList;
    }

    public void setZoneList(ArrayList<Zone> zoneList) {
        // The content is copied into the existing list, so references taken earlier through
        // getZoneList stay valid; it is copied before the clear, so the held list itself may be
        // passed back. A null argument leaves the list empty.
        ArrayList<Zone> zones = zoneList == null ? new ArrayList<Zone>() : new ArrayList<>(zoneList);
        this.zoneList.clear();
        this.zoneList.addAll(zones);
    }
}
