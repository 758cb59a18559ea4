package com.drararen.inspection.view;

/**
 * DrawPanelView 的画法：zhixian 为直线
 */
public enum drawtype {
    zhixian
}
