/*
 * Abstract, empty base that only inherits the BaseColumns column-name constants for subclasses.
 */
package com.drateto.finance.sqlite.encrypt;

import android.provider.BaseColumns;

public abstract class TableColumns implements BaseColumns {}
