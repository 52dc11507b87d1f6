/*
 * Single no-argument callback that an implementer runs when awaited work completes.
 */
package com.drateto.securities.certificate;

public interface CompletionCallback
{
	public void onComplete();
}
