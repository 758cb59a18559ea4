/*
 * An item-click callback that carries the clicked view plus two integer indices.
 */
package com.drararen.inspection.listener;

import android.view.View;

public interface Dynamic_replayListener {
    public void OnItemClick(View v, int position,int index);
}
