/*
 * Builds a title-less dialog that shows a warrant's name and a fixed set of buttons, sized by a
 * shared text scale, and can slide it in full-width at the bottom of the screen. The constructor
 * stores the code, name and background in static fields. It then has DialogViewBuilder produce the
 * content with its visibility rules, and finally applies text sizes and button05's dismiss action.
 * Because those fields are static, every instance shares them, and each new dialog overwrites what
 * earlier ones set.
 */
package com.drateto.finance.widget.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.drateto.finance.widget.StyleIds;
import com.drateto.finance.widget.ViewIds;

import java.util.Set;

public class WarrantDialog extends Dialog {
    public static String warrantCode;
    public static String warrantName;
    public static Drawable background;
    /**
     * Shared by all instances, so setTextScale on one dialog also changes the sizes that later
     * dialogs apply.
     */
    public static float textScale = 1.f;
    public static Set availableCodes;
    public static boolean flagEnabled;
    static {
        textScale = 1.f;
        availableCodes = null;
        flagEnabled = false;
    }
    
    private final int titleTextSize = 22;
    private final int bodyTextSize = 18;
    
    public WarrantDialog(Context context, String[] params, boolean isRequire, Set availableCodes) {
        this(context, params, null, isRequire, availableCodes);
    }
    
    /**
     * params needs at least three entries: the code, the name, and the code that DialogViewBuilder
     * uses for its visibility rules.
     */
    public WarrantDialog(Context context, String[] params, Drawable background, boolean isRequire, Set availableCodes) {
        super(context);
        // A Drawable-typed argument fails this test only when it is null.
        if (!(background instanceof Drawable)) {
            background = null;
        }
        
        // Must come before setContentView, because Android rejects window feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        warrantCode = params[0];
        warrantName = params[1];
        final String lowerCode = params[2];
        
        // Falls back to a fixed ARGB colour, which showAtBottom later uses as the window
        // background.
        WarrantDialog.background = (null==background) ? new ColorDrawable(0xe05c5c5c) : background;
        
        // The availableCodes parameter, not the static field, is what reaches the builder.
        DialogViewBuilder builder = new DialogViewBuilder(context, lowerCode, isRequire, availableCodes);
        setContentView(builder.getView().getView());
        applyTextSizes();
    }
    
    /**
     * Expects the content to contain all nine ids, since each lookup is used without a null check.
     * Sizes are in sp and truncated, so a scale of 1.2 gives 26 for titles (from 26.4) and 21 for
     * buttons (from 21.6).
     */
    private void applyTextSizes() {
        final TextView nameText = (TextView) findViewById(ViewIds.text_warrant_name);
        final TextView titleText = (TextView) findViewById(ViewIds.title_text);
        final Button buyButton = (Button) findViewById(ViewIds.title_button_buy);
        final Button sellButton = (Button) findViewById(ViewIds.title_button_sell);
        final Button button01 = (Button) findViewById(ViewIds.button01);
        final Button button02 = (Button) findViewById(ViewIds.button02);
        final Button button03 = (Button) findViewById(ViewIds.button03);
        final Button button04 = (Button) findViewById(ViewIds.button04);
        final Button button05 = (Button) findViewById(ViewIds.button05);
        
        nameText.setText(warrantName);
        
        final int titleTextSize = (int) (this.titleTextSize * textScale);
        final int bodyTextSize = (int) (this.bodyTextSize * textScale);
        
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        buyButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, bodyTextSize);
        sellButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, bodyTextSize);
        button01.setTextSize(TypedValue.COMPLEX_UNIT_SP, bodyTextSize);
        button02.setTextSize(TypedValue.COMPLEX_UNIT_SP, bodyTextSize);
        button03.setTextSize(TypedValue.COMPLEX_UNIT_SP, bodyTextSize);
        button04.setTextSize(TypedValue.COMPLEX_UNIT_SP, bodyTextSize);
        button05.setTextSize(TypedValue.COMPLEX_UNIT_SP, bodyTextSize);
        
        // Replaces any listener already on button05, and runs again on each setTextScale.
        button05.setOnClickListener(new DismissClickListener(this));
    }
    
    public void setTextScale(float scale) {
        textScale = scale;
        applyTextSizes();
    }
    
    /**
     * show() runs first so the decor view is attached and has layout params, and updateViewLayout
     * then applies full width and wrapped height to the visible window.
     */
    public void showAtBottom() {
        show();
        Window window = getWindow();
        
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(StyleIds.phone_Animation_Dialog_BottomIn300);
        window.setBackgroundDrawable(WarrantDialog.background);
        window.getDecorView().getLayoutParams().width = ViewGroup.LayoutParams.FILL_PARENT;
        window.getDecorView().getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.getWindowManager().updateViewLayout(window.getDecorView(), window.getDecorView().getLayoutParams());
    }
    
    /**
     * Each button setter looks up its view on demand and replaces that button's previous listener;
     * button05 is wired to dismiss in applyTextSizes instead.
     */
    public void setBuyClickListener(View.OnClickListener listener) {
        Button buyButton = (Button) findViewById(ViewIds.title_button_buy);
        buyButton.setOnClickListener(listener);
    }
    
    public void setSellClickListener(View.OnClickListener listener) {
        Button sellButton = (Button) findViewById(ViewIds.title_button_sell);
        sellButton.setOnClickListener(listener);
    }
    
    public void setButton01ClickListener(View.OnClickListener listener) {
        Button sellButton = (Button) findViewById(ViewIds.button01);
        sellButton.setOnClickListener(listener);
    }
    
    public void setButton02ClickListener(View.OnClickListener listener) {
        Button sellButton = (Button) findViewById(ViewIds.button02);
        sellButton.setOnClickListener(listener);
    }

    public void setButton03ClickListener(View.OnClickListener listener) {
        Button sellButton = (Button) findViewById(ViewIds.button03);
        sellButton.setOnClickListener(listener);
    }

    public void setButton04ClickListener(View.OnClickListener listener) {
        Button sellButton = (Button) findViewById(ViewIds.button04);
        sellButton.setOnClickListener(listener);
    }
}
