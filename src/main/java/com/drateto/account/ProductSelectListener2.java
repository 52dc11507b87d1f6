/*
 * Rebuilds the order form when a different order kind is chosen. It picks the futures or options
 * cell, loads that kind's labels and codes, sets the price field's input type, and shows or hides
 * the second-leg views and the strategy spinner. Single kinds detach the second-leg views into
 * fields on the page, and spread or combo kinds re-attach them from there. After either branch the
 * price length filter is reset, the spinners are re-initialised, the cell goes back into the
 * scroll area and the price watcher moves to the current price field.
 */
package com.drateto.account;

import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.resources.ViewIds;
import com.drateto.securities.object.OrderRequest;
import com.drateto.securities.object.StrategyInfo;
import com.drateto.securities.utility.TPParameters;

class ProductSelectListener2 implements OnItemSelectedListener {
	final FuturesOrderFragment page;
	/**
	 * The field that currently carries priceWatcher, kept so the watcher can be removed when the
	 * active cell and its price field change.
	 */
	private EditText watchedInput;
	private PriceTextWatcher priceWatcher;
	ProductSelectListener2( FuturesOrderFragment page ) {
		this.page = page;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Reselecting the current position does nothing, so the form is rebuilt only on a real
		// change.
		if ( page.selectedIndex != position ) {
			// The scroll area is emptied only while the active cell is attached; the chosen cell
			// is added back at the end.
			if ( page.activeCell.getParent() != null ) {
				page.formScroll.removeAllViewsInLayout();
			}

			page.setBidAskVisible( true );
			page.setOrderTypeFromText( page.kindLabels[position] );
			page.selectedIndex = position;
			
			if ( page.kindLabels[position].equals( "期貨單式" ) || page.kindLabels[position].equals( "期貨價差" ) ) {
				page.activeCell = page.cellF;
				page.setBidAskVisible( true );

				String [] fValues = ( String[] )MiddleController.settings.getItem( ( Object )"03_Name" );
				String [] fTypes = ( String[] )MiddleController.settings.getItem( ( Object )"03_Code" );
				
				// The first entry of each futures setting array is dropped, so a four-entry array
				// gives three labels and three codes; an empty array makes the length -1 and the
				// allocation throws.
				page.tradeSideLabels = new String[fValues.length-1];
				page.productCodes = new String[fTypes.length-1];
				
				System.arraycopy( fValues, 1, page.tradeSideLabels, 0, page.tradeSideLabels.length );
				System.arraycopy( fTypes, 1, page.productCodes, 0, page.productCodes.length );

				// Row parents are found through the first-leg views, so they stay valid whether or
				// not the second-leg views are attached.
				page.rowOne = ( ViewGroup )page.activeCell.findViewById( ViewIds.TV_BS1 ).getParent();
				page.rowTwo = ( ViewGroup )page.activeCell.findViewById( ViewIds.TV_DATE1 ).getParent();
				page.submitButton = ( Button )page.activeCell.findViewById( ViewIds.BTN_SETUP );
				
				page.priceInput = ( EditText )page.activeCell.findViewById( ViewIds.ET_FO_PRICE );
				page.quantityInput = ( EditText )page.activeCell.findViewById( ViewIds.ET_FO_VOL );
				
				ViewGroup temp = ( ViewGroup )page.submitButton.getParent();
				
				if ( page.kindLabels[position].equals( "期貨單式" ) ) {
					// For market code CBS the numeric keyboard is not set, and the field keeps
					// whatever input type it already had.
					if( !page.accountInfo.getMarketCode().toUpperCase().equals("CBS"))
						page.priceInput.setInputType( InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL );
					page.strategySpinner = null;
					
					if ( TPParameters.getInstance().getF1otradeShow() != null )
						page.positionLabels = TPParameters.getInstance().getF1otradeShow();
					
					// The views are detached only while still present, so repeated single
					// selections do not overwrite the stash with null.
					if ( page.rowOne.indexOfChild( page.activeCell.findViewById( ViewIds.TV_BS2 ) ) != -1 ) {
						page.formViewOne = page.activeCell.findViewById( ViewIds.TV_BS2 );
						page.formViewTwo = page.activeCell.findViewById( ViewIds.TV_DATE2 );
						
						page.rowOne.removeViewInLayout( page.formViewOne );
						page.rowTwo.removeViewInLayout( page.formViewTwo );
						
						// Removing and re-adding the submit button moves it to the last position
						// in its parent.
						temp.removeViewInLayout( page.submitButton );
						temp.addView( page.submitButton );
					}
				}
				else {
					if( !page.accountInfo.getMarketCode().toUpperCase().equals("CBS"))
						page.priceInput.setInputType( InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL );
					page.strategySpinner = null;
					
					if ( TPParameters.getInstance().getF2otradeShow() != null )
						page.positionLabels = TPParameters.getInstance().getF2otradeShow();
					
					
					// The views are restored only if they are missing from the row and were
					// stashed earlier; the stash is then cleared so they are never added twice.
					if ( page.rowOne.indexOfChild( page.activeCell.findViewById( ViewIds.TV_BS2 ) ) == -1 && page.formViewOne != null ) {
						page.rowOne.addView( page.formViewOne );
						page.rowTwo.addView( page.formViewTwo );
						
						page.formViewOne = null;
						page.formViewTwo = null;
					}
				}

				page.resetFormByMode( position );
			}
			else if ( page.kindLabels[position].equals( "選擇權單式" ) || page.kindLabels[position].equals( "選擇權複式" ) ) {
				page.activeCell = page.cellO;
				// Options labels and codes are used whole, unlike the futures arrays.
				page.tradeSideLabels = ( String[] )MiddleController.settings.getItem( ( Object )"04_Name" );
				page.productCodes = ( String[] )MiddleController.settings.getItem( ( Object )"04_Code" );

				page.rowOne = ( ViewGroup )page.activeCell.findViewById( ViewIds.TV_BS1 ).getParent();
				page.rowTwo = ( ViewGroup )page.activeCell.findViewById( ViewIds.TV_DATE1 ).getParent();
				page.rowThree = ( ViewGroup )page.activeCell.findViewById( ViewIds.TV_MONEY1 ).getParent();
				page.rowFour = ( ViewGroup )page.activeCell.findViewById( ViewIds.TV_CP1 ).getParent();
				page.submitButton = ( Button )page.activeCell.findViewById( ViewIds.BTN_SETUP );
				
				page.priceInput = ( EditText )page.activeCell.findViewById( ViewIds.ET_FO_PRICE );
				page.quantityInput = ( EditText )page.activeCell.findViewById( ViewIds.ET_FO_VOL );
				
				ViewGroup temp = ( ViewGroup )page.submitButton.getParent();
				
				if ( page.kindLabels[position].equals( "選擇權單式" ) ) {
					if( !page.accountInfo.getMarketCode().toUpperCase().equals("CBS"))
						page.priceInput.setInputType( InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL );
					page.setBidAskVisible( true );

					page.strategySpinner = ( Spinner )page.activeCell.findViewById( ViewIds.Spinner_STRATEGY );

					String [] fValues = ( String[] )StrategyInfo.getInstance().getNames1();
					ArrayAdapter<String> adapter;

					// The strategy spinner is shown only when getNames1 has entries; otherwise it
					// is disabled, its row is hidden and the page field is set to null.
					if ( fValues.length > 0 ) {
						adapter = page.createStringAdapter( fValues );

						page.strategySpinner.setAdapter( adapter );
						page.strategySpinner.setOnItemSelectedListener( page.productSelectListener );
						page.strategySpinner.setEnabled( true );

						((LinearLayout)page.strategySpinner.getParent()).setVisibility( View.VISIBLE );
					}
					else {
						page.strategySpinner.setEnabled( false );
						((LinearLayout)page.strategySpinner.getParent()).setVisibility( View.GONE );
						page.strategySpinner = null;
					}
					
					if ( TPParameters.getInstance().getO1otradeShow() != null )
						page.positionLabels = TPParameters.getInstance().getO1otradeShow();
					
					// The four option second-leg views are stashed and detached in the same way as
					// the two futures ones.
					if ( page.rowOne.indexOfChild( page.activeCell.findViewById( ViewIds.TV_BS2 ) ) != -1 ) {
						page.quoteViewOne = page.activeCell.findViewById( ViewIds.TV_BS2 );
						page.quoteViewTwo = page.activeCell.findViewById( ViewIds.TV_DATE2 );
						page.quoteViewThree = page.activeCell.findViewById( ViewIds.TV_MONEY2 );
						page.quoteViewFour = page.activeCell.findViewById( ViewIds.TV_CP2 );
						
						page.rowOne.removeViewInLayout( page.quoteViewOne );
						page.rowTwo.removeViewInLayout( page.quoteViewTwo );
						page.rowThree.removeViewInLayout( page.quoteViewThree );
						page.rowFour.removeViewInLayout( page.quoteViewFour );
						
						temp.removeViewInLayout( page.submitButton );
						temp.addView( page.submitButton );
					}
				}
				else {
					if( !page.accountInfo.getMarketCode().toUpperCase().equals("CBS"))
						page.priceInput.setInputType( InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL );
					// Bid and ask quotes are hidden for "選擇權複式", the only branch that hides them.
					page.setBidAskVisible( false );

					page.strategySpinner = ( Spinner )page.activeCell.findViewById( ViewIds.Spinner_STRATEGY );

					if ( StrategyInfo.getInstance().getNames2().length > 0 ) {
						Object [] names = StrategyInfo.getInstance().getNames2();
						// getNames2 returns Object[], which is copied into a String[] for the
						// adapter.
						String [] fValues = java.util.Arrays.copyOf( names, names.length, String[].class );
						ArrayAdapter<String> adapter = page.createStringAdapter( fValues );

						page.strategySpinner.setAdapter( adapter );
						page.strategySpinner.setOnItemSelectedListener( page.productSelectListener );
						page.strategySpinner.setEnabled( true );
						
						// A strategy stored in selectedLegs[11] is applied once and then cleared
						// to "". For "ESUN" the stored value is always one-based, so "3" selects
						// position 2.
						if ( page.mobileInfo.getProdId( 1 ).equals( "ESUN" )) {
							if ( page.selectedLegs != null && page.selectedLegs.length > 11 && page.selectedLegs[11] != null && page.strategySpinner != null && !page.selectedLegs[11].equals("") ) {
								page.strategySpinner.setSelection( Integer.parseInt( page.selectedLegs[11] ) -1 );
								page.selectedLegs[11] = "";
							}
						}
						else {
							if (  page.selectedLegs != null && page.selectedLegs.length > 11 && page.selectedLegs != null && page.selectedLegs[11] != null && page.strategySpinner != null && !page.selectedLegs[11].equals("") ) {
								// With "自訂" as the first item, a stored "3" selects position 3;
								// otherwise it selects position 2.
								int desPos = Integer.parseInt( page.selectedLegs[11] );
								// without a custom first entry the stored position is one-based
								if ( !page.strategySpinner.getItemAtPosition( 0 ).toString().contains( "自訂" ) )
									desPos = Integer.parseInt( page.selectedLegs[11] ) - 1;

								page.strategySpinner.setSelection( desPos );
								page.selectedLegs[11] = "";
							}
						}
						
						((LinearLayout)page.strategySpinner.getParent()).setVisibility( View.VISIBLE );
					}
					else {
						page.strategySpinner.setEnabled( false );
						((LinearLayout)page.strategySpinner.getParent()).setVisibility( View.GONE );
						page.strategySpinner = null;
					}
					
					if ( TPParameters.getInstance().getO2otradeShow() != null )
						page.positionLabels = TPParameters.getInstance().getO2otradeShow();
					
					// Option views are restored under the same conditions as the futures ones, and
					// their stash is cleared.
					if ( page.rowOne.indexOfChild( page.activeCell.findViewById( ViewIds.TV_BS2 ) ) == -1 && page.quoteViewOne != null ) {
						page.rowOne.addView( page.quoteViewOne );
						page.rowTwo.addView( page.quoteViewTwo );
						page.rowThree.addView( page.quoteViewThree );
						page.rowFour.addView( page.quoteViewFour );

						page.quoteViewOne = null;
						page.quoteViewTwo = null;
						page.quoteViewThree = null;
						page.quoteViewFour = null;
					}
				}

				page.resetFormByMode( position );
			}

			// Replaces any filters on the new price field with a single length limit.
			page.priceInput.setFilters(new InputFilter [] { new InputFilter.LengthFilter( OrderRequest.priceLengthLimit ) });

			page.initOrderSpinners();
			page.formScroll.addView( page.activeCell );

			// The watcher is moved rather than added again, so each price field this listener set
			// up carries at most one of its watchers.
			if ( watchedInput != null )
				watchedInput.removeTextChangedListener( priceWatcher );
			priceWatcher = new PriceTextWatcher( this );
			watchedInput = page.priceInput;
			page.priceInput.addTextChangedListener( priceWatcher );
		}
	}

	public void onNothingSelected(android.widget.AdapterView<?> parent) {

	}
}
