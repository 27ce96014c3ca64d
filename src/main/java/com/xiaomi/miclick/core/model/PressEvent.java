/*
 * One press pattern of the headset button: its type (0 = long press, 1..10 = that many clicks,
 * 999 = a toolbar slot), its click-type name and when it was made. Parcelable, so screens hand it
 * on in intent extras.
 */
package com.xiaomi.miclick.core.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PressEvent implements Parcelable {

    public int type;
    private String payload;
    private long time;

    public PressEvent(int type) {
        this(type, null, System.currentTimeMillis());
    }

    public PressEvent(int type, String payload, long time) {
        this.type = type;
        this.payload = payload;
        this.time = time;
    }

    public String getPayload() {
        return payload;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(payload);
        dest.writeLong(time);
    }

    public static final Parcelable.Creator<PressEvent> CREATOR = new Parcelable.Creator<PressEvent>() {
        @Override
        public PressEvent createFromParcel(Parcel in) {
            return new PressEvent(in.readInt(), in.readString(), in.readLong());
        }

        @Override
        public PressEvent[] newArray(int size) {
            return new PressEvent[size];
        }
    };
}
