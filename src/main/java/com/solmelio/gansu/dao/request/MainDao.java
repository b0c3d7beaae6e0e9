/*
 * Groups the app's startup, configuration and account calls: version check, splash ad, app config,
 * site info, channel lists, subscription, points queries and the open-app report, plus file
 * downloads. Each call builds a new HttpRequest with the httpConfig inherited from BaseDao. Some
 * URLs are API paths, some are fixed full URLs, and some come from the params. Version and splash
 * replies are fetched as raw strings and handed to ResponseParser. The site and channel lookups
 * switch between a static JSON file and the config API. For the static file they set the success
 * flag themselves, based on whether the returned id is non-empty. downloadFiles drives
 * downloadFile once per URL and stops at the first failure.
 */
package com.solmelio.gansu.dao.request;

import android.content.Context;
import android.text.TextUtils;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.http.base.BaseDao;
import com.solmelio.gansu.common.http.client.HttpConfig;
import com.solmelio.gansu.common.http.client.HttpRequest;
import com.solmelio.gansu.common.http.client.model.RequestMethod;
import com.solmelio.gansu.common.http.client.model.RequestParam;
import com.solmelio.gansu.common.http.download.FileDownloader;
import com.solmelio.gansu.common.utils.Logger;
import com.solmelio.gansu.dao.cache.SiteInfoCache;
import com.solmelio.gansu.dao.parser.ResponseParser;
import com.solmelio.gansu.dao.model.params.main.ChannelInfoParams;
import com.solmelio.gansu.dao.model.params.main.ChannelListParams;
import com.solmelio.gansu.dao.model.params.main.OpenAppParams;
import com.solmelio.gansu.dao.model.params.main.RequestSplashADParam;
import com.solmelio.gansu.dao.model.params.main.VersionUpdateParams;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.user.IntegralDetailParams;
import com.solmelio.gansu.dao.model.params.user.IntegralRuleParams;
import com.solmelio.gansu.dao.model.params.user.PersonalIntegralParams;
import com.solmelio.gansu.dao.model.response.ChannelListResult;
import com.solmelio.gansu.dao.model.response.config.AppConfigBean;
import com.solmelio.gansu.dao.model.response.main.ChannelInfoResponse;
import com.solmelio.gansu.dao.model.response.main.RequestSiteInfoResult;
import com.solmelio.gansu.dao.model.response.main.SplashADResult;
import com.solmelio.gansu.dao.model.response.main.VersionUpdateResult;
import com.solmelio.gansu.dao.model.response.user.IntegralDetailBaseResponse;
import com.solmelio.gansu.dao.model.response.user.IntegralRuleResponse;
import com.solmelio.gansu.dao.model.response.user.PersonalIntegralResponse;

import java.io.File;
import java.util.List;

public class MainDao extends BaseDao {

    public MainDao(Context context, HttpConfig httpConfig) {
        super(context, httpConfig);
    }

    /**
     * The URL comes from params. The reply is fetched as raw text with an empty path argument,
     * then parsed by ResponseParser rather than mapped by HttpRequest.
     */
    public VersionUpdateResult requestVersionUpdate(VersionUpdateParams params) {
        String json = new HttpRequest(params.getJsonUrl(), httpConfig)
                .requestString("", RequestMethod.GET);
        return ResponseParser.parseVersionUpdate(json);
    }

    public ChannelListResult requestChannelList(ChannelListParams params) {
        ChannelListResult baseResult;
        // With no JSON path, the list comes from the config API by POST. Otherwise the static JSON
        // file at that path is fetched by GET with no params.
        if (TextUtils.isEmpty(params.getJsonPath())) {
            baseResult = new HttpRequest("configapi/api/config/channel/getChannelList", httpConfig)
                    .requestObject(ChannelListResult.class, RequestMethod.POST, params.getMap());
        } else {
            baseResult = new HttpRequest(params.getJsonPath(), httpConfig)
                    .requestObject(ChannelListResult.class, RequestMethod.GET, null);
            // The static file carries no success flag of its own, so success is inferred: a
            // non-empty id counts as success.
            baseResult.set_success(!TextUtils.isEmpty(baseResult.getId()));
        }

        return baseResult;
    }

    /**
     * A freshly built CommonParams supplies the request map, so no caller input is sent with this
     * request.
     */
    public AppConfigBean requestAppConfig() {
        return new HttpRequest("configapi/api/config/appTpl/getClienttplData", httpConfig)
                .requestObject(AppConfigBean.class, RequestMethod.POST, new CommonParams().getMap());
    }

    public SplashADResult requestSplashAd(RequestSplashADParam param) {
        String json = new HttpRequest(param.getJsonUrl(), httpConfig)
                .requestString("", RequestMethod.GET);
        return ResponseParser.parseSplashAd(json);
    }

