/*
 * Sends Back through an OnBackPressedCallback. The fragment in the content frame handles it if it
 * is a BaseFragment; otherwise popBack goes down one stack entry or finishes the activity.
 * Activity results go to WACommonProxy after the base handling. addFragmentToStack replaces the
 * content frame and pushes the change on the back stack.
 */
package com.wa.sdk.wa.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.wa.sdk.common.WACommonProxy;
import com.wa.sdk.wa.BaseFragment;

/**
 * Base of the SDK's own activities. Pages are fragments stacked in the content frame; Back goes to
 * the page on top, and results the SDK waits for reach it through WACallbackManager.
 */
public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with this activity as its lifecycle owner, so it is active only while the
        // activity is started.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Fragment top = getSupportFragmentManager().findFragmentById(android.R.id.content);
                if (top instanceof BaseFragment) {
                    ((BaseFragment) top).onPrepare();
                } else {
                    popBack();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        WACommonProxy.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Ends the flow with the result the pages set.
     */
    public void exit() {
        // Only finishes the activity. The result must already have been set by a page.
        finish();
    }

    /**
     * Back to the page below; the last page closes the activity.
     */
    public void popBack() {
        FragmentManager manager = getSupportFragmentManager();
        // The bottom page is itself a stack entry, so with one entry Back finishes the activity
        // instead of leaving an empty frame.
        if (manager.getBackStackEntryCount() > 1) {
            manager.popBackStack();
        } else {
            finish();
        }
    }

    public void addFragmentToStack(Fragment fragment) {
        // replace plus addToBackStack means a pop brings back the fragment that was replaced.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment)
                .addToBackStack(null)
                .commit();
    }
}
