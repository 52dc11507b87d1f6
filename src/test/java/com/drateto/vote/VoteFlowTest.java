package com.drateto.vote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cg.jpki.android.CGUtils;
import com.drateto.auth.AuthFlowManager;
import com.drateto.finance.FoRuleView;
import com.drateto.finance.MenuActionHandler;
import com.drateto.finance.Middle;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.ConnectionManager2;
import com.drateto.resources.ViewIds;
import com.drateto.securities.certificate.CertInfo;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.phone.login.TPLogin;
import com.drateto.securities.utility.AccountPrefs;
import com.drateto.utility.DratetoApplication;
import com.melnorex.Screens;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The e-vote flow from the melnorex start, logged in to the trading server as A123456789 with a
 * certificate for that ID, against the replacement e-vote API (ELECVOTE_URL) and its meetings in
 * replacement/vote.txt: the entry page signs in (100230), the terms (100231), the main page
 * (100232), the meeting list (100233), the record of an unvoted meeting (100235), the matters to
 * vote on (100237), the confirmation that casts the vote (100241), the vote's detail (100236) and
 * the operation records (100234).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DratetoApplication.class)
public class VoteFlowTest {
	private static final String ID = "A123456789";
	private com.melnorex.MyDrateto activity;
	private Middle middle;
	private TimeZone zone;

