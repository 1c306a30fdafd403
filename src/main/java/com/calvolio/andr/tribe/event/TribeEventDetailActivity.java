package com.calvolio.andr.tribe.event;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.squareup.otto.Subscribe;
import com.calvolio.andr.corelib.entity.response.clan.event.ClanEventListRsp;
import com.calvolio.andr.corelib.external.otto.OttoBus;
import com.calvolio.andr.tribe.R;
import com.calvolio.andr.tribe.TribeBaseActivity;
import com.calvolio.andr.tribe.event.fragment.TribeEventDetailFragment;

/**
 * Host of an event's detail (route /tribe/eventdetail, extra "eventid"). The detail itself is
 * TribeEventDetailFragment; once it has loaded the event (it posts the event on the bus) the menu
 * opens the event's sign-in QR code.
 */
@Route(path = "/tribe/eventdetail")
public class TribeEventDetailActivity extends TribeBaseActivity {

    private String eventId;
    private ClanEventListRsp.ClanEventDetail eventDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tribe_activity_event);
        eventId = getIntent().getStringExtra("eventid");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        OttoBus.getInstance().register(this);
        replaceFragment(R.id.fra_container, TribeEventDetailFragment.newInstance(eventId));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OttoBus.getInstance().unregister(this);
    }

    @Subscribe
    public void onEventLoaded(ClanEventListRsp.ClanEventDetail detail) {
        if (detail == null || isFinishingActivity()) {
            return;
        }
        eventDetail = detail;
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_text, menu);
        MenuItem item = menu.findItem(R.id.action_text);
        item.setTitle(getString(R.string.tribe_sign_in_qr));
        // the code needs the loaded event's title and cover
        item.setVisible(eventDetail != null);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_text && eventDetail != null) {
            Intent intent = new Intent(this, TribeEventSignInQRActivity.class);
            intent.putExtra("id", eventId);
            intent.putExtra("name", eventDetail.title);
            intent.putExtra("url", eventDetail.cover);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
