/*
 * Shows a single group notice: the poster's avatar, name, post time, role badge and notice text,
 * all read from string extras of the launching Intent. onCreate uses the bound view fields as soon
 * as super.onCreate returns, so they must already be bound by then. The only interaction is the
 * back arrow, which closes the screen.
 */
package swb.ijp.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.valnorix.api.GlideLoader;

import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;

import swb.ijp.ui.AvatarView;

/**
 * @描述 群公告
 */
public class GroupNoticeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rlly_title)
    RelativeLayout rllyTitle;
    @BindView(R.id.head_img)
    AvatarView headImg;
    @BindView(R.id.tv_user_type)
    TextView tvUserType;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_notice_content)
    TextView tvNoticeContent;
    /**
     * These hold the Intent extras read once in onCreate and are not changed afterwards.
     */
    String nickname;
    String avatar;
    String content;
    String time;
    String memberType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ivBack.setOnClickListener(this);
        Intent newIntent = getIntent();
        nickname = newIntent.getStringExtra("nickname");
        avatar = newIntent.getStringExtra("avatar");
        content = newIntent.getStringExtra("content");
        time = newIntent.getStringExtra("time");
        memberType = newIntent.getStringExtra("member_type");

        // The avatar URL is loaded into headImg, and default_head is shown as the placeholder.
        GlideLoader.with(this).load(avatar).placeholder(R.mipmap.default_head).into(headImg);
        tvUserName.setText(nickname);
        tvTime.setText(time);

        // The badge is made visible first and hidden only in the fallback branch. member_type "0"
        // gives the 群主 text on the admin background, "1" gives 管理 on the manager background, and
        // any other value, for example "2", hides the badge.
        tvUserType.setVisibility(View.VISIBLE);
        if (memberType.equals("0")) {
            tvUserType.setText("群主");
            tvUserType.setBackgroundResource(R.drawable.bg_group_user_admin);
        } else if (memberType.equals("1")) {
            tvUserType.setText("管理");
            tvUserType.setBackgroundResource(R.drawable.bg_group_user_manager);
        } else {
            tvUserType.setVisibility(View.GONE);
        }
        tvNoticeContent.setText(content);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_group_notice;
    }

    @Override
    public void onClick(View v) {
        // Only ivBack has this listener, so the back id is the only case handled.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
