// Stand-in for the channel SDK's exit callback (the real SDK is not served by any registry).
package com.xinmei365.game.proxy;

public interface XMExitCallback {
	/** The SDK has no exit screen of its own, so the game asks. */
	void onNo3rdExiterProvide();

	/** The SDK's own exit screen confirmed the exit. */
	void onExit();
}
