// STAND-IN: the plugin's twin of the app-side data type of the same name.
package com.draletro.core.api;

public class InputEntity {
    public int id;
    public String name;
}
