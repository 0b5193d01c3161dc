package com.wa.sdk.social.model;

import com.wa.sdk.common.model.WAResult;

import java.util.ArrayList;
import java.util.List;

public class WARankResult extends WAResult {
	
	private WARankObject	self	= null;                                                    
	private List<WARankObject>	rankList	= null;                                        
	
	public WARankResult()
	{
		rankList = new ArrayList<WARankObject>();
	}
	
	/**
	 * This constructor allocates rankList, so addRank can append right away.
	 */
	public WARankResult(int code, String result)
	{
		super(code, result);
		rankList = new ArrayList<WARankObject>();
	}
	public void addRank(WARankObject rank)
	{
		// Null entries are dropped.
		if(rank!=null)
			rankList.add(rank);
	}
	
	public List<WARankObject> getRankList()
	{
		return rankList;
	}
	
	public WARankObject getSelf()
	{
		return self;
	}
	
	/**
	 * The entries are copied into a new list, so neither the caller's list nor one taken from
	 * getRankList changes. A null or empty argument leaves the list empty.
	 */
	public void setRankList(List<WARankObject> rankList)
	{
		this.rankList = new ArrayList<WARankObject>();
		if(rankList!=null)
			this.rankList.addAll(rankList);
	}
	
	public void setSelf(WARankObject self)
	{
		this.self = self;
	}

	/**
	 * Null or empty lists are ignored. Entries are appended in order, and any nulls inside the
	 * list are kept.
	 */
	public void addRank(List<WARankObject> listRank) {
		if(listRank!=null&&!listRank.isEmpty())
			rankList.addAll(listRank);
	}
}
