/*
 * Holds one player's profile as a mutable Parcelable bean: ids and names, nested level data, image
 * references, two timestamps, two image flags and a platform string. Callers fill it through the
 * setters or the platform constructor and read it through the getters. writeToParcel and the
 * private Parcel constructor carry it across Android process boundaries, and CREATOR links that
 * constructor to the framework's unparceling. The constructor must read values in exactly the
 * order writeToParcel writes them, because a Parcel stores no field names. The nested
 * WAPlayerLevelInfo is packed by its own Parcelable code.
 */
package com.wa.sdk.social.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public final class WAPlayer implements Parcelable {
	
    private String playerId; 

    private String displayName; 
 
	private String name;
 
    @Deprecated
    private String title;

    /**
     * May stay null; writeParcelable writes a null marker for it, and readParcelable gives null
     * back.
     */
    private WAPlayerLevelInfo levelInfo; 

    /**
     * Each image is kept twice, as a Uri and as a deprecated String. Each form has its own setter,
     * and nothing keeps the two in step.
     */
    private Uri bannerImageLandScapeUri; 

    @Deprecated
    private String bannerImageLandScapeUrl;

    private Uri bannerImagePortraitUri; 

    @Deprecated
    private String bannerImagePortraitUrl;

    private Uri hiResImageUri; 

    @Deprecated
    private String hiResImageUrl;

    private Uri iconImageUri; 

    @Deprecated
    private String iconImageUrl;

    /**
     * Raw long timestamp with no unit or range check. It stays 0 until set.
     */
    private long lastPlayedWithTimestamp; 

    private long retrievedTimestamp; 

    /**
     * Set only through setHasHiResImage. It is not derived from hiResImageUri, so it can be true
     * while that Uri is null.
     */
    private boolean hasHiResImage; 

    private boolean hasIconImage;

    /**
     * The only field a constructor can set; the one-argument constructor fills it.
     */
    private String platform;

	public Uri getBannerImageLandScapeUri() {
		return bannerImageLandScapeUri;
	}

	@Deprecated
	public String getBannerImageLandScapeUrl() {
		return bannerImageLandScapeUrl;
	}

	public Uri getBannerImagePortraitUri() {
		return bannerImagePortraitUri;
	}

	@Deprecated
	public String getBannerImagePortraitUrl() {
		return bannerImagePortraitUrl;
	}

	public String getDisplayName() {
		return displayName;
	}

	public Uri getHiResImageUri() {
		return hiResImageUri;
	}

	@Deprecated
	public String getHiResImageUrl() {
		return hiResImageUrl;
	}

	public Uri getIconImageUri() {
		return iconImageUri;
	}

	@Deprecated
	public String getIconImageUrl() {
		return iconImageUrl;
	}

	public long getLastPlayedWithTimestamp() {
		return lastPlayedWithTimestamp;
	}

	public WAPlayerLevelInfo getLevelInfo() {
		return levelInfo;
	}

	public String getName() {
		return name;
	}
	
	public String getPlatform() {
		return platform;
	}

	public String getPlayerId() {
		return playerId;
	}

	public long getRetrievedTimestamp() {
		return retrievedTimestamp;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Returns the stored flag, not whether hiResImageUri is non-null.
	 */
	public boolean isHasHiResImage() {
		return hasHiResImage;
	}

	public boolean isHasIconImage() {
		return hasIconImage;
	}

	public void setBannerImageLandScapeUri(Uri bannerImageLandScapeUri) {
		this.bannerImageLandScapeUri = bannerImageLandScapeUri;
	}

	@Deprecated
	public void setBannerImageLandScapeUrl(String bannerImageLandScapeUrl) {
		this.bannerImageLandScapeUrl = bannerImageLandScapeUrl;
	}

	public void setBannerImagePortraitUri(Uri bannerImagePortraitUri) {
		this.bannerImagePortraitUri = bannerImagePortraitUri;
	}

	@Deprecated
	public void setBannerImagePortraitUrl(String bannerImagePortraitUrl) {
		this.bannerImagePortraitUrl = bannerImagePortraitUrl;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setHasHiResImage(boolean hasHiResImage) {
		this.hasHiResImage = hasHiResImage;
	}

	public void setHasIconImage(boolean hasIconImage) {
		this.hasIconImage = hasIconImage;
	}

	public void setHiResImageUri(Uri hiResImageUri) {
		this.hiResImageUri = hiResImageUri;
	}

	@Deprecated
	public void setHiResImageUrl(String hiResImageUrl) {
		this.hiResImageUrl = hiResImageUrl;
	}

	public void setIconImageUri(Uri iconImageUri) {
		this.iconImageUri = iconImageUri;
	}

	@Deprecated
	public void setIconImageUrl(String iconImageUrl) {
		this.iconImageUrl = iconImageUrl;
	}

	public void setLastPlayedWithTimestamp(long lastPlayedWithTimestamp) {
		this.lastPlayedWithTimestamp = lastPlayedWithTimestamp;
	}

	public void setLevelInfo(WAPlayerLevelInfo levelInfo) {
		this.levelInfo = levelInfo;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setPlayerId(String playerId) {
		this.playerId = playerId;
	}

	public void setRetrievedTimestamp(long retrievedTimestamp) {
		this.retrievedTimestamp = retrievedTimestamp;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Prints every field. levelInfo appears through its own toString, and null references print as
	 * "null".
	 */
	@Override
	public String toString() {
		return "WAPlayer{" +
				"playerId='" + playerId + '\'' +
				", displayName='" + displayName + '\'' +
				", name='" + name + '\'' +
				", title='" + title + '\'' +
				", levelInfo=" + levelInfo +
				", bannerImageLandScapeUri=" + bannerImageLandScapeUri +
				", bannerImageLandScapeUrl='" + bannerImageLandScapeUrl + '\'' +
				", bannerImagePortraitUri=" + bannerImagePortraitUri +
				", bannerImagePortraitUrl='" + bannerImagePortraitUrl + '\'' +
				", hiResImageUri=" + hiResImageUri +
				", hiResImageUrl='" + hiResImageUrl + '\'' +
				", iconImageUri=" + iconImageUri +
				", iconImageUrl='" + iconImageUrl + '\'' +
				", lastPlayedWithTimestamp=" + lastPlayedWithTimestamp +
				", retrievedTimestamp=" + retrievedTimestamp +
				", hasHiResImage=" + hasHiResImage +
				", hasIconImage=" + hasIconImage +
				", platform='" + platform + '\'' +
				'}';
	}

	/**
	 * Field order here is the wire format. A field added, removed or moved must change in the same
	 * position in the private Parcel constructor, or every later value is read from the wrong
	 * bytes.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.playerId);
		dest.writeString(this.displayName);
		dest.writeString(this.name);
		dest.writeString(this.title);
		// Passing flags on lets the nested objects see the same write context.
		dest.writeParcelable(this.levelInfo, flags);
		dest.writeParcelable(this.bannerImageLandScapeUri, flags);
		dest.writeString(this.bannerImageLandScapeUrl);
		dest.writeParcelable(this.bannerImagePortraitUri, flags);
		dest.writeString(this.bannerImagePortraitUrl);
		dest.writeParcelable(this.hiResImageUri, flags);
		dest.writeString(this.hiResImageUrl);
		dest.writeParcelable(this.iconImageUri, flags);
		dest.writeString(this.iconImageUrl);
		dest.writeLong(this.lastPlayedWithTimestamp);
		dest.writeLong(this.retrievedTimestamp);
		// Booleans go out as int 1 or 0 and come back true only for 1.
		dest.writeInt(this.hasHiResImage ? 1 : 0);
		dest.writeInt(this.hasIconImage ? 1 : 0);
		dest.writeString(this.platform);
	}

	/**
	 * Reads the same eighteen values in writeToParcel's order. It is reached only through CREATOR.
	 */
	private WAPlayer(Parcel in) {
		this.playerId = in.readString();
		this.displayName = in.readString();
		this.name = in.readString();
		this.title = in.readString();
		// The class loader tells readParcelable where to find the nested class's CREATOR.
		this.levelInfo = in.readParcelable(WAPlayerLevelInfo.class.getClassLoader());
		this.bannerImageLandScapeUri = in.readParcelable(Uri.class.getClassLoader());
		this.bannerImageLandScapeUrl = in.readString();
		this.bannerImagePortraitUri = in.readParcelable(Uri.class.getClassLoader());
		this.bannerImagePortraitUrl = in.readString();
		this.hiResImageUri = in.readParcelable(Uri.class.getClassLoader());
		this.hiResImageUrl = in.readString();
		this.iconImageUri = in.readParcelable(Uri.class.getClassLoader());
		this.iconImageUrl = in.readString();
		this.lastPlayedWithTimestamp = in.readLong();
		this.retrievedTimestamp = in.readLong();
		this.hasHiResImage = in.readInt() == 1;
		this.hasIconImage = in.readInt() == 1;
		this.platform = in.readString();
	}

	/**
	 * Android finds this public static field by its name, CREATOR, to rebuild WAPlayer objects and
	 * arrays from a Parcel.
	 */
	public static final Creator<WAPlayer> CREATOR = new Creator<WAPlayer>() {
		@Override
		public WAPlayer createFromParcel(Parcel source) {
			return new WAPlayer(source);
		}

		@Override
		public WAPlayer[] newArray(int size) {
			return new WAPlayer[size];
		}
	};

	/**
	 * Leaves references null, longs 0 and flags false.
	 */
	public WAPlayer(){

	}
	
	public WAPlayer(String platform){
		this.platform = platform;
	}
}
