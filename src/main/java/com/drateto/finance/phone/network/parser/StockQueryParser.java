/*
 * Parses exactly as CountedDataParser does, adding no members of its own.
 */
package com.drateto.finance.phone.network.parser;

public class StockQueryParser extends CountedDataParser
{
}
