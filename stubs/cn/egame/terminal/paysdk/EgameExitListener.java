/*
 * Stand-in for the carrier's pay SDK: the listener its exit answers to.
 */
package cn.egame.terminal.paysdk;

public interface EgameExitListener {
	void exit();

	void cancel();
}
