/*
 * Shows a full-screen page of three tabbed real-time charts for one stock and keeps them fed from
 * the network. refresh sends a first query with an empty start time. The first successful packet
 * (loadStage 0) decodes one CandleData, builds three chart views over that same object and signals
 * the handler. Each later push through onData sets loadStage 1 and queries from the last plotted
 * time, and the reply is merged into the shared data so all three charts redraw from it.
 * recreateConnections builds the tab layout and reads charts, so it needs the first packet to have
 * created them.
 */
package com.drateto.finance.diagram;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.cupcake.widget.TabHost;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.ResponseListener;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.CandleData;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.core.view.UIFace;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.QuoteDecoder;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.PendingRequest;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.resources.Colors;
import com.drateto.resources.DrawableIds;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;
import com.drateto.utility.OrderHelper;

public class RealTimeDiagramPage extends BaseScreenView implements NetworkListener, ResponseListener {
	MiddleController activity;
	private PageView parentPage;
	private Context context;
	private SystemMessage messages;
	String stockId;
	private String title;
	private boolean useBold;
	/**
	 * 0 while the first full load is pending, 1 for incremental updates; onPacketReceived branches
	 * on it, and the stage-0 branch sends it as the handler message code.
	 */
	private int loadStage;
	/**
	 * Null until the first successful packet; index i is the chart created with data type i, and
	 * all three share one CandleData.
	 */
	private RealTimeDiagramView[] charts;
	TabHost tabHost; 
	/**
	 * One wrapper per tab, holding that tab's title row above its chart.
	 */
	LinearLayout[] tabContainers;
	/**
	 * Row 0 is used when the chart's data mode is true and row 1 otherwise; the column is the tab
	 * index.
	 */
	private String[][] tabExplainKeys;
	/**
	 * Tab index that createTitleRow uses to pick both the chart and the explanation key.
	 */
	int currentIndex;

	public RealTimeDiagramPage(MiddleController activity,
							   PageView parentPage, String stockId, String title) {
		super(activity);
		this.activity = activity;
		this.parentPage = parentPage;
		this.stockId = stockId;
		this.title = title;
		context = activity.getActivity();
		this.messages = SystemMessage.getInstance();
		tabExplainKeys = new String[][]
			{
				{"JB_TAB_EXPLAIN_7","JB_TAB_EXPLAIN_8","JB_TAB_EXPLAIN_9"},
				{"JB_TAB_EXPLAIN_4","JB_TAB_EXPLAIN_5","JB_TAB_EXPLAIN_6"}
			};
		// Sized for the three tabs built in recreateConnections; charts is only allocated when the
		// first packet arrives.
		this.tabContainers = new LinearLayout[3];
	}
	
	@Override
	public void refresh()
	{
		// Shows the loading message, then restarts at stage 0 with an empty start time so the
		// reply goes through the full-load branch of onPacketReceived.
		activity.sendRequest(messages.getMessage("DATA_LOAD"));
		this.loadStage = 0;
		this.requestDiagram("");
	}
	
	private void requestDiagram(String lastTime)
	{
		// lastTime is empty for a full load or the HHMM of the last plotted point for an update;
		// the target server is picked from stockId, and the reply comes back to this page in
		// onPacketReceived.
		this.activity.getNetworkHandle().sendCommand(this, 
				RequestBuilder.getInstance().buildQuery(lastTime, stockId), 
				"STK",
				100000, 
				PendingRequest.PRIORITY_HIGH, true, 
				NetworkHandle.Server.fromMessageCode(stockId));
	}
	
	@Override
	public boolean canHandle(int code) 
	{
		// Returns false for every code.
		return false;
	}
	
	@Override
	public void setMode(int theme) 
	{
	}
	
	/**
	 * Created per page; the stage-0 packet branch sends it an empty message whose what is the
	 * current loadStage.
	 */
	private Handler handler = new MessageHandler(this);
	
