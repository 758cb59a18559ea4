/*
 * A generic callback pair: typed data on success, or a failure description string.
 */
package com.drararen.inspection.core;

/**
 * ActionCallbackListener可以回调服务执行的结果
 * 
 */
public interface ActionCallbackListener<T> {

	void onSuccess(T data);
	
	void onFailure(String errorEvent);

}
