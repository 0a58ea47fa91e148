/*
 * Holds an imgId and text pair that can be passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in the same order. CREATOR
 * rebuilds instances from a parcel.
 */
package com.valnorix.ijo.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FriendChatBottomRvItemBean implements Parcelable {
    private String imgId;
    private String text;

    public FriendChatBottomRvItemBean(String imgId, String text) {
        this.imgId = imgId;
        this.text = text;
    }

    /**
     * The no-argument constructor leaves both fields null.
     */
    public FriendChatBottomRvItemBean() {
    }

    @Override
    public String toString() {
        return "FriendChatBottomRvItemBean{" +
                "imgId='" + imgId + '\'' +
                ", text='" + text + '\'' +
                '}';
    }

    public String getImgId() {
        return imgId;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int describeContents() {
        // No special objects such as file descriptors are written, so 0 is returned.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes imgId and then text. The Parcel constructor reads them back in that order, so
        // both must change together.
        dest.writeString(imgId);
        dest.writeString(text);
    }

    protected FriendChatBottomRvItemBean(Parcel in) {
        imgId = in.readString();
        text = in.readString();
    }

    public static final Parcelable.Creator<FriendChatBottomRvItemBean> CREATOR = new Parcelable.Creator<FriendChatBottomRvItemBean>() {
        @Override
        public FriendChatBottomRvItemBean createFromParcel(Parcel in) {
            return new FriendChatBottomRvItemBean(in);
        }

        @Override
        public FriendChatBottomRvItemBean[] newArray(int size) {
            return new FriendChatBottomRvItemBean[size];
        }
    };
}
