/*
 * Click and long-click callbacks that pass no view or position.
 */
package com.drararen.inspection.listener;

public interface RecyclerListener {
        void onItemClick();
        void onItemLongClick();
}
