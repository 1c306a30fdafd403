/*
 * Wraps the greenDAO DAO for GDSysMsgInfo rows in a lazily built singleton: getInstance takes the
 * DaoSession from WDApplication once and caches its DAO, and disposeSvr drops both so the next
 * getInstance rebuilds them. The four filtered loaders scope by login user id and split rows by
 * MessageType into the TOC_SERVICE_MESSAGE group and a nine-type group, each with an unread count
 * and a list ordered newest ReceiveTime first. Save and delete methods write through the same DAO,
 * and an empty user id makes the user-scoped methods return 0, null or nothing without running a
 * query.
 */
package com.calvolio.andr.corelib.entity.db.dbsvr;

import android.content.Context;
import android.text.TextUtils;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.db.DbConstants;
import com.calvolio.andr.corelib.entity.db.GDSysMsgInfo;
import com.calvolio.andr.corelib.external.greendao.DaoSession;
import com.calvolio.andr.corelib.external.greendao.GDSysMsgInfoDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class GDSysMsgInfoSvr {

    private static GDSysMsgInfoSvr instance;
    /**
     * Stores the application context rather than the one passed in, so this static field does not
     * keep an Activity reachable.
     */
    private static Context appContext;
    /**
     * Set together in getInstance and cleared together in disposeSvr; an instance reference held
     * across disposeSvr has a null DAO, and any query method called on it then throws
     * NullPointerException.
     */
    private DaoSession mDaoSession;
    private GDSysMsgInfoDao gDSysMsgInfoDao;

    private GDSysMsgInfoSvr() {
    }

    /**
     * Clears the fields of the old instance as well as the static reference, so the next
     * getInstance builds a fresh instance and fetches the session again.
     */
    public static void disposeSvr() {
        if (instance != null) {
            instance.mDaoSession = null;
            instance.gDSysMsgInfoDao = null;
        }
        appContext = null;
        instance = null;
    }

    /**
     * The context is used only when no instance exists, on the first call or the first after
     * disposeSvr; later calls return the cached instance and ignore the argument.
     */
    public static GDSysMsgInfoSvr getInstance(Context context) {
        if (instance == null) {
            instance = new GDSysMsgInfoSvr();
            if (appContext == null) {
                appContext = context.getApplicationContext();
            }
            instance.mDaoSession = WDApplication.getInstance().getDaoSession(context);
            instance.gDSysMsgInfoDao = instance.mDaoSession.getGDSysMsgInfoDao();
        }
        return instance;
    }

    /**
     * Successive where calls are ANDed, so a row counts only when it matches the user, the
     * TOC_SERVICE_MESSAGE type and the unread state. The count is the size of the loaded list, so
     * every matching row is read; with three such rows for the user, two unread, the result is 2.
     */
    public int loadSysUnreadTotal(final String loginUserId){
        if (TextUtils.isEmpty(loginUserId)) {
            return 0;
        }
        QueryBuilder<GDSysMsgInfo> qb = gDSysMsgInfoDao.queryBuilder();
        qb.where(GDSysMsgInfoDao.Properties.LoginUserId.eq(loginUserId));
        qb.where(GDSysMsgInfoDao.Properties.MessageType.eq(DbConstants.TOC_SERVICE_MESSAGE));
        // IsRead is a boolean column; greenDAO turns the text "FALSE" into 0 for it.
        qb.where(GDSysMsgInfoDao.Properties.IsRead.eq("FALSE"));

        List<GDSysMsgInfo> sysMsgInfoList = qb.list();
        if (sysMsgInfoList != null) {
            return sysMsgInfoList.size();
        }
        return 0;
    }

    /**
     * Uses the same user and type filter as loadSysUnreadTotal but ignores read state. An empty id
     * gives null rather than an empty list, so callers must check for null.
     */
    public List<GDSysMsgInfo> loadSysTotalList(final String loginUserId){
        if (TextUtils.isEmpty(loginUserId)) {
            return null;
        }
        QueryBuilder<GDSysMsgInfo> qb = gDSysMsgInfoDao.queryBuilder();
        qb.where(GDSysMsgInfoDao.Properties.LoginUserId.eq(loginUserId));
        qb.where(GDSysMsgInfoDao.Properties.MessageType.eq(DbConstants.TOC_SERVICE_MESSAGE));
        qb.orderDesc(GDSysMsgInfoDao.Properties.ReceiveTime);

        List<GDSysMsgInfo> sysMsgInfoList = qb.list();
        if (sysMsgInfoList != null) {
            return sysMsgInfoList;
        }
        return null;
    }

    /**
     * whereOr joins the nine type tests into one OR group that is ANDed with the user and unread
     * conditions. Example: unread rows of types TOC_SYSTEMMESSAGE, JPUSH_MESSAGE and
     * TOC_SERVICE_MESSAGE for the user give 2, since the last type is not in the group.
     */
    public int loadServerUnreadTotal(final String loginUserId){
        if (TextUtils.isEmpty(loginUserId)) {
            return 0;
        }
        QueryBuilder<GDSysMsgInfo> qb = gDSysMsgInfoDao.queryBuilder();
        qb.where(GDSysMsgInfoDao.Properties.LoginUserId.eq(loginUserId));
        qb.whereOr(GDSysMsgInfoDao.Properties.MessageType.eq(DbConstants.WD_SYS_FEDD_BACK_MSG),
                GDSysMsgInfoDao.Properties.MessageType.eq(DbConstants.SERVER_APPLYFOR_SUCCESSED),
                GDSysMsgInfoDao.Properties.MessageType.eq(DbConstants.SERVE_RAPPLYFOR_FAILED),
                GDSysMsgInfoDao.Properties.MessageType.eq(DbConstants.TOC_SYSTEMMESSAGE),
                GDSysMsgInfoDao.Properties.MessageType.eq(DbConstants.TOC_DUBBINGNOTICE),
                GDSysMsgInfoDao.Properties.MessageType.eq(DbConstants.TOC_CAMPXAUDITFAIL),
                GDSysMsgInfoDao.Properties.MessageType.eq(DbConstants.TOC_CAMPXCLAIMFAIL),
                GDSysMsgInfoDao.Properties.MessageType.eq(DbConstants.TOC_CAMPXCLAIMSUCCESS),
                GDSysMsgInfoDao.Properties.MessageType.eq(DbConstants.JPUSH_MESSAGE));
        qb.where(GDSysMsgInfoDao.Properties.IsRead.eq("FALSE"));

        List<GDSysMsgInfo> sysMsgInfoList = qb.list();
        if (sysMsgInfoList != null) {
            return sysMsgInfoList.size();
        }
        return 0;
    }

    /**
     * Its type list must match loadServerUnreadTotal's for the count and the list to describe the
     * same messages; read state is not filtered here.
     */
    public List<GDSysMsgInfo> loadServerTotalList(final String loginUserId){
        if (TextUtils.isEmpty(loginUserId)) {
            return null;
        }
        QueryBuilder<GDSysMsgInfo> qb = gDSysMsgInfoDao.queryBuilder();
        qb.where(GDSysMsgInfoDao.Properties.LoginUserId.eq(loginUserId));
        qb.whereOr(GDSysMsgInfoDao.Properties.MessageType.eq(DbConstants.WD_SYS_FEDD_BACK_MSG),
                GDSysMsgInfoDao.Properties.MessageType.eq(DbConstants.SERVER_APPLYFOR_SUCCESSED),
                GDSysMsgInfoDao.Properties.MessageType.eq(DbConstants.SERVE_RAPPLYFOR_FAILED),
                GDSysMsgInfoDao.Properties.MessageType.eq(DbConstants.TOC_SYSTEMMESSAGE),
                GDSysMsgInfoDao.Properties.MessageType.eq(DbConstants.TOC_DUBBINGNOTICE),
                GDSysMsgInfoDao.Properties.MessageType.eq(DbConstants.TOC_CAMPXAUDITFAIL),
                GDSysMsgInfoDao.Properties.MessageType.eq(DbConstants.TOC_CAMPXCLAIMFAIL),
                GDSysMsgInfoDao.Properties.MessageType.eq(DbConstants.TOC_CAMPXCLAIMSUCCESS),
                GDSysMsgInfoDao.Properties.MessageType.eq(DbConstants.JPUSH_MESSAGE));
        qb.orderDesc(GDSysMsgInfoDao.Properties.ReceiveTime);

        List<GDSysMsgInfo> sysMsgInfoList = qb.list();
        if (sysMsgInfoList != null) {
            return sysMsgInfoList;
        }
        return null;
    }

    /**
     * Returns rows of every login user and every type, unlike the filtered loaders.
     */
    public List<GDSysMsgInfo> loadAllGDClanMsgInfo() {
        return gDSysMsgInfoDao.loadAll();
    }

    /**
     * greenDAO appends sql to the DAO's select-all statement, and selectionArg values bind to its
     * ? placeholders in order.
     */
    public List<GDSysMsgInfo> queryGDClanMsgInfo(String sql, String... selectionArg) {
        return gDSysMsgInfoDao.queryRaw(sql, selectionArg);
    }

    /**
     * insertOrReplace overwrites a row with the same key instead of failing; it returns the row
     * id, and 0 signals a null argument.
     */
    public long saveGDClanMsgInfo(final GDSysMsgInfo gDSysMsgInfo) {
        if (null == gDSysMsgInfo) {
            return 0;
        }
        return gDSysMsgInfoDao.insertOrReplace(gDSysMsgInfo);
    }

    /**
     * runInTx wraps all inserts in one transaction, so if one throws, the earlier ones are rolled
     * back as well; a null or empty list returns without opening a transaction.
     */
    public void saveGDClanMsgInfoList(final List<GDSysMsgInfo> list) {
        if (null == list || list.isEmpty()) {
            return;
        }
        gDSysMsgInfoDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < list.size(); i++) {
                    GDSysMsgInfo demand = list.get(i);
                    gDSysMsgInfoDao.insertOrReplace(demand);
                }
            }
        });
    }

    /**
     * @Desc delete all data
     */
    public void deleteAllGDClanMsgInfo() {
        // Removes rows of all login users, not just one; deleteGDClanMsgInfoByLoginId limits
        // deletion to a single user.
        gDSysMsgInfoDao.deleteAll();
    }

    public void deleteGDClanMsgInfoByLoginId(final String loginId) {
        if (TextUtils.isEmpty(loginId)) {
            return;
        }
        QueryBuilder<GDSysMsgInfo> qb = gDSysMsgInfoDao.queryBuilder();
        qb.where(GDSysMsgInfoDao.Properties.LoginUserId.eq(loginId));
        // Deletes in SQL without detaching entities, so objects already loaded through this
        // session stay in its cache after the rows are gone.
        qb.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Both ids must be non-empty; the two conditions in one where call are ANDed, so only that
     * user's rows with that ClanId are deleted.
     */
    public void deleteGDClanMsgInfoByClanId(final String loginId, final String clanId) {
        if (TextUtils.isEmpty(loginId) || TextUtils.isEmpty(clanId)) {
            return;
        }
        QueryBuilder<GDSysMsgInfo> qb = gDSysMsgInfoDao.queryBuilder();
        qb.where(GDSysMsgInfoDao.Properties.LoginUserId.eq(loginId),
                GDSysMsgInfoDao.Properties.ClanId.eq(clanId));
        qb.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * @param gDSysMsgInfo 删除GDSysMsgInfo
     */
    public void deleteRequest(final GDSysMsgInfo gDSysMsgInfo) {
        // Deletes by the entity's key; unlike saveGDClanMsgInfo there is no null check, so the
        // argument must be non-null and keyed.
        gDSysMsgInfoDao.delete(gDSysMsgInfo);
    }
}
