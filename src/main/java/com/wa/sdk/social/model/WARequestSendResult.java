/*
 * Carries the outcome of a send operation: the WAResult base fields plus a request id and a list
 * of recipient strings. Callers fill it through the setters or the code-and-result constructor.
 */
package com.wa.sdk.social.model;

import com.wa.sdk.common.model.WAResult;

import java.util.ArrayList;
import java.util.List;

public class WARequestSendResult extends WAResult
{
	/**
	 * Starts as an empty list. setRecipients replaces the reference itself, even with null,
	 * without copying.
	 */
	private List<String> recipients = new ArrayList<String>();

	private String requestId;
	
	public WARequestSendResult()
	{
	}
	
	public List<String> getRecipients()
	{
		return recipients;
	}
	
	public String getRequestId()
	{
		return requestId;
	}
	
	public void setRecipients(List<String> recipients)
	{
		this.recipients = recipients;
	}
	
	public void setRequestId(String requestId)
	{
		this.requestId = requestId;
	}
	
	/**
	 * Prints this class's fields first, then appends the base class's toString.
	 */
	@Override
	public String toString()
	{
		return "WAInviteResult{" + 
				"requestId='" + requestId + '\'' + 
				",recipients =" + recipients + "} " +
				super.toString();
	}

    /**
     * Passes code and result to WAResult; recipients keeps its empty default.
     */
    public WARequestSendResult(int code, String result) {
        super(code, result);
    }
}
