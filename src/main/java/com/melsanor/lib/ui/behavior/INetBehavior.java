/*
 * Two ways to start a request, GET and form POST, and both answer through a message carrying the
 * caller's what. NetBehavior implements this for BaseActivity and BaseFragment.
 */
package com.melsanor.lib.ui.behavior;

/**
 * The screens' way to the server: the reply comes later to the host's handleAction(Message) on the
 * main thread, with what as given and the body text in obj ("" when the request failed). Returns
 * false when nothing was started; then no reply follows.
 */
public interface INetBehavior {
	boolean startGet4String(String url, int what);

	/** POST of a form-encoded body, answered like a GET. */
	boolean startPost4StringSpecial(String url, int what, String body);
}
