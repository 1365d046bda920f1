package com.util.common;

import java.util.ArrayList;

/**
 * An ArrayList that knows its element class, so an adapter can tell a list of taken groups from
 * one of untaken groups.
 */
public class GenericList<T> extends ArrayList<T> {
    private final Class<T> genericType;

    public GenericList(Class<T> genericType) {
        this.genericType = genericType;
    }

    public Class<T> getGenericType() {
        return genericType;
    }
}
