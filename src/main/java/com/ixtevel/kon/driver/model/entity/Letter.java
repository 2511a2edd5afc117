package com.ixtevel.kon.driver.model.entity;

/**
 * A first letter shown on the contacts side bar.
 */
public class Letter {

    private String letter;

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public Letter() {
    }

    public Letter(String letter) {
        this.letter = letter;
    }
}
