/*
 * Shows a dialog with one delete button, which posts the comment id to the comment-delete
 * endpoint. On code "0" the dialog closes itself if it is showing and asks the Refreshable
 * callback to reload; any other code shows the server message, and a failed request shows a retry
 * toast. commentId and refreshCallback are read when the request is made, so they must be set
 * before the tap.
 */
package app.ui;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.Refreshable;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.CountBean;
import com.valnorix.app.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

import app.main.AppContext;

public class DeleteCommentDialog extends AppCompatDialog {
    @BindView(R.id.tv_delete)
    Button tvDelete;
    /**
     * Optional; the refresh step is skipped when this is null.
     */
    private Refreshable refreshCallback;
    private String commentId;

    protected DeleteCommentDialog(Context context) {
        super(context);
    }

    @OnClick(R.id.tv_delete)
    public void onViewClicked() {
        deleteComment();
    }

    private void deleteComment() {
        // The request body has a single "id" entry holding commentId.
        HashMap postMap = new HashMap();
        postMap.put("id", commentId);

        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object error) {
                ToastUtils.showToast(AppContext.getAppContext().getApplicationContext(), "发送失败，请重试！");
            }

            @Override
            public void onSuccess(Object result) {
                JsonParser jp = new JsonParser();
                Type type = new TypeToken<BaseBean<CountBean>>() {}.getType();
                // The response is parsed into a CountBean wrapper, but only the code and message
                // are read here.
                BaseBean<CountBean> resp = jp.fromJson((String) result, type);
                if ("0".equals(resp.getCode())) {
                    // The response can arrive after the dialog has already closed, so dismiss only
                    // when it is still on screen.
                    if (isShowing()) {
                        DeleteCommentDialog.this.dismiss();
                    }
                    if (refreshCallback != null) {
                        refreshCallback.refresh();
                    }
                } else {
                    ToastUtils.showToast(AppContext.getAppContext().getApplicationContext(), resp.getMsg());
                }
            }
        }, "post", postMap, "api/home.Cityvideo/commentdel");
    }
}
