/*
 * Shares one NovelrulePass, via DataCenter's static instance, in a public field.
 */
package com.dr.datacenter;

import com.dr.bean.NovelrulePass;

/**
 * 存储小说页面获取到的规则
 */
public class NovelRulePassModle extends BaseModel {
    public NovelrulePass novelrulePass;

}
