/*
 * Describes one gallery image or video, built by create(), rebuilt from a Parcel, or duplicated
 * with copy(). Identity for equals and hashCode is mediaId together with uri. index is set
 * afterwards through setIndex and, like displayName, is not part of the parcel.
 */
package net.tn.selector.data;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.util.Arrays;

/**
 * A single image or video entry of the gallery
 */

public class Media implements Parcelable, Cloneable {

    private long mediaId;
    private String mimeType;
    private long bucketId;
    private String bucketName;
    private Uri uri;
    private long size;

    private long duration;
    private int width;
    private int height;

    private long dateTaken;
    private String path;



    @Deprecated
    private String displayName;

    // index of gallery
    private int index;


    /**
     * Delegates to copy(), which catches CloneNotSupportedException itself, so this override never
     * throws it.
     */
    @Override
    @NonNull
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * Fills every field except index, which stays 0 until setIndex is called.
     */
    public static Media create(long mediaId, String mimeType, long bucketId, String bucketName,
                               Uri uri, long size, long duration, int width, int height,
                               long dateTaken, String path, String displayName) {
        Media item = new Media();
        item.mediaId = mediaId;
        item.mimeType = mimeType;
        item.bucketId = bucketId;
        item.bucketName = bucketName;
        item.uri = uri;
        item.size = size;
        item.duration = duration;
        item.width = width;
        item.height = height;
        item.dateTaken = dateTaken;
        item.path = path;

        item.displayName = displayName;
        return item;
    }

    public String getPath() {
        return path;
    }

    public String getMimeType() {
        return mimeType;
    }

    public Uri getUri() {
        return uri;
    }

    public long getDuration() {
        return duration;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getDateTaken() {
        return dateTaken;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @NonNull
    @Override
    public String toString() {
        return "Media{"
                + "bucketId=" + bucketId
                + ", bucketName='" + bucketName + '\''
                + ", uri='" + uri + '\''
                + ", size=" + size
                + ", dateTaken=" + dateTaken
                + '}';
    }



    /**
     * Only mediaId and uri decide equality; path, size, dates and index are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        Media other = (Media) obj;
        return mediaId == other.mediaId && uri.equals(other.uri);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal entries land in the same hash
        // bucket.
        return Arrays.hashCode(new Object[]{mediaId, uri});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must match the Parcel constructor field for field; path is written before
     * dateTaken, and displayName and index are left out, so after unparcelling they are null and
     * 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.mediaId);
        dest.writeString(this.mimeType);
        dest.writeLong(this.bucketId);
        dest.writeString(this.bucketName);
        dest.writeParcelable(this.uri, flags);
        dest.writeLong(this.size);
        dest.writeLong(this.duration);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.path);
        dest.writeLong(this.dateTaken);
    }

    public Media() {
    }

    protected Media(Parcel in) {
        this.mediaId = in.readLong();
        this.mimeType = in.readString();
        this.bucketId = in.readLong();
        this.bucketName = in.readString();
        this.uri = in.readParcelable(Uri.class.getClassLoader());
        this.size = in.readLong();
        this.duration = in.readLong();
        this.width = in.readInt();
        this.height = in.readInt();
        this.path = in.readString();
        this.dateTaken = in.readLong();
    }

    public static final Parcelable.Creator<Media> CREATOR = new Parcelable.Creator<Media>() {
        public Media createFromParcel(Parcel source) {
            return new Media(source);
        }

        public Media[] newArray(int size) {
            return new Media[size];
        }
    };

    /**
     * super.clone() makes a shallow field copy that already includes index and displayName. The
     * assignments below copy the parcelled fields again. If cloning fails, a fresh Media is used
     * and index and displayName keep their defaults; the Uri object is shared with the original,
     * not rebuilt.
     */
    @NonNull
    public Media copy() {
        Media media = null;
        try {
            media = (Media) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        if (media == null) {
            media = new Media();
        }
        media.mediaId = mediaId;
        media.mimeType = mimeType;
        media.bucketId = bucketId;
        media.bucketName = bucketName;
        media.uri = uri;
        media.size = size;
        media.duration = duration;
        media.width = width;
        media.height = height;
        media.path = path;
        media.dateTaken = dateTaken;
        return media;
    }

}
