/*
 * Unchecked Error subtype with optional message; only its constructors are defined here.
 */
package com.drateto.finance.phone.network;

public class PushAlarmError extends Error{

	private static final long serialVersionUID = 6904091329338074028L;
	
	public PushAlarmError(){
		super();	
	}
	
	public PushAlarmError(String message){
		super(message);
	}
	
}
