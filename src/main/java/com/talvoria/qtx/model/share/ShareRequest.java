package com.talvoria.qtx.model.share;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A link shared into the app or out of a web page; sent to the server as share_json_.
 */
public class ShareRequest implements Parcelable {
    private String title;
    private String content;
    private String img;
    private String url;

    public ShareRequest() {
    }

    public ShareRequest(String title, String content, String img, String url) {
        this.title = title;
        this.content = content;
        this.img = img;
        this.url = url;
    }

    protected ShareRequest(Parcel in) {
        title = in.readString();
        content = in.readString();
        img = in.readString();
        url = in.readString();
    }

    public static final Creator<ShareRequest> CREATOR = new Creator<ShareRequest>() {
        @Override
        public ShareRequest createFromParcel(Parcel in) {
            return new ShareRequest(in);
        }

        @Override
        public ShareRequest[] newArray(int size) {
            return new ShareRequest[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(img);
        dest.writeString(url);
    }
}
