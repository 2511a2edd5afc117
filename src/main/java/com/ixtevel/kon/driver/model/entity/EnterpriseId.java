package com.ixtevel.kon.driver.model.entity;

/**
 * 企业id of a user, one row per user and enterprise.
 */
public class EnterpriseId {

    private Long id;
    private Long userId;
    private Long enterpriseId;

    public EnterpriseId() {
    }

    /**
     * Argument order is the column order EnterpriseIdDao.readEntity passes.
     */
    public EnterpriseId(Long id, Long userId, Long enterpriseId) {
        this.id = id;
        this.userId = userId;
        this.enterpriseId = enterpriseId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }
}
