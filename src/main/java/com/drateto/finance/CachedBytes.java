/*
 * Holds a name and its byte array together with the owning list view; it has no behavior of its
 * own.
 */
package com.drateto.finance;

class CachedBytes {

	final PagedQuoteListView owner;
	String name;
	byte[] data;
	
	public CachedBytes(PagedQuoteListView owner, String file, byte[] bytes) {
		
		this.owner = owner;
		this.name = file;
		this.data = bytes;
	}
}
