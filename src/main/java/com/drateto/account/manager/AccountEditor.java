/*
 * Screen for editing the list of trading accounts in the user group. It inflates the
 * account_editor layout, fills a drag-and-drop list through EditorRowAdapter, and handles header
 * and footer touches by view id. recreateConnections must run before onRefresh, because it builds
 * the layout that onRefresh installs as the main view. Deleting removes the checked rows from the
 * UserGroup singleton, prunes the stored account sequence, sends the new user string to the
 * network and saves the remaining accounts. onDone posts to a Handler that reloads the list, and
 * onMessage can reopen the overseas query and push connections when a listed user has overseas
 * accounts.
 */
package com.drateto.account.manager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.MenuPage;
import com.drateto.finance.TouchInterceptor;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.network.ConnectionManager2;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.login.ServerIPManagement;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.StringResources;
import com.drateto.resources.ViewIds;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountFormBuilder;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.phone.login.ITPNotification;
import com.drateto.securities.phone.login.LoginDialogHelper;
import com.drateto.securities.phone.login.TPLoginInfo;
import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.securities.utility.ParamBuilder;

import java.util.ArrayList;
import java.util.List;

public class AccountEditor extends BaseScreenView implements ITPNotification
{
    Activity myActivity;
    ValueFormatter stringCodec;
    MiddleController middle;
    EditorRowAdapter mAdapter;
    /**
     * Read once from ACCInfo at construction; it chooses which login flow touch id 400009 uses.
     */
    boolean isw7006;
    private MobileInfo mobileInfo;
    TouchInterceptor list;
    private ViewGroup layout;
    UserGroup group;
    ACCInfo accInfo;
    
    public AccountEditor(MiddleController middle) {
        super(middle);
        this.isw7006 = ACCInfo.getInstance().isW7006;
        this.NotifyAccountItemList = new AccountEditorRefreshHandler(this);
        this.middle = middle;
        this.myActivity = middle.getActivity();
        this.group = UserGroup.getInstance();
        this.mobileInfo = MobileInfo.getInstance();
        this.accInfo = ACCInfo.getInstance();
        this.stringCodec = ValueFormatter.getInstance();
    }
    
    @Override
    public boolean canHandle(final int id) {
        return false;
    }
    
    @Override
    public void refresh() {
        this.recreateConnections();
        this.onRefresh();
    }
    
    /**
     * Returns true only for the three handled ids and false otherwise, so callers can pass other
     * ids elsewhere. 400002 leaves the screen, 400009 starts a login, and 400010 deletes the
     * checked accounts before leaving.
     */
    @Override
    public boolean handleTouch(final int viewID, final View view, final MotionEvent event, final String[] args) {
    	boolean result = true;
        if (viewID == 400002) {
            this.returnToMain();
        }
        else if (viewID == 400009) {
            final TPLoginInfo info = new TPLoginInfo();
            info.SN = mobileInfo.getSnWithPrefix(1);
            info.TimeMargin = this.mobileInfo.getServerTime();
            info.PhoneModel = DeviceInfo.model;
            info.PhoneIMEI = DeviceInfo.deviceId;
            // In w7006 mode the login data goes to the controller with action 100249 and this
            // screen as listener; otherwise a LoginDialogHelper is shown in mode 1 with the KEY of
            // group entry 0 as extra code.
            if (this.isw7006) {
                this.middle.onCompleteWithData(100249, null, info, this);
            }
            else {
            	String extraCode = UserGroup.getInstance().getUserInfo(0).getKEY();
            	
	            LoginDialogHelper loginDialogHelper = new LoginDialogHelper(middle.loginHelperCallback, this, this, info);
	            loginDialogHelper.setLoginMode(1);
	            loginDialogHelper.setExtraCode(extraCode);
	            loginDialogHelper.show3();
            }
            
        }
        else if (viewID == 400010) {
            this.deleteSelectedAccounts();
            this.returnToMain();
        } else{
        	result = false;
        }
        
        return result;
    }
    
    /**
     * Inflates a fresh layout on each call, replacing the previous one, then fills header, list
     * and footer in that order; nothing is shown until onRefresh calls setMainView.
     */
    public void recreateConnections() {
    	LayoutInflater inflater = myActivity.getLayoutInflater();
	    layout = (ViewGroup)inflater.inflate(LayoutIds.account_editor, null);
        this.initHeader();
        this.initList();
        this.initFooter();
    }
    
