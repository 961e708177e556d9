/*
 * Concrete presenter for the logistics screen; all of its behaviour comes from the contract's
 * abstract presenter.
 */
package com.callaro.tea.main.tab5.order.LogisticsDetails;

public class LogisticsPresenter extends LogisticsContract.Presenter {
}
