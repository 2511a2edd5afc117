/*
 * Three String-returning operations that differ only in their target, a contact, an employee or an
 * enterprise, each addressed by its own id.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;

public interface ConversationActionLoadModel {
    void loadContact(OnLoadLifefulListener<String> listener, long contactId);

    void loadEmployee(OnLoadLifefulListener<String> listener, long employeeId);

    void loadEnterprise(OnLoadLifefulListener<String> listener, long enterpriseId);
}
