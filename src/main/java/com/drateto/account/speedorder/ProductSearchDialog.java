/*
 * Dialog for picking a product to order, with four tabs: keyword search, custom groups, category
 * browsing and recently viewed items. Each tab keeps a SearchResultAdapter for its list and a
 * PageData stack of drill-down layers, indexed 0 to 3 in tabIds order. A tab button swaps a newly
 * built tab view into resultLayout. Network replies reach callback objects, which post to the
 * result, list, button and message Handlers to update views. SearchQueryCallback passes the
 * finally chosen product to the OrderCallback and dismisses the dialog.
 */
package com.drateto.account.speedorder;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.drateto.R;
import com.drateto.account.speedorder.model.SpeedOrderMarket;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.custom.CustomListManagement;
import com.drateto.finance.phone.core.custom.GroupDAO;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.PendingRequest;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.utility.TPParameters;

import java.util.ArrayList;
import java.util.List;

public class ProductSearchDialog extends Dialog {

	SystemMessage systemMessage = SystemMessage.getInstance();
	ACCInfo accInfo = ACCInfo.getInstance();
	MobileInfo mobileInfo = MobileInfo.getInstance();
	ValueFormatter appSettings = ValueFormatter.getInstance();

	/**
	 * Tab ids, and also the msg.what codes that ProductListHandler switches on and the tabId
	 * argument of createTabView, updateTabList and goBackInTab.
	 */
	public final int TAB_SEARCH = 101;
	public final int TAB_CUSTOM = 102;
	public final int TAB_CATEGORY = 103;
	public final int TAB_HISTORY = 104;
	/**
	 * The handlers compare against these literal numbers (501/502 in ButtonVisibilityHandler,
	 * 201/202 in SearchResultHandler), so changing a value here means changing it there too.
	 */
	public final int MSG_SHOW_BUTTON = 501;
	public final int MSG_HIDE_BUTTON = 502;
	public final int MSG_SEARCH_RESULT = 201;
	public final int MSG_CUSTOM_RESULT = 202;

	SpeedOrderState state;
	Context context;
	NetworkHandle networkHandle;
	CustomListManagement customListManager;
	LayoutInflater inflater;

	View contentView;
	Button[] backButtons;
	Button[] tabButtons;
	LinearLayout resultLayout;
	PageData[] tabPagers;
	boolean isSearchMode;
	OrderCallback callback;
	String searchKeyword;
	/**
	 * loadMarketNames sets this to "CN" or "TW", and buildMarketCodes reads it to pick the market
	 * codes sent with a keyword search.
	 */
	String marketFlag = "NO";
	/**
	 * The spinner position last chosen, or -1 when none. SpinnerSelectListener compares against
	 * it, so choosing the same entry again sends no query.
	 */
	int selectedCategory;
	/**
	 * Spinner rows: the text after "Opt" in row[i][1] becomes the category query keyword.
	 */
	String[][] categoryCodes;
	String[] customNames;
	private String[] searchNames;
	String[] searchCodes;
	/**
	 * tabIds[i] is the id for tabButtons[i], tabAdapters[i] and tabPagers[i].
	 */
	final int[] tabIds;
	private SearchResultAdapter[] tabAdapters;

	public ProductSearchDialog(Context context, NetworkHandle networkHandle, SpeedOrderState state) {
		super(context);

		// These arrays must exist before setContentView, because buildContentView writes all four
		// slots of each.
		tabIds = new int[] { TAB_SEARCH, TAB_CUSTOM, TAB_CATEGORY, TAB_HISTORY };
		tabButtons = new Button[4];
		backButtons = new Button[4];
		tabAdapters = new SearchResultAdapter[4];
		tabPagers = new PageData[4];
		selectedCategory = -1;

		requestWindowFeature( Window.FEATURE_NO_TITLE );
		this.context = context;
		this.networkHandle = networkHandle;
		// A null state is replaced by a default one, because loadMarketNames and buildContentView
		// read its fields.
		this.state = (state != null) ? state : new SpeedOrderState();
		customListManager = CustomListManagement.getInstance( (MiddleController) null );
		inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		// The market names must be loaded before any category tab view is built, because its first
		// layer lists searchNames.
		loadMarketNames();
		setContentView( buildContentView() );
		Resources res = context.getResources();
		int width = res.getDisplayMetrics().widthPixels;
		int height = res.getDisplayMetrics().heightPixels;
		// The window is 90% of the screen width and 80% of its height; for example, a 1080 by 1920
		// screen gives 972 by 1536.
		this.getWindow().setLayout( (int) (width * 0.9), (int) (height * 0.8) );
	}

