/*
 * Plain holder of host and path strings, both null until set.
 */
package com.draletro.play.sdk;

public class AddressConfig {
    public String host;
    public String path;
}
