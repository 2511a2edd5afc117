/*
 * Load, delete, set-default, edit and add operations for plate numbers, each reporting through an
 * OnLoadLifefulListener.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;
import com.ixtevel.kon.driver.model.entity.PlateNumber;

import java.util.List;

public interface PlateNumberLoadModel {

    void load(OnLoadLifefulListener<List<PlateNumber>> listener, long driverId);

    /**
     * Both delete and setDefault carry a list position and report an Integer, while edit and add
     * report a String.
     */
    void delete(OnLoadLifefulListener<Integer> listener, PlateNumber plateNumbers, int position);

    /**
     * Unlike delete, which gets a single PlateNumber, setDefault receives the whole list along
     * with the position.
     */
    void setDefault(OnLoadLifefulListener<Integer> listener, List<PlateNumber> plateNumbers, int position);

    void edit(OnLoadLifefulListener<String> plateNumberString, PlateNumber plateNumbers, String plateNumber);

    void add(OnLoadLifefulListener<String> plateNumbers, long driverId, String plateNumber);

}
