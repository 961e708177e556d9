package com.callaro.tea.web;

/**
 * Agreement and privacy pages; opened before login and before the privacy consent.
 */
public class ServiceWebViewActivity extends MyWebViewActivity {
}
