/*
 * LinearLayout toggle that, once inflated outside edit mode, inflates
 * LayoutResources.switch_button into itself, becomes clickable and shows either the on_bg and
 * on_layout children or the off_bg and off_layout ones. A click asks the changing listener first,
 * then flips the state, which refreshes the drawable state, tells the changed listener and swaps
 * the visible views. state_checked is added to the drawable state so background selectors can
 * follow it.
 */
package com.drateto.finance.chart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.LinearLayout;

import com.drateto.finance.chart.IdResources;
import com.drateto.finance.chart.LayoutResources;

/**
 * 自定义开关按钮，按状态切换显示 on/off 两组视图。
 *
 */
public class SwitchButton extends LinearLayout {
    private static final int[] checkedStateSet = {
            android.R.attr.state_checked
    };

    private View contentView;
    private OnCheckedChangingListener checkingListener = null;
    private OnCheckedChangedListener checkedListener = null;
    private boolean checked;
    /**
     * Set while the changed listener runs, so a setChecked made from inside it only stores the
     * value.
     */
    private boolean notifying;

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * 返回当前选项状态
     * @return 是否选择
     */
    public boolean isChecked() {
        return checked;
    }

    /**
     * 设置当前显示
     * @param checked 是否选择
     */
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();

            // Trace: the listener for true calls setChecked(false); the nested call sets checked
            // to false and refreshes the drawable but skips the listener and the view update, then
            // the outer call's updateViewVisibility shows the off views.
            if (!notifying) {
                notifying = true;
                if (checkedListener != null) {
                    checkedListener.onCheckedChanged(this, this.checked);
                }

                // Needs contentView from onFinishInflate; changing the state before then, or in
                // edit mode, dereferences a null view.
                updateViewVisibility();

                notifying = false;
            }
        }
    }

    /**
     * 设置当状态即将改变时的监听器。
     * @param listener
     */
    public void setOnCheckedChangingListener(OnCheckedChangingListener listener) {
        this.checkingListener = listener;
    }

    /**
     * 设置当状态改变后的监听器。
     * @param listener
     */
    public void setOnCheckedChangedListener(OnCheckedChangedListener listener) {
        this.checkedListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (!isInEditMode()) {
            contentView = inflate(getContext(), LayoutResources.switch_button, this);
            setClickable(true);

            updateViewVisibility();
        }
    }

    @Override
    public boolean performClick() {
        // A false answer vetoes the click: no sound, no state change and no OnClickListener call,
        // yet the click still counts as handled.
        if (checkingListener == null || checkingListener.onCheckedChanging(this, !checked)) {
            playSoundEffect(SoundEffectConstants.CLICK);
            setChecked(!checked);
            return super.performClick();
        }
        else {
            return true;
        }
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved for state_checked, which is merged in only while checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, checkedStateSet);
        }
        return drawableState;
    }


    private void updateViewVisibility() {
        if (checked) {
            contentView.findViewById(IdResources.on_bg).setVisibility(View.VISIBLE);
            contentView.findViewById(IdResources.on_layout).setVisibility(View.VISIBLE);
            contentView.findViewById(IdResources.off_bg).setVisibility(View.GONE);
            contentView.findViewById(IdResources.off_layout).setVisibility(View.GONE);
        }
        else {
            contentView.findViewById(IdResources.on_bg).setVisibility(View.GONE);
            contentView.findViewById(IdResources.on_layout).setVisibility(View.GONE);
            contentView.findViewById(IdResources.off_bg).setVisibility(View.VISIBLE);
            contentView.findViewById(IdResources.off_layout).setVisibility(View.VISIBLE);
        }
    }
}
