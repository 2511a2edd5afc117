/*
 * Acts as the schema entry point for the entity package: it holds the schema version, creates or
 * drops every table by delegating to each DAO's static createTable and dropTable, and collects one
 * configuration per DAO class. The open helpers decide what happens when a database is first
 * created or found at an older version. The constructor registers the DAO classes whose
 * configurations later feed each DaoSession. A typical flow opens a database through an OpenHelper
 * subclass, wraps it in a DaoMaster, then calls newSession to get the DAOs.
 */
package com.ixtevel.kon.driver.model.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** 
 * Master of DAO (schema version 22): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helpers as the database version. Raising it makes an existing database on
     * a lower version go through onUpgrade the next time it is opened.
     */
    public static final int SCHEMA_VERSION = 22;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each table is created by its own statement. When ifNotExists is false, a table that
        // already exists makes its CREATE fail with an exception, which stops the remaining calls.
        GoodsTypeDao.createTable(db, ifNotExists);
        TrackTimeDao.createTable(db, ifNotExists);
        ContactDao.createTable(db, ifNotExists);
        SystemMessageDao.createTable(db, ifNotExists);
        BusinessMessageDao.createTable(db, ifNotExists);
        PackageTypeDao.createTable(db, ifNotExists);
        PlateNumberDao.createTable(db, ifNotExists);
        GoodsProtectionsDao.createTable(db, ifNotExists);
        ConversationTimestampDao.createTable(db, ifNotExists);
        LocationTrackDao.createTable(db, ifNotExists);
        ConversationDao.createTable(db, ifNotExists);
        LocationDataDao.createTable(db, ifNotExists);
        LocationLatlngDao.createTable(db, ifNotExists);
        PackageMaterialsDao.createTable(db, ifNotExists);
        ConversationMessageIdDao.createTable(db, ifNotExists);
        ChatMessageDao.createTable(db, ifNotExists);
        DataUsageDao.createTable(db, ifNotExists);
        EnterpriseIdDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, missing tables are skipped, so this can run against a partly created
        // schema.
        GoodsTypeDao.dropTable(db, ifExists);
        TrackTimeDao.dropTable(db, ifExists);
        ContactDao.dropTable(db, ifExists);
        SystemMessageDao.dropTable(db, ifExists);
        BusinessMessageDao.dropTable(db, ifExists);
        PackageTypeDao.dropTable(db, ifExists);
        PlateNumberDao.dropTable(db, ifExists);
        GoodsProtectionsDao.dropTable(db, ifExists);
        ConversationTimestampDao.dropTable(db, ifExists);
        LocationTrackDao.dropTable(db, ifExists);
        ConversationDao.dropTable(db, ifExists);
        LocationDataDao.dropTable(db, ifExists);
        LocationLatlngDao.dropTable(db, ifExists);
        PackageMaterialsDao.dropTable(db, ifExists);
        ConversationMessageIdDao.dropTable(db, ifExists);
        ChatMessageDao.dropTable(db, ifExists);
        DataUsageDao.dropTable(db, ifExists);
        EnterpriseIdDao.dropTable(db, ifExists);
    }
    
    /**
     * Leaves onUpgrade to subclasses, so each concrete helper must decide how to migrate between
     * schema versions.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Android calls this when the database is first created, so ifNotExists is false and a
            // table that already exists surfaces as an error.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every table is dropped and recreated empty, so all stored rows are lost on any
            // version change that reaches this method.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public static DaoSession newDevSession(Context context, String name) {
        // Each call builds a new DevOpenHelper and opens the database writable. Table creation or
        // the destructive upgrade therefore runs here, before the session is returned.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android database in the library's Database interface so both constructors
        // share one path.
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration fills daoConfigMap, where DaoSession looks up each DAO's configuration and
        // clones it. A DAO left out here makes the lookup return null and session construction
        // fail with a NullPointerException.
        registerDaoClass(GoodsTypeDao.class);
        registerDaoClass(TrackTimeDao.class);
        registerDaoClass(ContactDao.class);
        registerDaoClass(SystemMessageDao.class);
        registerDaoClass(BusinessMessageDao.class);
        registerDaoClass(PackageTypeDao.class);
        registerDaoClass(PlateNumberDao.class);
        registerDaoClass(GoodsProtectionsDao.class);
        registerDaoClass(ConversationTimestampDao.class);
        registerDaoClass(LocationTrackDao.class);
        registerDaoClass(ConversationDao.class);
        registerDaoClass(LocationDataDao.class);
        registerDaoClass(LocationLatlngDao.class);
        registerDaoClass(PackageMaterialsDao.class);
        registerDaoClass(ConversationMessageIdDao.class);
        registerDaoClass(ChatMessageDao.class);
        registerDaoClass(DataUsageDao.class);
        registerDaoClass(EnterpriseIdDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Defaults to a session-wide identity scope. Each call returns a new session with its own
        // cloned configurations.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
