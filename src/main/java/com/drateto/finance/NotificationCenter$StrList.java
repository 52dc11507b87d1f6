package com.drateto.finance;

/**
 * Constant names must match BundleType strings exactly, because dispatchNotification looks them up
 * with valueOf.
 */
enum NotificationCenter$StrList {

   MailDC,
   CancelAlertData
}
