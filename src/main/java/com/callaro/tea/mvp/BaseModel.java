package com.callaro.tea.mvp;

/**
 * ================================================
 * Describe：Model层基类
 * ================================================
 */
public interface BaseModel {

}
