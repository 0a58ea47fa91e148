/*
 * Connects the call screen's layout to a CallScreen instance and sends taps on it back to that
 * instance. The constructor looks up each required view by resource ID under the given root, casts
 * it to the field's type and assigns it to the target. Five of those views also get a debounced
 * click listener that calls the matching CallScreen method, and each of those five views is kept
 * in a field here. unbind undoes all of this in one pass: it nulls every assigned field on the
 * target and detaches the five listeners. It may run only once per binding.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

import swb.ijp.widget.AvatarView;

public class CallScreen_ViewBinding implements Unbinder {
    /**
     * Held so that unbind clears the fields of the same instance it bound. Null after the first
     * unbind, which is what the already-cleared check reads.
     */
    private CallScreen target;
    /**
     * Clickable views are kept here, not read back from the target. unbind can then remove their
     * listeners after the target's fields have already been nulled.
     */
    private View viewAnswer;
    private View viewCallGuide;
    private View viewMinimize;
    private View viewFollow;
    private View viewRefuse;

    /**
     * Must run on the UI thread, and source must contain every listed ID. A missing ID or a view
     * of the wrong type makes Butter Knife's Utils throw, and the description string names the
     * field in that error.
     */
    @UiThread
    public CallScreen_ViewBinding(final CallScreen target, View source) {
        this.target = target;

        // Reused for each clickable view: it is looked up once, cast for the target field, stored
        // for unbinding and given its listener.
        View view;
        target.tvCallType = Utils.findRequiredViewAsType(source, R.id.call_type_tv, "field 'tvCallType'", TextView.class);
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'imgHead'",  ImageView.class);
        target.imgHeadSmall = Utils.findRequiredViewAsType(source, R.id.head_img_small, "field 'imgHeadSmall'", AvatarView.class);
        target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
        target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'tvNickName'", TextView.class);
        // Fetched as a plain View first so that one reference serves the field, the listener and
        // viewAnswer.
        view = Utils.findRequiredView(source, R.id.agree_tv, "field 'tvAnswer' and method 'answer'");
        target.tvAnswer = Utils.castView(view, R.id.agree_tv, "field 'tvAnswer'", TextView.class);
        viewAnswer = view;
        // The debouncing listener ignores a click that follows too closely on an earlier one, so a
        // quick double tap does not call answer twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.answer();
            }
        });

        // Same pattern as answer: the view is bound, kept in viewRefuse for unbinding and routed
        // to refuse.
        view = Utils.findRequiredView(source, R.id.refuse_tv, "field 'tvRefuse' and method 'refuse'");
        target.tvRefuse = Utils.castView(view, R.id.refuse_tv, "field 'tvRefuse'", TextView.class);
        viewRefuse = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.refuse();
            }
        });

        // These lookups attach no listener, so this binding does not keep them for unbind beyond
        // nulling the target field.
        target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tipsTv'", TextView.class);
        target.lnly_call_free = Utils.findRequiredViewAsType(source, R.id.lnly_call_free, "field 'lnly_call_free'", LinearLayout.class);
        target.tv_tag_free = Utils.findRequiredViewAsType(source, R.id.tv_tag_free, "field 'tv_tag_free'", TextView.class);
        target.tv_free_text = Utils.findRequiredViewAsType(source, R.id.tv_free_text, "field 'tv_free_text'", TextView.class);
        // The minimize control follows the same find, cast, store and listen sequence.
        view = Utils.findRequiredView(source, R.id.img_call_video_minimize, "field 'img_call_video_minimize' and method 'minimize'");
        target.img_call_video_minimize = Utils.castView(view, R.id.img_call_video_minimize, "field 'img_call_video_minimize'", ImageView.class);
        viewMinimize = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.minimize();
            }
        });

        // Taps on the guide image are routed to callGuide through a debounced listener.
        view = Utils.findRequiredView(source, R.id.img_call_guide, "field 'img_call_guide' and method 'callGuide'");
        target.img_call_guide = Utils.castView(view, R.id.img_call_guide, "field 'img_call_guide'", ImageView.class);
        viewCallGuide = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.callGuide();
            }
        });

        target.iv_call_tip_safe = Utils.findRequiredViewAsType(source, R.id.iv_call_tip_safe, "field 'iv_call_tip_safe'", ImageView.class);
        target.img_call_tips = Utils.findRequiredViewAsType(source, R.id.img_call_tips, "field 'img_call_tips'", ImageView.class);
        target.tvAcceptEngagement = Utils.findRequiredViewAsType(source, R.id.tv_accept_engagement, "field 'tvAcceptEngagement'", TextView.class);
        target.tvAcceptLivetogether = Utils.findRequiredViewAsType(source, R.id.tv_accept_livetogether, "field 'tvAcceptLivetogether'", TextView.class);
        target.tvAcceptDivorce = Utils.findRequiredViewAsType(source, R.id.tv_accept_divorce, "field 'tvAcceptDivorce'", TextView.class);
        target.llAnchorTag = Utils.findRequiredViewAsType(source, R.id.ll_anchor_tag, "field 'llAnchorTag'", LinearLayout.class);
        target.llCallTag = Utils.findRequiredViewAsType(source, R.id.lnly_call_tag, "field 'llCallTag'", LinearLayout.class);
        target.tvAcceptTag1 = Utils.findRequiredViewAsType(source, R.id.tv_accept_tag1, "field 'tvAcceptTag1'", TextView.class);
        target.tvAcceptTag2 = Utils.findRequiredViewAsType(source, R.id.tv_accept_tag2, "field 'tvAcceptTag2'", TextView.class);
        // Last clickable view; viewFollow lets unbind detach the follow listener.
        view = Utils.findRequiredView(source, R.id.iv_follow, "field 'ivFollow' and method 'follow'");
        target.ivFollow = Utils.castView(view, R.id.iv_follow, "field 'ivFollow'", ImageView.class);
        viewFollow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.follow();
            }
        });
    }

    /**
     * A second call throws IllegalStateException because the first one set target to null.
     */
    @Override
    @CallSuper
    public void unbind() {
        CallScreen target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared before anything else, so any later call reaches the already-cleared branch.
            this.target = null;
            target.tvCallType = null;
            target.imgHead = null;
            target.imgHeadSmall = null;
            target.tv_id = null;
            target.tv_level = null;
            target.tvNickName = null;
            target.tvAnswer = null;
            target.tvRefuse = null;
            target.tipsTv = null;
            target.lnly_call_free = null;
            target.tv_tag_free = null;
            target.tv_free_text = null;
            target.img_call_video_minimize = null;
            target.img_call_guide = null;
            target.iv_call_tip_safe = null;
            target.img_call_tips = null;
            target.tvAcceptEngagement = null;
            target.tvAcceptLivetogether = null;
            target.tvAcceptDivorce = null;
            target.llAnchorTag = null;
            target.llCallTag = null;
            target.tvAcceptTag1 = null;
            target.tvAcceptTag2 = null;
            target.ivFollow = null;
            // Removing each listener drops the anonymous listener's captured reference to target,
            // so these views no longer keep the CallScreen reachable.
            this.viewAnswer.setOnClickListener(null);
            this.viewAnswer = null;
            this.viewRefuse.setOnClickListener(null);
            this.viewRefuse = null;
            this.viewMinimize.setOnClickListener(null);
            this.viewMinimize = null;
            this.viewCallGuide.setOnClickListener(null);
            this.viewCallGuide = null;
            this.viewFollow.setOnClickListener(null);
            this.viewFollow = null;
        }
    }
}
