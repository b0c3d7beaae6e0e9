/*
 * Search response; the matching messages are carried in the inherited data.
 */
package com.solmelio.gansu.dao.model.response.sxpolitics;

import com.solmelio.gansu.common.base.CommonResponse;

public class BoradSerchResponse extends CommonResponse {
}
