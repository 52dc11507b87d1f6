/*
 * Renders one account as a table row. setAccountInfo stores the AccountItem, inflates the row
 * layout into this view, and then fills the number, name, CA-state and sign-in views from that
 * item. The view fields stay null until setAccountInfo has run, so the single-value setters check
 * for null. setTextSize, setTextSizeWithUnit and setSignInButtonOnClickListener dereference the
 * views directly and must only be called afterwards. The ACCInfo singleton decides how the account
 * number is formatted, and whether CA text comes from its message table or from string resources.
 */
package com.drateto.account.manager;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.drateto.resources.LayoutIds;
import com.drateto.resources.StringResources;
import com.drateto.resources.ViewIds;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountItem;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.utility.ParamBuilder;

public class AccountRowView extends TableRow {

	private TextView accountNumberView;
	private TextView accountNameView;
	private TextView caStateView;
	private Button signInButton;
	private ViewGroup rowView;
	private AccountItem accountInfo;
	private Context context;
	/**
	 * Read once from ACCInfo at construction; it chooses the account-number source in
	 * setAccountInfo and makes bindViews left-align the account info block.
	 */
	private boolean w7006Enabled;
	private ACCInfo accInfo;

	public AccountRowView(Context context) {
		this(context, null);
	}

	public AccountRowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		w7006Enabled = ACCInfo.getInstance().isW7006;
		this.context = context;
		accInfo = ACCInfo.getInstance();
	}

	public void setAccountInfo(AccountItem accountItem) {

		// The item must be stored before bindViews, which tags the sign-in button with it, and
		// before setCAState and setSignInState, which read its account text.
		this.accountInfo = accountItem;
		bindViews();
		// First match wins. A non-null prefix gives prefix + "-" + number, e.g. prefix 12 and
		// number 345 give 12-345. Otherwise w7006Enabled uses getAccountNoText. Otherwise the raw
		// number is used, passed through ParamBuilder.formatAccountNumber when ACCInfo asks for
		// formatting.
		if(accountInfo.getAccountPrefix() != null) {
			setAccountNumber(accountInfo.getAccountPrefix() + "-" + accountInfo.getAccountNumber());	
		}
		else if(w7006Enabled) {
			setAccountNumber(accountInfo.getAccountNoText());
		}
		else {
			setAccountNumber(ACCInfo.getInstance().shouldFormatAccount() ? ParamBuilder.formatAccountNumber(accountInfo.getAccountNumber()) : accountInfo.getAccountNumber());
		}
		setAccountName(accountInfo.getAccountName());
		setCAState(accountInfo.getCaState());
		setSignInState(accountInfo.isSignedIn());
	}

	private void bindViews() {
		// With attachToRoot true, the layout's views become children of this row, and the returned
		// ViewGroup is this row itself.
		rowView = (ViewGroup) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				LayoutIds.account_tablerow, this, true);

		if(w7006Enabled) {
			RelativeLayout parent = (RelativeLayout)rowView.findViewById(ViewIds.account_info);
			parent.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		}
		accountNumberView = (TextView) rowView.findViewById(ViewIds.account_number);
		accountNameView = (TextView) rowView.findViewById(ViewIds.account_name);
		caStateView = (TextView) rowView.findViewById(ViewIds.account_ca_state);
		signInButton = (Button) rowView.findViewById(ViewIds.account_sign_in_button);
		// The button carries its AccountItem as its tag, so a listener set through
		// setSignInButtonOnClickListener can read the item back from the clicked view.
		signInButton.setTag(accountInfo);
	}

	public void setSignInButton_size(int fontSize) {
		if (signInButton != null)
			signInButton.setTextSize(fontSize);
	}

	/**
	 * Set account number
	 * 
	 * @param accountNumber
	 *            account number
	 */
	public void setAccountNumber(String accountNumber) {
		if (accountNumberView != null) {
			accountNumberView.setTextColor(Color.YELLOW);
			accountNumberView.setText(accountNumber);
		}
	}

	public void setAccountName(String accountName) {
		if (accountNameView != null)
			accountNameView.setText(accountName);
	}

	/**
	 * Set CA state text
	 * 
	 * @param caState
	 *            CA validation state
	 */
	public void setCAState(String caState) {
		if (caStateView != null) {
			// Red is the default for every state except Y, which switches to white. An
			// unrecognised code leaves the old text but still turns it red. caState must not be
			// null.
			caStateView.setTextColor(Color.RED);
			if (caState.equals("N")) {

				ACCInfo accInfo = ACCInfo.getInstance();
				UserGroup userGroup = UserGroup.getInstance();
				// For state N with custom CA and a CAP user, the text is blank when the account
				// has non-empty account text and more than one user ID exists. For example, two
				// IDs give "" and one ID gives the CA_NULL message. In every other N case the
				// ca_null string resource is used.
				if (accInfo.isCustomCa() && userGroup.getCurrentUserInfo().isCAPUser()) {
					if (!accountInfo.getAccountNoText().equals("") && userGroup.getUserIDs().length > 1)
						caStateView.setText("");
					else
						caStateView.setText(ACCInfo.getInstance().getMessage("CA_NULL"));
				} else {
					caStateView.setText(context.getString(StringResources.ca_null));
				}
			} else if (caState.equals("E"))
				caStateView.setText(context.getString(StringResources.ca_overdue));
			else if (caState.equals("R"))
				caStateView.setText(context.getString(StringResources.ca_recorded));
			else if (caState.equals("D"))
				caStateView.setText(context.getString(StringResources.ca_short_life));
			else if (caState.equals("Y")) {
				caStateView.setTextColor(Color.WHITE);
				if (ACCInfo.getInstance().isCustomCa()) {
					caStateView.setText((ACCInfo.getInstance().getMessage("CA_OK")));
				} else {
					caStateView.setText(context.getString(StringResources.ca_ok));
				}
			}
		}
	}

	/**
	 * Set sign-in/sign-out information
	 * 
	 * @param state
	 *            true for already signed-in; false for sign-out
	 */
	public void setSignInState(boolean state) {
		// When signed in, the button shows the sign_in text and is disabled. With custom CA and
		// empty account text it is also made invisible while keeping its space. The false branch
		// only changes the text, so an earlier disabled or invisible state stays.
		if (signInButton != null) {
			if (state) {
				signInButton.setText(context.getString(StringResources.sign_in));
				signInButton.setEnabled(false);
				if(ACCInfo.getInstance().isCustomCa()){
					if(accountInfo.getAccountNoText().equals(""))
						signInButton.setVisibility(View.INVISIBLE);
				}
			} else
				signInButton.setText(context.getString(StringResources.sign_out));
		}
	}

	/**
	 * These getters read the stored item, so they fail until setAccountInfo has supplied one.
	 */
	public String getCaState() {
		return accountInfo.getCaState();
	}

	public String getAccountNumber() {
		return accountInfo.getAccountNumber();
	}

	public String getAccountName() {
		return accountInfo.getAccountName();
	}

	public void setSignInButtonOnClickListener(View.OnClickListener listener) {
		signInButton.setOnClickListener(listener);
	}

	public AccountItem getAccountInfo() {
		return accountInfo;
	}

	/**
	 * Unlike the setters above, this has no null checks, so bindViews must have run first.
	 */
	public void setTextSize(int fontSize) {
		accountNumberView.setTextSize(fontSize);
		accountNameView.setTextSize(fontSize);
		caStateView.setTextSize(fontSize);
		signInButton.setTextSize(fontSize);
	}

	/**
	 * unit is a TypedValue complex unit such as COMPLEX_UNIT_PX, applied to all four views alike.
	 */
	public void setTextSizeWithUnit(int unit, int fontSize) {
		accountNumberView.setTextSize(unit, fontSize);
		accountNameView.setTextSize(unit, fontSize);
		caStateView.setTextSize(unit, fontSize);
		signInButton.setTextSize(unit, fontSize);
	}

	public int getUserInfoIndex() {
		return accountInfo.getUserInfoIndex();
	}
}
