/*
 * Keeps the two price spinners, P1 and P2, in the relation set by the strategy's STPR_REL code:
 * equal values, different values, or P1 above or below P2, strictly or not. Codes 01 and 02
 * compare item text; codes 03 to 06 compare items as BigDecimal, so their items must parse as
 * numbers. When a pick breaks the relation, the other spinner is searched for a value that
 * restores it. Under the strict orders, the picked spinner itself steps one index when no such
 * value exists. Afterwards, one queued index from each of priceQueueOne and priceQueueTwo, if
 * present, is applied.
 */
package com.drateto.account;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.drateto.resources.ViewIds;

import java.math.BigDecimal;

/**
 *   SpinnerPriceLinkListener 價差的連動
 */
class SpinnerPriceLinkListener implements AdapterView.OnItemSelectedListener{
	
	final FuturesOrderFragment owner;
	SpinnerPriceLinkListener(FuturesOrderFragment f){
		owner = f;
    }
   public void onItemSelected(
           AdapterView parent, View view, int position, long id) {
           	// A null strategy detail skips the linking but not the queued selections below.
           	if (owner.strategyDetail != null) {
	   			String tmp = owner.strategyDetail.getSTPR_REL();
	   			
	   			if( tmp.equals("00") ) {
	   				// 不需連動
	   			} else if( tmp.equals("01") ) {
	   				// Code 01 makes both spinners show the same text. The other spinner jumps to
	   				// the first item equal to the pick; if it has none, the picked spinner is
	   				// moved to the other's current text instead.
	   				if( parent.getId() == ViewIds.Spinner_P1 ) {
	   					String selected = parent.getItemAtPosition(position).toString();
	   					Spinner second = (Spinner)owner.radioPanel.findViewById(ViewIds.Spinner_P2);
	   					// 先去對應另一項
	   					for(int i = 0; i < second.getCount(); i++) {
	   						if( second.getItemAtPosition(i) != null && selected.equals(second.getItemAtPosition(i).toString()) ) {
	   							second.setSelection(i);
	   							break;
	   						}
	   					}
	   					// Reached when the other spinner had no match. If the picked spinner also
	   					// lacks the other's text, neither spinner moves.
	   					if( !second.getSelectedItem().toString().equals(selected) ) {
	   						// 另一項需要調整
	   						String twinSelected = second.getSelectedItem().toString();
	   						for(int i = 0; i < parent.getCount(); i++){
	   							if( twinSelected.equals(parent.getItemAtPosition(i).toString()) ) {
			   						parent.setSelection(i);
	   								break;
	   							}
	   						}
	   					}
	   				} else if( parent.getId() == ViewIds.Spinner_P2 ) {
	   					String selected = parent.getItemAtPosition(position).toString();
	   					Spinner twin = (Spinner)owner.radioPanel.findViewById(ViewIds.Spinner_P1);
	   					// 先去對應另一項
	   					for(int i = 0; i < twin.getCount(); i++) {
	   						if( twin.getItemAtPosition(i) != null && selected.equals(twin.getItemAtPosition(i).toString()) ) {
	   							twin.setSelection(i);
	   							break;
	   						}
	   					}
	   					if( !twin.getSelectedItem().toString().equals(selected) ) {
	   						// 另一項需要調整
	   						String twinSelected = twin.getSelectedItem().toString();
	   						for(int i = 0; i < parent.getCount(); i++){
	   							if( twinSelected.equals(parent.getItemAtPosition(i).toString()) ) {
			   						parent.setSelection(i);
	   								break;
	   							}
	   						}
	   					}
	   				}
	   			} else if( tmp.equals("02") ) {
	   				// Code 02 reacts only when both spinners show the same text, and then the
	   				// other spinner steps to a neighbouring index.
	   				if( parent.getId() == ViewIds.Spinner_P1 ) {
	   					String selected = parent.getItemAtPosition(position).toString();
	   					Spinner twin = (Spinner)owner.radioPanel.findViewById(ViewIds.Spinner_P2);
	   					if( twin.getSelectedItem() != null && selected.equals(twin.getSelectedItem().toString()) ) {
	   						int twinPosition = twin.getSelectedItemPosition();
	   						
	   						// On a collision the twin moves to index - 1, unless that is below
	   						// 0; then it moves to index + 1. For example, 3 goes to 2, 1 goes
	   						// to 0, and 0 goes to 1.
	   						twinPosition = (twinPosition - 1) >= 0? twinPosition - 1 : twinPosition + 1;
		   					twin.setSelection(twinPosition);	   						
	   					}
	   				} else if( parent.getId() == ViewIds.Spinner_P2 ) {
	   					String selected = parent.getItemAtPosition(position).toString();
	   					Spinner twin = (Spinner)owner.radioPanel.findViewById(ViewIds.Spinner_P1);
	   					if( twin.getSelectedItem() != null && selected.equals(twin.getSelectedItem().toString()) ) {
	   						int twinPosition = twin.getSelectedItemPosition();
	   						
	   						twinPosition = (twinPosition - 1) >= 0? twinPosition - 1 : twinPosition + 1;
		   					twin.setSelection(twinPosition);
	   					}
	   				}
	   			}else if( tmp.equals("03") ) {
	   				// Code 03 keeps P1 strictly greater than P2. A P1 pick at or below P2 scans P2
	   				// from the index below its current one toward 0 for the first value under the
	   				// pick. With P2 holding 10, 20, 30 at index 2 and P1 picking 25, index 1 holds
	   				// 20, which is below 25, so P2 moves to 20.
	   				if( parent.getId() == ViewIds.Spinner_P1 ) {
	   					BigDecimal selected = new BigDecimal(parent.getItemAtPosition(position).toString());
	   					Spinner twin = (Spinner)owner.radioPanel.findViewById(ViewIds.Spinner_P2);
	   					if( twin.getSelectedItem() != null && selected.compareTo(new BigDecimal(twin.getSelectedItem().toString())) <= 0 ) {
	   						// 先向下移
	   						boolean canPass = false;
	   						int twinPosition = twin.getSelectedItemPosition();
	   						
	   						for(int i = twinPosition-1; i >= 0; i--) {
	   							if( twin.getItemAtPosition(i) != null && selected.compareTo(new BigDecimal(twin.getItemAtPosition(i).toString())) > 0 ) {
	   								canPass = true;
		 							twinPosition = i;
		 							break;
	   							}
	   						}
	   						
	   						// If no smaller value lies below P2's current index, P1 itself moves
	   						// one index forward rather than P2.
	   						if( canPass ) {
		   						twin.setSelection(twinPosition);
	   						} else {
	   							// 選自已的下一項
	   							parent.setSelection(position + 1);
	   						}
	   					}
	   				} else if( parent.getId() == ViewIds.Spinner_P2 ) {
	   					// The P2 side mirrors this. A P2 pick at or above P1 scans P1 upward from
	   					// the next index for the first value above the pick; if none is found, P2
	   					// steps back one index.
	   					BigDecimal selected = new BigDecimal(parent.getItemAtPosition(position).toString());
	   					Spinner twin = (Spinner)owner.radioPanel.findViewById(ViewIds.Spinner_P1);
	   					if( twin.getSelectedItem() != null && selected.compareTo(new BigDecimal(twin.getSelectedItem().toString())) >= 0 ) {
	   						// 先向上移
	   						boolean canPass = false;
	   						int twinPosition = twin.getSelectedItemPosition();
	   						
	   						for(int i = twinPosition+1; i < twin.getCount(); i++) {
	   							if( twin.getItemAtPosition(i) != null && selected.compareTo(new BigDecimal(twin.getItemAtPosition(i).toString())) < 0 ) {
	   								canPass = true;
		 							twinPosition = i;
		 							break;
	   							}
	   						}
	   						
	   						if( canPass ) {
		   						twin.setSelection(twinPosition);
	   						} else {
	   							// 選自已的上一項
	   							parent.setSelection(position - 1);
	   						}
	   					}
	   				}
	   			} else if( tmp.equals("04") ) {
	   				// Code 04 is the mirror order, with P1 strictly less than P2. A P1 pick at or
	   				// above P2 scans P2 upward for a larger value, or else P1 steps back one
	   				// index. A P2 pick at or below P1 scans P1 downward for a smaller value, or
	   				// else P2 steps forward one index.
	   				if( parent.getId() == ViewIds.Spinner_P1 ) {
	   					BigDecimal selected = new BigDecimal(parent.getItemAtPosition(position).toString());
	   					Spinner twin = (Spinner)owner.radioPanel.findViewById(ViewIds.Spinner_P2);
	   					if( twin.getSelectedItem() != null && selected.compareTo(new BigDecimal(twin.getSelectedItem().toString())) >= 0 ) {
	   						// 先向上移
	   						boolean canPass = false;
	   						int twinPosition = twin.getSelectedItemPosition();
	   						
	   						for(int i = twinPosition+1; i < twin.getCount(); i++) {
	   							if( twin.getItemAtPosition(i) != null && selected.compareTo(new BigDecimal(twin.getItemAtPosition(i).toString())) < 0 ) {
	   								canPass = true;
		 							twinPosition = i;
		 							break;
	   							}
	   						}
	   						
	   						if( canPass ) {
		   						twin.setSelection(twinPosition);
	   						} else {
	   							// 選自已的上一項
	   							parent.setSelection(position - 1);
	   						}
	   					}
	   				} else if( parent.getId() == ViewIds.Spinner_P2 ) {
	   					BigDecimal selected = new BigDecimal(parent.getItemAtPosition(position).toString());
	   					Spinner twin = (Spinner)owner.radioPanel.findViewById(ViewIds.Spinner_P1);
	   					if( twin.getSelectedItem() != null && selected.compareTo(new BigDecimal(twin.getSelectedItem().toString())) <= 0 ) {
	   						// 先向下移
	   						boolean canPass = false;
	   						int twinPosition = twin.getSelectedItemPosition();
	   						
	   						for(int i = twinPosition-1; i >= 0; i--) {
	   							if( twin.getItemAtPosition(i) != null && selected.compareTo(new BigDecimal(twin.getItemAtPosition(i).toString())) > 0 ) {
	   								canPass = true;
		 							twinPosition = i;
		 							break;
	   							}
	   						}
	   						
	   						if( canPass ) {
		   						twin.setSelection(twinPosition);
	   						} else {
	   							// 選自已的下一項
	   							parent.setSelection(position + 1);
	   						}
	   					}
	   				}
	   			} else if( tmp.equals("05") ) {
	   				// Code 05 allows equality, keeping P1 at or above P2. A P1 pick below P2 scans
	   				// P2 downward for the first value not above the pick. If none is found,
	   				// twinPosition keeps P2's current index, so P2 is only re-selected where it
	   				// was, and under this code the picked spinner never moves.
	   				if( parent.getId() == ViewIds.Spinner_P1 ) {
	   					BigDecimal selected = new BigDecimal(parent.getItemAtPosition(position).toString());
	   					Spinner twin = (Spinner)owner.radioPanel.findViewById(ViewIds.Spinner_P2);
	   					if( twin.getSelectedItem() != null && selected.compareTo(new BigDecimal(twin.getSelectedItem().toString())) < 0 ) {
	   						// 比另一項小, 所以向下選
	   						int twinPosition = twin.getSelectedItemPosition();
	   						
	   						for(int i = twinPosition-1; i >= 0; i--) {
	   							if( twin.getItemAtPosition(i) != null && selected.compareTo(new BigDecimal(twin.getItemAtPosition(i).toString())) >= 0 ) {
		 							twinPosition = i;
		 							break;
	   							}
	   						}
	   						twin.setSelection(twinPosition);
	   					}
	   				} else if( parent.getId() == ViewIds.Spinner_P2 ) {
	   					// In the mirrored case, a P2 pick above P1 scans P1 upward for the first
	   					// value not below it. With P1 holding 10, 20, 30 at index 0 and P2 picking
	   					// 25, index 1 (20) is still below 25 but index 2 (30) is not, so P1 moves
	   					// to 30.
	   					BigDecimal selected = new BigDecimal(parent.getItemAtPosition(position).toString());
	   					Spinner twin = (Spinner)owner.radioPanel.findViewById(ViewIds.Spinner_P1);
	   					if( twin.getSelectedItem() != null && selected.compareTo(new BigDecimal(twin.getSelectedItem().toString())) > 0 ) {
	   						// 比另一項大, 所以向上選
	   						int twinPosition = twin.getSelectedItemPosition();
	   						
	   						for(int i = twinPosition+1; i < twin.getCount(); i++) {
	   							if( twin.getItemAtPosition(i) != null && selected.compareTo(new BigDecimal(twin.getItemAtPosition(i).toString())) <= 0 ) {
		 							twinPosition = i;
		 							break;
	   							}
	   						}
	   						
	   						twin.setSelection(twinPosition);
	   					}
	   				}
	   			} else if( tmp.equals("06") ) {
	   				// Code 06 is the non-strict mirror, keeping P1 at or below P2. A P1 pick above
	   				// P2 scans P2 upward for a value not below it, and a P2 pick below P1 scans P1
	   				// downward for a value not above it. In each case the current index is kept if
	   				// no such value is found.
	   				if( parent.getId() == ViewIds.Spinner_P1 ) {
	   					BigDecimal selected = new BigDecimal(parent.getItemAtPosition(position).toString());
	   					Spinner twin = (Spinner)owner.radioPanel.findViewById(ViewIds.Spinner_P2);
	   					if( twin.getSelectedItem() != null && selected.compareTo(new BigDecimal(twin.getSelectedItem().toString())) > 0 ) {
	   						// 比另一項大, 所以向上選
	   						int twinPosition = twin.getSelectedItemPosition();
	   						
	   						for(int i = twinPosition+1; i < twin.getCount(); i++) {
	   							if( twin.getItemAtPosition(i) != null && selected.compareTo(new BigDecimal(twin.getItemAtPosition(i).toString())) <= 0 ) {
		 							twinPosition = i;
		 							break;
	   							}
	   						}
	   						
	   						twin.setSelection(twinPosition);
	   					}
	   				} else if( parent.getId() == ViewIds.Spinner_P2 ) {
	   					BigDecimal selected = new BigDecimal(parent.getItemAtPosition(position).toString());
	   					Spinner twin = (Spinner)owner.radioPanel.findViewById(ViewIds.Spinner_P1);
	   					if( twin.getSelectedItem() != null && selected.compareTo(new BigDecimal(twin.getSelectedItem().toString())) < 0 ) {
	   						// 比另一項小, 所以向下選
	   						int twinPosition = twin.getSelectedItemPosition();
	   						
	   						for(int i = twinPosition-1; i >= 0; i--) {
	   							if( twin.getItemAtPosition(i) != null && selected.compareTo(new BigDecimal(twin.getItemAtPosition(i).toString())) >= 0 ) {
		 							twinPosition = i;
		 							break;
	   							}
	   						}
	   						
	   						twin.setSelection(twinPosition);
	   					}
	   				}
	   			}
           	}
           	
           	// 套用排隊中的選取位置
           	if( !owner.priceQueueOne.isEmpty() ) {
           		((Spinner)owner.radioPanel.findViewById(ViewIds.Spinner_P1)).setSelection((Integer) owner.priceQueueOne.poll());
           	}
           	// Each callback takes at most one index from the head of each queue. The P1 entry is
           	// applied just before this, and any remaining entries stay queued for later calls.
           	if( !owner.priceQueueTwo.isEmpty() ) {
           		((Spinner)owner.radioPanel.findViewById(ViewIds.Spinner_P2)).setSelection((Integer) owner.priceQueueTwo.poll());
           	}
   }

   public void onNothingSelected(AdapterView parent) {
     // Do nothing.
   }
}
