/*
 * Holds a message tree with no logic: a top-level object with two strings and a nested D, where D
 * carries several strings, a long, an int and a nested Ad. All three classes are Serializable, so
 * the tree can be written with Java serialization as one object graph. Any field type added later
 * must also be Serializable, or writing fails with NotSerializableException. Values are kept
 * exactly as set.
 */
package com.ixtevel.kon.driver.model.entity;

import java.io.Serializable;

/**
 * 个推透传消息: t is the kind, s the text, d the details (u mobile or url, t time in seconds,
 * d device or description, v version, b title, a content, q schedule id, n system notice kind,
 * s the ad of an ads notice).
 */
public class GetuiMessage implements Serializable {

    private String t;
    private String s;
    /**
     * Null when nothing was set, so code must check it before calling D's getters.
     */
    private D d;

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }

    public D getD() {
        return d;
    }

    public void setD(D d) {
        this.d = d;
    }

    /**
     * Static, so it serializes without holding a reference to an enclosing GetuiMessage instance.
     */
    public static class D implements Serializable {

        private String u;
        /**
         * Primitive, as is q below, so an absent value reads as 0 and can't be told apart from an
         * explicit 0.
         */
        private long t;
        private String d;
        private String v;
        private String b;
        private String a;
        private int q;
        private String n;
        /**
         * Shares its name with the outer class's String field s but is typed Ad here. The two are
         * separate fields in different classes.
         */
        private Ad s;

        public String getU() {
            return u;
        }

        public void setU(String u) {
            this.u = u;
        }

        public long getT() {
            return t;
        }

        public void setT(long t) {
            this.t = t;
        }

        public String getD() {
            return d;
        }

        public void setD(String d) {
            this.d = d;
        }

        public String getV() {
            return v;
        }

        public void setV(String v) {
            this.v = v;
        }

        public String getB() {
            return b;
        }

        public void setB(String b) {
            this.b = b;
        }

        public String getA() {
            return a;
        }

        public void setA(String a) {
            this.a = a;
        }

        public int getQ() {
            return q;
        }

        public void setQ(int q) {
            this.q = q;
        }

        public String getN() {
            return n;
        }

        public void setN(String n) {
            this.n = n;
        }

        public Ad getS() {
            return s;
        }

        public void setS(Ad s) {
            this.s = s;
        }
    }

    /**
     * Ids and times arrive as strings.
     */
    public static class Ad implements Serializable {

        /**
         * As String values, ids are compared as text and never parsed here. Any conversion to
         * numbers, and handling of bad formats, is left to callers.
         */
        private String id;
        private String title;
        private String type;
        private String target;
        /**
         * Both times are raw strings. Comparing them as text orders them correctly only if every
         * value uses the same fixed-width format.
         */
        private String published_time;
        private String closed_time;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public String getPublished_time() {
            return published_time;
        }

        public void setPublished_time(String published_time) {
            this.published_time = published_time;
        }

        public String getClosed_time() {
            return closed_time;
        }

        public void setClosed_time(String closed_time) {
            this.closed_time = closed_time;
        }
    }
}
