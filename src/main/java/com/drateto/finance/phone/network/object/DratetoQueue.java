/*
 * Stores pending requests under int keys in a ConcurrentHashMap and tags the queue with the Server
 * it belongs to. Callers add with put, look up with get or containsKey and take out with remove;
 * entries and getQueue hand out the live map, so changes through them change the queue. Parcelling
 * writes only the server, so a queue rebuilt through CREATOR starts empty.
 */
package com.drateto.finance.phone.network.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.drateto.finance.phone.network.NetworkHandle.Server;

import java.io.Serializable;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DratetoQueue implements Parcelable, Serializable {

	private static final long serialVersionUID = -6368555410892400779L;
	
	// 執行緒安全
	private ConcurrentHashMap mQueue = new ConcurrentHashMap();;
	
	public static final Parcelable.Creator CREATOR = new DratetoQueueCreator();

	private Server server;
	
	public DratetoQueue(final Server server){
		this.server = server;
	}
	
	/**
	 * Looks the server up by the ordinal that writeToParcel wrote, so the Server enum order must
	 * match on both sides.
	 */
	private DratetoQueue(Parcel source) {
		this(Server.values()[source.readInt()]);
	}
	
	/**
	 * Returns null when the key is absent; otherwise removes and returns the stored request.
	 */
	public PendingRequest remove(int key) {
		
		if(mQueue.containsKey(key)){
			synchronized(mQueue) {
				return (PendingRequest) mQueue.remove(key);
			}
		} else {
			return null;
		}
	}

	public PendingRequest get(int key){
		return (PendingRequest) mQueue.get(key);
	}
	
    /**
     * The first request stored under a key wins; a later put with the same key is ignored instead
     * of replacing it.
     */
    public void put(final int key, final PendingRequest value) {
    	if (!mQueue.containsKey(key)) {
			mQueue.put(key, value);
		}
    }
    
    public void clear(){
    	mQueue.clear();
    }
    
	public boolean containsKey(int key) {
		return mQueue.containsKey(key);
	}
	
	public int size(){
		return mQueue.size();
	}
	
	public Set entries(){
		return mQueue.entrySet();
	}
	
	public ConcurrentHashMap getQueue(){
		return mQueue;
		
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(this.server.ordinal());
	}

	static final class DratetoQueueCreator implements Parcelable.Creator<DratetoQueue> {

		@Override
		public DratetoQueue createFromParcel(Parcel source) {
			return new DratetoQueue(source);
		}

		@Override
		public DratetoQueue[] newArray(int size) {
			return new DratetoQueue[size];
		}
	}
}
