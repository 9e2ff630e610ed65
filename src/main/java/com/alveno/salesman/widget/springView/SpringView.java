/*
 * The content child is captured at inflation; the header and footer are added later and are drawn
 * beneath it. onInterceptTouchEvent steals a gesture once startDragIfPulled sees a pull past the
 * slop at one end of the content. From then on onTouchEvent feeds pull while the finger moves and
 * calls release when it lifts. Every position change, from the finger or from animateTo, goes
 * through setOffset, which moves the content and shows or hides the header and footer. The busy
 * flag is set by release and cleared by finishRefreshAndLoad; while it is set, no new drag can
 * start.
 */
package com.alveno.salesman.widget.springView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.alveno.salesman.widget.springView.container.FooterCreator;
import com.alveno.salesman.widget.springView.container.HeaderCreator;

/**
 * Pull-to-refresh and pull-up-to-load container around its one content child (the list).
 * Pulling the content down past the header's height and letting go calls onRefresh; pulling it up
 * past the footer's height calls onLoadMore. The header or footer then stays out until
 * finishRefreshAndLoad. FOLLOW moves the header and footer with the content; OVERLAP leaves them
 * in place under it.
 */
public class SpringView extends ViewGroup {

    /**
     * Read in onLayout for the resting positions, and in setOffset to decide whether the header
     * and footer translate with the content.
     */
    public enum Type { OVERLAP, FOLLOW }

