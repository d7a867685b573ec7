/*
 * Carries an image URL plus an on-screen position and size between Android components as a
 * Parcelable, for full-screen image viewing. writeToParcel writes the five fields in a fixed
 * order. The Parcel constructor reads them back in that same order: locationX, locationY, width,
 * height, imageUrl. CREATOR calls that constructor when the system rebuilds the object.
 */
package com.evlevia.sosjj.enity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 全屏看图：图片地址和它在列表里的位置、大小
 */
public class FullImageInfo implements Parcelable {
    private int locationX;
    private int locationY;
    private int width;
    private int height;
    private String imageUrl;

    public FullImageInfo() {
    }

    /**
     * Reads must follow the write order in writeToParcel exactly; swapping two int reads would
     * silently exchange values, such as width and height, rather than fail.
     */
    protected FullImageInfo(Parcel in) {
        locationX = in.readInt();
        locationY = in.readInt();
        width = in.readInt();
        height = in.readInt();
        imageUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(locationX);
        dest.writeInt(locationY);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(imageUrl);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    public static final Creator<FullImageInfo> CREATOR = new Creator<FullImageInfo>() {
        @Override
        public FullImageInfo createFromParcel(Parcel in) {
            return new FullImageInfo(in);
        }

        @Override
        public FullImageInfo[] newArray(int size) {
            return new FullImageInfo[size];
        }
    };

    public int getLocationX() { return locationX; }
    public void setLocationX(int locationX) { this.locationX = locationX; }
    public int getLocationY() { return locationY; }
    public void setLocationY(int locationY) { this.locationY = locationY; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
}
