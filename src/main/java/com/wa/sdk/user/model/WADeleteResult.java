/*
 * A WAResult extended with the apply and delete dates of an account deletion, kept as unparsed
 * strings with plain getters and setters, neither of them checked.
 */
package com.wa.sdk.user.model;

import com.wa.sdk.common.model.WAResult;

/**
 * An account deletion request: when it was made and when the account goes.
 */
public class WADeleteResult extends WAResult {
    private String applyDate;
    private String deleteDate;

    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public String getDeleteDate() {
        return deleteDate;
    }

    public void setDeleteDate(String deleteDate) {
        this.deleteDate = deleteDate;
    }
}
