/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.dr.bean;

public class SosoFromNetBean {

}
