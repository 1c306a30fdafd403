/*
 * Ties four DAO classes to one database at SCHEMA_VERSION. The constructor registers each class,
 * which fills the config map that newSession hands to DaoSession. OpenHelper builds every table
 * when a new database file is created, and DevOpenHelper answers a version change by dropping and
 * rebuilding them. The four DAO names appear in createAllTables, dropAllTables and the
 * constructor, and all three lists must change together.
 */
package com.calvolio.andr.corelib.external.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the app's greenDAO schema (the shape greenDAO's generator gives it): knows every DAO
 * of the schema, creates their tables and hands out sessions.
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * Stored in the database file; raising it makes the open helper call onUpgrade on older files.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        GDSysMsgInfoDao.createTable(db, ifNotExists);
        GDOrderCardInfoDao.createTable(db, ifNotExists);
        GDOrderMsgInfoDao.createTable(db, ifNotExists);
        GDServiceEndApiInfoDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        GDSysMsgInfoDao.dropTable(db, ifExists);
        GDOrderCardInfoDao.dropTable(db, ifExists);
        GDOrderMsgInfoDao.dropTable(db, ifExists);
        GDServiceEndApiInfoDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Each registered class gets its config in daoConfigMap. DaoSession reads a config for
        // each of its four DAOs, so removing a line here makes its get() return null and its
        // clone() throw.
        super(db, SCHEMA_VERSION);
        registerDaoClass(GDSysMsgInfoDao.class);
        registerDaoClass(GDOrderCardInfoDao.class);
        registerDaoClass(GDOrderMsgInfoDao.class);
        registerDaoClass(GDServiceEndApiInfoDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope: loads of the same key within one session return the same cached object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false is enough here, since onCreate runs only for a file with no schema yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Dropping comes first so that onCreate rebuilds each table empty under the current
            // schema.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
