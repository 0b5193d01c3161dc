/*
 * Carries one channel's balance figures between components as a Parcelable. It holds a channel
 * name, four int amounts and a raw data string, with plain getters and setters and a toString that
 * prints every field.
 */
package com.wa.sdk.pay.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 渠道余额信息
 */
public class WAChannelBalance implements Parcelable {

    /**
     * 渠道名称
     */
    private String channel;

    private int balance;

    private int genBalance;

    private int saveAmount;

    private int firstSave;

    private String rawData;

    /**
     * Strings stay null and ints 0 until the setters are called.
     */
    public WAChannelBalance() {
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them: channel, then the four ints
     * balance, genBalance, saveAmount and firstSave, then rawData. Changing either side alone
     * shifts every later field.
     */
    private WAChannelBalance(Parcel in) {
        channel = in.readString();
        balance = in.readInt();
        genBalance = in.readInt();
        saveAmount = in.readInt();
        firstSave = in.readInt();
        rawData = in.readString();
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getGenBalance() {
        return genBalance;
    }

    public void setGenBalance(int genBalance) {
        this.genBalance = genBalance;
    }

    public int getSaveAmount() {
        return saveAmount;
    }

    public void setSaveAmount(int saveAmount) {
        this.saveAmount = saveAmount;
    }

    public int getFirstSave() {
        return firstSave;
    }

    public void setFirstSave(int firstSave) {
        this.firstSave = firstSave;
    }

    public String getRawData() {
        return rawData;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    @Override
    public String toString() {
        return "WAChannelBalance{" +
                "channel='" + channel + '\'' +
                ", balance=" + balance +
                ", genBalance=" + genBalance +
                ", saveAmount=" + saveAmount +
                ", firstSave=" + firstSave +
                ", rawData='" + rawData + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, and readString gives null back for it.
        dest.writeString(channel);
        dest.writeInt(balance);
        dest.writeInt(genBalance);
        dest.writeInt(saveAmount);
        dest.writeInt(firstSave);
        dest.writeString(rawData);
    }

    /**
     * Lets Android rebuild instances from a Parcel through the private constructor; newArray only
     * allocates, leaving every slot null.
     */
    public static final Creator<WAChannelBalance> CREATOR = new Creator<WAChannelBalance>() {
        @Override
        public WAChannelBalance createFromParcel(Parcel in) {
            return new WAChannelBalance(in);
        }

        @Override
        public WAChannelBalance[] newArray(int size) {
            return new WAChannelBalance[size];
        }
    };
}
