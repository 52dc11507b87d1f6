package com.drateto.finance.phone.network;

/**
 * Checked failure of a socket read, tagged with the DratetoSocket that raised it.
 */
class SocketAccessException extends Exception {
	private static final long serialVersionUID = 685890082136831582L;
	final DratetoSocket owner;

	public SocketAccessException(DratetoSocket owner, String message) {
		super(message);
		this.owner = owner;
	}
	
}
