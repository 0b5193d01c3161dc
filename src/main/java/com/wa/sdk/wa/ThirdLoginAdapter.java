/*
 * Feeds a RecyclerView with login-type entries, each shown as a tile holding an icon, a progress
 * bar and a name. Items are appended through addLoginType, which skips nulls, and getItems hands
 * out the live list. On bind, a holder picks a bundled icon for three known platforms, shows the
 * progress bar while other logos load, and switches views when the image loader reports success or
 * failure. Taps go to the listener set on the adapter, at most one per second per bind.
 */
package com.wa.sdk.wa;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.wa.common.utils.ImageUtils;
import com.wa.sdk.wa.user.model.WASdkLoginType;

import java.util.ArrayList;
import java.util.List;

public class ThirdLoginAdapter extends RecyclerView.Adapter<ThirdLoginAdapter.LoginTypeViewHolder> {
    private OnLoginTypeClickListener listener;
    /**
     * Backing list; getItems returns this same list, so changes callers make to it are seen by the
     * adapter.
     */
    private final List<WASdkLoginType> items = new ArrayList<>();

    public void setListener(OnLoginTypeClickListener listener) {
        this.listener = listener;
    }

    public boolean isEmpty() {
        return this.items.isEmpty();
    }

    public int getItemCount() {
        return this.items.size();
    }

    public void addLoginType(WASdkLoginType item) {
        if (item != null) {
            this.items.add(item);
        }

    }

    public void onBindViewHolder(LoginTypeViewHolder holder, int position) {
        WASdkLoginType item = this.items.get(position);
        // The listener is read at bind time, so setListener has to be called before rows are bound
        // for taps to reach it.
        holder.bind(item, this.listener);
    }

    public LoginTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false lets the RecyclerView attach the row itself while the parent's layout
        // params still apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.wa_sdk_item_third_login_rect, parent, false);
        return new LoginTypeViewHolder(itemView);
    }

    public List<WASdkLoginType> getItems() {
        return this.items;
    }

    public static class LoginTypeViewHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final TextView name;
        private final ProgressBar progress;

        public LoginTypeViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.wa_sdk_iv_icon);
            this.name = itemView.findViewById(R.id.wa_sdk_tv_name);
            this.progress = itemView.findViewById(R.id.wa_sdk_pb_progress);
        }

        public void bind(final WASdkLoginType item, final OnLoginTypeClickListener listener) {
            Context context = this.itemView.getContext();
            String platform = item.getPlatform();
            String logoUrl = item.getLogoUrl();
            // Zero means the platform has no bundled icon; see getIconRes.
            int iconRes = this.getIconRes(platform);
            boolean hasIcon = iconRes != 0;

            // With a bundled icon the tile shows it at once. Otherwise only the progress bar
            // shows, and icon and name are INVISIBLE rather than GONE, so they keep their layout
            // space while the logo loads.
            if (hasIcon) {
                this.icon.setVisibility(View.VISIBLE);
                this.progress.setVisibility(View.GONE);
                this.name.setVisibility(View.GONE);
            } else {
                this.icon.setVisibility(View.INVISIBLE);
                this.progress.setVisibility(View.VISIBLE);
                this.name.setVisibility(View.INVISIBLE);
            }

            // The name is set in both cases so that fail can reveal it without rebinding.
            this.name.setText(WASdkProperties.getInstance().getChannelDisplayName(platform));
            ImageUtils.ImageLoadCallback callback = new ImageUtils.ImageLoadCallback() {
                public void success() {
                    LoginTypeViewHolder.this.icon.setVisibility(View.VISIBLE);
                    LoginTypeViewHolder.this.progress.setVisibility(View.GONE);
                    LoginTypeViewHolder.this.name.setVisibility(View.GONE);

                }

                // On failure a bundled icon stays shown; without one the tile falls back to the
                // platform's display name and hides both icon and progress bar.
                public void fail(Exception e) {
                    if (hasIcon) {
                        LoginTypeViewHolder.this.icon.setVisibility(View.VISIBLE);
                        LoginTypeViewHolder.this.progress.setVisibility(View.GONE);
                        LoginTypeViewHolder.this.name.setVisibility(View.GONE);
                    } else {
                        LoginTypeViewHolder.this.icon.setVisibility(View.GONE);
                        LoginTypeViewHolder.this.progress.setVisibility(View.GONE);
                        LoginTypeViewHolder.this.name.setVisibility(View.VISIBLE);
                    }

                }
            };
            if (hasIcon) {
                // Known platforms pass their icon resource to the loader along with the URL;
                // others pass only the URL.
                ImageUtils.loadImage(context, logoUrl, iconRes, this.icon, callback);
            } else {
                ImageUtils.loadImage(context, logoUrl, this.icon, callback);
            }

            Drawable background = this.itemView.getResources().getDrawable(R.drawable.wa_sdk_ripple_login_dialog_btn);
            this.itemView.setBackground(background);
            // Each bind installs a fresh listener with its own lastClickTime, so the one-second
            // throttle starts over whenever a holder is rebound.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                private long lastClickTime = 0L;

                @Override
                public void onClick(View v) {
                    // Ignore clicks within one second of the last accepted one
                    if (SystemClock.elapsedRealtime() - this.lastClickTime < 1000L) {
                        return;
                    }
                    this.lastClickTime = SystemClock.elapsedRealtime();
                    listener.onLoginTypeClick(item);
                }
            });
        }

        private int getIconRes(String platform) {
            // Only GUEST, FACEBOOK and GOOGLE have bundled icons; any other platform string
            // returns 0.
            switch(platform) {
                case "GUEST":
                    return R.drawable.ic_login_guest;
                case "FACEBOOK":
                    return R.drawable.ic_login_facebook;
                case "GOOGLE":
                    return R.drawable.ic_login_google;
                default:
                    return 0;
            }
        }
    }

    public interface OnLoginTypeClickListener {
        void onLoginTypeClick(WASdkLoginType item);
    }
}
