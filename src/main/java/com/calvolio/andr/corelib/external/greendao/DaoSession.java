/*
 * Gives one DAO per stored entity type over a shared database, and each DAO has its own cache of
 * loaded objects. The constructor copies each DAO config out of the master's shared map, sets its
 * identity scope, builds the DAO and registers it under its entity class; clear empties every
 * cache. Sessions come from DaoMaster.newSession, which passes in the database, the scope type and
 * the map.
 */
package com.calvolio.andr.corelib.external.greendao;

import com.calvolio.andr.corelib.entity.db.GDOrderCardInfo;
import com.calvolio.andr.corelib.entity.db.GDOrderMsgInfo;
import com.calvolio.andr.corelib.entity.db.GDServiceEndApiInfo;
import com.calvolio.andr.corelib.entity.db.GDSysMsgInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session over the app's database (the shape greenDAO's generator gives it): one DAO per entity,
 * sharing one identity scope per DAO.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs; each holds this session's identity scope.
     */
    private final DaoConfig gDSysMsgInfoDaoConfig;
    private final DaoConfig gDOrderCardInfoDaoConfig;
    private final DaoConfig gDOrderMsgInfoDaoConfig;
    private final DaoConfig gDServiceEndApiInfoDaoConfig;

    private final GDSysMsgInfoDao gDSysMsgInfoDao;
    private final GDOrderCardInfoDao gDOrderCardInfoDao;
    private final GDOrderMsgInfoDao gDOrderMsgInfoDao;
    private final GDServiceEndApiInfoDao gDServiceEndApiInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned because the map is shared by every session of the master; scoping the original
        // would let all sessions share one cache.
        gDSysMsgInfoDaoConfig = daoConfigMap.get(GDSysMsgInfoDao.class).clone();
        gDSysMsgInfoDaoConfig.initIdentityScope(type);

        gDOrderCardInfoDaoConfig = daoConfigMap.get(GDOrderCardInfoDao.class).clone();
        gDOrderCardInfoDaoConfig.initIdentityScope(type);

        gDOrderMsgInfoDaoConfig = daoConfigMap.get(GDOrderMsgInfoDao.class).clone();
        gDOrderMsgInfoDaoConfig.initIdentityScope(type);

        gDServiceEndApiInfoDaoConfig = daoConfigMap.get(GDServiceEndApiInfoDao.class).clone();
        gDServiceEndApiInfoDaoConfig.initIdentityScope(type);

        // Configs must be scoped before this step, because each DAO takes its config as it is at
        // construction.
        gDSysMsgInfoDao = new GDSysMsgInfoDao(gDSysMsgInfoDaoConfig, this);
        gDOrderCardInfoDao = new GDOrderCardInfoDao(gDOrderCardInfoDaoConfig, this);
        gDOrderMsgInfoDao = new GDOrderMsgInfoDao(gDOrderMsgInfoDaoConfig, this);
        gDServiceEndApiInfoDao = new GDServiceEndApiInfoDao(gDServiceEndApiInfoDaoConfig, this);

        // Maps the entity class to its DAO so that the base session's generic calls, such as
        // insert or load, find the right DAO.
        registerDao(GDSysMsgInfo.class, gDSysMsgInfoDao);
        registerDao(GDOrderCardInfo.class, gDOrderCardInfoDao);
        registerDao(GDOrderMsgInfo.class, gDOrderMsgInfoDao);
        registerDao(GDServiceEndApiInfo.class, gDServiceEndApiInfoDao);
    }

    /**
     * Drops cached objects only, and the rows stay. It is needed after writes that bypass these
     * DAOs, or cached entities would go on showing old values.
     */
    public void clear() {
        gDSysMsgInfoDaoConfig.clearIdentityScope();
        gDOrderCardInfoDaoConfig.clearIdentityScope();
        gDOrderMsgInfoDaoConfig.clearIdentityScope();
        gDServiceEndApiInfoDaoConfig.clearIdentityScope();
    }

    public GDSysMsgInfoDao getGDSysMsgInfoDao() {
        return gDSysMsgInfoDao;
    }

    public GDOrderCardInfoDao getGDOrderCardInfoDao() {
        return gDOrderCardInfoDao;
    }

    public GDOrderMsgInfoDao getGDOrderMsgInfoDao() {
        return gDOrderMsgInfoDao;
    }

    public GDServiceEndApiInfoDao getGDServiceEndApiInfoDao() {
        return gDServiceEndApiInfoDao;
    }
}
