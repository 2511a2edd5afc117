/*
 * Wraps the app's greenDAO session in static helpers that store, read and delete local rows:
 * monthly data usage, pending locations, lookup names for goods and packaging, per-task track
 * points with their time spans and address coordinates, contacts, conversations, chat and business
 * messages, plate numbers and enterprise ids. Each helper fetches the session from the application
 * singleton on every call and keeps no state of its own. Lookups return the first matching row, or
 * a fallback such as null, 0 or "" when none matches. The instance methods at the end turn track
 * and location rows into plain String arrays and delimited strings, and they delegate every read
 * and write to the static helpers.
 */
package com.ixtevel.kon.driver.db;

import android.database.Cursor;
import android.text.TextUtils;

import com.ixtevel.kon.driver.app.KonApplication;
import com.ixtevel.kon.driver.model.entity.BusinessMessage;
import com.ixtevel.kon.driver.model.entity.BusinessMessageDao;
import com.ixtevel.kon.driver.model.entity.ChatMessage;
import com.ixtevel.kon.driver.model.entity.ChatMessageDao;
import com.ixtevel.kon.driver.model.entity.ContactDao;
import com.ixtevel.kon.driver.model.entity.Conversation;
import com.ixtevel.kon.driver.model.entity.ConversationDao;
import com.ixtevel.kon.driver.model.entity.ConversationTimestamp;
import com.ixtevel.kon.driver.model.entity.ConversationTimestampDao;
import com.ixtevel.kon.driver.model.entity.DataUsage;
import com.ixtevel.kon.driver.model.entity.DataUsageDao;
import com.ixtevel.kon.driver.model.entity.EnterpriseId;
import com.ixtevel.kon.driver.model.entity.EnterpriseIdDao;
import com.ixtevel.kon.driver.model.entity.GoodsProtections;
import com.ixtevel.kon.driver.model.entity.GoodsProtectionsDao;
import com.ixtevel.kon.driver.model.entity.GoodsType;
import com.ixtevel.kon.driver.model.entity.GoodsTypeDao;
import com.ixtevel.kon.driver.model.entity.LocationData;
import com.ixtevel.kon.driver.model.entity.LocationDataDao;
import com.ixtevel.kon.driver.model.entity.LocationLatlng;
import com.ixtevel.kon.driver.model.entity.LocationLatlngDao;
import com.ixtevel.kon.driver.model.entity.LocationTrack;
import com.ixtevel.kon.driver.model.entity.LocationTrackDao;
import com.ixtevel.kon.driver.model.entity.PackageMaterials;
import com.ixtevel.kon.driver.model.entity.PackageMaterialsDao;
import com.ixtevel.kon.driver.model.entity.PackageType;
import com.ixtevel.kon.driver.model.entity.PackageTypeDao;
import com.ixtevel.kon.driver.model.entity.PlateNumber;
import com.ixtevel.kon.driver.model.entity.PlateNumberDao;
import com.ixtevel.kon.driver.model.entity.TrackTime;
import com.ixtevel.kon.driver.model.entity.TrackTimeDao;
import com.ixtevel.kon.driver.utils.CharacterParserUtil;
import com.ixtevel.kon.driver.utils.DateFormatUtil;
import com.ixtevel.kon.driver.utils.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Every member except the constructor and isDbOpen reaches the database through
 * KonApplication.getInstance().getDaoSession(), so that session must exist before any of them is
 * called.
 */
public class DBManager {

    /**
     * Returns every stored usage row, across all years and months, in the DAO's default order.
     */
    @SuppressWarnings("unchecked")
    public static List<DataUsage> getDataUsage() {
        QueryBuilder<DataUsage> qb = KonApplication.getInstance().getDaoSession().getDataUsageDao().queryBuilder();
        return qb.list();
    }

    /**
     * Passing year 0 and month 0 together means the current month; any other pair is used as
     * given, so a year of 0 with a real month is not replaced.
     */
    public static long getDataUsage(int year, int month) {
        // "yyyy" gives a four-digit year, and "M" gives the month without a leading zero, so March
        // parses to 3 and matches a stored month of 3.
        if (year == 0 && month == 0) {
            long time = System.currentTimeMillis();
            year = Integer.parseInt(DateFormatUtil.formatDate("yyyy", time));
            month = Integer.parseInt(DateFormatUtil.formatDate("M", time));
        }
        QueryBuilder<DataUsage> qb = KonApplication.getInstance().getDaoSession().getDataUsageDao().queryBuilder();
        qb.where(DataUsageDao.Properties.Year.eq(year), DataUsageDao.Properties.Month.eq(month));
        List<DataUsage> list = qb.list();
        // A month with no row counts as 0 usage; if several rows share a year and month, only the
        // first one returned is read.
        if (list == null || list.size() == 0) return 0;
        return list.get(0).getUsage();
    }

    /**
     * Applies the same (0, 0) rule as getDataUsage, so a write and a later read of "this month"
     * meet on the same year and month.
     */
    public static void setDataUsage(int year, int month, long usage) {
        if (year == 0 && month == 0) {
            long time = System.currentTimeMillis();
            year = Integer.parseInt(DateFormatUtil.formatDate("yyyy", time));
            month = Integer.parseInt(DateFormatUtil.formatDate("M", time));
        }
        // The key is null and the row is written with insertOrReplace, so a new row is added
        // unless the table's own key or constraints make it replace an existing one.
        DataUsage dataUsage = new DataUsage(null, year, month, usage);
        KonApplication.getInstance().getDaoSession().getDataUsageDao().insertOrReplace(dataUsage);
    }

    public static void setLocation(LocationData data) {
        KonApplication.getInstance().getDaoSession().getLocationDataDao().insertOrReplace(data);
    }

    public static List<LocationData> getLocation() {
        return KonApplication.getInstance().getDaoSession().getLocationDataDao().loadAll();
    }

    @SuppressWarnings("unchecked")
    public static void deleteLocation() {
        KonApplication.getInstance().getDaoSession().getLocationDataDao().deleteAll();
    }

