/*
 * The party room that PartyFragment (audience) and RoomTypePopup (owner) open: chat_room is the stream's
 * pull or push address, chat_room_id the room, chat_room_crole 1 the owner and 2 the audience, and
 * chat_room_uid the owner's uid for the audience. The stream's renderer is not in the tree: a plain view
 * shows its address. The audience opens the owner's card (OpenCardPopup) to follow; all read the room
 * notice (RoomNoticePopup).
 */
package swb.ijp.chat;

import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.popup.OpenCardPopup;
import com.valnorix.ijo.popup.RoomNoticePopup;

/**
 * 聊天室
 */
public class EmptyHolder extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.chat_room_activity;
    }

    @Override
    public void initData() {
        super.initData();
        ((TextView) findViewById(R.id.tv_stream)).setText(getIntent().getStringExtra("chat_room"));
        View owner = findViewById(R.id.tv_owner);
        owner.setVisibility(getIntent().getIntExtra("chat_room_crole", 2) == 1 ? View.GONE : View.VISIBLE);
        owner.setOnClickListener(v -> new XPopup.Builder(this)
                .asCustom(new OpenCardPopup(this, Integer.parseInt(getIntent().getStringExtra("chat_room_uid")))).show());
        findViewById(R.id.tv_notice).setOnClickListener(v -> new XPopup.Builder(this).asCustom(new RoomNoticePopup(this)).show());
        findViewById(R.id.tv_leave).setOnClickListener(v -> finish());
    }
}
