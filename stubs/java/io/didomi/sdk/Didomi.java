package io.didomi.sdk;

import android.app.AlertDialog;
import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import io.didomi.sdk.events.ConsentChangedEvent;
import io.didomi.sdk.events.EventListener;
import io.didomi.sdk.events.HideNoticeEvent;
import io.didomi.sdk.events.ShowNoticeEvent;
import io.didomi.sdk.functionalinterfaces.DidomiCallable;
import io.didomi.sdk.models.CurrentUserStatus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for the Didomi consent SDK, which can't be had here (and its service can't be
 * reached): no network. Its configuration applies GDPR and knows two vendors. Started with a
 * notice id, it is ready at once; until the player has chosen, the notice shows on the activity
 * the UI was set up with. The preferences are a plain dialog with a switch per vendor. It fires
 * the events its listeners hear and keeps each vendor's consent in memory.
 */
public final class Didomi {
    private static final Regulation REGULATION = Regulation.GDPR;
    private static final String[] VENDORS = {"google", "googleana-4TXnJigR"};
    private static Didomi instance;

    /**
     * Consent lives only in this map, so every run starts with no choice and every vendor off,
     * whereas Didomi keeps consent on the device across launches.
     */
    private final Map<String, Boolean> consent = new LinkedHashMap<>();
    private final List<EventListener> listeners = new ArrayList<>();
    private final List<DidomiCallable> readyCallables = new ArrayList<>();
    private FragmentActivity uiActivity;
    private boolean ready;
    private boolean chosen;

    private Didomi() {
        for (String vendor : VENDORS) {
            consent.put(vendor, false);
        }
    }

    public static synchronized Didomi getInstance() {
        if (instance == null) {
            instance = new Didomi();
        }
        return instance;
    }

    public void initialize(Application application, DidomiInitializeParameters parameters) {
        if (parameters.noticeId == null || parameters.noticeId.isEmpty()) {
            throw new IllegalArgumentException("A notice id is needed");
        }
        // Ready at once, with queued callables run on the calling thread, while Didomi initializes
        // in the background and calls them later.
        ready = true;
        List<DidomiCallable> callables = new ArrayList<>(readyCallables);
        readyCallables.clear();
        for (DidomiCallable callable : callables) {
            run(callable);
        }
        if (shouldUserStatusBeCollected() && uiActivity != null) {
            showChoices(uiActivity, true);
        }
    }

    public void onReady(DidomiCallable callable) {
        if (ready) {
            run(callable);
        } else {
            readyCallables.add(callable);
        }
    }

    /**
     * Without a network there is nothing that fails after start.
     */
    public void onError(DidomiCallable callable) {
    }

    public void addEventListener(EventListener listener) {
        listeners.add(listener);
    }

    public void setupUI(FragmentActivity activity) {
        // Only stores the activity, so the notice shows only if this came before initialize,
        // unlike Didomi, whose setupUI shows a needed notice.
        uiActivity = activity;
    }

    public boolean shouldUserStatusBeCollected() {
        return REGULATION != Regulation.NONE && !chosen;
    }

    public Regulation getApplicableRegulation() {
        return REGULATION;
    }

    public CurrentUserStatus getCurrentUserStatus() {
        Map<String, CurrentUserStatus.VendorStatus> vendors = new LinkedHashMap<>();
        for (Map.Entry<String, Boolean> entry : consent.entrySet()) {
            vendors.put(entry.getKey(), new CurrentUserStatus.VendorStatus(entry.getValue()));
        }
        return new CurrentUserStatus(vendors);
    }

    public void showPreferences(FragmentActivity activity) {
        showChoices(activity, false);
    }

    /**
     * The notice and the preferences: a switch per vendor; saving sets the consent.
     */
    private void showChoices(FragmentActivity activity, boolean notice) {
        String[] names = consent.keySet().toArray(new String[0]);
        boolean[] checked = new boolean[names.length];
        for (int i = 0; i < names.length; i++) {
            checked[i] = consent.get(names[i]);
        }
        if (notice) {
            for (EventListener listener : new ArrayList<>(listeners)) {
                listener.showNotice(new ShowNoticeEvent());
            }
        }
        new AlertDialog.Builder(activity)
                .setTitle(notice ? "We value your privacy" : "Consent preferences")
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setCancelable(false)
                .setPositiveButton("Save", (dialog, which) -> {
                    for (int i = 0; i < names.length; i++) {
                        consent.put(names[i], checked[i]);
                    }
                    chosen = true;
                    for (EventListener listener : new ArrayList<>(listeners)) {
                        listener.consentChanged(new ConsentChangedEvent());
                        if (notice) {
                            listener.hideNotice(new HideNoticeEvent());
                        }
                    }
                })
                .show();
    }

    private static void run(DidomiCallable callable) {
        try {
            callable.call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