	private void onRefresh() {
		setMainView(layout);
	}
	
    private void initHeader() {
    	ViewGroup header = (ViewGroup)layout.findViewById(ViewIds.account_editor_header_layout);
    	View headerView = createHeaderWithButtons(myActivity.getString(StringResources.account_editor), 3, null, null);
    	setHeaderButtonText(600001, accInfo.getMessage("ADD_ACCOUNT"));
    	setHeaderButtonText(600002, accInfo.getMessage("FINISH"));
        header.addView(headerView);
    }
    
    
    private void initList() {
        ViewGroup linear = (ViewGroup)this.layout.findViewById(ViewIds.account_editor_content_layout);
        this.list = (TouchInterceptor)linear.findViewById(ViewIds.account_editor_list);
        TextView deleteTextView = (TextView)this.layout.findViewById(ViewIds.title_delete);
        TextView accountTextView = (TextView)this.layout.findViewById(ViewIds.title_account);
        // Text size unit 0 is TypedValue.COMPLEX_UNIT_PX, so both title labels take getDimen(0) as
        // a pixel size.
        deleteTextView.setTextSize(0, this.getDimen(0));
        accountTextView.setTextSize(0, this.getDimen(0));
        this.mAdapter = new EditorRowAdapter(this);
        this.list.setCacheColorHint(0);
        this.list.setAdapter(this.mAdapter);
        // The list is a TouchInterceptor, which reports reordering through these drop and drag
        // listeners; both hold this screen.
        this.list.setDropListener(new AdapterRefreshListener(this));
        this.list.setDragListener(new ItemMoveListener(this));
    }
    
    private void initFooter() {
        ViewGroup linear = (ViewGroup)this.layout.findViewById(ViewIds.account_editor_footer_layout);
    	View defaultMMenu = getBottomMenuView((StockInfo[])null, (StockInfo)null);
    	
    	if (accInfo.isMessageAddAccount) { //如果有開啟提醒訊息
	        String accText = accInfo.getMessage("MESSAGE_ADD_ACCOUNT");
	        accText = toHalfWidth(accText);
	        // Each <br>-separated line is split at its first dot: the title keeps the text up to
	        // and including the dot, and the body keeps the rest. For "1.Add" the title is "1."
	        // and the body is "Add"; with no dot indexOf gives -1, so the title is empty and the
	        // body is the whole line.
	        String[] mtitles = accText.split("<br>");
	        String[] multAccountTitles = new String[mtitles.length];
	        
	        for(int i=0; i < mtitles.length; i++){
	        	multAccountTitles[i] = mtitles[i].substring(0, mtitles[i].indexOf(".") + 1);
	        	mtitles[i] = mtitles[i].substring(mtitles[i].indexOf(".") + 1);
	        }
	        // The message list is added only when there are at least two lines, so a single line
	        // shows nothing. The default menu is appended afterwards in every case, so it sits
	        // below the list.
	        if(mtitles.length > 1){
		        MessageAdapter multAccountLayout = new MessageAdapter(this, myActivity, multAccountTitles, mtitles);
		        ListView listview = new ListView(this.myActivity);
		        listview.setAdapter(multAccountLayout);
		        listview.setDivider( null );
		        ( ( LinearLayout )linear ).setOrientation( LinearLayout.VERTICAL );
		        linear.addView(listview);
	        }
        }
        linear.addView(defaultMMenu);
    }
    
    
	/**
	 * Maps full-width characters to ASCII. U+3000 becomes a space, and code points strictly
	 * between U+FF00 and U+FF5F drop by 65248 (0xFEE0), so U+FF21 becomes 'A'. U+FF00, U+FF5F and
	 * all other characters pass through unchanged.
	 */
	public static String toHalfWidth(String source) {
		char[] ac = source.toCharArray();
		for (int i = 0; i < ac.length; i++) {
			if (ac[i] == '\u3000') { // 如果字符為中文字符集的空字符
				ac[i] = ' ';
			} else if (ac[i] > '\uff00' && ac[i] < '\uff5f') {
				ac[i] -= 65248;
			}
		}
		String result = new String(ac); // 返回结果
		return result;
	}
    
    private void returnToMain() {
        this.middle.onComplete(100112, null);
    }
    
