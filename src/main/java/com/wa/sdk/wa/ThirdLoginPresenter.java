/*
 * Drives the third-party login part of a login dialog: it fills a two-column grid of login types,
 * runs a platform's user component when a tile is tapped, and reports the outcome. Login types
 * from WASdkLogin are filtered against the USR components listed in the SDK properties, then shown
 * through ThirdLoginAdapter. A tap passes the policy check in onLoginTypeClick and reaches login,
 * which builds the extra string, shows loading and wraps the caller's callback so loading is
 * hidden on every outcome. Successes go to the ThirdLoginListener, errors go to notifyError, and
 * cancels are dropped. Flags shared with the base helper gate the policy check, record whether
 * WINGA is offered and mark switch logins.
 */
package com.wa.sdk.wa;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.common.utils.WAUtil;
import com.wa.sdk.core.WAComponent;
import com.wa.sdk.core.WAComponentFactory;
import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.user.WAIUser;
import com.wa.sdk.user.model.WALoginResult;
import com.wa.sdk.wa.user.WASdkLogin;
import com.wa.sdk.wa.user.model.WASdkLoginType;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ThirdLoginPresenter extends BaseDialogHelper {
    /**
     * Keys are platform names. The map is filled once in the constructor from the USR module
     * components, and setLoginTypes uses it to decide which tiles appear.
     */
    private final Map<String, WAComponent> supportedPlatforms = new HashMap<>();
    private String loginExtra;
    private View thirdLoginLayout;
    private ThirdLoginAdapter adapter;
    private ThirdLoginListener listener;
    private Collection<WASdkLoginType> loginTypes;
    /**
     * Default callback for tile taps: a success reaches the listener if one is set, an error goes
     * to notifyError without the result, and a cancel does nothing.
     */
    private final WACallback loginCallback = new WACallback() {
        public void handleResult(int resultCode, String message, WALoginResult result) {
            if (ThirdLoginPresenter.this.listener != null) {
                ThirdLoginPresenter.this.listener.onLoginResult(resultCode, message, result);
            }

        }

        @Override
        public void onError(int errorCode, String errorMessage, Object result, Throwable error) {
            handleError(errorCode, errorMessage, (WALoginResult) result, error);
        }

        @Override
        public void onSuccess(int resultCode, String message, Object result) {
            handleResult(resultCode, message, (WALoginResult) result);
        }

        public void handleError(int errorCode, String errorMessage, WALoginResult result, Throwable error) {
            ThirdLoginPresenter.this.notifyError(errorCode, errorMessage, null, error);
        }

        @Override
        public void onCancel() {
        }
    };

    public ThirdLoginPresenter(Dialog dialog, LoginFlags flags) {
        super(dialog, flags);
        this.supportedPlatforms.putAll(WASdkProperties.getInstance().getComponentsByModule("USR"));
        // setupViews has to run after the map is filled, because it calls setLoginTypes, which
        // reads the map.
        this.setupViews();
    }

    private void setupViews() {
        this.thirdLoginLayout = this.findView(R.id.layout_third_login_ways);
        GridLayoutManager layoutManager = new GridLayoutManager(this.getContext(), 2, RecyclerView.VERTICAL, false);
        RecyclerView thirdLoginView = (RecyclerView)this.findView(R.id.wa_recv_third_login);
        thirdLoginView.setLayoutManager(layoutManager);
        float density = this.getContext().getResources().getDisplayMetrics().density;
        // The 20 dp and 4 dp spacing values become pixels rounded to the nearest whole number: at
        // density 2.75, 55.5 gives 55 and 11.5 gives 11.
        thirdLoginView.addItemDecoration(new SpacingDecoration(2, (int)(density * 20.0F + 0.5F), (int)(density * 4.0F + 0.5F), false));
        this.adapter = new ThirdLoginAdapter();
        this.adapter.setListener((item) -> {
            this.onLoginTypeClick(item);
        });
        thirdLoginView.setAdapter(this.adapter);
        this.setLoginTypes(WASdkLogin.getInstance().getLoginTypeData());
    }

    /**
     * Scans the full list last given to setLoginTypes rather than the adapter, so it sees WINGA
     * entries even though they never become tiles.
     */
    public boolean hasWinga() {
        if (this.loginTypes != null) {
            Iterator<WASdkLoginType> iterator = this.loginTypes.iterator();

            while(iterator.hasNext()) {
                WASdkLoginType item = iterator.next();
                if ("WINGA".equals(item.getPlatform())) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void setLoginExtra(String extra) {
        this.loginExtra = extra;
    }

    /**
     * Returns NOWGG only when the adapter holds exactly one tile, that tile's platform is NOWGG,
     * and the list has no WINGA entry. For example, tiles [NOWGG] give NOWGG, while [NOWGG,
     * GOOGLE] or a list that also holds WINGA gives "".
     */
    public String getSoleLoginPlatform() {
        List<WASdkLoginType> types = this.adapter.getItems();
        if (types == null || types.size() != 1 || this.hasWinga()) {
            return "";
        }

        WASdkLoginType item = types.get(0);
        String platform = item != null ? item.getPlatform() : "";
        return "NOWGG".equals(platform) ? item.getPlatform() : "";
    }

    public void reset() {
        this.hideLoading();
        this.dialog = null;
    }

    public boolean isThirdLoginVisible() {
        return this.isAdapterEmpty() && !this.hasWinga();
    }

    public void onPlatformClick(String platform) {
        // Uses the shared loginCallback and does not go through the policyAgreed check that tile
        // taps pass.
        this.login(platform, this.loginCallback);
    }

    private void onLoginTypeClick(WASdkLoginType item) {
        if (item != null) {
            // Login proceeds only while policyAgreed is set. Otherwise a toast asks the user to
            // agree to the policy.
            if (this.getFlags().policyAgreed) {
                this.login(item.getPlatform(), this.loginCallback);
            } else {
                this.showErrorToast(R.string.please_agree_to_the_policy_first);
            }
        }
    }

    public boolean isAdapterEmpty() {
        return this.adapter.isEmpty();
    }

    public void setLoginTypes(Collection<WASdkLoginType> loginTypes) {
        this.loginTypes = loginTypes;
        // This runs before the null check, so a null list sets wingaLoginOffered to false.
        this.getFlags().wingaLoginOffered = this.hasWinga();
        if (loginTypes == null) {
            return;
        }

        // Items are appended to the adapter; earlier tiles are not cleared, so a second call adds
        // to what is already shown.
        Iterator<WASdkLoginType> iterator = loginTypes.iterator();

        while(iterator.hasNext()) {
            WASdkLoginType item = iterator.next();
            String platform = item.getPlatform();
            String logoUrl = item.getLogoUrl();
            // WINGA items never become tiles; they only count toward hasWinga.
            if (!"WINGA".equals(platform)) {
                // Platforms accepted by isGhglPlatform are shown only when official and are looked
                // up in the supported map under the key GHGL; GUEST is looked up under WINGA. The
                // item itself keeps its own platform for the tile and for login.
                if (WASdkProperties.getInstance().isGhglPlatform(platform)) {
                    if (!item.isOfficial()) {
                        LogUtil.d(SdkConstants.logTag, "平台：" + item.getPlatform() + ", 非官网包，不展示在登录界面");
                        continue;
                    }

                    platform = "GHGL";
                } else if ("GUEST".equals(platform)) {
                    platform = "WINGA";
                }

                // A logo is required, and an empty URL or the literal text null hides the tile. A
                // GOOGLE item with a logo URL and a GOOGLE USR component is added; the same item
                // with logoUrl "null" is not.
                boolean hasLogo = !TextUtils.isEmpty(logoUrl) && !"null".equals(logoUrl);
                if (this.supportedPlatforms.containsKey(platform) && hasLogo) {
                    this.adapter.addLoginType(item);
                }
            }
        }

        // A single full refresh runs after the loop rather than one per insert.
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Looks the platform up as a USR component, creates it through the factory and starts its
     * login. If the platform is unsupported, has no component entry, or the factory returns no
     * user, the callback gets error -102 and no loading dialog is shown.
     */
    public void login(String platform, final WACallback callback) {
        if (WASdkProperties.getInstance().isComponentSupported(platform, "USR")) {
            WAComponent component = WASdkProperties.getInstance().getComponent(platform, "USR");
            if (component != null) {
                WAIUser user = (WAIUser) WAComponentFactory.createComponent(component.getPlaf(), component.getModule());
                if (user != null) {
                    if (!"NOWGG".equals(platform)) {
                        // NOWGG logins run without the loading dialog.
                        this.showLoading();
                    }

                    String actualExtra = this.loginExtra;
                    // For multi-platform modules, WAUtil.extraWrapper rebuilds the extra from the
                    // platform and loginExtra.
                    if (WASdkProperties.getInstance().isMultiPlatformModule(platform)) {
                        actualExtra = WAUtil.extraWrapper(platform, this.loginExtra);
                    }

                    // Once the game is entered, GHGL-type and GOOGLE logins add switchLogin true
                    // to the extra through getJsonWrapExtra, applied on top of any multi-platform
                    // wrap.
                    if (this.getFlags().gameEntered && (WASdkProperties.getInstance().isGhglPlatform(platform) || "GOOGLE".equals(platform))) {
                        actualExtra = WAUtil.getJsonWrapExtra("switchLogin", Boolean.TRUE, actualExtra);
                    }

                    // The dialog has to be a WALoginDialog because its host activity comes from
                    // it. The inner callback hides loading before passing each outcome to the
                    // caller's callback, so success, error and cancel all clear it.
                    user.login(((WALoginDialog)this.dialog).getHostActivity(), false, new WACallback() {
                        public void handleResult(int resultCode, String message, WALoginResult result) {
                            ThirdLoginPresenter.this.hideLoading();
                            callback.onSuccess(resultCode, message, result);
                        }

                        @Override
                        public void onError(int errorCode, String errorMessage, Object result, Throwable error) {
                            handleError(errorCode, errorMessage, (WALoginResult) result, error);
                        }

                        @Override
                        public void onSuccess(int resultCode, String message, Object result) {
                            handleResult(resultCode, message, (WALoginResult) result);
                        }

                        public void handleError(int errorCode, String errorMessage, WALoginResult result, Throwable error) {
                            ThirdLoginPresenter.this.hideLoading();
                            callback.onError(errorCode, errorMessage, result, error);
                        }

                        @Override
                        public void onCancel() {
                            ThirdLoginPresenter.this.hideLoading();
                            callback.onCancel();
                        }
                    }, actualExtra);
                    return;
                }
            }
        }

        callback.onError(-102, "Login are not supported by platform: \"" + platform + "\"", null, null);
    }

    public void setLoginListener(ThirdLoginListener listener) {
        this.listener = listener;
    }

    public void setVisible(boolean visible) {
        // Needs setupViews to have run, since that is where thirdLoginLayout is set.
        this.thirdLoginLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public interface ThirdLoginListener {
        void onLoginResult(int resultCode, String message, WALoginResult result);
    }
}
