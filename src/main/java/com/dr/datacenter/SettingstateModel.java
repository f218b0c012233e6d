/*
 * Holds no fields or methods, so it carries no state or behaviour.
 */
package com.dr.datacenter;

public class SettingstateModel {
}
