package com.drateto.finance.phone.core.object;

import android.os.Build;

import com.drateto.finance.phone.core.dialog.ValueFormatter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Hashtable;

/**
 * Singleton key-to-text table. messages stays null until loadFromResource or reloadMessages runs,
 * so getMessage, putMessage and clearMessages need one of them first.
 */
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
    SystemMessage localSystemMessage;
    if (instance == null)
    {
      instance = new SystemMessage();
      localSystemMessage = instance;
    }
    else
    {
      localSystemMessage = instance;
    }
    return localSystemMessage;
  }

  public void clearMessages()
  {
    this.messages.clear();
  }

  public void reloadMessages()
  {
    // Takes a clone of AppInfo.hostTable, so later puts here do not change that table.
    this.messages = ((Hashtable)AppInfo.hostTable.clone());
  }

  /**
   * Reads the whole resource and splits it on CRLF. Each line has the form key|>text, for example
   * "A|>Hi [M0]" stores key "A" with text "Hi [M0]". A line without exactly one separator stores
   * its first part with an empty text.
   */
  public void loadFromResource(String paramString)
  {
    String localObject = "";
    InputStream localObject2 = getClass().getResourceAsStream(paramString);
    try
    {
      // the parsed SDK level is not used
      new Build.VERSION();
      Integer.parseInt(Build.VERSION.SDK);
    }
    catch (Exception localException1)
    {
    }
    try
    {
      ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
      byte[] localObject3 = new byte[8192];
      while (true)
      {
        int j = localObject2.read(localObject3);
        if (j <= -1)
          break;
        localByteArrayOutputStream.write(localObject3, 0, j);
      }
      byte[] arrayOfByte1 = localByteArrayOutputStream.toByteArray();
      localObject = ValueFormatter.getInstance().bytesToString(arrayOfByte1);
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    finally
    {
      if (localObject2 != null)
      {
        try
        {
          localObject2.close();
        }
        catch (IOException localIOException2)
        {
        }
      }
    }
    String[] arrayOfString = localObject.split("\r\n");
    this.messages = new Hashtable();
    for (int m = 0; m < arrayOfString.length; m++)
    {
      // lines starting with '#' are comments
      if (arrayOfString[m].length() == 0 || arrayOfString[m].charAt(0) == '#')
        continue;
      String[] arrayOfString2 = arrayOfString[m].split("[|]>");
      int n = arrayOfString2.length;
      if (n == 2)
      {
        this.messages.put(arrayOfString2[0], arrayOfString2[1]);
        continue;
      }
      String str2 = arrayOfString2[0];
      this.messages.put(str2, "");
    }
    // Publishes a copy to AppInfo.hostTable, which reloadMessages later clones back.
    Hashtable localHashtable = (Hashtable)this.messages.clone();
    AppInfo.hostTable = localHashtable;
  }

  public String getMessage(String paramString)
  {
    return getMessage(paramString, null, null);
  }

  public String getMessage(String paramString1, String paramString2)
  {
    return getMessage(paramString1, paramString2, null);
  }

  /**
   * Unknown keys give "". Every [M0] is replaced by the second argument and every [M1] by the
   * third; a null argument leaves its marker in place. Example: "Buy [M0] at [M1]" with "2330" and
   * "600" gives "Buy 2330 at 600".
   */
  public String getMessage(String paramString1, String paramString2, String paramString3)
  {
    String str3;
    if (true == this.messages.containsKey(paramString1))
    {
      str3 = (String)this.messages.get(paramString1);
      if (paramString2 != null)
        str3 = str3.replace("[M0]", paramString2);
      if (paramString3 != null)
        str3 = str3.replace("[M1]", paramString3);
    }
    else
    {
      str3 = "";
    }
    return str3;
  }

  public void putMessage(String paramString1, String paramString2)
  {
    this.messages.put(paramString1, paramString2);
  }
}
