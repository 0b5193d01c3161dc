/*
 * Groups a player's level state: the current and next WAPlayerLevel, the total XP, the last
 * level-up time and a max-level flag. It is stored in WAPlayer and parcelled as part of it.
 * writeToParcel nests both levels through their own Parcelable code. The private Parcel
 * constructor must read the five values in the same order.
 */
package com.wa.sdk.social.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class WAPlayerLevelInfo implements Parcelable {
	
	@Override
	public int describeContents() {
		return 0;
	}

    /**
     * May be null; it is parcelled with a null marker and read back as null.
     */
    private WAPlayerLevel currentLevel; 

    /**
     * Not checked against currentLevel's bounds; the setter stores any value.
     */
    private long currentXpTotal; 

    private long lastLevelUpTimestamp; 

    /**
     * Independent of isMaxLevel: nothing clears it when the flag is true, or requires it when the
     * flag is false.
     */
    private WAPlayerLevel nextLevel; 

    private boolean isMaxLevel;

	public WAPlayerLevel getCurrentLevel() {
		return currentLevel;
	}

	public long getCurrentXpTotal() {
		return currentXpTotal;
	}

	public long getLastLevelUpTimestamp() {
		return lastLevelUpTimestamp;
	}

	public WAPlayerLevel getNextLevel() {
		return nextLevel;
	}

	public boolean isMaxLevel() {
		return isMaxLevel;
	}

	public void setCurrentLevel(WAPlayerLevel currentLevel) {
		this.currentLevel = currentLevel;
	}

	public void setCurrentXpTotal(long currentXpTotal) {
		this.currentXpTotal = currentXpTotal;
	}

	public void setLastLevelUpTimestamp(long lastLevelUpTimestamp) {
		this.lastLevelUpTimestamp = lastLevelUpTimestamp;
	}

	/**
	 * The parameter is named maxLevel because the field itself is called isMaxLevel.
	 */
	public void setMaxLevel(boolean maxLevel) {
		isMaxLevel = maxLevel;
	}

	public void setNextLevel(WAPlayerLevel nextLevel) {
		this.nextLevel = nextLevel;
	}

	@Override
	public String toString() {
		return "WAPlayerLevelInfo{" +
				"currentLevel=" + currentLevel +
				", currentXpTotal=" + currentXpTotal +
				", lastLevelUpTimestamp=" + lastLevelUpTimestamp +
				", nextLevel=" + nextLevel +
				", isMaxLevel=" + isMaxLevel +
				'}';
	}
	
	/**
	 * Order: current level, XP total, level-up time, next level, flag as 1 or 0.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(this.currentLevel, flags);
		dest.writeLong(this.currentXpTotal);
		dest.writeLong(this.lastLevelUpTimestamp);
		dest.writeParcelable(this.nextLevel, flags);
		dest.writeInt(this.isMaxLevel?1:0);
	}
	
	/**
	 * Uses WAPlayerLevel's class loader so readParcelable can find the nested CREATOR for both
	 * level fields.
	 */
	private WAPlayerLevelInfo(Parcel in) {
		this.currentLevel = in.readParcelable(WAPlayerLevel.class.getClassLoader());
		this.currentXpTotal = in.readLong();
		this.lastLevelUpTimestamp = in.readLong();
		this.nextLevel = in.readParcelable(WAPlayerLevel.class.getClassLoader());
		// Only a stored 1 gives true.
		this.isMaxLevel = in.readInt()==1;
	}
	
	public static final Creator<WAPlayerLevelInfo> CREATOR = new Creator<WAPlayerLevelInfo>() {
		@Override
		public WAPlayerLevelInfo createFromParcel(Parcel source) {
			return new WAPlayerLevelInfo(source);
		}
		
		@Override
		public WAPlayerLevelInfo[] newArray(int size) {
			return new WAPlayerLevelInfo[size];
		}
	};

	public WAPlayerLevelInfo(){

	}
}
