/*
 * Callback interface with one no-argument method, trigger, that its caller runs.
 */
package com.norvalin.minibrowser.ui;

public interface ActionCallback {
	void trigger();
}
