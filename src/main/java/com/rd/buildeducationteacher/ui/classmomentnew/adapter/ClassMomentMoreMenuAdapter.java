/*
 * Binds ThemeDetail menu entries to rows that show an icon loaded with Glide and a caption.
 * Selected entries get a visible content block and the theme colour, and unselected ones the label
 * colour. Row taps are forwarded with the row's position to an optional OnItemClickListener.
 * Changing the selection is left to that listener's owner.
 */
package com.rd.buildeducationteacher.ui.classmomentnew.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.android.baseline.framework.ui.adapter.ViewHolder;
import com.android.baseline.framework.ui.adapter.recycler.CommonAdapter;
import com.android.baseline.widget.classmenu.model.ThemeDetail;
import com.bumptech.glide.Glide;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.listener.OnItemClickListener;

import java.util.List;

/**
 * description: 发送动态的更多菜单
 */
public class ClassMomentMoreMenuAdapter extends CommonAdapter<ThemeDetail> {

    private OnItemClickListener onItemClickListener;
    /**
     * Kept for the ContextCompat colour lookups in onBindViewHolder.
     */
    private Context context;

    public ClassMomentMoreMenuAdapter(Context context, List<ThemeDetail> list, int layoutId) {
        super(context, list, layoutId);
        this.context = context;

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        try {
            ThemeDetail item = getItem(position);
            ImageView iv_menu = (ImageView) holder.getView(R.id.iv_menu);
            // The same default image stands in while the icon loads and when loading fails.
            Glide.with(getContext()).load(item.getIcon()).placeholder(R.mipmap.image_default)
                    .error(R.mipmap.image_default).into(iv_menu);

            if (!TextUtils.isEmpty(item.getLabel())) {
                holder.setText(R.id.tv_menu, item.getLabel());
            }
            // Checked after the label, so a non-empty formatName wins when both are set.
            if (!TextUtils.isEmpty(item.getFormatName())) {
                holder.setText(R.id.tv_menu, item.getFormatName());
            }

            LinearLayout ll_content = (LinearLayout) holder.getView(R.id.ll_content);
            // Reset to GONE first so a recycled row that was selected does not keep the block
            // visible.
            ll_content.setVisibility(View.GONE);
            if (item.isSelected()) {
                ll_content.setVisibility(View.VISIBLE);
                holder.setTextColor(R.id.tv_menu, ContextCompat.getColor(context, R.color.theme_color));
            } else {
                holder.setTextColor(R.id.tv_menu, ContextCompat.getColor(context, R.color.main_label_color));

            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
        } catch (Exception e) {
            // Any exception during binding is printed rather than thrown, and the row keeps
            // whatever had been set before it.
            e.printStackTrace();
        }

    }

}