    /**
     * Returns true when the file at localPath already exists or the DOWNLOAD request returns code
     * 0. Returns false on a null path, a non-zero code, or any exception, which is logged. An
     * existing file is reported to the callback as 100 of 100 with a final argument of true, and
     * no request is made.
     */
    public boolean downloadFile(String localPath, String netPath, FileDownloader.Listener.ProgressCallback callback) {
        if (localPath == null || netPath == null) {
            return false;
        }
        try {
            File file = new File(localPath);
            // Already downloaded: report completion right away
            if (file.exists()) {
                if (callback != null) {
                    callback.onProgress(100L, 100L, true);
                }
                return true;
            }
            if (netPath.endsWith("/")) {
                netPath = netPath.substring(0, netPath.length() - 1);
            }
            HttpRequest request = new HttpRequest(netPath, httpConfig);
            // The target file and the progress callback travel as named request params. The int
            // that requestCode returns decides the result.
            RequestParam fileParam = request.createParam("file", file);
            RequestParam callbackParam = request.createParam("callback", callback);
            int result = request.requestCode("", RequestMethod.DOWNLOAD, fileParam, callbackParam);
            if (result == 0) {
                return true;
            }
        } catch (Exception e) {
            Logger.log("MainDao " + e.getMessage());
            return false;
        }

        return false;
    }

    /**
     * Returns false for a null or empty list. Otherwise it returns the last attempted download's
     * result, so true means every file succeeded. Files fetched before a failure stay on disk.
     */
    public boolean downloadFiles(String localDir, List<String> netPaths, FileDownloader.Listener.ProgressCallback callback) {
        if (netPaths == null || netPaths.isEmpty()) {
            return false;
        }
        boolean result = false;
        for (String url : netPaths) {
            String localPath = localDir + url.substring(url.lastIndexOf("/", url.length() - 2));
            // Every file reports to the same callback, so progress from successive files arrives
            // at one listener.
            result = downloadFile(localPath, url, callback);
            if (!result) {
                break;
            }
        }

        return result;
    }

    public ChannelInfoResponse requestChannelInfo(ChannelInfoParams params) {
        return new HttpRequest("configapi/api/config/channel/getChannelById", httpConfig)
                .requestObject(ChannelInfoResponse.class, RequestMethod.POST, params.getMap());
    }

    /**
     * Same source switch as requestChannelList. On the API path, children are moved into the list
     * and children is cleared, so callers read the list in both cases.
     */
    public ChannelListResult requestChildChannelList(ChannelListParams params) {
        ChannelListResult baseResult;
        if (TextUtils.isEmpty(params.getJsonPath())) {
            baseResult = new HttpRequest("configapi/api/config/channel/getChildChannelListByCode", httpConfig)
                    .requestObject(ChannelListResult.class, RequestMethod.POST, params.getMap());
            // Child channels come back in children; expose them as the list
            if (baseResult.getChildren() != null) {
                baseResult.setList(baseResult.getChildren());
                baseResult.setChildren(null);
            }
        } else {
            baseResult = new HttpRequest(params.getJsonPath(), httpConfig)
                    .requestObject(ChannelListResult.class, RequestMethod.GET, null);
            baseResult.set_success(!TextUtils.isEmpty(baseResult.getId()));
        }

        return baseResult;
    }

    /**
     * When isInitRequest is true, SiteInfoCache is cleared first, then the static site JSON is
     * read and success is inferred from a non-empty id. When it is false, the config API is called
     * with a CommonParams map and the server-reported success is kept.
     */
    public RequestSiteInfoResult requestSiteInfo(boolean isInitRequest) {
        RequestSiteInfoResult baseResult;
        if (isInitRequest) {
            SiteInfoCache.clear();
            baseResult = new HttpRequest("https://app.example/json/config/site.sitejson", httpConfig)
                    .requestObject(RequestSiteInfoResult.class, RequestMethod.GET, null);
            baseResult._success = !TextUtils.isEmpty(baseResult.getId());
        } else {
            baseResult = new HttpRequest("configapi/api/config/site/getSiteInfo", httpConfig)
                    .requestObject(RequestSiteInfoResult.class, RequestMethod.GET, new CommonParams().getMap());
        }

        return baseResult;
    }

    /**
     * Subscribing posts the caller's CommonParams map and expects only the common success and
     * message fields back.
     */
    public CommonResponse subscribe(CommonParams requestParams) {
        return new HttpRequest("memberapi/api/member/subscribe", httpConfig)
                .requestObject(CommonResponse.class, RequestMethod.POST, requestParams.getMap());
    }

    /**
     * The three points calls below each POST their params to a points endpoint and differ only in
     * the path and the response type.
     */
    public IntegralDetailBaseResponse requestIntegralDetail(IntegralDetailParams requestParams) {
        return new HttpRequest("integralapi/api/integral/detail/list", httpConfig)
                .requestObject(IntegralDetailBaseResponse.class, RequestMethod.POST, requestParams.getMap());
    }

    public PersonalIntegralResponse requestPersonalIntegral(PersonalIntegralParams requestParams) {
        return new HttpRequest("integralapi/api/integral/user/query", httpConfig)
                .requestObject(PersonalIntegralResponse.class, RequestMethod.POST, requestParams.getMap());
    }

    public IntegralRuleResponse requestIntegralRule(IntegralRuleParams params) {
        return new HttpRequest("integralapi/api/integral/rule/display", httpConfig)
                .requestObject(IntegralRuleResponse.class, RequestMethod.POST, params.getMap());
    }

    /**
     * Unlike the other calls that return CommonResponse, the open-app report is sent with GET.
     */
    public CommonResponse reportOpenApp(OpenAppParams requestParams) {
        return new HttpRequest("operationapi/api/operation/statistics/openApp", httpConfig)
                .requestObject(CommonResponse.class, RequestMethod.GET, requestParams.getMap());
    }

}
