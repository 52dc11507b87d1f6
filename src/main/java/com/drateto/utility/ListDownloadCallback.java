/*
 * Handles the reply to the list download. On success it merges the server's securities keys and
 * names with the locally kept non-securities catalogs and groups, saves the group names, and sends
 * a custom list query whose reply goes to CustomListLoadCallback. On a failed packet, a timeout or
 * an error it clears CustomListSyncer.syncing and disconnects so a later download can start.
 */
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
            // Both strings come from the same sortKeyValue field and temporarily overwrite the
            // owner's fields before the merge below.
            owner.codes = owner.customList.toEngKeys(packet.sortKeyValue);
            owner.groupNames = owner.customList.toEngNames(packet.sortKeyValue);

            final String SPLIT8 = "@";
            final String SPLIT = ",";
            final String SPLIT1 = ":";
            StringBuilder codes = new StringBuilder();
            StringBuilder groupNames = new StringBuilder();
            ArrayList items = owner.customList.getCatalogs();
            List groups = owner.customList.getGroupList();

            boolean codesAppended = false;
            // Catalogs keep their order. Only the first SECURITIES catalog contributes the server
            // codes and later ones are skipped; other catalogs add their toString text. Example:
            // server codes "A1,A2" give "A1,A2@" at that position.
            for(int i = 0; i < items.size(); i++){
                ItemGroup item = (ItemGroup) items.get(i);
                if(item.getTag().equals("SECURITIES")){
                    if(codesAppended) continue;
                    codesAppended = true;
                    codes.append(owner.codes);
                    // Adds the "@" terminator only when the server text does not already end with
                    // one.
                    if(codes.length() > 0 && codes.charAt(codes.length() - 1) != '@'){
                        codes.append(SPLIT8);
                    }
                } else {
                    codes.append(item.toString());
                }
            }
            owner.codes = codes.toString();

            boolean first = true;
            // Each non-securities group adds "code:name,", for example "G1:Mine,"; the first
            // SECURITIES group is replaced once by the server's names.
            for(int j = 0; j < groups.size(); j++){
                GroupDAO groupDao = (GroupDAO) groups.get(j);
                if(!groupDao.groupType.equals("SECURITIES")){
                    groupNames.append(groupDao.getGroupCode());
                    groupNames.append(SPLIT1);
                    groupNames.append(groupDao.getGroupName());
                    groupNames.append(SPLIT);
                } else {
                    if(first) {
                        groupNames.append(owner.groupNames);
                        first = false;
                    }
                }
            }
            owner.groupNames = groupNames.toString();

            // The merged names are saved before the follow-up query is sent.
            owner.customList.saveToPrefs("LIST_NAME_", owner.groupNames);

            owner.requestKey = owner.codec.formatDateTimeCompact(owner.mobileInfo.getServerTime());

            // update custom list
            String requestMessage = RequestBuilder.getInstance().buildCustomListRequest(owner.mobileInfo.getProdId(2), owner.requestKey, owner.codes, owner.customList.excludeCodes(owner.codes));
            DebugLog.debug(requestMessage, null);
            // On this path syncing is left set; the follow-up reply is handled by
            // CustomListLoadCallback.
            owner.connection.requestDataFull(new CustomListLoadCallback(this), requestMessage, "STK", 100000, NetworkHandle.Server.QUERY);


        } else {
            owner.connection.disconnect();
            owner.connection.showMessage(7, packet.errorText);
            // Clearing the flag lets a later downloadListData call proceed.
            CustomListSyncer.syncing = false;
            owner.connection.disconnect();
        }
    }

    @Override
    public void onNetworkEvent(NetworkHandle.Server server, String packet, String errorText){
        // Clears syncing after the owner has shown the timeout message.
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
