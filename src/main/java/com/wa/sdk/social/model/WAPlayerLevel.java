/*
 * Holds one level's number and its XP bounds as a Parcelable value. WAPlayerLevelInfo uses it for
 * both the current and the next level. writeToParcel and the private Parcel constructor must stay
 * in the same order: an int, then the max, then the min.
 */
package com.wa.sdk.social.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class WAPlayerLevel implements Parcelable  {
	
	@Override
	public int describeContents() {
		return 0;
	}

    private int levelNumber; 

    /**
     * No check keeps maxXp at least minXp; the setters store any values.
     */
    private long maxXp; 

    private long minXp;

	public int getLevelNumber() {
		return levelNumber;
	}

	public long getMaxXp() {
		return maxXp;
	}

	public long getMinXp() {
		return minXp;
	}

	public void setLevelNumber(int levelNumber) {
		this.levelNumber = levelNumber;
	}

	public void setMaxXp(long maxXp) {
		this.maxXp = maxXp;
	}

	public void setMinXp(long minXp) {
		this.minXp = minXp;
	}

	@Override
	public String toString() {
		return "WAPlayerLevel{" +
				"levelNumber=" + levelNumber +
				", maxXp=" + maxXp +
				", minXp=" + minXp +
				'}';
	}
	
	/**
	 * Order is levelNumber, maxXp, minXp. Note that max comes before min, and the reading
	 * constructor follows the same order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(levelNumber);
		dest.writeLong(maxXp);
		dest.writeLong(minXp);
	}
	
	/**
	 * Private, so Parcel data becomes an object only through CREATOR.
	 */
	private WAPlayerLevel(Parcel in) {
		this.levelNumber = in.readInt();
		this.maxXp = in.readLong();
		this.minXp = in.readLong();
	}
	
	/**
	 * Required public static field that the framework uses to unparcel instances and make arrays.
	 */
	public static final Creator<WAPlayerLevel> CREATOR = new Creator<WAPlayerLevel>() {
		@Override
		public WAPlayerLevel createFromParcel(Parcel source) {
			return new WAPlayerLevel(source);
		}
		
		@Override
		public WAPlayerLevel[] newArray(int size) {
			return new WAPlayerLevel[size];
		}
	};

	public WAPlayerLevel(){

	}
}
