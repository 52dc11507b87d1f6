/*
 * Horizontal container of CustomToggleButton children that allows one checked button at a time,
 * tracking it by both view id and child index and notifying a CheckedButtonListener on each
 * change. Check events from children flow through GroupCheckedListener, hierarchy events through
 * HierarchyListener, and size reports through WidthSumListener into totalButtonWidth. The
 * suppressCheck flag is raised around the group's own check changes so GroupCheckedListener
 * ignores them. On layout changes adjustTextSize registers a one-shot GroupLayoutListener that
 * resizes all button text. After inflation, buttons get left, middle and right backgrounds by
 * position.
 */
package com.drateto.finance.widget.compoundbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.drateto.finance.widget.DrawableIds;

public class ToggleButtonGroup extends LinearLayout {
	/**
	 * A value of -1 means nothing is checked; it is package-visible so GroupCheckedListener can
	 * read and change the selection.
	 */
	int checkedButtonId = -1;
	
	private int checkedIndex = -1;
	
	private Context baseContext;
	private WindowManager windowManager;

	private HierarchyListener hierarchyListener;
	
	private CheckedButtonListener checkedListener;
	private WidthSumListener widthListener;

	int totalButtonWidth = 0;
	
	private float buttonTextSize;
	
	CompoundButton.OnCheckedChangeListener buttonCheckListener;
	/**
	 * While true, GroupCheckedListener skips its selection logic, so the group's own setChecked
	 * calls don't re-enter it.
	 */
	boolean suppressCheck = false;
	boolean initialized;
	

	public ToggleButtonGroup(Context context) {
		super(context);
		
        baseContext = context;
		
		setOrientation(HORIZONTAL);
		setClipChildren(true);


		init(context);
	}

	public ToggleButtonGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		
        baseContext = context;
		
		setOrientation(HORIZONTAL);
		setClipChildren(true);
		
