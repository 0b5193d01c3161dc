/*
 * Shows a draggable button in its own application window over an Activity, keeps it docked half
 * off the left or right screen edge, and stores where it rests. The private constructor runs init
 * only for a live Activity. init sizes the window from the display's real size, adds the view
 * through the WindowManager, then posts updateLayoutFromView so the bounds are recomputed from the
 * decor view's laid-out size and, in landscape, the left cutout inset is read. onTouch moves
 * layoutParams with the finger and snaps the button to a side on release, and onMoveFinished saves
 * x and y to shared preferences, which getInitialPosition reads back. Each updateViewLayout call
 * is skipped once remove() has set isRemoved.
 */
package com.wa.sdk.wa.user.floating;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Insets;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.WindowInsetsCompat;

import com.wa.sdk.common.WASharedPrefHelper;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.common.utils.WAUiUtils;
import com.wa.sdk.wa.R;
import com.wa.sdk.wa.SdkConstants;
import com.wa.sdk.wa.core.WASdkOnlineParameter;

public class FloatingButton extends AppCompatButton implements View.OnTouchListener {
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Raw screen coordinates of the finger at ACTION_DOWN; each later move and the release measure
     * their offset from these.
     */
    private float touchDownRawX = 0;
    private float touchDownRawY = 0;
    /**
     * Window x and y of the button at ACTION_DOWN; the finger's offset is added to them while
     * dragging.
     */
    private int startX = 0;
    private int startY = 0;
    /**
     * True from ACTION_DOWN until the finger first goes 5 px or more from the down point on either
     * axis; after that every move repositions the button for the rest of the gesture.
     */
    private boolean isDragging = false;
    /**
     * Half the button's pixel size; the docked x positions hide this much of the button past the
     * screen edge.
     */
    private int halfButtonSize;
    /**
     * Background at rest, set again by onMoveFinished; translucentIcon is shown from ACTION_DOWN
     * until the move finishes.
     */
    private Drawable normalIcon;
    private Drawable translucentIcon;
    private FloatingPositionListener updateViewListener;
    private WASharedPrefHelper prefHelper;
    /**
     * Start as the display's real size in init and are replaced by the decor view's size once it
     * is laid out.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * 刘海屏左侧的安全范围
     */
    private int safeInsetLeft;
    /**
     * 屏幕中线，可拖动x起点--中线--可拖动x终点
     */
    private int halfScreenWidth;
    /**
     * Docking and clamping bounds, recomputed together with the screen size: leftSideX is
     * -halfButtonSize, rightSideX is screenWidth - halfButtonSize, bottomSideY is screenHeight
     * minus the full button size. With a 1080 x 2400 screen and a 120 px button they are -60, 1020
     * and 2280.
     */
    private int rightSideX;
    private int leftSideX;
    private int bottomSideY;
    /**
     * Read once in init from the Activity's configuration; it gates all cutout handling.
     */
    private boolean isLandscape;
    /**
     * Set only after the view was removed from the WindowManager.
     */
    private boolean isRemoved;

    /**
     * When the Activity is not alive, init is skipped, so windowManager and layoutParams stay null
     * and no window is added.
     */
    private FloatingButton(Context context, @DrawableRes int workWellRes,
                           @DrawableRes int notWorkWellRes, @DimenRes int buttonSize) {
        super(context);
        if (WAUiUtils.isActivityAlive(context)) {
            init(context, workWellRes, notWorkWellRes, buttonSize);
        }
    }

    /**
     * Shifts the window left by the left cutout inset at rotation 90 and resets the margin
     * otherwise. horizontalMargin is a fraction of the container width, so an 80 px inset on a
     * 2400 px wide screen gives -80 / 2400, about -0.033.
     */
    private void updateSafeInset() {
        if (isRemoved) {
            LogUtil.w(SdkConstants.logTag, "FloatingButton", "无需更新刘海屏适配" + ", mIsRemove:" + isRemoved);
            return;
        }
        int rotation = windowManager.getDefaultDisplay().getRotation();
        if (rotation == Surface.ROTATION_90) {//左侧刘海屏
            layoutParams.horizontalMargin = (float) -safeInsetLeft / screenWidth;
        } else {
            layoutParams.horizontalMargin = 0;
        }
        windowManager.updateViewLayout(this, layoutParams);
        LogUtil.v(SdkConstants.logTag, "FloatingButton", "更新刘海屏适配 " + getContext()
                + " , safe:" + safeInsetLeft + ", width:" + screenWidth
                + ", horizontalMargin:" + layoutParams.horizontalMargin
                + ", rotation:" + rotation);
    }

