package swb.ijp.chat;

import static cn.valnorix.api.TestSession.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.valnorix.api.TestSession;

import com.valnorix.ijo.bean.GroupUserInfo;
import com.valnorix.server.Backend;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job "group info and settings": seeded group 1 (owner 10001, member 10002) through GroupInfoActivity. */
@RunWith(RobolectricTestRunner.class)
public class GroupInfoActivityTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSession.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void ownerMutesAllAndInvitesAFollower() throws Exception {
        String[] member = backend.signIn("13900000002");
        String[] fan = backend.signIn("13900000077");
        TestSession.login(backend, "13900000001");
        backend.as(fan, "api/User.Attention/add", "to_uid=10001");
        GroupInfoActivity info = open();
        assertEquals("2人", info.tvUserNums.getText().toString());
        assertEquals("解散该群", info.tvExitGroup.getText().toString());

        // the switches answer to the user's touch only
        info.switch_mute.setPressed(true);
        info.switch_mute.performClick();
        assertTrue(settle(() -> {
            try {
                return backend.as(member, "api/multichat.Message/sendText", "room_id=1&message=hi").contains("你已被禁言");
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }));

        // the last tile (+) lists whom the owner may invite; inviting adds them to the room
        info.rcyGroupUser.measure(0, 0);
        info.rcyGroupUser.layout(0, 0, 1080, 1000);
        info.rcyGroupUser.getChildAt(2).performClick();
        assertTrue(settle(() -> org.robolectric.Shadows.shadowOf(info).peekNextStartedActivity() != null));
        Intent invite = org.robolectric.Shadows.shadowOf(info).getNextStartedActivity();
        assertEquals("1", invite.getStringExtra("type"));
        List<GroupUserInfo> users = (List<GroupUserInfo>) invite.getSerializableExtra("userList");
        assertEquals(fan[0], users.get(0).getUid());
        GroupUserListActivity list = Robolectric.buildActivity(GroupUserListActivity.class, invite).setup().get();
        list.rcyList.measure(0, 0);
        list.rcyList.layout(0, 0, 1080, 1000);
        list.rcyList.getChildAt(0).performClick();
        list.tvOk.performClick();
        assertTrue(settle(list::isFinishing));
        assertTrue(backend.as(fan, "api/multichat.Message/sendText", "room_id=1&message=hi").contains("你已被禁言"));
    }

    @Test
    public void memberCannotDisbandButSetsNoDisturb() throws Exception {
        String[] owner = backend.signIn("13900000001");
        TestSession.login(backend, "13900000002");
        GroupInfoActivity info = open();
        assertEquals("退出该群", info.tvExitGroup.getText().toString());
        info.switch_nodisturb.setPressed(true);
        info.switch_nodisturb.performClick();
        assertTrue(settle(() -> {
            try {
                return backend.as(owner, "api/multichat.Message/roomMemberList", "room_id=1").contains("\"dont_disturb\":\"1\"");
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }));
        info.switch_mute.setPressed(true);
        info.switch_mute.performClick();
        assertTrue(settle(() -> "只有群主和管理员可以操作".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** A tap on the members of a group that the server did not give opens an empty list. */
    @Test
    public void theMembersOfAGroupNotGivenOpenEmpty() throws Exception {
        TestSession.login(backend, "13900000002");
        GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class, new Intent().putExtra("groupId", "99")).setup().get();
        TestSession.quiet();
        info.rllyGroupUser.performClick();
        Intent members = org.robolectric.Shadows.shadowOf(info).getNextStartedActivity();
        assertEquals(GroupUserListActivity.class.getName(), members.getComponent().getClassName());
        assertTrue(((List<GroupUserInfo>) members.getSerializableExtra("userList")).isEmpty());
    }

    private GroupInfoActivity open() throws InterruptedException {
        GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class, new Intent().putExtra("groupId", "1")).setup().get();
        assertTrue(settle(() -> "交友群".equals(info.tvGroupName.getText().toString())));
        return info;
    }
}
