/*
 * Process-wide site-info slot; volatile makes clear visible across threads.
 */
package com.solmelio.gansu.dao.cache;

import com.solmelio.gansu.dao.model.response.main.RequestSiteInfoResult;

public final class SiteInfoCache {
    private static volatile RequestSiteInfoResult siteInfo;

    public static void clear() {
        siteInfo = null;
    }
}
