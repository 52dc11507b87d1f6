/*
 * Builds a small action menu for one warrant row, with a title, a name line, buy and sell buttons,
 * up to four option buttons and a cancel button. The caller creates the dialog, supplies click
 * handlers through the setters and calls setup before showing it. Each button gets a small
 * forwarding listener that reads the matching handler from this dialog only when clicked, so the
 * setters may run before or after setup. Cancel closes the dialog itself.
 */
package com.drateto.finance.warrant;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.drateto.finance.helper.ContentViewHelper;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;

/**
 * Dialog for the feature selection of the warrants result table.
 */
public class WarrantActionDialog extends Dialog {
    private String code;
    private String name;
    private String type;
    private String underlying;

    private TextView nameView;
    private TextView titleView;
    private Button buyButton;
    private Button sellButton;
    private Button option1Button;
    private Button option2Button;
    private Button option3Button;
    private Button option4Button;
    private Button cancelButton;
    private int kind;

    /**
     * These are caller-supplied handlers, read at click time by the forwarding listeners. A
     * handler must be set before its button is clicked, because the forwarder calls it with no
     * null check.
     */
    View.OnClickListener buyListener;
    View.OnClickListener sellListener;
    View.OnClickListener option1Listener;
    View.OnClickListener option2Listener;
    View.OnClickListener option3Listener;
    View.OnClickListener option4Listener;

    private Context context;

    public WarrantActionDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void setup(int kind, String[] info, boolean quoted) {
        // Window features must be requested before content is added, which is why this comes
        // before setContentView; it also means setup is meant to run only once per dialog.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.ui_warrant_feature_dialog);

        this.kind = kind;
        // info needs at least four entries, in the order code, name, type and underlying; a
        // shorter array throws ArrayIndexOutOfBoundsException.
        code = info[0];
        name = info[1];
        type = info[2];
        underlying = info[3];

        nameView = (TextView) findViewById(ViewIds.text_warrant_name);
        titleView = (TextView) findViewById(ViewIds.title_text);
        buyButton = (Button) findViewById(ViewIds.title_button_buy);
        sellButton = (Button) findViewById(ViewIds.title_button_sell);
        option1Button = (Button) findViewById(ViewIds.button01);
        option2Button = (Button) findViewById(ViewIds.button02);
        option3Button = (Button) findViewById(ViewIds.button03);
        option4Button = (Button) findViewById(ViewIds.button04);
        cancelButton = (Button) findViewById(ViewIds.button05);

        // Only kind 0 and kind 5 change the name line, showing the name and the underlying
        // respectively; any other kind keeps the layout's own text.
        if (kind == 0) {
            nameView.setText(name);
        } else if (kind == 5) {
            nameView.setText(underlying);
        }

        // Sizes come from ContentViewHelper.scaleDimension with a base of 20 for the title and
        // name and 18 for the buttons, scaled against the display width less 20, and they are
        // applied in raw pixels.
        int largeSP = ContentViewHelper.scaleDimension(20, ContentViewHelper.getDisplay(context).getWidth() - 20);
        int mediumSP = ContentViewHelper.scaleDimension(18, ContentViewHelper.getDisplay(context).getWidth() - 20);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeSP);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeSP);
        option1Button.setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumSP);
        option2Button.setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumSP);
        option3Button.setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumSP);
        option4Button.setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumSP);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumSP);

        buyButton.setOnClickListener(new BuyClickListener(this));
        sellButton.setOnClickListener(new SellClickListener(this));
        option1Button.setOnClickListener(new Option1ClickListener(this));
        option2Button.setOnClickListener(new Option2ClickListener(this));

        // Options three and four are shown and wired only for a quoted warrant; otherwise GONE
        // removes them from the layout and they never get listeners.
        if (quoted) {
            option3Button.setVisibility(View.VISIBLE);
            option4Button.setVisibility(View.VISIBLE);
            option3Button.setOnClickListener(new Option3ClickListener(this));
            option4Button.setOnClickListener(new Option4ClickListener(this));
        } else {
            option3Button.setVisibility(View.GONE);
            option4Button.setVisibility(View.GONE);
        }

        cancelButton.setOnClickListener(new CancelClickListener(this));
    }

    public void setBuyListener(View.OnClickListener buyListener) {
        this.buyListener = buyListener;
    }

    public void setSellListener(View.OnClickListener sellListener) {
        this.sellListener = sellListener;
    }

    public void setOption1Listener(View.OnClickListener option1Listener) {
        this.option1Listener = option1Listener;
    }

    public void setOption2Listener(View.OnClickListener option2Listener) {
        this.option2Listener = option2Listener;
    }

    public void setOption3Listener(View.OnClickListener option3Listener) {
        this.option3Listener = option3Listener;
    }

    public void setOption4Listener(View.OnClickListener option4Listener) {
        this.option4Listener = option4Listener;
    }
}
