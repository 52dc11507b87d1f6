/*
 * Parses exactly as ListResponseParser does, since it adds nothing of its own.
 */
package com.drateto.finance.phone.network.parser;

public class BasicResponseParser extends ListResponseParser {
}
