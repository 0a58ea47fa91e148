/*
 * Bottom-anchored dialog that shows an incoming game or true words request with the sender's
 * avatar and reports accept or refuse through a GameReplyListener. The constructor binds the views
 * and loads the avatar. showGame then fills the texts from a SendGameBean, choosing the wording
 * from both the bean's type and this dialog's type. setType must be called before showGame to take
 * effect, since showGame reads type only while filling the texts.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valnorix.api.ImageLoader;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.SendGameBean;

public class GameReceivedDialog extends Dialog {
    private Context context;
    private GameReplyListener listener;
    @BindView(R.id.head_img)
    AvatarView imgHead;
    @BindView(R.id.tips_tv)
    TextView tvTips;
    @BindView(R.id.game_rule_tv)
    TextView tvRule;
    @BindView(R.id.rules_layout)
    LinearLayout llRule;
    @BindView(R.id.game_content_tv)
    TextView tvContent;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.game_content_label_tv)
    TextView tvContentLabel;
    @BindView(R.id.close_img)
    ImageView imgClose;
    private SendGameBean sendGame;
    /**
     * Set to "1" in the constructor; in showGame it selects the tips string and the title.
     */
    private String type;
    @BindView(R.id.receive_tv)
    TextView tvReceive;
    @BindView(R.id.refuse_tv)
    TextView tvRefuse;

    public GameReceivedDialog(@NonNull Context context, String avatarUrl) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        type="1";
        initViews(avatarUrl);
    }

    private void initViews(String avatarurl) {
        setContentView(R.layout.game_received_dialog);
        ButterKnife.bind(this);
        // The default head image is shown while the avatar loads and if the load fails.
        ImageLoader.with(context).load(avatarurl).placeholder(R.mipmap.default_head).error(R.mipmap.default_head).into(imgHead);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.0f;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Touching outside does not close the dialog, so it closes only through the close, receive
        // or refuse controls.
        setCanceledOnTouchOutside(false);
    }

    @OnClick({R.id.close_img})
    public void closeDialog() {
        if (listener != null) {
            listener.onRefuse(sendGame);
        }
        dismiss();
    }

    /**
     * sendGame must be non-null, because its type is read at once. Type "0" shows the game content
     * with its rules and coin tips; any other type hides the rules block and shows the true words
     * content.
     */
    public void showGame(SendGameBean sendGame) {
        this.sendGame = sendGame;
        if ("0".equals(sendGame.getType())) {
            tvContentLabel.setText("游戏内容：");
            tvContent.setText(sendGame.getContent());
            llRule.setVisibility(View.VISIBLE);
            tvRule.setText(context.getString(R.string.game_rule, sendGame.getRule()));
            if ("1".equals(type)) {
                tvTips.setText(context.getString(R.string.game_coin_tips, sendGame.getCoin()));
            } else {
                tvTips.setText(context.getString(R.string.game_coin_tips2, sendGame.getCoin()));
            }
        } else {
            llRule.setVisibility(View.GONE);
            tvContentLabel.setText("真心话：");
            tvContent.setText(sendGame.getContent());

            if ("1".equals(type)) {
                tvTips.setText(context.getString(R.string.true_words_coin_tips2, sendGame.getCoin()));
            } else {
                tvTips.setText(context.getString(R.string.true_words_coin_tips, sendGame.getCoin()));
            }
        }

        // With dialog type "1" the title is fixed; otherwise it depends on whether the request is
        // a game or true words.
        if ("1".equals(type)) {
            tvTitle.setText("“我可以为你表演小游戏哦~”");

        } else {
            if ("0".equals(sendGame.getType())) {
                tvTitle.setText("对方邀请你表演小游戏");
            } else {
                tvTitle.setText("对方邀请你回答真心话");
            }
        }
    }

    public void setType(String type) {
        this.type = type;
    }




    @OnClick(R.id.receive_tv)
    public void receive() {
        if (listener != null) {
            listener.onReceive(sendGame);
            dismiss();
        }
    }

    @OnClick(R.id.refuse_tv)
    public void refuse() {
        if (listener != null) {
            listener.onRefuse(sendGame);
            dismiss();
        }
    }

    public void setReplyListener(GameReplyListener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks receive the bean last passed to showGame, which is null if showGame was never
     * called.
     */
    public interface GameReplyListener {
        void onReceive(SendGameBean sendGame);

        void onRefuse(SendGameBean sendGame);
    }
}
