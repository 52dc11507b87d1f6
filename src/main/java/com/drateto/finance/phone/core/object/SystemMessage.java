/*
 * Loads message texts keyed by id from a bundled resource and serves them with up to two
 * placeholder substitutions, as one lazily created shared instance. loadFromResource parses the
 * text and mirrors the table into AppInfo.hostTable, and reloadMessages rebuilds the table from
 * that copy. messages stays null until one of those two has run, so the other methods depend on it
 * being called first.
 */
package com.drateto.finance.phone.core.object;

import android.os.Build;

import com.drateto.finance.phone.core.dialog.ValueFormatter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Hashtable;

public class SystemMessage
  implements Serializable
{
  private static SystemMessage instance = null;
  private static final long serialVersionUID = -5655277386272385049L;
  private Hashtable<String, String> messages;

  private SystemMessage()
  {
  }

  public static synchronized SystemMessage getInstance()
  {
    SystemMessage result;
    if (instance == null)
    {
      instance = new SystemMessage();
      result = instance;
    }
    else
    {
      result = instance;
    }
    return result;
  }

  public void clearMessages()
  {
    this.messages.clear();
  }

  public void reloadMessages()
  {
    this.messages = ((Hashtable)AppInfo.hostTable.clone());
  }

  public void loadFromResource(String path)
  {
    String text = "";
    InputStream input = getClass().getResourceAsStream(path);
    try
    {
      // the parsed SDK level is not used
      new Build.VERSION();
      Integer.parseInt(Build.VERSION.SDK);
    }
    catch (Exception e)
    {
    }
    try
    {
      ByteArrayOutputStream output = new ByteArrayOutputStream();
      byte[] buffer = new byte[8192];
      // Copies the stream in 8 KB chunks until read returns -1 at end of stream.
      while (true)
      {
        int count = input.read(buffer);
        if (count <= -1)
          break;
        output.write(buffer, 0, count);
      }
      text = ValueFormatter.getInstance().bytesToString(output.toByteArray());
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (input != null)
      {
        try
        {
          input.close();
        }
        catch (IOException e)
        {
        }
      }
    }
    // Lines are separated by CRLF and have the form key|>value. For example, "E01|>Order [M0]
    // failed" maps E01 to "Order [M0] failed".
    String[] lines = text.split("\r\n");
    this.messages = new Hashtable();
    for (int m = 0; m < lines.length; m++)
    {
      // lines starting with '#' are comments
      if (lines[m].length() == 0 || lines[m].charAt(0) == '#')
        continue;
      String[] parts = lines[m].split("[|]>");
      if (parts.length == 2)
      {
        this.messages.put(parts[0], parts[1]);
        continue;
      }
      // A line with no separator, or with more than one, stores its first part with an empty
      // string. For example, "A|>B|>C" stores A with "".
      this.messages.put(parts[0], "");
    }
    // Stores a clone, so later putMessage or clearMessages calls leave untouched the copy that
    // reloadMessages restores from.
    AppInfo.hostTable = (Hashtable)this.messages.clone();
  }

  public String getMessage(String key)
  {
    return getMessage(key, null, null);
  }

  public String getMessage(String key, String first)
  {
    return getMessage(key, first, null);
  }

  /**
   * An unknown key yields an empty string. Each placeholder is replaced at every occurrence, so
   * "Buy [M0] x [M1]" with "2330" and "1000" gives "Buy 2330 x 1000". A null argument leaves its
   * placeholder unchanged.
   */
  public String getMessage(String key, String first, String second)
  {
    String message;
    if (true == this.messages.containsKey(key))
    {
      message = this.messages.get(key);
      if (first != null)
        message = message.replace("[M0]", first);
      if (second != null)
        message = message.replace("[M1]", second);
    }
    else
    {
      message = "";
    }
    return message;
  }

  public void putMessage(String key, String text)
  {
    this.messages.put(key, text);
  }
}
