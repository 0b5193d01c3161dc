/*
 * Holds what a login hands back: the SDK user id and token, the platform's own uid and token,
 * binding and first-login flags, and account, real-name, age, anti-addiction and deletion state,
 * plus picture, user name and email, on top of the WAResult code and message. It is Parcelable so
 * it can pass between Android components: writeToParcel emits the fields in a fixed order, and the
 * private Parcel constructor, reached through CREATOR, reads them back in that same order.
 * WALoginResultV2 can be built from it and drops the platform uid, platform token, picture, user
 * name and email.
 */
package com.wa.sdk.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.wa.sdk.common.model.WAResult;

public final class WALoginResult extends WAResult implements Parcelable {
    private String userId;//用户id
    private String token;//用户token
    private String platformUserId;//平台uid
    private String platformToken;//平台Token
    private String platform;//平台标识
    private boolean isBindMobile;
    private boolean isFirstLogin;
    private String userFlag;//用户标识

    private boolean isBindUser;

    //account related
    private int isBindAccount;
    /**
     * Both account flags are ints rather than booleans and go through the parcel as raw values, so
     * any integer set here survives a round trip, while the boolean flags are reduced to 1 or 0.
     */
    private int isGuestAccount;

    // RNA related 以下为RNA相关功能
    @Deprecated
    private int userStatus = 1;//0: default, 1:user is normal, 2:user is suspended
    /**
     * Although deprecated, loginRna, paymentRna and userStatus are still written to and read from
     * the parcel, so removing any of them changes the positions of every later field.
     */
    @Deprecated
    private int loginRna = 0;//0:No Need To Show, 1:Need To Show
    @Deprecated
    private int paymentRna = 0;//0:No Need To Show, 1:Need To Show

    //0:Unknown, 1:Unauthenticated, 2. Not yet Underaged, 3. Adult
    private int userRealNameStatus = -1;
    //age
    private int age = -1;
    //0：未使用；1：已使用；2：授权失败
    private int gameAddiction = -1;

    //0：正常用户 1：已申请注销 2：已注销用户
    private int applyDeleteStatus;
    //如果状态为已申请注销，则会返回注销日期，格式：YYYY-MM-DD
    private String deleteDate;

    //用户头像链接
    private String picture;
    //用户昵称
    private String userName;
    //邮箱
    private String email;

    /**
     * Returns -1 until an age is set, because that is the field's initial value, which lets
     * callers tell "not set" apart from a real age.
     */
    public int getAge() {
        return age;
    }

    public int getApplyDeleteStatus() {
        return applyDeleteStatus;
    }

