package com.dr.datacenter;

/**
 * 小说站点注入脚本的 model
 */
public class GetNovelJsModel extends BaseModel {

}
