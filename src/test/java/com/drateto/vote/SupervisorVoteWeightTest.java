/*
 * Checks that a supervisor-election page counts the votes typed into its rows against a pool of
 * weighted votes times seats. The test builds a bare activity with a TestController and its
 * NetworkHandle, and loads vote data into the process-wide VoteItemUtility singleton. The data
 * gives 1000 weighted votes and a CHAIRMAN_COUNT of 2. It then builds and refreshes the page.
 * votesFields walks the page's view tree to collect the vote fields. The test types into those
 * fields and reads the typed-total and remaining counters after each entry.
 */
package com.drateto.vote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.drateto.finance.phone.core.TestController;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.resources.ViewIds;
import com.drateto.securities.vote.responsedata.TDCC003Data;
import com.drateto.securities.vote.util.VoteItemUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Supervisor election: votes typed into the rows count against the pool (weighted votes x seats). */
@RunWith(RobolectricTestRunner.class)
public class SupervisorVoteWeightTest {
	/** The rows' vote fields, in order. */
	private static void votesFields(View v, java.util.List<TextView> out) {
		if (v.getId() == ViewIds.et_candidate_votes) out.add((TextView) v);
		// The id check runs before the descent into children, so fields are collected parent-first
		// in layout order.
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) votesFields(((android.view.ViewGroup) v).getChildAt(i), out);
	}

	@Test
	public void typedVotesFillThePoolAndGoOverIt() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TestController host = new TestController(activity);
		host.networkHandle = new NetworkHandle(host);
		// The singleton outlives a test, so it is initialised and given this test's data before
		// the page that reads it is built.
		VoteItemUtility.getInstance().init();
		VoteItemUtility.getInstance().setRs(new TDCC003Data("{\"WEIGHTED_VOTES\":\"1000\",\"VOTE\":{\"ITEM_NAME\":\"選舉監察人\"},"
				+ "\"SUPERVISOR\":{\"DESCRIBE\":\"\",\"ELECTION_FN_DESC\":\"\",\"ELECTION_FN_CODE\":\"N\",\"CHAIRMAN_COUNT\":\"2\","
				+ "\"EXPERIENCE_CHT\":\"null\",\"EXPERIENCE_ENG\":\"null\"}}"));
		SupervisorVotePage page = new SupervisorVotePage(host, null);
		page.refresh();
		TextView done = (TextView) page.contentView.findViewById(ViewIds.tv_weight_votes_done);
		TextView left = (TextView) page.contentView.findViewById(ViewIds.tv_weight_votes_not);
		java.util.List<TextView> votes = new java.util.ArrayList<>();
		votesFields(page.contentView, votes);
		// Two rows, matching CHAIRMAN_COUNT 2.
		assertEquals(2, votes.size());

		// 1000 weighted votes x 2 seats = 2000; 1500 typed leaves 500.
		votes.get(0).setText("1500");
		// The typed total is shown with a thousands separator: 1500 reads "1,500".
		assertEquals("1,500", done.getText().toString());
		assertEquals("500", left.getText().toString());
		// A remainder of zero or more keeps its normal colour.
		assertNotEquals(Color.RED, left.getCurrentTextColor());

		// 800 more is 300 over the pool: the remainder goes negative and turns red.
		votes.get(1).setText("800");
		assertEquals("2,300", done.getText().toString());
		assertEquals("-300", left.getText().toString());
		// 2000 - 2300 = -300: once the pool is exceeded, the remainder turns red.
		assertEquals(Color.RED, left.getCurrentTextColor());
	}
}