    /**
     * Null unless set; the field note ties it to delete status 1 (deletion applied for) and gives
     * the format YYYY-MM-DD, but nothing here checks either.
     */
    public String getDeleteDate() {
        return deleteDate;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Starts at -1 like age and the real-name status, so -1 means no value was supplied rather
     * than one of the documented states 0 to 2.
     */
    public int getGameAddiction() {
        return gameAddiction;
    }

    public int getIsBindAccount() {
        return isBindAccount;
    }

    public int getIsGuestAccount() {
        return isGuestAccount;
    }

    @Deprecated
    public int getLoginRna() {
        return loginRna;
    }

    @Deprecated
    public int getPaymentRna() {
        return paymentRna;
    }

    public String getPicture() {
        return picture;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPlatformToken() {
        return platformToken;
    }

    public String getPlatformUserId() {
        return platformUserId;
    }

    public String getToken() {
        return token;
    }

    public String getUserFlag() {
        return userFlag;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserRealNameStatus() {
        return userRealNameStatus;
    }

    @Deprecated
    public int getUserStatus() {
        return userStatus;
    }

    public boolean isBindMobile() {
        return isBindMobile;
    }

    public boolean isBindUser() {
        return isBindUser;
    }

    public boolean isFirstLogin() {
        return isFirstLogin;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setApplyDeleteStatus(int applyDeleteStatus) {
        this.applyDeleteStatus = applyDeleteStatus;
    }

    public void setBindMobile(boolean bindMobile) {
        isBindMobile = bindMobile;
    }

    public void setBindUser(boolean bindUser) {
        this.isBindUser = bindUser;
    }

    public void setDeleteDate(String deleteDate) {
        this.deleteDate = deleteDate;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstLogin(boolean firstLogin) {
        isFirstLogin = firstLogin;
    }

    public void setGameAddiction(int gameAddiction) {
        this.gameAddiction = gameAddiction;
    }

    public void setIsBindAccount(int isBindAccount) {
        this.isBindAccount = isBindAccount;
    }

    public void setIsGuestAccount(int isGuestAccount) {
        this.isGuestAccount = isGuestAccount;
    }

    @Deprecated
    public void setLoginRna(int loginRna) {
        this.loginRna = loginRna;
    }

    @Deprecated
    public void setPaymentRna(int paymentRna) {
        this.paymentRna = paymentRna;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPlatformToken(String platformToken) {
        this.platformToken = platformToken;
    }

    public void setPlatformUserId(String platformUserId) {
        this.platformUserId = platformUserId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserFlag(String userFlag) {
        this.userFlag = userFlag;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserRealNameStatus(int userRealNameStatus) {
        this.userRealNameStatus = userRealNameStatus;
    }

    @Deprecated
    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    /**
     * Lists every field, deprecated ones included, in declaration order, then appends the
     * inherited WAResult string.
     */
    @Override
    public String toString() {
        return "WALoginResult{" +
                "userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", platformUserId='" + platformUserId + '\'' +
                ", platformToken='" + platformToken + '\'' +
                ", platform='" + platform + '\'' +
                ", isBindMobile=" + isBindMobile +
                ", isFirstLogin=" + isFirstLogin +
                ", userFlag='" + userFlag + '\'' +
                ", isBindUser=" + isBindUser +
                ", isBindAccount=" + isBindAccount +
                ", isGuestAccount=" + isGuestAccount +
                ", userStatus=" + userStatus +
                ", loginRna=" + loginRna +
                ", paymentRna=" + paymentRna +
                ", userRealNameStatus=" + userRealNameStatus +
                ", age=" + age +
                ", gameAddiction=" + gameAddiction +
                ", applyDeleteStatus=" + applyDeleteStatus +
                ", deleteDate=" + deleteDate +
                ", picture=" + picture +
                ", userName=" + userName +
                ", email=" + email +
                '}' + super.toString();
    }

    /**
     * Returns 0 because no field is a file descriptor, which is the only content this Parcelable
     * bitmask reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Position in the parcel is the only thing linking a value to its field, so any write added,
     * removed or moved without the matching read in the Parcel constructor shifts every field
     * after it. The inherited data is not written, so after a round trip it holds whatever the
     * inherited no-argument constructor gives.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.getCode());
        dest.writeString(this.getMessage());
        dest.writeString(this.userId);
        dest.writeString(this.token);
        dest.writeString(this.platformUserId);
        dest.writeString(this.platformToken);
        dest.writeString(this.platform);
        // Booleans go out as 1 for true and 0 for false; the reader treats only 1 as true.
        dest.writeInt(this.isBindMobile ? 1 : 0);
        dest.writeInt(this.isFirstLogin ? 1 : 0);
        dest.writeInt(this.userStatus);
        dest.writeInt(this.loginRna);
        dest.writeInt(this.paymentRna);
        dest.writeString(this.userFlag);
        dest.writeInt(this.isBindUser ? 1 : 0);
        dest.writeInt(this.isBindAccount);
        dest.writeInt(this.isGuestAccount);
        dest.writeInt(this.userRealNameStatus);
        dest.writeInt(this.age);
        dest.writeInt(this.gameAddiction);

        dest.writeInt(this.applyDeleteStatus);
        dest.writeString(this.deleteDate);

        dest.writeString(this.picture);
        dest.writeString(this.userName);
        dest.writeString(this.email);
    }

    /**
     * Leaves every field at its declared start value: userStatus 1, loginRna and paymentRna 0,
     * real-name status, age and anti-addiction -1, other numbers 0, flags false and strings null.
     */
    public WALoginResult() {
    }

    /**
     * Sets only the identity and token fields; all status, flag and profile fields keep the same
     * start values as with the no-argument constructor.
     */
    public WALoginResult(String userId, String token, String platformUserId, String platformToken, String platform) {
        this.userId = userId;
        this.token = token;
        this.platformUserId = platformUserId;
        this.platformToken = platformToken;
        this.platform = platform;
    }

    /**
     * Reads in exactly the order writeToParcel wrote, with code and message going through the
     * inherited setters. For example, a written isBindMobile of 1 reads back true, and 0 or any
     * other int reads back false.
     */
    private WALoginResult(Parcel in) {
        this.setCode(in.readInt());
        this.setMessage(in.readString());
        this.userId = in.readString();
        this.token = in.readString();
        this.platformUserId = in.readString();
        this.platformToken = in.readString();
        this.platform = in.readString();
        this.isBindMobile = in.readInt() == 1;
        this.isFirstLogin = in.readInt() == 1;
        this.userStatus = in.readInt();
        this.loginRna = in.readInt();
        this.paymentRna = in.readInt();
        this.userFlag = in.readString();
        this.isBindUser = in.readInt() == 1;
        this.isBindAccount = in.readInt();
        this.isGuestAccount = in.readInt();
        this.userRealNameStatus = in.readInt();
        this.age = in.readInt();
        this.gameAddiction = in.readInt();

        this.applyDeleteStatus = in.readInt();
        this.deleteDate = in.readString();

        this.picture = in.readString();
        this.userName = in.readString();
        this.email = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild the object from a parcel; newArray
     * returns an array of the given size holding only nulls.
     */
    public static final Creator<WALoginResult> CREATOR = new Creator<WALoginResult>() {
        @Override
        public WALoginResult createFromParcel(Parcel source) {
            return new WALoginResult(source);
        }

        @Override
        public WALoginResult[] newArray(int size) {
            return new WALoginResult[size];
        }
    };
}
