/*
 * A Parcelable value for one live wallpaper, passed between screens in intents. The constructor
 * fixes five fields. The like time and the category are set afterwards and still travel in the
 * parcel.
 */
package com.liveeffectlib.wallpaper;

import android.os.Parcel;
import android.os.Parcelable;

/** One live wallpaper of the store: its name, thumbnail, effect type, like count, badge and category. */
public class WallpaperItem implements Parcelable {
    private final String name;
    private final String thumbnailUrl;
    private final int type;
    private final int likeCount;
    private final boolean badge;
    /**
     * Stays 0 until setLikedInfo is called.
     */
    private long likedInfo;
    private String category;

    public WallpaperItem(String name, String thumbnailUrl, int type, int likeCount, boolean badge) {
        this.name = name;
        this.thumbnailUrl = thumbnailUrl;
        this.type = type;
        this.likeCount = likeCount;
        this.badge = badge;
    }

    public String getName() { return name; }

    public String getThumbnailUrl() { return thumbnailUrl; }

    /** The kind of effect; the preview shows types 0 to 5. */
    public int getType() { return type; }

    public int getLikeCount() { return likeCount; }

    public boolean hasBadge() { return badge; }

    public String getCategory() { return category; }

    public void setCategory(String category) { this.category = category; }

    /** When the user liked it (WallpaperDatabase.getLikedInfo). */
    public void setLikedInfo(long likedInfo) { this.likedInfo = likedInfo; }

    public long getLikedInfo() { return likedInfo; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order of writes here is the order of reads in CREATOR, so adding or moving a field
        // means changing both.
        out.writeString(name);
        out.writeString(thumbnailUrl);
        out.writeInt(type);
        out.writeInt(likeCount);
        // The flag travels as an int: 1 reads back as true and anything else as false.
        out.writeInt(badge ? 1 : 0);
        out.writeLong(likedInfo);
        out.writeString(category);
    }

    public static final Creator<WallpaperItem> CREATOR = new Creator<WallpaperItem>() {
        @Override
        public WallpaperItem createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the two strings and then the ints are
            // read back in the order they were written.
            WallpaperItem item = new WallpaperItem(in.readString(), in.readString(), in.readInt(), in.readInt(), in.readInt() == 1);
            // These two are set directly because the constructor has no parameters for them.
            item.likedInfo = in.readLong();
            item.category = in.readString();
            return item;
        }

        @Override
        public WallpaperItem[] newArray(int size) { return new WallpaperItem[size]; }
    };
}
