/*
 * Builds this session's ApWifiInfoDao from the shared config map and registers it, so
 * session-level calls for ApWifiInfo reach it. clear empties that DAO's identity cache.
 */
package com.velrivik.tsmart.tcp.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig apWifiInfoDaoConfig;

    private final ApWifiInfoDao apWifiInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map's config is cloned so that this session's identity scope, set from type, isn't
        // shared with other sessions built from the same map.
        apWifiInfoDaoConfig = daoConfigMap.get(ApWifiInfoDao.class).clone();
        apWifiInfoDaoConfig.initIdentityScope(type);

        apWifiInfoDao = new ApWifiInfoDao(apWifiInfoDaoConfig, this);

        registerDao(ApWifiInfo.class, apWifiInfoDao);
    }

    public void clear() {
        apWifiInfoDaoConfig.clearIdentityScope();
    }

    public ApWifiInfoDao getApWifiInfoDao() {
        return apWifiInfoDao;
    }

}
