/*
 * Holds a footprint object with a single status value and two int counts, track and fence, all set
 * only through setters.
 */
package com.ixtevel.kon.driver.model.entity;

public class TaskCount {

    private FootPrint footprint;
    private int track;
    private int fence;

    public FootPrint getFootprint() {
        return footprint;
    }

    public void setFootprint(FootPrint footprint) {
        this.footprint = footprint;
    }

    public int getTrack() {
        return track;
    }

    public void setTrack(int track) {
        this.track = track;
    }

    public int getFence() {
        return fence;
    }

    public void setFence(int fence) {
        this.fence = fence;
    }

    /**
     * Non-static inner class, so a FootPrint can only be created with an enclosing TaskCount
     * instance.
     */
    public class FootPrint {
        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
