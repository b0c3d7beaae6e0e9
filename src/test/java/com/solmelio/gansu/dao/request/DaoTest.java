/*
 * Robolectric tests that run MainDao and GovBoardDao against the server at one base URL and pin
 * the exact JSON that each call returns. with fills a params map from name-value pairs, and data
 * prints a response's data, showing null as "null". progress appends every download callback to
 * one string, so a test can compare the whole sequence.
 */
package com.solmelio.gansu.dao.request;

import static org.junit.Assert.*;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.http.client.HttpConfig;
import com.solmelio.gansu.dao.model.params.main.*;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.*;
import com.solmelio.gansu.dao.model.params.user.*;
import com.solmelio.gansu.dao.parser.ResponseParser;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DaoTest {
    private final HttpConfig config = new HttpConfig("https://app.example/");
    private final MainDao main = new MainDao(RuntimeEnvironment.getApplication(), config);
    private final GovBoardDao board = new GovBoardDao(RuntimeEnvironment.getApplication(), config);
    private final StringBuilder progress = new StringBuilder();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Pairs run name, value, name, value; an odd count throws ArrayIndexOutOfBoundsException.
     * Returns params itself, so calls can nest.
     */
    private static <T extends CommonParams> T with(T params, String... fields) {
        for (int i = 0; i < fields.length; i += 2) {
            params.getMap().put(fields[i], fields[i + 1]);
        }
        return params;
    }

    private static String data(CommonResponse response) {
        return String.valueOf(response.getData());
    }

    private void progress(long current, long total, boolean finished) {
        progress.append(current + "/" + total + finished);
    }

    @Test
    public void siteInfo() {
        assertEquals("{\"name\":\"Gansu\"}", data(main.requestSiteInfo(true)));
        assertEquals("620000", main.requestSiteInfo(false).getId());
    }

    @Test
    public void appConfigAndFailedRequest() {
        assertEquals("{\"theme\":\"red\"}", data(main.requestAppConfig()));
        // A base one segment deeper makes the same request miss; a response still comes back, with
        // _success false.
        assertFalse(new MainDao(RuntimeEnvironment.getApplication(), new HttpConfig("https://app.example/no/")).requestAppConfig()._success);
    }

    @Test
    public void channels() {
        // With no jsonPath the first entry is Home; setting jsonPath to home.json gives the [News]
        // list instead.
        assertEquals("Home", main.requestChannelList(new ChannelListParams()).getList().get(0).get("name").getAsString());
        ChannelListParams file = with(new ChannelListParams(), "jsonPath", "json/channel/home.json");
        assertEquals("[{\"name\":\"News\"}]", main.requestChannelList(file).getList().toString());
        // The put replaces jsonPath in the same instance. The version file holds only versionName,
        // so both channel calls must then fail.
        with(file, "jsonPath", "json/app/version.json");
        assertFalse(main.requestChannelList(file)._success || main.requestChildChannelList(file)._success);
        // Looked up by code: list holds ids 11 and 12, and children stays null, which
        // concatenation prints as "null".
        var children = main.requestChildChannelList(with(new ChannelListParams(), "code", "home"));
        assertEquals("[{\"id\":\"11\"}, {\"id\":\"12\"}]null", children.getList() + "" + children.getChildren());
        assertEquals("{\"id\":\"12\"}", data(main.requestChannelInfo(with(new ChannelInfoParams(), "id", "12"))));
    }

    @Test
    public void versionAndSplash() {
        // Empty text given straight to ResponseParser must leave _success false for both result
        // types.
        assertEquals("{\"versionName\":\"1.5.0\"}", data(main.requestVersionUpdate(with(new VersionUpdateParams(), "jsonUrl", "json/app/version.json"))));
        assertEquals("{\"seconds\":3}", data(main.requestSplashAd(with(new RequestSplashADParam(), "jsonUrl", "json/app/splash.json"))));
        assertFalse(ResponseParser.parseVersionUpdate("")._success || ResponseParser.parseSplashAd("")._success);
    }

    @Test
    public void downloads() throws Exception {
        // Despite its trailing slash, the second path still yields a file named b.txt.
        assertTrue(main.downloadFiles(folder.getRoot().getPath(), Arrays.asList("files/a.txt", "files/b.txt/"), this::progress));
        assertEquals("b\n", Files.readString(folder.getRoot().toPath().resolve("b.txt")));
        assertTrue(main.downloadFile(folder.getRoot() + "/b.txt", "files/none", this::progress));
        // Each entry is current/total followed by the flag. Each 2-byte file reports 2/2false and
        // then 2/2true, then 100/100true follows, and the trailing false is the result for a null
        // target path.
        assertEquals("2/2false2/2true2/2false2/2true100/100truefalse", progress + "" + main.downloadFile(null, "files/a.txt", null));
        var dir = folder.newFolder();
        // A missing first file makes the batch fail, and the fresh folder must be left empty.
        assertFalse(main.downloadFiles(dir.getPath(), Arrays.asList("files/none.txt", "files/b.txt"), null));
        assertEquals(0, dir.list().length);
    }

    @Test
    public void subscribeAndIntegral() {
        assertEquals("[\"11\"]", data(main.subscribe(with(new CommonParams(), "userId", "u9", "channelId", "11"))));
        assertEquals(2, main.requestIntegralDetail(with(new IntegralDetailParams(), "userId", "u1")).getData().getAsJsonArray().size());
        assertEquals("{\"total\":7}", data(main.requestPersonalIntegral(with(new PersonalIntegralParams(), "userId", "u1"))));
        assertEquals("[{\"action\":\"share\"}]", data(main.requestIntegralRule(new IntegralRuleParams())));
    }

    @Test
    public void reportOpenApp() {
        // Only the sign is checked, not an exact value.
        assertTrue(main.reportOpenApp(new OpenAppParams()).getData().getAsInt() > 0);
    }

    @Test
    public void browseAndSearchBoard() {
        String message = "{\"id\":\"1\",\"title\":\"Road repair\"}";
        // startsWith accepts further messages after message 1.
        assertTrue(data(board.getBoardList(new BoradListParams())).startsWith("[" + message));
        assertEquals(message, data(board.getBoardDetail(with(new GovDetailParams(), "id", "1"))));
        assertEquals("[" + message + "]", data(board.searchBoard(with(new BoradSerchParams(), "keyword", "repair"))));
    }

    @Test
    public void lookupsAndStatistics() {
        CommonParams none = new CommonParams();
        assertEquals("[\"Transport\"][\"Governor\"][\"Roads\"][\"Consult\"]", data(board.getBoardDomains(none))
                + data(board.getBoardLeaders(none)) + data(board.getBoardDepartments(none)) + data(board.getBoardTypes(none)));
        // The expected total is the board list's length, read just before the statistics call.
        assertEquals("{\"total\":" + board.getBoardList(new BoradListParams()).getData().getAsJsonArray().size() + "}",
                data(board.getBoardStatistics(none)));
    }

    @Test
    public void writeMessages() {
        BoradEditParams params = with(new BoradEditParams(), "title", "Bus stop");
        // addBoard's data is the new id as a string; every later step names the message by it.
        GovDetailParams message = with(new GovDetailParams(), "id", board.addBoard(params).getData().getAsString());
        // The same map gets id and a replaced title, turning the add fields into an edit.
        assertTrue(board.editBoard(with(params, "id", message.getId(), "title", "Bus shelter"))._success);
        assertTrue(data(board.getBoardDetail(message)).contains("Bus shelter"));
        assertTrue(board.deleteBoard(message)._success);
        // After deletion the detail lookup must fail rather than return the old message.
        assertFalse(board.getBoardDetail(message)._success);
    }

    @Test
    public void uploadImage() throws Exception {
        BoradUpLoadParams params = with(new BoradUpLoadParams(), "userId", "u1");
        params.setFile(folder.newFile());
        byte[] image = {-1, '\r', '\n'};
        Files.write(params.getFile().toPath(), image);
        // The data echoes userId and gives a url that downloadFile fetches back for a
        // byte-for-byte comparison.
        var upload = board.uploadBoardImage(params).getData().getAsJsonObject();
        assertEquals("u1", upload.get("userId").getAsString());
        assertTrue(main.downloadFile(folder.getRoot() + "/copy", upload.get("url").getAsString(), null));
        assertArrayEquals(image, Files.readAllBytes(folder.getRoot().toPath().resolve("copy")));
    }
}
