/*
 * Maps GDOrderMsgInfo objects to the twelve-column GDORDER_MSG_INFO SQLite table for greenDAO's
 * AbstractDao, which calls these hooks when it inserts, updates, loads or queries rows. bindValues
 * writes an entity into a prepared statement, readEntity and readKey read it back from a cursor,
 * and updateKeyAfterInsert stores the row id SQLite assigned. All of them rely on one column
 * layout: Properties ordinal n is column n in createTable, statement parameter n + 1 and cursor
 * column offset + n. Nullable String and Long fields may be stored as NULL, while the boolean,
 * long and int fields sit in NOT NULL columns.
 */
package com.calvolio.andr.corelib.external.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calvolio.andr.corelib.entity.db.GDOrderMsgInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GDORDER_MSG_INFO", in the shape greenDAO's generator gives it.
 */
public class GDOrderMsgInfoDao extends AbstractDao<GDOrderMsgInfo, Long> {

    /**
     * Callers use this as the table name, but createTable and dropTable spell it out again as
     * literals, so the three must agree.
     */
    public static final String TABLENAME = "GDORDER_MSG_INFO";

    /**
     * Properties of entity GDOrderMsgInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Loginid = new Property(1, String.class, "loginid", false, "LOGINID");
        public final static Property Orderid = new Property(2, String.class, "orderid", false, "ORDERID");
        public final static Property Targetid = new Property(3, String.class, "targetid", false, "TARGETID");
        /**
         * Direction is a boolean placed between String columns, so it is stored in an INTEGER NOT
         * NULL column at ordinal 4 and bound as parameter 5.
         */
        public final static Property Direction = new Property(4, boolean.class, "direction", false, "DIRECTION");
        public final static Property Message = new Property(5, String.class, "message", false, "MESSAGE");
        public final static Property Messageextra = new Property(6, String.class, "messageextra", false, "MESSAGEEXTRA");
        public final static Property Messagetype = new Property(7, String.class, "messagetype", false, "MESSAGETYPE");
        public final static Property Creattime = new Property(8, long.class, "creattime", false, "CREATTIME");
        public final static Property Sentstatus = new Property(9, int.class, "sentstatus", false, "SENTSTATUS");
        public final static Property Isread = new Property(10, boolean.class, "isread", false, "ISREAD");
        public final static Property Isupload = new Property(11, boolean.class, "isupload", false, "ISUPLOAD");
    }

    public GDOrderMsgInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session given here is handed to AbstractDao; the one-argument constructor leaves the DAO
     * without one.
     */
    public GDOrderMsgInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here defines the ordinals used everywhere else in the class. Inserting
        // a column in the middle shifts every later bind index and cursor offset.
        db.execSQL("CREATE TABLE " + constraint + "\"GDORDER_MSG_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"LOGINID\" TEXT ," + // 1: loginid
                "\"ORDERID\" TEXT ," + // 2: orderid
                "\"TARGETID\" TEXT ," + // 3: targetid
                "\"DIRECTION\" INTEGER NOT NULL ," + // 4: direction
                "\"MESSAGE\" TEXT ," + // 5: message
                "\"MESSAGEEXTRA\" TEXT ," + // 6: messageextra
                "\"MESSAGETYPE\" TEXT ," + // 7: messagetype
                "\"CREATTIME\" INTEGER NOT NULL ," + // 8: creattime
                "\"SENTSTATUS\" INTEGER NOT NULL ," + // 9: sentstatus
                "\"ISREAD\" INTEGER NOT NULL ," + // 10: isread
                "\"ISUPLOAD\" INTEGER NOT NULL);"); // 11: isupload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, execSQL fails when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GDORDER_MSG_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GDOrderMsgInfo entity) {
        // Bindings survive between uses of a statement until cleared. Without this call, a null
        // message, for example, would leave parameter 6 holding the previous entity's text instead
        // of NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Leaving parameter 1 unbound for a null id stores NULL in the INTEGER PRIMARY KEY
            // column, which makes SQLite choose a new row id.
            stmt.bindLong(1, id);
        }

        String loginid = entity.getLoginid();
        if (loginid != null) {
            stmt.bindString(2, loginid);
        }

        String orderid = entity.getOrderid();
        if (orderid != null) {
            stmt.bindString(3, orderid);
        }

        String targetid = entity.getTargetid();
        if (targetid != null) {
            stmt.bindString(4, targetid);
        }
        // true is stored as 1 and false as 0.
        stmt.bindLong(5, entity.getDirection() ? 1L : 0L);

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(6, message);
        }

        String messageextra = entity.getMessageextra();
        if (messageextra != null) {
            stmt.bindString(7, messageextra);
        }

        String messagetype = entity.getMessagetype();
        if (messagetype != null) {
            stmt.bindString(8, messagetype);
        }
        stmt.bindLong(9, entity.getCreattime());
        // Sentstatus is the only int field; it widens to long for binding, and readEntity narrows
        // it back with getInt.
        stmt.bindLong(10, entity.getSentstatus());
        stmt.bindLong(11, entity.getIsread() ? 1L : 0L);
        stmt.bindLong(12, entity.getIsupload() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GDOrderMsgInfo entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; both must use the
        // same parameter numbers.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String loginid = entity.getLoginid();
        if (loginid != null) {
            stmt.bindString(2, loginid);
        }

        String orderid = entity.getOrderid();
        if (orderid != null) {
            stmt.bindString(3, orderid);
        }

        String targetid = entity.getTargetid();
        if (targetid != null) {
            stmt.bindString(4, targetid);
        }
        stmt.bindLong(5, entity.getDirection() ? 1L : 0L);

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(6, message);
        }

        String messageextra = entity.getMessageextra();
        if (messageextra != null) {
            stmt.bindString(7, messageextra);
        }

        String messagetype = entity.getMessagetype();
        if (messagetype != null) {
            stmt.bindString(8, messagetype);
        }
        stmt.bindLong(9, entity.getCreattime());
        stmt.bindLong(10, entity.getSentstatus());
        stmt.bindLong(11, entity.getIsread() ? 1L : 0L);
        stmt.bindLong(12, entity.getIsupload() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset + 0; a NULL id yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GDOrderMsgInfo readEntity(Cursor cursor, int offset) {
        // Fills the all-fields constructor in column order and checks isNull only for nullable
        // columns. With offset 0, for example, column 4 is read as direction and column 9 as
        // sentstatus. A stored DIRECTION of 1 becomes true, and so would any other nonzero value.
        GDOrderMsgInfo entity = new GDOrderMsgInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // loginid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // orderid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // targetid
            cursor.getShort(offset + 4) != 0, // direction
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // message
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // messageextra
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // messagetype
            cursor.getLong(offset + 8), // creattime
            cursor.getInt(offset + 9), // sentstatus
            cursor.getShort(offset + 10) != 0, // isread
            cursor.getShort(offset + 11) != 0 // isupload
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GDOrderMsgInfo entity, int offset) {
        // Applies the same mapping as the constructor-based readEntity, but through setters on an
        // existing instance; the two must be changed together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLoginid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOrderid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTargetid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDirection(cursor.getShort(offset + 4) != 0);
        entity.setMessage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMessageextra(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMessagetype(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreattime(cursor.getLong(offset + 8));
        entity.setSentstatus(cursor.getInt(offset + 9));
        entity.setIsread(cursor.getShort(offset + 10) != 0);
        entity.setIsupload(cursor.getShort(offset + 11) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(GDOrderMsgInfo entity, long rowId) {
        // Because _id holds the row id, writing rowId back gives the entity the key its row
        // received, which getKey and hasKey then report.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GDOrderMsgInfo entity) {
        // A null entity returns null rather than throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GDOrderMsgInfo entity) {
        // Dereferences entity without a check, so the argument must be non-null; false means the
        // entity has no id yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true, declaring GDOrderMsgInfo instances mutable to AbstractDao. This DAO itself
        // modifies them in updateKeyAfterInsert and the setter-based readEntity.
        return true;
    }

}
