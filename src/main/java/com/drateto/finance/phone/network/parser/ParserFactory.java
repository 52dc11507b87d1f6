/*
 * Maps a command name to a new parser instance by exact, case-sensitive string match, so every
 * call returns a fresh object. Unknown names return null, and calling parse on that result throws
 * NullPointerException.
 */
package com.drateto.finance.phone.network.parser;

public class ParserFactory
{
	/**
	 * Compares the name against fixed names in order. A null commandName throws
	 * NullPointerException at the first equals, because the name is the receiver.
	 */
	public static ResponseParser createParser(String commandName)
	{
		ResponseParser parser = null;

		if (commandName.equals("LOGIN"))
		{
			parser = new LoginResponseParser();
		}
		else if (commandName.equals("SYSLOGIN"))
		{
			parser = new SysLoginParser();
		}
		else if (commandName.equals("GETOPT"))
		{
			parser = new DelimitedOptionParser();
		}
		else if (commandName.equals("GETOPTEX"))
		{
			parser = new OptionListParser();
		}
		else if (commandName.equals("GETTD"))
		{
			parser = new RawBodyParser();
		}
		else if (commandName.equals("GETSTKGRP"))
		{
			parser = new CountedListParser();
		}
		else if (commandName.equals("GETRANGE"))
		{
			parser = new ListResponseParser();
		}
		else if (commandName.equals("GETHOT"))
		{
			parser = new BasicResponseParser();
		}
		else if (commandName.equals("GETRANK"))
		{
			parser = new ExtraListResponseParser();
		}
		else if (commandName.equals("GETSTK"))
		{
			parser = new CountedDataParser();
		}
		else if (commandName.equals("QRYSTK"))
		{
			// QRYSTK gets StockQueryParser, which only extends CountedDataParser, so it parses the
			// same way as GETSTK.
			parser = new StockQueryParser();
		}
		else if (commandName.equals("GETTICK"))
		{
			parser = new TableRowParser();
		}
		else if (commandName.equals("GETETICK"))
		{
			parser = new AddressListParser();
		}
		else if (commandName.equals("GETFILE"))
		{
			parser = new FixedHeaderParser();
		}
		else if (commandName.equals("GETDEALSD"))
		{
			parser = new TradeListParser();
		}
		else if (commandName.equals("GETNEWS"))
		{
			parser = new ColumnTableParser();
		}
		else if (commandName.equals("NEWSDOC"))
		{
			parser = new TextResponseParser();
		}
		else if (commandName.equals("GETALERT"))
		{
			parser = new GetAlertParser();
		}
		else if (commandName.equals("SETALERTS"))
		{
			// SETALERTS gets a parser whose parse does nothing, unlike GETALERT and GETALERTS.
			parser = new SetAlertsParser();
		}
		else if (commandName.equals("GETALERTS"))
		{
			parser = new KeyValueResponseParser();
		}
		else if (commandName.equals("GETMAIL"))
		{
			parser = new MultiFieldParser();
		}
		else if (commandName.equals("GETMAILDC"))
		{
			parser = new RawTextParser();
		}
		else if (commandName.equals("GETCHART"))
		{
			parser = new PriceListParser();
		}
		else if (commandName.equals("GETWRNTDT"))
		{
			parser = new RawMessageParser();
		}
		else if (commandName.equals("GETWRNTTG"))
		{
			parser = new KeyValueResponseParser2();
		}
		else if (commandName.equals("QRYWRNTDT"))
		{
			parser = new WarrantQueryParser();
		}
		else if (commandName.equals("WRNTINFO"))
		{
			parser = new WarrantInfoParser();
		}
		else if (commandName.equals("CALCWRNT"))
		{
			parser = new WarrantCalcParser();
		}
		else if (commandName.equals("WRNTHEDGE"))
		{
			parser = new WarrantHedgeParser();
		}
		else if (commandName.equals("CPNOASMS"))
		{
			parser = new CpnoAsmsParser();
		}
		else if (commandName.equals("CPNOAUTH"))
		{
			parser = new CpnoAuthParser();
		}
		else if (commandName.equals("GFQS"))
		{
			// GFQS replies are dispatched further inside FqsParser by AppInfo.selectedSuffix, not
			// by this name.
			parser = new FqsParser();
		}

		// Still null when no name matched.
		return parser;
	}
}
