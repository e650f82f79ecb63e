/*
 * Plain holder pairing an int id with a name string.
 */
package com.draletro.play.sdk;

public class InputEntity {
    public int id;
    public String name;
}
