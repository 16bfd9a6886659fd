/*
 * greenDAO session that owns one DAO per entity, device info and time info, each built from its
 * own copy of the shared config.
 */
package com.sy.bra.db;

import com.sy.bra.beans.DeviceInfo;
import com.sy.bra.beans.TimeInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig deviceInfoDaoConfig;
    private final DaoConfig timeInfoDaoConfig;

    private final DeviceInfoDao deviceInfoDao;
    private final TimeInfoDao timeInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope of the given type instead of sharing
        // the template config's cache with other sessions.
        deviceInfoDaoConfig = daoConfigMap.get(DeviceInfoDao.class).clone();
        deviceInfoDaoConfig.initIdentityScope(type);

        timeInfoDaoConfig = daoConfigMap.get(TimeInfoDao.class).clone();
        timeInfoDaoConfig.initIdentityScope(type);

        deviceInfoDao = new DeviceInfoDao(deviceInfoDaoConfig, this);
        timeInfoDao = new TimeInfoDao(timeInfoDaoConfig, this);

        // Registration maps each entity class to its DAO for the base session's generic entity
        // methods.
        registerDao(DeviceInfo.class, deviceInfoDao);
        registerDao(TimeInfo.class, timeInfoDao);
    }
    
    /**
     * Empties both identity caches, so later loads read fresh rows from the database.
     */
    public void clear() {
        deviceInfoDaoConfig.clearIdentityScope();
        timeInfoDaoConfig.clearIdentityScope();
    }

    public DeviceInfoDao getDeviceInfoDao() {
        return deviceInfoDao;
    }

    public TimeInfoDao getTimeInfoDao() {
        return timeInfoDao;
    }

}