    /**
     * Rows are indexed in step with the group list and index 0 is skipped, so the first group
     * entry is never removed. Checked users are collected first and removed afterwards, so
     * removing does not shift indexes that are still to be read.
     */
    private void deleteSelectedAccounts() {
        final List<UserInfo> group = this.group.getGroup();
        RowData[] rows = this.mAdapter.getRows();
        List<UserInfo> removedItems = new ArrayList();
        for (int i = 1; i < group.size(); ++i) {
            if (rows[i].isChecked()) {
                removedItems.add(group.get(i));
            }
        }
        for (UserInfo item : removedItems) {
            this.group.removeUserInfo(item);
            // Only for product PSC, the per-account preference file named prodId_KEY is also
            // cleared.
            if (this.accInfo.getTPProdID().equals("PSC")) {
                final SharedPreferences shared = this.myActivity.getSharedPreferences(this.accInfo.getTPProdID() + "_" + item.getKEY(), 0);
                if (shared != null) {
                    shared.edit().clear().commit();
                }
            }
        }
        final List<UserInfo> leftAccounts = this.group.getGroup();
        // Copies the remaining entries except index 0; for example, a group of four left after
        // deletion yields three accounts to save.
        UserInfo[] leftUserAccounts = new UserInfo[leftAccounts.size() - 1];
        for (int j = 0; j < leftUserAccounts.length; ++j) {
            leftUserAccounts[j] = leftAccounts.get(j + 1);
        }
        
        if(accInfo.isACSequence()){
        	sortAccountSequence(this.group);
        }
        
        // Sub-users are included in the sent string unless the current user is a CAP user.
        boolean sendSubusers = !UserGroup.getInstance().getCurrentUserInfo().isCAPUser();
        final String groupStr = this.accInfo.getUserString(sendSubusers);
        DebugLog.saveLog(middle.getActivity(), groupStr, null);
        this.middle.sendToNetwork(groupStr,1);
        // In login mode 1 the accounts are saved under TPUniqueAccount, otherwise under
        // getTPUniqueID().
        String certUserId = (accInfo.Login_7005_Mode == 1)?accInfo.TPUniqueAccount:accInfo.getTPUniqueID();
        ParamBuilder.saveAccounts(middle.getActivity(), mobileInfo.getProdId(1), certUserId, leftUserAccounts);
        
        AccountFormBuilder.hideAccounts(this.group, middle.getActivity());
    }
    
    /**
     * Runs only when multi-account management is on and a stored sequence exists. Each entry in
     * the ';'-separated file is classed by the first of S, F, G, E it contains, in that order, so
     * an entry holding both S and F counts as type 0. Entries still found in the group for their
     * type are written back in stored order, each followed by ';'. For example, three stored
     * entries with two still present leave a file of two entries.
     */
    private void sortAccountSequence(UserGroup group){
    	if(true == accInfo.isMultiAccountManage()){
    		byte[] sequence = FileStorage.readFile(this.middle.getActivity(), this.mobileInfo.getProdId(1) + "AccountSequence");
            if (sequence != null) {
            	ValueFormatter codec = ValueFormatter.getInstance();
        		String[] sequenceStr = codec.bytesToString(sequence).split(";");
        		
        		List<String>[] accountLists = new List[4];
        		for(int i = 0; i < accountLists.length; i++){
        			if(accountLists[i] == null){
        				accountLists[i] = new ArrayList<String>();
        			}
        		}
        		StringBuffer newSequence = new StringBuffer();
        		
        		for(int i = 0; i < sequenceStr.length; i++){
        			if(sequenceStr[i].contains("S")){
        				if(containsAccount(0, group, sequenceStr[i])){
        					newSequence.append(sequenceStr[i]).append(";");
        				}
						accountLists[0].add(sequenceStr[i]);
	        		}else if(sequenceStr[i].contains("F")){
	        			if(containsAccount(1, group, sequenceStr[i])){
        					newSequence.append(sequenceStr[i]).append(";");
        				}
						accountLists[1].add(sequenceStr[i]);
					}else if(sequenceStr[i].contains("G")){
						if(containsAccount(2, group, sequenceStr[i])){
        					newSequence.append(sequenceStr[i]).append(";");
        				}
						accountLists[2].add(sequenceStr[i]);
					}else if(sequenceStr[i].contains("E")){
						if(containsAccount(3, group, sequenceStr[i])){
        					newSequence.append(sequenceStr[i]).append(";");
        				}
						accountLists[3].add(sequenceStr[i]);
					}
        		}
				FileStorage.writeFile(this.middle.getActivity(), this.mobileInfo.getProdId(1) + "AccountSequence", codec.encodeString(newSequence.toString()));

        		for(int i = 0; i < accountLists.length; i++){
					String[] accounts = new String[accountLists[i].size()];
					for(int j = 0; j < accountLists[i].size(); j++){
						accounts[j] = accountLists[i].get(j);
					}
				}
        	}
        }
    }
    
