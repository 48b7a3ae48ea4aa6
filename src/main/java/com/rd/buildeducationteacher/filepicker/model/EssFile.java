/*
 * Carries one picked file between screens as its absolute path only. getFile and getName build a
 * fresh File from that path on each call.
 */
package com.rd.buildeducationteacher.filepicker.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * A file picked from the device's storage.
 */
public class EssFile implements Parcelable {
    private final String path;

    public EssFile(String path) {
        this.path = path;
    }

    public File getFile() {
        return new File(path);
    }

    public String getName() {
        return getFile().getName();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the path string is written, and createFromParcel reads back that single string, so
        // a copy made from the parcel has the same path.
        dest.writeString(path);
    }

    public static final Creator<EssFile> CREATOR = new Creator<EssFile>() {
        @Override
        public EssFile createFromParcel(Parcel in) {
            return new EssFile(in.readString());
        }

        @Override
        public EssFile[] newArray(int size) {
            return new EssFile[size];
        }
    };
}
