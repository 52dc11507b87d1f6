/*
 * Scroll view that withholds interception of a vertical move until the finger has travelled
 * mTouchSlop pixels from the last reference point, so shorter drags stay with the child views.
 */
package com.drateto.finance.widget.view.slide;

import android.content.Context;
import android.view.MotionEvent;

import com.drateto.finance.widget.view.ObservableScrollView;

public class SlideInterceptLayout extends ObservableScrollView {

    private float mTouchSlop;//当滑动的距离小于这个值的时候认为是无效滑动
    private float mLastY;

    public SlideInterceptLayout(Context context){
        super(context);
        final float scale = context.getResources().getDisplayMetrics().density;
        // Converts 30 dp to pixels. At density 2.0 this gives 60.5, so a move of up to 60 px is
        // left to the children.
        mTouchSlop = (float) (30.0f * scale + 0.5);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean flag = super.onInterceptTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mLastY = ev.getY();
        }
        if (flag) {
            if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                float y = ev.getY();
                int absY = (int) Math.abs(y - mLastY);
                if(absY < mTouchSlop){//移动距离不足时不拦截，交给子View处理
                    return false;
                }else{
                    // Once a move is accepted, it becomes the new reference, so later moves are
                    // measured from here.
                    mLastY = y;
                }
            }else if(ev.getAction() == MotionEvent.ACTION_DOWN){
                mLastY = ev.getY();
            }
        }

        return super.onInterceptTouchEvent(ev);
    }
}
