/*
 * Wraps an OnLoadListener in OnLoadLifefulListener with an alive check that reads a field. It then
 * flips that field to show that results pass through only while the check returns true.
 */
package com.smile.lifeful;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class OnLoadLifefulListenerTest {
    private final List<String> got = new ArrayList<>();
    private boolean alive = true;

    private final OnLoadListener<String> listener = new OnLoadLifefulListener<>(new OnLoadListener<String>() {
        @Override
        public void onSuccess(String success) {
            got.add("ok " + success);
        }

        @Override
        public void onError(String error) {
            got.add("error " + error);
        }
    }, () -> alive);

    @Test
    public void resultsReachTheListenerOnlyWhileItsOwnerIsAlive() {
        listener.onSuccess("a");
        listener.onError("b");
        alive = false;
        listener.onSuccess("c");
        listener.onError("d");
        assertEquals(Arrays.asList("ok a", "error b"), got);
    }
}
