/*
 * Unchecked Error subtype with optional message; only its constructors are defined here.
 */
package com.drateto.finance.phone.network;

public class UncompressError extends Error{

	private static final long serialVersionUID = -8274646106511655074L;

	public UncompressError(){
		super();	
	}
	
	public UncompressError(String message){
		super(message);
	}
	
}