	/** The melnorex start, the start flow and the broker login, on Wi-Fi. */
	@Before
	public void logIn() throws Exception {
		// The terms agreed in another test's run of the process.
		ReflectionHelpers.setStaticField(VoteBaseView.class, "isDebugFlag", false);
		Screens.onWifi(RuntimeEnvironment.getApplication());
		AuthFlowManager.getInstance().setState(0);
		UserGroup.clearInstance(); // no other test's login
		ConnectionManager2.reset();
		middle = Screens.startMelnorex();
		activity = (com.melnorex.MyDrateto) middle.getActivity();
		AuthFlowManager.getInstance().setFlowStep(0);
		assertTrue(Screens.shown(activity), middle.getView() instanceof FoRuleView);
		for (Button button : views(activity.getWindow().getDecorView(), Button.class))
			if (button.getText().toString().equals(SystemMessage.getInstance().getMessage("EXIT_PROGRAM")))
				((ViewGroup) button.getParent()).getChildAt(0).performClick();
		assertTrue(Screens.shown(activity), Screens.await(() -> AuthFlowManager.getInstance().getFlowStep() == 66001
				&& (int) ReflectionHelpers.getStaticField(TPLogin.class, "flowState") == 3 && Screens.dialog() instanceof AlertDialog && !views(Screens.dialog().getWindow().getDecorView(), EditText.class).isEmpty()));
		AlertDialog login = (AlertDialog) Screens.dialog();
		List<EditText> fields = views(login.getWindow().getDecorView(), EditText.class);
		fields.get(0).setText(ID);
		fields.get(1).setText("1234");
		Thread.sleep(ACCInfo.getInstance().getPreventFastClickInterval()); // a tap within it of another test's is ignored
		login.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Screens.shown(activity), Screens.awaitMenu(middle));
		// The e-vote API the settings file the quote server handed out names: this machine.
		assertTrue(MiddleController.settings.getFirstString("ELECVOTE_URL"),
				MiddleController.settings.getFirstString("ELECVOTE_URL").startsWith("http://127.0.0.1:"));
	}

	@After
	public void stop() throws InterruptedException {
		if (zone != null)
			TimeZone.setDefault(zone);
		Screens.stop();
	}

	/** Voting opens at 07:00 local time: before it, the device is where it is midday now. */
	private void atDaytime() {
		if (Integer.parseInt(VoteBaseView.getCurrentTime("HHmm")) >= 700)
			return;
		zone = TimeZone.getDefault();
		int hour = (int) (System.currentTimeMillis() / 3600000 % 24);
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 12 - hour)));
	}

	/** A certificate issued to the ID, stored as the certificate pages store one (key, PIN, certificate). */
	private void storeCertificate() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		KeyPair pair = generator.generateKeyPair();
		V3TBSCertificateGenerator tbs = new V3TBSCertificateGenerator();
		AlgorithmIdentifier sha256 = new AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE);
		tbs.setSerialNumber(new ASN1Integer(BigInteger.ONE));
		tbs.setIssuer(new X500Name("CN=" + ID));
		tbs.setSubject(new X500Name("CN=" + ID));
		tbs.setStartDate(new Time(new Date(System.currentTimeMillis() - 86400000L)));
		tbs.setEndDate(new Time(new Date(System.currentTimeMillis() + 365 * 86400000L)));
		tbs.setSignature(sha256);
		tbs.setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(pair.getPublic().getEncoded()));
		TBSCertificate body = tbs.generateTBSCertificate();
		Signature signer = Signature.getInstance("SHA256withRSA");
		signer.initSign(pair.getPrivate());
		signer.update(body.getEncoded("DER"));
		ASN1EncodableVector cert = new ASN1EncodableVector();
		cert.add(body);
		cert.add(sha256);
		cert.add(new DERBitString(signer.sign()));
		Certificate x509 = CertificateFactory.getInstance("X.509")
				.generateCertificate(new ByteArrayInputStream(new DERSequence(cert).getEncoded("DER")));
		KeyStore store = KeyStore.getInstance("PKCS12");
		store.load(null, null);
		store.setKeyEntry("1", pair.getPrivate(), "123456".toCharArray(), new Certificate[] {x509});
		ByteArrayOutputStream pfx = new ByteArrayOutputStream();
		store.store(pfx, "123456".toCharArray());
		CGUtils utils = new CGUtils();
		assertEquals(0, utils.ParsePKCS12(pfx.toByteArray(), "123456"));
		CertInfo info = CertInfo.create(activity, ACCInfo.getInstance().getTPProdID(), ID);
		info.privateKey = utils.GetPrivateKey();
		info.password = "123456";
		info.certificate = utils.GetCert();
		info.expireDate = "20991231";
		assertTrue(AccountPrefs.saveCert(activity, info));
	}

	private static <T extends View> List<T> views(View view, Class<T> type) {
		List<T> out = new ArrayList<T>();
		collect(view, type, out);
		return out;
	}

	private static <T extends View> void collect(View view, Class<T> type, List<T> out) {
		if (type.isInstance(view))
			out.add(type.cast(view));
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), type, out);
	}

	/** Taps the shown view of the id that takes taps (an earlier page's copy may still be in the window). */
	private void click(int id) {
		for (View view : views(activity.getWindow().getDecorView(), View.class))
			if (view.getId() == id && view.isShown() && view.hasOnClickListeners()) {
				view.performClick();
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		throw new AssertionError(id + " not shown:\n" + Screens.shown(activity));
	}

	/** Waits until the page of the class is open and the screen shows every text. */
	private void shows(Class<? extends PageView> page, String... texts) throws InterruptedException {
		Screens.await(() -> page.isInstance(middle.getView()) && contains(texts));
		assertTrue(middle.getView() + " shows not:\n" + Screens.shown(activity) + "\ndialogs:\n" + shownDialogs(), page.isInstance(middle.getView()) && contains(texts));
	}

	private boolean contains(String... texts) {
		String shown = Screens.shown(activity);
		for (String text : texts)
			if (!shown.contains(text))
				return false;
		return true;
	}

	/** The main menu's entry (電子投票: MENU_VOTE), as the menu page hands its key on. */
	private void menu(String key) {
		new MenuActionHandler().dispatchMenu(middle, key, key, middle.getView());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** From the menu to the terms: the entry page checks the version, then confirming signs in with the certificate. */
	private void toTerms() throws Exception {
		storeCertificate();
		atDaytime();
		menu("MENU_VOTE");
		shows(ElecVoteFirstPage.class);
		click(ViewIds.layout_vote_first_confirm);
		shows(VoteRulePage.class, "電子投票使用條款", "版次：1");
	}

	/** The main page's status field opens its picker (投票狀況): 0 未投票, 1 已投票, 2 已截止. */
	private void pickStatus(int row) {
		click(ViewIds.tv_vote_state);
		ListView rows = views(Screens.dialog().getWindow().getDecorView(), ListView.class).get(0);
		rows.performItemClick(rows.getChildAt(row), row, row);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Agreeing to the terms opens the main page; its search lists the meetings of the chosen status. */
	private void toList(int status) throws Exception {
		toTerms();
		click(ViewIds.layout_vote_rule_agree);
		shows(VoteMainPage.class);
		pickStatus(status);
		click(ViewIds.layout_vote_search);
	}

	/** Ticks the meeting row of the stock in the list; its action panel opens. */
	private void tick(String stock) {
		for (ListView list : views(activity.getWindow().getDecorView(), ListView.class))
			for (int i = 0; i < list.getChildCount(); i++)
				if (views(list.getChildAt(i), TextView.class).stream().anyMatch(t -> t.getText().toString().equals(stock))) {
					views(list.getChildAt(i), CheckBox.class).get(0).setChecked(true);
					shadowOf(Looper.getMainLooper()).idle();
					return;
				}
		throw new AssertionError(stock + " not listed:\n" + Screens.shown(activity));
	}

	/** Votes for all of 2330's matters, as the user does from the list. */
	private void voteFor2330() throws Exception {
		toList(0);
		shows(VoteListPage.class, "2330");
		tick("2330");
		click(ViewIds.tv_vote_no);
		shows(ElecVoteMattersPage.class, "承認盈餘分配案", "請表決");
		click(ViewIds.btn_approve);
		click(ViewIds.btnnext);
		shows(VoteConfirmPage.class, "修訂公司章程", "贊成");
		click(ViewIds.layout_vote_confirm_ok);
		// The server's answer in the result dialog, whose button goes back to the list.
		assertTrue(shownDialogs(), Screens.await(() -> shownDialogs().contains("投票完成")));
		assertTrue(shownDialogs(), shownDialogs().contains("處理結果： 投票完成") && !shownDialogs().contains("Vote statu")); // VoteBaseView's labels are words, not their strings' names
		for (Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs())
			if (dialog.isShowing() && views(dialog.getWindow().getDecorView(), TextView.class).stream()
					.anyMatch(t -> t.getText().toString().contains("投票完成")))
				((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The list of the meetings still to vote on, as after a revoke.
		shows(VoteListPage.class, "2317");
		assertFalse(Screens.shown(activity), contains("台積電"));
	}

	@Test
	public void signingInShowsTheTermsAndAgreeingOpensTheMainPage() throws Exception {
		toTerms();
		click(ViewIds.layout_vote_rule_agree);
		shows(VoteMainPage.class);
	}

	@Test
	public void withoutACertificateTheEntryPageLeaves() throws Exception {
		PageView menu = middle.getView();
		menu("MENU_VOTE");
		assertTrue(Screens.await(() -> middle.getView() == menu && shownDialogs().contains(ACCInfo.getInstance().getMessage("CA_NOT_EXIT2"))));
	}

	private static String shownDialogs() {
		StringBuilder out = new StringBuilder();
		for (Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs())
			if (dialog.isShowing())
				for (TextView text : views(dialog.getWindow().getDecorView(), TextView.class))
				out.append(text.getText()).append('\n');
		return out.toString();
	}

	@Test
	public void theListShowsTheOpenMeetingsOfTheHolder() throws Exception {
		toList(0);
		shows(VoteListPage.class, "2330", "台積電", "2317", "鴻海");
		assertFalse(Screens.shown(activity), contains("台塑")); // its voting ended
	}

	@Test
	public void theRecordOfAnUnvotedMeetingShowsItsMattersUnvoted() throws Exception {
		toList(0);
		shows(VoteListPage.class, "2317");
		tick("2317");
		click(ViewIds.tv_vote_no_query);
		shows(VoteRecordDetailPage.class, "鴻海 股東會", "0067890", "王小明", "承認盈餘分配案", "未投票");
	}

	@Test
	public void theOtherMattersComeBetweenTheMattersAndTheConfirmation() throws Exception {
		toList(0);
		shows(VoteListPage.class, "2317");
		tick("2317");
		click(ViewIds.tv_vote_no);
		shows(ElecVoteMattersPage.class, "承認盈餘分配案");
		click(ViewIds.btn_approve);
		click(ViewIds.btnnext);
		shows(OtherMattersPage.class, "解除董事競業禁止之限制");
		click(ViewIds.btn_opposition);
		click(ViewIds.btnnext);
		shows(VoteConfirmPage.class, "承認盈餘分配案", "贊成", "解除董事競業禁止之限制", "反對");
		// Cast, the vote's detail (100236) lists the other matter with its choice too.
		click(ViewIds.layout_vote_confirm_ok);
		assertTrue(shownDialogs(), Screens.await(() -> shownDialogs().contains("投票完成")));
		for (Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs())
			if (dialog.isShowing())
				dialog.dismiss();
		toVoted("2317");
		click(ViewIds.tv_vote_done_query);
		shows(ElecVoteDetailPage.class, "0067890", "承認盈餘分配案", "解除董事競業禁止之限制", "反對");
	}

	@Test
	public void aVoteCastFromTheMattersIsRecordedAndShownInItsDetail() throws Exception {
		// The voted meeting has left the unvoted list and is listed as voted, with the recorded choices.
		toVoted2330();
		assertFalse(Screens.shown(activity), contains("鴻海"));
		click(ViewIds.tv_vote_done_query);
		shows(ElecVoteDetailPage.class, "0012345", "修訂公司章程", "贊成");
	}

	/** After voting for 2330, its row ticked in the list of voted meetings. */
	private void toVoted2330() throws Exception {
		voteFor2330();
		toVoted("2330");
	}

	/** The list of voted meetings, the stock's row ticked. */
	private void toVoted(String stock) throws Exception {
		middle.onComplete(100232, null);
		shows(VoteMainPage.class);
		pickStatus(1);
		click(ViewIds.layout_vote_search);
		shows(VoteListPage.class, stock, "已投票");
		tick(stock);
	}

	@Test
	public void revokingAVoteRemovesItFromTheStore() throws Exception {
		toVoted2330();
		click(ViewIds.tv_vote_done_del);
		shows(ElecVoteDetailPage.class, "修訂公司章程", "贊成");
		click(ViewIds.layout_vote_delete);
		assertTrue(shownDialogs(), Screens.await(() -> shownDialogs().contains("撤銷完成")));
		// Revoked, it is no voted meeting any more: the result's 繼續投票清單 finds none.
		for (Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs())
			if (dialog.isShowing() && views(dialog.getWindow().getDecorView(), TextView.class).stream()
					.anyMatch(t -> t.getText().toString().contains("撤銷完成")))
				((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(shownDialogs(), Screens.await(() -> shownDialogs().contains(ACCInfo.getInstance().getMessage("ELECVOTE_SEARCH_NO_DATA_TEXT"))));
		shows(VoteMainPage.class);
	}

	@Test
	public void theOperationRecordsListTodaysVote() throws Exception {
		voteFor2330();
		middle.onComplete(100234, null);
		shows(VoteQueryPage.class);
		// Today, picked in both calendars.
		java.util.Calendar today = java.util.Calendar.getInstance();
		for (int id : new int[] {ViewIds.layout_time_start, ViewIds.layout_time_end}) {
			click(id);
			AlertDialog picker = (AlertDialog) Screens.dialog();
			views(picker.getWindow().getDecorView(), com.drateto.securities.vote.widget.DratetoCalendarView.class).get(0)
					.onSelectedDayChange(null, today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH),
							today.get(java.util.Calendar.DAY_OF_MONTH));
			picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		click(ViewIds.btn_vote_query);
		shows(VoteQueryPage.class, "2330", "台積電", "已投票");
	}

	@Test
	public void aLeapDayPickedForTheRecordsShowsAsThatRocDate() throws Exception {
		toTerms();
		click(ViewIds.layout_vote_rule_agree);
		shows(VoteMainPage.class);
		middle.onComplete(100234, null);
		shows(VoteQueryPage.class);
		// 2024 is a leap year; its ROC year 113 is not.
		for (int id : new int[] {ViewIds.layout_time_start, ViewIds.layout_time_end}) {
			click(id);
			AlertDialog picker = (AlertDialog) Screens.dialog();
			views(picker.getWindow().getDecorView(), com.drateto.securities.vote.widget.DratetoCalendarView.class).get(0)
					.onSelectedDayChange(null, 2024, java.util.Calendar.FEBRUARY, 29);
			picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		shows(VoteQueryPage.class);
		assertEquals(Screens.shown(activity), 2, Screens.shown(activity).split("113/02/29", -1).length - 1);
	}

	@Test
	public void theElectionsFollowTheMattersAndTheirVotesAreRecorded() throws Exception {
		toTerms();
		click(ViewIds.layout_vote_rule_agree);
		shows(VoteMainPage.class);
		pickStatus(0);
		views(activity.getWindow().getDecorView(), EditText.class).stream().filter(e -> e.getId() == ViewIds.et_vote_main_query)
				.findFirst().get().setText("2454"); // searched for: the list's rows below the screen are not laid out
		click(ViewIds.layout_vote_search);
		shows(VoteListPage.class, "聯發科");
		tick("2454");
		click(ViewIds.tv_vote_no);
		shows(ElecVoteMattersPage.class, "承認營業報告書及財務報表");
		click(ViewIds.btn_approve);
		click(ViewIds.btnnext);
		// 2,000 votes a seat for 3 seats, one of them independent.
		shows(DirectorVoteMattersPage.class, "選任第十屆董事案", "本次應選董事3席(含獨立董事1席)", "6,000", "張大同", "陳中立");
		electAll();
		shows(SupervisorVotePage.class, "選任第十屆監察人案", "林正直");
		electAll();
		shows(VoteConfirmPage.class, "張大同", "林正直");
		click(ViewIds.layout_vote_confirm_ok);
		assertTrue(shownDialogs(), Screens.await(() -> shownDialogs().contains("投票完成")));
		// The server's record of the vote: each candidate's share.
		toVoted("2454");
		click(ViewIds.tv_vote_done_query);
		shows(ElecVoteDetailPage.class, "張大同 2,000", "陳中立 2,000", "林正直 2,000");
	}

	/** Ticks every candidate, splits the votes evenly among them and goes on. */
	private void electAll() {
		click(ViewIds.btn_choice);
		click(ViewIds.btn_choice_avg);
		click(ViewIds.btnnext);
	}

}
