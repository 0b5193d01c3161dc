/*
 * Carries the same login outcome as WALoginResult without the platform uid, platform token,
 * picture, user name and email, on top of the WAResult code and message. It can be built empty,
 * copied from a WALoginResult, or rebuilt from a parcel through CREATOR, and writeToParcel and the
 * private Parcel constructor share one fixed field order. That layout is WALoginResult's with the
 * two platform strings and the last three profile strings taken out, so a parcel written by one
 * class cannot be read by the other.
 */
package com.wa.sdk.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.wa.sdk.common.model.WAResult;

/**
 * 不提供 picture, userName, email
 */
public final class WALoginResultV2 extends WAResult implements Parcelable {
    private String userId;//用户id
    private String token;//用户token
    private String platform;//平台标识
    private boolean isBindMobile;
    private boolean isFirstLogin;
    private String userFlag;//用户标识

    private boolean isBindUser;

    //account related
    private int isBindAccount;
    /**
     * Both account flags are ints rather than booleans and travel through the parcel as raw
     * values, unlike the boolean flags, which become 1 or 0.
     */
    private int isGuestAccount;

    // RNA related 以下为RNA相关功能
    @Deprecated
    private int userStatus = 1;//0: default, 1:user is normal, 2:user is suspended
    /**
     * Still deprecated, yet loginRna, paymentRna and userStatus keep their slots in the parcel,
     * and dropping one moves every later field.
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

    /**
     * Returns -1 until an age is set, the field's initial value, so -1 reads as "not supplied".
     */
    public int getAge() {
        return age;
    }

    public int getApplyDeleteStatus() {
        return applyDeleteStatus;
    }

    /**
     * Null unless set; the field note pairs it with delete status 1 and the YYYY-MM-DD format, but
     * no check enforces that.
     */
    public String getDeleteDate() {
        return deleteDate;
    }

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

    public String getPlatform() {
        return platform;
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

    public void setPlatform(String platform) {
        this.platform = platform;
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

    public void setUserRealNameStatus(int userRealNameStatus) {
        this.userRealNameStatus = userRealNameStatus;
    }

    @Deprecated
    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    /**
     * Lists every field, deprecated ones included, then appends the inherited WAResult string.
     */
    @Override
    public String toString() {
        return "WALoginResult{" +
                "userId='" + userId + '\'' +
                ", token='" + token + '\'' +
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
                '}' + super.toString();
    }

    /**
     * Returns 0 because nothing written is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Code and message come first, then the login fields in a fixed order that the Parcel
     * constructor reads one for one; adding or moving a write without the matching read shifts
     * every later field. Booleans go out as 1 or 0, and the inherited data is not written, so it
     * is lost in a round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.getCode());
        dest.writeString(this.getMessage());
        dest.writeString(this.userId);
        dest.writeString(this.token);
        dest.writeString(this.platform);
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
    }

    /**
     * Leaves declared start values: userStatus 1, loginRna and paymentRna 0, real-name status, age
     * and anti-addiction -1, other numbers 0, flags false, strings null.
     */
    public WALoginResultV2() {
    }

    /**
     * Copies code, message and data straight into the inherited fields, so data survives here even
     * though the parcel path drops it, and then copies each login field this class keeps. A null
     * source returns early, leaving the object as the no-argument constructor would, for example
     * age -1 and userStatus 1.
     */
    public WALoginResultV2(WALoginResult result) {
        if (result == null) return;

        this.code = result.getCode();
        this.message = result.getMessage();
        this.data = result.getData();
        this.userId = result.getUserId();
        this.token = result.getToken();
        this.platform = result.getPlatform();
        this.isBindMobile = result.isBindMobile();
        this.isFirstLogin = result.isFirstLogin();
        this.userFlag = result.getUserFlag();
        this.isBindUser = result.isBindUser();
        this.applyDeleteStatus = result.getApplyDeleteStatus();
        this.deleteDate = result.getDeleteDate();

        this.userStatus = result.getUserStatus();
        this.loginRna = result.getLoginRna();
        this.paymentRna = result.getPaymentRna();
        this.userRealNameStatus = result.getUserRealNameStatus();
        this.age = result.getAge();
        this.gameAddiction = result.getGameAddiction();

        this.isBindAccount = result.getIsBindAccount();
        this.isGuestAccount = result.getIsGuestAccount();
    }

    /**
     * Reads back in the order writeToParcel wrote, with code and message set through the inherited
     * setters; for a boolean flag, only a stored 1 becomes true.
     */
    private WALoginResultV2(Parcel in) {
        this.setCode(in.readInt());
        this.setMessage(in.readString());
        this.userId = in.readString();
        this.token = in.readString();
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
    }

    /**
     * Android finds this static CREATOR to rebuild the object from a parcel; newArray gives an
     * array of nulls of the requested size.
     */
    public static final Creator<WALoginResultV2> CREATOR = new Creator<WALoginResultV2>() {
        @Override
        public WALoginResultV2 createFromParcel(Parcel source) {
            return new WALoginResultV2(source);
        }

        @Override
        public WALoginResultV2[] newArray(int size) {
            return new WALoginResultV2[size];
        }
    };
}
