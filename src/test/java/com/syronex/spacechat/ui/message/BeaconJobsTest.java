/*
 * Drives the beacons tab of the main screen from end to end. setUp starts a new AppRun and signs
 * one user in, and the test seeds beacons on the server and joins them through the API before the
 * main screen opens. Paging, pull to refresh and the taps on a row and on the list header are
 * checked by reading the adapter's data and the intents that nextStarted hands back. tearDown
 * stops the run, so each test begins with an empty store.
 */
package com.syronex.spacechat.ui.message;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syronex.spacechat.AppRun;
import com.syronex.spacechat.R;
import com.syronex.spacechat.api.ApiService;
import com.syronex.spacechat.model.Beancon;
import com.syronex.spacechat.ui.chat.ChatLayoutActivity;
import com.syronex.spacechat.ui.main.MainActivity;
import com.syronex.spacechat.ui.user.BeaconZoneActivity;
import com.syronex.spacechat.ui.user.WebViewsActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stub.store.Store;

import static com.syronex.spacechat.AppRun.fragment;
import static com.syronex.spacechat.AppRun.nextStarted;
import static org.junit.Assert.assertEquals;

/**
 * The beacons tab of the main screen, run against the backend and IM stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class BeaconJobsTest {

    /**
     * Created in setUp and stopped in tearDown, so no store or server state carries over between
     * tests.
     */
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = AppRun.start();
        AppRun.signIn(run.user("13800000001"));
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void beaconListPagesRefreshesAndOpensChatZoneAndHeaderLinks() {
        ApiService api = AppRun.api();
        List<String> bids = new ArrayList<>();
        // Eleven joined beacons is one more than the first page of ten holds, so the 11th only
        // appears after a load-more. bids keeps them in creation order, so index i - 1 holds the
        // id of 信标i.
        for (int i = 1; i <= 11; i++) {
            bids.add(run.server.addBeacon("信标" + i, "code" + i));
            api.joinBeacon(bids.get(i - 1)).blockingFirst();
        }
        // The user never joins this beacon, so the list must not show it and the count stays at
        // eleven.
        run.server.addBeacon("没加入的信标", "code");
        MainActivity main = AppRun.openMain();
        BeaconFragment beacons = fragment(main, BeaconFragment.class);
        RecyclerView list = beacons.getView().findViewById(R.id.recyclerView);
        BaseQuickAdapter<Beancon.ContentBean, ?> adapter = (BaseQuickAdapter<Beancon.ContentBean, ?>) list.getAdapter();
        // First page of 10; scrolling to its end loads the 11th, and the next page is empty.
        assertEquals(10, adapter.getData().size());
        // Two scroll-and-settle rounds: the first reaches the end of page one and loads the 11th
        // row; the second reaches the new last row and asks for the following page.
        list.scrollToPosition(adapter.getItemCount() - 1);
        AppRun.settle();
        list.scrollToPosition(adapter.getItemCount() - 1);
        AppRun.settle();
        assertEquals(11, adapter.getData().size());
        assertEquals("信标11", adapter.getData().get(10).getName());

        // After leaving the first beacon, a pull to refresh loads page 0 again, in place of the list.
        api.exitBeacon(bids.get(0)).blockingFirst();
        // Calling onRefresh directly does what the pull gesture would. 信标2 at index 0 shows that
        // page 0 replaced the old data rather than being appended to it.
        beacons.onRefresh();
        AppRun.settle();
        assertEquals("信标2", adapter.getData().get(0).getName());
        assertEquals(bids.get(1), adapter.getData().get(0).getBid());

        // Drains any intent already recorded, so the next nextStarted call returns only the one
        // this tap starts.
        nextStarted();
        list.scrollToPosition(0);
        AppRun.settle();
        // Adapter position 0 is the list header, so the first beacon, 信标2 after the refresh, sits
        // at position 1.
        RecyclerView.ViewHolder header = list.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(1);
        first.itemView.performClick();
        Intent chat = nextStarted();
        assertEquals(ChatLayoutActivity.class.getName(), chat.getComponent().getClassName());
        ChatInfo chatInfo = (ChatInfo) chat.getSerializableExtra("chatInfo");
        String groupId = Store.get().backend.beacons.get(bids.get(1)).groupId;
        assertEquals(groupId, chatInfo.getId());
        // The beacon row opens its IM group, so the chat id is the group id stored for the beacon
        // and the type is 2.
        assertEquals(2, chatInfo.getType());

        first.itemView.findViewById(R.id.iv_zone).performClick();
        Intent zone = nextStarted();
        assertEquals(BeaconZoneActivity.class.getName(), zone.getComponent().getClassName());
        assertEquals(bids.get(1), zone.getStringExtra("bid"));
        assertEquals(groupId, zone.getStringExtra("groupID"));

        // The header's help icon opens a web page with a beacon title, while the two NFC entries
        // only show a toast.
        header.itemView.findViewById(R.id.iv_where).performClick();
        Intent where = nextStarted();
        assertEquals(WebViewsActivity.class.getName(), where.getComponent().getClassName());
        assertEquals("Spacechat 信标", where.getStringExtra("title"));
        header.itemView.findViewById(R.id.ll_nfc_his).performClick();
        assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());
        // Clears the recorded toast, so the next assertion cannot pass on the toast shown just
        // before.
        ShadowToast.reset();
        header.itemView.findViewById(R.id.ll_nfc_buy).performClick();
        assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());
    }
}
