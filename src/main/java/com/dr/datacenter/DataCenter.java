/*
 * Holds one shared instance of each model in static fields, created when the class is first
 * loaded, so every caller reaching through DataCenter uses the same objects and any list cached in
 * them.
 */
package com.dr.datacenter;

/**
 * 本页面主要管理所有model的通讯类
 */
public class DataCenter {
    public static NewsModel newsModel = new NewsModel();
    public static LocalModel localModel = new LocalModel();

    public static IntroduceIconModel introduceModel=new IntroduceIconModel();
    public static NovelSiteModel mNovelSiteModel = new NovelSiteModel();
    public static SettingstateModel settingstateModel = new SettingstateModel();
    public static NovelRulePassModle novelRulePassModle = new NovelRulePassModle();
    public static RankSelectModel rankSelectModel=new RankSelectModel();

    //广告域名
    public static ADarrayModel  adArrayModel = new ADarrayModel();
    //返回广告域名的数据
    public static GetADarray getADarray = new GetADarray();
    public static GetNovelJsModel mGetNovelJsModel = new GetNovelJsModel();

}
