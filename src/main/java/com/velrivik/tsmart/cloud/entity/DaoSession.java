/*
 * Holds one DAO per cloud table, each built on its own copy of the shared DaoConfig, so this
 * session's identity scope is kept apart from other sessions. The constructor clones and scopes
 * each config before building the DAO that uses it. It then registers each DAO under its entity
 * class so the generic AbstractDaoSession methods can find it. clear empties all three scopes.
 */
package com.velrivik.tsmart.cloud.entity;

import com.velrivik.tsmart.cloud.entity.toilet.HealthReport;
import com.velrivik.tsmart.cloud.entity.toilet.HealthReportDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session of the cloud database: ads, the saved current family of each user and health reports.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig adEntityDaoConfig;
    private final DaoConfig currentFamilyEntityDaoConfig;
    private final DaoConfig healthReportDaoConfig;

    private final AdEntityDao adEntityDao;
    private final CurrentFamilyEntityDao currentFamilyEntityDao;
    private final HealthReportDao healthReportDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps initIdentityScope from altering the config in daoConfigMap, which
        // DaoMaster shares with every session. Cloning and scoping must both happen before the DAO
        // is built from the config.
        adEntityDaoConfig = daoConfigMap.get(AdEntityDao.class).clone();
        adEntityDaoConfig.initIdentityScope(type);

        currentFamilyEntityDaoConfig = daoConfigMap.get(CurrentFamilyEntityDao.class).clone();
        currentFamilyEntityDaoConfig.initIdentityScope(type);

        healthReportDaoConfig = daoConfigMap.get(HealthReportDao.class).clone();
        healthReportDaoConfig.initIdentityScope(type);

        adEntityDao = new AdEntityDao(adEntityDaoConfig, this);
        currentFamilyEntityDao = new CurrentFamilyEntityDao(currentFamilyEntityDaoConfig, this);
        healthReportDao = new HealthReportDao(healthReportDaoConfig, this);

        // Registration lets the inherited entity- or class-based insert, load and delete methods
        // route to the right DAO.
        registerDao(AdEntity.class, adEntityDao);
        registerDao(CurrentFamilyEntity.class, currentFamilyEntityDao);
        registerDao(HealthReport.class, healthReportDao);
    }

    /**
     * Drops only the cached entity objects and leaves table rows untouched, so later loads build
     * fresh objects from the database.
     */
    public void clear() {
        adEntityDaoConfig.clearIdentityScope();
        currentFamilyEntityDaoConfig.clearIdentityScope();
        healthReportDaoConfig.clearIdentityScope();
    }

    public AdEntityDao getAdEntityDao() {
        return adEntityDao;
    }

    public CurrentFamilyEntityDao getCurrentFamilyEntityDao() {
        return currentFamilyEntityDao;
    }

    public HealthReportDao getHealthReportDao() {
        return healthReportDao;
    }

}
