/*
 * Declares two no-argument callbacks, workToDo and onComplete, for implementers.
 */
package com.quavevio.blockpro;

public interface IAsyncCallback {
	void onComplete();

	void workToDo();
}
