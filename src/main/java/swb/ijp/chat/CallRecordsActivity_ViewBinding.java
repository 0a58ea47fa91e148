/*
 * Connects CallRecordsActivity to its layout. Each annotated field is looked up by id in the
 * source view and cast to its declared type. Four views get debouncing click listeners that call
 * the activity's back, delClick, personClick and moreClick methods. unbind undoes all of this: it
 * nulls the activity's fields and removes the listeners. It may run only once per binding.
 */
package swb.ijp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnorix.ijo.R;

import swb.ijp.widget.AvatarView;

/**
 * @describe ：通话记录
 */
public class CallRecordsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind uses a null value here to detect a second
     * call.
     */
    private CallRecordsActivity target;

    /**
     * These click-source views are kept so that unbind can detach their listeners.
     */
    private View backImgView;
    private View delRecordsView;
    private View recordInfoView;
    private View recordMoreView;

    @UiThread
    public CallRecordsActivity_ViewBinding(final CallRecordsActivity target, View source) {
        this.target = target;

        View view;
        // Butter Knife's findRequiredView fails with an exception naming the field and method if
        // the id is missing from the layout. The description string is used only in that error
        // message.
        view = Utils.findRequiredView(source, R.id.back_img, "field 'imgBack' and method 'back'");
        target.imgBack = Utils.castView(view, R.id.back_img, "field 'imgBack'", ImageView.class);
        backImgView = view;
        // DebouncingOnClickListener ignores further clicks that arrive before the current one
        // finishes dispatching, so a double tap calls back only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        target.rl_head = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rl_head'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.call_records_rv, "field 'recyclerView'", RecyclerView.class);
        target.img_record_head = Utils.findRequiredViewAsType(source, R.id.img_record_head, "field 'img_record_head'", AvatarView.class);
        target.tv_call_time = Utils.findRequiredViewAsType(source, R.id.tv_call_time, "field 'tv_call_time'", TextView.class);
        target.img_record_type = Utils.findRequiredViewAsType(source, R.id.img_record_type, "field 'img_record_type'", ImageView.class);
        target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
        target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
        target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
        target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
        target.ll_sex_age = Utils.findRequiredViewAsType(source, R.id.ll_sex_age, "field 'll_sex_age'", LinearLayout.class);
        target.img_sex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'img_sex'", ImageView.class);
        target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
        target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
        target.star_img_1 = Utils.findRequiredViewAsType(source, R.id.star_img_1, "field 'star_img_1'", ImageView.class);
        target.star_img_2 = Utils.findRequiredViewAsType(source, R.id.star_img_2, "field 'star_img_2'", ImageView.class);
        target.star_img_3 = Utils.findRequiredViewAsType(source, R.id.star_img_3, "field 'star_img_3'", ImageView.class);
        target.star_img_4 = Utils.findRequiredViewAsType(source, R.id.star_img_4, "field 'star_img_4'", ImageView.class);
        target.star_img_5 = Utils.findRequiredViewAsType(source, R.id.star_img_5, "field 'star_img_5'", ImageView.class);
        target.img_no_data = Utils.findRequiredViewAsType(source, R.id.img_no_data, "field 'img_no_data'", ImageView.class);
        target.ll_data = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'll_data'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.img_del_records, "field 'img_del_records' and method 'delClick'");
        target.img_del_records = Utils.castView(view, R.id.img_del_records, "field 'img_del_records'", ImageView.class);
        delRecordsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.delClick();
            }
        });
        // ll_record_info has no matching field in the activity; it is looked up only so its click
        // can be forwarded to personClick.
        view = Utils.findRequiredView(source, R.id.ll_record_info, "method 'personClick'");
        recordInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.personClick();
            }
        });
        // img_record_more is bound only for its click, which opens the single-record delete
        // confirmation.
        view = Utils.findRequiredView(source, R.id.img_record_more, "method 'moreClick'");
        recordMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.moreClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CallRecordsActivity target = this.target;
        // Calling unbind a second time throws instead of touching fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the view fields stops the activity from holding onto the old view hierarchy
        // after unbinding.
        target.imgBack = null;
        target.rl_head = null;
        target.recyclerView = null;
        target.img_record_head = null;
        target.tv_call_time = null;
        target.img_record_type = null;
        target.tv_nickname = null;
        target.tv_distance = null;
        target.tv_state = null;
        target.tv_level = null;
        target.ll_sex_age = null;
        target.img_sex = null;
        target.tv_age = null;
        target.tv_sign = null;
        target.star_img_1 = null;
        target.star_img_2 = null;
        target.star_img_3 = null;
        target.star_img_4 = null;
        target.star_img_5 = null;
        target.img_no_data = null;
        target.ll_data = null;
        target.img_del_records = null;

        // Each listener is removed before its view reference is dropped, so the views no longer
        // reference the target activity.
        backImgView.setOnClickListener(null);
        backImgView = null;
        delRecordsView.setOnClickListener(null);
        delRecordsView = null;
        recordInfoView.setOnClickListener(null);
        recordInfoView = null;
        recordMoreView.setOnClickListener(null);
        recordMoreView = null;
    }
}
