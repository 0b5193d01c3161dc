/*
 * Adds a list of WAAccount entries to the common WAResult status, where add skips null accounts
 * and addAll skips null or empty collections.
 */
package com.wa.sdk.user.model;

import com.wa.sdk.common.model.WAResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class WAAccountResult extends WAResult {
    /**
     * Starts as an empty list so add works right away; setAccounts installs the caller's list
     * itself, and later adds go into that same list.
     */
    private List<WAAccount> accounts = new ArrayList<WAAccount>();

    public WAAccountResult() {
    }

    public void add(WAAccount account){
        if(account == null){
            return;
        }
        accounts.add(account);
    }

    public void addAll(Collection<WAAccount> accountList){
        if(accountList == null || accountList.isEmpty()){
            return;
        }
        accounts.addAll(accountList);
    }

    public List<WAAccount> getAccounts() {
        return accounts;
    }

    public void setAccounts(List<WAAccount> accounts) {
        this.accounts = accounts;
    }

    @Override
    public String toString() {
        return "GhwAccountResult{" +
                "accounts=" + accounts +
                "} " + super.toString();
    }

    public WAAccountResult(int code, String msg) {
        super(code, msg);
    }
}
