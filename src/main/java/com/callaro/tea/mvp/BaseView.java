package com.callaro.tea.mvp;

/** 
 * ================================================
 * Describe：View层基类
 * ================================================
 */
public interface BaseView{

}
