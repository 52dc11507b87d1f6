/*
 * Settings screen for two groups of notification options, stored as eight "0"/"1" flags, four per
 * group: notify on/off, extended on/off, voice and vibrate. The constructor sets default flags and
 * decides which group to hide. refresh() loads saved flags from a per-product file, inflates one
 * item view per group, sets their radio buttons and checkboxes from the flags, then calls
 * recreateConnections() to add labels, listeners and layout. When handleTouch() gets id 400010 it
 * reads the controls back into the flags, stores them, hands them to ACCInfo and closes the page.
 * refresh() must run before handleTouch(), because actionViews holds no views until then.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;
import com.drateto.securities.object.ACCInfo;
import com.drateto.finance.sqlite.util.FileStorage;

public class ActionCallbackPage extends BaseScreenView {

    private MobileInfo        mobileInfo;

    private MiddleController        activity;

    private PageView          parent;

    /**
     * Two inflated item views: index 0 is driven by flags 0-3 and index 1 by flags 4-7.
     */
    private View[]            actionViews;
    /**
     * Defaults per group: notify, extended, voice, vibrate. refresh() replaces the whole array
     * when a saved file exists.
     */
    private String[]          actionFlags   = new String[] { "1", "0", "0", "0", "1", "0", "0", "0" };
    /**
     * Index of the actionViews entry left out of the layout; any value other than 0 or 1 shows
     * both groups.
     */
    private int               skipIndex     = 2;

    private ACCInfo           accInfo;
    private SystemMessage     systemMessage;
    private int               state;

    private ValueFormatter    codec;

    /**
     * Fill-width, wrap-height params with weight 1. They are used both for the inner layout inside
     * the scroll view and for the scroll view inside the main layout.
     */
    private LinearLayout.LayoutParams itemParams;

    public ActionCallbackPage(MiddleController activity, PageView parent) {
        super(activity);

        this.activity = activity;
        this.parent = parent;
        mobileInfo = MobileInfo.getInstance();
        accInfo = ACCInfo.getInstance();
        codec = ValueFormatter.getInstance();
        systemMessage = SystemMessage.getInstance();
        // The mode from ACCInfo picks the hidden group, but product "SKIS" always hides group 0
        // and shows only the second group.
        skipIndex = accInfo.AC_Mode;

        if (mobileInfo.getProdId(1).equals("SKIS")) {
            skipIndex = 0;
        }

        // These only change the defaults; a saved file read in refresh() takes precedence over
        // them.
        if (!accInfo.isActiveMsgOrder()) {
            actionFlags[0] = "0";
        }

        if (!accInfo.isActiveMsgDeal()) {
            actionFlags[4] = "0";
        }

        itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        itemParams.weight = 1;

        // Only the array is made here; its two elements stay null until refresh() inflates them.
        actionViews = new View[2];
    }

    @Override
    public View createView(Context context, ViewGroup group) {

        // No view is returned; the page content is appended to getMainLayout() by
        // recreateConnections() instead.
        return null;
    }

    @Override
    public boolean canHandle(int id) {
        return false;
    }

    @Override
    public void setMode(int mode) {
        state = mode;
    }

    @Override
    public void refresh() {

        // The file name is the product id followed by "action". A null result means nothing was
        // saved, so the current flags stay as they are.
        byte[] actionByte = FileStorage.readFile(activity.getActivity(), mobileInfo.getProdId(1) + "action");

        if (actionByte != null) {
            // The decoded text is split on commas. The trailing comma written by handleTouch()
            // adds no element, because split drops trailing empty strings, so "1,1,0,1,1,0,0,0,"
            // gives eight flags. Every index from 0 to 7 is read below, so the text must hold at
            // least eight values.
            actionFlags = codec.bytesToString(actionByte).split(",");
        }

        // Each refresh inflates two fresh views and replaces any earlier ones; texts and listeners
        // are only attached later, in recreateConnections().
        actionViews[0] = LayoutInflater.from(activity.getActivity()).inflate(LayoutIds.action_callback_item, null);
        actionViews[1] = LayoutInflater.from(activity.getActivity()).inflate(LayoutIds.action_callback_item, null);

        // Flag "0" hides the extended section and checks Close; any other value checks Open.
        if (actionFlags[0].equals("0")) {
            ((LinearLayout) actionViews[0].findViewById(ViewIds.extendLayout)).setVisibility(View.GONE);
            ((RadioButton) actionViews[0].findViewById(ViewIds.nodifyClose)).setChecked(true);
        } else {
            ((RadioButton) actionViews[0].findViewById(ViewIds.nodifyOpen)).setChecked(true);
        }

        // With the extended flag "0", the action section is hidden and Stop is checked. Voice and
        // vibrate are only ticked while extended is on, otherwise they keep the layout's default
        // state.
        if (actionFlags[1].equals("0")) {
            ((LinearLayout) actionViews[0].findViewById(ViewIds.actionLayout)).setVisibility(View.GONE);
            ((RadioButton) actionViews[0].findViewById(ViewIds.extendStop)).setChecked(true);
        } else {
            ((RadioButton) actionViews[0].findViewById(ViewIds.extendStart)).setChecked(true);
            if (actionFlags[2].equals("1")) {
                ((CheckBox) actionViews[0].findViewById(ViewIds.actionVoice)).setChecked(true);
            }

            if (actionFlags[3].equals("1")) {
                ((CheckBox) actionViews[0].findViewById(ViewIds.actionVibrate)).setChecked(true);
            }
        }

        // Same mapping for the second view, using flags 4 to 7.
        if (actionFlags[4].equals("0")) {
            ((LinearLayout) actionViews[1].findViewById(ViewIds.extendLayout)).setVisibility(View.GONE);
            ((RadioButton) actionViews[1].findViewById(ViewIds.nodifyClose)).setChecked(true);
        } else {
            ((RadioButton) actionViews[1].findViewById(ViewIds.nodifyOpen)).setChecked(true);
        }

        if (actionFlags[5].equals("0")) {
            ((LinearLayout) actionViews[1].findViewById(ViewIds.actionLayout)).setVisibility(View.GONE);
            ((RadioButton) actionViews[1].findViewById(ViewIds.extendStop)).setChecked(true);
        } else {
            ((RadioButton) actionViews[1].findViewById(ViewIds.extendStart)).setChecked(true);
            if (actionFlags[6].equals("1")) {
                ((CheckBox) actionViews[1].findViewById(ViewIds.actionVoice)).setChecked(true);
            }

            if (actionFlags[7].equals("1")) {
                ((CheckBox) actionViews[1].findViewById(ViewIds.actionVibrate)).setChecked(true);
            }
        }

        // The checked states above are set before recreateConnections() attaches the group
        // listeners, so these initial changes do not reach NotifyCheckedListener or
        // ExtendToggleListener.
        recreateConnections();
    }

    public void recreateConnections() {

        // Builds the page top to bottom: header, scrolling list of groups, bottom menu.
        LinearLayout mainLayout = getMainLayout();
        mainLayout.addView(createHeader(accInfo.getMessage("ACTION_CALLBACK_SETTING"), 3));
        setHeaderButtonText(600002, systemMessage.getMessage("FINISH"));

        LinearLayout layout = new LinearLayout(activity.getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);

        // Titles line up with actionViews: index 0 uses the order text and index 1 the deal text.
        String[] actionString = new String[] { accInfo.getMessage("ACTION_ORDER_OPEN"), accInfo.getMessage("ACTION_DEAL_OPEN") };
        View tempView = null;

        for (int i = 0; i < actionViews.length; i++) {

            // Every view gets its texts, sizes and listeners, including a view that skipIndex
            // later leaves out.
            tempView = actionViews[i];

            ((LinearLayout) tempView.findViewById(ViewIds.titleLayout)).setPadding(4, 4, 4, 4);
            ((TextView) tempView.findViewById(ViewIds.title)).setText(actionString[i]);
            ((TextView) tempView.findViewById(ViewIds.title)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));

            ((TextView) tempView.findViewById(ViewIds.extendTitle)).setText(accInfo.getMessage("ACTION_MESSAGE"));
            ((TextView) tempView.findViewById(ViewIds.extendTitle)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));
            ((RadioGroup) tempView.findViewById(ViewIds.notifyGroup)).setOnCheckedChangeListener(new NotifyCheckedListener(this));
            ((RadioButton) tempView.findViewById(ViewIds.nodifyOpen)).setText(accInfo.getMessage("OPEN"));
            ((RadioButton) tempView.findViewById(ViewIds.nodifyOpen)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));

            ((RadioButton) tempView.findViewById(ViewIds.nodifyClose)).setText(accInfo.getMessage("CLOSE"));
            ((RadioButton) tempView.findViewById(ViewIds.nodifyClose)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));
            ((TextView) tempView.findViewById(ViewIds.actionTitle)).setText(accInfo.getMessage("ACTION_MESSAGE"));
            ((TextView) tempView.findViewById(ViewIds.actionTitle)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));

            ((RadioGroup) tempView.findViewById(ViewIds.extendGroup)).setOnCheckedChangeListener(new ExtendToggleListener(this));
            ((RadioButton) tempView.findViewById(ViewIds.extendStop)).setText(accInfo.getMessage("CLOSE"));
            ((RadioButton) tempView.findViewById(ViewIds.extendStop)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));

            ((RadioButton) tempView.findViewById(ViewIds.extendStart)).setText(accInfo.getMessage("OPEN"));
            ((RadioButton) tempView.findViewById(ViewIds.extendStart)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));

            ((TextView) tempView.findViewById(ViewIds.actionTitle)).setText(accInfo.getMessage("ACTION_EVENT_TITLE"));
            ((TextView) tempView.findViewById(ViewIds.actionTitle)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));

            ((CheckBox) tempView.findViewById(ViewIds.actionVoice)).setText(accInfo.getMessage("ACTION_VOICE"));
            ((CheckBox) tempView.findViewById(ViewIds.actionVoice)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));

            ((CheckBox) tempView.findViewById(ViewIds.actionVibrate)).setText(accInfo.getMessage("ACTION_VIBRATE"));
            ((CheckBox) tempView.findViewById(ViewIds.actionVibrate)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));

            // Only the view whose index equals skipIndex is dropped. For example, skipIndex 0 adds
            // just the second group. handleTouch() still reads the controls of both views.
            if (skipIndex != i) {
                layout.addView(tempView);
            }
        }

        // Weight 1 in itemParams lets the scroll area take the spare height in mainLayout, between
        // the header and the bottom menu.
        ScrollView scrollView = new ScrollView(activity.getActivity());
        scrollView.addView(layout, itemParams);
        mainLayout.addView(scrollView, itemParams);

        // The menu is added last, so it sits below the scroll area.
        View menuLayout = getBottomMenuView(null, null);
        mainLayout.addView(menuLayout);
    }

    @Override
    public boolean handleTouch(final int callbackId, final View v, final MotionEvent event, final String[] params) {
        boolean handled = false;
        switch (callbackId) {
        // Both ids close the page without saving anything, using the same onComplete code as the
        // save path.
        case 400009:
        case 400002:
            activity.onComplete(9, parent);

            handled = true;
            break;
        // Copies the controls of both views into the flags, saves them and closes.
        case 400010:

            // The notify flag follows the Close radio button: checked gives "0", anything else
            // gives "1".
            if (true == ((RadioButton) actionViews[0].findViewById(ViewIds.nodifyClose)).isChecked()) {
                actionFlags[0] = "0";
            } else {
                actionFlags[0] = "1";
            }

            // Choosing Stop clears voice and vibrate as well, whatever their checkboxes show.
            if (true == ((RadioButton) actionViews[0].findViewById(ViewIds.extendStop)).isChecked()) {
                actionFlags[1] = "0";
                actionFlags[2] = "0";
                actionFlags[3] = "0";
            } else {
                actionFlags[1] = "1";

                if (true == ((CheckBox) actionViews[0].findViewById(ViewIds.actionVoice)).isChecked()) {
                    actionFlags[2] = "1";
                } else {
                    actionFlags[2] = "0";
                }

                if (true == ((CheckBox) actionViews[0].findViewById(ViewIds.actionVibrate)).isChecked()) {
                    actionFlags[3] = "1";
                } else {
                    actionFlags[3] = "0";
                }

                // Extended with neither voice nor vibrate ticked is stored as fully off. For
                // example, Start with both boxes clear saves "0,0,0" for flags 1-3.
                if (actionFlags[2].equals("0") && actionFlags[3].equals("0")) {
                    actionFlags[1] = "0";
                    actionFlags[2] = "0";
                    actionFlags[3] = "0";
                }
            }

            if (true == ((RadioButton) actionViews[1].findViewById(ViewIds.nodifyClose)).isChecked()) {
                actionFlags[4] = "0";
            } else {
                actionFlags[4] = "1";
            }

            // Same rules for the second view, written into flags 4 to 7.
            if (true == ((RadioButton) actionViews[1].findViewById(ViewIds.extendStop)).isChecked()) {
                actionFlags[5] = "0";
                actionFlags[6] = "0";
                actionFlags[7] = "0";
            } else {
                actionFlags[5] = "1";

                if (true == ((CheckBox) actionViews[1].findViewById(ViewIds.actionVoice)).isChecked()) {
                    actionFlags[6] = "1";
                } else {
                    actionFlags[6] = "0";
                }

                if (true == ((CheckBox) actionViews[1].findViewById(ViewIds.actionVibrate)).isChecked()) {
                    actionFlags[7] = "1";
                } else {
                    actionFlags[7] = "0";
                }

                if (actionFlags[6].equals("0") && actionFlags[7].equals("0")) {
                    actionFlags[5] = "0";
                    actionFlags[6] = "0";
                    actionFlags[7] = "0";
                }
            }

            // Joins all flags with a comma after each one, for example "1,1,1,0,0,0,0,0,";
            // refresh() splits this form back into the array.
            StringBuffer allActionFlags = new StringBuffer();
            for (int i = 0; i < actionFlags.length; i++) {
                allActionFlags.append(actionFlags[i]).append(",");
            }

            // The file holds the codec.encodeString form, while parseNotifySettings is given the plain
            // comma-separated text.
            FileStorage.writeFile(activity.getActivity(), mobileInfo.getProdId(1) + "action", codec.encodeString(allActionFlags.toString()));
            ACCInfo.getInstance().parseNotifySettings(allActionFlags.toString());
            // A confirmation message is sent before the page closes with the same code used by the
            // cancel ids.
            activity.sendRequestWithCode(accInfo.getMessage("ACTION_CALLBACK_OK"), 0);
            activity.onComplete(9, parent);
            handled = true;
            break;
        default:
            break;
        }

        // Ids other than the three above return false.
        return handled;
    }

    @Override
    public PageView getListener() {
        // The page is its own PageView listener.
        return this;
    }

    @Override
    public void setEditable(boolean editable) {
    }

    @Override
    public void release() {
        // No cleanup of its own; it only delegates to the base view.
        super.release();
    }
}
