package swb.ijp.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.valnorix.ijo.R;

/**
 * Finds a user by ID and opens the profile.
 */
public class SearchActivity extends AppCompatActivity {

    private EditText etSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        etSearch = findViewById(R.id.et_search);
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uid = etSearch.getText().toString().trim();
                if (TextUtils.isEmpty(uid)) {
                    return;
                }
                Intent intent = new Intent().setClassName(SearchActivity.this, "swb.ijp.chat.PersonalCenterActivity");
                intent.putExtra("toUid", uid);
                startActivity(intent);
            }
        });
        findViewById(R.id.tv_search_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
