/*
 * Receives the edit button and the position of the group whose edit button was clicked.
 */
package com.drateto.finance.alert;

import android.view.View;

public interface GroupEditCallback {

	public void onEdit(View editButton, int position);
	
}