    /**
     * Deletes only the pending locations whose Time equals the given value exactly; rows with any
     * other time stay.
     */
    public static void deleteLocation(long time) {
        QueryBuilder<LocationData> qb = KonApplication.getInstance().getDaoSession().getLocationDataDao().queryBuilder();
        DeleteQuery<LocationData> dq = qb.where(LocationDataDao.Properties.Time.eq(time)).buildDelete();
        // The rows are deleted in SQL and any entity objects already loaded stay in the session's
        // cache, so callers should not reuse objects they read before.
        dq.executeDeleteWithoutDetachingEntities();
    }

    /**
     * The whole list is written in a single transaction; rows that hit an existing key are
     * replaced and the rest are added.
     */
    public static void setGoodsType(List<GoodsType> list) {
        KonApplication.getInstance().getDaoSession().getGoodsTypeDao().insertOrReplaceInTx(list);
    }

    public static void deleteGoodsType() {
        KonApplication.getInstance().getDaoSession().getGoodsTypeDao().deleteAll();
    }

    /**
     * Looks up by Goods_id and returns "" when there is no match, so callers can show the result
     * without a null check. The three lookups below work the same way on their own tables.
     */
    public static String getGoodsType(int id) {
        QueryBuilder<GoodsType> queryBuilder = KonApplication.getInstance().getDaoSession().getGoodsTypeDao().queryBuilder();
        queryBuilder.where(GoodsTypeDao.Properties.Goods_id.eq(id));
        return queryBuilder.list().size() == 0 ? "" : queryBuilder.list().get(0).getGoods_type();
    }

    public static void setPackageType(List<PackageType> list) {
        KonApplication.getInstance().getDaoSession().getPackageTypeDao().insertOrReplaceInTx(list);
    }

    public static void deletePackageType() {
        KonApplication.getInstance().getDaoSession().getPackageTypeDao().deleteAll();
    }

    public static String getPackageType(int id) {
        QueryBuilder<PackageType> queryBuilder = KonApplication.getInstance().getDaoSession().getPackageTypeDao().queryBuilder();
        queryBuilder.where(PackageTypeDao.Properties.Goods_id.eq(id));
        return queryBuilder.list().size() == 0 ? "" : queryBuilder.list().get(0).getPackage_type();
    }

    public static void setPackageMaterials(List<PackageMaterials> list) {
        KonApplication.getInstance().getDaoSession().getPackageMaterialsDao().insertOrReplaceInTx(list);
    }

    public static void deletePackageMaterials() {
        KonApplication.getInstance().getDaoSession().getPackageMaterialsDao().deleteAll();
    }

    public static String getPackageMaterials(int id) {
        QueryBuilder<PackageMaterials> queryBuilder = KonApplication.getInstance().getDaoSession().getPackageMaterialsDao().queryBuilder();
        queryBuilder.where(PackageMaterialsDao.Properties.Goods_id.eq(id));
        return queryBuilder.list().size() == 0 ? "" : queryBuilder.list().get(0).getPackage_materials();
    }

    public static void setGoodsProtections(List<GoodsProtections> list) {
        KonApplication.getInstance().getDaoSession().getGoodsProtectionsDao().insertOrReplaceInTx(list);
    }

    public static void deleteGoodsProtections() {
        KonApplication.getInstance().getDaoSession().getGoodsProtectionsDao().deleteAll();
    }

    public static String getGoodsProtections(int id) {
        QueryBuilder<GoodsProtections> queryBuilder = KonApplication.getInstance().getDaoSession().getGoodsProtectionsDao().queryBuilder();
        queryBuilder.where(GoodsProtectionsDao.Properties.Goods_id.eq(id));
        return queryBuilder.list().size() == 0 ? "" : queryBuilder.list().get(0).getGoods_protections();
    }

    /**
     * Each element is a String array parsed by position: index 3 is a long time, 0 and 1 are
     * doubles, 2 is the address as given, and 4 is an int provider.
     */
    public static void setTrack(long taskId, List<String[]> locList) {
        List<LocationTrack> list = new ArrayList<>();
        // A bad number or a short array throws inside this loop, before the insert, so nothing
        // from that call is written.
        for (String[] loc : locList) {
            list.add(new LocationTrack(taskId, Long.parseLong(loc[3]),
                    Double.parseDouble(loc[0]), Double.parseDouble(loc[1]),
                    loc[2], Integer.parseInt(loc[4])));
        }
        // All parsed points are written in one transaction for the given task id.
        KonApplication.getInstance().getDaoSession().getLocationTrackDao().insertOrReplaceInTx(list);
    }

    @SuppressWarnings("unchecked")
    public static void deleteTrack() {
        KonApplication.getInstance().getDaoSession().getLocationTrackDao().deleteAll();
    }

    public static void deleteTrack(long taskId) {
        QueryBuilder<LocationTrack> qb = KonApplication.getInstance().getDaoSession().getLocationTrackDao().queryBuilder();
        DeleteQuery<LocationTrack> dq = qb.where(LocationTrackDao.Properties.Task_id.eq(taskId)).buildDelete();
        dq.executeDeleteWithoutDetachingEntities();
    }

    /**
     * When isGps is true only providers below 2 are kept, that is 0 and 1; the rows come back
     * newest Time first.
     */
    public static List<LocationTrack> getTrack(long taskId, boolean isGps) {
        QueryBuilder<LocationTrack> qb = KonApplication.getInstance().getDaoSession().getLocationTrackDao().queryBuilder();
        qb.where(LocationTrackDao.Properties.Task_id.eq(taskId));
        // A second where call is ANDed with the task filter, so both conditions must hold.
        if (isGps) qb.where(LocationTrackDao.Properties.Provider.lt(2));
        qb.orderDesc(LocationTrackDao.Properties.Time);
        // The null check runs the query a second time, and callers get the result of that second
        // run.
        return qb.list() == null ? new ArrayList<LocationTrack>() : qb.list();
    }

