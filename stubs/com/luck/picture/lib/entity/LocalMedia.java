/*
 * Stand-in for PictureSelector v2 (com.luck.picture.lib.entity.LocalMedia), not served by any
 * registry (JitPack only): one picked picture as the picker hands it back in its result Intent,
 * with the path of the picture and, when the picker compressed it, of the compressed copy.
 */
package com.luck.picture.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalMedia implements Parcelable {

    private final String path;
    private final String compressPath;

    public LocalMedia(String path, String compressPath) {
        this.path = path;
        this.compressPath = compressPath;
    }

    private LocalMedia(Parcel in) {
        path = in.readString();
        compressPath = in.readString();
    }

    /**
     * Path of the compressed copy of the picture, or null when the picker did not compress it.
     */
    public String getCompressPath() {
        return compressPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(compressPath);
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel in) {
            return new LocalMedia(in);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };
}
