/*
 * Contract for passing an activity result on to whatever waits for it.
 */
package com.wa.sdk.common.model;

import android.content.Intent;

public interface WAICallbackManager {

    /**
     * @return true when the result was handled
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
