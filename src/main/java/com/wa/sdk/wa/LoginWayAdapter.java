/*
 * Supplies login-option rows for a list, each showing the label of its platform. Only platforms
 * with an entry in the label map built in the constructor are accepted, so the list and the labels
 * always match. Rows reuse their views through a ViewHolder kept in the view's tag.
 */
package com.wa.sdk.wa;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wa.sdk.common.utils.StringUtil;
import com.wa.sdk.wa.user.model.WASdkLoginType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginWayAdapter extends BaseAdapter {

    private List<WASdkLoginType> loginTypes = new ArrayList<>();
    /**
     * Filled once in the constructor with four platform keys; it is both the set of accepted
     * platforms and the source of row text.
     */
    private Map<String, String> platformLabels = new HashMap<>();
    private Context context;

    private class ViewHolder {
        TextView nameText;
    }

    public LoginWayAdapter(Context context) {
        this.context = context;
        platformLabels.put("WINGA", context.getString(R.string.wa_sdk_mobile_login));
        platformLabels.put("GUEST", context.getString(R.string.wa_sdk_visitor_login));
        platformLabels.put("WECHAT", context.getString(R.string.wa_sdk_visitor_wx));
        platformLabels.put("QQ", context.getString(R.string.wa_sdk_visitor_qq));
    }

    /**
     * A null type or one with an unknown platform is dropped silently. Passing refresh false
     * allows several adds followed by a single notifyDataSetChanged.
     */
    public void addLoginType (WASdkLoginType loginType, boolean refresh) {
        if (null == loginType) {
            return;
        }
        if (platformLabels.containsKey(loginType.getPlatform())) {
            loginTypes.add(loginType);
            if (refresh) {
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getCount() {
        return loginTypes.size();
    }

    @Override
    public boolean isEmpty() {
        return loginTypes.isEmpty();
    }

    @Override
    public WASdkLoginType getItem(int position) {
        return loginTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids shift when items are added ahead of others.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated only when no recycled view is given; recycled rows already carry
        // their holder in the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.wa_sdk_item_cn_login_way, null);
            holder = new ViewHolder();
            holder.nameText = convertView.findViewById(R.id.tv_login_way_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WASdkLoginType loginType = getItem(position);
        String loginWayName = platformLabels.get(loginType.getPlatform());
        // Shows an empty string when the label is missing or empty.
        holder.nameText.setText(StringUtil.isEmpty(loginWayName) ? "" : loginWayName);
        return convertView;
    }
}
