/*
 * Holds one ready-to-use DAO for each entity table, all sharing one database for the lifetime of a
 * single session. The constructor takes the configuration map filled by DaoMaster and clones each
 * entry, so this session's entity cache stays separate from any other session's. It then creates
 * every DAO with its cloned configuration and a back reference to the session. Finally it
 * registers each DAO under its entity class for the base class's generic entity methods. clear()
 * empties all of these per-session caches at once, and the getters hand out the same DAO instances
 * for as long as the session lives.
 */
package com.ixtevel.kon.driver.model.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the DaoMaster configurations. Each carries the identity scope for its
     * table, so two sessions on the same database keep separate cached objects.
     */
    private final DaoConfig goodsTypeDaoConfig;
    private final DaoConfig trackTimeDaoConfig;
    private final DaoConfig contactDaoConfig;
    private final DaoConfig systemMessageDaoConfig;
    private final DaoConfig businessMessageDaoConfig;
    private final DaoConfig packageTypeDaoConfig;
    private final DaoConfig plateNumberDaoConfig;
    private final DaoConfig goodsProtectionsDaoConfig;
    private final DaoConfig conversationTimestampDaoConfig;
    private final DaoConfig locationTrackDaoConfig;
    private final DaoConfig conversationDaoConfig;
    private final DaoConfig locationDataDaoConfig;
    private final DaoConfig locationLatlngDaoConfig;
    private final DaoConfig packageMaterialsDaoConfig;
    private final DaoConfig conversationMessageIdDaoConfig;
    private final DaoConfig chatMessageDaoConfig;
    private final DaoConfig dataUsageDaoConfig;
    private final DaoConfig enterpriseIdDaoConfig;

    /**
     * Each DAO is created once in the constructor and never replaced, so callers can keep a
     * reference for the life of the session.
     */
    private final GoodsTypeDao goodsTypeDao;
    private final TrackTimeDao trackTimeDao;
    private final ContactDao contactDao;
    private final SystemMessageDao systemMessageDao;
    private final BusinessMessageDao businessMessageDao;
    private final PackageTypeDao packageTypeDao;
    private final PlateNumberDao plateNumberDao;
    private final GoodsProtectionsDao goodsProtectionsDao;
    private final ConversationTimestampDao conversationTimestampDao;
    private final LocationTrackDao locationTrackDao;
    private final ConversationDao conversationDao;
    private final LocationDataDao locationDataDao;
    private final LocationLatlngDao locationLatlngDao;
    private final PackageMaterialsDao packageMaterialsDao;
    private final ConversationMessageIdDao conversationMessageIdDao;
    private final ChatMessageDao chatMessageDao;
    private final DataUsageDao dataUsageDao;
    private final EnterpriseIdDao enterpriseIdDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base class keeps the database, so every DAO created below runs its statements on it.
        super(db);

        // Calling initIdentityScope on the shared map entry would make every session share one
        // cache, so the entry is cloned first. If GoodsTypeDao was not registered in DaoMaster,
        // get returns null and the clone call throws.
        goodsTypeDaoConfig = daoConfigMap.get(GoodsTypeDao.class).clone();
        // The type chosen in newSession sets how this DAO caches loaded entities. The same type is
        // applied to every table below.
        goodsTypeDaoConfig.initIdentityScope(type);

        trackTimeDaoConfig = daoConfigMap.get(TrackTimeDao.class).clone();
        trackTimeDaoConfig.initIdentityScope(type);

        contactDaoConfig = daoConfigMap.get(ContactDao.class).clone();
        contactDaoConfig.initIdentityScope(type);

        systemMessageDaoConfig = daoConfigMap.get(SystemMessageDao.class).clone();
        systemMessageDaoConfig.initIdentityScope(type);

        businessMessageDaoConfig = daoConfigMap.get(BusinessMessageDao.class).clone();
        businessMessageDaoConfig.initIdentityScope(type);

        packageTypeDaoConfig = daoConfigMap.get(PackageTypeDao.class).clone();
        packageTypeDaoConfig.initIdentityScope(type);

        plateNumberDaoConfig = daoConfigMap.get(PlateNumberDao.class).clone();
        plateNumberDaoConfig.initIdentityScope(type);

        goodsProtectionsDaoConfig = daoConfigMap.get(GoodsProtectionsDao.class).clone();
        goodsProtectionsDaoConfig.initIdentityScope(type);

        conversationTimestampDaoConfig = daoConfigMap.get(ConversationTimestampDao.class).clone();
        conversationTimestampDaoConfig.initIdentityScope(type);

        locationTrackDaoConfig = daoConfigMap.get(LocationTrackDao.class).clone();
        locationTrackDaoConfig.initIdentityScope(type);

        conversationDaoConfig = daoConfigMap.get(ConversationDao.class).clone();
        conversationDaoConfig.initIdentityScope(type);

        locationDataDaoConfig = daoConfigMap.get(LocationDataDao.class).clone();
        locationDataDaoConfig.initIdentityScope(type);

        locationLatlngDaoConfig = daoConfigMap.get(LocationLatlngDao.class).clone();
        locationLatlngDaoConfig.initIdentityScope(type);

        packageMaterialsDaoConfig = daoConfigMap.get(PackageMaterialsDao.class).clone();
        packageMaterialsDaoConfig.initIdentityScope(type);

        conversationMessageIdDaoConfig = daoConfigMap.get(ConversationMessageIdDao.class).clone();
        conversationMessageIdDaoConfig.initIdentityScope(type);

        chatMessageDaoConfig = daoConfigMap.get(ChatMessageDao.class).clone();
        chatMessageDaoConfig.initIdentityScope(type);

        dataUsageDaoConfig = daoConfigMap.get(DataUsageDao.class).clone();
        dataUsageDaoConfig.initIdentityScope(type);

        enterpriseIdDaoConfig = daoConfigMap.get(EnterpriseIdDao.class).clone();
        enterpriseIdDaoConfig.initIdentityScope(type);

        // DAOs are built only after all configurations are ready, since each constructor receives
        // its cloned configuration. Passing this gives each DAO its owning session.
        goodsTypeDao = new GoodsTypeDao(goodsTypeDaoConfig, this);
        trackTimeDao = new TrackTimeDao(trackTimeDaoConfig, this);
        contactDao = new ContactDao(contactDaoConfig, this);
        systemMessageDao = new SystemMessageDao(systemMessageDaoConfig, this);
        businessMessageDao = new BusinessMessageDao(businessMessageDaoConfig, this);
        packageTypeDao = new PackageTypeDao(packageTypeDaoConfig, this);
        plateNumberDao = new PlateNumberDao(plateNumberDaoConfig, this);
        goodsProtectionsDao = new GoodsProtectionsDao(goodsProtectionsDaoConfig, this);
        conversationTimestampDao = new ConversationTimestampDao(conversationTimestampDaoConfig, this);
        locationTrackDao = new LocationTrackDao(locationTrackDaoConfig, this);
        conversationDao = new ConversationDao(conversationDaoConfig, this);
        locationDataDao = new LocationDataDao(locationDataDaoConfig, this);
        locationLatlngDao = new LocationLatlngDao(locationLatlngDaoConfig, this);
        packageMaterialsDao = new PackageMaterialsDao(packageMaterialsDaoConfig, this);
        conversationMessageIdDao = new ConversationMessageIdDao(conversationMessageIdDaoConfig, this);
        chatMessageDao = new ChatMessageDao(chatMessageDaoConfig, this);
        dataUsageDao = new DataUsageDao(dataUsageDaoConfig, this);
        enterpriseIdDao = new EnterpriseIdDao(enterpriseIdDaoConfig, this);

        // Maps each entity class to its DAO. The base class's generic methods, such as insert or
        // delete given an entity, use this to find the right DAO from the object's class. An
        // entity class left out here cannot go through those methods.
        registerDao(GoodsType.class, goodsTypeDao);
        registerDao(TrackTime.class, trackTimeDao);
        registerDao(Contact.class, contactDao);
        registerDao(SystemMessage.class, systemMessageDao);
        registerDao(BusinessMessage.class, businessMessageDao);
        registerDao(PackageType.class, packageTypeDao);
        registerDao(PlateNumber.class, plateNumberDao);
        registerDao(GoodsProtections.class, goodsProtectionsDao);
        registerDao(ConversationTimestamp.class, conversationTimestampDao);
        registerDao(LocationTrack.class, locationTrackDao);
        registerDao(Conversation.class, conversationDao);
        registerDao(LocationData.class, locationDataDao);
        registerDao(LocationLatlng.class, locationLatlngDao);
        registerDao(PackageMaterials.class, packageMaterialsDao);
        registerDao(ConversationMessageId.class, conversationMessageIdDao);
        registerDao(ChatMessage.class, chatMessageDao);
        registerDao(DataUsage.class, dataUsageDao);
        registerDao(EnterpriseId.class, enterpriseIdDao);
    }
    
    /**
     * Empties every table's identity scope in this session, so objects loaded afterwards are read
     * from the database instead of returned from the cache. Rows in the database are untouched.
     * Other sessions are unaffected, because each holds its own cloned configurations.
     */
    public void clear() {
        goodsTypeDaoConfig.clearIdentityScope();
        trackTimeDaoConfig.clearIdentityScope();
        contactDaoConfig.clearIdentityScope();
        systemMessageDaoConfig.clearIdentityScope();
        businessMessageDaoConfig.clearIdentityScope();
        packageTypeDaoConfig.clearIdentityScope();
        plateNumberDaoConfig.clearIdentityScope();
        goodsProtectionsDaoConfig.clearIdentityScope();
        conversationTimestampDaoConfig.clearIdentityScope();
        locationTrackDaoConfig.clearIdentityScope();
        conversationDaoConfig.clearIdentityScope();
        locationDataDaoConfig.clearIdentityScope();
        locationLatlngDaoConfig.clearIdentityScope();
        packageMaterialsDaoConfig.clearIdentityScope();
        conversationMessageIdDaoConfig.clearIdentityScope();
        chatMessageDaoConfig.clearIdentityScope();
        dataUsageDaoConfig.clearIdentityScope();
        enterpriseIdDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the session's single instance, the same one registered for GoodsType in the
     * constructor.
     */
    public GoodsTypeDao getGoodsTypeDao() {
        return goodsTypeDao;
    }

    public TrackTimeDao getTrackTimeDao() {
        return trackTimeDao;
    }

    public ContactDao getContactDao() {
        return contactDao;
    }

    public SystemMessageDao getSystemMessageDao() {
        return systemMessageDao;
    }

    public BusinessMessageDao getBusinessMessageDao() {
        return businessMessageDao;
    }

    public PackageTypeDao getPackageTypeDao() {
        return packageTypeDao;
    }

    public PlateNumberDao getPlateNumberDao() {
        return plateNumberDao;
    }

    public GoodsProtectionsDao getGoodsProtectionsDao() {
        return goodsProtectionsDao;
    }

    public ConversationTimestampDao getConversationTimestampDao() {
        return conversationTimestampDao;
    }

    public LocationTrackDao getLocationTrackDao() {
        return locationTrackDao;
    }

    public ConversationDao getConversationDao() {
        return conversationDao;
    }

    public LocationDataDao getLocationDataDao() {
        return locationDataDao;
    }

    public LocationLatlngDao getLocationLatlngDao() {
        return locationLatlngDao;
    }

    public PackageMaterialsDao getPackageMaterialsDao() {
        return packageMaterialsDao;
    }

    /**
     * Its entities have no key, so rows are found through queries on its Properties columns, such
     * as the user_id and contact_id pair.
     */
    public ConversationMessageIdDao getConversationMessageIdDao() {
        return conversationMessageIdDao;
    }

    public ChatMessageDao getChatMessageDao() {
        return chatMessageDao;
    }

    public DataUsageDao getDataUsageDao() {
        return dataUsageDao;
    }

    /**
     * Adding a new entity means adding a registration in DaoMaster. In this class it also needs a
     * config field, a DAO field, the clone, construction and registerDao steps in the constructor,
     * a clearIdentityScope call in clear, and a getter like these.
     */
    public EnterpriseIdDao getEnterpriseIdDao() {
        return enterpriseIdDao;
    }

}
