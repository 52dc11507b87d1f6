/*
 * Ends playback when the MediaPlayer finishes its clip, which releases the player and ends
 * SoundPlayer's playback wait.
 */
package com.drateto.finance.phone.core.sound;

import android.media.MediaPlayer;

class CompletionListener
  implements MediaPlayer.OnCompletionListener
{
  CompletionListener(SoundPlayer parent)
  {
    this.parent = parent;
  }

  final SoundPlayer parent;
  public void onCompletion(MediaPlayer mp)
  {
    this.parent.stopPlayback();
  }
}
