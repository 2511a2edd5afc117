/*
 * Maps BusinessMessage objects to rows of the business_message SQLite table for greenDAO's
 * AbstractDao. Each of the 22 fields has one position used everywhere: the Property ordinal, the
 * column order in createTable, the bind index (ordinal plus one) and the cursor offset in
 * readEntity, so reordering or adding a column means editing all four in step. The table has no
 * primary key; the key type is Void and the key hooks return null or false, while a unique index
 * on USER_ID and ID keeps that pair from repeating.
 */
package com.ixtevel.kon.driver.model.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "business_message".
*/
public class BusinessMessageDao extends AbstractDao<BusinessMessage, Void> {

    /**
     * Table name exposed for callers; createTable and dropTable spell the same name out again in
     * their SQL, so a rename has to change all three.
     */
    public static final String TABLENAME = "business_message";

    /**
     * Properties of entity BusinessMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal, the false flag marks none of these as primary key,
         * and the last argument is the column name used in generated SQL.
         */
        public final static Property User_id = new Property(0, Long.class, "user_id", false, "USER_ID");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property Message_type = new Property(2, Integer.class, "message_type", false, "MESSAGE_TYPE");
        public final static Property Business_id = new Property(3, Long.class, "business_id", false, "BUSINESS_ID");
        public final static Property Process_status = new Property(4, Integer.class, "process_status", false, "PROCESS_STATUS");
        public final static Property Status = new Property(5, Integer.class, "status", false, "STATUS");
        public final static Property Taskid = new Property(6, Long.class, "taskid", false, "TASKID");
        public final static Property Weight = new Property(7, String.class, "weight", false, "WEIGHT");
        public final static Property Volume = new Property(8, String.class, "volume", false, "VOLUME");
        public final static Property Quantity = new Property(9, String.class, "quantity", false, "QUANTITY");
        public final static Property Goods_name = new Property(10, String.class, "goods_name", false, "GOODS_NAME");
        public final static Property Start_city = new Property(11, String.class, "start_city", false, "START_CITY");
        public final static Property End_city = new Property(12, String.class, "end_city", false, "END_CITY");
        public final static Property Pickup_time = new Property(13, String.class, "pickup_time", false, "PICKUP_TIME");
        public final static Property Delivery_time = new Property(14, String.class, "delivery_time", false, "DELIVERY_TIME");
        public final static Property Contact_id = new Property(15, Long.class, "contact_id", false, "CONTACT_ID");
        public final static Property Name = new Property(16, String.class, "name", false, "NAME");
        public final static Property Enterprise_name = new Property(17, String.class, "enterprise_name", false, "ENTERPRISE_NAME");
        public final static Property Avatar_url = new Property(18, String.class, "avatar_url", false, "AVATAR_URL");
        public final static Property Plate_number = new Property(19, String.class, "plate_number", false, "PLATE_NUMBER");
        public final static Property Schedule_no = new Property(20, String.class, "schedule_no", false, "SCHEDULE_NO");
        public final static Property Timestamp = new Property(21, Long.class, "timestamp", false, "TIMESTAMP");
    };


    /**
     * Constructor without a session; the second overload also hands the DaoSession to the
     * superclass.
     */
    public BusinessMessageDao(DaoConfig config) {
        super(config);
    }
    
    public BusinessMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix guards both the table and the index, so with ifNotExists true a repeat
        // call does nothing, while with false a second call fails because the table already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // GOODS_NAME, START_CITY, END_CITY, PICKUP_TIME, DELIVERY_TIME, AVATAR_URL, PLATE_NUMBER
        // and SCHEDULE_NO are NOT NULL, and bindValues binds them without a null check. The unique
        // index on (USER_ID, ID) rejects a second row with the same non-null pair, but SQLite
        // treats NULLs as distinct, so rows with a null user_id or id never clash with each other.
        db.execSQL("CREATE TABLE " + constraint + "\"business_message\" (" + //
                "\"USER_ID\" INTEGER," + // 0: user_id
                "\"ID\" INTEGER," + // 1: id
                "\"MESSAGE_TYPE\" INTEGER," + // 2: message_type
                "\"BUSINESS_ID\" INTEGER," + // 3: business_id
                "\"PROCESS_STATUS\" INTEGER," + // 4: process_status
                "\"STATUS\" INTEGER," + // 5: status
                "\"TASKID\" INTEGER," + // 6: taskid
                "\"WEIGHT\" TEXT," + // 7: weight
                "\"VOLUME\" TEXT," + // 8: volume
                "\"QUANTITY\" TEXT," + // 9: quantity
                "\"GOODS_NAME\" TEXT NOT NULL ," + // 10: goods_name
                "\"START_CITY\" TEXT NOT NULL ," + // 11: start_city
                "\"END_CITY\" TEXT NOT NULL ," + // 12: end_city
                "\"PICKUP_TIME\" TEXT NOT NULL ," + // 13: pickup_time
                "\"DELIVERY_TIME\" TEXT NOT NULL ," + // 14: delivery_time
                "\"CONTACT_ID\" INTEGER," + // 15: contact_id
                "\"NAME\" TEXT," + // 16: name
                "\"ENTERPRISE_NAME\" TEXT," + // 17: enterprise_name
                "\"AVATAR_URL\" TEXT NOT NULL ," + // 18: avatar_url
                "\"PLATE_NUMBER\" TEXT NOT NULL ," + // 19: plate_number
                "\"SCHEDULE_NO\" TEXT NOT NULL ," + // 20: schedule_no
                "\"TIMESTAMP\" INTEGER);"); // 21: timestamp
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_business_message_USER_ID_ID ON \"business_message\"" +
                " (\"USER_ID\" ASC,\"ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the table's unique index along with it; with ifExists false, dropping a
        // missing table throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"business_message\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BusinessMessage entity) {
        // Clearing first resets every parameter to NULL, so a nullable field skipped below is
        // stored as NULL instead of keeping the previous entity's value from a reused statement.
        stmt.clearBindings();
 
        // Each nullable field is bound only when present; bind positions are 1-based, so field
        // ordinal n binds at n + 1.
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(1, user_id);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        // Integer values are bound with bindLong; SQLite stores both widths as INTEGER and
        // readEntity narrows them back with getInt.
        Integer message_type = entity.getMessage_type();
        if (message_type != null) {
            stmt.bindLong(3, message_type);
        }
 
        Long business_id = entity.getBusiness_id();
        if (business_id != null) {
            stmt.bindLong(4, business_id);
        }
 
        Integer process_status = entity.getProcess_status();
        if (process_status != null) {
            stmt.bindLong(5, process_status);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(6, status);
        }
 
        Long taskid = entity.getTaskid();
        if (taskid != null) {
            stmt.bindLong(7, taskid);
        }
 
        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(8, weight);
        }
 
        String volume = entity.getVolume();
        if (volume != null) {
            stmt.bindString(9, volume);
        }
 
        String quantity = entity.getQuantity();
        if (quantity != null) {
            stmt.bindString(10, quantity);
        }
        // NOT NULL columns are bound without a null check, so every one of these getters must
        // return a value or the insert fails.
        stmt.bindString(11, entity.getGoods_name());
        stmt.bindString(12, entity.getStart_city());
        stmt.bindString(13, entity.getEnd_city());
        stmt.bindString(14, entity.getPickup_time());
        stmt.bindString(15, entity.getDelivery_time());
 
        Long contact_id = entity.getContact_id();
        if (contact_id != null) {
            stmt.bindLong(16, contact_id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(17, name);
        }
 
        String enterprise_name = entity.getEnterprise_name();
        if (enterprise_name != null) {
            stmt.bindString(18, enterprise_name);
        }
        // Positions 19 to 21 are the remaining NOT NULL columns, bound unconditionally like
        // positions 11 to 15.
        stmt.bindString(19, entity.getAvatar_url());
        stmt.bindString(20, entity.getPlate_number());
        stmt.bindString(21, entity.getSchedule_no());
 
        // TIMESTAMP is the last column, position 22, matching ordinal 21 in Properties and offset
        // + 21 in readEntity.
        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(22, timestamp);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BusinessMessage entity) {
        // Same binding as the DatabaseStatement overload, field for field; the two must be edited
        // together or inserts through each path store different data.
        stmt.clearBindings();
 
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(1, user_id);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        Integer message_type = entity.getMessage_type();
        if (message_type != null) {
            stmt.bindLong(3, message_type);
        }
 
        Long business_id = entity.getBusiness_id();
        if (business_id != null) {
            stmt.bindLong(4, business_id);
        }
 
        Integer process_status = entity.getProcess_status();
        if (process_status != null) {
            stmt.bindLong(5, process_status);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(6, status);
        }
 
        Long taskid = entity.getTaskid();
        if (taskid != null) {
            stmt.bindLong(7, taskid);
        }
 
        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(8, weight);
        }
 
        String volume = entity.getVolume();
        if (volume != null) {
            stmt.bindString(9, volume);
        }
 
        String quantity = entity.getQuantity();
        if (quantity != null) {
            stmt.bindString(10, quantity);
        }
        // SQLiteStatement.bindString throws IllegalArgumentException on null, so a null goods_name
        // or any other NOT NULL field fails here before any SQL runs.
        stmt.bindString(11, entity.getGoods_name());
        stmt.bindString(12, entity.getStart_city());
        stmt.bindString(13, entity.getEnd_city());
        stmt.bindString(14, entity.getPickup_time());
        stmt.bindString(15, entity.getDelivery_time());
 
        Long contact_id = entity.getContact_id();
        if (contact_id != null) {
            stmt.bindLong(16, contact_id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(17, name);
        }
 
        String enterprise_name = entity.getEnterprise_name();
        if (enterprise_name != null) {
            stmt.bindString(18, enterprise_name);
        }
        stmt.bindString(19, entity.getAvatar_url());
        stmt.bindString(20, entity.getPlate_number());
        stmt.bindString(21, entity.getSchedule_no());
 
        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(22, timestamp);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no key column there is nothing to read, so every row yields a null key.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public BusinessMessage readEntity(Cursor cursor, int offset) {
        // Column n of this entity is read at offset + n; with offset 0 goods_name comes from
        // cursor column 10, with offset 5 from column 15. Nullable columns test isNull first
        // because getLong and getInt return 0 for NULL, which would turn a missing value into 0.
        // Arguments are positional, so their order must match the BusinessMessage constructor's
        // parameter order.
        BusinessMessage entity = new BusinessMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // user_id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // message_type
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // business_id
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // process_status
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // status
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // taskid
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // weight
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // volume
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // quantity
            cursor.getString(offset + 10), // goods_name
            cursor.getString(offset + 11), // start_city
            cursor.getString(offset + 12), // end_city
            cursor.getString(offset + 13), // pickup_time
            cursor.getString(offset + 14), // delivery_time
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // contact_id
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // name
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // enterprise_name
            cursor.getString(offset + 18), // avatar_url
            cursor.getString(offset + 19), // plate_number
            cursor.getString(offset + 20), // schedule_no
            cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21) // timestamp
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BusinessMessage entity, int offset) {
        // Refills an existing instance in place, overwriting every field including ones the row
        // leaves NULL, with the same offset scheme and null checks as the constructing readEntity.
        entity.setUser_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMessage_type(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setBusiness_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setProcess_status(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setTaskid(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setWeight(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setVolume(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setQuantity(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // NOT NULL columns are read without isNull; getString would still hand back null if a NULL
        // were present.
        entity.setGoods_name(cursor.getString(offset + 10));
        entity.setStart_city(cursor.getString(offset + 11));
        entity.setEnd_city(cursor.getString(offset + 12));
        entity.setPickup_time(cursor.getString(offset + 13));
        entity.setDelivery_time(cursor.getString(offset + 14));
        entity.setContact_id(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setEnterprise_name(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setAvatar_url(cursor.getString(offset + 18));
        entity.setPlate_number(cursor.getString(offset + 19));
        entity.setSchedule_no(cursor.getString(offset + 20));
        entity.setTimestamp(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(BusinessMessage entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(BusinessMessage entity) {
        // Always null because the entity has no key column; hasKey below reports false for the
        // same reason.
        return null;
    }

    @Override
    public boolean hasKey(BusinessMessage entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
