/*
 * An empty class with no fields or methods.
 */
package com.belnevio.chat.bean;

public class UserFreeBean {
}
