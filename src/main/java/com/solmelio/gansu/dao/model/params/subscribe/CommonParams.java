/*
 * getMap returns the live map itself: callers add fields by putting into it, and a repeated key
 * overwrites the earlier value.
 */
package com.solmelio.gansu.dao.model.params.subscribe;

import java.util.HashMap;
import java.util.Map;

/**
 * The request's fields; the getters of subclasses read them.
 */
public class CommonParams {
    private final Map<String, String> map = new HashMap<>();

    public Map<String, String> getMap() {
        return map;
    }
}
