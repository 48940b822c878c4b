/*
 * Callbacks for a click and a long click on a child view of the list row at the given position.
 */
package com.pririvo.bitcoinnew.listener;

import android.view.View;

public interface ItemChildListener {
    void onItemChildClick(View v, int position);

    void onItemChildLongClick(View v, int position);
}
