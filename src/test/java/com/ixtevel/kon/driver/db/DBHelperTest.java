/*
 * Checks that DBHelper, opened on a fresh database, creates exactly one table for each DAO the
 * greenDAO session lists and sets the schema version. The expected names come from the DAOs and
 * the actual names from sqlite_master. Both are held in sorted sets, so a mismatch prints in
 * order.
 */
package com.ixtevel.kon.driver.db;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixtevel.kon.driver.model.entity.DaoMaster;

import org.greenrobot.greendao.AbstractDao;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)

public class DBHelperTest {

    @Test
    public void freshDatabaseGetsATableForEveryRegisteredDao() {
        DBHelper helper = new DBHelper(RuntimeEnvironment.getApplication(), "56kon.db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);

        TreeSet<String> expected = new TreeSet<>();
        for (AbstractDao<?, ?> dao : daoMaster.newSession().getAllDaos()) {
            expected.add(dao.getTablename());
        }
        TreeSet<String> tables = new TreeSet<>();
        // sqlite_master lists every table in the file, including ones SQLite and Android add on
        // their own.
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ?", new String[]{"table"});
        while (cursor.moveToNext()) {
            tables.add(cursor.getString(0));
        }
        cursor.close();
        // android_metadata is added by Android and sqlite_sequence by SQLite for AUTOINCREMENT
        // keys; neither belongs to a DAO.
        tables.remove("android_metadata");
        tables.remove("sqlite_sequence");

        // The count of 18 catches a shrinking DAO list, which the set comparison alone would
        // accept.
        assertEquals(18, expected.size());
        assertEquals(expected, tables);
        assertEquals(DaoMaster.SCHEMA_VERSION, db.getVersion());
    }
}
