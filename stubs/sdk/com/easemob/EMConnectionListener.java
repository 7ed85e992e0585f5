// Stand-in for the IM SDK's connection listener: told when a client connects or loses its login.
package com.easemob;

public interface EMConnectionListener {
	void onConnected();

	/** error -1014: the account was logged in on another client. */
	void onDisconnected(int error);
}