    /**
     * An entry matches when the detail's type, BID and AC, concatenated, equal it exactly. The
     * first match returns true, and an empty list gives false.
     */
    private boolean containsAccount(int type, UserGroup group, String acc){
    	boolean contains = false;
    	List<UserDetailInfo> ddi = group.getAccountListByType(type);
		for(int j = 0; j < ddi.size(); j++){
			if((ddi.get(j).getType() + ddi.get(j).getBID() + ddi.get(j).getAC()).equals(acc)){
				return true;
			}
		}
    	return contains;
    }
    
	@Override
	public void setMode(int i) {
	}
	
	@Override
	public void setEditable(boolean editable) {
	}
	
	@Override
	public void release() {
		super.release();
	}
	
	public Handler NotifyAccountItemList;
	@Override
	public void onDone() {
		// Posts message 0 instead of touching views here, so the adapter reload runs on the thread
		// whose looper the handler was bound to at construction.
		NotifyAccountItemList.sendEmptyMessage(0);
	}
	
    @Override
    public void onMessage(Message msg) {
    	// Acts only on what == 1 and only when menu I201 exists; an OVERSEAS_FUTURES setting of N,
    	// in any letter case, stops here.
    	if(msg.what == 1){
    		ConnectionManager2 connMgr = ConnectionManager2.getInstance();
    		if(MenuPage.hasMenuI201()){
				if(MiddleController.settings.containsItem("OVERSEAS_FUTURES")){
					String value = MiddleController.settings.getFirstString("OVERSEAS_FUTURES");
					if(!TextUtils.isEmpty(value) && value.equalsIgnoreCase("N")){
						return;
					}
				}
    			// While the overseas connection is down, the user whose ID equals msg.obj is
    			// looked up. If that user has infos of kind 3, overseas accounts are flagged and
    			// both overseas connections are removed and reopened, and the loop stops at that
    			// first such user.
    			if(!middle.getNetworkHandle().isOsfConnected()){
					String sbsID = (String)msg.obj;
	    			for (UserInfo user : group.getGroup()) {
						if(user.getID().equals(sbsID)){
							if(user.hasInfos(3)){
								ACCInfo.getInstance().setHasOverseasAccounts(true);
								ConnectionManager2.getInstance().removeConnection(NetworkHandle.Server.OSFQUERY);
	    						ConnectionManager2.getInstance().removeConnection(NetworkHandle.Server.OSFPUSH);
	    						ConnectionManager2.getInstance().openConnection(NetworkHandle.Server.OSFQUERY);
	    						ConnectionManager2.getInstance().openConnection(NetworkHandle.Server.OSFPUSH);
								break;
							}
						}
					}
	    			// If overseas service is enabled, every address listed for the query and push
	    			// servers is added to the network handle before both connections are opened;
	    			// null or empty lists add nothing.
	    			if(NetworkHandle.isOsfEnabled()){
	    				List<String> addressStr = ServerIPManagement.getInstance().getIpList(NetworkHandle.Server.OSFQUERY);
	                    List<String> addressStr2 = ServerIPManagement.getInstance().getIpList(NetworkHandle.Server.OSFPUSH);
	                    if(addressStr != null && !addressStr.isEmpty()){
	                    	for(String address : addressStr){
	                    		middle.getNetworkHandle().addServerIp(NetworkHandle.Server.OSFQUERY, address);
	                    	}
	                    }
	                    if(addressStr2 != null && !addressStr2.isEmpty()){
	                    	for(String address : addressStr2){
	                    		middle.getNetworkHandle().addServerIp(NetworkHandle.Server.OSFPUSH, address);
	                    	}
	                    }
	                    ConnectionManager2.getInstance().openConnection(NetworkHandle.Server.OSFQUERY);
	                    ConnectionManager2.getInstance().openConnection(NetworkHandle.Server.OSFPUSH);
	    			}
    			}
    		}
    	}
    }

    @Override
    public PageView getListener() {
        return this;
    }

	@Override
	public View createView(Context context, ViewGroup parent) {
		return null;
	}

}
