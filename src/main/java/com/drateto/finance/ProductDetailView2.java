/*
 * Shows one product's quote screen. refresh requests a full snapshot. onPacketReceived stores it
 * and posts message 0 to the handler, which fills the trade table and calls recreateConnections to
 * rebuild the layout. onData parses pushed bytes and posts message 1 for a lighter refresh. When
 * the app holds more than one product, prev/next buttons step through that list via productIndex,
 * which the listeners and handler reach through package-visible fields. Taps on price cells in
 * onItemClick pick a product field and start an order path chosen by market type.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.network.NetworkHandle.Server;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drateto.account.OrderGoView;
import com.drateto.finance.phone.core.IProductType;
import com.drateto.finance.phone.core.ItemListener;
import com.drateto.finance.phone.core.MarketSuffix;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.ResponseListener;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MarketUtils;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.core.view.UIFace;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.QuoteDecoder;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.StringResources;
import com.drateto.resources.ViewIds;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.CertificateHelper;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.utility.ParamBuilder;
import com.drateto.securities.utility.TPParameters;
import com.drateto.utility.OrderHelper;
import com.drateto.view.ItemClickListener;
import com.drateto.view.ProductItemView;
import com.drateto.view.ProductPriceView;
import com.drateto.view.QuotePanel;
import com.drateto.view.TransactionDetailPanel;

public class ProductDetailView2 extends BaseScreenView implements IProductType, NetworkListener, ItemListener, ResponseListener, ItemClickListener {

	/**
	 * Package-visible so the listeners and the handler can check its connection state and send
	 * results through it.
	 */
	MiddleController host;

	private Context context;

	private PageView listener;

	/**
	 * Code sent in the snapshot request. It starts empty and is set by selectProduct.
	 */
	private String productCode = "";

	private SystemMessage messages;

	private LinearLayout contentLayout;

	QuotePanel priceView;

	ProductPriceView optionPanel;

	ProductItemView chartView;

	TransactionDetailPanel quoteTable;

	/**
	 * Product shown now. It is replaced by selectProduct and again by each accepted snapshot in
	 * onPacketReceived.
	 */
	StockInfo product;

	/**
	 * Loaded from the app instance only when an item arrives through onItem and the page listener
	 * is a ResponseListener. With more than one entry, prev/next buttons appear.
	 */
	StockInfo[] products;

	/**
	 * Position of product within products. The prev/next listeners move it with wrap-around.
	 */
	int productIndex;

	/**
	 * True when the trade list contains this product's market type. It makes the option panel
	 * clickable and shows the hint line.
	 */
	private boolean isFavorite;

	/**
	 * Set in refresh for market type 01 or 02 on exchange ZZ. When true, the option panel and hint
	 * are left out of the layout.
	 */
	private boolean isSpecialType;

	private IProductType.ProductType productType;

	/**
	 * Set by applyProductType only for futures-suffix codes whose item is available for order.
	 */
	private boolean isOsfMode;
	
	/**
	 * Receives message 0 after a snapshot and message 1 after a push. Network callbacks post only
	 * these codes, and the handler does the view work.
	 */
	private Handler handler = new ProductDataHandler(this);

	public ProductDetailView2(MiddleController host, PageView listener) {
		super(host);

		this.host = host;
		this.context = host.getActivity();
		this.listener = listener;
		messages = SystemMessage.getInstance();
		priceView = new QuotePanel(host.getActivity(), 1);

		// Panel messages go to ProductActionListener, which forwards them to the host with this
		// view as caller.
		optionPanel = new ProductPriceView(host, new ProductActionListener(this, host));
	}

	@Override
	public View createView(Context context, ViewGroup parent) {
		return null;
	}

	@Override
	public void setMode(int mode) {

	}

	@Override
	public void refresh() {

		// Products with source text or market type 05 skip the request. They go straight to the
		// notice layout built in recreateConnections.
		if (product != null && product.source == null && !product.marketType.equals("05")) {
			host.sendRequest(messages.getMessage("DATA_LOAD"));

			// Computed before the table is rebuilt, so the next layout uses this product's trade
			// permission.
			isFavorite = TPParameters.getInstance().getTradeList().contains(product.marketType);
			optionPanel.setClickable(isFavorite);

			if (product.exchange.equals("ZZ") && (product.marketType.equals("01") ||product.marketType.equals("02"))) {
				isSpecialType = true;
			} else {
				isSpecialType = false;
			}
			
			quoteTable=null;
			// Each refresh binds a new three-row table to the current product, ready for the
			// snapshot reply.
			quoteTable = new TransactionDetailPanel(host, product, 3);

			// A static default code is set on QuoteDecoder first. The request uses function STK
			// and value 100000, is sent to the server derived from productCode, and names this
			// view as listener.
			QuoteDecoder.defaultCode = product.code;
			host.requestDataFull(this, RequestBuilder.getInstance().build(productCode), "STK", 100000, NetworkHandle.Server.fromMarketCode(productCode));

		} else {
			recreateConnections();
		}
	}

	@Override
	public void onItem(StockInfo item) {

		selectProduct(item, true);
	}

	/**
	 * Makes item the current product. When isResponseId is true, as from onItem, and the page
	 * listener is a ResponseListener, it reloads the app's list and sets productIndex to the first
	 * entry with the same code. A code missing from the list leaves productIndex unchanged. The
	 * prev/next listeners pass false to keep their own index.
	 */
	void selectProduct(StockInfo item, boolean isResponseId) {
		productCode = item.code;
		product = item;

		if (true == isResponseId && listener instanceof ResponseListener) {
			products = getAppInstance().getItems();
			if (products != null && products.length > 1) {
				for (int i = 0; i < products.length; i++) {

					if (products[i].code.equals(item.code)) {
						productIndex = i;
						getAppInstance().setItem(products[productIndex]);
						break;
					}
				}
			}
		}

		applyProductType(item);
	}

	/**
	 * Chooses the product type from suffix tokens in the code, checked in this order: futures, HK,
	 * CN. HK and CN fall back to TW when their feature flag is off, and any other code is TW. The
	 * overseas futures view is cleared first and turned on only for futures codes.
	 */
	private void applyProductType(StockInfo item) {

		setOverseasFuturesView(false);
		isOsfMode = false;

		if (ValueFormatter.containsAnyToken(item.code, MarketSuffix.FUTURES_SUFFIX)) {
			setProductType(ProductType.OSF);

			if (ValueFormatter.isAvailableForOrder(item)) {

				isOsfMode = true;
			} else {
				isOsfMode = false;
			}
			setOverseasFuturesView(true);
		} else if (ValueFormatter.containsAnyToken(item.code, MarketSuffix.HK_SUFFIX)) {

			if (MiddleController.isFeatureEnabled("USE_HK_CONNECTION")) {
				setProductType(ProductType.HK);
			} else {
				setProductType(ProductType.TW);
			}

		} else if (ValueFormatter.containsAnyToken(item.code, MarketSuffix.CN_SUFFIX)) {

			if (MiddleController.isFeatureEnabled("USE_CHINA_CONNECTION")) {
				setProductType(ProductType.CN);
			} else {
				setProductType(ProductType.TW);
			}

		} else {
			setProductType(ProductType.TW);
		}
	}

	@Override
	public boolean canHandle(int index2) {

		if (priceView != null) {
			priceView.updateSize(index2);
		}

		if (optionPanel != null) {
			optionPanel.initSizes(index2);
		}

		recreateConnections();
		return true;
	}

	@Override
	public void release() {
		// After the base release, the host is asked to clear all product data.
		super.release();

		host.sendProductData("ClearAll", null, true);
	}

	/**
	 * Rebuilds the whole screen on getMainLayout: a header, then either the quote panels in a
	 * scroll view or a notice for unsupported products, then the bottom menu. product must be set
	 * before this is called, because its fields are read directly.
	 */
	public void recreateConnections() {
		contentLayout = getMainLayout();

		String productName = null;

		if (StockInfo.isOsfStock(product)) {
			productName = messages.getMessage("NEW_TEN");
		} else {
			productName = messages.getMessage("NEW_FRIVE");
		}

		// Prev/next buttons appear only with more than one product. Each is half the width given
		// by dimension code 300001.
		if (products != null && products.length > 1) {
			int width = host.getDimensionForCode(300001) / 2;

			LinearLayout head = new LinearLayout(context);
			head.setOrientation(LinearLayout.HORIZONTAL);

			Button prevBtn = new Button(context);
			applyButtonStyle(prevBtn);
			prevBtn.setWidth(width);
			prevBtn.setTextColor(Color.WHITE);
			prevBtn.setText(StringResources.menu_header_pre);
			prevBtn.setOnClickListener(new PrevProductClickListener(this));

			Button nextBtn = new Button(context);
			applyButtonStyle(nextBtn);
			nextBtn.setWidth(width);
			nextBtn.setTextColor(Color.WHITE);
			nextBtn.setText(StringResources.menu_header_next);
			nextBtn.setOnClickListener(new NextProductClickListener(this));

			head.addView(prevBtn);
			head.addView(nextBtn);

			contentLayout.addView(createHeaderWithButtons(productName, 7, null, head));
		} else {
			contentLayout.addView(createHeader(productName, 5));
		}
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.weight = 1.0f;
		
		// Uses the same test as refresh: no source text and a market type other than 05 gets the
		// full quote layout.
		if (product.source == null && product.marketType != null && !product.marketType.equals("05")) {
			
			// A delay notice goes above the quote for HK stocks in server mode A or US stocks in
			// server mode C.
			boolean isDelay = (StockInfo.isHkStock(product) &&  AppInfo.isServerModeA()) || (StockInfo.isUsStock(product) && AppInfo.isServerModeC());
			
			if(isDelay){
				View	delayView = getLayoutInflater2().inflate(LayoutIds.finance_list_delay_msg, null);
			
				((TextView) delayView.findViewById(ViewIds.delay_text_msg)).setText(SystemMessage.getInstance().getMessage("HK_DELAY_TEXT_MSG"));
			
			
				contentLayout.addView(delayView);
			}
		

			contentLayout.addView(priceView.buildView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, priceView.getRowHeight()));
			
	
			LinearLayout tableLayout = new LinearLayout(context);
			tableLayout.setOrientation(LinearLayout.VERTICAL);

			// Android throws if a view that already has a parent is added again. That case arises
			// whenever the layout is rebuilt around the same table.
			synchronized (quoteTable) {
				ViewGroup table = (ViewGroup) quoteTable.getView(context);
				// Detach the table from its previous parent before re-adding it
				if (table.getParent() != null) {
					ViewGroup viewParent = (ViewGroup) table.getParent();
					viewParent.removeView(table);
				}
				
				
				tableLayout.addView(table);
			}
			
			// Special products skip both the hint and the option panel. The yellow starred hint
			// appears only when isFavorite is true.
			if(!isSpecialType){
				if (true == isFavorite) {
					tableLayout.addView(UIFace.createTextViewWithBackground(context, " \u2605 點選以下價格數值可自動帶入價格欄位", 12, true, Color.YELLOW, false, -999, Gravity.LEFT | Gravity.CENTER_VERTICAL));
				}
				
		
				tableLayout.addView(optionPanel.createView(true, true));
			}
			
			// A new chart view is created on every rebuild. The handler flashes this view on push
			// updates.
			chartView = new ProductItemView(context, product, this);
			
			
			tableLayout.addView(chartView, new LinearLayout.LayoutParams(chartView.getViewWidth(), chartView.getViewHeight()));
			
			
			// Scroll bars are hidden. With weight 1, the scroll view takes the height left between
			// header and bottom menu.
			ScrollView scrollView = new ScrollView(context);
			scrollView.setHorizontalScrollBarEnabled(false);
			scrollView.setVerticalScrollBarEnabled(false);
			scrollView.addView(tableLayout);

			

			contentLayout.addView(scrollView, lp);
		} else {

			// Notice layout: a centred name-and-code line, then in red either the market 05
			// message or the product's own source text.
			LinearLayout head = new LinearLayout(context);
			head.setOrientation(LinearLayout.HORIZONTAL);

			TextView name = UIFace.createScaledTextView(context, product.name + "(" + product.code + ")", 18, 1, Color.YELLOW, false, -999,
					Gravity.CENTER, DeviceInfo.getScreenWidth(context));
			head.addView(name);

			contentLayout.addView(head);

			if (product.marketType != null && product.marketType.equals("05")) {
				contentLayout.addView(UIFace.createTextView(context, messages.getMessage("NO_SUPPORT_PRODUCT_FUNCTION"), Color.RED), lp);
			} else {
				contentLayout.addView(UIFace.createTextView(context, product.source, Color.RED), lp);
			}
		}

		contentLayout.addView(getBottomMenuView(null, product));

		// The overseas futures view is set again from the type derived from the full code, after
		// the views above were added.
		setOverseasFuturesView(IProductType.ProductType.fromName(product.code) == IProductType.ProductType.OSF);
	}

	@Override
	public void setEditable(boolean enable) {
	}

	@Override
	public boolean handleTouch(int id, View view, MotionEvent event, String[] _data) {

		boolean isHandle = true;

		// 400009 and 400002 switch to view 9, and 400011 opens the popup menu. Any other id returns
		// false so the caller can handle it.
		if (id == 400009 || id == 400002) {
			host.onComplete(9, listener);
		} else if (id == 400011) {
			
			showPopupMenu(product, listener);

		} else {
			isHandle = false;
		}

		return isHandle;
	}

	@Override
	public PageView getListener() {
		// Returns this view itself rather than the page listener passed to the constructor.
		return this;
	}

	@Override
	public void onPacketReceived(NetworkPacket packet) {
		// Only packets with both server code and error code 0 are applied. Any other packet shows
		// its error text as message type 3.
		if (packet.serverCode == 0 && packet.errorCode == 0) {
			try {
				// Without stocks in the packet, it falls back to the app's current item. A product
				// lacking bid prices or bid volumes is replaced by a fresh one built from its
				// code, name, market type and exchange.
				product = packet.stocks == null ? getAppInstance().getItem() : packet.stocks[0];

				if (product.bidPrices==null || product.bidVolumes==null) {
					product = StockInfo.create(product.code, product.name, product.marketType, product.exchange);
				}
				

				// The panels get the product only when it has no source text. Both branches post
				// message 0, so the handler always rebuilds the layout.
				if (product.source == null) {
					priceView.setItem(product);
					optionPanel.setProduct(product);

					quoteTable.setInfo(product);
					handler.sendEmptyMessage(0);

				} else {
					handler.sendEmptyMessage(0);
				}

			} catch (Exception e) {
				e.printStackTrace();
				host.showMessage(3, messages.getMessage("GET_DATA_ERROR"));
			}
		} else {
			host.showMessage(3, packet.errorText);
		}

	}

	@Override
	public void onNetworkEvent(NetworkHandle.Server server,String code, String message) {
		// The timeout notice carries the server name and code, followed by a value extracted from
		// the message.
		host.showMessage(3, messages.getMessage("ERROR_PUBLISH_TIMEOUT", server.toString(), code) + " == " + ValueFormatter.extractFunValue(message));
	}
	
	@Override
	public IProductType.ProductType getProductType() {
		return productType;
	}

	@Override
	public void setProductType(IProductType.ProductType productType) {
		this.productType = productType;
	}

	@Override
	public void onData(String code, byte[] message) {
		// Push data for any other code is ignored. Message 1 is posted only when parsePush reports
		// success.
		if (product != null && product.code.equals(code)) {
			if (true == QuoteDecoder.parsePush(product, message)) {
				handler.sendEmptyMessage(1);
			}
		}
	}

	@Override
	public void onNetworkEventDetail(NetworkHandle.Server server, String function, String message, int dataCount, boolean isCancel) {
		// Detailed events are parsed into a packet and handled exactly like a snapshot reply.
		onPacketReceived(NetworkPacket.parseFunction(function));
	}
	
	@Override
	public void onItemClick(int index) {
		
		// Maps the tapped cell index to one product field, then routes an order by market type.
		// Only index 2, which picks prevClose, sets type, turning side B into S. Unlisted indexes
		// leave price empty. For example, tapping index 3 on a market 01 product, with an account
		// of type 0, places an option order at lastPrice on side B. Products not allowed to order
		// show the unavailable notice.
		if(ValueFormatter.isTpOrderAllowed(product)){
			String price = "";
			boolean type = false;
			
			if (4 == index) {
				price = product.bidPrice;
			} else if (24 == index) {
				price = product.change;
			} else if (3 == index) {
				price = product.lastPrice;
			} else if (2 == index) {
				price = product.prevClose;
				type = true;
			} else if (5 == index) {
				price = product.askPrice;
			} else if (6 == index) {
				price = product.volume;
			}  else if (9 == index) {
				price = product.cap;
			} 
			
			// With the order setup flag set, a CertificateHelper is built for product id 1 before
			// routing.
			if (ACCInfo.getInstance().isOrderSetupFlag()) {
				new CertificateHelper(host.getActivity(), MobileInfo.getInstance().getProdId(1));
			}
		
			if (product.marketType.equals("03")) {
				if(ValueFormatter.isGroupOneMember(product)||ValueFormatter.isGroupThreeMember(product)){
					// Empty or -- prices are skipped, so no order data is sent.
					if(!price.equals("")&&!price.equals("--")){
						TPParameters.getInstance().setFivePrice(price);
					
					
						
						if(product.marketType.equals("10")){
							
							
							OrderHelper.placeFuturesOrder(host,product,type?"S":"B",price,this);
							
							
							
						}else{
							
							String[] data = null;
							
							// Codes containing a slash put the opposite side at index 6 and the
							// tapped side at index 7. Other codes put the tapped side at index 6.
							if(product.code.indexOf("/")>-1){
								data =new String[]{"",product.code,"","","","",!type?"S":"B",type?"S":"B","","","1"};
							}else{
								data =new String[]{"",product.code,"","","","",type?"S":"B","","","","1"};
							}
							
							
							host.onCompleteWithData(100109,null, data, this);
						}
					}
				}
			}else if (product.marketType.equals("10")) {
				if(ValueFormatter.isGroupThreeMember(product)){
					OrderHelper.placeFuturesOrder(host,product,type?"S":"B",price,this);
				}
			}else if (product.marketType.equals("04")) {
				// Market 04 needs at least one account of type 1. The order array carries the
				// code, lot plus pinyin, and the name and code parameters.
				if(UserGroup.getInstance().getAccountListByType(1).size()>0){
					
					if(!price.equals("")&&!price.equals("--")){
						TPParameters.getInstance().setFivePrice(price);
						
						String n = ParamBuilder.getCodeParam(product.code);
						String nm = ParamBuilder.getNameParam(product.code,product.issuer);
						
						String[] data =new String[]{"",product.code,product.lot+product.pinyin,"",nm,"",type?"S":"B","",n,"","1"};
						
						host.onCompleteWithData(100109, null,data, this);
					}
				}
			}else if (product.marketType.equals("01") ||product.marketType.equals("02") || product.marketType.equals("06")) {
				// Market types 01, 02 and 06 need at least one account of type 0.
				if(UserGroup.getInstance().getAccountListByType(0).size()>0){
					OrderHelper.placeOptionOrder(host, product, type ? "S" : "B", price, this);
				}
			}else if (!product.exchange.equals("ZZ") && (product.marketType.equals("09")  || MarketUtils.isUsCode(product.marketType) || MarketUtils.isAShareCode(product.marketType))) {
				OrderGoView.setPendingAction(99);
				OrderHelper.placeStockOrder(host, product, type ? "S" : "B", price, this);
			}
		}else{			
			ValueFormatter.showOrderUnavailable(host, product);			
		}	
	}

}
