/*
 * Button that acts as one segment of a group: clicking an unchecked button checks it, clicking a
 * checked one does nothing, and the checked state is mirrored to the selected state. The listener
 * hears every uncheck through setChecked, but hears a check only through a click. The initial
 * state comes from the SegmentButton_checked attribute.
 */
package com.drateto.account.speedorder;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

import com.drateto.resources.StyleableIds;

public class SegmentButton extends Button
{
  private Context context;
  private SegmentChangeListener checkedListener;
  private boolean checked;

  public SegmentButton(Context context)
  {
    this(context, null);
  }

  public SegmentButton(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.context = context;
    applyAttributes(attrs);
  }

  public SegmentButton(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    this.context = context;
    applyAttributes(attrs);
  }

  /**
   * Defaults to unchecked; recycle runs in finally, even after an exception is logged.
   */
  private void applyAttributes(AttributeSet attrs)
  {
    TypedArray attributes = this.context.obtainStyledAttributes(attrs, StyleableIds.SegmentButton);
    try
    {
      setChecked(attributes.getBoolean(StyleableIds.SegmentButton_checked, false));
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return;
    }
    finally
    {
      attributes.recycle();
    }
  }

  public SegmentChangeListener getOnCheckedChangeListener()
  {
    return this.checkedListener;
  }

  /**
   * An already checked button returns true without calling super, so click listeners do not fire.
   * When checking, the listener is told before super.performClick.
   */
  @Override
  public boolean performClick()
  {
    boolean handled = true;
    if (!this.checked)
    {
      setChecked(true);
      if (this.checkedListener != null)
        this.checkedListener.onSegmentChanged(this, this.checked);
      handled = super.performClick();
    }
    return handled;
  }

  public void setChecked(boolean checked)
  {
    this.checked = checked;
    setSelected(checked);
    if ((!this.checked) && (this.checkedListener != null))
      this.checkedListener.onSegmentChanged(this, this.checked);
  }

  public void setOnCheckedChangeListener(SegmentChangeListener listener)
  {
    this.checkedListener = listener;
  }
}
