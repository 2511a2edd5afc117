/*
 * A ScrollView whose first child and a separate header view are dragged down with damping when the
 * user pulls past the top, report the pull to an OnRefreshListener, and spring back on release.
 * onInterceptTouchEvent records the touch start and the header's bounds on ACTION_DOWN,
 * onTouchEvent hands each move to doActionMove to re-lay out both views, and ACTION_UP or
 * ACTION_CANCEL runs rollBackAnimation to restore them. Scrolling also fades the title bar
 * background with the scroll offset. setHeader, setTitleBar and setonRefreshListener must be
 * called before the first scroll or touch, since those paths use what they set.
 */
package com.ixtevel.kon.driver.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

import com.ixtevel.kon.driver.R;

public class PullRollBackScrollView extends ScrollView {

    /**
     * 子布局内容
     */
    private View contentView;

    /**
     * 头布局
     */
    private View header;

    /**
     * 触发监听的移动距离
     */
    private static final int TURN_DISTANCE = 100;

    /**
     * 定义常量值
     */
    private static final float SCROLL_RATIO = 0.5f;

    /**
     * 记录子布局原始占空间布局
     */
    private Rect contentRect = new Rect();

    /**
     * 开始触控Y
     */
    private float touchDownY;

    /**
     * 移动距离
     */
    private float headerMoveHeight;

    /**
     * 手指抬起，或滚动归位的动画监听
     */
    private OnTurnListener onTurnListener;

    /**
     * 下拉刷新的监听
     */
    private OnRefreshListener refreshListener;

    /**
     * 是否允许触控
     */
    private boolean enableTouch = false;

    /**
     * 正在移动
     */
    private boolean isMoving = false;

    /**
     * Set by onScrollChanged when the scroll offset reaches 0, so the next move re-bases
     * touchDownY where scrolling hit the top.
     */
    private boolean isTop = false;

    /**
     * Read from the layout attributes and 0 without them; the content may only move while its top
     * stays at or above the header's moved bottom minus this height.
     */
    private int headerVisibleHeight;

    /**
     * Title bar background whose alpha follows the scroll offset; mutate keeps that alpha change
     * from reaching other users of the same drawable state.
     */
    private Drawable headerDrawable;

    /**
     * Scroll distance over which the title bar fades in fully: the profile background height minus
     * the action bar height.
     */
    private int headerHeight;

    /**
     * Gesture direction, decided while the scroll offset is 0: UP leaves scrolling to ScrollView,
     * DOWN allows the pull.
     */
    private enum State {UP, DOWN, NORMAL}

    private State mState = State.NORMAL;

    /**
     * 初始化top值
     */
    private int initTop;

    /**
     * 初始化bottom值
     */
    private int initBottom;

    /**
     * 当前top值
     */
    private int currentTop;
    /**
     * Header bounds after the latest pull step; rollBackAnimation compares currentTop with initTop
     * to size the return slide and to decide on onTurn.
     */
    private int currentBottom;

    public PullRollBackScrollView(Context context) {
        super(context);
        init(context, null);
    }

