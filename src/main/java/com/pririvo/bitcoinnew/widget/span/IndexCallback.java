/*
 * Single-method callback that passes an int index to its receiver.
 */
package com.pririvo.bitcoinnew.widget.span;

public interface IndexCallback {
    void onIndex(int index);
}