    /**
     * Both bounds are inclusive. For a range of 1000 to 2000, points at 1000 and 2000 are returned
     * and a point at 2001 is not.
     */
    public static List<LocationTrack> getTrack(long taskId, long startTime, long endTime, boolean isGps) {
        QueryBuilder<LocationTrack> qb = KonApplication.getInstance().getDaoSession().getLocationTrackDao().queryBuilder();
        qb.where(LocationTrackDao.Properties.Task_id.eq(taskId),
                LocationTrackDao.Properties.Time.le(endTime),
                LocationTrackDao.Properties.Time.ge(startTime));
        if (isGps) qb.where(LocationTrackDao.Properties.Provider.lt(2));
        qb.orderDesc(LocationTrackDao.Properties.Time);
        return qb.list() == null ? new ArrayList<LocationTrack>() : qb.list();
    }

    /**
     * Counts distinct task ids that have at least one track point.
     */
    @SuppressWarnings("unchecked")
    public static int getTrackCount() {
        // The raw text is appended after the DAO's SELECT, so each TASK_ID group yields one entity
        // and the list size equals the number of tasks.
        Query<LocationTrack> query = KonApplication.getInstance().getDaoSession().getLocationTrackDao().queryRawCreate("GROUP BY TASK_ID");
        return query.list().size();
    }

    public static void setTrackTime(TrackTime trackTime) {
        KonApplication.getInstance().getDaoSession().getTrackTimeDao().insertOrReplace(trackTime);
    }

    @SuppressWarnings("unchecked")
    public static void deleteTrackTime() {
        KonApplication.getInstance().getDaoSession().getTrackTimeDao().deleteAll();
    }

    public static void deleteTrackTime(long taskId) {
        QueryBuilder<TrackTime> qb = KonApplication.getInstance().getDaoSession().getTrackTimeDao().queryBuilder();
        DeleteQuery<TrackTime> dq = qb.where(TrackTimeDao.Properties.Task_id.eq(taskId)).buildDelete();
        dq.executeDeleteWithoutDetachingEntities();
    }

    /**
     * Returns the first TrackTime row for the task, or null when the task has none.
     */
    public static TrackTime getTrackTime(long taskId) {
        QueryBuilder<TrackTime> qb = KonApplication.getInstance().getDaoSession().getTrackTimeDao().queryBuilder();
        qb.where(TrackTimeDao.Properties.Task_id.eq(taskId));
        return qb.list() == null || qb.list().size() == 0 ? null : qb.list().get(0);
    }

    /**
     * Clears pending locations, track points and track times only; the coordinate cache, contacts,
     * messages and plate numbers are kept.
     */
    @SuppressWarnings("unchecked")
    public static void deleteAll() {
        deleteLocation();
        deleteTrack();
        deleteTrackTime();
    }

    public static void setLatlng(LocationLatlng locationLatlng) {
        KonApplication.getInstance().getDaoSession().getLocationLatlngDao().insertOrReplace(locationLatlng);
    }

    public static void setLatlng(List<LocationLatlng> latlngList) {
        KonApplication.getInstance().getDaoSession().getLocationLatlngDao().insertOrReplaceInTx(latlngList);
    }

    /**
     * Coordinates are keyed by the address text alone, so two tasks with the same address string
     * share one cached coordinate.
     */
    public static LocationLatlng getLatlng(String address) {
        QueryBuilder<LocationLatlng> qb = KonApplication.getInstance().getDaoSession().getLocationLatlngDao().queryBuilder();
        qb.where(LocationLatlngDao.Properties.Address.eq(address));
        return qb.list() == null || qb.list().size() == 0 ? null : qb.list().get(0);
    }

    /**
     * Loads every cached coordinate into a map keyed by address.
     */
    public static Map<String, LocationLatlng> getLatlng() {
        Map<String, LocationLatlng> map = new HashMap<>();
        List<LocationLatlng> latlngList = KonApplication.getInstance().getDaoSession().getLocationLatlngDao().loadAll();
        for (LocationLatlng latlng : latlngList) {
            // If two rows have the same address, the later one in load order overwrites the
            // earlier in the map.
            map.put(latlng.getAddress(), latlng);
        }
        return map;
    }

    public static void setContact(List<com.ixtevel.kon.driver.model.entity.Contact> list) {
        KonApplication.getInstance().getDaoSession().getContactDao().insertOrReplaceInTx(list);
    }
    
    public static void setContact(com.ixtevel.kon.driver.model.entity.Contact contact) {
        KonApplication.getInstance().getDaoSession().getContactDao().insertOrReplace(contact);
    }

    /**
     * Removes one contact only when both the contact id and the owning user id match.
     */
    public static void deleteContact(long contactId, long userId) {
        QueryBuilder<com.ixtevel.kon.driver.model.entity.Contact> qb = KonApplication.getInstance().getDaoSession().getContactDao().queryBuilder();
        DeleteQuery<com.ixtevel.kon.driver.model.entity.Contact> dq = qb.where(ContactDao.Properties.Contact_id.eq(contactId), ContactDao.Properties.User_id.eq(userId)).buildDelete();
        dq.executeDeleteWithoutDetachingEntities();
    }

    /**
     * Removes every contact owned by the user.
     */
    public static void deleteContact(long userId) {
        QueryBuilder<com.ixtevel.kon.driver.model.entity.Contact> qb = KonApplication.getInstance().getDaoSession().getContactDao().queryBuilder();
        DeleteQuery<com.ixtevel.kon.driver.model.entity.Contact> dq = qb.where(ContactDao.Properties.User_id.eq(userId)).buildDelete();
        dq.executeDeleteWithoutDetachingEntities();
    }

    /**
     * Never returns null. A non-empty result is sorted with PinyinComparator; an empty result
     * comes back as a fresh empty list.
     */
    public static List<com.ixtevel.kon.driver.model.entity.Contact> getContact(long userId) {
        QueryBuilder<com.ixtevel.kon.driver.model.entity.Contact> qb = KonApplication.getInstance().getDaoSession().getContactDao().queryBuilder();
        qb.where(ContactDao.Properties.User_id.eq(userId));
        List list = qb.list();
        // The raw List lets a new untyped ArrayList be returned in place of the query result.
        if (list == null || list.size() == 0) {
            list = new ArrayList<>();
        } else {
            Collections.sort(list, new PinyinComparator());
        }
        return list;
    }

