/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.evlalor.chaowei.view;

public class LoadDialog {
}
