package com.ixtevel.kon.driver.model.entity;

/**
 * Answer to a verification code request; result holds the code on a test server.
 */
public class RegCode {

    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
