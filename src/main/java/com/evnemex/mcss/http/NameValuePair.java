/*
 * Defines one header entry as a name and its value, read through two getters.
 */
package com.evnemex.mcss.http;

public interface NameValuePair {
    public String getName();
    public String getValue();
}
