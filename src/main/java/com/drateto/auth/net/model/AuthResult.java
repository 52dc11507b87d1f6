package com.drateto.auth.net.model;

/**
 * The HamiPass service's answer: whether it authenticated, the subscriber number and its message.
 */
public class AuthResult {
	private boolean success;
	private String subNo = "";
	private String message;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getSubNo() {
		return subNo;
	}

	public void setSubNo(String subNo) {
		this.subNo = subNo;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
