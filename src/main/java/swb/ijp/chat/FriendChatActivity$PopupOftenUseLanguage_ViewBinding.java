/*
 * Binds the three views of FriendChatActivity's PopupOftenUseLanguage popup from a source view and
 * clears them in unbind, which may run only once.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

public class FriendChatActivity$PopupOftenUseLanguage_ViewBinding implements Unbinder {
    private FriendChatActivity.PopupOftenUseLanguage target;

    @UiThread
    public FriendChatActivity$PopupOftenUseLanguage_ViewBinding(FriendChatActivity.PopupOftenUseLanguage target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view is not the stated type.
        target.oftenLanguageRv = Utils.findRequiredViewAsType(source, R.id.often_language_rv, "field 'oftenLanguageRv'", RecyclerView.class);
        target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
        target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FriendChatActivity.PopupOftenUseLanguage target = this.target;
        // Clearing target before nulling the fields makes any second unbind call fail fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.oftenLanguageRv = null;
        target.tvSend = null;
        target.ivAdd = null;
    }
}
