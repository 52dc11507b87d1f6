package com.drateto.crash;

/**
 * Values CrashReporter collects at start and ReportingExceptionHandler writes into each report.
 */
class ReportConfig {
	static String versionName;
	static String packageName;
	static String storagePath;
	static String model;
	static String osVersion;
	static String uploadUrl;
	static String deviceId;
}
