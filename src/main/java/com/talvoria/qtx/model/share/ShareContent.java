/*
 * Holds a text, a title and a list of image path strings for sharing, and passes them between
 * Android components as a Parcelable. The parcel constructor reads the three values back in the
 * same order that writeToParcel writes them.
 */
package com.talvoria.qtx.model.share;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ShareContent implements Parcelable {
    /**
     * Reads the text, then the title, then the path list. createStringArrayList builds a new
     * ArrayList, or gives null when a null list was written.
     */
    protected ShareContent(Parcel in) {
        text = in.readString();
        title = in.readString();
        imagePaths = in.createStringArrayList();
    }

    public ShareContent() {
    }

    public static final Creator<ShareContent> CREATOR = new Creator<ShareContent>() {
        @Override
        public ShareContent createFromParcel(Parcel in) {
            return new ShareContent(in);
        }

        @Override
        public ShareContent[] newArray(int size) {
            return new ShareContent[size];
        }
    };

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getImagePaths() {
        return imagePaths;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through getImagePaths.
     */
    public void setImagePaths(List<String> imagePaths) {
        this.imagePaths = imagePaths;
    }

    String text, title;
    List<String> imagePaths;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "ShareContent{" +
                "text='" + text + '\'' +
                ", title='" + title + '\'' +
                ", imagePaths=" + imagePaths +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(title);
        dest.writeStringList(imagePaths);

    }
}
