package com.drararen.inspection.animator;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * 首页模块栏的 item 动画，使用默认的增删改动画
 */
public class ModuleitemAnimator extends DefaultItemAnimator {
}
