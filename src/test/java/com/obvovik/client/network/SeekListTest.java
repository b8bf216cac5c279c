/*
 * Seeds twelve help requests by one user and adjusts their titles, contents, supplements and
 * states. It then calls NetworkManager.getSeekList directly and checks paging, the state and type
 * filters, and keyword search against the stub server. list() waits for each answer, requires the
 * success code and parses the body with Gson.
 */
package com.obvovik.client.network;

import com.google.gson.Gson;
import com.obvovik.client.AppTest;
import com.obvovik.client.model.seek.SeekBean;
import com.obvovik.client.model.seek.SeekParam;
import com.obvovik.client.ui.activity.help.Seeks;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import stubserver.Data;
import stubserver.Users;

import static org.junit.Assert.assertEquals;

/**
 * Seephelpc/seeklist as the help tab (state and types) and the home page's search (keywords) ask for it; their
 * screens are tested with their own issue.
 */
public class SeekListTest extends AppTest {

    private static SeekBean.SeekData list(Consumer<com.obvovik.commonlib.network.CommonHttpResponser> call) {
        Answer answer = call(call);
        // y200 is the code Answer records in onSuccess, so any refusal code fails here.
        assertEquals("y200", answer.code);
        return new Gson().fromJson(answer.body, SeekBean.class).getSeekData();
    }

    private static List<String> titles(SeekBean.SeekData data) {
        List<String> titles = new ArrayList<>();
        for (SeekParam seek : data.getList()) {
            titles.add(seek.getSeektitle());
        }
        return titles;
    }

    @Test
    public void byStateTypesAndKeywordsNewestFirstInPages() {
        Users.User wang = Seeks.user(server, "13700000002", "老王");
        long now = System.currentTimeMillis();
        // Index i gets types[i]: type 1 is at indexes 0, 2, 5 and 11, type 2 at 1 and 6, and type
        // 4 at 3.
        String[] types = {"1", "2", "1", "4", "3", "1", "2", "5", "6", "7", "8", "1"};
        List<Data.Seek> seeks = new ArrayList<>();
        for (int i = 0; i < types.length; i++) {
            // Each seek is a minute older than the one before, so newest-first order is index
            // order.
            seeks.add(Seeks.seek(server, wang, "求助" + i, types[i], now - i * 60_000L));
        }
        seeks.get(0).title = "货车刹车发软怎么办？";
        seeks.get(5).content = "下长坡刹车发热";
        seeks.get(9).append = "刹车片刚换过";
        seeks.get(1).state = 1;
        seeks.get(3).state = 2;

        SeekBean.SeekData all = list(done -> NetworkManager.getSeekList(1, -1, "", done));
        // With 12 seeks and pages of 10, the count "2" matches the number of pages, and page 2
        // holds the last two.
        assertEquals("2", all.getCount());
        assertEquals(10, all.getList().size());
        assertEquals("货车刹车发软怎么办？", all.getList().get(0).getSeektitle());
        assertEquals(8, all.getSeephelp().size());
        assertEquals(Arrays.asList("求助10", "求助11"), titles(list(done -> NetworkManager.getSeekList(2, -1, "", done))));

        assertEquals(Arrays.asList("求助1", "求助3"), titles(list(done -> NetworkManager.getSeekList(1, 1, "", done))));
        assertEquals(10, list(done -> NetworkManager.getSeekList(1, 0, "", done)).getList().size());
        // Types 2 and 4 select indexes 1 and 6 (type 2) and 3 (type 4), listed newest first.
        assertEquals(Arrays.asList("求助1", "求助3", "求助6"), titles(list(done -> NetworkManager.getSeekList(1, -1, "2,4", done))));
        // With state 1 added, only index 1 remains of the type-2 seeks.
        assertEquals(Arrays.asList("求助1"), titles(list(done -> NetworkManager.getSeekList(1, 1, "2", done))));

        // The search: the question or its supplement holds the words.
        SeekBean.SeekData found = list(done -> NetworkManager.getSeekList(1, "刹车", done));
        assertEquals("1", found.getCount());
        // 刹車 appears in the title of seek 0, the content of seek 5 and the supplement of seek 9;
        // the results come newest first, and the count 1 fits a single page.
        assertEquals(Arrays.asList("货车刹车发软怎么办？", "求助5", "求助9"), titles(found));
        // A word found in no seek gives count 0.
        assertEquals("0", list(done -> NetworkManager.getSeekList(1, "冷藏车", done)).getCount());
    }
}
