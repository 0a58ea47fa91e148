/*
 * Connects InviteCallActivity to its layout. The constructor finds each required view in source,
 * casts it to its field's type and assigns it, and wires the cancel and follow views to cancelCall
 * and follow through debouncing click listeners. unbind undoes this once by nulling every view
 * field and detaching both listeners, and a second call throws IllegalStateException.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

import swb.ijp.widget.AvatarView;

public class InviteCallActivity_ViewBinding implements Unbinder {
    private InviteCallActivity target;

    /**
     * Keeps the cancel view so unbind can detach its click listener.
     */
    private View view2131296449;

    /**
     * Keeps the follow view so unbind can detach its click listener.
     */
    private View view2131297012;

    @UiThread
    public InviteCallActivity_ViewBinding(final InviteCallActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the layout lacks the id or the view has another type, so the
        // layout must contain all ten bound views.
        target.tvCallType = Utils.findRequiredViewAsType(source, R.id.call_type_tv, "field 'tvCallType'", TextView.class);
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'imgHead'", ImageView.class);
        target.imgHeadSmall = Utils.findRequiredViewAsType(source, R.id.head_img_small, "field 'imgHeadSmall'", AvatarView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'tvNickName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cancel_call_tv, "field 'tvCancelCall' and method 'cancelCall'");
        target.tvCancelCall = Utils.castView(view, R.id.cancel_call_tv, "field 'tvCancelCall'", TextView.class);
        view2131296449 = view;
        // DebouncingOnClickListener suppresses near-simultaneous clicks, so a rapid double tap on
        // cancel reaches cancelCall once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelCall();
            }
        });
        target.tvCalling = Utils.findRequiredViewAsType(source, R.id.calling_tv, "field 'tvCalling'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tvTips'", TextView.class);
        target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
        target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_follow, "field 'ivFollow' and method 'follow'");
        target.ivFollow = Utils.castView(view, R.id.iv_follow, "field 'ivFollow'", ImageView.class);
        view2131297012 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.follow();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InviteCallActivity target = this.target;
        // target is cleared right after this check, which is what makes a second unbind fail.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCallType = null;
        target.imgHead = null;
        target.imgHeadSmall = null;
        target.tvNickName = null;
        target.tvCancelCall = null;
        target.tvCalling = null;
        target.tvTips = null;
        target.tv_level = null;
        target.tv_id = null;
        target.ivFollow = null;

        // Detaching the listeners means the views no longer reach the activity through the
        // anonymous callbacks.
        view2131296449.setOnClickListener(null);
        view2131296449 = null;
        view2131297012.setOnClickListener(null);
        view2131297012 = null;
    }
}
