/*
 * Holds the sender and receiver enterprises for an invitation message. Both are plain get/set
 * fields with no checks, so either stays null until it is set.
 */
package com.ixtevel.kon.driver.model.entity;

/**
 * Meta of a chat message inviting an enterprise to join another.
 */
public class AddEnterprise {

    private Enterprise sender_enterprise;
    private Enterprise receiver_enterprise;

    public Enterprise getSender_enterprise() {
        return sender_enterprise;
    }

    public void setSender_enterprise(Enterprise sender_enterprise) {
        this.sender_enterprise = sender_enterprise;
    }

    public Enterprise getReceiver_enterprise() {
        return receiver_enterprise;
    }

    public void setReceiver_enterprise(Enterprise receiver_enterprise) {
        this.receiver_enterprise = receiver_enterprise;
    }
}
