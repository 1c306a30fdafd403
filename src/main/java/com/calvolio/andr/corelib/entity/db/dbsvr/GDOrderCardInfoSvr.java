package com.calvolio.andr.corelib.entity.db.dbsvr;

import android.content.Context;
import android.text.TextUtils;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.db.GDOrderCardInfo;
import com.calvolio.andr.corelib.external.greendao.DaoSession;
import com.calvolio.andr.corelib.external.greendao.GDOrderCardInfoDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Lazily created single instance over the GDOrderCardInfo DAO, built like GDSysMsgInfoSvr. Cards
 * belong to one login user through user_id; target_id is the order id.
 */
public class GDOrderCardInfoSvr {

    private static GDOrderCardInfoSvr instance;
    private DaoSession mDaoSession;
    private GDOrderCardInfoDao gDOrderCardInfoDao;

    private GDOrderCardInfoSvr() {
    }

    /**
     * The context is used only on the first call, to get WDApplication's DaoSession.
     */
    public static GDOrderCardInfoSvr getInstance(Context context) {
        if (instance == null) {
            instance = new GDOrderCardInfoSvr();
            instance.mDaoSession = WDApplication.getInstance().getDaoSession(context);
            instance.gDOrderCardInfoDao = instance.mDaoSession.getGDOrderCardInfoDao();
        }
        return instance;
    }

    /**
     * Returns the user's card for the order, or null when there is none or an id is empty.
     */
    public GDOrderCardInfo loadOrderCardInfoById(final String loginUserId, final String targetId) {
        if (TextUtils.isEmpty(loginUserId) || TextUtils.isEmpty(targetId)) {
            return null;
        }
        QueryBuilder<GDOrderCardInfo> qb = gDOrderCardInfoDao.queryBuilder();
        qb.where(GDOrderCardInfoDao.Properties.User_id.eq(loginUserId),
                GDOrderCardInfoDao.Properties.Target_id.eq(targetId));
        List<GDOrderCardInfo> list = qb.limit(1).list();
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Counts the user's cards that are neither expired nor robbed and stay valid past the given
     * time (send_time holds the time a card is valid until, in milliseconds).
     */
    public long loadResponseValidCardCount(final String loginUserId, final long time) {
        if (TextUtils.isEmpty(loginUserId)) {
            return 0;
        }
        return validCardsQuery(loginUserId, time).count();
    }

    /**
     * Returns the cards loadResponseValidCardCount counts, earliest valid time first. An empty id
     * returns null.
     */
    public List<GDOrderCardInfo> loadResponseValidCards(final String loginUserId, final long time) {
        if (TextUtils.isEmpty(loginUserId)) {
            return null;
        }
        QueryBuilder<GDOrderCardInfo> qb = validCardsQuery(loginUserId, time);
        qb.orderAsc(GDOrderCardInfoDao.Properties.Send_time);
        return qb.list();
    }

    private QueryBuilder<GDOrderCardInfo> validCardsQuery(final String loginUserId, final long time) {
        QueryBuilder<GDOrderCardInfo> qb = gDOrderCardInfoDao.queryBuilder();
        qb.where(GDOrderCardInfoDao.Properties.User_id.eq(loginUserId),
                GDOrderCardInfoDao.Properties.Send_time.gt(time),
                GDOrderCardInfoDao.Properties.Is_expired.eq(false),
                GDOrderCardInfoDao.Properties.Is_robbed.eq(false));
        return qb;
    }

    /**
     * A null argument returns 0 and writes nothing. Otherwise a row with the same key is
     * overwritten and the row id is returned.
     */
    public long saveOrderCardInfo(final GDOrderCardInfo orderCardInfo) {
        if (null == orderCardInfo) {
            return 0;
        }
        return gDOrderCardInfoDao.insertOrReplace(orderCardInfo);
    }

    public void deleteRequest(final GDOrderCardInfo orderCardInfo) {
        gDOrderCardInfoDao.delete(orderCardInfo);
    }
}
