/*
 * Tells the date adapters and change listeners which wheel they serve: year, month or day.
 */
package com.drateto.securities.widget.datetimepicker;

/**
 * 表示年、月、日
 */
enum DateType {

    YEAR,
    MONTH,
    DAY
}
