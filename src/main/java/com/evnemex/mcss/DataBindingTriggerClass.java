/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.evnemex.mcss;

public class DataBindingTriggerClass {
}
