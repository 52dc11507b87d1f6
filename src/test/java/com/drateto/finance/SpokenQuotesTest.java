package com.drateto.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.drateto.account.LoggedInStart;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.tts.TtsDatabase;
import com.drateto.finance.sqlite.util.StorageCipher;
import com.drateto.resources.ViewIds;
import com.drateto.finance.widget.listview.TouchInterceptorListView;
import com.drateto.utility.DratetoApplication;
import com.melnorex.Screens;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import replacement.ReplacementServers;

/**
 * 報價語音 after the broker login: in 自選股's editor the horns of five of its seven items are ticked (a
 * sixth is refused), and back on the list a served trade of a ticked stock is spoken, joined from the sound
 * map's clips (the test host's MediaPlayer plays it), while a trade of the unticked one is not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DratetoApplication.class)
public class SpokenQuotesTest extends LoggedInStart {

	@Test
	public void aTickedStocksTradeIsSpokenTheUntickedStaysSilentASixthHornIsRefused() throws Exception {
		List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		dismissDialog();
		// 自選股's add button (100133): "2" finds five stocks and two futures, each row ticked, 結束.
		new MenuActionHandler().dispatchMenu(middle, "MENU_I3", "MENU_I3", middle.getView());
		shows(() -> middle.getView() instanceof PagedQuoteListView && Screens.dialog() == null && activity.findViewById(151650322) != null);
		ViewGroup bar = activity.findViewById(151650322);
		bar.getChildAt(Arrays.asList((String[]) MiddleController.settings.getItem("BUTTON_Command")).indexOf("100133")).performClick();
		shows(() -> Screens.dialog() != null);
		views(Screens.dialog().getWindow().getDecorView(), EditText.class).get(0).setText("2");
		((AlertDialog) Screens.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shows(() -> middle.getView() instanceof AddCustomerPage && Screens.shown(activity).contains("小臺指"));
		dismissDialog();
		for (CheckBox box : views(activity.getWindow().getDecorView(), CheckBox.class))
			box.performClick();
		middle.getView().handleTouch(400010, null, null, null);
		shows(() -> listed(7));

		// The editor (100125) from the list's header: 報價語音 off, five horns ticked (it turns on), the sixth refused.
		ViewGroup header = (ViewGroup) ((ViewGroup) activity.findViewById(com.drateto.R.id.top)).getChildAt(0);
		((ViewGroup) header.getChildAt(header.getChildCount() - 1)).getChildAt(0).performClick();
		shows(() -> middle.getView() instanceof CustomListEditView && !views(activity.getWindow().getDecorView(), TouchInterceptorListView.class).isEmpty()
				&& views(activity.getWindow().getDecorView(), TouchInterceptorListView.class).get(0).getCount() == 7);
		ListView rows = views(activity.getWindow().getDecorView(), TouchInterceptorListView.class).get(0);
		View speech = activity.findViewById(ViewIds.top_button_area_header_tts_switcher_btn_layout);
		assertTrue(speech.findViewById(ViewIds.off_layout).isShown()); // off on a new start; the first horn turns it on
		List<String> codes = new ArrayList<>();
		String name = ((CustomListEditView) middle.getView()).listAdapter.items[1].name;
		for (int i : new int[] {1, 2, 3, 4, 5, 0}) {
			codes.add(((CustomListEditView) middle.getView()).listAdapter.items[i].code);
			rows.setSelection(i); // scrolled to the row
			shadowOf(Looper.getMainLooper()).idle();
			rows.getChildAt(i - rows.getFirstVisiblePosition()).findViewById(ViewIds.finance_list_edit_horn_icon).performClick();
		}
		shows(() -> dialogWith("語音播報最多5檔") != null); // a progress or a pushed report may come after it
		dismissDialog();
		assertTrue(speech.findViewById(ViewIds.on_layout).isShown());
		middle.getView().handleTouch(400002, null, null, null);
		shows(() -> listed(7));

		// A trade of a ticked stock is spoken: one clip per character joined into one WAV. It is
		// booked once the list back from the editor has subscribed its stocks' trades again.
		shows(() -> ReplacementServers.running().subscribed(codes.get(0)));
		ReplacementServers.running().market.book(codes.get(0), ReplacementServers.running().market.get(codes.get(0)).last.add(BigDecimal.ONE), 1);
		shows(() -> players.size() == 1 && players.get(0).getState() != ShadowMediaPlayer.State.IDLE);
		byte[] wave = Files.readAllBytes(activity.getFileStreamPath("tmpWaveFile").toPath());
		assertEquals("RIFF", new String(wave, 0, 4, "US-ASCII"));
		assertEquals(wave.length - 8, (wave[4] & 0xff) | (wave[5] & 0xff) << 8 | (wave[6] & 0xff) << 16);
		// The bundled clips hold 800 samples each; all but the last lose one when joined.
		int samples = wave.length - 44;
		assertTrue(samples > 799 * 10 && (samples - 1) % 799 == 0);
		// The name's clips that were missing come from the quote server (AWAVE) for the next time.
		shows(() -> name.chars().allMatch(c -> activity.getFileStreamPath(
				(String) MobileInfo.getInstance().getSoundMap().get(Character.valueOf((char) c))).exists()));
		// The unticked stock's trade reaches its row and is not spoken.
		shows(() -> players.get(0).getState() == ShadowMediaPlayer.State.PLAYBACK_COMPLETED || players.get(0).getState() == ShadowMediaPlayer.State.END);
		BigDecimal price = ReplacementServers.running().market.get(codes.get(5)).last.add(BigDecimal.ONE);
		ReplacementServers.running().market.book(codes.get(5), price, 1);
		shows(() -> Screens.shown(activity).contains(price.setScale(2).toPlainString()));
		long later = System.currentTimeMillis() + 1000; // the player's thread looks every 50 ms
		shows(() -> System.currentTimeMillis() > later);
		assertEquals(1, players.size());
	}

	/** A horn kept in the TTS table is read back into its group. */
	@Test
	public void aStoredHornIsReadBackIntoItsGroup() {
		TtsDatabase tts = new TtsDatabase(activity);
		ContentValues row = new ContentValues();
		row.put("pid", StorageCipher.encryptString("P"));
		row.put("groupId", "G");
		row.put("sid", "2330");
		row.put("tts", "1");
		tts.insert("TB_STOCK_TTS", null, row);
		assertEquals("G:2330,;", tts.queryByPid("P").get(0).toString());
		tts.close();
	}

	/** The custom list shows the count of items (a row may be below the screen). */
	private boolean listed(int count) {
		return middle.getView() instanceof PagedQuoteListView && ((PagedQuoteListView) middle.getView()).itemSet != null
				&& ((PagedQuoteListView) middle.getView()).itemSet.filteredItems.length == count;
	}

	/** Runs the main looper's clock on until the check holds. */
	private void shows(BooleanSupplier check) throws InterruptedException {
		boolean held = Screens.await(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			return check.getAsBoolean();
		});
		StringBuilder dialogs = new StringBuilder(); // each dialog shown so far, as another may come after the one awaited
		for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
			dialogs.append(dialog.isShowing() ? "\nshowing:" : "\ndismissed:");
			for (android.widget.TextView text : views(dialog.getWindow().getDecorView(), android.widget.TextView.class))
				dialogs.append(' ').append(text.getText());
		}
		assertTrue(middle.getView() + ":\n" + Screens.shown(activity) + dialogs, held);
	}

	private static <T extends View> List<T> views(View root, Class<T> type) {
		List<T> out = new ArrayList<T>();
		find(root, type, out);
		return out;
	}
}
