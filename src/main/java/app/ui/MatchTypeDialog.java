/*
 * Shows a chooser between two match modes and stores the choice as the "match_anchor_type"
 * preference, "0" for all users and "1" for paid users. The constructor inflates the layout, binds
 * the views and marks the stored choice; each click saves, re-marks and closes the dialog. When
 * "is_new_user" is "1", the paid row saves nothing and instead closes the dialog and posts the
 * string event "is_new_user_event" on the default EventBus.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valnorix.api.UserPrefs;

import com.valnorix.ijo.R;

import org.greenrobot.eventbus.EventBus;

public class MatchTypeDialog extends Dialog {

    @BindView(R.id.tv_all_status)
    TextView tvAllStatus;
    @BindView(R.id.tv_paid_status)
    TextView tvPaidStatus;
    @BindView(R.id.rl_all_user_caontain)
    RelativeLayout rlAllUserCaontain;
    @BindView(R.id.rl_paid_user_contain)
    RelativeLayout rlPaidUserContain;
    @BindView(R.id.diss_tv)
    TextView dissTv;


    public MatchTypeDialog(@NonNull Context context) {
        super(context, R.style.custom_dialog);
        setContentView(R.layout.anchor_match_type);
        // Binding must follow setContentView, because ButterKnife looks the annotated views up in
        // the inflated layout; refreshStatus then needs those bound fields.
        ButterKnife.bind(this);
        refreshStatus();
    }

    private void refreshStatus() {
        // Only an exact "0", which is also the default when nothing is stored, counts as "all
        // users"; any other stored value marks the paid row.
        if (UserPrefs.getInstance().getString("match_anchor_type", "0").equals("0")) {
            highlightSelected( tvAllStatus, tvPaidStatus);
        } else {
            highlightSelected( tvPaidStatus, tvAllStatus);
        }
    }

    @OnClick({R.id.rl_all_user_caontain, R.id.rl_paid_user_contain, R.id.diss_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_all_user_caontain:
                UserPrefs.getInstance().putString("match_anchor_type", "0");
                highlightSelected(tvAllStatus, tvPaidStatus);
                dismiss();
                break;
            case R.id.rl_paid_user_contain:
                // New users cannot pick the paid mode: the stored type stays unchanged and a
                // subscriber to the posted string decides what happens next.
                if(UserPrefs.getInstance().getString("is_new_user", "0").equals("1")){
                    dismiss();
                    EventBus.getDefault().post("is_new_user_event");
                }else {
                    UserPrefs.getInstance().putString("match_anchor_type", "1");
                    highlightSelected( tvPaidStatus, tvAllStatus);
                    dismiss();
                }
                break;
            case R.id.diss_tv:
                dismissIfShowing();
                break;
        }
    }

    private void dismissIfShowing() {
        if(isShowing())dismiss();
    }

    /**
     * The selected row gets the "ok" background and the other the "n" background, so exactly one
     * row looks chosen after every call.
     */
    private void highlightSelected( TextView selectedTv, TextView disselectedTv) {
        selectedTv.setBackgroundResource(R.drawable.icon_match_ok);
        disselectedTv.setBackgroundResource(R.drawable.icon_match_n);
    }
}
