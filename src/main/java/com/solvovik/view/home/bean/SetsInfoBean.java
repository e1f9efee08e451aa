/*
 * Carries an image URL and a caption, and can be written to and rebuilt from a Parcel.
 * writeToParcel writes img and then content. CREATOR reads them back in that same order into a
 * fresh instance.
 */
package com.solvovik.view.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

// One photo of a wedding package album (Wed/caseAlbum); passed to ShowSetActivity in an Intent.
public class SetsInfoBean implements Parcelable {
    private String img;
    private String content;

    public String getImg() {
        return img;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match createFromParcel. If only one side were swapped, the caption would
        // land in img and the URL in content.
        dest.writeString(img);
        dest.writeString(content);
    }

    public static final Creator<SetsInfoBean> CREATOR = new Creator<SetsInfoBean>() {
        @Override
        public SetsInfoBean createFromParcel(Parcel in) {
            // There are no setters, so the fields are assigned directly on an instance made with
            // the default constructor.
            SetsInfoBean bean = new SetsInfoBean();
            bean.img = in.readString();
            bean.content = in.readString();
            return bean;
        }

        @Override
        public SetsInfoBean[] newArray(int size) {
            return new SetsInfoBean[size];
        }
    };
}
