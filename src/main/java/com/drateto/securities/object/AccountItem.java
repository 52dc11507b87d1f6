package com.drateto.securities.object;

/**
 * One row of the account manager: the user, the account shown for it, its certificate state and
 * whether it is signed in. The branch id, when given, is shown as the account number's prefix.
 */
public class AccountItem {
	private final String accountNoText;
	private final String accountName;
	private final String userId;
	private final String branchId;
	private final String accountNo;
	private final String caState;
	private final boolean signedIn;
	private final int userInfoIndex;

	public AccountItem(String userId, String accountName, String branchId, String accountNo,
			String caState, boolean signedIn, int userInfoIndex) {
		this.accountNoText = accountNo;
		this.accountName = accountName;
		this.userId = userId;
		this.branchId = branchId;
		this.accountNo = accountNo;
		this.caState = caState;
		this.signedIn = signedIn;
		this.userInfoIndex = userInfoIndex;
	}

	public AccountItem(String accountNoText, String accountName, String userId, String caState,
			boolean signedIn, int userInfoIndex) {
		this.accountNoText = accountNoText;
		this.accountName = accountName;
		this.userId = userId;
		this.branchId = null;
		this.accountNo = accountNoText;
		this.caState = caState;
		this.signedIn = signedIn;
		this.userInfoIndex = userInfoIndex;
	}

	public String getUserId() {
		return userId;
	}

	public String getBranchId() {
		return branchId;
	}

	public String getAccountNo() {
		return accountNo;
	}

	public String getAccountPrefix() {
		return branchId;
	}

	public String getAccountNumber() {
		return accountNo;
	}

	public String getAccountNoText() {
		return accountNoText;
	}

	public String getAccountName() {
		return accountName;
	}

	public String getCaState() {
		return caState;
	}

	public boolean isSignedIn() {
		return signedIn;
	}

	public int getUserInfoIndex() {
		return userInfoIndex;
	}
}
