/*
 * Stand-in for the carrier's pay SDK (cn.egame.terminal.paysdk), which can't be had here.
 * It charges nothing: every payment answers unpaid, exit lets the app exit, and there is no
 * catalogue of other games to show.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;

import java.util.Map;

public class EgamePay {
	/** Error code given with payFailed: nothing was charged. */
	public static final int PAY_FAILED_NOT_PAID = -1;

	public static void init(Activity activity) {
	}

	/** Answers unpaid: the listener's payFailed, with the same parameters. */
	public static void pay(Activity activity, Map<String, String> payParams, EgamePayListener listener) {
		listener.payFailed(payParams, PAY_FAILED_NOT_PAID);
	}

	/** Lets the app exit at once, with no dialog of its own. */
	public static void exit(Activity activity, EgameExitListener listener) {
		listener.exit();
	}

	/** No catalogue to show: nothing happens. */
	public static void moreGame(Activity activity) {
	}
}
