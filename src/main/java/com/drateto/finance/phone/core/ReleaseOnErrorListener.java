/*
 * MediaPlayer error callback that releases the player; returning false tells MediaPlayer the error
 * was not handled.
 */
package com.drateto.finance.phone.core;

import android.media.MediaPlayer;

class ReleaseOnErrorListener implements MediaPlayer.OnErrorListener {
	final MiddleController controller;

	ReleaseOnErrorListener(MiddleController controller) {
		this.controller = controller;
	}

	@Override
	public boolean onError(MediaPlayer player, int what, int extra) {
		player.release();
		return false;
	}
}
