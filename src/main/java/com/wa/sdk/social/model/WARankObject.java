/*
 * Holds one leaderboard entry as a Parcelable: an id, a nickname, a score, a phone string, a rank,
 * an avatar URL, a source string and a played flag. writeToParcel and the public Parcel
 * constructor share a fixed field order, and CREATOR calls that constructor during unparceling.
 */
package com.wa.sdk.social.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WARankObject implements Parcelable {
	                                                                 
	/**
	 * Every field starts null, 0 or false, so an entry built with the no-argument constructor
	 * parcels and prints without any setter being called.
	 */
	private String	id	= null;                                     
	private String	nick	= null;// username                  
	/**
	 * Score and rank are plain ints. Nothing checks their range, and nothing links rank to score
	 * order.
	 */
	private int		score	= 0;                                    
	private String	phone	= null;
	private int		rank	= 0;                                    
	private String	avatar	= null;// thumbnail url           
	private String	src	= null;                                   
	private boolean	isPlayedThisGame	= false;                    
	
	public WARankObject() {
	}
	
	public String getAvatar() {
		return avatar;
	}                          
	
	public String getId() {
		return id;
	}                                
	
	/**
	 * Named getIs... to match the setter; it returns the stored flag.
	 */
	public boolean getIsPlayedThisGame() {
		return isPlayedThisGame;
	}                     
	
	public String getNick() {
		return nick;
	}                              
	
	public String getPhone() {
		return phone;
	}                             
	
	public int getRank() {
		return rank;
	}                                 
	
	public int getScore() {
		return score;
	}                               
	
	public String getSrc() {
		return src;
	}                               
	
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}          
	
	public void setId(String id) {
		this.id = id;
	}                
	
	public void setIsPlayedThisGame(boolean isPlayedThisGame) {
		this.isPlayedThisGame = isPlayedThisGame;
	}
	
	public void setNick(String nick) {
		this.nick = nick;
	}              
	
	public void setPhone(String phone) {
		this.phone = phone;
	}             
	
	public void setRank(int rank) {
		this.rank = rank;
	}                 
	
	public void setScore(int score) {
		this.score = score;
	}               
	
	public void setSrc(String src) {
		this.src = src;
	}               
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Strings and ints alternate in a fixed order: id, nick, score, phone, rank, avatar, src,
	 * flag. The Parcel constructor must mirror it exactly.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.nick);
		dest.writeInt(this.score);
		dest.writeString(this.phone);
		dest.writeInt(this.rank);
		dest.writeString(this.avatar);
		dest.writeString(this.src);
		dest.writeInt(this.isPlayedThisGame ? 1 : 0);
	}

	/**
	 * Public, unlike the Parcel constructors of the player classes, so callers can also build an
	 * entry directly from a Parcel that is already positioned at this data.
	 */
	public WARankObject(Parcel in) {
		this.id = in.readString();
		this.nick = in.readString();
		this.score = in.readInt();
		this.phone = in.readString();
		this.rank = in.readInt();
		this.avatar = in.readString();
		this.src = in.readString();
		// The flag was written as 1 or 0, and only 1 reads back as true.
		this.isPlayedThisGame = in.readInt() == 1;
	}

	/**
	 * Android uses this required static field to unparcel entries and make arrays.
	 */
	public static final Creator<WARankObject> CREATOR = new Creator<WARankObject>() {
		@Override
		public WARankObject createFromParcel(Parcel source) {
			return new WARankObject(source);
		}
		
		@Override
		public WARankObject[] newArray(int size) {
			return new WARankObject[size];
		}
	};
}
