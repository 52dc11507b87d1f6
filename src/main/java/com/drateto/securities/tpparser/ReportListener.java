package com.drateto.securities.tpparser;

import java.util.List;

/**
 * 電文回報 Listener
 */
public interface ReportListener
{
    /**
     * 得到電文回報後所觸發的事件
     *
     * @param reports 電文回報內容
     */
    void onReportsParsed(List reports);
}
