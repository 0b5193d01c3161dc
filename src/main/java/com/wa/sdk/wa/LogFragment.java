/*
 * Shows one of two live logs from WALogcat in a ListView, selected by the "type" argument: SDK log
 * lines or CP events. logcatListener is registered with WALogcat in onCreate and removed in
 * onDestroy. Each notification for this fragment's own type refreshes the adapter on the UI thread
 * and, if auto-scroll is on for that type, jumps to the end. The toggles and the clear button
 * write their state into WALogcat rather than the fragment, so each type keeps its own settings.
 */
package com.wa.sdk.wa;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.wa.sdk.wa.common.logcat.WALogcat;

public class LogFragment extends BaseFragment {
    // 1: SDK log, 2: CP event log
    private int logType = 1;

    private ListView logListView;

    private ToggleButton autoScrollToggle;
    private ToggleButton cpOnlyToggle;
    private Button clearButton;

    /**
     * Created once per fragment instance and reused if the view is rebuilt. It stays null until
     * the first initViews call, and the listener ignores lines until then.
     */
    private LogAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getArguments();
        if (extras != null) {
            // A missing "type" argument keeps the default of 1.
            logType = extras.getInt("type", 1);
        }
        // Registered before any view exists, which is why every listener callback checks adapter
        // for null.
        WALogcat.getInstance().addObserver(logcatListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wa_sdk_fragment_log, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WALogcat.getInstance().removeObserver(logcatListener);
    }

    private void initViews(View view) {
        logListView = view.findViewById(R.id.wa_sdk_lv_log);
        if (adapter == null) {
            adapter = new LogAdapter(getActivity(), logType);
        }
        logListView.setAdapter(adapter);
        // Long-pressing a row copies its text to the clipboard when the row is a TextView. The
        // handler returns true in every case, so the long press is always consumed.
        logListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
                if (view instanceof TextView) {
                    CharSequence text = ((TextView) view).getText();
                    Context context = view.getContext();
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("text", text));
                    Toast.makeText(context, "复制成功", Toast.LENGTH_LONG).show();
                }
                return true;
            }
        });
        autoScrollToggle = view.findViewById(R.id.wa_sdk_tbtn_log_auto_scroll);
        cpOnlyToggle = view.findViewById(R.id.wa_sdk_tbtn_log_only_cp_event);
        clearButton = view.findViewById(R.id.wa_sdk_btn_log_clear);

        // Any logType other than 1 or 2 skips both branches, leaving the toggles as the layout
        // defines them.
        switch (logType) {
            case 1:
                cpOnlyToggle.setVisibility(View.GONE);
                autoScrollToggle.setChecked(WALogcat.getInstance().isLogAutoScroll());
                if (WALogcat.getInstance().isLogAutoScroll()) {
                    // Selecting position getCount() scrolls the list to its last row.
                    logListView.setSelection(adapter.getCount());
                }
                logListView.setDividerHeight(1);
                break;
            case 2:
                cpOnlyToggle.setVisibility(View.VISIBLE);
                cpOnlyToggle.setChecked(WALogcat.getInstance().isEventOnlyCp());
                autoScrollToggle.setChecked(WALogcat.getInstance().isEventAutoScroll());
                if (WALogcat.getInstance().isEventAutoScroll()) {
                    logListView.setSelection(adapter.getCount());
                }
                logListView.setDividerHeight(1);
                break;
        }

        // The auto-scroll setting is stored per log type. Switching it on also jumps to the end at
        // once.
        autoScrollToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switch (logType) {
                    case 1:
                        WALogcat.getInstance().setLogAutoScroll(isChecked);
                        break;
                    case 2:
                        WALogcat.getInstance().setEventAutoScroll(isChecked);
                        break;
                }
                if (isChecked) {
                    logListView.setSelection(adapter.getCount());
                }
            }
        });
        cpOnlyToggle.setOnCheckedChangeListener(this::onCpOnlyChanged);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (logType) {
                    case 1:
                        WALogcat.getInstance().clearLogs();
                        break;
                    case 2:
                        WALogcat.getInstance().clearEventLogs();
                        break;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    /**
     * The CP-only filter lives in WALogcat, and the adapter is refreshed so the list reflects the
     * new setting.
     */
    private void onCpOnlyChanged(CompoundButton buttonView, boolean isChecked) {
        WALogcat.getInstance().setOnlyCp(isChecked);
        adapter.notifyDataSetChanged();
    }

    /**
     * Each callback ignores the log type this fragment does not show. Updates are posted to the UI
     * thread before the adapter and list are touched.
     */
    private LogListener logcatListener = new LogListener() {
        @Override
        public void onCpEvent(CharSequence log) {
            if (2 == logType && adapter != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                        if (WALogcat.getInstance().isEventAutoScroll()) {
                            logListView.setSelection(adapter.getCount());
                        }
                    }
                });
            }
        }

        @Override
        public void onLogLine(CharSequence log) {
            if (1 == logType && adapter != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                        if (WALogcat.getInstance().isLogAutoScroll()) {
                            logListView.setSelection(adapter.getCount());
                        }
                    }
                });
            }
        }
    };
}
