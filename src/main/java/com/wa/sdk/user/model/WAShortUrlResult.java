/*
 * Carries a short URL along with the character id, uid and info string it belongs to, on top of
 * the WAResult code and message. It is Parcelable: writeToParcel puts the four strings first and
 * code and message last, and the protected Parcel constructor, reached through CREATOR, reads them
 * back in that order.
 */
package com.wa.sdk.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.wa.sdk.common.model.WAResult;

public class WAShortUrlResult extends WAResult implements Parcelable {
    //角色ID
    private String characterId;
    //短链接地址
    private String shortUrl;
    //UID
    private String uid;
    //渠道及其它信息
    private String info;

    public WAShortUrlResult() {
    }

    public String getCharacterId() {
        return characterId;
    }

    public String getInfo() {
        return info;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public String getUid() {
        return uid;
    }

    public void setCharacterId(String characterId) {
        this.characterId = characterId;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Reads code, message and data straight from the inherited fields instead of appending the
     * parent's toString as the other result classes do.
     */
    @Override
    public String toString() {
        return "WAShortUrlResult{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                ", characterId='" + characterId + '\'' +
                ", shortUrl='" + shortUrl + '\'' +
                ", uid='" + uid + '\'' +
                ", info='" + info + '\'' +
                '}';
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The four strings, then the code and message, are written in this order. The Parcel
     * constructor reads them back in the same order, so keep both in step when adding a field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.characterId);
        dest.writeString(this.shortUrl);
        dest.writeString(this.uid);
        dest.writeString(this.info);
        dest.writeInt(getCode());
        dest.writeString(getMessage());
    }

    /**
     * Sets only the status through the parent; the four strings stay null.
     */
    public WAShortUrlResult(int code, String message) {
        super(code, message);
    }

    /**
     * Sets only the four strings; code and message keep whatever the inherited no-argument
     * constructor gives them.
     */
    public WAShortUrlResult(String characterId, String shortUrl, String uid, String info) {
        this.characterId = characterId;
        this.shortUrl = shortUrl;
        this.uid = uid;
        this.info = info;
    }

    /**
     * Reads the four strings before code and message, following writeToParcel; data is not in the
     * parcel, so it is not restored.
     */
    protected WAShortUrlResult(Parcel in) {
        this.characterId = in.readString();
        this.shortUrl = in.readString();
        this.uid = in.readString();
        this.info = in.readString();
        setCode(in.readInt());
        setMessage(in.readString());
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a parcel; newArray returns an
     * array of nulls of the given size.
     */
    public static final Parcelable.Creator<WAShortUrlResult> CREATOR = new Parcelable.Creator<WAShortUrlResult>() {
        @Override
        public WAShortUrlResult createFromParcel(Parcel source) {
            return new WAShortUrlResult(source);
        }

        @Override
        public WAShortUrlResult[] newArray(int size) {
            return new WAShortUrlResult[size];
        }
    };
}
