/*
 * Describes one media list entry: a file path, selection and edit flags, an optional video
 * thumbnail, and an item type and date strings that a multi-type list adapter reads through
 * getItemType. Parcel support depends on writeToParcel and the Parcel constructor handling the
 * same fields in the same order.
 */
package com.common.play;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MultiMediaBean implements Parcelable, MultiItemEntity {
    private boolean isCheck;
    private boolean isEdit;
    private String path;
    /**
     * Android calls this to rebuild instances and arrays from a Parcel, delegating to the Parcel
     * constructor.
     */
    public static final Creator<MultiMediaBean> CREATOR = new Creator<MultiMediaBean>() {
        @Override
        public MultiMediaBean createFromParcel(Parcel in) {
            return new MultiMediaBean(in);
        }

        @Override
        public MultiMediaBean[] newArray(int size) {
            return new MultiMediaBean[size];
        }
    };

    public Bitmap getVideoBitmap() {
        return videoBitmap;
    }

    public void setVideoBitmap(Bitmap videoBitmap) {
        this.videoBitmap = videoBitmap;
    }

    private Bitmap videoBitmap;
    private boolean video;

    public MultiMediaBean() {
    }

    public MultiMediaBean(String path) {
        this.path = path;
    }

    /**
     * Of the constructors, only this one sets video to true; the path-only constructor leaves it
     * false.
     */
    public MultiMediaBean(String path, Bitmap videoBitmap) {
        this.path = path;
        this.video = true;
        this.videoBitmap = videoBitmap;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them: two flag bytes, the path, the
     * bitmap, then the video byte. Any nonzero byte reads as true.
     */
    protected MultiMediaBean(Parcel in) {
        isCheck = in.readByte() != 0;
        isEdit = in.readByte() != 0;
        path = in.readString();
        videoBitmap = in.readParcelable(Bitmap.class.getClassLoader());
        video = in.readByte() != 0;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isCheck ? 1 : 0));
        dest.writeByte((byte) (isEdit ? 1 : 0));
        dest.writeString(path);
        // The bitmap is written as a nested Parcelable, so a null thumbnail is allowed and comes
        // back as null.
        dest.writeParcelable(videoBitmap, flags);
        dest.writeByte((byte) (video ? 1 : 0));
    }

    @Override
    public String toString() {
        return "MultiMediaBean{" +
                "isCheck=" + isCheck +
                ", isEdit=" + isEdit +
                ", path='" + path + '\'' +
                ", videoBitmap=" + videoBitmap +
                ", video=" + video +
                ", itemType=" + itemType +
                ", date='" + date + '\'' +
                '}';
    }

    /**
     * itemType, date and date1 are not written to the parcel, so an instance rebuilt from a parcel
     * has them at 0 and null.
     */
    private int itemType;
    private String date;
    private String date1;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate1() {
        return date1;
    }

    public void setDate1(String date1) {
        this.date1 = date1;
    }
}