    /**
     * Returns false on ACTION_DOWN so the button's own click handling still sees the gesture. On
     * ACTION_UP it returns true only after a movement over 5 px, which keeps a drag from also
     * firing the click listener.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownRawX = event.getRawX();
                    touchDownRawY = event.getRawY();
                    startX = layoutParams.x;
                    startY = layoutParams.y;
                    isDragging = true;
                    setBackground(translucentIcon);
                    return false;
                case MotionEvent.ACTION_MOVE:
                    // Before any real move and within 5 px on both axes the event is consumed
                    // without moving the button, so small jitter during a tap does not drag it.
                    boolean equalsX = Math.abs(event.getRawX() - touchDownRawX) < 5;
                    boolean equalsY = Math.abs(event.getRawY() - touchDownRawY) < 5;
                    if (isDragging && equalsX && equalsY) {
                        return true;
                    } else {
                        isDragging = false;
                        // The offset is taken from the down point, not the previous move, so
                        // rounding does not build up; e.g. down at (500, 900) with the window at
                        // (-60, 1000) and a move to (620, 850) puts it at (60, 950).
                        int x = (int) (event.getRawX() - touchDownRawX);
                        int y = (int) (event.getRawY() - touchDownRawY);
                        layoutParams.x = startX + x;
                        layoutParams.y = startY + y;
                        if (!isRemoved) {
                            windowManager.updateViewLayout(this, layoutParams);
                        } else {
                            LogUtil.w(SdkConstants.logTag, "FloatingButton",
                                    "no need update - move action, mIsRemove:" + isRemoved);
                        }
                        return true;
                    }
                case MotionEvent.ACTION_UP:
                    //判断落点在中线左侧还是右侧，若在左侧顶住左边，若在右侧顶住右边
                    boolean isRespond = Math.abs(event.getRawX() - touchDownRawX) > 5 ||
                            Math.abs(event.getRawY() - touchDownRawY) > 5;
                    // The side is chosen by the window's left edge, not the finger: with
                    // halfScreenWidth 540, x 540 docks left at -60 and x 541 docks right at
                    // rightSideX.
                    int moveX = layoutParams.x <= halfScreenWidth ? leftSideX : rightSideX;
                    int moveY;
                    // y is clamped into 0..bottomSideY so the whole button stays vertically on
                    // screen.
                    if (layoutParams.y < 0) {
                        moveY = 0;
                    } else {
                        moveY = Math.min(layoutParams.y, bottomSideY);
                    }
                    boolean xNeedsMove = layoutParams.x != moveX;
                    boolean yNeedsMove = layoutParams.y != moveY;
                    // When the button already rests at its docked spot no animation runs and the
                    // position is saved at once.
                    if (xNeedsMove || yNeedsMove) {
                        // x follows the animator over 250 ms. y is moved by elapsed play time over
                        // the same 250 ms, and stops at its target.
                        ValueAnimator animator = ValueAnimator.ofFloat(layoutParams.x, moveX);
                        animator.setDuration(250);
                        // This local copy of the starting y shadows the field startY and is read
                        // by the listener on every frame.
                        int startY = layoutParams.y;
                        animator.addUpdateListener(animation -> {
                            layoutParams.x = Math.round((float) animation.getAnimatedValue());
                            if (yNeedsMove) {
                                // E.g. from y = -40 to 0, a frame 125 ms into the run gives -40 +
                                // 40 * 0.5 = -20.
                                layoutParams.y = (int) (startY + (moveY - startY)
                                        * Math.min(1.0F, animation.getCurrentPlayTime() / 250.0F));
                            }
                            if (!isRemoved) {
                                windowManager.updateViewLayout(this, layoutParams);
                            } else {
                                LogUtil.w(SdkConstants.logTag, "FloatingButton",
                                        "no need update - up action finish anim, mIsRemove:" + isRemoved);
                            }
                            //判断动画结束
                            if (animation.getAnimatedFraction() == 1.0F) {
                                LogUtil.v(SdkConstants.logTag, "FloatingButton", " move finish, moveX:"
                                        + moveX + ", moveY:" + moveY);
                                onMoveFinished();
                            }
                        });
                        animator.start();
                    } else {
                        onMoveFinished();
                    }
                    return isRespond;
            }
        } catch (Exception e) {
            // Any exception is logged and the event falls through to return false.
            LogUtil.w(SdkConstants.logTag, "FloatingButton onTouch Error:" + e);
        }
        return false;
    }

    /**
     * 记录拖动或自动拖动结束后的位置
     */
    private void onMoveFinished() {
        setBackground(normalIcon);
        int finalX = layoutParams.x;
        int finalY = layoutParams.y;
        // Stored under the keys getInitialPosition reads, so the next button opens on the same
        // side and height.
        prefHelper.saveInt("sp_key_floating_web_x", finalX);
        prefHelper.saveInt("sp_key_floating_web_y", finalY);
        if (updateViewListener != null) {
            updateViewListener.onPositionChanged(finalX, finalY);
        }
    }

