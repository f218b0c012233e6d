/*
 * Empty class with no fields or methods.
 */
package com.dr.bean;

public class NovelnameBean {
}
