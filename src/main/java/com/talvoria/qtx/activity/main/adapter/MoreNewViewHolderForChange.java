/*
 * Binds rows of a list in which apps are marked or unmarked as common use, with a tap on a row's
 * edit icon moving an app into or out of the section of entries flagged up. Each app bean's
 * commonUse flag decides whether every copy of that app shows the add or the remove icon. Each
 * bind method stores the item before calling initEdit, because the icon and the click handler read
 * that field. Plain row clicks do nothing, and setRed is emptied.
 */
package com.talvoria.qtx.activity.main.adapter;

import android.support.annotation.Keep;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.model.Program;

/**
 * 更多页面ViewHolder
 */
@Keep
public class MoreNewViewHolderForChange extends MoreNewViewHolder {

    public MoreNewViewHolderForChange(View itemView) {
        super(itemView);
        // items do nothing when clicked in this view
        onClickListener = v -> {};
    }

    private void initEdit(final MoreNewFragmentForChangeAdapter adapter) {
        final ImageView img_edit = (ImageView) getView(R.id.img_edit);
        initEditIcon(img_edit);
        img_edit.setOnClickListener(v -> {
            // An up entry is removed at its own position. The first remaining entry with the same
            // app code is then redrawn, so its icon turns back to add.
            if (item.isUp()) {
                adapter.remove(getAdapterPosition());
                item.getAppBean().setCommonUse(false);
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (adapter.getData().get(i).getAppBean() != null && item.getAppBean().getApp_code_().equals(adapter
                            .getData().get(i).getAppBean().getApp_code_())) {
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
            } else {
                // Tapping the other copy of a marked app removes the first up entry with the same
                // app code, if there is one.
                if (item.getAppBean().isCommonUse()) {
                    item.getAppBean().setCommonUse(false);
                    initEditIcon(img_edit);
                    int tempPosition = -1;
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        if (adapter.getData().get(i).isUp() && adapter.getData().get(i).getAppBean().getApp_code_()
                                .equals(item.getAppBean().getApp_code_())) {
                            tempPosition = i;
                            break;
                        }
                    }
                    if (tempPosition != -1) {
                        adapter.remove(tempPosition);
                    }
                } else {
                    item.getAppBean().setCommonUse(true);
                    initEditIcon(img_edit);
                    // The new entry goes just before the first type-17 entry found from index 1
                    // on, or at index 1 when there is none. Type-19 items use the constructor that
                    // takes true.
                    int appPosition = 1;
                    for (int i = 1; i < adapter.getData().size(); i++) {
                        if (adapter.getData().get(i).getItemType() == 17) {
                            appPosition = i;
                            break;
                        }
                    }
                    Program program;

                    if (item.getItemType() == 19) {
                        program = new Program(item.getAppBean(), true);
                    } else {
                        program = new Program(item.getAppBean());
                    }
                    program.setUp(true);
                    adapter.addData(appPosition, program);
                }
            }
            // Keeps index 1 consistent after any change; this needs at least two entries, or three
            // when index 1 is type 20. Example: with type 20 at index 1 and type 17 at index 2,
            // adding an app inserts it at 2, so index 2 is no longer type 17 and the type-20 entry
            // is removed. Removing the last up entry instead lets type 17 reach index 1, and a
            // blank Program is put in front of it.
            if (adapter.getData().get(1).getItemType() == 17) {
                adapter.addData(1, new Program());
            } else if (adapter.getData().get(1).getItemType() == 20 && adapter.getData().get(2)
                    .getItemType() != 17) {
                adapter.remove(1);
            }
        });
    }

    /**
     * Marked apps show the remove drawable and unmarked ones the add drawable, so callers refresh
     * the icon after flipping commonUse.
     */
    private void initEditIcon(ImageView img_edit) {
        img_edit.setImageResource(item.getAppBean().isCommonUse() ? R.drawable.news_upload_delete_img : R.drawable
                .news_upload_add_file);
    }

    /**
     * Because this override is empty, setRed calls on this holder change nothing.
     */
    @Override
    protected void setRed(int number, boolean bool) {
    }

    public void initNormal(final Program item, final MoreNewFragmentForChangeAdapter adapter) {
        this.item = item;
        this.unread_number = (TextView) getView(R.id.unread_number);
        this.unread_number_bg = getView(R.id.unread_number_bg);
        initEdit(adapter);

        icon = (ImageView) getView(R.id.more_icon);
        setText(R.id.name, item.getTitle());
        // The base class sets the icon and unread count from the item stored above.
        super.initNormalIconAndUnread(item);
        itemView.setOnClickListener(onClickListener);
    }

    @Override
    public void initSelection(Program item) {
        super.initSelection(item);
        // The colour span covers exactly the appended hint. For a four-character title it runs
        // from 4 to 4 plus the hint's length, and the title itself keeps its colour.
        if ("ID_TITLE_COMMON_USE".equals(item.getTitleId())) {
            SpannableStringBuilder builder = new SpannableStringBuilder(item.getTitle());
            builder.append("（按住拖动调整顺序）");
            builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_text_light_grey2)),
                    item.getTitle().length(), item.getTitle().length() + "（按住拖动调整顺序）".length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            setText(R.id.title, builder);
        }
    }

    public void initThird(final Program item, final MoreNewFragmentForChangeAdapter adapter) {
        this.item = item;
        itemView.setOnClickListener(onClickListener);
        unread_number = (TextView) getView(R.id.unread_number);
        unread_number_bg = getView(R.id.unread_number_bg);
        icon = (ImageView) getView(R.id.more_icon);
        setText(R.id.name, item.getAppBean().getApp_name_());
        // The app's icon path is resolved through UrlConfig.resolveStaticUrl and loaded with the
        // third-party image options.
        ImageUtils.displayImage(icon, UrlConfig.resolveStaticUrl(item.getAppBean().getApp_icon_()), ImageUtils
                .getThirdpartyOptions());
        initEdit(adapter);
    }
}
