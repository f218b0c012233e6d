package com.dr.services;

/**
 * 服务基类
 *
 */
public class BaseService {
}