		init(context);
	}

	private void init(Context context) {
		buttonCheckListener = new GroupCheckedListener(this);
		hierarchyListener = new HierarchyListener(this);
		// This calls super directly because the override below only stores a delegate.
		super.setOnHierarchyChangeListener(hierarchyListener);
		
		widthListener = new WidthSumListener(this);
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		
		density = baseContext.getResources().getDisplayMetrics().density;

		initialized = false;
	}

	private float density;

	@Override
	public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
		hierarchyListener.delegate = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// If a checked id was already recorded during inflation, it is applied to its button with
		// the flag raised, then the index and id are recorded and reported.
		if(checkedButtonId != -1) {
			suppressCheck = true;
			setButtonChecked(checkedButtonId, true);
			suppressCheck = false;

			setCheckedIndexById(checkedButtonId);
			setCheckedId(checkedButtonId);
		}

		updateBackgrounds();
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);

		if(child instanceof CustomToggleButton) {
			CustomToggleButton button = (CustomToggleButton) child;
			// A child added already checked replaces the current selection; the old button is
			// unchecked with the flag raised.
			if(button.isChecked()) {
				suppressCheck = true;
				if(checkedButtonId != -1){
					setButtonChecked(checkedButtonId, false);
				}
				suppressCheck = false;

				// The index is taken straight from the child's position, since the child is
				// already attached.
				checkedIndex = indexOfChild(button);
				setCheckedId(button.getId());
			}

			((CustomToggleButton)child).setOnToggleButtonSizeChanged(widthListener);

		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}

	private void updateBackgrounds() {
		int childCount = getChildCount();
		// One child gets the plain background, two get left and right, and more get left, plain
		// middles and right; with zero children nothing changes.
		if(childCount == 1) {
			getChildAt(0).setBackgroundResource(DrawableIds.finance_widget_default_button);
		}
		else if(childCount == 2){
			getChildAt(0).setBackgroundResource(DrawableIds.finance_widget_default_button_left);
			getChildAt(1).setBackgroundResource(DrawableIds.finance_widget_default_button_right);
		}
		else if(childCount > 2){
			getChildAt(0).setBackgroundResource(DrawableIds.finance_widget_default_button_left);
			for(int i = 1; i < childCount - 1; i++) {
				getChildAt(i).setBackgroundResource(DrawableIds.finance_widget_default_button);
			}
			getChildAt(childCount - 1).setBackgroundResource(DrawableIds.finance_widget_default_button_right);
		}
	}

	final void setCheckedIndexById(int id) {
		// Finds the child index by id; an id that no child has also leaves the index at -1.
		if(id != -1){
			int index = -1;
			int count = getChildCount();
			for(int i = 0; i < count; i++) {
				if(getChildAt(i).getId() == id) {
					index = i;
					break;
				}
			}

			checkedIndex = index;
		}
		else{
			checkedIndex = -1;
		}
	}

	public void setCheckedIndex(int index) {
		// The index must be within 0 to childCount - 1.
		View button = getChildAt(index);
		checkButtonById(button.getId());
	}

	public void checkButtonById(int id) {
		// This runs for -1 to clear the selection, or for a different id; checking the current id
		// again does nothing.
		if(id == -1 || id != checkedButtonId) {
			if(checkedButtonId != -1)
				setButtonChecked(checkedButtonId, false);

			if(id != -1)
				setButtonChecked(id, true);

			setCheckedIndexById(id);
			setCheckedId(id);
		}
	}

	final void setCheckedId(int id) {
		checkedButtonId = id;		
		if(checkedListener != null) {
			checkedListener.onCheckedButtonChanged(this, checkedButtonId, checkedIndex);
		}
	}

	final void setButtonChecked(int id, boolean checked) {
		// findViewById also searches nested views; ids that don't resolve to a CustomToggleButton
		// are ignored.
		View button = findViewById(id);
		if(button != null && button instanceof CustomToggleButton) {
			((CustomToggleButton) button).setChecked(checked);
		}
	}

	public int getCheckedButtonId() {
		return checkedButtonId;
	}

	public void setOnCheckedChangeListener(CheckedButtonListener listener) {
		checkedListener = listener;
	}

	@Override
	public ToggleLayoutParams generateLayoutParams(AttributeSet attrs) {
		return new ToggleLayoutParams(getContext(), attrs);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof ToggleLayoutParams;
	}

	@Override
	protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
		return new ToggleLayoutParams(ToggleLayoutParams.WRAP_CONTENT, ToggleLayoutParams.WRAP_CONTENT);
	}

	/**
	 * Pixels per character: screen width minus 10 dp and 2 dp per button, split across buttons,
	 * then divided by the longest label. For example, 1080 px at density 3 with 4 buttons gives
	 * 1026/4 = 256, and a 4-character label gives 64. Does nothing when no child has a label.
	 * Needs only CustomToggleButton children.
	 */
	@SuppressWarnings("deprecation")
	private void adjustTextSize() {
		int count = getChildCount();
		
		DisplayMetrics metrics = new DisplayMetrics();
		Display display = windowManager.getDefaultDisplay();
		display.getMetrics(metrics);
		
		int evenOutSum = metrics.widthPixels - (int)(10 * metrics.density) - (int)(2 * count * metrics.density);
		
		int maxLength = 0;
		for(int i = 0; i < count; i++) {
			CustomToggleButton button = (CustomToggleButton)getChildAt(i);
			int currLen = button.getText().toString().length();
			maxLength = currLen > maxLength ? currLen : maxLength;
		}
		if(maxLength == 0)
			return;
		int maxWidthFor = evenOutSum / count / maxLength;
		
		ViewTreeObserver observer = getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new GroupLayoutListener(this, this, count, maxWidthFor, observer));
	}

	/**
	 * Sum of the buttons' last reported widths.
	 */
	public int getTotalButtonWidth() {
		return totalButtonWidth;
	}

	public int getCheckedIndex() {
		return checkedIndex;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Runs on each layout pass that changed the group's bounds, which registers a one-shot
		// resize listener.
		if (changed) adjustTextSize();
		super.onLayout(changed, l, t, r, b);
	}

	public void setGroupButtonTextSize(int size) {
		int count = getChildCount();
		for(int i = 0; i < count; i++) {
			// The size is in sp; every child must be a CustomToggleButton or the cast throws.
			CustomToggleButton button = (CustomToggleButton)getChildAt(i);
			button.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
			button.requestLayout();
		}
	}

	public float getButtonTextSize() {
		return buttonTextSize;
	}

	public int getScreenType() {
		// Widths under 480 report 320, a width of 480 reports 320 when density exceeds 1, and
		// other widths come back unchanged; for example, 600 stays 600.
		Display display = windowManager.getDefaultDisplay();
		int width = display.getWidth();
		float density = baseContext.getResources().getDisplayMetrics().density;
		
		if(width >= 480) {
			if(width == 480){
			    width = density > 1.0f ? 320 : width;
			}
			else if(width == 600 && density == 1.0f)
				width = 600;
			else if(width == 720 && density == 1.0f)
				width = 720;
		}
		else
			width = 320;

		return width;
	}

}
