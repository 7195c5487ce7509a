/*
 * Collects a note and photos for the field sign screen and returns them to the caller.
 * createIntent packs an existing note and photo list. onCreate fills the text box and the image
 * grid from those extras, and calls setAddEnabled(false) when a list was passed. onActivityResult
 * hands picker results to ImagePicker. sure returns the note and the photo paths with result code
 * 8194 and finishes.
 */
package com.talvoria.qtx.activity.field;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.news.adapter.UploadImageGridviewAdapter;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.tools.ImagePicker;
import com.talvoria.qtx.custom.tools.ViewUtils;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class FieldTipActivity extends BaseActivity {

    @BindView(R.id.gv)
    NoScrollGridView gv;
    @BindView(R.id.content)
    EditText et_content;
    UploadImageGridviewAdapter adapter;
    ImagePicker imagePicker;
    List<String> photoPaths = new ArrayList<>();

    /**
     * The "photoPath" and "tip" keys must match the ones onCreate reads and the ones returnResult
     * and sure write back.
     */
    public static Intent createIntent(Context context, ArrayList<String> photoPath, String tip) {
        Intent intent = new Intent(context, FieldTipActivity.class);
        intent.putExtra("photoPath", photoPath);
        intent.putExtra("tip", tip);
        return intent;
    }

    /**
     * The paths are copied into a new ArrayList because putStringArrayListExtra needs an ArrayList
     * while photoPaths is declared as a List.
     */
    private void returnResult(String content, List<String> imagePaths) {
        if (imagePaths == null) {
            AppUtils.showToast(mContext, "压缩失败,请重试");
        }

        final Intent intent = new Intent(mContext, FieldSignActivity.class);

        // An empty note leaves out the "tip" extra entirely instead of sending "", so the caller
        // sees no note.
        if (!TextUtils.isEmpty(content))
            intent.putExtra("tip", content);
        final ArrayList<String> imgs = new ArrayList<>();
        for (String photoPath : imagePaths) {
            imgs.add(photoPath);
        }
        if (!AppUtils.isEmpty(imgs)) {
            intent.putStringArrayListExtra("photoPath", imgs);
        }
        // The caller has to match result code 8194; sure uses the same code on its no-photo path.
        setResult(8194, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on with its request code, so results from activities launched by
        // the picker reach it.
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_field_tip);
        ButterKnife.bind(this);
        common_title.setText("备注");
        back.setVisibility(View.VISIBLE);

        String tip = getIntent().getStringExtra("tip");

        et_content.setText(tip);
        ViewUtils.addInputFilter(mContext, et_content, 500);
        AppUtils.moveCursorToEnd(et_content);

        // The adapter is cast only after these calls, so it is expected to be the one ImagePicker
        // put on gv.
        imagePicker = new ImagePicker(mContext, gv);
        imagePicker.bindGridView(1, ImagePicker.MODE_MULTI);
        imagePicker.setSourceType(ImagePicker.SourceType.PHOTO_ONLY);
        adapter = (UploadImageGridviewAdapter) gv.getAdapter();
        adapter.setAddImageResId(R.drawable.news_upload_add_img_field);

        // The adapter's own list is reused, so the paths added below land in the list the grid
        // shows and sure later reads. A null is replaced with an empty list so that addAll and the
        // isEmpty check still work.
        photoPaths = adapter.getImagePaths();
        if (photoPaths == null) {
            photoPaths = new ArrayList<>();
        }

        // Only when the caller passed a list are its paths added, adding is switched off, and the
        // grid is redrawn. Without a list the grid keeps its default state.
        ArrayList<String> photoPath = getIntent().getStringArrayListExtra("photoPath");
        if (photoPath != null) {
            photoPaths.addAll(photoPath);

            adapter.setAddEnabled(false);
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.sure)
    void sure() {
        String content = et_content.getText().toString();
        // With no photos the result carries only the optional note. Otherwise returnResult adds
        // the paths; for example, an empty note with one photo gives an intent holding only
        // "photoPath".
        if (AppUtils.isEmpty(photoPaths)) {
            final Intent intent = new Intent(mContext, FieldSignActivity.class);

            if (!TextUtils.isEmpty(content))
                intent.putExtra("tip", content);

            setResult(8194, intent);
            finish();
        } else {
            returnResult(content, photoPaths);
        }
    }
}
