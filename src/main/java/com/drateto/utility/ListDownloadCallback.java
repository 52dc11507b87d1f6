package com.drateto.utility;

import com.drateto.finance.phone.core.custom.GroupDAO;
import com.drateto.finance.phone.core.custom.ItemGroup;
import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

class ListDownloadCallback implements NetworkListener {
    final CustomListSyncer owner;

    ListDownloadCallback(CustomListSyncer owner){
        this.owner = owner;
    }

    @Override
    public void onPacketReceived(NetworkPacket packet){

        if(packet.isOk()){
            owner.codes = owner.customList.toEngKeys(packet.sortKeyValue);
            owner.groupNames = owner.customList.toEngNames(packet.sortKeyValue);

            final String SPLIT8 = "@";
            final String SPLIT = ",";
            final String SPLIT1 = ":";
            StringBuilder sb = new StringBuilder();
            StringBuilder sb1 = new StringBuilder();
            ArrayList items = owner.customList.getCatalogs();
            List groups = owner.customList.getGroupList();

            boolean codesAppended = false;
            for(int i = 0; i < items.size(); i++){
                ItemGroup item = (ItemGroup) items.get(i);
                if(item.getTag().equals("SECURITIES")){
                    if(codesAppended) continue;
                    codesAppended = true;
                    sb.append(owner.codes);
                    if(sb.length() > 0 && sb.charAt(sb.length() - 1) != '@'){
                        sb.append(SPLIT8);
                    }
                } else {
                    sb.append(item.toString());
                }
            }
            owner.codes = sb.toString();

            boolean first = true;
            for(int j = 0; j < groups.size(); j++){
                GroupDAO groupDao = (GroupDAO) groups.get(j);
                if(!groupDao.groupType.equals("SECURITIES")){
                    sb1.append(groupDao.getGroupCode());
                    sb1.append(SPLIT1);
                    sb1.append(groupDao.getGroupName());
                    sb1.append(SPLIT);
                } else {
                    if(first) {
                        sb1.append(owner.groupNames);
                        first = false;
                    }
                }
            }
            owner.groupNames = sb1.toString();

            owner.customList.saveToPrefs("LIST_NAME_", owner.groupNames);

            owner.requestKey = owner.codec.formatDateTimeCompact(owner.mobileInfo.getServerTime());

            // update custom list
            String requestMessage = RequestBuilder.getInstance().buildCustomListRequest(owner.mobileInfo.getProdId(2), owner.requestKey, owner.codes, owner.customList.excludeCodes(owner.codes));
            DebugLog.debug(requestMessage, null);
            owner.connection.requestDataFull(new CustomListLoadCallback(this), requestMessage, "STK", 100000, NetworkHandle.Server.QUERY);


        } else {
            owner.connection.disconnect();
            owner.connection.showMessage(7, packet.errorText);
            CustomListSyncer.syncing = false;
            owner.connection.disconnect();
        }
    }

    @Override
    public void onNetworkEvent(NetworkHandle.Server server, String packet, String errorText){
        this.owner.onRequestTimeout(server, packet, errorText);
        CustomListSyncer.syncing = false;
        owner.connection.disconnect();
    }

    @Override
    public void onNetworkEventDetail(NetworkHandle.Server server, String packet, String errorText, int errorCode, boolean isTimeout){
        this.owner.onRequestError(server, packet, errorText, errorCode, isTimeout);
        CustomListSyncer.syncing = false;
        owner.connection.disconnect();
    }
}
