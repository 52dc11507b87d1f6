/*
 * Ends playback on a MediaPlayer error.
 */
package com.drateto.finance.phone.core.sound;

import android.media.MediaPlayer;

class ErrorListener
  implements MediaPlayer.OnErrorListener
{
  final SoundPlayer parent;

  ErrorListener(SoundPlayer parent)
  {
    this.parent = parent;
  }

  public boolean onError(MediaPlayer mp, int what, int extra)
  {
    this.parent.stopPlayback();
    // Returning false makes MediaPlayer also call the completion listener, whose stopPlayback then
    // finds mediaPlayer null.
    return false;
  }
}
