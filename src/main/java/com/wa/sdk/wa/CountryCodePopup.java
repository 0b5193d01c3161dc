/*
 * Shows a popup list of international dialing codes that can be searched by dial code, two-letter
 * country code or country name, and reports the chosen entry with its flag resource. The
 * constructor copies the given codes into allCodes, builds the view and then attaches the adapter.
 * filteredCodes holds the current search hits, and updateList copies it into the adapter's own
 * list. Typing is debounced on a main-thread Handler, so filtering and the list refresh run one
 * second after the last edit. Picking a row notifies the listener and dismisses the popup.
 */
package com.wa.sdk.wa;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.wa.common.utils.IntlDialingCodeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class CountryCodePopup extends PopupWindow {
    private final ArrayList<IntlDialingCodeBean> allCodes = new ArrayList<>();     // 完整国家码列表
    private final ArrayList<IntlDialingCodeBean> filteredCodes = new ArrayList<>(); // 过滤后的国家码列表
    private OnCountrySelectedListener listener;              // 国家选择监听器
    private CountryAdapter adapter;                         // 国家列表适配器
    private RecyclerView countryList;                       // 国家列表视图
    private View emptyView;
    
    /** 创建国家码弹窗 @param context 上下文 @param codeData 国家码数据 @param parentWidth 父视图宽度 */
    public CountryCodePopup(Context context, List<IntlDialingCodeBean> codeData, int parentWidth) {
        super(context);
        // Entries are copied into a new list, so later adding or removing items in codeData does
        // not change what the popup searches.
        allCodes.addAll(codeData);
        // initView must run first, because setupList reads getContentView() and countryList, and
        // both are set there.
        initView(context, parentWidth);
        setupList();
    }

    /** 设置列表适配器和初始数据 */
    private void setupList() {
        Context context = getContentView().getContext();
        adapter = new CountryAdapter();
        // 设置列表项的点击事件
        adapter.setItemClickListener(codeBean -> onCodeSelected(context, codeBean));
        countryList.setAdapter(adapter);
        // 设置列表布局方式
        countryList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // 初始化显示完整列表
        filteredCodes.addAll(allCodes);
        // updateList copies filteredCodes into the adapter's own items list, so the two lists
        // never share storage.
        updateList(filteredCodes);
    }

    /** 初始化弹窗视图和基本设置 */
    private void initView(Context context, int parentWidth) {
        View contentView = View.inflate(context, R.layout.wa_sdk_popup_country_number, null);
        setContentView(contentView);
        LogUtil.w(SdkConstants.logTag, "WAIntlDialingCodePopup: widthInParent:" + parentWidth);
        // The width is the parent width plus a 5dp margin; showAnchored shifts the popup left by
        // half of that margin.
        setWidth(parentWidth + getPopupMarginPx());
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // 添加搜索框文本变化监听
        EditText searchInput = contentView.findViewById(R.id.wa_edt_search);
        // searchWatcher is a field initializer, so it is already set when the constructor calls
        // initView, even though it is declared below.
        searchInput.addTextChangedListener(searchWatcher);
        countryList = contentView.findViewById(R.id.wa_recv_country_number);
        emptyView = contentView.findViewById(R.id.wa_tv_empty_data);
    }

    /** 搜索输入框的文本变化监听器，使用Handler实现防抖动 */
    private final TextWatcher searchWatcher = new TextWatcher() {
        // The Handler uses the main looper, so the delayed filter updates the RecyclerView on the
        // UI thread.
        private final Handler handler = new Handler(Looper.getMainLooper(), this::onSearchMessage);

        @Override
        public void afterTextChanged(Editable s) {
            scheduleSearch(s);
        }

        /** 处理延迟搜索消息 @param msg 消息对象 */
        private boolean onSearchMessage(Message msg) {
            filterCodes((String) msg.obj);
            return true;
        }

        /** 安排下一次搜索（防抖动延迟1秒） @param s 搜索文本 */
        private void scheduleSearch(Editable s) {
            // Removing any pending message with what 100 makes this a debounce. Typing 'chi'
            // quickly leaves only the search for 'chi', which runs 1000 ms after the last
            // keystroke.
            handler.removeMessages(100);
            Message msg = new Message();
            msg.what = 100;
            // The text is copied to a String because the Editable keeps changing while the message
            // waits.
            msg.obj = s.toString();
            handler.sendMessageDelayed(msg, 1000);
        }

        /** 根据搜索关键词过滤国家码 @param keyword 搜索关键词 */
        private void filterCodes(String keyword) {
            filteredCodes.clear();
            if (TextUtils.isEmpty(keyword)) {
                // 关键词为空时显示完整列表
                filteredCodes.addAll(allCodes);
                updateList(filteredCodes);
            } else {
                // 判断当前输入的搜索框内容是什么类型
                boolean isNumericSearch = Pattern.matches("^[+]?\\d{1,5}$", keyword);
                // Exactly two letters in one case, such as 'cn' or 'CN', make an ISO search. 'Cn'
                // or 'chi' go to name search, and a two-letter fragment like 'ch' matches ISO
                // codes only, never names.
                boolean isAlphabeticSearch = Pattern.matches("^[a-z]{2}$|^[A-Z]{2}$", keyword);

                for (int i = 0; i < allCodes.size(); i++) {
                    IntlDialingCodeBean codeBean = allCodes.get(i);
                    String name = codeBean.getName();
                    String iso2 = codeBean.getIso2();
                    // A plus is prefixed so that '+86' and '86' both match by substring; '86' also
                    // matches '+886'.
                    String dialCode = "+" + codeBean.getDialCode();

                    // 根据搜索词是什么类型过滤
                    if (isNumericSearch) {
                        if (dialCode.contains(keyword)) {
                            // 搜索电话号区号
                            filteredCodes.add(codeBean);
                        }
                    } else if (isAlphabeticSearch) {
                        // The keyword is lowercased before matching, so 'CN' and 'cn' give the
                        // same hits against lowercase iso2 values.
                        if (iso2.contains(keyword.toLowerCase())) {
                            // 搜索国家的ISO
                            filteredCodes.add(codeBean);
                        }
                    } else {
                        // 当前不是ISO和区号，搜索国家名
                        // 将名称和关键字全部转成小写来就不会有大小写问题
                        if (name.toLowerCase().contains(keyword.toLowerCase())) {
                            filteredCodes.add(codeBean);
                        }
                    }
                }
                updateList(filteredCodes);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
    };

    /** 处理国家选择事件 @param context 上下文 @param codeBean 选中的国家码信息 */
    private void onCodeSelected(Context context, IntlDialingCodeBean codeBean) {
        LogUtil.d(SdkConstants.logTag, "选择国家：" + codeBean.getName() + "，简码：" + codeBean.getIso2() + "，区号：" + codeBean.getDialCode());
        // The listener is optional; without one, a selection only closes the popup.
        if (listener != null) {
            listener.onCountrySelected(codeBean, IntlDialingCodeUtils.getFlagResId(context, codeBean.getIso2()));
        }
        dismiss();
    }

    /** 更新列表显示 @param data 要显示的数据列表 */
    private void updateList(ArrayList<IntlDialingCodeBean> data) {
        // Replaces the adapter contents wholesale and refreshes every row. An empty result hides
        // the list and shows the empty-data view instead.
        adapter.items.clear();
        adapter.items.addAll(data);
        adapter.notifyDataSetChanged();
        if (data.size() > 0) {
            countryList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            countryList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /** 获取5dp对应的实际像素值 @return 像素值 */
    private int getPopupMarginPx() {
        // Rounds 5dp to pixels using the system display density. At density 2.75, 5 × 2.75 + 0.5 =
        // 14.25, which truncates to 14.
        return (int) (5 * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** 在指定视图下方显示弹窗 @param anchorView 锚点视图 @param rootView 根视图 */
    public void showAnchored(View anchorView, ViewGroup rootView) {
        Rect anchorViewRect = new Rect();
        anchorView.getDrawingRect(anchorViewRect);
        // Converts the anchor's bounds into rootView coordinates so left is an offset within the
        // root.
        rootView.offsetDescendantRectToMyCoords(anchorView, anchorViewRect);
        // Moves the popup back to the root's left edge, minus half the extra margin. With a 14px
        // margin and the anchor at left 40, x = -40 - 7 = -47. It sits right below the anchor.
        int x = -anchorViewRect.left - getPopupMarginPx() / 2;
        // A y offset of 0 places the popup directly under the anchor's bottom edge.
        super.showAsDropDown(anchorView, x, 0);
    }

    /** 设置国家选择监听器 @param listener 监听器对象 */
    public void setListener(OnCountrySelectedListener listener) {
        this.listener = listener;
    }

    /** 国家选择监听器接口 */
    public interface OnCountrySelectedListener {
        /** 国家选择回调 @param bean 国家码信息 @param flagResId 国旗资源ID */
        void onCountrySelected(IntlDialingCodeBean bean, int flagResId);
    }

    /** 国家列表适配器 */
    private static class CountryAdapter extends RecyclerView.Adapter<CountryViewHolder> {
        /**
         * Owned by the adapter and filled only by the outer class's updateList.
         */
        private final List<IntlDialingCodeBean> items = new ArrayList<>();
        private OnItemClickListener itemClickListener;

        @Override
        public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.wa_sdk_item_country_number, parent, false);
            return new CountryViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(CountryViewHolder holder, int position) {
            // The click listener is set again on every bind, because recycled holders show
            // different entries.
            holder.bind(items.get(position), itemClickListener);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void setItemClickListener(OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        /** 列表项点击事件监听器 */
        public interface OnItemClickListener {
            void onItemClick(IntlDialingCodeBean codeBean);
        }
    }

    /** 国家列表项视图持有者 */
    private static class CountryViewHolder extends RecyclerView.ViewHolder {
        private ImageView flagView;    // 国旗图标视图
        private TextView nameView;     // 国家名称视图
        private TextView numberView;   // 国家编号视图

        public CountryViewHolder(View itemView) {
            super(itemView);
            // View lookups happen once per holder, not on every bind.
            flagView = itemView.findViewById(R.id.wa_iv_flag);
            nameView = itemView.findViewById(R.id.wa_tv_name);
            numberView = itemView.findViewById(R.id.wa_tv_number);
        }

        /** 绑定国家码数据到视图 @param bean 国家码信息 @param clickListener 点击事件监听器 */
        public void bind(IntlDialingCodeBean bean, CountryAdapter.OnItemClickListener clickListener) {
            Context context = itemView.getContext();
            String iso2 = bean.getIso2();
            String name = bean.getName();
            String number = "+" + bean.getDialCode();
            // The flag comes from the same iso2 lookup that onCodeSelected passes to the listener.
            flagView.setImageResource(IntlDialingCodeUtils.getFlagResId(context, iso2));
            nameView.setText(name);
            numberView.setText(number);
            // 设置点击事件
            itemView.setOnClickListener(v -> clickListener.onItemClick(bean));
        }
    }

}