	public void setCallback( OrderCallback callback ) {
		this.callback = callback;
	}

	/**
	 * The handlers are instance initializers, so they exist before the constructor body calls
	 * buildContentView, which may post to listHandler. Each is bound to the looper of the thread
	 * that builds the dialog.
	 */
	Handler resultHandler = new SearchResultHandler( this );
	Handler listHandler = new ProductListHandler( this );

	Handler buttonHandler = new ButtonVisibilityHandler( this );

	private final int MODE_NORMAL = 0;
	private final int MODE_CUSTOM = 1;
	private final int MODE_CATEGORY = 2;
	private final int MODE_HISTORY = 3;

	/**
	 * Runs only once: after the first call marketFlag is no longer "NO", and later calls do
	 * nothing. Names and codes come from MiddleController.settings.
	 */
	public void loadMarketNames() {
		if( marketFlag.equals( "NO" ) ) {
			if( AppInfo.pollingInterval == 100002 ) {
				this.searchNames = (String[]) MiddleController.settings.getItem( (Object) "CN_Name" );
				this.searchCodes = (String[]) MiddleController.settings.getItem( (Object) "CN_Code" );
				marketFlag = "CN";
			} else {
				// In the TW branch each list tries the futures/options key or the SEARCH_TW_ key
				// first. When settings return null it falls back to a built-in array or the plain
				// TW_ key.
				if( state.market == SpeedOrderMarket.FUTURES_OPTIONS ) {
					this.searchNames = (String[]) MiddleController.settings.getItem( (Object) "FO_Name" );
					if( searchNames == null )
						this.searchNames = new String[] { "期貨", "選擇權" };
					this.searchCodes = (String[]) MiddleController.settings.getItem( (Object) "FO_Code" );
					if( searchCodes == null )
						this.searchCodes = new String[] { "03,04" };
				} else {
					this.searchNames = (String[]) MiddleController.settings.getItem( (Object) "SEARCH_TW_Name" );
					if( searchNames == null )
						this.searchNames = (String[]) MiddleController.settings.getItem( (Object) "TW_Name" );

					this.searchCodes = (String[]) MiddleController.settings.getItem( (Object) "SEARCH_TW_Code" );
					if( searchCodes == null )
						this.searchCodes = (String[]) MiddleController.settings.getItem( (Object) "TW_Code" );
				}
				marketFlag = "TW";
			}
		}
	}

	/**
	 * Inflates the panel and creates all four adapters and pagers, then shows one tab. When
	 * state.isCancelled is set, only the custom-list button gets a listener and that tab opens
	 * first. Otherwise every button is bound and the search tab opens.
	 */
	public View buildContentView() {
		contentView = LayoutInflater.from(context).inflate(R.layout.common_search_product_panel_layout, null);

		resultLayout = (LinearLayout) contentView.findViewById(R.id.search_result_linearlayout);

		((TextView) contentView.findViewById( R.id.header_textview )).setText("新增商品條件");

		Button closeButton = (Button) contentView.findViewById( R.id.close_btn );
		closeButton.setOnClickListener( new CloseClickListener( this ) );

		tabButtons[0] = (Button) contentView.findViewById( R.id.search_func_btn );
		tabAdapters[0] = new SearchResultAdapter( this, TAB_SEARCH );
		tabPagers[0] = new PageData( this, TAB_SEARCH );

		tabButtons[1] = (Button) contentView.findViewById( R.id.custom_list_func_btn );
		tabAdapters[1] = new SearchResultAdapter( this, TAB_CUSTOM );
		tabPagers[1] = new PageData( this, TAB_CUSTOM );

		tabButtons[2] = (Button) contentView.findViewById( R.id.category_func_btn );
		tabAdapters[2] = new SearchResultAdapter( this, TAB_CATEGORY );
		tabPagers[2] = new PageData( this, TAB_CATEGORY );

		tabButtons[3] = (Button) contentView.findViewById( R.id.history_func_btn );
		tabAdapters[3] = new SearchResultAdapter( this, TAB_HISTORY );
		tabPagers[3] = new PageData( this, TAB_HISTORY );

		int visibleTabIndex = 0;

		if( state.isCancelled ) {
			bindTabButton( 1 );
			visibleTabIndex = 1;
		} else {
			for( int i = 0; i < tabIds.length; i++ ) {
				bindTabButton( i );
			}
		}

		// Disabling the shown tab's button marks it as current, as TabClickListener does on a
		// switch.
		tabButtons[visibleTabIndex].setEnabled( false );

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT );

