/*
 * Runs a background loop that, about once a second, copies pushed quotes from the page's stocks
 * into its display rows. While the page is not sorting and a redraw is pending, it rebuilds each
 * flagged row's texts. It then re-ranks the rows, re-sorts by the current column, remeasures the
 * columns and posts a redraw.
 */
package com.drateto.finance;

import android.graphics.Color;

class RefreshTask implements Runnable 
{	
	final RefreshHandler owner;
	
	RefreshTask(RefreshHandler owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void run() 
	{
		while(true)
		{
			// release clears this flag, so the thread exits within about one sleep period.
			if(false == owner.owner.refreshing)
				break;
			
			if(false == owner.owner.sorting && 
				true == owner.owner.pendingRedraw && System.currentTimeMillis() - owner.owner.lastRefreshTime > owner.owner.refreshIntervalMs)
			{
				{
					// Index 0 is the base entry shown in the title bar, so only stocks from 1
					// onward map to rows.
					for(int i = 1; i < owner.owner.stocks.length; ++ i)
					{
						for(int j = 0; j < owner.owner.rows.length; ++ j)
						{
							if(false == owner.owner.stocks[i].flagBits[0])
								continue;
												
							if(true == owner.owner.stocks[i].flagBits[0] && owner.owner.rows[j].code.equals(owner.owner.stocks[i].code))
							{
								// Same derivation as in onPacketReceived: "1.25%" gives
								// changeValue 125, then quoteDate picks the sign prefix and the
								// colour.
								owner.owner.rows[j].changeText = owner.owner.stocks[i].snapshot;
								String changeStr = owner.owner.rows[j].changeText;
								
								if(changeStr.indexOf("%") > -1)
									changeStr = changeStr.substring(0, changeStr.indexOf("%"));
							
								owner.owner.rows[j].changeValue = (int)(Double.parseDouble(changeStr) * 100);
								
								owner.owner.rows[j].color = Color.WHITE;
								if(!owner.owner.stocks[i].quoteDate.equals("+") && !owner.owner.stocks[i].quoteDate.equals("*"))
								{
									if(owner.owner.stocks[i].quoteDate.equals("-") || owner.owner.stocks[i].quoteDate.equals("/"))
									{
										owner.owner.rows[j].changeText = "-" + owner.owner.rows[j].changeText;
										owner.owner.rows[j].color = Color.GREEN;
									}
								}
								else
								{
									owner.owner.rows[j].changeText = "+" + owner.owner.rows[j].changeText;
									owner.owner.rows[j].color = Color.RED;
								}
								
								if(0 > owner.owner.rows[j].changeText.indexOf("%"))
									owner.owner.rows[j].changeText += "%";
								
								{
									double value = Double.parseDouble(owner.owner.stocks[i].lastPrice);
									// Scaled by 10^8, e.g. 250000000 gives amountValue 2 and text
									// "2.50" followed by the BILLION message.
									value /= 100000000l;
									
									owner.owner.rows[j].amountValue = (int)value;
									owner.owner.rows[j].amountText = String.format("%1.2f", value) + owner.owner.messages.getMessage("BILLION");
								}
								
								{
									double value = Double.parseDouble(owner.owner.stocks[i].lastPrice);
									double base = Double.parseDouble(owner.owner.stocks[0].lastPrice);
									
									// Share of the base entry's value, e.g. 250000000 of
									// 1000000000 gives "25.00%".
									value = value * 100 / base;
									
									owner.owner.rows[j].weightText = String.format("%1.2f", value) + "%";
								}						
								
								// Cleared so later passes skip this stock until the bit is set
								// again.
								owner.owner.stocks[i].flagBits[0] = false;
								
								break;
							}
						}
					}
				}				
				
				owner.owner.assignRanks();						
				owner.owner.sortRows(owner.owner.rows, owner.owner.sortColumn, owner.owner.sortState != 1);
				
				owner.owner.computeColumnWidths();
				// The tables are repainted on the handler's thread, not on this worker thread.
				owner.owner.handler.sendEmptyMessage(StockTablePage.MSG_REDRAW);
			}
			
			try 
			{
				Thread.sleep(1000);
			} 
			catch (InterruptedException e) 
			{
				e.printStackTrace();
			}
		}			
	}
}
