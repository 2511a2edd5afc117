/*
 * Carries a named group of task events between Android components as Parcelables. TaskEvents holds
 * the group id, name, strict value and a list of Events; each Events holds its order, status,
 * texts, location, restriction values and two nested Parcelables, Restrict and PictureBean. Each
 * class writes its fields in writeToParcel and reads them back in a Parcel constructor that its
 * CREATOR calls; a Parcel stores no field names, so the two sequences must match exactly. Nested
 * objects and the list are written inside their parent's data, so one writeToParcel call on a
 * TaskEvents serialises the whole tree.
 */
package com.ixtevel.kon.driver.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TaskEvents implements Parcelable {

    /**
     * Named values for the strict field; strict itself is stored as a plain int and this class
     * never checks it against them.
     */
    public static final int STRICT_0 = 0;
    public static final int STRICT_1 = 1;

    /**
     * Carried as a long, whereas custom_event_id in Events is an int.
     */
    private long custom_event_group_id;
    private String custom_event_group_name;
    /**
     * Null and an empty list stay distinct across a parcel: writeTypedList writes a marker for
     * null and createTypedArrayList returns null for it.
     */
    private List<Events> events;
    private int strict;

    public int getStrict() {
        return strict;
    }

    public void setStrict(int strict) {
        this.strict = strict;
    }



    public long getCustom_event_group_id() {
        return custom_event_group_id;
    }

    public void setCustom_event_group_id(long custom_event_group_id) {
        this.custom_event_group_id = custom_event_group_id;
    }

    public String getCustom_event_group_name() {
        return custom_event_group_name;
    }

    public void setCustom_event_group_name(String custom_event_group_name) {
        this.custom_event_group_name = custom_event_group_name;
    }

    public List<Events> getEvents() {
        return events;
    }

    public void setEvents(List<Events> events) {
        this.events = events;
    }



    /**
     * One event of the group. Besides its own scalars and strings it owns an optional Restrict and
     * PictureBean, each written as a nested Parcelable and restored as null when it was null.
     */
    public static class Events implements Parcelable {
        private int order;
        private long done_at;
        private int sys_reference;
        private int custom_event_id;
        private String custom_event_name;
        private String address;
        private int status;
        private String memo;
        private String thumb;
        private int restrict_exec_hours;
        private int restrict_exec_minutes;
        private int restrict_buffer_time;
        private double restrict_longitude;
        private double restrict_latitude;
        private int restrict_radius;
        private String restrict_address;

        public String getRestrict_address() {
            return restrict_address;
        }

        public void setRestrict_address(String restrict_address) {
            this.restrict_address = restrict_address;
        }

        public int getRestrict_exec_hours() {
            return restrict_exec_hours;
        }

        public void setRestrict_exec_hours(int restrict_exec_hours) {
            this.restrict_exec_hours = restrict_exec_hours;
        }

        public int getRestrict_exec_minutes() {
            return restrict_exec_minutes;
        }

        public void setRestrict_exec_minutes(int restrict_exec_minutes) {
            this.restrict_exec_minutes = restrict_exec_minutes;
        }

        public int getRestrict_buffer_time() {
            return restrict_buffer_time;
        }

        public void setRestrict_buffer_time(int restrict_buffer_time) {
            this.restrict_buffer_time = restrict_buffer_time;
        }

        public double getRestrict_longitude() {
            return restrict_longitude;
        }

        public void setRestrict_longitude(double restrict_longitude) {
            this.restrict_longitude = restrict_longitude;
        }

        public double getRestrict_latitude() {
            return restrict_latitude;
        }

        public void setRestrict_latitude(double restrict_latitude) {
            this.restrict_latitude = restrict_latitude;
        }

        public int getRestrict_radius() {
            return restrict_radius;
        }

        public void setRestrict_radius(int restrict_radius) {
            this.restrict_radius = restrict_radius;
        }

        public Restrict getRestrict_type() {
            return restrict_type;
        }

        public void setRestrict_type(Restrict restrict_type) {
            this.restrict_type = restrict_type;
        }

        /**
         * Declared after the getters above but still written and read in the parcel sequence;
         * restrict_type and picture may be null.
         */
        private Restrict restrict_type;
        private PictureBean picture;
        private int handover_mode;
        private double lat_baidu;
        private double lng_baidu;
        private int count;
        /**
         * count, picCount and picture.count are three separate int fields; nothing here keeps them
         * in step.
         */
        private int picCount;

        public int getHandover_mode() {
            return handover_mode;
        }

        public void setHandover_mode(int handover_mode) {
            this.handover_mode = handover_mode;
        }

        public int getPicCount() {
            return picCount;
        }

        public void setPicCount(int picCount) {
            this.picCount = picCount;
        }

        /**
         * Returns an empty string in place of null, unlike PictureBean.getThumb. writeToParcel
         * uses the field itself, so a null thumb stays null after a parcel round trip and still
         * reads as empty here.
         */
        public String getThumb() {
            return thumb == null ? "" : thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public double getLat_baidu() {
            return lat_baidu;
        }

        public void setLat_baidu(double lat_baidu) {
            this.lat_baidu = lat_baidu;
        }

        public double getLng_baidu() {
            return lng_baidu;
        }

        public void setLng_baidu(double lng_baidu) {
            this.lng_baidu = lng_baidu;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public long getDone_at() {
            return done_at;
        }

        public void setDone_at(long done_at) {
            this.done_at = done_at;
        }

        public int getSys_reference() {
            return sys_reference;
        }

        public void setSys_reference(int sys_reference) {
            this.sys_reference = sys_reference;
        }

        public int getCustom_event_id() {
            return custom_event_id;
        }

        public void setCustom_event_id(int custom_event_id) {
            this.custom_event_id = custom_event_id;
        }

        public String getCustom_event_name() {
            return custom_event_name;
        }

        public void setCustom_event_name(String custom_event_name) {
            this.custom_event_name = custom_event_name;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public PictureBean getPicture() {
            return picture;
        }

        public void setPicture(PictureBean picture) {
            this.picture = picture;
        }

        /**
         * Picture data of an event: two strings and a count, parcelled in the order thumb, large,
         * count.
         */
        public static class PictureBean implements Parcelable {

            private String thumb;
            private String large;
            private int count;

            public String getThumb() {
                return thumb;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public String getLarge() {
                return large;
            }

            public void setLarge(String large) {
                this.large = large;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            /**
             * 0 declares no special objects such as file descriptors in the parcelled data.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.thumb);
                dest.writeString(this.large);
                dest.writeInt(this.count);
            }

            public PictureBean() {
            }

            /**
             * Reads in the order writeToParcel writes; swapping two readString lines would put the
             * large string into thumb.
             */
            protected PictureBean(Parcel in) {
                this.thumb = in.readString();
                this.large = in.readString();
                this.count = in.readInt();
            }

            /**
             * Android looks up this static CREATOR field to rebuild a PictureBean, for instance
             * through readParcelable in the Events constructor; newArray supplies a typed array of
             * the given size.
             */
            public static final Creator<PictureBean> CREATOR = new Creator<PictureBean>() {
                @Override
                public PictureBean createFromParcel(Parcel source) {
                    return new PictureBean(source);
                }

                @Override
                public PictureBean[] newArray(int size) {
                    return new PictureBean[size];
                }
            };
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes 23 values; the Parcel constructor below must read the same types in the same
         * order, e.g. order as an int first and done_at as a long second, so any new field needs a
         * matching line at the same position in both.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.order);
            dest.writeLong(this.done_at);
            dest.writeInt(this.sys_reference);
            dest.writeInt(this.custom_event_id);
            dest.writeString(this.custom_event_name);
            dest.writeString(this.address);
            dest.writeInt(this.status);
            dest.writeString(this.memo);
            dest.writeString(this.thumb);
            dest.writeInt(this.restrict_exec_hours);
            dest.writeInt(this.restrict_exec_minutes);
            dest.writeInt(this.restrict_buffer_time);
            dest.writeDouble(this.restrict_longitude);
            dest.writeDouble(this.restrict_latitude);
            dest.writeInt(this.restrict_radius);
            dest.writeString(this.restrict_address);
            // writeParcelable stores the object's class name before its own data, or a null
            // marker, which lets each nested object be absent.
            dest.writeParcelable(this.restrict_type, flags);
            dest.writeParcelable(this.picture, flags);
            dest.writeInt(this.handover_mode);
            dest.writeDouble(this.lat_baidu);
            dest.writeDouble(this.lng_baidu);
            dest.writeInt(this.count);
            dest.writeInt(this.picCount);
        }

        /**
         * Empty constructor for code that builds an Events and fills it through setters; the
         * Parcel constructor is the other way to create one.
         */
        public Events() {
        }

        protected Events(Parcel in) {
            this.order = in.readInt();
            this.done_at = in.readLong();
            this.sys_reference = in.readInt();
            this.custom_event_id = in.readInt();
            this.custom_event_name = in.readString();
            this.address = in.readString();
            this.status = in.readInt();
            this.memo = in.readString();
            this.thumb = in.readString();
            this.restrict_exec_hours = in.readInt();
            this.restrict_exec_minutes = in.readInt();
            this.restrict_buffer_time = in.readInt();
            this.restrict_longitude = in.readDouble();
            this.restrict_latitude = in.readDouble();
            this.restrict_radius = in.readInt();
            this.restrict_address = in.readString();
            // Each nested class is loaded with its own class loader so the class name written by
            // writeParcelable can be resolved; a null written earlier comes back as null.
            this.restrict_type = in.readParcelable(Restrict.class.getClassLoader());
            this.picture = in.readParcelable(PictureBean.class.getClassLoader());
            this.handover_mode = in.readInt();
            this.lat_baidu = in.readDouble();
            this.lng_baidu = in.readDouble();
            this.count = in.readInt();
            this.picCount = in.readInt();
        }

        /**
         * Used by createTypedArrayList in the TaskEvents Parcel constructor to rebuild each
         * element of the events list.
         */
        public static final Creator<Events> CREATOR = new Creator<Events>() {
            @Override
            public Events createFromParcel(Parcel source) {
                return new Events(source);
            }

            @Override
            public Events[] newArray(int size) {
                return new Events[size];
            }
        };

        /**
         * Three int restriction values, parcelled in the order picture, time, geo; an Events holds
         * one in restrict_type.
         */
        public static class Restrict implements Parcelable {

            private int restrict_picture;
            private int restrict_time;
            private int restrict_geo;

            public int getRestrict_picture() {
                return restrict_picture;
            }

            public void setRestrict_picture(int restrict_picture) {
                this.restrict_picture = restrict_picture;
            }

            public int getRestrict_time() {
                return restrict_time;
            }

            public void setRestrict_time(int restrict_time) {
                this.restrict_time = restrict_time;
            }

            public int getRestrict_geo() {
                return restrict_geo;
            }

            public void setRestrict_geo(int restrict_geo) {
                this.restrict_geo = restrict_geo;
            }

            public Restrict() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.restrict_picture);
                dest.writeInt(this.restrict_time);
                dest.writeInt(this.restrict_geo);
            }

            /**
             * Mirrors writeToParcel field by field in the same order.
             */
            protected Restrict(Parcel in) {
                this.restrict_picture = in.readInt();
                this.restrict_time = in.readInt();
                this.restrict_geo = in.readInt();
            }

            public static final Creator<Restrict> CREATOR = new Creator<Restrict>() {
                @Override
                public Restrict createFromParcel(Parcel source) {
                    return new Restrict(source);
                }

                @Override
                public Restrict[] newArray(int size) {
                    return new Restrict[size];
                }
            };
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.custom_event_group_id);
        dest.writeString(this.custom_event_group_name);
        dest.writeInt(this.strict);
        // The list comes last, after the three scalar fields, so the Parcel constructor must read
        // those three first.
        dest.writeTypedList(this.events);
    }

    public TaskEvents() {
    }

    /**
     * Reads id, name, strict and events in exactly the order writeToParcel wrote them; the list is
     * rebuilt element by element through Events.CREATOR.
     */
    protected TaskEvents(Parcel in) {
        this.custom_event_group_id = in.readLong();
        this.custom_event_group_name = in.readString();
        this.strict = in.readInt();
        this.events = in.createTypedArrayList(Events.CREATOR);
    }

    /**
     * Entry point Android uses to recreate a TaskEvents from a Parcel, for example when one is
     * read back from an Intent or Bundle.
     */
    public static final Creator<TaskEvents> CREATOR = new Creator<TaskEvents>() {
        @Override
        public TaskEvents createFromParcel(Parcel source) {
            return new TaskEvents(source);
        }

        @Override
        public TaskEvents[] newArray(int size) {
            return new TaskEvents[size];
        }
    };
}
