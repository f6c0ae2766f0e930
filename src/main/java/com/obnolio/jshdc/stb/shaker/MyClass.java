/*
 * Declares an empty public class with no fields or methods.
 */
package com.obnolio.jshdc.stb.shaker;

public class MyClass {
}