	/**
	 * Builds a vertical page of header, tabs and bottom menu and makes it the activity's content
	 * view. Needs charts to be non-null, since each tab adds charts[i] and createTitleRow reads
	 * charts[currentIndex].
	 */
	public void recreateConnections()
	{
		LinearLayout v = new LinearLayout(context);
		v.setOrientation(LinearLayout.VERTICAL);
		v.addView(createHeader(title, 1));
		
		tabHost = null;
		// Any previous TabHost is dropped; the new one is inflated and setup is called before any
		// tab is added, as TabHost requires when it is used without a TabActivity.
		tabHost = (TabHost)LayoutInflater.from(activity.getActivity()).inflate(LayoutIds.jb_tab, null);
		tabHost.setup();
		tabHost.setOnTabChangedListener(new TabChangeListener(this));

		// Create content of tab
		int[] tags = new int[]{ViewIds.tabcontent_01, ViewIds.tabcontent_02, ViewIds.tabcontent_03}; 
		// Captions 0, 1 and 2 line up with the chart data types of the same index.
		String[] tagName = new String[3];
		tagName[0] = messages.getMessage("INDEX_JB_TAB_NUMBER"); 
		tagName[1] = messages.getMessage("INDEX_JB_TAB_COUNT"); 
		tagName[2] = messages.getMessage("INDEX_JB_TAB_AVRAGE_NUMBER"); 

		for(int i=0; i<3; i++)
		{
			// The content container for tab i is found in the inflated layout by its id and stacks
			// the title-row wrapper above the chart.
			LinearLayout content = (LinearLayout)tabHost.findViewById(tags[i]);
			tabContainers[i] = new LinearLayout(context);
			tabContainers[i].addView(
					createTitleRow(), new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			content.addView(tabContainers[i]);
			
			LinearLayout.LayoutParams IndexViewLlp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Weight 1 lets the chart take the height left after the title row.
			IndexViewLlp.weight = 1;
			content.addView(charts[i], IndexViewLlp);

			TextView indicator = new TextView(activity.getActivity());
			indicator.setTextColor(Color.WHITE);
			indicator.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));
			indicator.setHeight(getDimen(3));	
			indicator.setText(tagName[i]);
			indicator.setGravity(Gravity.CENTER);
			indicator.setBackgroundResource(DrawableIds.cht_tab_indicator_background);
			indicator.setTextColor(activity.getActivity().getResources().getColorStateList(Colors.cht_tab_intent_indicator_text));

			// The tab spec tag is the caption, and setContent points the tab at the same container
			// id that was filled above.
			tabHost.addTab(tabHost.newTabSpec(tagName[i]).setIndicator(indicator).setContent(tags[i]));
		}
		
		LinearLayout.LayoutParams tabLlp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Weight 1 gives the tab host the space between the header and the bottom menu.
		tabLlp.weight = 1;		
		v.addView(tabHost, tabLlp);			
		
		v.addView(getBottomMenuView((StockInfo[]) null, (StockInfo) null));