    /** BOTH allows both pulls; NONE makes a plain container. */
    public enum Give { BOTH, NONE }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * The platform's minimum finger travel before a move counts as a drag. Smaller moves stay with
     * the content as taps or scrolls.
     */
    private final int touchSlop;
    private Type type = Type.OVERLAP;
    private Give give = Give.BOTH;
    private OnFreshListener listener;
    private View content;
    private HeaderCreator header;
    private FooterCreator footer;
    private ValueAnimator animator;
    /** The content's shift: above 0 pulled down, below 0 pulled up. */
    private float offset;
    /**
     * Reset at ACTION_DOWN and again when a drag starts, so the offset is measured from the point
     * where the slop was crossed.
     */
    private float startY;
    private boolean dragging;
    /**
     * Fixes the side of the current drag. pull and release read it, and a pull-down drag can never
     * produce a negative offset.
     */
    private boolean pullingDown;
    /**
     * True from a successful release until finishRefreshAndLoad; while it is set,
     * startDragIfPulled starts no drag.
     */
    private boolean busy;

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must declare the content as the first child, or onMeasure fails on a null
        // content. Header and footer are later added at index 0, but that does not change this
        // captured reference.
        content = getChildAt(0);
    }

    public void setType(Type type) {
        this.type = type;
        requestLayout();
    }

    public void setGive(Give give) {
        this.give = give;
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setHeader(HeaderCreator header) {
        removeView(this.header);
        this.header = header;
        // Hidden until setOffset reveals it. Adding it at index 0 draws it under the content,
        // which is what lets the content cover it in OVERLAP mode.
        header.setVisibility(INVISIBLE);
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setFooter(FooterCreator footer) {
        removeView(this.footer);
        this.footer = footer;
        footer.setVisibility(INVISIBLE);
        // Also added at index 0, so after setHeader and then setFooter the footer comes first.
        // Both still stay under the content.
        addView(footer, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Ends a refresh or load: the header or footer springs back. */
    public void finishRefreshAndLoad() {
        busy = false;
        // When no refresh or load is running the offset is already 0, so this only animates from 0
        // to 0.
        animateTo(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The header and footer are measured too, so their heights exist for layout and for the
        // pull thresholds. Only the content sets this view's own size.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec),
                resolveSize(content.getMeasuredHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        content.layout(0, 0, width, height);
        boolean follow = type == Type.FOLLOW;
        if (header != null) {
            // FOLLOW parks the header just above the top edge, at minus its height, so a later
            // translation brings it down with the content. OVERLAP keeps it at the top, behind the
            // content.
            int top = follow ? -header.getMeasuredHeight() : 0;
            header.layout(0, top, width, top + header.getMeasuredHeight());
        }
        if (footer != null) {
            // Likewise, in FOLLOW the footer waits just below the bottom edge, and in OVERLAP it
            // sits inside it. With height 1000 and a 90px footer, its top is 1000 or 910.
            int top = follow ? height : height - footer.getMeasuredHeight();
            footer.layout(0, top, width, top + footer.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startY = event.getY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            startDragIfPulled(event.getY());
        }
        // Once this returns true, the parent takes the rest of the gesture and the content
        // receives a cancel.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                // Claiming the DOWN when the content did not is what keeps MOVE and UP arriving
                // here. With Give.NONE the gesture is refused.
                return give != Give.NONE;
            case MotionEvent.ACTION_MOVE:
                // A drag can also begin here, when the content did not consume the gesture and so
                // the intercept never started one.
                if (dragging || startDragIfPulled(event.getY())) {
                    pull(event.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only an active drag ends in release; lifting after a tap leaves offset and busy
                // untouched.
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
        }
        return false;
    }

    /** Starts a drag when the finger has moved past the slop toward an end the content has reached. */
    private boolean startDragIfPulled(float y) {
        float dy = y - startY;
        // canScrollVertically(-1) being false means the content is at its top, and (1) being false
        // means it is at its bottom. A pull down also needs a header, and a pull up a footer. With
        // a slop of 24, a move of +30 at the top starts a pull down, and +20 does not.
        if (!busy && give != Give.NONE
                && ((dy > touchSlop && header != null && !content.canScrollVertically(-1))
                || (dy < -touchSlop && footer != null && !content.canScrollVertically(1)))) {
            if (animator != null) {
                // Stops a running spring-back, so the finger takes over from the current offset
                // instead of fighting the animation.
                animator.cancel();
            }
            dragging = true;
            pullingDown = dy > 0;
            // Rebasing startY here makes the offset start at 0, instead of jumping by the slop
            // distance.
            startY = y;
        }
        // Also returns true when a drag was already running, since dragging is only cleared at
        // DOWN and on lift.
        return dragging;
    }

    /** Half the finger's travel, kept on the side where the pull started. */
    private void pull(float y) {
        float shift = (y - startY) / 2;
        // Halving makes the content trail the finger: 300px of travel down gives an offset of 150.
        // Clamping at 0 means that moving back past the start stops the content at rest, rather
        // than switching to a pull up.
        setOffset(pullingDown ? Math.max(shift, 0) : Math.min(shift, 0));
        if (pullingDown) {
            // The header's height is the trigger. With a 120px header, any offset of 120 or more
            // tells it that letting go would refresh. header cannot be null here, because a
            // downward drag only starts when there is a header.
            header.onPull(offset >= header.getHeight());
        } else {
            footer.onPull(-offset >= footer.getHeight());
        }
    }

    private void release() {
        if (pullingDown && offset >= header.getHeight()) {
            // busy is set before the listener is called. So if a listener calls
            // finishRefreshAndLoad right away, busy ends up cleared and the content springs back
            // to 0.
            busy = true;
            header.onBusy();
            // Holds the content shifted by exactly the header's height, so the header stays fully
            // shown during the refresh.
            animateTo(header.getHeight());
            if (listener != null) {
                listener.onRefresh();
            }
        } else if (!pullingDown && -offset >= footer.getHeight()) {
            busy = true;
            footer.onBusy();
            animateTo(-footer.getHeight());
            if (listener != null) {
                listener.onLoadMore();
            }
        } else {
            // A pull that falls short of the threshold springs back with no callback.
            animateTo(0);
        }
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        // Starts from the current offset. A release at 150 with a 120px header eases from 150 to
        // 120 over 200ms.
        animator = ValueAnimator.ofFloat(offset, target).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setOffset(float value) {
        offset = value;
        // The content always moves; only the header and footer depend on type.
        content.setTranslationY(value);
        if (header != null) {
            // Visibility follows the sign of the offset, so at rest both are hidden, and during a
            // pull only the side being pulled is shown.
            header.setVisibility(value > 0 ? VISIBLE : INVISIBLE);
            // In FOLLOW the header is parked at minus its height, so it is fully visible once the
            // offset equals that height. In OVERLAP it stays put and the moving content uncovers
            // it.
            header.setTranslationY(type == Type.FOLLOW ? value : 0);
        }
        if (footer != null) {
            footer.setVisibility(value < 0 ? VISIBLE : INVISIBLE);
            footer.setTranslationY(type == Type.FOLLOW ? value : 0);
        }
    }
}
