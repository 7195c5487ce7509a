/*
 * Shows a RecyclerView list of chosen map locations. Each row holds an underlined blue address
 * link, a delete icon and an editable description. Tapping the address stores the row in
 * selectedPosition and opens ChooseMapLocationActivity for that POI; LocChooseHelper reads
 * selectedPosition when the result arrives and replaces that item. Deleting asks for confirmation,
 * removes the item, and calls the helper's empty state once the list is empty. Description edits
 * are written straight into the LocationItem through a TextWatcher owned by each holder.
 */
package com.talvoria.qtx.custom.widget.common.table.row;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.map.ChooseMapLocationActivity;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.common.table.CusEditText;

import java.util.List;

public class CusLocChooseAdapter extends BaseQuickAdapter<LocChooseHelper.LocationItem, CusLocChooseAdapter.ViewHolder> {
    Context context;
    int maxCount = 0;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Index of the row whose address was tapped last. MapClickListener sets it and LocChooseHelper
     * reads it on the map result. It stays 0 until the first tap.
     */
    int selectedPosition;

    public CusLocChooseAdapter(Context context, int resId, List<LocChooseHelper.LocationItem> list, int maxCount) {
        super(resId, list);
        this.maxCount = maxCount;
        this.context = context;
    }

    /**
     * Must be set through setLocationHelper before a delete can empty the list, because the delete
     * callback calls it without a check.
     */
    LocChooseHelper helper;

    @Override
    protected void convert(ViewHolder holder, LocChooseHelper.LocationItem o) {
        bindItem(holder, o);
    }

    protected void bindItem(ViewHolder viewHolder, LocChooseHelper.LocationItem item) {
        viewHolder.initializeViews(item);
    }

    public void setLocationHelper(LocChooseHelper locationHelper) {
        this.helper = locationHelper;
    }


    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.img_del)
        ImageView imgDel;
        @BindView(R.id.et_mudi)
        CusEditText etMudi;
        private TextWatcher descWatcher;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        private void initializeViews(LocChooseHelper.LocationItem object) {
            PoiInfo tmp = object.poi;
            // Both listeners keep this layout position as it is at bind time, not the item object.
            int position = getLayoutPosition();
            tvAddress.setOnClickListener(new MapClickListener(position));
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#338CFF"));
            SpannableStringBuilder spannable = new SpannableStringBuilder(tmp.address);
            spannable.setSpan(span, 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new UnderlineSpan(), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvAddress.setText(spannable);
            imgDel.setOnClickListener(new DeleteClickListener(position));
            // The old watcher must come off before setText. Otherwise, on a recycled holder,
            // loading this item's text would fire the watcher of the item shown before and
            // overwrite that item's description.
            if (descWatcher != null) {
                etMudi.getEditText().removeTextChangedListener(descWatcher);
            }
            // The text is set before the new watcher is attached, so loading it does not trigger a
            // write-back.
            etMudi.getEditText().setText(object.getDescription());
            descWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Keeping the text in the item lets it survive scrolling and be read through
                    // LocChooseHelper.getLocations.
                    object.setDescription(editable.toString());
                }
            };
            etMudi.getEditText().addTextChangedListener(descWatcher);
        }

    }


    class MapClickListener implements View.OnClickListener {
        int position;

        public MapClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            CusLocChooseAdapter.this.setSelectedPosition(position);
            // The adapter's context is cast to Activity, so the adapter must be built with an
            // Activity.
            ChooseMapLocationActivity.start((Activity) CusLocChooseAdapter.this.context, getItem(position).poi, true);
        }
    }

    class DeleteClickListener implements View.OnClickListener {
        int position;

        public DeleteClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("是否删除此地点");
            builder.setNegativeButton("取消", null);
            // Removes the entry at the position captured at bind time, through
            // BaseQuickAdapter.remove.
            builder.setPositiveButton("删除", (DialogInterface dialogInterface, int i) -> {
                CusLocChooseAdapter.this.remove(position);
                // When the last location is removed, the helper switches to the placeholder view.
                if (CusLocChooseAdapter.this.getData().size() == 0) {
                    helper.showEmptyState();
                }
                AppUtils.showToast(context, "删除成功");
            });
            builder.create().show();
        }
    }
}
