package com.dr.view;

/**
 * JS 调用android 的方法
 */

public interface WebViewJavaScriptFunction {
    /**
     * 供javascript调用的方法
     */
    public void onJsFunctionCalled(String tag);
}
