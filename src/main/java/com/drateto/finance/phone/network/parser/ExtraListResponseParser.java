package com.drateto.finance.phone.network.parser;

/**
 * 解析器 - 額外清單回應
 */
public class ExtraListResponseParser extends ListResponseParser {

}
