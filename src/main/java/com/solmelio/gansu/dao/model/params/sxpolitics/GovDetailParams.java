/*
 * Fields naming one message; getId reads the id entry and returns null if it is unset.
 */
package com.solmelio.gansu.dao.model.params.sxpolitics;

import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

public class GovDetailParams extends CommonParams {
    public String getId() {
        return getMap().get("id");
    }
}