    public void setUpdateViewListener(FloatingPositionListener updateViewListener) {
        this.updateViewListener = updateViewListener;
    }

    /**
     * The resource from getIconRes(false) is passed first and becomes translucentIcon, shown while
     * touched; the one from getIconRes(true) becomes normalIcon, shown at rest.
     */
    public static FloatingButton createFloatingButton(Activity activity, @DimenRes int buttonSize,
                                                      View.OnClickListener clickListener,
                                                      FloatingPositionListener floatingUpdateListener) {
        FloatingButton button = new FloatingButton(activity, getIconRes(false),
                getIconRes(true), buttonSize);
        button.setUpdateViewListener(floatingUpdateListener);
        button.setOnClickListener(clickListener);
        return button;
    }

    @DrawableRes
    private static int getIconRes(boolean workWell) {
        // The publisher from the online client parameters picks between the two drawable sets.
        if ("F5".equals(WASdkOnlineParameter.getInstance().getClientParameter().getPublisher())) {
            return workWell ? R.drawable.wa_sdk_ic_r2_floating_translucent : R.drawable.wa_sdk_ic_r2_floating;
        }
        return workWell ? R.drawable.wa_sdk_ic_floating_translucent : R.drawable.wa_sdk_ic_floating;
    }

    private void init(Context context, @DrawableRes int workWellRes, @DrawableRes int normalRes,
                      @DimenRes int buttonSize) {
        // One dimension is used for both the window width and height.
        int size = getResources().getDimensionPixelSize(buttonSize);
        halfButtonSize = size / 2;
        translucentIcon = AppCompatResources.getDrawable(context, workWellRes);
        normalIcon = AppCompatResources.getDrawable(context, normalRes);
        setBackground(translucentIcon);
        setOnTouchListener(this);
        // The cast requires an Activity; its decor view later supplies the real layout size and
        // its WindowManager hosts the button window.
        Activity activity = (Activity) context;
        // Same preference file that FloatingHelper reads and writes.
        prefHelper = WASharedPrefHelper.newInstance(context.getApplicationContext(),
                "wa_sdk_config");
        isLandscape = activity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        View decorView = activity.getWindow().getDecorView();
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

        layoutParams = new WindowManager.LayoutParams();
        //windows管理的实际宽高使用getRealSize获取
        Point screenReal = new Point();
        // The real size includes system bars, so these bounds hold only until updateLayoutFromView
        // replaces them.
        WindowManager realWm = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        realWm.getDefaultDisplay().getRealSize(screenReal);

        this.screenWidth = screenReal.x;
        this.screenHeight = screenReal.y;
        this.halfScreenWidth = screenWidth / 2;
        this.leftSideX = -halfButtonSize;
        this.rightSideX = screenWidth - halfButtonSize;
        this.bottomSideY = screenHeight - halfButtonSize * 2;

        // getInitialPosition reads the bounds computed just above, so it must come after them.
        int[] start = getInitialPosition();

        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        layoutParams.width = size;
        layoutParams.height = size;
        layoutParams.x = start[0];
        layoutParams.y = start[1];
        // Not focusable, so key input stays with the Activity; NO_LIMITS lets the window extend
        // past the screen edges, which the half-hidden docked positions need.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        layoutParams.format = PixelFormat.RGBA_8888;

        // With START | TOP gravity, x and y are offsets from the top-left corner, the frame all
        // bounds above use.
        layoutParams.gravity = Gravity.START | Gravity.TOP;

        //初始贴边
        setBackground(FloatingConfig.showFull ? translucentIcon : normalIcon);
        windowManager.addView(this, layoutParams);
        LogUtil.i("WA_INTERFACE_4.10.0", "FloatingButton", "add floating button " +
                "x:" + layoutParams.x + " , y:" + layoutParams.y
                + " , activity:" + activity + "  - wm:" + windowManager);


        // Posted so it runs after the decor view is laid out and has a size and root insets.
        decorView.post(() -> {
            updateLayoutFromView(decorView);
        });
    }

