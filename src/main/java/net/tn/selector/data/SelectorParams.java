/*
 * Holds the selector's options (count, media type, flags, storage strategy) and makes them
 * Parcelable so they can be passed between components. writeToParcel and the Parcel constructor
 * must write and read the four fields in the same order.
 */
package net.tn.selector.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选择器配置参数
 */
public class SelectorParams implements Parcelable {

    /**
     * 需要选择的资源个数
     */
    public int count;

    /**
     * 需要选择资源的类型
     */
    public MediaType mediaType;

    /**
     * 显示参数标识
     */
    public int flags;

    /**
     * 存储策略
     */
    public MediaStorageStrategy storageStrategy;

    public SelectorParams() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count);
        // mediaType travels as its enum ordinal, with -1 standing for null, so reordering
        // MediaType constants changes what a parcel decodes to.
        dest.writeInt(this.mediaType == null ? -1 : this.mediaType.ordinal());
        dest.writeInt(this.flags);
        dest.writeParcelable(this.storageStrategy, flags);
    }

    protected SelectorParams(Parcel in) {
        this.count = in.readInt();
        int tmpMediaType = in.readInt();
        this.mediaType = tmpMediaType == -1 ? null : MediaType.values()[tmpMediaType];
        this.flags = in.readInt();
        this.storageStrategy = in.readParcelable(MediaStorageStrategy.class.getClassLoader());
    }

    public static final Creator<SelectorParams> CREATOR = new Creator<SelectorParams>() {
        @Override
        public SelectorParams createFromParcel(Parcel source) {
            return new SelectorParams(source);
        }

        @Override
        public SelectorParams[] newArray(int size) {
            return new SelectorParams[size];
        }
    };
}