    /**
     * Same as getContact(userId), but keeps only rows whose Is_two_way is 1.
     */
    public static List<com.ixtevel.kon.driver.model.entity.Contact> getDoubleContact(long userId) {
        QueryBuilder<com.ixtevel.kon.driver.model.entity.Contact> qb = KonApplication.getInstance().getDaoSession().getContactDao().queryBuilder();
        qb.where(ContactDao.Properties.User_id.eq(userId), ContactDao.Properties.Is_two_way.eq(1));
        List list = qb.list();
        if (list == null || list.size() == 0) {
            list = new ArrayList<>();
        } else {
            Collections.sort(list, new PinyinComparator());
        }
        return list;
    }

    /**
     * Returns the largest Updated value among the user's contacts, found by sorting descending and
     * taking the first row, or 0 when the user has none.
     */
    public static long getContactUpdateTime(long userId) {
        QueryBuilder<com.ixtevel.kon.driver.model.entity.Contact> qb = KonApplication.getInstance().getDaoSession().getContactDao().queryBuilder();
        qb.where(ContactDao.Properties.User_id.eq(userId)).orderDesc(ContactDao.Properties.Updated);
        List list = qb.list();
        return list == null || list.size() == 0 ? 0 : ((com.ixtevel.kon.driver.model.entity.Contact) list.get(0)).getUpdated();
    }

    /**
     * Returns the first contact matching both ids, or null.
     */
    public static com.ixtevel.kon.driver.model.entity.Contact getContact(long contactId, long userId) {
        QueryBuilder<com.ixtevel.kon.driver.model.entity.Contact> qb = KonApplication.getInstance().getDaoSession().getContactDao().queryBuilder();
        qb.where(ContactDao.Properties.User_id.eq(userId), ContactDao.Properties.Contact_id.eq(contactId));
        return qb.list() == null || qb.list().size() == 0 ? null : qb.list().get(0);
    }

    /**
     * The mobile must match exactly; there is no partial match here, unlike the key search below.
     */
    public static com.ixtevel.kon.driver.model.entity.Contact getContact(String mobile, long userId) {
        QueryBuilder<com.ixtevel.kon.driver.model.entity.Contact> qb = KonApplication.getInstance().getDaoSession().getContactDao().queryBuilder();
        qb.where(ContactDao.Properties.User_id.eq(userId), ContactDao.Properties.Mobile.eq(mobile));
        return qb.list() == null || qb.list().size() == 0 ? null : qb.list().get(0);
    }

