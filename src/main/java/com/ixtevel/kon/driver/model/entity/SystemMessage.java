/*
 * Plain data holder for a message record of eleven fields. All fields are boxed numbers or
 * Strings, so any of them can be null, and the accessors neither check nor convert values.
 */
package com.ixtevel.kon.driver.model.entity;

public class SystemMessage {

    private Long user_id;
    private Long id;
    private Integer blank;
    private String type;
    private String title;
    private String summary;
    private String linktitle;
    private String image_url;
    private String target;
    private Long published_time;
    private Long closed_time;

    public SystemMessage() {
        // Leaves every field null.
        super();
    }

    /**
     * Arguments are assigned in declaration order, user_id first and closed_time last;
     * neighbouring parameters share types (String from type to target, Long for the two times), so
     * swapped arguments compile without error.
     */
    public SystemMessage(Long user_id, Long id, Integer blank, String type, String title, String summary, String linktitle, String image_url, String target, Long published_time, Long closed_time) {
        this.user_id = user_id;
        this.id = id;
        this.blank = blank;
        this.type = type;
        this.title = title;
        this.summary = summary;
        this.linktitle = linktitle;
        this.image_url = image_url;
        this.target = target;
        this.published_time = published_time;
        this.closed_time = closed_time;
    }

    public Long getUser_id() {
        return user_id;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    /**
     * id is a boxed Long, so callers must check for null before unboxing it.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getBlank() {
        return blank;
    }

    public void setBlank(Integer blank) {
        this.blank = blank;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getLinktitle() {
        return linktitle;
    }

    public void setLinktitle(String linktitle) {
        this.linktitle = linktitle;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public Long getPublished_time() {
        return published_time;
    }

    public void setPublished_time(Long published_time) {
        this.published_time = published_time;
    }

    public Long getClosed_time() {
        return closed_time;
    }

    public void setClosed_time(Long closed_time) {
        this.closed_time = closed_time;
    }
}
