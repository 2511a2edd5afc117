/*
 * Declares two load overloads: a paged TaskShare search filtered by pickup and delivery fields
 * plus driver and addressing ids, and a String load by id.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;
import com.ixtevel.kon.driver.model.entity.TaskShare;

public interface TaskSharedSearchLoadModel {

    void load(OnLoadLifefulListener<TaskShare> listener, int page, int pickup_id, int delivery_id, String pickup_city, String delivery_city,
              String pickup_time, String delivery_time, long driver_id, long addressing_id);

    void load(OnLoadLifefulListener<String> listener, long id);
}
