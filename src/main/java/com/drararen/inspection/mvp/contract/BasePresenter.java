/*
 * Empty marker interface that presenter contracts such as DyContract.Presenter extend.
 */
package com.drararen.inspection.mvp.contract;

public interface BasePresenter {
}
