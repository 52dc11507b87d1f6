/*
 * A screen where the user enters a mobile number, receives an authorization code and submits it.
 * refresh calls recreateConnections, which adds the header and inflated layout, finds the inputs
 * and buttons, and attaches watchers and listeners. Those listeners send requests and post integer
 * codes to the AuthHandler in handler, which changes the widgets. Back or close touches return to
 * the parent page or, without one, end the flow. setConfirmText fills the code field through the
 * same handler.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drateto.auth.AuthFlowManager;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.core.view.UIFace;
import com.drateto.finance.phone.network.object.NetworkPacket;

public class MobileAuthPage extends BaseScreenView {
    MiddleController owner;
    Context context;

    /**
     * Created in the constructor and shared by every listener and callback of this page. All
     * widget state changes go through it with codes 0 to 6.
     */
    Handler handler;
    /**
     * The widget fields are null until recreateConnections runs, and the listeners and AuthHandler
     * read them. refresh must therefore run before any event reaches them.
     */
    EditText mobileInput;
    EditText confirmInput;
    Button sendButton;
    Button resetButton;
    Button sendCodeButton;
    /**
     * A null parent means the page was opened on its own: the header gets a CLOSE button, and back
     * ends the flow instead of returning.
     */
    private PageView parent;

    public MobileAuthPage(MiddleController controller, PageView page) {
        super(controller);
        // A Handler built with no arguments binds to the current thread's Looper, so the page must
        // be constructed on a thread that has one, normally the UI thread.
        this.handler = new AuthHandler(this);
        this.owner = controller;
        this.parent = page;
        this.context = controller.getActivity();
    }

    @Override
    public PageView getListener() {
        return this;
    }

    @Override
    public void refresh() {
        recreateConnections();
    }

    @Override
    public void setMode(int mode) {
    }

    @Override
    public View createView(Context context, ViewGroup mainLayout) {
        // No view is returned here; the layout is built into getMainLayout() by
        // recreateConnections instead.
        return null;
    }

    public void recreateConnections() {
        SystemMessage sysMes = SystemMessage.getInstance();
        LinearLayout mainLayout = getMainLayout();

        // The header width is -1 (MATCH_PARENT), and its height comes from the controller's
        // dimension for code 300002.
        mainLayout.addView(createHeaderWithStyle(sysMes.getMessage("MOBILE_AUTHORIZE"), 1, null, null,
                600103), new
                LinearLayout.LayoutParams(-1, owner.getDimensionForCode(300002)));

        if (this.parent == null) {
            setHeaderButtonText(600001, sysMes.getMessage("CLOSE"));
        }

        LinearLayout page = (LinearLayout) LayoutInflater.from(this.context).inflate(com
                        .drateto.resources.LayoutIds.mobile_authorize,
                null);

        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT. Weight 1 lets the inflated page take the
        // vertical space left under the header.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);

        lp.weight = 1.0F;

        mainLayout.addView(page, lp);

        // On GMA devices the bar image is made visible (0 is View.VISIBLE).
        if (MobileInfo.getInstance().isGMA()) {
            ImageView temp = (ImageView) owner
                    .getActivity().findViewById(com.drateto
                            .resources.ViewIds.IV_ICCBAR);
            temp.setVisibility(0);
        }


        // The text inputs are looked up through the activity, not the inflated page. They are
        // found only because the page was just added to mainLayout and is part of the activity's
        // view tree.
        this.mobileInput = ((EditText) owner.getActivity().findViewById(com.drateto.resources
                .ViewIds.mobile));
        this.mobileInput.addTextChangedListener(new MobileInputWatcher(this));

        this.sendButton = ((Button) page.findViewById(com.drateto.resources.ViewIds.send));

        this.sendButton.setBackgroundResource(com.drateto.resources.DrawableIds.button_white);
        // -16777216 is 0xFF000000 (opaque black). Text size unit 0 is TypedValue.COMPLEX_UNIT_PX,
        // so the scaled value is used as pixels.
        this.sendButton.setTextColor(-16777216);
        this.sendButton.setTextSize(0, UIFace.scaleByScreen(this.context, 16));
        this.sendButton.setOnClickListener(new SendAuthClickListener(this, sysMes));


        ImageView info = (ImageView) page.findViewById(com.drateto.resources.ViewIds.info);
        info.setOnClickListener(new
                InfoClickListener(this));

        this.resetButton = ((Button) page.findViewById(com.drateto.resources.ViewIds.resetMobile));

        this.resetButton.setBackgroundResource(com.drateto.resources.DrawableIds.button_black);
        // -1 is 0xFFFFFFFF, opaque white text on the black button.
        this.resetButton.setTextColor(-1);
        this.resetButton.setTextSize(0, UIFace.scaleByScreen(this.context, 16));
        this.resetButton.setOnClickListener(new ResetClickListener(this));

        this.confirmInput = ((EditText) owner.getActivity().findViewById(com.drateto.resources
                .ViewIds.confirmCode));
        this.confirmInput.addTextChangedListener(new ConfirmCodeWatcher(this));
        this.sendCodeButton = ((Button) page.findViewById(com.drateto.resources.ViewIds
                .sendConfirmCode));

        this.sendCodeButton.setBackgroundResource(com.drateto.resources.DrawableIds.button_white);
        this.sendCodeButton.setTextColor(-16777216);
        this.sendCodeButton.setTextSize(0, UIFace.scaleByScreen(this.context, 16));
        this.sendCodeButton.setOnClickListener(new ConfirmClickListener2(this, sysMes));
    }

    // Builds a failed packet for the given function when no query connection is available.
    NetworkPacket createErrorResult(String functionCode) {
        NetworkPacket temp = NetworkPacket.parseFunction(functionCode);

        // Setting both codes to -1 makes both callbacks take their failure branch and show
        // errorText.
        temp.errorCode = -1;
        temp.serverCode = -1;
        temp.errorText = SystemMessage.getInstance().getMessage("ERROR_NO_QUERY_CONNECTION");

        return temp;
    }

    @Override
    public boolean handleTouch(int viewCode, View v, MotionEvent event, String[] args) {
        boolean isHandled = false;

        // Only these two view codes are handled; any other code returns false and is left to the
        // caller.
        if ((viewCode == 400009) || (viewCode == 400002)) {

            if (this.parent != null) {
                // With a parent, control returns to that page through setListener(9, parent).
                this.owner.setListener(9, this.parent);
            } else {

                // A trial device with pollingInterval 100001 reports 100142 and clears nothing.
                if ((true == MobileInfo.getInstance().isTrail())
                        && (AppInfo.pollingInterval == 100001)) {

                    this.owner.onComplete(100142, null);
                } else {
                    // Auth state, session and settings are cleared and the start flow is held off,
                    // all before onComplete reports 100046.
                    AuthFlowManager.getInstance().setState(0);
                    this.owner.getNetworkHandle().resetRetryCounts();

                    MiddleController.settings.clear();

                    // The keyboard is hidden through the phone field, which may still hold focus.
                    this.owner.hideKeyboard(this.mobileInput);
                    this.owner.getNetworkHandle().flowSuppressed = true;
                    this.owner.onComplete(100046, null);
                }
            }

            // Set for both codes whichever branch ran, so the caller stops processing the touch.
            isHandled = true;
        }

        return isHandled;
    }

    @Override
    public boolean canHandle(int viewCode) {
        return false;
    }

    @Override
    public void setEditable(boolean value) {
    }

    /**
     * Can be called from any thread: the EditText is changed only when AuthHandler processes
     * message 6 on its own thread.
     */
    public void setConfirmText(String confirmText) {
        this.handler
                .sendMessage(this.handler.obtainMessage(6, confirmText));
    }
}