    public PullRollBackScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullRollBackScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        //去除边界阴影
        setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
        if (null != attrs) {
            TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.PullScrollView);
            if (null != tArray) {
                // 下标2为头部可见高度属性
                headerVisibleHeight = (int) tArray.getDimension(2, -1);
                tArray.recycle();
            }
        }
    }

    public void setHeader(View header) {
        this.header = header;
    }

    public void setTitleBar(View titleBar) {
        this.headerDrawable = titleBar.getBackground().mutate();
        headerHeight = getContext().getResources().getDimensionPixelSize(
                R.dimen.profile_bg_height) - getContext().getResources().
                getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material);
    }

    /**
     * 设置手指抬起，或滚动归位的动画监听
     */
    public void setOnTurnListener(OnTurnListener turnListener) {
        this.onTurnListener = turnListener;
    }

    public void setonRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    protected void onFinishInflate() {
        // The first child is the content moved during a pull; with no child, onTouchEvent skips
        // the pull handling.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
        super.onFinishInflate();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Alpha grows linearly and caps at full: with headerHeight 200, t 100 gives scale 0.5 and
        // alpha 127, and any t of 200 or more gives 255.
        float scale = t / (float) headerHeight;
        if (scale > 1) scale = 1;
        headerDrawable.setAlpha((int) (scale * 255));
        if (getScrollY() == 0) isTop = true;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownY = ev.getY();
            // Captured on every down so a pull offsets the header from where it sat when the
            // gesture began.
            initTop = currentTop = header.getTop();
            initBottom = currentBottom = header.getBottom();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent ev) {
        if (null != contentView) {
            doTouchEvent(ev);
        }
        // While a pull is active the event is consumed here and, by short-circuit, never reaches
        // ScrollView, so the content does not also scroll.
        return enableTouch || super.onTouchEvent(ev);
    }

    /**
     * 触控事件
     */
    private void doTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
                // 手指松开
                // 开启动画
                if (isNeedAnimation()) {
                    rollBackAnimation();
                }
                if (getScrollY() == 0) {
                    mState = State.NORMAL;
                }
                // A release counts as finished only if the damped header offset reached 60; any
                // other release, even with no pull, reports cancel.
                if (isMoving && headerMoveHeight >= 60) {
                    refreshListener.onRefreshFinished();
                } else {
                    refreshListener.onRefreshCancel();
                }
                isMoving = enableTouch = false;
                break;
            case MotionEvent.ACTION_MOVE:
                doActionMove(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                if (isNeedAnimation()) {
                    rollBackAnimation();
                }
                // Unlike ACTION_UP, a cancel notifies the listener only when a pull was in
                // progress.
                if (isMoving) {
                    refreshListener.onRefreshCancel();
                }
                isMoving = enableTouch = false;
                break;
            default:
                break;
        }

    }

    private void doActionMove(MotionEvent event) {
        // At the top the direction is decided afresh; if the top was reached mid-gesture, the
        // start point moves to the current finger so the pull starts from zero.
        if (getScrollY() == 0) {
            mState = State.NORMAL;
            if (isTop) {
                isTop = false;
                touchDownY = event.getY();
            }
        }
        float moveHeight = event.getY() - touchDownY;
        // The first non-zero move from NORMAL fixes the direction until the scroll offset is 0
        // again.
        if (moveHeight < 0 && mState == State.NORMAL)
            mState = State.UP;
        else if (moveHeight > 0 && mState == State.NORMAL)
            mState = State.DOWN;

        if (mState == State.UP) {
            moveHeight = moveHeight < 0 ? moveHeight : 0;
            isMoving = enableTouch = false;
        } else if (mState == State.DOWN) {
            // Pulling begins only once finger travel covers the current scroll offset, and travel
            // is clamped at 0 so moving back above the start leaves the views at rest.
            if (getScrollY() <= moveHeight) {
                enableTouch = isMoving = true;
            }
            moveHeight = moveHeight < 0 ? 0 : moveHeight;
        }
        if (isMoving) {
            // The content's resting bounds are recorded once per pull; rollBackAnimation empties
            // them so the next pull records them again.
            if (contentRect.isEmpty()) {
                // 记录contentView的布局位置
                contentRect.set(contentView.getLeft(), contentView.getTop(),
                        contentView.getRight(), contentView.getBottom());
            }
            // 计算移动距离
            headerMoveHeight = moveHeight * SCROLL_RATIO * SCROLL_RATIO;
            // The header offset is a quarter of finger travel (SCROLL_RATIO squared) and the
            // content moves by half: a 200 pixel drag reports 50 here and moves the content 100.
            refreshListener.onRefreshing((int) headerMoveHeight);
            currentTop = (int) (initTop + headerMoveHeight);
            currentBottom = (int) (initBottom + headerMoveHeight);
            moveHeight = moveHeight * SCROLL_RATIO;
            int headerBottom = this.currentBottom - headerVisibleHeight;
            int top = (int) (contentRect.top + moveHeight);
            int bottom = (int) (contentRect.bottom + moveHeight);
            // Both views are re-laid out only while the content's new top does not pass the
            // header's new bottom less headerVisibleHeight; beyond that they stay at the last
            // allowed step.
            if (top <= headerBottom) {
                contentView.layout(contentRect.left, top, contentRect.right, bottom);
                header.layout(header.getLeft(), currentTop, header.getRight(), currentBottom);
            }
        }
    }

    /**
     * 开启移动动画
     */
    private void rollBackAnimation() {
        //开启顶部下拉动画
        TranslateAnimation tranAnim = new TranslateAnimation(0, 0, Math.abs(initTop - currentTop), 0);
        // The header is laid back at its starting bounds right after starting an animation that
        // begins offset down by the pull distance, so it appears to slide up into place over 200
        // ms.
        tranAnim.setDuration(200);
        header.startAnimation(tranAnim);
        //移动完成后显示顶部的初始值
        header.layout(header.getLeft(), initTop, header.getRight(), initBottom);

        //开启内部LinerLayout移动动画
        TranslateAnimation innerAnim = new TranslateAnimation(0, 0, contentView.getTop(), contentRect.top);
        innerAnim.setDuration(200);
        contentView.startAnimation(innerAnim);
        // The content is reset to its recorded bounds the same way; emptying contentRect then
        // makes isNeedAnimation false until the next pull.
        contentView.layout(contentRect.left, contentRect.top, contentRect.right, contentRect.bottom);
        // 设置回到正常的布局位置
        contentRect.setEmpty();
        //在监听不为空的情况下，移动距离过大才触发监听
        if (currentTop > initTop + TURN_DISTANCE && null != onTurnListener) {
            // Fires only when the header was pulled more than 100 pixels below its starting top.
            onTurnListener.onTurn();
        }
    }

    /**
     * 是否需要开启动画
     */
    private boolean isNeedAnimation() {
        // True only between a pull that recorded the content bounds and its release, so a tap or
        // an upward scroll does not animate.
        return !contentRect.isEmpty() && isMoving;
    }

    /**
     * 手指抬起，或滚动归位的动画监听
     */
    public interface OnTurnListener {
        void onTurn();
    }

    /**
     * onRefreshing gets the damped header offset on each pull step; on ACTION_UP exactly one of
     * the other two is called.
     */
    public interface OnRefreshListener {
        void onRefreshing(int dis);

        void onRefreshFinished();

        void onRefreshCancel();
    }

}
