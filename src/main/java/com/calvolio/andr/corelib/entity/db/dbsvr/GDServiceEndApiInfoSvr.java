package com.calvolio.andr.corelib.entity.db.dbsvr;

import android.content.Context;
import android.text.TextUtils;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.db.GDServiceEndApiInfo;
import com.calvolio.andr.corelib.external.greendao.DaoSession;
import com.calvolio.andr.corelib.external.greendao.GDServiceEndApiInfoDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Lazily created single instance over the GDServiceEndApiInfo DAO, built like GDSysMsgInfoSvr:
 * service end requests that could not be sent, kept per login user until they are sent again.
 */
public class GDServiceEndApiInfoSvr {

    private static GDServiceEndApiInfoSvr instance;
    private DaoSession mDaoSession;
    private GDServiceEndApiInfoDao gDServiceEndApiInfoDao;

    private GDServiceEndApiInfoSvr() {
    }

    /**
     * The context is used only on the first call, to get WDApplication's DaoSession.
     */
    public static GDServiceEndApiInfoSvr getInstance(Context context) {
        if (instance == null) {
            instance = new GDServiceEndApiInfoSvr();
            instance.mDaoSession = WDApplication.getInstance().getDaoSession(context);
            instance.gDServiceEndApiInfoDao = instance.mDaoSession.getGDServiceEndApiInfoDao();
        }
        return instance;
    }

    /**
     * Returns the user's stored requests, oldest first. An empty id returns null.
     */
    public List<GDServiceEndApiInfo> loadGDOrderMsgInfo(final String loginUserId) {
        if (TextUtils.isEmpty(loginUserId)) {
            return null;
        }
        QueryBuilder<GDServiceEndApiInfo> qb = gDServiceEndApiInfoDao.queryBuilder();
        qb.where(GDServiceEndApiInfoDao.Properties.UserId.eq(loginUserId));
        qb.orderAsc(GDServiceEndApiInfoDao.Properties.Id);
        return qb.list();
    }

    /**
     * A null argument returns 0 and writes nothing. Otherwise the row id is returned.
     */
    public long saveServiceEndApiInfo(final GDServiceEndApiInfo apiInfo) {
        if (null == apiInfo) {
            return 0;
        }
        return gDServiceEndApiInfoDao.insertOrReplace(apiInfo);
    }

    /**
     * Deletes every stored request of the user. An empty id deletes nothing.
     */
    public void deleteServiceEndApiInfoByLoginId(final String loginUserId) {
        if (TextUtils.isEmpty(loginUserId)) {
            return;
        }
        QueryBuilder<GDServiceEndApiInfo> qb = gDServiceEndApiInfoDao.queryBuilder();
        qb.where(GDServiceEndApiInfoDao.Properties.UserId.eq(loginUserId));
        qb.buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
