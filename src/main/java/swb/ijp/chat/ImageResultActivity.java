/*
 * Shows a list of images passed in the launching Intent, two per row. onCreate reads the
 * serialized "images" extra, and loadImages then inflates one image_show row for each pair, loads
 * each image's compressed file into the row's two ImageViews, and appends the rows to the llImages
 * LinearLayout. An odd final image gets a row of its own.
 */
package swb.ijp.chat;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.valnorix.api.ImageLoader;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.TImage;

import java.io.File;
import java.util.ArrayList;

public class ImageResultActivity extends Activity {
    ArrayList<TImage> images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_layout);

        images = (ArrayList<TImage>) getIntent().getSerializableExtra("images");

        loadImages();
    }

    private void loadImages() {

        LinearLayout llImages = (LinearLayout) findViewById(R.id.llImages);

        int size = images.size();
        // The loop stops before size - 1 so that i + 1 is always in range. With 5 images, the rows
        // hold indexes 0–1 and 2–3, and index 4 is left for the block below.
        for (int i = 0; i < size - 1; i += 2) {
            View view = LayoutInflater.from(this).inflate(R.layout.image_show, null);
            ImageView imgShow1 = (ImageView) view.findViewById(R.id.imgShow1);
            ImageView imgShow2 = (ImageView) view.findViewById(R.id.imgShow2);
            ImageLoader.with(this)
                    .load(new File(images.get(i).getCompressPath()))
                    .into(imgShow1);

            ImageLoader.with(this).load(new File(images.get(i + 1).getCompressPath())).into(imgShow2);

            llImages.addView(view);
        }

        // This runs only for odd counts, and only the first ImageView in this last row gets an
        // image.
        if (images.size() % 2 == 1) {
            View view = LayoutInflater.from(this).inflate(R.layout.image_show, null);
            ImageView imgShow1 = (ImageView) view.findViewById(R.id.imgShow1);
            ImageLoader.with(this).load(new File(images.get(images.size() - 1).getCompressPath())).into(imgShow1);
            llImages.addView(view);
        }

    }
}
