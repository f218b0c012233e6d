/*
 * Declares an empty Base64 class with no members.
 */
package com.dr.utils;

public class Base64 {
}
