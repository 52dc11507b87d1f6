/*
 * MediaPlayer completion callback that releases the player as soon as playback ends.
 */
package com.drateto.finance.phone.core;

import android.media.MediaPlayer;

class ReleaseOnCompletionListener implements MediaPlayer.OnCompletionListener {
	final MiddleController controller;

	ReleaseOnCompletionListener(MiddleController controller) {
		this.controller = controller;
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		player.release();
	}
};
