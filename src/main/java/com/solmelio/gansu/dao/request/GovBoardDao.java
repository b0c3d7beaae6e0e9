/*
 * Wraps the message-board endpoints of the government-affairs API as blocking calls that each
 * return a parsed response object. Every method builds a new HttpRequest from a fixed URL and the
 * httpConfig inherited from BaseDao. It sends the params object's map and names the response class
 * that the reply is mapped into. Reads mostly use GET, while writes, search and the domain lookup
 * use POST. Upload is the only call that attaches a file, and delete is the only one that puts a
 * value into the URL path. The instance holds no state of its own beyond what BaseDao keeps, so
 * any method can be called in any order.
 */
package com.solmelio.gansu.dao.request;

import android.content.Context;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.http.base.BaseDao;
import com.solmelio.gansu.common.http.client.HttpConfig;
import com.solmelio.gansu.common.http.client.HttpRequest;
import com.solmelio.gansu.common.http.client.model.RequestMethod;
import com.solmelio.gansu.common.http.client.model.RequestParam;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradEditParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradListParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradSerchParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradUpLoadParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.GovDetailParams;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoardDomainResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoardTypeResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradDeptResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradLeaderResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradListResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradSerchResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradStatisticsResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradUpLoadResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.GovDetailResponse;

public class GovBoardDao extends BaseDao {

    /**
     * Hands the context and config to BaseDao; every request below reads the inherited httpConfig
     * field.
     */
    public GovBoardDao(Context context, HttpConfig httpConfig) {
        super(context, httpConfig);
    }

    /**
     * Sends the file from params as a param named "file" alongside the params' map using the
     * POSTFILE method, then maps the server's reply into BoradUpLoadResponse.
     */
    public BoradUpLoadResponse uploadBoardImage(BoradUpLoadParams params) {
        HttpRequest request = new HttpRequest("https://app.example/govapi/api/app/image/upload", httpConfig);
        RequestParam file = request.createParam("file", params.getFile());
        return request.requestObject(BoradUpLoadResponse.class, RequestMethod.POSTFILE,
                params.getMap(), file);
    }

    /**
     * Detail lookup by GET; which board entry is returned depends only on what GovDetailParams
     * puts in its map.
     */
    public GovDetailResponse getBoardDetail(GovDetailParams params) {
        return new HttpRequest("https://app.example/govapi/api/getAppMessageBoradContent", httpConfig)
                .requestObject(GovDetailResponse.class, RequestMethod.GET, params.getMap());
    }

    /**
     * Unlike the leader, statistics, department and type lookups, which take the same
     * CommonParams, this one is sent with POST.
     */
    public BoardDomainResponse getBoardDomains(CommonParams params) {
        return new HttpRequest("https://app.example/govapi/api/getAppMessageBoradDomain", httpConfig)
                .requestObject(BoardDomainResponse.class, RequestMethod.POST, params.getMap());
    }

    /**
     * The leader, statistics, department and type lookups below follow one shape: GET with the
     * CommonParams map, and only the URL and the response class differ.
     */
    public BoradLeaderResponse getBoardLeaders(CommonParams params) {
        return new HttpRequest("https://app.example/govapi/api/getAppMessageBoradLeaderList", httpConfig)
                .requestObject(BoradLeaderResponse.class, RequestMethod.GET, params.getMap());
    }

    public BoradStatisticsResponse getBoardStatistics(CommonParams params) {
        return new HttpRequest("https://app.example/govapi/api/appMessageBoradStatistics", httpConfig)
                .requestObject(BoradStatisticsResponse.class, RequestMethod.GET, params.getMap());
    }

    public BoradDeptResponse getBoardDepartments(CommonParams params) {
        return new HttpRequest("https://app.example/govapi/api/getAppMessageBoradDeptList", httpConfig)
                .requestObject(BoradDeptResponse.class, RequestMethod.GET, params.getMap());
    }

    public BoardTypeResponse getBoardTypes(CommonParams params) {
        return new HttpRequest("https://app.example/govapi/api/getAppMessageBoardType", httpConfig)
                .requestObject(BoardTypeResponse.class, RequestMethod.GET, params.getMap());
    }

    /**
     * Edit and add take the same BoradEditParams and differ only in the endpoint, so the path
     * alone tells the server whether to create or update.
     */
    public CommonResponse editBoard(BoradEditParams params) {
        return new HttpRequest("https://app.example/govapi/api/editAppMessageBorad", httpConfig)
                .requestObject(CommonResponse.class, RequestMethod.POST, params.getMap());
    }

    /**
     * The list is read with GET, whereas search below posts its params.
     */
    public BoradListResponse getBoardList(BoradListParams params) {
        return new HttpRequest("https://app.example/govapi/api/getAppMessageBoradList", httpConfig)
                .requestObject(BoradListResponse.class, RequestMethod.GET, params.getMap());
    }

    /**
     * Search results come back in their own BoradSerchResponse type, not in the list response.
     */
    public BoradSerchResponse searchBoard(BoradSerchParams params) {
        return new HttpRequest("https://app.example/govapi/api/getAppMessageBoradSearchList", httpConfig)
                .requestObject(BoradSerchResponse.class, RequestMethod.POST, params.getMap());
    }

    public CommonResponse addBoard(BoradEditParams params) {
        return new HttpRequest("https://app.example/govapi/api/addAppMessageBorad", httpConfig)
                .requestObject(CommonResponse.class, RequestMethod.POST, params.getMap());
    }

    public CommonResponse deleteBoard(GovDetailParams params) {
        // The id is a path segment, so id "42" yields ".../deleteAppMessageBorad/42". A null id is
        // appended as the text "null".
        String urlPath = "https://app.example/govapi/api/deleteAppMessageBorad/" + params.getId();
        // The params map is still sent with the POST request, in addition to the id carried in the
        // path.
        return new HttpRequest(urlPath, httpConfig)
                .requestObject(CommonResponse.class, RequestMethod.POST, params.getMap());
    }

}
