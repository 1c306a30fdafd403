/*
 * Maps GDSysMsgInfo objects to the fourteen-column GDSYS_MSG_INFO SQLite table for greenDAO's
 * AbstractDao, which drives these hooks for inserts, updates, loads and queries. bindValues copies
 * the entity into statement parameters 1 to 14, and readEntity rebuilds or refills an entity from
 * a cursor starting at a given offset. readKey reads only the id, and updateKeyAfterInsert writes
 * the assigned row id back. The Properties ordinals, the createTable column order, the bind
 * indexes and the cursor offsets describe a single layout, so adding or moving a column means
 * editing all of them together. Nullable fields are String or Long, while the three long
 * timestamps and isRead are primitive and stored NOT NULL.
 */
package com.calvolio.andr.corelib.external.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calvolio.andr.corelib.entity.db.GDSysMsgInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GDSYS_MSG_INFO", in the shape greenDAO's generator gives it.
 */
public class GDSysMsgInfoDao extends AbstractDao<GDSysMsgInfo, Long> {

    /**
     * createTable and dropTable repeat this name as a literal rather than using the constant.
     */
    public static final String TABLENAME = "GDSYS_MSG_INFO";

    /**
     * Properties of entity GDSysMsgInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the ordinal: the column position in createTable, the
         * cursor offset in readEntity, and one less than the bind index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LoginUserId = new Property(1, String.class, "loginUserId", false, "LOGIN_USER_ID");
        public final static Property TargetId = new Property(2, String.class, "targetId", false, "TARGET_ID");
        public final static Property Sender = new Property(3, String.class, "sender", false, "SENDER");
        public final static Property Receiver = new Property(4, String.class, "receiver", false, "RECEIVER");
        public final static Property SendTime = new Property(5, long.class, "sendTime", false, "SEND_TIME");
        public final static Property ReceiveTime = new Property(6, long.class, "receiveTime", false, "RECEIVE_TIME");
        public final static Property SystemTime = new Property(7, long.class, "systemTime", false, "SYSTEM_TIME");
        public final static Property MsgContent = new Property(8, String.class, "msgContent", false, "MSG_CONTENT");
        public final static Property MsgExtra = new Property(9, String.class, "msgExtra", false, "MSG_EXTRA");
        /**
         * MegType and MessageType are separate properties mapped to separate columns: MEG_TYPE at
         * ordinal 10 and MESSAGE_TYPE at ordinal 12.
         */
        public final static Property MegType = new Property(10, String.class, "megType", false, "MEG_TYPE");
        /**
         * IsRead is a primitive boolean between nullable Strings. It is always bound, as parameter
         * 12, while its neighbours are bound only when non-null.
         */
        public final static Property IsRead = new Property(11, boolean.class, "isRead", false, "IS_READ");
        public final static Property MessageType = new Property(12, String.class, "messageType", false, "MESSAGE_TYPE");
        public final static Property ClanId = new Property(13, String.class, "clanId", false, "CLAN_ID");
    }

    public GDSysMsgInfoDao(DaoConfig config) {
        super(config);
    }

    public GDSysMsgInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS turns a repeated call into a no-op instead of an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"GDSYS_MSG_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"LOGIN_USER_ID\" TEXT ," + // 1: loginUserId
                "\"TARGET_ID\" TEXT ," + // 2: targetId
                "\"SENDER\" TEXT ," + // 3: sender
                "\"RECEIVER\" TEXT ," + // 4: receiver
                "\"SEND_TIME\" INTEGER NOT NULL ," + // 5: sendTime
                "\"RECEIVE_TIME\" INTEGER NOT NULL ," + // 6: receiveTime
                "\"SYSTEM_TIME\" INTEGER NOT NULL ," + // 7: systemTime
                "\"MSG_CONTENT\" TEXT ," + // 8: msgContent
                "\"MSG_EXTRA\" TEXT ," + // 9: msgExtra
                "\"MEG_TYPE\" TEXT ," + // 10: megType
                "\"IS_READ\" INTEGER NOT NULL ," + // 11: isRead
                "\"MESSAGE_TYPE\" TEXT ," + // 12: messageType
                "\"CLAN_ID\" TEXT);"); // 13: clanId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GDSYS_MSG_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GDSysMsgInfo entity) {
        // Clears values left from a previous entity, so every null String or id skipped below is
        // stored as NULL. Without it, a null sender, for example, would reuse the last value bound
        // to parameter 4.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // An unbound id stores NULL in the INTEGER PRIMARY KEY column, so SQLite assigns a
            // fresh row id on insert.
            stmt.bindLong(1, id);
        }

        String loginUserId = entity.getLoginUserId();
        if (loginUserId != null) {
            stmt.bindString(2, loginUserId);
        }

        String targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindString(3, targetId);
        }

        String sender = entity.getSender();
        if (sender != null) {
            stmt.bindString(4, sender);
        }

        String receiver = entity.getReceiver();
        if (receiver != null) {
            stmt.bindString(5, receiver);
        }
        // The three timestamps are primitives and always bound, matching their NOT NULL columns; a
        // zero value is stored as 0, not NULL.
        stmt.bindLong(6, entity.getSendTime());
        stmt.bindLong(7, entity.getReceiveTime());
        stmt.bindLong(8, entity.getSystemTime());

        String msgContent = entity.getMsgContent();
        if (msgContent != null) {
            stmt.bindString(9, msgContent);
        }

        String msgExtra = entity.getMsgExtra();
        if (msgExtra != null) {
            stmt.bindString(10, msgExtra);
        }

        String megType = entity.getMegType();
        if (megType != null) {
            stmt.bindString(11, megType);
        }
        // Stores true as 1 and false as 0; readEntity maps any nonzero value back to true.
        stmt.bindLong(12, entity.getIsRead() ? 1L : 0L);

        String messageType = entity.getMessageType();
        if (messageType != null) {
            stmt.bindString(13, messageType);
        }

        String clanId = entity.getClanId();
        if (clanId != null) {
            stmt.bindString(14, clanId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GDSysMsgInfo entity) {
        // Makes identical bindings for Android's SQLiteStatement; any change to the
        // DatabaseStatement overload must be copied here with the same indexes.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String loginUserId = entity.getLoginUserId();
        if (loginUserId != null) {
            stmt.bindString(2, loginUserId);
        }

        String targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindString(3, targetId);
        }

        String sender = entity.getSender();
        if (sender != null) {
            stmt.bindString(4, sender);
        }

        String receiver = entity.getReceiver();
        if (receiver != null) {
            stmt.bindString(5, receiver);
        }
        stmt.bindLong(6, entity.getSendTime());
        stmt.bindLong(7, entity.getReceiveTime());
        stmt.bindLong(8, entity.getSystemTime());

        String msgContent = entity.getMsgContent();
        if (msgContent != null) {
            stmt.bindString(9, msgContent);
        }

        String msgExtra = entity.getMsgExtra();
        if (msgExtra != null) {
            stmt.bindString(10, msgExtra);
        }

        String megType = entity.getMegType();
        if (megType != null) {
            stmt.bindString(11, megType);
        }
        stmt.bindLong(12, entity.getIsRead() ? 1L : 0L);

        String messageType = entity.getMessageType();
        if (messageType != null) {
            stmt.bindString(13, messageType);
        }

        String clanId = entity.getClanId();
        if (clanId != null) {
            stmt.bindString(14, clanId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id at offset + 0; a NULL _id gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GDSysMsgInfo readEntity(Cursor cursor, int offset) {
        // The arguments follow the constructor's parameter order, which is also the column order.
        // With offset 0, isRead comes from column 11 and messageType from column 12. The
        // timestamps at columns 5 to 7 are read without a null check because their columns are NOT
        // NULL.
        GDSysMsgInfo entity = new GDSysMsgInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // loginUserId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // targetId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sender
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // receiver
            cursor.getLong(offset + 5), // sendTime
            cursor.getLong(offset + 6), // receiveTime
            cursor.getLong(offset + 7), // systemTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // msgContent
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // msgExtra
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // megType
            cursor.getShort(offset + 11) != 0, // isRead
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // messageType
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // clanId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GDSysMsgInfo entity, int offset) {
        // Refills an existing instance with the same column-to-field mapping as the constructor
        // form above; keep both in step.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLoginUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTargetId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSender(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setReceiver(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSendTime(cursor.getLong(offset + 5));
        entity.setReceiveTime(cursor.getLong(offset + 6));
        entity.setSystemTime(cursor.getLong(offset + 7));
        entity.setMsgContent(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMsgExtra(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMegType(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsRead(cursor.getShort(offset + 11) != 0);
        entity.setMessageType(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setClanId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    }

    @Override
    protected final Long updateKeyAfterInsert(GDSysMsgInfo entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so rowId is the value stored in it; setting it makes
        // getKey and hasKey reflect the stored row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GDSysMsgInfo entity) {
        // Returns null for a null entity instead of failing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GDSysMsgInfo entity) {
        // Calls getId without a null check, so the entity must be non-null; an entity whose id is
        // still null returns false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Declares GDSysMsgInfo instances mutable to AbstractDao, matching this DAO's in-place
        // changes in updateKeyAfterInsert and the setter-based readEntity.
        return true;
    }

}
