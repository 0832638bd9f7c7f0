/*
 * A single no-argument callback that implementers run in onInputResumed.
 */
package com.velrabex.dialog;

public interface OnInputResumeListener {
    public void onInputResumed();
}
