/*
 * Binding id table whose only entry, _all, has the value 0.
 */
package com.evnemex.mcss;

public class BR {
  public static final int _all = 0;
}
