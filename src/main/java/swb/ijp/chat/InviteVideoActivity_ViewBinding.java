/*
 * Wires an InviteVideoActivity to its layout. The constructor looks up five required views into
 * the activity's fields and attaches debounced click listeners to the refuse and agree views,
 * which call setCancelInvite and setAgreeInvite. The two clickable views are kept in fields so
 * that unbind can detach their listeners, and unbind nulls every bound field. The binding can be
 * unbound only once, and a second unbind throws.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class InviteVideoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind call, and unbind relies on its null
     * value to detect a repeated call.
     */
    private InviteVideoActivity target;

    private View refuseView;
    private View agreeView;

    @UiThread
    public InviteVideoActivity_ViewBinding(final InviteVideoActivity target, View source) {
        this.target = target;

        View view;
        target.rlInvite = Utils.findRequiredViewAsType(source, R.id.rl_invite_contain, "field 'rlInvite'", RelativeLayout.class);
        target.ivFakeIcon = Utils.findRequiredViewAsType(source, R.id.iv_fake_icon, "field 'ivFakeIcon'", ImageView.class);
        target.tvFakeName = Utils.findRequiredViewAsType(source, R.id.tv_fake_name, "field 'tvFakeName'", TextView.class);
        target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'surfaceView'", SurfaceView.class);
        target.ivinviteBg = Utils.findRequiredViewAsType(source, R.id.ivinvite_bg, "field 'ivinviteBg'", ImageView.class);
        // The description string only names the target in the exception ButterKnife throws when
        // the id is missing from source.
        view = Utils.findRequiredView(source, R.id.refuse_tv, "method 'setCancelInvite'");
        refuseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setCancelInvite();
            }
        });
        view = Utils.findRequiredView(source, R.id.agree_tv, "method 'setAgreeInvite'");
        agreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setAgreeInvite();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InviteVideoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // This is cleared before the views are released, so any later call fails at the check
        // above.
        this.target = null;

        target.rlInvite = null;
        target.ivFakeIcon = null;
        target.tvFakeName = null;
        target.surfaceView = null;
        target.ivinviteBg = null;
        refuseView.setOnClickListener(null);
        refuseView = null;
        agreeView.setOnClickListener(null);
        agreeView = null;
    }
}
