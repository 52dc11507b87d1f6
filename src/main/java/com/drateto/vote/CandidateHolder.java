package com.drateto.vote;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.drateto.securities.vote.object.CandidateItem;

/**
 * One candidate row of an election page. Listed candidates fill checkBox, votesInput and item;
 * rows typed in by the shareholder fill the type and identity views and the inputs as well.
 */
class CandidateHolder {
	final VoteBaseView page;
	TextView typeDescView;
	TextView identityTypeView;
	EditText accountNoInput;
	EditText idInput;
	EditText nameInput;
	EditText agencyNameInput;
	CheckBox checkBox;
	EditText votesInput;
	CandidateItem item;

	CandidateHolder(VoteBaseView page) {
		this.page = page;
	}
}
