/*
 * Keeps the user's plate numbers in the local database through DBManager and reports each result
 * synchronously, before the method returns. tag 1 marks the default plate and 0 an ordinary one,
 * and setDefault moves the default between entries. Listeners are called without a null check, so
 * callers must pass one.
 */
package com.ixtevel.kon.driver.model.impl;

import com.smile.lifeful.OnLoadLifefulListener;
import com.ixtevel.kon.driver.db.DBManager;
import com.ixtevel.kon.driver.model.PlateNumberLoadModel;
import com.ixtevel.kon.driver.model.entity.PlateNumber;

import java.util.List;

public class PlateNumberModelImpl implements PlateNumberLoadModel {

    @Override
    public void load(OnLoadLifefulListener<List<PlateNumber>> listener, long uid) {
        listener.onSuccess(DBManager.getPlateNumber(uid));
    }

    @Override
    public void add(OnLoadLifefulListener<String> listener, long uid, String plateNumber) {
        // A new plate gets a null id, the current time and tag 0, so it is never added as the
        // default.
        PlateNumber bean = new PlateNumber(null, uid, plateNumber, System.currentTimeMillis(), 0);
        DBManager.setPlateNumber(bean);
        listener.onSuccess(plateNumber);
    }

    @Override
    public void edit(OnLoadLifefulListener<String> listener, PlateNumber bean, String plateNumber) {
        // The replacement keeps the old owner and tag but gets a fresh time and a null id.
        PlateNumber after = new PlateNumber(null, bean.getUser_id(), plateNumber, System.currentTimeMillis(), bean.getTag());
        DBManager.setPlateNumber(bean, after, 2);
        listener.onSuccess(plateNumber);
    }

    @Override
    public void delete(OnLoadLifefulListener<Integer> listener, PlateNumber bean, int pos) {
        DBManager.deletePlateNumber(bean);
        listener.onSuccess(pos);
    }

    @Override
    public void setDefault(OnLoadLifefulListener<Integer> listener, List<PlateNumber> list, int pos) {
        // Selecting a non-default plate moves the default to it and reports the former default's
        // index, or -1 when there was none. Selecting the current default clears it and reports
        // -1. Example: tags [0,1,0] and pos 2 set entry 1 to tag 0, write entry 2 with tag 1 and
        // call onSuccess(1).
        PlateNumber bean = list.get(pos);
        if (bean.getTag() != 1) {
            // Find the current default (tag 1), if any, to clear it
            int result = -1;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getTag() == 1) {
                    result = i;
                    break;
                }
            }

            if (result != -1) {
                PlateNumber old = list.get(result);
                old.setTag(0);
                // Only the stored record gets tag 1; the list entry at pos keeps its old tag in
                // memory, while the old default is changed in place.
                PlateNumber after = new PlateNumber(bean.getId(), bean.getUser_id(), bean.getPlate_number(), bean.getTime(), 1);
                DBManager.setPlateNumber(old, after, 1);
            } else {
                PlateNumber after = new PlateNumber(bean.getId(), bean.getUser_id(), bean.getPlate_number(), bean.getTime(), 1);
                DBManager.setPlateNumber(null, after, 1);
            }

            listener.onSuccess(result);
        } else {
            PlateNumber after = new PlateNumber(bean.getId(), bean.getUser_id(), bean.getPlate_number(), bean.getTime(), 0);
            DBManager.setPlateNumber(null, after, 1);
            listener.onSuccess(-1);
        }
    }
}
