/*
 * Parses replies whose layout is chosen by the static AppInfo.selectedSuffix, which must be set
 * before parse runs; a null data array or an unmatched suffix leaves pack untouched. Each branch
 * turns the bytes into a String with the platform default charset and fills one part of pack:
 * queryOption for the stock list, requestBundle for the detail, resultHolder for alert lists, or
 * statusCode and alertResultMessage for alert updates. Failures caught here clear selectedSuffix,
 * so later calls match no branch until it is set again.
 */
package com.drateto.finance.phone.network.parser;

import android.os.Bundle;

import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.network.object.FunctionCodes;
import com.drateto.finance.phone.network.object.LoginInfo;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.QueryOption;
import com.drateto.finance.phone.network.object.QuoteItem;
import com.drateto.finance.phone.network.object.RequestBundle;
import com.drateto.finance.phone.network.object.ResultHolder;

import java.util.ArrayList;

public class FqsParser implements ResponseParser
{
	private final String tag = "FQSParser";
	private final boolean verbose = false;

	@Override
	public void parse(NetworkPacket pack, byte[] data, int offset)
	{
		if(data != null)
		{
			if(AppInfo.selectedSuffix.equals("SpPdaApplyStock_all"))
			{
				String response = new String(data);
				String[] responses = response.split("\n");
				int amount = responses.length;

				pack.queryOption = new QueryOption();
				pack.queryOption.count = amount - 1;
				pack.queryOption.items = new ArrayList<QuoteItem>();

				for(int i = 1; i < amount; i++)
				{
					String[] value = responses[i].split("_");

					QuoteItem item = new QuoteItem();
					// Each line needs at least ten '_'-separated fields, and split drops trailing
					// empty fields. A shorter line throws at the first missing index, and the
					// catch discards the whole queryOption, including items already added.
					try
					{
						item.code = value[0];
						item.name = value[1];
						item.underwritingPrice = value[2];
						item.availableLots = value[3];
						item.priceDiff = value[4];
						item.marketPrice = value[5];
						item.totalLots = value[6];
						item.status = value[7];
						item.date = value[8];
						item.premiumRate = value[9];
						pack.queryOption.items.add(item);
					}
					catch(Exception e)
					{
						pack.queryOption = null;
						AppInfo.selectedSuffix = "";
						break;
					}
				}
			}
			else if(AppInfo.selectedSuffix.equals("SpPdaApplyStock_detail"))
			{
				String response = new String(data);
				pack.requestBundle = new RequestBundle();

				// The whole reply is a single '_'-separated list. Each piece becomes one LoginInfo
				// in order, and type holds the number of pieces.
				String[] responses = response.split("_");

				pack.requestBundle.type = responses.length;
				pack.requestBundle.list = new ArrayList<LoginInfo>();

				pack.requestBundle.extras = new Bundle();

				for(int i = 0; i < pack.requestBundle.type; i++)
				{
					LoginInfo loginInfo = new LoginInfo();
					try
					{
						// Only a piece that contains GFQS has it removed and is trimmed; other
						// pieces keep their spaces.
						if(responses[i].contains("GFQS"))
						{
							loginInfo.userName = responses[i].replace("GFQS", "").trim();
						}
						else
						{
							loginInfo.userName = responses[i];
						}

						// The token depends on the index. Indexes 0, 1 and 8 to 10 get FUNCTION_34
						// with loggedIn false, and indexes 2 to 7 map in order to FUNCTION_35
						// through FUNCTION_40.
						if(i == 0 || i == 1 || i == 8 || i == 9 || i == 10)
						{
							loginInfo.loginToken = FunctionCodes.FUNCTION_34;

							loginInfo.loggedIn = false;
						}
						else
						{
							if(i == 2)
							{
								loginInfo.loginToken = FunctionCodes.FUNCTION_35;
							}
							else if(i == 3)
							{
								loginInfo.loginToken = FunctionCodes.FUNCTION_36;
							}
							else if(i == 4)
							{
								loginInfo.loginToken = FunctionCodes.FUNCTION_37;
							}
							else if(i == 5)
							{
								loginInfo.loginToken = FunctionCodes.FUNCTION_38;
							}
							else if(i == 6)
							{
								loginInfo.loginToken = FunctionCodes.FUNCTION_39;
							}
							else if(i == 7)
							{
								loginInfo.loginToken = FunctionCodes.FUNCTION_40;
							}
							else
							{
								// Any index from 11 up reaches this case and gets FUNCTION_34 with
								// loggedIn true.
								loginInfo.loginToken = FunctionCodes.FUNCTION_34;
							}

							loginInfo.loggedIn = true;
						}

						// FUNCTION_IDS is indexed by piece position, so more pieces than entries
						// throws. The catch then discards the whole bundle.
						pack.requestBundle.extras.putBoolean(RequestBundle.FUNCTION_IDS[i], false);

						pack.requestBundle.list.add(loginInfo);
					}
					catch(Exception e)
					{
						pack.requestBundle = null;
						AppInfo.selectedSuffix = "";
						break;
					}
				}
			}
			else if(AppInfo.selectedSuffix.equals("SpPushApplySet_getOneStockAlert"))
			{
				String response = new String(data);
				pack.resultHolder = new ResultHolder();

				// Any occurrence of "200" anywhere in the reply selects the list path.
				if(response.contains("200"))
				{
					pack.resultHolder.rows = new ArrayList<>();
					pack.resultHolder.errors = new ArrayList<>();

					String[] responses = response.split("\n");
					pack.resultHolder.status = responses.length;

					// dummy holds the id of the current group, seeded from the first data line
					// when there is one.
					String dummy = responses.length > 1 ? responses[1].split(",")[0].trim() : "";

					// rows starts with errors as its first group, so the first data lines land in
					// it. With no data lines, rows holds one empty list.
					pack.resultHolder.rows.add(pack.resultHolder.errors);

					for(int i = 0; i < pack.resultHolder.status; i++)
					{
						if(i == 0)
						{
							String n = responses[0].split(",")[0].split("=")[1];
							pack.resultHolder.name = n;

							String v = responses[0].split(",")[1].split("=")[1];
							pack.resultHolder.value = v;
						}
						else
						{
							FunctionCodes functionCodes = new FunctionCodes();

							String[] value = responses[i].split(",");
							functionCodes.functionId = value[0].trim();

							// An empty first field sets success and adds nothing. Blank lines
							// inside the reply reach this case, while trailing blank lines are
							// dropped by split.
							if(value[0].equals(""))
							{
								pack.resultHolder.success = true;
							}
							else
							{
								functionCodes.account = value[1].trim();
								functionCodes.password = value[2].trim();
								functionCodes.token = value[3].trim();
								functionCodes.clientId = value[4].trim();

								// Consecutive lines with the same id share a group, and a new id
								// starts a new list appended to rows. For example, ids A, A, B
								// give [[A, A], [B]], while A, B, A give three groups because only
								// the previous id is compared.
								if(dummy.equals(functionCodes.functionId))
								{
									pack.resultHolder.errors.add(functionCodes);
								}
								else
								{
									dummy = functionCodes.functionId;
									pack.resultHolder.errors = new ArrayList<>();
									pack.resultHolder.errors.add(functionCodes);
									pack.resultHolder.rows.add(pack.resultHolder.errors);
								}
							}
						}
					}
				}
				else
				{
					String[] responses = response.split("\n");

					String n = responses[0].split(",")[0].split("=")[1];
					pack.resultHolder.name = n;

					String v = responses[0].split(",")[1].split("=")[1];
					pack.resultHolder.value = v;

					pack.resultHolder.status = 0;
				}
			}
			else if(AppInfo.selectedSuffix.equals("SpPushApplySet_setAlert"))
			{
				try
				{
					String response = new String(data);

					// Reply is key=value,key=value. If the second pair fails, statusCode keeps the
					// value already set while alertResultMessage becomes empty.
					pack.statusCode = response.split(",")[0].split("=")[1];
					pack.alertResultMessage = response.split(",")[1].split("=")[1];
				}
				catch (Exception e)
				{
					// This branch ends up here when the reply lacks two key=value pairs.
					pack.alertResultMessage = "";
					AppInfo.selectedSuffix = "";
				}
			}
			else if(AppInfo.selectedSuffix.equals("SpPdaApplyStock_allAlert"))
			{
				String response = new String(data);
				pack.resultHolder = new ResultHolder();

				// Uses the same layout, grouping and failure behaviour as the single-stock alert
				// branch above.
				if(response.contains("200"))
				{
					pack.resultHolder.rows = new ArrayList<>();
					pack.resultHolder.errors = new ArrayList<>();

					String[] responses = response.split("\n");
					pack.resultHolder.status = responses.length;

					String dummy = responses.length > 1 ? responses[1].split(",")[0].trim() : "";

					pack.resultHolder.rows.add(pack.resultHolder.errors);

					for(int i = 0; i < pack.resultHolder.status; i++)
					{
						if(i == 0)
						{
							String n = responses[0].split(",")[0].split("=")[1];
							pack.resultHolder.name = n;

							String v = responses[0].split(",")[1].split("=")[1];
							pack.resultHolder.value = v;
						}
						else
						{
							FunctionCodes functionCodes = new FunctionCodes();

							String[] value = responses[i].split(",");
							functionCodes.functionId = value[0].trim();

							if(value[0].equals(""))
							{
								pack.resultHolder.success = true;
							}
							else
							{
								functionCodes.account = value[1].trim();
								functionCodes.password = value[2].trim();
								functionCodes.token = value[3].trim();
								functionCodes.clientId = value[4].trim();

								if(dummy.equals(functionCodes.functionId))
								{
									pack.resultHolder.errors.add(functionCodes);
								}
								else
								{
									dummy = functionCodes.functionId;
									pack.resultHolder.errors = new ArrayList<>();
									pack.resultHolder.errors.add(functionCodes);
									pack.resultHolder.rows.add(pack.resultHolder.errors);
								}
							}
						}
					}
				}
				else
				{
					String[] responses = response.split("\n");

					String n = responses[0].split(",")[0].split("=")[1];
					pack.resultHolder.name = n;

					String v = responses[0].split(",")[1].split("=")[1];
					pack.resultHolder.value = v;

					pack.resultHolder.status = 0;
				}
			}
			else if(AppInfo.selectedSuffix.equals("SpPdaApplyStock_deleteAlert"))
			{
				try
				{
					String response = new String(data);

					// Parsed exactly like the setAlert reply.
					pack.statusCode = response.split(",")[0].split("=")[1];
					pack.alertResultMessage = response.split(",")[1].split("=")[1];
				}
				catch (Exception e)
				{
					pack.alertResultMessage = "";
					AppInfo.selectedSuffix = "";
				}
			}
			else if(AppInfo.selectedSuffix.equals("SpPdaApplyStock_setNewAlert"))
			{
				try
				{
					String response = new String(data);

					// Parsed exactly like the setAlert reply.
					pack.statusCode = response.split(",")[0].split("=")[1];
					pack.alertResultMessage = response.split(",")[1].split("=")[1];
				}
				catch (Exception e)
				{
					pack.alertResultMessage = "";
					AppInfo.selectedSuffix = "";
				}
			}
		}
	}
}
