/*
 * Carries one enterprise's id, four strings and a nested PaymentPicture, and makes both classes
 * Parcelable so the whole object can be flattened into a Parcel and rebuilt from it. writeToParcel
 * writes the fields in a fixed order, and the protected Parcel constructor reads them back in that
 * same order. Each class's CREATOR is what the platform calls to rebuild an instance.
 * PaymentPicture travels inside the parent through writeParcelable and readParcelable, so a null
 * picture is written as null and comes back as null.
 */
package com.ixtevel.kon.driver.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 企业: number (eno), name, type name, logo url and the picture of its payment code.
 */
public class Enterprise implements Parcelable {

    /**
     * Primitive long, so an unset id is 0. It is the first value written to the parcel and the
     * first one read back.
     */
    private long id;
    private String eno;
    private String name;
    private String etype_name;
    private String logo;
    private PaymentPicture payment_picture;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getEno() {
        return eno;
    }

    public void setEno(String eno) {
        this.eno = eno;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEtype_name() {
        return etype_name;
    }

    public void setEtype_name(String etype_name) {
        this.etype_name = etype_name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public PaymentPicture getPayment_picture() {
        return payment_picture;
    }

    public void setPayment_picture(PaymentPicture payment_picture) {
        this.payment_picture = payment_picture;
    }

    /**
     * Leaves every field at its default (0 or null) so that a setter-based caller or mapper can
     * fill it in afterwards.
     */
    public Enterprise() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in Enterprise(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.eno);
        dest.writeString(this.name);
        dest.writeString(this.etype_name);
        dest.writeString(this.logo);
        // writeParcelable records the class name before the data. This lets readParcelable find
        // PaymentPicture's CREATOR through the class loader passed in the constructor.
        dest.writeParcelable(this.payment_picture, flags);
    }

    protected Enterprise(Parcel in) {
        this.id = in.readLong();
        this.eno = in.readString();
        this.name = in.readString();
        this.etype_name = in.readString();
        this.logo = in.readString();
        // Must be the sixth read to line up with writeToParcel. PaymentPicture's class loader is
        // passed so the nested type can be located while unmarshalling.
        this.payment_picture = in.readParcelable(PaymentPicture.class.getClassLoader());
    }

    /**
     * Android looks this public static field up by name when it unparcels. createFromParcel
     * delegates to the protected constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<Enterprise> CREATOR = new Creator<Enterprise>() {
        @Override
        public Enterprise createFromParcel(Parcel source) {
            return new Enterprise(source);
        }

        @Override
        public Enterprise[] newArray(int size) {
            return new Enterprise[size];
        }
    };

    /**
     * Wraps a single url string and is Parcelable itself, which is what allows the parent to nest
     * it with writeParcelable.
     */
    public static class PaymentPicture implements Parcelable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public PaymentPicture() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order must match the read order in PaymentPicture(Parcel).
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // There is only one field, so the order rule reduces to this one write matched by the
            // one read in the constructor.
            dest.writeString(this.url);
        }

        protected PaymentPicture(Parcel in) {
            this.url = in.readString();
        }

        public static final Creator<PaymentPicture> CREATOR = new Creator<PaymentPicture>() {
            @Override
            public PaymentPicture createFromParcel(Parcel source) {
                return new PaymentPicture(source);
            }

            @Override
            public PaymentPicture[] newArray(int size) {
                return new PaymentPicture[size];
            }
        };
    }
}