    /**
     * Clamps the requested point, then docks x to a side; e.g. x 700 on a 1080 px screen becomes
     * 1020. Unlike a drag, the result is not saved to preferences.
     */
    public void updatePosition(int x, int y) {
        if (isRemoved) {
            LogUtil.w(SdkConstants.logTag, "FloatingButton", "no need update, mIsRemove:" + isRemoved);
            return;
        }
        int[] newXY = clampPosition(x, y);
        layoutParams.x = newXY[0] > halfScreenWidth ? rightSideX : leftSideX;
        layoutParams.y = newXY[1];
        windowManager.updateViewLayout(this, layoutParams);
    }

    /**
     * 从Activity中计算一些位置相关信息，如屏幕宽高、刘海屏等
     */
    private void updateLayoutFromView(View decorView) {
        //Android P以上获取安全区域
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Insets are null before the view is attached; then only the size update below runs.
            WindowInsets insets = decorView.getRootWindowInsets();
            if (insets != null) {
                if (isLandscape && insets.getDisplayCutout() != null) {//横屏且存在刘海屏
                    DisplayCutout displayCutout = insets.getDisplayCutout();
                    int left = displayCutout.getSafeInsetLeft();
                    int top = displayCutout.getSafeInsetTop();
                    int right = displayCutout.getSafeInsetRight();
                    int bottom = displayCutout.getSafeInsetBottom();
                    int rotation = windowManager.getDefaultDisplay().getRotation();
                    // Rotations other than 90 and 270 leave safeInsetLeft unchanged.
                    if (rotation == Surface.ROTATION_90) {//左侧刘海屏
                        safeInsetLeft = left;
                    } else if (rotation == Surface.ROTATION_270) {//右侧刘海屏
                        safeInsetLeft = 0;
                    }
                    LogUtil.v(SdkConstants.logTag, "FloatingButton", "刘海屏 "
                            + "Rotation(1-l,3-r):" + rotation
                            + ", SafeSize："
                            + safeInsetLeft + ", left: " + left + ", top: " + top
                            + ", right: " + right + ", bottom: " + bottom);
                    // Even with zero delay the call posts, so updateSafeInset runs after this
                    // method returns.
                    scheduleSafeInsetUpdate(0);
                }
                // Only logged; these insets do not change the bounds.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Insets displayCutoutInsets = insets.getInsets(WindowInsetsCompat.Type.displayCutout());
                    Insets navigationBarsInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                    LogUtil.v(SdkConstants.logTag, "FloatingButton",
                            "DecorView - displayCutout:" + displayCutoutInsets
                                    + " , navigationBars:" + navigationBarsInsets
                                    + ", mRightSideX:" + rightSideX + ", mBottomSideY:" + bottomSideY);
                }
            }
        }
        //更新宽高
        int width = decorView.getWidth();
        int height = decorView.getHeight();
        this.screenWidth = width;
        this.screenHeight = height;
        this.halfScreenWidth = width / 2;
        this.leftSideX = -halfButtonSize;
        this.rightSideX = screenWidth - halfButtonSize;
        this.bottomSideY = screenHeight - halfButtonSize * 2;
        int[] start = getInitialPosition();
        if (!isRemoved) {
            layoutParams.x = start[0];
            layoutParams.y = start[1];
            windowManager.updateViewLayout(this, layoutParams);
            LogUtil.v(SdkConstants.logTag, "FloatingButton",
                    "update start position x:" + start[0] + " , y:" + start[1]);
        }
    }

    /**
     * Does nothing unless in landscape with a nonzero left inset, so an earlier margin is kept.
     */
    public void scheduleSafeInsetUpdate(int delay) {
        if (isLandscape && safeInsetLeft != 0) {
            postDelayed(this::updateSafeInset, delay);
        }
    }

    /**
     * Returns a new {x, y} within leftSideX..rightSideX and 0..bottomSideY; e.g. (-200, 5000) with
     * bounds -60, 1020 and 2280 gives (-60, 2280). Only the x bound on the side of x's sign is
     * checked.
     */
    private int[] clampPosition(int x, int y) {
        int sourceX = x;
        int sourceY = y;
        if (x < 0) {
            x = Math.max(leftSideX, x);
        } else {
            x = Math.min(rightSideX, x);
        }
        if (y < 0) {
            y = 0;
        } else {
            y = Math.min(bottomSideY, y);
        }
        int[] clampPoint = new int[]{x, y};
        if (sourceX != x || sourceY != y) {
            LogUtil.v(SdkConstants.logTag, "FloatingButton", hashCode() + " need fix, source x:" + sourceX + ", y:"
                    + sourceY + ", target x:" + x + ", y:" + y);
        }
        return clampPoint;
    }

    /**
     * 获取按钮的初始位置：默认左侧贴边、垂直居中，有记忆位置时按记忆位置贴左侧或右侧
     */
    private int[] getInitialPosition() {
        // With nothing saved, rememberX is -halfButtonSize, which picks the left side, and y
        // centres the button vertically.
        int defaultStartX = -halfButtonSize;
        int defaultStartY = screenHeight / 2 - halfButtonSize;

        int rememberX = prefHelper.getInt("sp_key_floating_web_x", defaultStartX);
        int rememberY = prefHelper.getInt("sp_key_floating_web_y", defaultStartY);

        boolean isShowFull = FloatingConfig.showFull;

        //根据上次停靠的士左侧右侧，累加或添加按钮的偏移值
        int x = rememberX > halfScreenWidth ? rightSideX : leftSideX;
        int y;
        if (isShowFull) {
            // This shifts x half the button towards the screen, which shows the whole button. On
            // the left side -60 becomes 0, on the right side 1020 becomes 960.
            x += rememberX > halfScreenWidth ? -halfButtonSize : halfButtonSize;
        }
        // The saved y is clamped the same way as on release, so a value from a taller screen still
        // fits.
        if (rememberY < 0) {
            y = 0;
        } else {
            y = Math.min(rememberY, bottomSideY);
        }
        int[] startPosition = new int[]{x, y};
        LogUtil.v(SdkConstants.logTag, "FloatingButton",
                "起点" + ", x:" + x + ", y:" + y
                        + ", remember x:" + rememberX + ", y:" + rememberY
                        + ", isShowFull:" + isShowFull
                        + " - " + getContext()
                        + "\n Activity width:" + screenWidth + ", height:" + screenHeight
                        + " , mLeftSideX:" + leftSideX + " , mRightSideX:" + rightSideX
                        + ", mBottomSideY:" + bottomSideY);
        return startPosition;
    }

    /**
     * 移除悬浮按钮
     */
    public void remove() {
        // isRemoved is set only when removeViewImmediate does not throw; when init was skipped,
        // windowManager is null and only the flag is set.
        try {
            if (windowManager != null) {
                windowManager.removeViewImmediate(this);
            }
            LogUtil.v("WA_INTERFACE_4.10.0", "FloatingButton", "remove floating button " +
                    ", activity:"
                    + WAUiUtils.getActivityByContextIgnoreAlive(getContext())
                    + "  - wm:" + windowManager);
            isRemoved = true;
        } catch (Exception e) {
            LogUtil.w(SdkConstants.logTag, "FloatingButton", "remove floating button failed:"
                    + LogUtil.getStackTrace(e));
        }
    }

    /**
     * Receives the window x and y after each drag or docking animation ends, the same values just
     * saved.
     */
    public interface FloatingPositionListener {
        void onPositionChanged(int newX, int newY);
    }
}
