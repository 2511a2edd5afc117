package com.smile.lifeful;

/**
 * Something with a lifetime (an activity or fragment): callbacks check it before touching it.
 */
public interface Lifeful {
    boolean isAlive();
}
