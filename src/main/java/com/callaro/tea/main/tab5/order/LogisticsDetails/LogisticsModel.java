/*
 * Empty model that fills the contract's model type for the logistics screen.
 */
package com.callaro.tea.main.tab5.order.LogisticsDetails;

public class LogisticsModel implements LogisticsContract.Model {
}
