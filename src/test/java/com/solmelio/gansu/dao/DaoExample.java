/*
 * Robolectric-run demo that builds both DAOs on one HttpConfig and prints the site info, the
 * channel list, a newly added message and the board list. It then downloads a file while printing
 * progress, and asserts nothing.
 */
package com.solmelio.gansu.dao;

import com.solmelio.gansu.common.http.client.HttpConfig;
import com.solmelio.gansu.dao.model.params.main.ChannelListParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.*;
import com.solmelio.gansu.dao.request.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class DaoExample {
    @Test
    public void run() {
        HttpConfig config = new HttpConfig("https://app.example/");
        MainDao main = new MainDao(RuntimeEnvironment.getApplication(), config);
        GovBoardDao board = new GovBoardDao(RuntimeEnvironment.getApplication(), config);
        BoradEditParams message = new BoradEditParams();
        message.getMap().put("title", "Lights out");
        System.out.println("site " + main.requestSiteInfo(true).getData() + "\nchannels " + main.requestChannelList(new ChannelListParams()).getList()
                + "\nnew message " + board.addBoard(message).getData() + "\nboard " + board.getBoardList(new BoradListParams()).getData());
        // The lambda follows ProgressCallback's order of current, total and finished, and prints
        // only the first two.
        main.downloadFile("target/a.txt", "files/a.txt", (done, total, end) -> System.out.println("a.txt " + done + "/" + total));
    }
}