		resultLayout.addView( createTabView( tabIds[visibleTabIndex] ), params );

		View bottomLayout = contentView.findViewById( R.id.bottom_framelayout );
		bottomLayout.setVisibility( View.GONE );

		return contentView;
	}

	private void bindTabButton( final int tabIndex ) {
		final Button button = tabButtons[tabIndex];
		button.setOnClickListener( new TabClickListener( this, tabIndex ) );
	}

	/**
	 * Inflates a new view on every call, while the tab's adapter and pager persist between calls.
	 * An unknown id returns null.
	 */
	View createTabView( final int tabId ) {
		View button = null;

		switch( tabId ) {
			case TAB_SEARCH: {
				button = LayoutInflater.from(context).inflate(R.layout.common_search_panel_searchbar, null);

				ListView listview = (ListView) button.findViewById( R.id.search_result_listview );
				listview.setOnItemClickListener( new SpeedOrderItemClickListener( this, TAB_SEARCH ) );

				listview.setAdapter( tabAdapters[0] );

				final EditText searchEdittext = (EditText) button.findViewById( R.id.search_edittext );

				final Button searchButton = (Button) button.findViewById( R.id.search_btn );
				searchButton.setOnClickListener( new SearchClickListener( this, searchEdittext ) );
				break;
			}

			case TAB_CUSTOM: {
				button = LayoutInflater.from(context).inflate(R.layout.common_search_panel_content, null);

				ListView customListview = (ListView) button.findViewById( R.id.search_result_listview );

				TextView header = (TextView) button.findViewById( R.id.search_function_header );
				header.setText( "自選報價" );

				backButtons[1] = (Button) button.findViewById( R.id.back_to_former_layer_button );
				backButtons[1].setOnClickListener( new GroupTabClickListener( this ) );

				customListview.setAdapter( tabAdapters[1] );

				customListview.setOnItemClickListener( new SpeedOrderItemClickListener( this, TAB_CUSTOM ) );

				// Only the first visit seeds layer 0 from the groups. Later visits keep the pager
				// and show the back button when it holds two layers.
				if( tabPagers[1].isEmpty() ) {
					List<GroupDAO> groups = customListManager.getNonMarketGroups();

					String[] codes, names;
					// When getTrade3099 is positive, one extra entry goes at the end of both
					// arrays, so 3 groups give arrays of length 4.
					if( TPParameters.getInstance().getTrade3099() > 0 ) {
						codes = new String[groups.size() + 1];
						names = new String[groups.size() + 1];
						System.arraycopy( GroupDAO.getGroupNames( groups ), 0, codes, 0, groups.size() );
						codes[codes.length - 1] = "庫存";
						System.arraycopy( GroupDAO.getGroupCodes( groups ), 0, names, 0, groups.size() );
						names[names.length - 1] = "STOCK";
					} else {
						codes = GroupDAO.getGroupNames( groups );
						names = GroupDAO.getGroupCodes( groups );
					}
					// Pager rows are read back as {keys, names}, and the same arrays go straight
					// to the adapter so layer 0 shows at once.
					Object[] row = new Object[] { names, codes };
					tabPagers[1].insert( 0, row );
					updateTabList( names, codes, TAB_CUSTOM );
				} else if( tabPagers[1].size() == 1 ) {
				} else if( tabPagers[1].size() == 2 ) {
					backButtons[1].setVisibility( View.VISIBLE );
				}
				break;
			}

			case TAB_CATEGORY: {
				button = LayoutInflater.from(context).inflate(R.layout.common_search_panel_content, null);

				ListView categoryListview = (ListView) button.findViewById( R.id.search_result_listview );

				TextView category_header = (TextView) button.findViewById( R.id.search_function_header );
				category_header.setText( "類股報價" );

				backButtons[2] = (Button) button.findViewById( R.id.back_to_former_layer_button );
				backButtons[2].setOnClickListener( new StockTabClickListener( this ) );

				categoryListview.setAdapter( tabAdapters[2] );
				categoryListview.setOnItemClickListener( new SpeedOrderItemClickListener( this, TAB_CATEGORY ) );
				// The first visit seeds layer 0 with null keys and the market names; deeper layers
				// keep the back button visible.
				if( tabPagers[2].isEmpty() ) {
					Object[] row = new Object[] { null, searchNames };
					tabPagers[2].insert( 0, row );
					String[] nameList = (String[]) tabPagers[2].getRow( 0 )[1];
					updateTabList( null, nameList, TAB_CATEGORY );
				} else if( tabPagers[2].size() == 1 ) {
				} else if( tabPagers[2].size() == 2 ) {
					backButtons[2].setVisibility( View.VISIBLE );
				} else if( tabPagers[2].size() == 3 ) {
					backButtons[2].setVisibility( View.VISIBLE );
				}

				break;
			}

			case TAB_HISTORY: {
				button = LayoutInflater.from(context).inflate(R.layout.common_search_panel_content, null);

				ListView historyListview = (ListView) button.findViewById( R.id.search_result_listview );
				historyListview.setAdapter( tabAdapters[3] );
				historyListview.setOnItemClickListener( new SpeedOrderItemClickListener( this, TAB_HISTORY ) );

				TextView history_header = (TextView) button.findViewById( R.id.search_function_header );
				history_header.setText( "最近瀏覽" );

				// With no stored history, a one-entry placeholder row is posted instead of sending
				// a request. Otherwise HistoryQueryCallback receives the reply.
				if( TextUtils.isEmpty( tabPagers[3].getHistoryString() ) ) {
					final Object[] row = new Object[] { null, new String[] { "目前沒有瀏覽紀錄" } };
					listHandler.sendMessage( Message.obtain( listHandler, TAB_HISTORY, row ) );
				} else {
					showProgress();
					sendRequest( new HistoryQueryCallback( this ), RequestBuilder.getInstance().build( tabPagers[3].getHistoryString() ), "STK", 100000, Server.QUERY );
				}
				break;
			}
		}

		return button;
	}

	/**
	 * Filters a search reply into parallel code and name arrays, reading the first data.loginFlagG
	 * entries of data.stocks. An entry is kept only when its source is null, it is not on exchange
	 * "zz" while state.isLoaded, and isExcludedProduct returns false.
	 */
	Object[] collectSearchResults( final NetworkPacket data ) {
		ArrayList<String> results = new ArrayList<String>();
		ArrayList<String> names = new ArrayList<String>();
		for( int i = 0; i < data.loginFlagG; i++ ) {
			final boolean zzMarketFilter = state.isLoaded && data.stocks[i].exchange != null && data.stocks[i].exchange.equalsIgnoreCase( "zz" );
			if( data.stocks[i].source == null && !zzMarketFilter && !isExcludedProduct( data.stocks[i] ) ) {
				results.add( data.stocks[i].code );
				names.add( data.stocks[i].name );
			}
		}
		return new Object[] { results.toArray( new String[0] ), names.toArray( new String[0] ) };
	}

	/**
	 * Rejects a product from another market while state.isLocked. While state.isConfirmed it also
	 * rejects a market 03 or 04 code containing "/", so "A/B" in market 03 is dropped.
	 */
	private boolean isExcludedProduct( final StockInfo product ) {
		final SpeedOrderMarket productMarket = SpeedOrderMarket.fromCode( product.marketType );
		final boolean isSpreadProduct = (product.marketType.equals( "03" ) || product.marketType.equals( "04" )) && product.code.contains( "/" );
		final boolean rejectByMarket = state.isLocked && productMarket != state.market;
		final boolean rejectByProductType = state.isConfirmed && isSpreadProduct;
		return rejectByMarket || rejectByProductType;
	}

	public void updateTabList( final String[] keys, final String[] names, final int tabId ) {
		switch( tabId ) {
			case TAB_SEARCH:
				tabAdapters[0].setData( keys, names );
				break;
			case TAB_CUSTOM:
				tabAdapters[1].setData( keys, names );
				break;
			case TAB_CATEGORY:
				tabAdapters[2].setData( keys, names );
				break;
			case TAB_HISTORY:
				tabAdapters[3].setData( keys, names );
				break;
		}
	}

	/**
	 * Pops the top layer of a tab's pager. For the custom and category tabs the new top layer is
	 * reposted to listHandler. The back button is hidden on every custom pop, and on a category
	 * pop once fewer than two layers remain.
	 */
	void goBackInTab( final int tabId ) {
		switch( tabId ) {
			case TAB_SEARCH: {
				if( !tabPagers[0].isEmpty() ) {
					final int currentRow = tabPagers[0].size() - 1;
					tabPagers[0].removeAt( currentRow );
				}
				break;
			}

			case TAB_CUSTOM: {
				if( !tabPagers[1].isEmpty() ) {
					final int currentRow = tabPagers[1].size() - 1;
					tabPagers[1].removeAt( currentRow );
					buttonHandler.sendMessage( Message.obtain( buttonHandler, MSG_HIDE_BUTTON, backButtons[1] ) );
					listHandler.sendMessage( Message.obtain( listHandler, TAB_CUSTOM, tabPagers[1].getRow( currentRow - 1 ) ) );
				}
				break;
			}

			case TAB_CATEGORY: {
				if( !tabPagers[2].isEmpty() ) {
					final int currentRow = tabPagers[2].size() - 1;
					tabPagers[2].removeAt( currentRow );
					if( tabPagers[2].size() < 2 ) {
						buttonHandler.sendMessage( Message.obtain( buttonHandler, MSG_HIDE_BUTTON, backButtons[2] ) );
					}
					// currentRow - 1 is the new top: with three layers, index 2 is removed and
					// index 1 is shown.
					listHandler.sendMessage( Message.obtain( listHandler, TAB_CATEGORY, tabPagers[2].getRow( currentRow - 1 ) ) );
				}
				break;
			}

			case TAB_HISTORY: {
				if( !tabPagers[3].isEmpty() ) {
					final int currentRow = tabPagers[3].size() - 1;
					tabPagers[3].removeAt( currentRow );
				}
				break;
			}
		}
	}

	/**
	 * An empty keyword posts a prompt toast (code 2) instead of querying. Otherwise progress is
	 * shown, the market codes also pick the server, and RefreshQueryCallback receives the reply.
	 */
	void searchProducts( final String keyword ) {
		if( keyword.length() > 0 ) {
			showProgress();

			String marketCodes = buildMarketCodes();

			sendRequest( new RefreshQueryCallback( this ),
					RequestBuilder.getInstance().buildSearchQuery( keyword, "0123", 0, 999, mobileInfo.getProdId( 2 ), mobileInfo.getSnWithPrefix( 2 ), marketCodes ),
					"STK", 100000, Server.fromMessageCode( marketCodes ) );
		} else {
			messageHandler.sendMessage( messageHandler.obtainMessage( 2, systemMessage.getMessage( "PROMPT_INPOUT_PRODUCT_INFO" ) ) );
		}
	}

	/**
	 * While state.isBusy, the codes come from state.itemList, each followed by a comma, so
	 * ["01","05"] gives "01,05,". Otherwise marketFlag picks a default, with ",06" appended when
	 * the device market string contains "06".
	 */
	private String buildMarketCodes() {
		String marketCodes;
		if( state.isBusy ) {
			StringBuffer buffer = new StringBuffer();
			for( final String code : (List<String>) state.itemList ) {
				buffer.append( code ).append( "," );
			}
			marketCodes = buffer.toString();

		} else {
			marketCodes = "01,02,03,04";
			if( marketFlag.equals( "CN" ) ) {
				marketCodes = "07,08";
			} else if( marketFlag.equals( "09" ) ) {
				marketCodes = "09";
			} else if( marketFlag.equals( "10" ) ) {
				marketCodes = "10";
			}
			if( mobileInfo.getMarket().indexOf( "06" ) > -1 ) {
				marketCodes += ",06";
			}
		}
		return marketCodes;
	}

	/**
	 * Shows the no-match state in the search tab; the tab id is not used.
	 */
	final void requestDefaultResults( final int tabId ) {
		// A null obj makes ProductListHandler toast a message and give the adapter null keys.
		listHandler.sendMessage( Message.obtain( listHandler, TAB_SEARCH, null ) );
	}

	/**
	 * Queries the category held in searchKeyword, adding the keyword as a filter only in search
	 * mode. An empty or null keyword in search mode sets backKeyDown for CategoryQueryCallback.
	 */
	final void searchByKeyword( final String keyword, final boolean changeTitle ) {
		String keypadvalue = keyword;

		if( keypadvalue == null ) {
			keypadvalue = "";
		}

		boolean backKeyDown = false;

		if( isSearchMode && keypadvalue.equals( "" ) ) {
			backKeyDown = true;

		}

		String packageCode = "";
		if( !isSearchMode ) {
			packageCode = RequestBuilder.getInstance().build( searchKeyword, 0, 9999 );
		} else {
			packageCode = RequestBuilder.getInstance().build( searchKeyword, 0, 9999, keypadvalue );
		}

		sendRequest( new CategoryQueryCallback( this, backKeyDown, changeTitle ), packageCode, "STK", 100000, Server.QUERY );
	}

	/**
	 * Returns the text after the first "Opt", so "xOpt123" gives "123". Null or empty input gives
	 * "".
	 */
	String extractCodeAfterOpt( final String prefixedString ) {
		return TextUtils.isEmpty( prefixedString ) ? "" : prefixedString.substring( prefixedString.indexOf( "Opt" ) + 3, prefixedString.length() );
	}

	/**
	 * Optionally records the code in the history pager, then queries it; SearchQueryCallback
	 * completes the order selection.
	 */
	final void loadHistoryEntry( String code, boolean addToHistory ) {
		if( true == addToHistory ) {
			tabPagers[3].addHistory( code );
		}
		sendRequest( new SearchQueryCallback( this ), RequestBuilder.getInstance().build( code ), "STK", 100000, Server.QUERY );
	}

	final void hideKeyboard( View v ) {
		if( v != null ) {
			InputMethodManager imm = (InputMethodManager) context.getSystemService( Context.INPUT_METHOD_SERVICE );
			imm.hideSoftInputFromWindow( v.getWindowToken(), 0 );
		}
	}

	/**
	 * Both progress methods look up the bar in the dialog content and do nothing when it is
	 * missing or already in the wanted state.
	 */
	final void showProgress() {
		View progress = findViewById( R.id.progressbar );
		if( null != progress && false == progress.isShown() ) {
			progress.setVisibility( View.VISIBLE );
		}
	}

	final void hideProgress() {
		View progress = findViewById( R.id.progressbar );
		if( null != progress && true == progress.isShown() ) {
			progress.setVisibility( View.GONE );
		}
	}

	/**
	 * Network callbacks post to this handler: 0 and 1 show and hide progress, 2 shows a toast, and
	 * 3 shows an alert.
	 */
	Handler messageHandler = new DialogMessageHandler( this );

	void showToast( final String content ) {
		Toast.makeText( getContext(), content, Toast.LENGTH_LONG ).show();
	}

	public void sendRequest( NetworkListener networkListener, String packetCode, String errorMessage, int timeout, Server server ) {
		networkHandle.sendCommand( networkListener, packetCode, errorMessage, timeout, PendingRequest.PRIORITY_HIGH, false, server );
	}
}
