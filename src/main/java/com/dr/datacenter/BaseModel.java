package com.dr.datacenter;

/**
 *所有model的基类
 */
public class BaseModel {

}