		// Replaces the whole activity content with this layout.
		activity.getActivity().setContentView(v);
	}

	/**
	 * Returns a horizontal row with one auto-sized yellow label. The key comes from
	 * tabExplainKeys, using the data mode of the chart at currentIndex: true picks row 0. With the
	 * mode set at creation and currentIndex 0, the key is JB_TAB_EXPLAIN_7.
	 */
	final LinearLayout createTitleRow()
	{
		LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.HORIZONTAL);
		
		LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		tvParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		tvParams.weight = 1;
		layout.addView(UIFace.createAutoSizedTextView(context,    
			messages.getMessage(tabExplainKeys[charts[currentIndex].getDataMode() ? 0 : 1][currentIndex]),
			18, true, useBold ? Typeface.NORMAL : Typeface.BOLD, 0xFFFFFF00, false,
			-999, 3), tvParams);

		return layout;
	}
	
	@Override
	public void onPacketReceived(NetworkPacket networkPacket)
	{
		// A packet counts as successful only when both serverCode and errorCode are zero;
		// otherwise its error text is shown.
		if(networkPacket.serverCode == 0 && networkPacket.errorCode == 0)
		{
			if(loadStage == 0)
			{
				// Fixed stock info, used only to look up the RTDiagram_Range setting that becomes
				// the charts' trading sessions.
				StockInfo info = new StockInfo();
				info.code = "POW00";
				info.marketType = "01";
				info.exchange = "ZZ";
				
				CandleData candelData = QuoteDecoder.parseCandleData(networkPacket.payload);
				candelData.timeRanges = OrderHelper.getStringArrayConfig(activity, info, "RTDiagram_Range");
				// All three charts get the same CandleData instance, so a later merge into
				// charts[0].getData() updates every chart. Each view gets setData and setDataType
				// before updateLabels, because updateLabels reads both.
				charts = new RealTimeDiagramView[3];
				for(int i=0; i<3; i++)
				{
					charts[i] = new RealTimeDiagramView(
							activity.getActivity(), new IndexListenerImpl(this));
					charts[i].setData(candelData);
					charts[i].setDataType(i);
					charts[i].setDataMode(true);
					charts[i].updateLabels();
				}
    			
    			handler.sendEmptyMessage(loadStage);
			}
			else
			{
				// Update stage: rows of the reply that are later than the last stored row are
				// appended to the shared data.
				CandleData diagram = charts[0].getData();
				CandleData newData = QuoteDecoder.parseCandleData(networkPacket.payload);
				// With no stored rows there is no last time to compare, so nothing is merged,
				// though the charts are still refreshed below.
				if(diagram.count != 0)
				{
					int part = -1;
					// Times are compared as minutes since midnight from column 0 (hour) and column
					// 1 (minute). Example: a last stored row at 10:05 gives 605. Reply rows 10:04,
					// 10:05, 10:06 and 10:07 make part 2, so count goes from 3 to 3 + 4 - 2 = 5,
					// and the rows for 10:06 and 10:07 are appended.
					double lastTime = diagram.amountValues[diagram.count - 1][0] * 60 + diagram.amountValues[diagram.count - 1][1];
					for(int i=0; i<newData.count; i++)
					{
						if(lastTime < newData.amountValues[i][0] * 60 + newData.amountValues[i][1])
						{
							part = i;
							break;
						}
					}
					
					// part stays -1 when no reply row is newer, leaving the data untouched.
					if(part > -1)
					{
						// The second copy starts at oldValues.length, so the old array length must
						// equal the old count. arraycopy moves row references.
						diagram.count = diagram.count + newData.count - part;
						double[][] oldValues = diagram.amountValues;
						diagram.amountValues = null;
						diagram.amountValues = new double[diagram.count][6];
						System.arraycopy(oldValues, 0, diagram.amountValues, 0, oldValues.length);
						System.arraycopy(newData.amountValues, part, diagram.amountValues, oldValues.length, newData.amountValues.length - part);
						
						oldValues = diagram.countValues;
						diagram.countValues = null;
						diagram.countValues = new double[diagram.count][6];
						System.arraycopy(oldValues, 0, diagram.countValues, 0, oldValues.length);
						System.arraycopy(newData.countValues, part, diagram.countValues, oldValues.length, newData.countValues.length - part);
						
						oldValues = diagram.averageValues;
						diagram.averageValues = null;
						diagram.averageValues = new double[diagram.count][6];
						System.arraycopy(oldValues, 0, diagram.averageValues, 0, oldValues.length);
						System.arraycopy(newData.averageValues, part, diagram.averageValues, oldValues.length, newData.averageValues.length - part);
						
						// Ranges only widen: each high takes the larger and each low the smaller
						// of the stored and new values, so the chart scale covers both.
						diagram.countHigh = Math.max(newData.countHigh, diagram.countHigh);
						diagram.countLow = Math.min(newData.countLow, diagram.countLow);
						diagram.countDiffHigh = Math.max(newData.countDiffHigh, diagram.countDiffHigh);
						diagram.countDiffLow = Math.min(newData.countDiffLow, diagram.countDiffLow);
						diagram.amountHigh = Math.max(newData.amountHigh, diagram.amountHigh);
						diagram.amountLow = Math.min(newData.amountLow, diagram.amountLow);
						diagram.amountDiffHigh = Math.max(newData.amountDiffHigh, diagram.amountDiffHigh);
						diagram.amountDiffLow = Math.min(newData.amountDiffLow, diagram.amountDiffLow);
						diagram.averageHigh = Math.max(newData.averageHigh, diagram.averageHigh);
						diagram.averageLow = Math.min(newData.averageLow, diagram.averageLow);
						diagram.averageDiffHigh = Math.max(newData.averageDiffHigh, diagram.averageDiffHigh);
						diagram.averageDiffLow = Math.min(newData.averageDiffLow, diagram.averageDiffLow);
					}
				}
				
				// pendingSelect makes each chart move its selection to the newest point on its
				// next draw. updateLabels picks up the new count and ranges before the redraw is
				// posted; postInvalidate, unlike invalidate, may be called off the UI thread.
				for(int i=0; i<3; i++)
				{
					charts[i].pendingSelect = true;
					charts[i].updateLabels();
					charts[i].postInvalidate();
				}
			}
		}
		else
		{
			activity.showMessage(3, networkPacket.errorText);
		}
	}

	@Override
	public void onNetworkEvent(NetworkHandle.Server server, String code, String txCode)
	{
		// Builds the timeout text from the server and code, followed by the value ValueFormatter
		// extracts from txCode.
		this.activity.showMessage(3, messages.getMessage("ERROR_PUBLISH_TIMEOUT",
				server.toString(), code) + " == " + ValueFormatter.extractFunValue(txCode));
	}
	
	@Override
	public void onNetworkEventDetail(NetworkHandle.Server server, String code, String detail, int status, boolean flag){}
	
	@Override
	public void onData(String code, byte[] data)
	{
		System.out.println("JiangBoDiagram.pushAlarm()");
		// A push on any code only triggers an incremental query; the code and bytes are ignored.
		// Pushes that arrive before the first load has built the charts are dropped.
		if(charts == null)
		{
			return;
		}
		this.loadStage = 1;
		// Queries from the last plotted point's HHMM, so the stage-1 branch merges the reply.
		this.requestDiagram(charts[0].getLastTime());
	}
	
	@Override
	public boolean handleTouch(int eventCode, View v, MotionEvent me, String[] args) 
	{
		boolean handled = false;
		// Either of these two event codes hands control back to the parent page and marks the
		// touch handled; other codes return false.
		if(eventCode == 400009 || eventCode == 400002)
		{
			this.activity.onComplete(9, this.parentPage);
			handled = true;
		}
		return handled;
	}

	@Override public View createView(Context ctx, ViewGroup group){ return null; }
	@Override public void setEditable(boolean enabled){}
	
	@Override
	public void release()
	{
		super.release();
		// After the base release, sends a ClearAll product-data command.
		activity.sendProductData("ClearAll", null, false);
	}
	
	@Override
	public PageView getListener()
	{
		// The page acts as its own listener.
		return this;
	}
}
