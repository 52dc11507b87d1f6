package com.drateto.finance.sqlite.encrypt;

/**
 * Loads a database's table objects by name.
 */
public interface TableProvider {
    TableProvider loadTable(String tableName);
}
