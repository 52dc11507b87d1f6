package com.drateto.finance.phone.core.bridge;

/**
 * A bridge the hub holds beside its pages; released when the program exits.
 */
public interface Bridge {

	void release();
}
