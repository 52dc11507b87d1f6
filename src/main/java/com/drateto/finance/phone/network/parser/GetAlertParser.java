/*
 * Decodes the bytes after the first 11 into STX/ETX-delimited records, appends each as a
 * four-field row to pack.entries and counts the records in loginFlagG. pack.summary keeps one row
 * per distinct first field, paired with that record's fourth field. Both arrays grow by one copied
 * row at a time and extend whatever the packet already holds.
 */
package com.drateto.finance.phone.network.parser;

import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.network.object.NetworkPacket;

public class GetAlertParser implements ResponseParser
{
	ValueFormatter decoder;

	public GetAlertParser()
	{
		this.decoder = ValueFormatter.getInstance();
	}

	@Override
	public void parse(NetworkPacket pack, byte[] data, int offset)
	{
		String temp = decoder.decodeBytesRange(data, 11, data.length
				- 11);
		// An empty body leaves pack untouched, including loginFlagG.
		if (temp.length() > 0) {
			// The added STX gives the first record an empty leading segment, and the added ETX
			// closes the last record.
			temp = STX + temp + ETX;

			{
				pack.loginFlagG = 0;
				do {
					int row;
					if (pack.entries == null) {
						String[][] news = new String[1][4];
						pack.entries = news;
						row = 0;
					} else {
						String[][] news = new String[pack.entries.length + 1][4];
						String[][] shift = pack.entries;
						pack.entries = null;
						pack.entries = news;
						System.arraycopy(shift, 0, news, 0, shift.length);
						row = shift.length;
					}
					pack.loginFlagG++;
					// Each record holds STX-separated fields; the first two are skipped, the last ends at ETX
					String value = temp.substring(0, temp.indexOf(STX));
					// A record missing a delimiter makes indexOf return -1, and substring then
					// throws StringIndexOutOfBoundsException with no catch.
					String keys = temp.substring(temp.indexOf(STX) + 1, temp
							.length());

					value = keys.substring(0, keys.indexOf(STX));
					keys = keys.substring(keys.indexOf(STX)
							+ 1, keys.length());
					pack.entries[row][0] = keys.substring(0,
							keys.indexOf(STX));
					keys = keys.substring(keys.indexOf(STX)
							+ 1, keys.length());
					pack.entries[row][1] = keys.substring(0,
							keys.indexOf(STX));
					// Pads a one-character second field to two characters, so "5" becomes "05" and
					// an empty field becomes "0".
					if (pack.entries[row][1].length() < 2) {
						pack.entries[row][1] = "0"
								+ pack.entries[row][1];
					}
					keys = keys.substring(keys.indexOf(STX)
							+ 1, keys.length());
					pack.entries[row][2] = keys.substring(0,
							keys.indexOf(STX));
					keys = keys.substring(keys.indexOf(STX)
							+ 1, keys.length());
					pack.entries[row][3] = keys.substring(0,
							keys.indexOf(ETX));

					temp = keys.substring(keys.indexOf(ETX)
							+ 1, keys.length());

					if (pack.summary == null) {
						pack.summary = new String[1][2];
						pack.summary[0][0] = pack.entries[row][0];
						pack.summary[0][1] = pack.entries[row][3];
					} else {
						// The first occurrence wins: a later record with the same first field
						// keeps the earlier fourth field in summary.
						boolean doNothing = true;
						for (int i = 0; i < pack.summary.length; i++) {
							if (pack.summary[i][0].equals(pack.entries[row][0])) {
								doNothing = false;
								break;
							}
						}
						if (doNothing) {
							String[][] news = new String[pack.summary.length + 1][2];
							String[][] shift = pack.summary;
							pack.summary = null;
							pack.summary = news;
							System.arraycopy(shift, 0, news, 0, shift.length);
							pack.summary[shift.length][0] = pack.entries[row][0];
							pack.summary[shift.length][1] = pack.entries[row][3];
						}
					}

				} while (temp.indexOf(ETX) > -1);
			}
		}
	}
}
