/*
 * Entity for the track_time table, mapped by TrackTimeDao: a task id, first and last location
 * times, and start and end addresses. Boxed Long fields let each numeric column be null, which the
 * DAO stores as SQL NULL and reads back as null.
 */
package com.ixtevel.kon.driver.model.entity;

public class TrackTime {

    private Long task_id;
    private Long last_loc_time;
    private Long first_loc_time;
    private String start_address;
    private String end_address;

    public TrackTime() {
    }

    /**
     * TrackTimeDao.readEntity calls this with columns in table order. Note last_loc_time comes
     * before first_loc_time, matching column indices 1 and 2. Both addresses feed NOT NULL
     * columns, so an entity to be inserted needs non-null addresses.
     */
    public TrackTime(Long task_id, Long last_loc_time, Long first_loc_time,
            String start_address, String end_address) {
        this.task_id = task_id;
        this.last_loc_time = last_loc_time;
        this.first_loc_time = first_loc_time;
        this.start_address = start_address;
        this.end_address = end_address;
    }

    public Long getTask_id() {
        return task_id;
    }

    public void setTask_id(Long task_id) {
        this.task_id = task_id;
    }

    public Long getLast_loc_time() {
        return last_loc_time;
    }

    public void setLast_loc_time(Long last_loc_time) {
        this.last_loc_time = last_loc_time;
    }

    public Long getFirst_loc_time() {
        return first_loc_time;
    }

    public void setFirst_loc_time(Long first_loc_time) {
        this.first_loc_time = first_loc_time;
    }

    public String getStart_address() {
        return start_address;
    }

    public void setStart_address(String start_address) {
        this.start_address = start_address;
    }

    public String getEnd_address() {
        return end_address;
    }

    public void setEnd_address(String end_address) {
        this.end_address = end_address;
    }

}
