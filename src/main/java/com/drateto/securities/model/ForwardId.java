/*
 * The targets a ForwardListener.onForward call can name: stock, day-trade, futures/options and
 * overseas orders, the main menu, RtDiagram and StockQuotation.
 */
package com.drateto.securities.model;

public enum ForwardId {
    /** 股票下單 */
    StockOrder,
    StockDayTradeOrder,
    StockDayTradeDefaultPriceOrder,
    /** 期權下單 */
    FuturesOptionsOrder,
    SubBrokerageOrder,
    /** 複委託-期貨下單 */
    OverseasFuturesOrder,
    /** 複委託-選擇權下單 */
    OverseasOptionsOrder,
    /** 主選單 */
    MainMenu,
    RtDiagram,
    StockQuotation,
    ;
}
