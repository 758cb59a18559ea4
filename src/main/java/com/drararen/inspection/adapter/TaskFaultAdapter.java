package com.drararen.inspection.adapter;

/**
 * 故障选项的适配器。ExecuteTaskActivity 只声明了这个类型的字段，从未创建，
 * 故障选项由它直接用 item_taskfualt 布局添加，所以这里没有成员
 */
public class TaskFaultAdapter {
}
