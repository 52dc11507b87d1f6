/*
 * Shows the voting rule text and its version, with agree and disagree buttons. Each refresh takes
 * the text and version from the args bundle. When the text is empty, the page requests TDCC001 and
 * shows the rule from the reply. Agree completes the host, while disagree and back complete it
 * with code 9 and the callback. Once isDebugFlag is set, later rebuilds hide both buttons.
 */
package com.drateto.vote;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;
import com.drateto.securities.vote.responsedata.TDCC001Data;
import com.drateto.securities.vote.tel.BaseRSTel;

public class VoteRulePage extends VoteBaseView {
	private LinearLayout container;

	private TextView ruleView;
	private TextView versionView;

	/**
	 * Static, so these values are shared by every VoteRulePage instance and outlive any one of
	 * them.
	 */
	private static String context = "";
	private static String version = "";

	private Bundle args;

	private PageView callback;

	public VoteRulePage(MiddleController host, Bundle args, PageView callback) {
		super(host);
		this.args = args;
		this.callback = callback;
	}

	@Override
	public void refresh() {
		super.refresh();

		// These static values are overwritten on every refresh, so values set from an earlier
		// TDCC001 reply are replaced by the bundle's values.
		context = args.getString("CONTEXT");
		version = args.getString("VERSION");

		if (container != null) container.removeAllViews();

		recreateConnections();
	}

	@Override
	public void recreateConnections() {
		container = getMainLayout();

		LayoutInflater inflater = activity.getLayoutInflater();
		contentView = inflater.inflate(LayoutIds.elec_vote_rule, null);

		onRefresh();
		setStatusText(accInfo.getMessage("ELECVOTE_TITLE_RULE_TEXT"));
		setMenuVisible(false, null);

		showRule(context, version);

		LinearLayout agree =
			(LinearLayout)contentView.findViewById(ViewIds.layout_vote_rule_agree);
		LinearLayout disagree =
			(LinearLayout)contentView.findViewById(ViewIds.layout_vote_rule_agree_no);
		if (isDebugFlag) {
			agree.setVisibility(View.GONE);
			disagree.setVisibility(View.GONE);
		}
		else {
			agree.setOnClickListener(new AgreeClickListener(this));
			disagree.setOnClickListener(new DisagreeClickListener(this));
		}

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.weight = 1;
		container.addView(actionBarView);
		container.addView(contentView, lp);

		// Empty text from the bundle triggers a TDCC001 fetch, and onRSFinish fills the view from
		// its reply.
		if (context.equals("")) requestTdcc001();
	}

	@Override
	protected void goBack() {
		host.onComplete(9, callback);
	}

	private void showRule(String context, String version) {
		ruleView = (TextView)contentView.findViewById(ViewIds.tv_vote_rule_context);
		versionView = (TextView)contentView.findViewById(ViewIds.tv_vote_rule_version);

		// "<br/>" tags become newlines, because the TextView shows plain text.
		String newContext = context.replace("<br/>", "\n");
		ruleView.setText(newContext);

		// An empty version leaves the version view's text as the layout set it.
		if (!version.equals("")) {
			String ver = "版次：" + version;
			versionView.setText(ver);
		}
	}

	@Override
	public void onRSFinish (BaseRSTel rs) {
		super.onRSFinish(rs);
		// Only a successful TDCC001 reply is handled; other message names or codes are ignored
		// here.
		if (rs.getTelName().equals("TDCC001") && rs.returnCode.equals("0000")) {
			// The reply's session id is stored on the request maker for the requests that follow.
			requestDataMaker.setSessionID(rs.sessionID);

			TDCC001Data r = new TDCC001Data(rs.jsonObj.toString());

			// Only the version is stored back to the static field; the static context is left
			// unchanged.
			version = r.getLAW_VERSION();
			showRule(r.getLAW_CONTENT(), r.getLAW_VERSION());
		}
	}
}
