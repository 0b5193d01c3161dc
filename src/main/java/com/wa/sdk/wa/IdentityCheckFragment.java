/*
 * Collects a name and an ID number, checks their format locally, verifies the identity with
 * RealNameVerifier and, on success, requests account deletion through WAUserProxy. One loading
 * indicator covers both requests. It is shown before verification and dismissed when verification
 * fails or is cancelled, or when deletion succeeds, fails or is cancelled. Errors from either
 * request go to handleRequestError, and the Cancel button exits the app.
 */
package com.wa.sdk.wa;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.common.utils.StringUtil;
import com.wa.sdk.user.WAUserProxy;
import com.wa.sdk.user.model.WADeleteResult;

public class IdentityCheckFragment extends BaseFragment {


    // UI控件
    private EditText nameInput;        // 姓名输入框
    /**
     * Both inputs are bound in initViews and are read only when Next is tapped.
     */
    private EditText idNumberInput;    // 身份证号输入框
    
    /** Public, as FragmentManager needs to make the page again when it restores it. */
    public IdentityCheckFragment() {}
    
    /** 点击取消 */
    private void onCancelClick(View view) {
        // Cancel leaves the app instead of returning to an earlier page.
        exitApp();
    }
    
    /**
     * 提交身份验证信息
     * 验证姓名和身份证号的格式，符合要求则发送验证请求
     */
    private void submitIdentity() {
        // 获取并验证姓名
        String name = nameInput.getText().toString().trim();
        LogUtil.d(SdkConstants.logTag, "名字长度：" + name.length());
        
        // 将名字中的•替换为·
        if (name.contains("•")) {
            // Example: 'A•B' becomes 'A·B' before isValidName checks it, and the replaced form is
            // what gets sent for verification.
            name = name.replace("•", "·");
            LogUtil.d(SdkConstants.logTag, "名字中的•已改为·");
        }
        
        // 验证姓名格式
        if (!AccountDataBuilder.isValidName(name)){
            showShortToast(R.string.wa_sdk_id_card_name_hint);
            return;
        }
        
        // 获取并验证身份证号
        String idNumber = idNumberInput.getText().toString().trim();
        LogUtil.d(SdkConstants.logTag, "身份证长度：" + idNumber.length());
        
        // 验证身份证号格式
        if (StringUtil.isEmpty(idNumber)){
            showShortToast(R.string.wa_sdk_id_card_number_hint);
            return;
        }
        if (!AccountDataBuilder.isValidIdNumber(idNumber)){
            showShortToast(R.string.wa_sdk_id_card_number_invalid);
            return;
        }
        
        // 显示加载状态
        showLoading(null,false,false,null);

        // 发送身份验证请求
        RealNameVerifier.getInstance().verifyIdentity(name, idNumber, new WACallback() {
            @Override
            public void onSuccess(int code, String message, Object result) {
                onIdentityResult(code, message, (WAResult) result);
            }

            @Override
            public void onError(int code, String message, Object result, Throwable throwable) {
                onIdentityFailure(code, message, (WAResult) result, throwable);
            }

            /** 身份验证结果回调 */
            public void onIdentityResult(int code, String msg, WAResult result) {
                // Verification success does not dismiss the loading indicator. The deletion
                // request continues under it, and each deletion outcome dismisses it.
                requestAccountDeletion();
            }

            /** 请求失败回调 */
            public void onIdentityFailure(int code, String msg, WAResult result, Throwable t) {
                dismissLoading();
                handleRequestError(code, msg);
            }

            @Override
            public void onCancel() {
                dismissLoading();
                showShortToast(R.string.wa_sdk_cancel);
            }
        });
    }

    
    /**
     * 创建Fragment实例
     * @return IdentityCheckFragment的新实例
     */
    public static IdentityCheckFragment newInstance() {
        return new IdentityCheckFragment();
    }
    /**
     * 请求账号注销
     */
    private void requestAccountDeletion(){
        WAUserProxy.requestDeleteAccount(new WACallback() {
            @Override
            public void onSuccess(int code, String message, Object result) {
                onDeleteResult(code, message, (WADeleteResult) result);
            }

            @Override
            public void onError(int code, String message, Object result, Throwable throwable) {
                onDeleteFailure(code, message, (WADeleteResult) result, throwable);
            }
            /**结果成功回调 */
            public void onDeleteResult(int code, String msg, WADeleteResult deleteResult) {
                dismissLoading();
                // The apply and delete dates from the result are merged by DeleteDateFormatter
                // into one message that is shown to the user.
                String applyDate = deleteResult.getApplyDate();
                String deleteDate = deleteResult.getDeleteDate();
                String text = DeleteDateFormatter.format(applyDate, deleteDate);
                showLongMessage(text);
            }
            /**结果失败回调*/
            public void onDeleteFailure(int code, String msg, WADeleteResult info, Throwable t) {
                dismissLoading();
                // Deletion failures share the same error display as verification failures.
                handleRequestError(code, msg);
            }

            @Override
            public void onCancel() {
                dismissLoading();
                showShortToast(R.string.wa_sdk_cancel);
            }
        });
    }
    /**
     * 创建Fragment视图
     * @param inflater 布局填充器
     * @param container 父容器
     * @param savedInstanceState 保存的实例状态
     * @return 创建的视图
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wa_sdk_fragment_identify_check, container, false);
        initViews(view);
        return view;
    }

    /** 初始化视图控件和事件监听 */
    private void initViews(View rootView) {
        // 获取UI控件
        nameInput = rootView.findViewById(R.id.wa_sdk_edt_name);
        idNumberInput = rootView.findViewById(R.id.wa_sdk_edt_idnum);
        TextView cancelButton = rootView.findViewById(R.id.wa_sdk_tv_cancel);
        TextView nextButton = rootView.findViewById(R.id.wa_sdk_tv_next);

        // 设置事件监听
        cancelButton.setOnClickListener(v -> onCancelClick(v));
        nextButton.setOnClickListener(v -> onNextClick(v));

    }

    private void onNextClick(View view) {
        submitIdentity();
    }


    /** 处理网络请求错误 */
    protected void handleRequestError(int code, String msg) {
        switch (code) {
            // Code -402 is shown as the generic network error. Any other code is shown with its
            // value and message, for example '请求失败(500):msg'.
            case -402:
                showLongToast(R.string.wa_sdk_network_error);
                break;
            default:
                showLongMessage("请求失败" + "(" + code + "):" + msg);
                break;
        }
    }
}
