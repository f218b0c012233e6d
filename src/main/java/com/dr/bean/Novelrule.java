/*
 * Empty class that only declares Serializable.
 */
package com.dr.bean;

import java.io.Serializable;

public class Novelrule implements Serializable {
}
