/*
 * Channel-list fields; getJsonPath reads the jsonPath entry and returns null when it is absent.
 */
package com.solmelio.gansu.dao.model.params.main;

import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

public class ChannelListParams extends CommonParams {
    public String getJsonPath() {
        return getMap().get("jsonPath");
    }
}
