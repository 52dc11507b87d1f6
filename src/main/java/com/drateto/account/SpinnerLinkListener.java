/*
 * Keeps the two month spinners, M1 and M2, consistent and refreshes the matching price spinner.
 * The strategy's DATE_REL code picks the linking rule, so a change on one month spinner may move
 * the other. Afterwards, the changed spinner's price spinner, if shown, gets a new adapter built
 * from owner.priceArrays. With no strategy detail, only that price refresh runs.
 */
package com.drateto.account;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.drateto.resources.ViewIds;

/**
 *   SpinnerLinkListener 月份與價格的連動
 */
class SpinnerLinkListener implements AdapterView.OnItemSelectedListener{
	final FuturesOrderFragment owner;
	SpinnerLinkListener(FuturesOrderFragment f){
		owner = f;
	}
	public void onItemSelected(
			AdapterView parent, View view, int position, long id) {
			if (owner.strategyDetail != null) {
				String tmp = owner.strategyDetail.getDATE_REL();
				// Code 00 links nothing, and 01 mirrors the same index onto the other spinner.
				// Codes not handled here also link nothing.
				if( tmp.equals("00") ) {
					// 不需連動
				} else if( tmp.equals("01") ) {
					if( parent.getId() == ViewIds.Spinner_M1 ) {
						((Spinner)owner.radioPanel.findViewById(ViewIds.Spinner_M2)).setSelection(position);
					} else if( parent.getId() == ViewIds.Spinner_M2 ) {
						((Spinner)owner.radioPanel.findViewById(ViewIds.Spinner_M1)).setSelection(position);
					}
				} else if( tmp.equals("02") ) {
					if( parent.getId() == ViewIds.Spinner_M1 ) {
						// Code 02 keeps the two indices apart. On a clash, the other spinner moves
						// one step up, or one step down when a step up would reach the item count.
						// With 4 items and both at 3, 3 + 1 = 4 is not below 4, so the other
						// spinner goes to 2; with both at 1, it goes to 2.
						if( position == ((Spinner)owner.radioPanel.findViewById(ViewIds.Spinner_M2)).getSelectedItemPosition() ) {
							// 連動
							if( (position + 1) >= ((Spinner)owner.radioPanel.findViewById(ViewIds.Spinner_M2)).getAdapter().getCount() ) {
								// Here position is reused as the target index for the other
								// spinner; the spinner that fired the event is not moved.
								position--;
							} else {
								position++;
							}
							((Spinner)owner.radioPanel.findViewById(ViewIds.Spinner_M2)).setSelection(position);
						}
					} else if( parent.getId() == ViewIds.Spinner_M2 ) {
						if( position == ((Spinner)owner.radioPanel.findViewById(ViewIds.Spinner_M1)).getSelectedItemPosition() ) {
							// 連動
							if( (position + 1) >= ((Spinner)owner.radioPanel.findViewById(ViewIds.Spinner_M1)).getAdapter().getCount() ) {
								position--;
							} else {
								position++;
							}
							((Spinner)owner.radioPanel.findViewById(ViewIds.Spinner_M1)).setSelection(position);
						}
					}
				} else if( tmp.equals("03") ) {
					if( parent.getId() == ViewIds.Spinner_M1 ) {
						// Code 03 keeps M1's index at or above M2's. A lower M1 pick pulls M2 down
						// to the same index, and a higher M2 pick pushes M1 up to it. Code 05
						// repeats this rule.
						if( position < ((Spinner)owner.radioPanel.findViewById(ViewIds.Spinner_M2)).getSelectedItemPosition() ) {
							// 連動
							((Spinner)owner.radioPanel.findViewById(ViewIds.Spinner_M2)).setSelection(position);
						}
					} else if( parent.getId() == ViewIds.Spinner_M2 ) {
						if( position > ((Spinner)owner.radioPanel.findViewById(ViewIds.Spinner_M1)).getSelectedItemPosition() ) {
							// 連動
							((Spinner)owner.radioPanel.findViewById(ViewIds.Spinner_M1)).setSelection(position);
						}
					}
				} else if( tmp.equals("04") ) {
					if( parent.getId() == ViewIds.Spinner_M1 ) {
						// Code 04, repeated by 06, is the mirror rule and keeps M1's index at or
						// below M2's.
						if( position > ((Spinner)owner.radioPanel.findViewById(ViewIds.Spinner_M2)).getSelectedItemPosition() ) {
							// 連動
							((Spinner)owner.radioPanel.findViewById(ViewIds.Spinner_M2)).setSelection(position);
						}
					} else if( parent.getId() == ViewIds.Spinner_M2 ) {
						if( position < ((Spinner)owner.radioPanel.findViewById(ViewIds.Spinner_M1)).getSelectedItemPosition() ) {
							// 連動
							((Spinner)owner.radioPanel.findViewById(ViewIds.Spinner_M1)).setSelection(position);
						}
					}
				} else if( tmp.equals("05") ) {
					if( parent.getId() == ViewIds.Spinner_M1 ) {
						if( position < ((Spinner)owner.radioPanel.findViewById(ViewIds.Spinner_M2)).getSelectedItemPosition() ) {
							// 連動
							((Spinner)owner.radioPanel.findViewById(ViewIds.Spinner_M2)).setSelection(position);
						}
					} else if( parent.getId() == ViewIds.Spinner_M2 ) {
						if( position > ((Spinner)owner.radioPanel.findViewById(ViewIds.Spinner_M1)).getSelectedItemPosition() ) {
							// 連動
							((Spinner)owner.radioPanel.findViewById(ViewIds.Spinner_M1)).setSelection(position);
						}
					}
				} else if( tmp.equals("06") ) {
					if( parent.getId() == ViewIds.Spinner_M1 ) {
						if( position > ((Spinner)owner.radioPanel.findViewById(ViewIds.Spinner_M2)).getSelectedItemPosition() ) {
							// 連動
							((Spinner)owner.radioPanel.findViewById(ViewIds.Spinner_M2)).setSelection(position);
						}
					} else if( parent.getId() == ViewIds.Spinner_M2 ) {
						if( position < ((Spinner)owner.radioPanel.findViewById(ViewIds.Spinner_M1)).getSelectedItemPosition() ) {
							// 連動
							((Spinner)owner.radioPanel.findViewById(ViewIds.Spinner_M1)).setSelection(position);
						}
					}
				}
			}

			// The price lookup key is the changed month spinner's selected text with every "/"
			// removed, so "12/34" looks up "1234". The refresh is skipped while that price spinner
			// is not shown.
			if( parent.getId() == ViewIds.Spinner_M1 ) {
				// 處理月份與價格的連動
				if( owner.radioPanel.findViewById(ViewIds.Spinner_P1).isShown() ) {
					ArrayAdapter<?> array = owner.createDefaultAdapter((Object[]) owner.priceArrays.get( ((Spinner)owner.radioPanel.findViewById(ViewIds.Spinner_M1)).getSelectedItem().toString().replace("/", "") ));
					((Spinner)owner.radioPanel.findViewById(ViewIds.Spinner_P1)).setAdapter(array);
				}
			} else if( parent.getId() == ViewIds.Spinner_M2 ) {
				// 處理月份與價格的連動
				if( owner.radioPanel.findViewById(ViewIds.Spinner_P2).isShown() ) {
					ArrayAdapter<?> array = owner.createDefaultAdapter((Object[]) owner.priceArrays.get( ((Spinner)owner.radioPanel.findViewById(ViewIds.Spinner_M2)).getSelectedItem().toString().replace("/", "") ));
					((Spinner)owner.radioPanel.findViewById(ViewIds.Spinner_P2)).setAdapter(array);
				}
			}
	}

	public void onNothingSelected(AdapterView parent) {
	    // Do nothing.
	}
}