    /**
     * The key is searched as a substring; isTwoWay narrows the search to two-way contacts only
     * when it equals 1, and any other value applies no such filter.
     */
    public static List<com.ixtevel.kon.driver.model.entity.Contact> getContact(long userId, String key, int isTwoWay) {
        // Lowercasing makes the search case-insensitive for pinyin-style columns stored in lower
        // case; escaping underscore with a backslash, together with ESCAPE '\', makes "_" match a
        // literal underscore instead of any single character.
        key = key.toLowerCase().replace("_", "\\_");
        CharacterParserUtil characterParserUtil = new CharacterParserUtil();
        Cursor cursor = null;
        // Keys with Chinese text or special characters are matched only against the plain name
        // columns; keys with digits against those and the mobile.
        if (characterParserUtil.isContentChinese(key) || characterParserUtil.isConSpeCharacters(key)) {
            try {
                String sql = "SELECT * FROM kon_contacts WHERE user_id=? "
                        + (1 == isTwoWay ? "AND is_two_way=1" : "")
                        + " AND ("
                        + ContactDao.Properties.Remark_name.columnName + " LIKE ? ESCAPE '\\' OR "
                        + ContactDao.Properties.Real_name.columnName + " LIKE ? ESCAPE '\\' OR "
                        + ContactDao.Properties.Nickname.columnName + " LIKE ? ESCAPE '\\')";
                // The raw SQL runs on the database behind the conversation DAO, which shares the
                // session with the contact table. The first entry in the argument array fills
                // user_id=?, and each remaining "%key%" fills one LIKE placeholder in order.
                cursor = KonApplication.getInstance().getDaoSession().getConversationDao().getDatabase()
                        .rawQuery(sql, new String[]{"" + userId, "%" + key + "%", "%" + key + "%", "%" + key + "%"});
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (TextUtils.isEmpty(key) || characterParserUtil.isContentNumber(key)) {
            try {
                String sql = "SELECT * FROM kon_contacts WHERE user_id=? "
                        + (1 == isTwoWay ? "AND is_two_way=1" : "")
                        + " AND ("
                        + ContactDao.Properties.Remark_name.columnName + " LIKE ? ESCAPE '\\' OR "
                        + ContactDao.Properties.Real_name.columnName + " LIKE ? ESCAPE '\\' OR "
                        + ContactDao.Properties.Nickname.columnName + " LIKE ? ESCAPE '\\' OR "
                        + ContactDao.Properties.Mobile.columnName + " LIKE ? ESCAPE '\\')";
                // Five arguments for five placeholders: the user id and four "%key%" patterns.
                // Adding a column to the SQL needs one more pattern here.
                cursor = KonApplication.getInstance().getDaoSession().getConversationDao().getDatabase()
                        .rawQuery(sql, new String[]{"" + userId, "%" + key + "%", "%" + key + "%", "%" + key + "%", "%" + key + "%"});
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Other keys, such as plain Latin letters, are also matched against the initial-letter
            // (_szm) and pinyin columns. "zs" can thus hit a name whose initials are stored as
            // "zs".
            try {
                String sql = "SELECT * FROM kon_contacts WHERE user_id=? "
                        + (1 == isTwoWay ? "AND is_two_way=1" : "")
                        + " AND ("
                        + ContactDao.Properties.Remark_name.columnName + " LIKE ? ESCAPE '\\' OR "
                        + ContactDao.Properties.Remark_name_szm.columnName + " LIKE ? ESCAPE '\\' OR "
                        + ContactDao.Properties.Remark_name_pinyin.columnName + " LIKE ? ESCAPE '\\' OR "
                        + ContactDao.Properties.Real_name.columnName + " LIKE ? ESCAPE '\\' OR "
                        + ContactDao.Properties.Real_name_szm.columnName + " LIKE ? ESCAPE '\\' OR "
                        + ContactDao.Properties.Real_name_pinyin.columnName + " LIKE ? ESCAPE '\\' OR "
                        + ContactDao.Properties.Nickname.columnName + " LIKE ? ESCAPE '\\' OR "
                        + ContactDao.Properties.Nickname_szm.columnName + " LIKE ? ESCAPE '\\' OR "
                        + ContactDao.Properties.Nickname_pinyin.columnName + " LIKE ? ESCAPE '\\')";
                // Ten arguments match the ten placeholders: the user id and nine identical
                // patterns.
                cursor = KonApplication.getInstance().getDaoSession().getConversationDao().getDatabase()
                        .rawQuery(sql, new String[]{"" + userId, "%" + key + "%", "%" + key + "%", "%" + key + "%", "%" + key + "%", "%" + key + "%",
                                "%" + key + "%", "%" + key + "%", "%" + key + "%", "%" + key + "%"});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // If every branch failed, the cursor is still null and the method returns an empty list
        // instead of throwing.
        List<com.ixtevel.kon.driver.model.entity.Contact> list = new ArrayList<>();
        // Rows are copied into new Contact objects column by column by name, so they are detached
        // from the session.
        if (cursor != null) while (cursor.moveToNext()) {
            com.ixtevel.kon.driver.model.entity.Contact contact = new com.ixtevel.kon.driver.model.entity.Contact();
            contact.setContact_id(cursor.getLong(cursor.getColumnIndex(ContactDao.Properties.Contact_id.columnName)));
            contact.setUser_id(cursor.getLong(cursor.getColumnIndex(ContactDao.Properties.User_id.columnName)));
            contact.setReal_name(cursor.getString(cursor.getColumnIndex(ContactDao.Properties.Real_name.columnName)));
            contact.setReal_name_szm(cursor.getString(cursor.getColumnIndex(ContactDao.Properties.Real_name_szm.columnName)));
            contact.setReal_name_pinyin(cursor.getString(cursor.getColumnIndex(ContactDao.Properties.Real_name_pinyin.columnName)));
            contact.setRemark_name(cursor.getString(cursor.getColumnIndex(ContactDao.Properties.Remark_name.columnName)));
            contact.setRemark_name_szm(cursor.getString(cursor.getColumnIndex(ContactDao.Properties.Remark_name_szm.columnName)));
            contact.setRemark_name_pinyin(cursor.getString(cursor.getColumnIndex(ContactDao.Properties.Remark_name_pinyin.columnName)));
            contact.setNickname(cursor.getString(cursor.getColumnIndex(ContactDao.Properties.Nickname.columnName)));
            contact.setNickname_szm(cursor.getString(cursor.getColumnIndex(ContactDao.Properties.Nickname_szm.columnName)));
            contact.setNickname_pinyin(cursor.getString(cursor.getColumnIndex(ContactDao.Properties.Nickname_pinyin.columnName)));
            contact.setMobile(cursor.getString(cursor.getColumnIndex(ContactDao.Properties.Mobile.columnName)));
            contact.setB_contact(cursor.getInt(cursor.getColumnIndex(ContactDao.Properties.B_contact.columnName)));
            contact.setIs_two_way(cursor.getInt(cursor.getColumnIndex(ContactDao.Properties.Is_two_way.columnName)));
            contact.setAvatar_url(cursor.getString(cursor.getColumnIndex(ContactDao.Properties.Avatar_url.columnName)));
            contact.setLetter(cursor.getString(cursor.getColumnIndex(ContactDao.Properties.Letter.columnName)));
            contact.setType(cursor.getInt(cursor.getColumnIndex(ContactDao.Properties.Type.columnName)));
            contact.setUpdated(cursor.getLong(cursor.getColumnIndex(ContactDao.Properties.Updated.columnName)));
            contact.setName(cursor.getString(cursor.getColumnIndex(ContactDao.Properties.Name.columnName)));
            contact.setLatest_tag(cursor.getLong(cursor.getColumnIndex(ContactDao.Properties.Latest_tag.columnName)));
            list.add(contact);
        }
        // The cursor is closed only after all rows have been copied.
        if (cursor != null) cursor.close();
        // Results are sorted in Java after the query, because the SQL has no ORDER BY.
        Collections.sort(list, new PinyinComparator());
        return list;
    }

    /**
     * Stamps the user id onto every conversation in the caller's list before saving, so the passed
     * objects are changed too.
     */
    public static void setConversationTop(long userId, List<Conversation> list) {
        for (Conversation conversation : list) conversation.setUser_id(userId);
        KonApplication.getInstance().getDaoSession().getConversationDao().insertOrReplaceInTx(list);
    }

    public static void setSingleConversationTop(long userId, Conversation conversation) {
        conversation.setUser_id(userId);
        KonApplication.getInstance().getDaoSession().getConversationDao().insertOrReplaceInTx(conversation);
    }

    /**
     * Sorted by Type descending first, then by Unread_at descending within each type.
     */
    public static List<Conversation> getConversationTop(long userId) {
        QueryBuilder<Conversation> qb = KonApplication.getInstance().getDaoSession().getConversationDao().queryBuilder();
        qb.where(ConversationDao.Properties.User_id.eq(userId)).orderDesc(ConversationDao.Properties.Type, ConversationDao.Properties.Unread_at);
        return qb.list();
    }

    /**
     * Adds up unread_count over all of the user's conversation rows with one SQL SUM.
     */
    public static int getUnreadConversationTopCount(long userId) {
        Cursor cursor = null;
        int count = 0;
        try {
            cursor = KonApplication.getInstance().getDaoSession().getConversationDao().getDatabase()
                    .rawQuery("SELECT SUM(unread_count) FROM conversation_top WHERE user_id  =  ?", new String[]{"" + userId});
            // The count stays 0 if the query fails or returns no row; the finally block closes the
            // cursor on every path.
            if (cursor.moveToFirst()) count = cursor.getInt(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return count;
    }

    /**
     * Matches on Sender_id against the given contact id and ignores Type, so it returns the first
     * conversation of any type with that sender.
     */
    public static Conversation getConversationTop(long userId, long contactId) {
        QueryBuilder<Conversation> qb = KonApplication.getInstance().getDaoSession().getConversationDao().queryBuilder();
        qb.where(ConversationDao.Properties.User_id.eq(userId), ConversationDao.Properties.Sender_id.eq(contactId));
        return qb.list().size() == 0 ? null : qb.list().get(0);
    }

    /**
     * Returns the stored unread count of the first matching conversation. When none exists it
     * returns 1, not 0.
     */
    public static int getUnreadConversationTopCount(long userId, long senderId, int type) {
        QueryBuilder<Conversation> qb = KonApplication.getInstance().getDaoSession().getConversationDao().queryBuilder();
        qb.where(ConversationDao.Properties.User_id.eq(userId), ConversationDao.Properties.Sender_id.eq(senderId), ConversationDao.Properties.Type.eq(type));
        // Example: no row for this sender and type gives 1; a stored row with unread_count 4 gives
        // 4.
        return qb.list().size() != 0 ? qb.list().get(0).getUnread_count() : 1;
    }

    /**
     * Returns Unread_at of the first match, or 0 when there is no conversation of that type for
     * the sender.
     */
    public static long getUnreadConversationTopTimestamp(long userId, long senderId, int type) {
        QueryBuilder<Conversation> qb = KonApplication.getInstance().getDaoSession().getConversationDao().queryBuilder();
        qb.where(ConversationDao.Properties.User_id.eq(userId), ConversationDao.Properties.Sender_id.eq(senderId), ConversationDao.Properties.Type.eq(type));
        return qb.list().size() == 0 ? 0 : qb.list().get(0).getUnread_at();
    }

    /**
     * Same filter as the two methods above, but returns the whole row or null.
     */
    public static Conversation getUnreadConversationTop(long userId, long senderId, int type) {
        QueryBuilder<Conversation> qb = KonApplication.getInstance().getDaoSession().getConversationDao().queryBuilder();
        qb.where(ConversationDao.Properties.User_id.eq(userId), ConversationDao.Properties.Sender_id.eq(senderId), ConversationDao.Properties.Type.eq(type));
        return qb.list().size() == 0 ? null : qb.list().get(0);
    }

    /**
     * Deletes all of the user's conversations; like the other bulk deletes, cached entity objects
     * are not detached.
     */
    public static void deleteConversationTop(long userId) {
        QueryBuilder<Conversation> qb = KonApplication.getInstance().getDaoSession().getConversationDao().queryBuilder();
        DeleteQuery<Conversation> dq = qb.where(ConversationDao.Properties.User_id.eq(userId)).buildDelete();
        dq.executeDeleteWithoutDetachingEntities();
    }

    /**
     * Deletes every conversation with this sender, whatever its Type.
     */
    public static void deleteConversationTop(long userId, long contactId) {
        QueryBuilder<Conversation> qb = KonApplication.getInstance().getDaoSession().getConversationDao().queryBuilder();
        DeleteQuery<Conversation> dq = qb.where(ConversationDao.Properties.User_id.eq(userId), ConversationDao.Properties.Sender_id.eq(contactId)).buildDelete();
        dq.executeDeleteWithoutDetachingEntities();
    }

    public static void setBusinessMessage(List<BusinessMessage> list) {
        KonApplication.getInstance().getDaoSession().getBusinessMessageDao().insertOrReplaceInTx(list);
    }

    /**
     * Returns the user's business messages newest Timestamp first.
     */
    public static List<BusinessMessage> getBusinessMessage(long userId) {
        QueryBuilder<BusinessMessage> qb = KonApplication.getInstance().getDaoSession().getBusinessMessageDao().queryBuilder();
        qb.where(BusinessMessageDao.Properties.User_id.eq(userId)).orderDesc(BusinessMessageDao.Properties.Timestamp);
        return qb.list();
    }

    public static void deleteBusinessMessage(long userId) {
        QueryBuilder<BusinessMessage> qb = KonApplication.getInstance().getDaoSession().getBusinessMessageDao().queryBuilder();
        DeleteQuery<BusinessMessage> dq = qb.where(BusinessMessageDao.Properties.User_id.eq(userId)).buildDelete();
        dq.executeDeleteWithoutDetachingEntities();
    }

    public static void setChatMessage(List<ChatMessage> list) {
        KonApplication.getInstance().getDaoSession().getChatMessageDao().insertOrReplaceInTx(list);
    }

    public static void setChatMessage(ChatMessage chatMessage) {
        KonApplication.getInstance().getDaoSession().getChatMessageDao().insertOrReplaceInTx(chatMessage);
    }

    /**
     * All messages between the user and the contact, newest first.
     */
    public static List<ChatMessage> getChatMessage(long userId, long contactId) {
        QueryBuilder<ChatMessage> qb = KonApplication.getInstance().getDaoSession().getChatMessageDao().queryBuilder();
        qb.where(ChatMessageDao.Properties.User_id.eq(userId), ChatMessageDao.Properties.Contact_id.eq(contactId)).orderDesc(ChatMessageDao.Properties.Timestamp);
        return qb.list();
    }

    /**
     * Has no ORDER BY, so which message comes back first is up to the database.
     */
    public static ChatMessage getSingleChatMessage(long userId, long contactId) {
        QueryBuilder<ChatMessage> qb = KonApplication.getInstance().getDaoSession().getChatMessageDao().queryBuilder();
        qb.where(ChatMessageDao.Properties.User_id.eq(userId), ChatMessageDao.Properties.Contact_id.eq(contactId));
        return qb.list().size() == 0 ? null : qb.list().get(0);
    }

    /**
     * The highest Timestamp in the thread, or 0 when the thread is empty.
     */
    public static long getChatMessageTimestamp(long userId, long contactId) {
        QueryBuilder<ChatMessage> qb = KonApplication.getInstance().getDaoSession().getChatMessageDao().queryBuilder();
        qb.where(ChatMessageDao.Properties.User_id.eq(userId), ChatMessageDao.Properties.Contact_id.eq(contactId)).orderDesc(ChatMessageDao.Properties.Timestamp);
        return qb.list().size() == 0 ? 0 : qb.list().get(0).getTimestamp();
    }

    /**
     * Deletes the whole thread between the user and the contact.
     */
    public static void deleteChatMessage(long userId, long contactId) {
        QueryBuilder<ChatMessage> qb = KonApplication.getInstance().getDaoSession().getChatMessageDao().queryBuilder();
        DeleteQuery<ChatMessage> dq = qb.where(ChatMessageDao.Properties.User_id.eq(userId), ChatMessageDao.Properties.Contact_id.eq(contactId)).buildDelete();
        dq.executeDeleteWithoutDetachingEntities();
    }

    public static void deleteChatMessage(ChatMessage chatMessage) {
        KonApplication.getInstance().getDaoSession().getChatMessageDao().delete(chatMessage);
    }

    public static void setConversationTimestamp(ConversationTimestamp conversationTimestamp) {
        KonApplication.getInstance().getDaoSession().getConversationTimestampDao().insertOrReplaceInTx(conversationTimestamp);
    }

    /**
     * Returns the Timestamp of the first stored row for the user, or 0 when there is none.
     */
    public static long getConversationTimestamp(long userId) {
        QueryBuilder<ConversationTimestamp> qb = KonApplication.getInstance().getDaoSession().getConversationTimestampDao().queryBuilder();
        qb.where(ConversationTimestampDao.Properties.User_id.eq(userId));
        return qb.list().size() == 0 ? 0 : qb.list().get(0).getTimestamp();
    }

    /**
     * Clearing the session's cache first makes the query build fresh objects from the table
     * instead of handing back entities edited elsewhere. Sorting by Tag descending puts tagged
     * rows first: rows (Tag 0, Time 5) and (Tag 1, Time 2) come back with the Tag 1 row first.
     */
    public static List<PlateNumber> getPlateNumber(long userId) {
        KonApplication.getInstance().getDaoSession().clear();
        QueryBuilder<PlateNumber> qb = KonApplication.getInstance().getDaoSession().getPlateNumberDao().queryBuilder();
        qb.where(PlateNumberDao.Properties.User_id.eq(userId)).orderDesc(PlateNumberDao.Properties.Tag, PlateNumberDao.Properties.Time);
        return qb.list();
    }

    /**
     * The default plate is the first of the user's rows with Tag equal to 1; null when there is
     * none.
     */
    public static String getPlateNumberDefault(long userId) {
        KonApplication.getInstance().getDaoSession().clear();
        QueryBuilder<PlateNumber> qb = KonApplication.getInstance().getDaoSession().getPlateNumberDao().queryBuilder();
        qb.where(PlateNumberDao.Properties.User_id.eq(userId), PlateNumberDao.Properties.Tag.eq(1));
        return qb.list().isEmpty() ? null : qb.list().get(0).getPlate_number();
    }

    /**
     * Loads the full sorted list only to count it.
     */
    public static int getPlateNumberCount(long userId) {
        KonApplication.getInstance().getDaoSession().clear();
        QueryBuilder<PlateNumber> qb = KonApplication.getInstance().getDaoSession().getPlateNumberDao().queryBuilder();
        qb.where(PlateNumberDao.Properties.User_id.eq(userId)).orderDesc(PlateNumberDao.Properties.Tag, PlateNumberDao.Properties.Time);
        return qb.list().size();
    }

    /**
     * Keeps one row per user and plate text: a plate already saved only gets its Time refreshed,
     * and a new plate is added with Tag 0.
     */
    public static void setPlateNumber(long userId, String number) {
        PlateNumberDao dao = KonApplication.getInstance().getDaoSession().getPlateNumberDao();
        QueryBuilder<PlateNumber> qb = dao.queryBuilder();
        qb.where(PlateNumberDao.Properties.User_id.eq(userId), PlateNumberDao.Properties.Plate_number.eq(number));
        // The same query runs again on the next branch to fetch the existing row.
        if (qb.list().isEmpty()) {
            dao.insertOrReplace(new PlateNumber(null, userId, number, System.currentTimeMillis(), 0));
        } else {
            PlateNumber bean = qb.list().get(0);
            bean.setTime(System.currentTimeMillis());
            dao.insertOrReplace(bean);
        }
    }

    /**
     * With type 1, number1 is saved when non-null; with any other type number1 is deleted instead.
     * In both cases number2 is then saved.
     */
    public static void setPlateNumber(PlateNumber number1, PlateNumber number2, int type) {
        PlateNumberDao dao = KonApplication.getInstance().getDaoSession().getPlateNumberDao();
        if (type == 1) {
            if (number1 != null)
                dao.insertOrReplace(number1);
        } else {
            dao.delete(number1);
        }
        dao.insertOrReplace(number2);
    }

    public static void setPlateNumber(PlateNumber number) {
        KonApplication.getInstance().getDaoSession().getPlateNumberDao().insertOrReplace(number);
    }

    public static void deletePlateNumber(PlateNumber number) {
        KonApplication.getInstance().getDaoSession().getPlateNumberDao().delete(number);
    }

    /**
     * 存储企业id
     * @param enterpriseIds 所有的企业id
     * @param userId 用户id
     */
    public static void setEnterpriseId(long userId,List<Long> enterpriseIds) {
        // Each id becomes a new row with a null key, so repeating an id adds another row unless
        // the table's key prevents it.
        List<EnterpriseId>list = new ArrayList<>();
        for (long enterpriseId : enterpriseIds) {
            list.add(new EnterpriseId(null,userId,enterpriseId));
        }

        KonApplication.getInstance().getDaoSession().getEnterpriseIdDao().insertOrReplaceInTx(list);
    }

    /**
     * 判断该用户是否已存储此企业id
     * @param userId 用户id
     * @param enterpriseId 企业id
     * @return  true 企业中存在，false 企业中不存在
     */

    public static boolean getEnterpriseId(long userId, long enterpriseId) {
        boolean isInTheEnterprise = false;
        QueryBuilder<EnterpriseId>qb = KonApplication.getInstance().getDaoSession().getEnterpriseIdDao().queryBuilder();
        qb.where(EnterpriseIdDao.Properties.UserId.eq(userId));
        // Loads all of the user's enterprise rows and checks them in Java rather than filtering by
        // enterprise id in SQL.
        List<EnterpriseId> list = qb.list();
        // The loop stops at the first match; with no rows the result stays false.
        for (EnterpriseId enterpriseId1 : list) {
            if(enterpriseId==enterpriseId1.getEnterpriseId()){
                isInTheEnterprise = true;
                break;
            }
        }
        return isInTheEnterprise;

    }

    /**
     * 删除所有的企业id
     */
    @SuppressWarnings("unchecked")
    public static void deleteEnterpriseId(){
        // Removes the rows of all users, not just one.
        KonApplication.getInstance().getDaoSession().getEnterpriseIdDao().deleteAll();
    }
    /**
     * 删除某条企业id
     */
    public static void deleteEnterpriseId(long userId,long enterpeiseId){
        // Removes only the row pairing this user with this enterprise.
        QueryBuilder<EnterpriseId> qb = KonApplication.getInstance().getDaoSession().getEnterpriseIdDao().queryBuilder();
        DeleteQuery<EnterpriseId> dq = qb.where(EnterpriseIdDao.Properties.UserId.eq(userId),EnterpriseIdDao.Properties.EnterpriseId.eq(enterpeiseId)).buildDelete();
        dq.executeDeleteWithoutDetachingEntities();
    }

    // 旧版轨迹页(GoodsTracingActivity)的写法: 以实例调用, 轨迹点为 String[]{经度, 纬度, 地址, 时间, 定位方式},
    // 任务的轨迹信息为 String[]{最新时间, 最早时间, 起点地址, 起点纬度, 起点经度, 终点地址, 终点纬度, 终点经度}

    public DBManager(android.content.Context context) {
    }

    /**
     * Reports whether the application has a DAO session; the session itself is not opened or
     * checked further here.
     */
    public boolean isDbOpen() {
        return KonApplication.getInstance().getDaoSession() != null;
    }

    /**
     * 没有该任务的轨迹信息时为 null; 地址还没有坐标时纬度、经度为 "0.0"
     */
    public String[] queryTrackInfo(long taskId) {
        TrackTime trackTime = getTrackTime(taskId);
        if (trackTime == null) {
            return null;
        }
        // Both lookups use the address text stored in TrackTime, which updateTrackInfoTime sets to
        // "" when none was given.
        LocationLatlng start = getLatlng(trackTime.getStart_address());
        LocationLatlng end = getLatlng(trackTime.getEnd_address());
        // Example: last 2000, first 1000, start "A" cached at 30.5/120.1, end "B" not cached gives
        // {"2000","1000","A","30.5","120.1","B","0.0","0.0"}.
        return new String[]{String.valueOf(trackTime.getLast_loc_time()), String.valueOf(trackTime.getFirst_loc_time()),
                trackTime.getStart_address(), start == null ? "0.0" : String.valueOf(start.getLat()),
                start == null ? "0.0" : String.valueOf(start.getLng()), trackTime.getEnd_address(),
                end == null ? "0.0" : String.valueOf(end.getLat()), end == null ? "0.0" : String.valueOf(end.getLng())};
    }

    /**
     * Saves the TracingInfo's times and addresses as a TrackTime row through updateTrackInfoTime.
     */
    public void insertTrackInfo(com.ixtevel.kon.driver.entity.TracingInfo info) {
        updateTrackInfoTime(info.getTaskid(), info.getLastLocTime(), info.getFirstLocTime(), info.getStartAddress(), info.getEndAddress());
    }

    /**
     * Null addresses are stored as "", so later coordinate lookups search for an empty address
     * rather than failing.
     */
    public void updateTrackInfoTime(long taskId, long lastLocTime, long firstLocTime, String startAddress, String endAddress) {
        setTrackTime(new TrackTime(taskId, lastLocTime, firstLocTime, startAddress == null ? "" : startAddress,
                endAddress == null ? "" : endAddress));
    }

    /**
     * 记下起点(isStart)或终点地址的坐标
     */
    public void updateTrackInfo(boolean isStart, long taskId, double lat, double lng) {
        // Nothing is stored when the task has no TrackTime row, because there is no address to
        // attach the coordinate to.
        TrackTime trackTime = getTrackTime(taskId);
        if (trackTime != null) {
            setLatlng(new LocationLatlng(isStart ? trackTime.getStart_address() : trackTime.getEnd_address(), lat, lng));
        }
    }

    /**
     * 待上传的定位, 每条为 "精度|经度|纬度|海拔|方向|速度|时间|定位方式"
     */
    public List<String> query() {
        // Reads every pending location row and builds one string per row.
        List<String> list = new ArrayList<>();
        for (LocationData data : getLocation()) {
            // Fields are joined with "|" in a fixed order, so a reader must split on "|" and read
            // by position; the values are written as Java's default text for each field.
            list.add(data.getAccuracy() + "|" + data.getLongitude() + "|" + data.getLatitude() + "|" + data.getAltitude()
                    + "|" + data.getBearing() + "|" + data.getSpeed() + "|" + data.getTime() + "|" + data.getProvider());
        }
        return list;
    }

    /**
     * 待上传的定位条数
     */
    public int quaryCount() {
        // Loads all pending rows just to count them.
        return getLocation().size();
    }

    /**
     * Takes arrays in the same layout that toArrays produces, so points read by queryTrack can be
     * written back unchanged.
     */
    public void insertTrack(long taskId, List<String[]> locList) {
        setTrack(taskId, locList);
    }

    /**
     * 全部轨迹点, 最新的在前
     */
    public List<String[]> queryTrack(long taskId) {
        // Includes points from every provider.
        return toArrays(getTrack(taskId, false));
    }

    /**
     * GPS定位的轨迹点, 最新的在前
     */
    public List<String[]> queryGpsTrack(long taskId) {
        return toArrays(getTrack(taskId, true));
    }

    /**
     * Turns track rows into String arrays that setTrack can parse back: longitude, latitude,
     * address, time, provider.
     */
    private static List<String[]> toArrays(List<LocationTrack> tracks) {
        List<String[]> list = new ArrayList<>();
        for (LocationTrack track : tracks) {
            // Numbers are turned into text with String.valueOf, so the time is written as a plain
            // integer that Long.parseLong in setTrack can read back.
            list.add(new String[]{String.valueOf(track.getLongitude()), String.valueOf(track.getLatitude()),
                    track.getAddress(), String.valueOf(track.getTime()), String.valueOf(track.getProvider())});
        }
        return list;
    }
}
