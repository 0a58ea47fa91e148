/*
 * Parcelable settings holding an on/off flag, a directory and an authority string, all in public
 * fields.
 */
package net.tn.selector.data;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaStorageStrategy implements Parcelable {
    public boolean enabled;
    public String directory;
    public String authority;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean travels as one byte, 1 or 0, and reading back treats any non-zero byte as
        // true.
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.directory);
        dest.writeString(this.authority);
    }

    /**
     * Fields are read in the same order writeToParcel writes them: flag, directory, then
     * authority.
     */
    protected MediaStorageStrategy(Parcel in) {
        this.enabled = in.readByte() != 0;
        this.directory = in.readString();
        this.authority = in.readString();
    }

    public static final Parcelable.Creator<MediaStorageStrategy> CREATOR = new Parcelable.Creator<MediaStorageStrategy>() {
        @Override
        public MediaStorageStrategy createFromParcel(Parcel source) {
            return new MediaStorageStrategy(source);
        }

        @Override
        public MediaStorageStrategy[] newArray(int size) {
            return new MediaStorageStrategy[size];
        }
    };
}
