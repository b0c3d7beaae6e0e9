/*
 * Version-check fields; getJsonUrl returns the jsonUrl entry, or null if it is unset.
 */
package com.solmelio.gansu.dao.model.params.main;

import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

public class VersionUpdateParams extends CommonParams {
    public String getJsonUrl() {
        return getMap().get("jsonUrl");
    }
}
