/*
 * Speaks quotes for selected stocks by joining per-character WAV clips into one file and playing
 * it. A thread started by start loops over the rows given to setItems; each playable row becomes
 * speech text, each character with a sound-map entry is replaced by its clip, and the clips are
 * joined under one rebuilt header in tmpWaveFile. Clips missing on the device are requested from
 * the server and onPacketReceived saves the replies for later passes. playDescriptor blocks until
 * a listener or stop calls stopPlayback, so rows are spoken one at a time.
 */
package com.drateto.finance.phone.core.sound;

import android.content.Context;
import android.media.MediaPlayer;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.PendingRequest;
import com.drateto.finance.phone.network.object.RequestBuilder;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class SoundPlayer
  implements NetworkListener, Runnable
{
  private MiddleController controller;
  private ValueFormatter encoder;
  private TextFilter textFilter;
  private Thread thread;
  private StockInfo[] items;
  private volatile boolean running;
  private volatile boolean playbackFinished;
  private MediaPlayer mediaPlayer = null;

  public SoundPlayer(MiddleController controller)
  {
    this.controller = controller;
    this.encoder = ValueFormatter.getInstance();
    this.textFilter = null;
  }

  public void onNetworkEvent(NetworkHandle.Server server, String info, String data)
  {
  }

  public void onNetworkEventDetail(NetworkHandle.Server server, String info, String data, int resultLines, boolean completed)
  {
  }

  public void onPacketReceived(NetworkPacket packet)
  {
    if ((packet.errorCode == 0) || (packet.errorCode == 1))
    {
      if (packet.payload != null)
        this.encoder.saveFileBytes(this.controller.getActivity(), packet.mNote, packet.payload);
    }
  }

  public void start()
  {
    // Clearing items first means nothing from an earlier session is spoken until setItems is
    // called again.
    setItems((StockInfo[])null);
    this.running = true;
    this.thread = new Thread(this);
    this.thread.start();
  }

  public void stop()
  {
    // Clearing running ends run after its current sleep, and stopPlayback ends any wait in
    // playDescriptor; the thread is not joined.
    if (this.thread != null)
    {
      this.running = false;
      stopPlayback();
      this.thread = null;
    }
  }

  public void run()
  {
    StringBuffer buffer = new StringBuffer();
    HashMap dataMap = MobileInfo.getInstance().getSoundMap();
    // The filter is loaded once per start, so a later change to that setting needs another start
    // or an explicit loadTextFilter call.
    if (MiddleController.settings.containsItem("SOUND_TEXT_FILTER"))
      loadTextFilter();
    while (true == this.running)
    {
      for (int i = 0; i < itemCount(); i++)
      {
        StockInfo stock = getItem(i);
        if (true == isPlayable(stock))
        {
          // Clearing selected makes each selection play once; the row must be selected again to be
          // spoken again.
          stock.selected = false;

          ValueFormatter encoder = ValueFormatter.getInstance();
          byte[] stockFileBytes = null;
          byte[] waveBuffer = null;
          int waveDataSize = 0;
          ByteArrayOutputStream baos = new ByteArrayOutputStream();

          String speechText = buildSpeechText(dataMap, buffer, stock);
          char[] chars = speechText.toCharArray();
          for (int index = 0; index < chars.length; index++)
          {
            if (true != dataMap.containsKey(Character.valueOf(chars[index])))
              continue;
            String soundFileName = (String)dataMap.get(Character.valueOf(chars[index]));

            waveBuffer = encoder.readFileBytes(this.controller.getActivity(), soundFileName);
            // if existed open and read bytes, else send note to server notify download file.
            if (waveBuffer != null)
            {
              // Bytes 40 to 43 of each clip are read as the data length and the samples copied
              // from offset 44, the layout of a canonical 44-byte WAV header.
              int headerBytes = 40;
              // The output header is taken only from the first clip that is found.
              if (stockFileBytes == null)
              {
                stockFileBytes = new byte[headerBytes];
                System.arraycopy(waveBuffer, 0, stockFileBytes, 0, headerBytes);
              }

              waveDataSize = encoder.readIntLittleEndian(waveBuffer, 40);
              // Every clip except the one for the final character loses one byte of data.
              if (index < chars.length - 1)
                waveDataSize--;
              baos.write(waveBuffer, 44, waveDataSize);
            }
            else
            {
              // A missing clip is requested as a low-priority download, and this row is still
              // played with the clips that were found.
              this.controller.getNetworkHandle().sendCommand(this, RequestBuilder.getInstance().build(soundFileName, "00000000000000", "AWAVE", ".wav"), "STK", 100000, PendingRequest.PRIORITY_LOW, false, NetworkHandle.Server.QUERY);
            }

          }

          // A null header means no clip was found, so nothing is written or played for this row.
          if (stockFileBytes != null)
          try
          {
            waveDataSize = baos.toByteArray().length;
            // The RIFF size at bytes 4 to 7 is the data length plus 36, the header bytes after
            // that field; e.g. 8000 bytes of samples give 8036.
            byte[] newSize = encoder.intToLittleEndianBytes(waveDataSize + 36);
            stockFileBytes[4] = newSize[0];
            stockFileBytes[5] = newSize[1];
            stockFileBytes[6] = newSize[2];
            stockFileBytes[7] = newSize[3];
            FileOutputStream fos = controller.getActivity().openFileOutput("tmpWaveFile", Context.MODE_PRIVATE);
            fos.write(stockFileBytes);
            // These four bytes fill offsets 40 to 43, which were not copied from the first clip,
            // with the new total data length.
            fos.write(encoder.intToLittleEndianBytes(waveDataSize));
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
            playDescriptor(dataMap, openTempFile("tmpWaveFile"));
          }
          catch (FileNotFoundException e)
          {
            e.printStackTrace();
          }
          catch (IOException e)
          {
            e.printStackTrace();
          }
        }

        try
        {
          // Pauses 200 ms after every row, played or not, and rechecks running so that stop takes
          // effect within one row.
          Thread.sleep(200L);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
        if (!this.running)
          break;
      }
      try
      {
        Thread.sleep(50L);
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
    }
  }

  /**
   * Builds the name or code, a marker, the price part, then trailing markers; the Greek-letter
   * markers only sound if the map has clips for them. The buffer is shared across rows, hence
   * setLength(0).
   */
  private String buildSpeechText(HashMap dataMap, StringBuffer buffer, StockInfo stock)
  {
    String code = stock.code;
    String name = this.textFilter == null ? stock.name : this.textFilter.filterText(stock.name);
    buffer.setLength(0);
    // ready caches a successful voicesReady check, so once every name clip exists the name is not
    // checked again.
    if (true == stock.ready)
    {
      buffer.append(name);
    }
    else if (true == voicesReady(dataMap, name))
    {
      stock.ready = true;
      buffer.append(name);
    }
    else
    {
      // Until every name clip exists, the code is spoken instead, with slashes removed.
      buffer.append(code.replaceAll("/", ""));
    }
    buffer.append("α");
    boolean stockNameLoopLeading = stock.bidPrice == null;
    // A missing or "0" bid price speaks a fixed phrase and the change field instead of a price and
    // sign.
    if ((true == stockNameLoopLeading) || (stock.bidPrice.equals("0")))
    {
      buffer.append("昨收");
      buffer.append(toChineseNumber(stock.change));
    }
    else
    {
      buffer.append(toChineseNumber(stock.bidPrice));
      buffer.append("β");
      // quoteDate holds a one-character sign: + and - add a phrase and the amount, while *, / and
      // = add a phrase alone; any other value adds nothing.
      if (stock.quoteDate.equals("+"))
      {
        buffer.append("上漲");
        buffer.append(toChineseNumber(stock.amount));
      }
      else if (stock.quoteDate.equals("-"))
      {
        buffer.append("下跌");
        buffer.append(toChineseNumber(stock.amount));
      }
      else if (stock.quoteDate.equals("*"))
      {
        buffer.append("漲停");
      }
      else if (stock.quoteDate.equals("/"))
      {
        buffer.append("跌停 ");
      }
      else if (stock.quoteDate.equals("="))
      {
        buffer.append("平盤");
      }

    }

    buffer.append("γ");
    buffer.append("δ");
    buffer.append("ε");
    return buffer.toString();
  }

  /**
   * Turns the whole part of a numeric string into digits mixed with Chinese unit characters and
   * leaves the fraction as it is: "25.5" gives "2十5.5", "12" gives "十2" and "200" gives "兩百". A
   * string of one character, such as "7", comes back unchanged.
   */
  public String toChineseNumber(String digits)
  {
    boolean isMinus = false;
    if (digits.length() > 1)
    {
      if (digits.charAt(0) == '-')
      {
        digits = digits.substring(1);
        isMinus = true;
      }

      int wholePartLength = 0;
      if (digits.indexOf(".") != -1)
        wholePartLength = digits.indexOf(".");
      else
        wholePartLength = digits.length();
      StringBuilder output = new StringBuilder();
      int positionInDigits = wholePartLength - 1;
      int positionInString = 1;

      // Walks the whole part from its last digit leftward, counting places from 1; a nonzero digit
      // gets its place's unit in front of it, so 2 at place 2 becomes "2十", while a zero gets no
      // unit.
      while (positionInDigits > -1)
      {
        char digit = digits.charAt(positionInDigits);
        if (digit != '0')
        {
          if ((positionInString == 2) || (positionInString == 6))
          {
            output.insert(0, "十");
          }
          else if ((positionInString == 3) || (positionInString == 7))
          {
            output.insert(0, "百");
          }
          else if ((positionInString == 4) || (positionInString == 8))
          {
            output.insert(0, "千");
          }
          else if (positionInString == 5)
          {
            output.insert(0, "萬");
          }
          else if (positionInString == 9)
          {
            output.insert(0, "億");
          }
          else if (positionInString == 10)
          {
            output.insert(0, "兆");
          }

        }

        output.insert(0, digit);
        positionInDigits--;
        positionInString++;
      }
      // A leading "1十" loses its 1, and a leading 2 that is followed by any unit other than 十
      // becomes 兩.
      if (output.indexOf("1十") == 0)
      {
        output.deleteCharAt(0);
      }
      else if ((output.length() > 1) && (output.indexOf("2") == 0) && (output.charAt(1) != '十'))
      {
        output.setCharAt(0, '兩');
      }

      int trailIndex = -1;
      int currentIndex = output.length() - 1;
      // Trailing zeros are cut, e.g. "兩百00" becomes "兩百"; an output made only of zeros is kept,
      // since trailIndex is then 0.
      while ((currentIndex > -1) && (output.charAt(currentIndex) == '0'))
      {
        trailIndex = currentIndex;
        currentIndex--;
      }

      if (trailIndex > 0)
      {
        String temp = output.substring(0, trailIndex);
        output.delete(0, output.length());
        output.append(temp);
      }

      int lastIndex = output.length() - 1;
      int tempIndex = 0;
      // Later 2s become 兩 unless they are last or sit next to 十; the search starts after index 0,
      // which was handled above.
      while ((tempIndex = output.indexOf("2", tempIndex + 1)) > -1)
      {
        if ((tempIndex <= 0) || (tempIndex >= lastIndex) || (output.charAt(tempIndex - 1) == '十') || (output.charAt(tempIndex + 1) == '十'))
          continue;
        output.setCharAt(tempIndex, '兩');
      }

      if (1 == (isMinus ? 1 : 0))
      {
        output.insert(0, "負");
      }
      digits = output.toString() + digits.substring(wholePartLength);
    }
    else if (digits.equals("0"))
    {
      digits = "0";
    }
    return digits;
  }

  private void playDescriptor(HashMap dataMap, FileDescriptor fd)
  {
    try
    {
      this.playbackFinished = false;
      this.mediaPlayer = new MediaPlayer();
      this.mediaPlayer.setDataSource(fd);
      this.mediaPlayer.setLooping(false);
      this.mediaPlayer.setAudioStreamType(3);
      int volume = this.encoder.getStreamVolume2(this.controller.getActivity(), 3);
      this.mediaPlayer.setVolume(volume, volume);
      this.mediaPlayer.setOnCompletionListener(new CompletionListener(this));

      this.mediaPlayer.setOnErrorListener(new ErrorListener(this));
      this.mediaPlayer.prepare();
      this.mediaPlayer.start();
    }
    catch (IllegalArgumentException e)
    {
      e.printStackTrace();
      releaseFailedPlayer();
    }
    catch (IllegalStateException e)
    {
      e.printStackTrace();
      releaseFailedPlayer();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      releaseFailedPlayer();
    }

    // Polls every 10 ms; a failed setup ends the loop at once, because releaseFailedPlayer sets
    // playbackFinished and clears mediaPlayer.
    while ((!this.playbackFinished) && (this.mediaPlayer != null))
      try
      {
        Thread.sleep(10L);
      }
      catch (InterruptedException e)
      {
      }
  }

  private FileDescriptor openTempFile(String fileName)
  {
    return this.encoder.openFileDescriptor(this.controller.getActivity(), fileName);
  }

  /**
   * Checks each character of the text that has a map entry, with spaces removed, and requests
   * every missing clip instead of stopping at the first; returns false if any clip was missing.
   */
  private boolean voicesReady(HashMap dataMap, String text)
  {
    String trimText = text.replaceAll(" ", "");
    int length = trimText.length();

    boolean result = true;
    for (int i = 0; i < length; i++)
    {
      char current = trimText.charAt(i);
      if (true != dataMap.containsKey(Character.valueOf(current)))
        continue;
      String wave = (String)dataMap.get(Character.valueOf(current));

      if (openTempFile(wave) != null)
        continue;
      this.controller.getNetworkHandle().sendCommand(this, RequestBuilder.getInstance().build(wave, "00000000000000", "AWAVE", ".wav"), "STK", 100000, PendingRequest.PRIORITY_LOW, false, NetworkHandle.Server.QUERY);

      result = false;
    }

    return result;
  }

  /**
   * Called from stop and from both listeners; with no player it only sets playbackFinished, which
   * ends the wait in playDescriptor.
   */
  final void stopPlayback()
  {
    if (this.mediaPlayer != null)
    {
      this.mediaPlayer.stop();
      this.mediaPlayer.release();
    }
    this.playbackFinished = true;
    this.mediaPlayer = null;
  }

  private void releaseFailedPlayer()
  {
    if (this.mediaPlayer != null)
      this.mediaPlayer.release();
    this.mediaPlayer = null;
    this.playbackFinished = true;
  }

  private int itemCount()
  {
    return this.items != null ? this.items.length : 0;
  }

  private boolean isPlayable(StockInfo stock)
  {
    boolean result = (stock != null) && (stock.source == null) && (true == stock.selected);
    return result;
  }

  private StockInfo getItem(int index)
  {
    // Reads the field once into a local and checks the bound, so a concurrent setItems with a
    // shorter array yields null rather than an index error.
    StockInfo[] items = this.items;
    return (items != null) && (index < items.length) ? items[index] : null;
  }

  public void setItems(StockInfo[] items)
  {
    this.items = items;
  }

  public void loadTextFilter()
  {
    if (MiddleController.settings.containsItem("SOUND_TEXT_FILTER"))
    {
      String[] keywords = (String[])MiddleController.settings.getItem("SOUND_TEXT_FILTER");
      this.textFilter = new TextFilter(keywords);
    }
  }
}
