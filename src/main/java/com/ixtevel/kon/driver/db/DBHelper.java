package com.ixtevel.kon.driver.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ixtevel.kon.driver.model.entity.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Open helper of the app's database: DaoMaster.OpenHelper creates the tables of the current
 * schema on a fresh file; an older schema is dropped and created again.
 */
public class DBHelper extends DaoMaster.OpenHelper {

    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
    }
}
