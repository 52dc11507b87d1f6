/*
 * RadioGroup whose RadioButton children get backgrounds by position and an optional shared text
 * colour, with helpers that convert between the checked id and a child index. Drawables and the
 * toggle index come from attributes in the two-argument constructor; the one-argument constructor
 * keeps the defaults, no text colour and index 0. Backgrounds are applied once in onFinishInflate,
 * so children added later need applyBackgrounds called again.
 */
package com.drateto.finance.chart.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.drateto.finance.chart.DrawableResources;
import com.drateto.finance.chart.StyleableResources;

public class SegmentedRadioGroup extends RadioGroup {

	int oneButtonBg = DrawableResources.slt_seg_standard_btn;
	int leftButtonBg = DrawableResources.slt_seg_standard_left;
	int middleButtonBg = DrawableResources.slt_seg_standard_middle;
	int rightButtonBg = DrawableResources.slt_seg_standard_right;
	int toggleOnIndex = 0;
	ColorStateList textColor;

	public SegmentedRadioGroup(Context context) {
		super(context);
	}

	public SegmentedRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (isInEditMode())
			return;
		TypedArray ta = context.obtainStyledAttributes(attrs,
				StyleableResources.SegRadioGroup);
		int resId = ta.getResourceId(StyleableResources.SegRadioGroup_segLeftButton, 0);
		if (resId != 0)
			leftButtonBg = resId;
		resId = ta.getResourceId(StyleableResources.SegRadioGroup_segMiddleButton, 0);
		if (resId != 0)
			middleButtonBg = resId;
		resId = ta.getResourceId(StyleableResources.SegRadioGroup_segRightButton, 0);
		if (resId != 0)
			rightButtonBg = resId;
		resId = ta.getResourceId(StyleableResources.SegRadioGroup_segOneButton, 0);
		if (resId != 0)
			oneButtonBg = resId;
		
		textColor = ta.getColorStateList(StyleableResources.SegRadioGroup_segTextColor);
		toggleOnIndex = ta.getInt(StyleableResources.SegRadioGroup_segToggleOn, 0);
		ta.recycle();
	}

	public void applyBackgrounds() {
		int count = super.getChildCount();

		// With four children, child 0 gets the left drawable, 1 and 2 the middle one and 3 the
		// right one; a lone child gets the single-button drawable and an empty group gets nothing.
		if (count > 1) {
			super.getChildAt(0).setBackgroundResource(leftButtonBg);
			for (int i = 1; i < (count - 1); i++) {
				super.getChildAt(i).setBackgroundResource(middleButtonBg);
			}

			super.getChildAt(count - 1).setBackgroundResource(rightButtonBg);
		} else if (count == 1) {
			super.getChildAt(0).setBackgroundResource(oneButtonBg);
		}
		for (int i=0; i<count; i++ ) {
			if (textColor != null) 
				((RadioButton)super.getChildAt(i)).setTextColor(textColor);
		}
	}

	public int indexOfId(int id) {
		int count = super.getChildCount();
		for (int i = 0; i < count; i++) {
			if (id == super.getChildAt(i).getId())
				return i;
		}
		return -1;
	}
	
	public int getSelectedItemPosition() {
		int id = super.getCheckedRadioButtonId();
		// getCheckedRadioButtonId gives -1 when nothing is checked; a checked id of no direct
		// child also yields -1.
		return (id < 0 ? -1 : indexOfId(id));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (!isInEditMode()) {
			applyBackgrounds();
		}

	}
	
	public void setAdapter(String[] datas) {
		int len = super.getChildCount();
		for (int i = 0; i < len && i < datas.length; i++) {
			((RadioButton) super.getChildAt(i)).setText(datas[i]);
		}
	}

	public void setChecked(boolean checked) {
		// Checking turns on the child at toggleOnIndex; unchecking turns on child 0, or child 1
		// when that index is 0. With index 0 and one child, or an index past the last child,
		// nothing changes.
		if (toggleOnIndex < super.getChildCount()) {
			int id = 0;
			if (checked) {
				id = super.getChildAt(toggleOnIndex).getId();
				super.check(id);
			} else {
				if (toggleOnIndex != 0)
					id = super.getChildAt(0).getId();
				else if (super.getChildCount() > 1)
					id = super.getChildAt(1).getId();
				else
					return;
				super.check(id);
			}
		}

	}

	@Override
	public void setEnabled(boolean enabled) {
		// Only the children change; the group's own enabled state is left as it was.
		int len = super.getChildCount();
		for (int i = 0; i < len; i++) {
			super.getChildAt(i).setEnabled(enabled);
		}
	}

	public void setSelection(int position) {
		int len = getChildCount();
		if (position >= 0 && position < len) {
			check(getChildAt(position).getId());
		}

	}

}
