package com.calvolio.andr.corelib.entity.db.dbsvr;

import android.content.Context;
import android.text.TextUtils;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.db.GDOrderMsgInfo;
import com.calvolio.andr.corelib.external.greendao.DaoSession;
import com.calvolio.andr.corelib.external.greendao.GDOrderMsgInfoDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Lazily created single instance over the GDOrderMsgInfo DAO, built like GDSysMsgInfoSvr. Rows
 * are scoped to one login user and one order.
 */
public class GDOrderMsgInfoSvr {

    private static GDOrderMsgInfoSvr instance;
    private DaoSession mDaoSession;
    private GDOrderMsgInfoDao gDOrderMsgInfoDao;

    private GDOrderMsgInfoSvr() {
    }

    /**
     * The context is used only on the first call, to get WDApplication's DaoSession.
     */
    public static GDOrderMsgInfoSvr getInstance(Context context) {
        if (instance == null) {
            instance = new GDOrderMsgInfoSvr();
            instance.mDaoSession = WDApplication.getInstance().getDaoSession(context);
            instance.gDOrderMsgInfoDao = instance.mDaoSession.getGDOrderMsgInfoDao();
        }
        return instance;
    }

    /**
     * Returns the order's message stored under the row id msgId (the id saveGDOrderMsgInfo gave
     * it), or null when there is none or an id is empty.
     */
    public GDOrderMsgInfo loadGDOrderMsgInfoByMsgId(final String loginId, final String orderId, final long msgId) {
        if (TextUtils.isEmpty(loginId) || TextUtils.isEmpty(orderId)) {
            return null;
        }
        QueryBuilder<GDOrderMsgInfo> qb = gDOrderMsgInfoDao.queryBuilder();
        qb.where(GDOrderMsgInfoDao.Properties.Loginid.eq(loginId),
                GDOrderMsgInfoDao.Properties.Orderid.eq(orderId),
                GDOrderMsgInfoDao.Properties.Id.eq(msgId));
        List<GDOrderMsgInfo> list = qb.limit(1).list();
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Returns the order's messages, oldest creattime first. An empty id returns null.
     */
    public List<GDOrderMsgInfo> loadGDOrderMsgInfo(final String loginId, final String orderId) {
        if (TextUtils.isEmpty(loginId) || TextUtils.isEmpty(orderId)) {
            return null;
        }
        QueryBuilder<GDOrderMsgInfo> qb = gDOrderMsgInfoDao.queryBuilder();
        qb.where(GDOrderMsgInfoDao.Properties.Loginid.eq(loginId),
                GDOrderMsgInfoDao.Properties.Orderid.eq(orderId));
        qb.orderAsc(GDOrderMsgInfoDao.Properties.Creattime);
        return qb.list();
    }

    /**
     * A null argument returns 0 and writes nothing. Otherwise a row with the same key is
     * overwritten and the row id is returned.
     */
    public long saveGDOrderMsgInfo(final GDOrderMsgInfo gDOrderMsgInfo) {
        if (null == gDOrderMsgInfo) {
            return 0;
        }
        return gDOrderMsgInfoDao.insertOrReplace(gDOrderMsgInfo);
    }
}
