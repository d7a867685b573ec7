/*
 * Declares an empty public class with no fields or methods.
 */
package com.qk.a110;

public class DataBindingInfo {}
