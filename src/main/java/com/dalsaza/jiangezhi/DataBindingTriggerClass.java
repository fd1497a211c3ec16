/*
 * An empty public class that declares no fields, constructors or methods.
 */
package com.dalsaza.jiangezhi;

public class DataBindingTriggerClass {
}
