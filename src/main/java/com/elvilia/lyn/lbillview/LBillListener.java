/*
 * Two callbacks from the bill view; result reports the purchase outcome as an integer code.
 */
package com.elvilia.lyn.lbillview;

/**
 * LBillView 的回调：doPay 在玩家确认购买后调用
 */
public interface LBillListener {
	public void doPay();

	public void result(int resultCode);
}
