package com.drateto.crash;

import java.io.File;
import java.io.FilenameFilter;

/** 
 * a filter for searching the crash error file.
 */

final class StacktraceFilter implements FilenameFilter {

	@Override
	public boolean accept(File dir, String name) {
		return name.endsWith(".stacktrace.txt");
	}
}// end of StacktraceFilter
