/*
 * Callback that tells a listener which item position was clicked.
 */
package com.velrabex;

public interface MyItemClicked
{
    public void onClicked(int position);
}
