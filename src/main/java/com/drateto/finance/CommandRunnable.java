/*
 * Parses one command string from page script and, when it is a "FUN" command whose value is BACK
 * in any case, calls the host controller's setListener(9, pageInfo); any other input is only
 * logged.
 */
package com.drateto.finance;

import android.util.Log;

class CommandRunnable
  implements Runnable
{
	CommandRunnable(JsBridge bridge, String command)
	{
		this.bridge = bridge;
		this.command = command;
	}
 @Override
 public void run()
  {
    String fileName = null;
    // takes the text between '=' and the last character of a "FUN..." command
    if (this.command.toUpperCase().startsWith("FUN"))
      fileName = this.command.substring(1 + this.command.indexOf("="), -1 + this.command.length());
    // For example "FUN=BACK;" gives fileName "BACK", while a command without the prefix leaves it
    // null.
    if (fileName != null)
    {
      if (true == fileName.equalsIgnoreCase("BACK"))
      {
        this.bridge.host.host.setListener(9, this.bridge.host.pageInfo);
      }
      else
      {
        Log.e("", "CAN NOT PARSE COMMAND FROM WEB JAVASCRIPT [" + this.command + "]");
      }
    }
    else
    {
      Log.e("", "CAN NOT PARSE COMMAND FROM WEB JAVASCRIPT [" + this.command + "]");
    }
  }
 
 final String command;
 final JsBridge bridge;
}
