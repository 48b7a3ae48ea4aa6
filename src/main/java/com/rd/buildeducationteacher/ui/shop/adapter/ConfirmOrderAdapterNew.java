/*
 * Binds one delivery group per row. The row's mType both indexes GROUP_NAMES and picks the
 * matching group from MyConfirmInfo. That group's selected draw type decides the way shown and
 * whether postage appears. setMyConfirmInfo redraws every row, so rows bound before it show no
 * group data. Address, way and discount taps share one listener.
 */
package com.rd.buildeducationteacher.ui.shop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baseline.framework.ui.adapter.ViewHolder;
import com.android.baseline.framework.ui.adapter.recycler.CommonAdapter;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.model.AddressInfo;
import com.rd.buildeducationteacher.model.DrawByVariableInfo;
import com.rd.buildeducationteacher.model.GoodsInfo;
import com.rd.buildeducationteacher.model.MyConfirmInfo;
import com.rd.buildeducationteacher.model.OrderGoodsItem;
import com.rd.buildeducationteacher.util.StringUtils;

import java.util.List;

/**
 * 确认订单的配送分组: each row is one delivery group with its address, goods (with their size),
 * delivery way and postage, and its discount. Taps on the address, the way and the discount go to
 * the listener with the tapped view.
 */
public class ConfirmOrderAdapterNew extends CommonAdapter<OrderGoodsItem> {
    /**
     * Indexed by mType "0" to "4". The order must match the cases in group().
     */
    private static final String[] GROUP_NAMES = {"普货快递", "送货上门", "自动出货", "定时自提", "混合送货"};
    private OnItemClickListener onItemClickListener;
    private MyConfirmInfo myConfirmInfo;

    public ConfirmOrderAdapterNew(Context context, List<OrderGoodsItem> data, int layoutId) {
        super(context, data, layoutId);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public MyConfirmInfo getMyConfirmInfo() {
        return myConfirmInfo;
    }

    public void setMyConfirmInfo(MyConfirmInfo myConfirmInfo) {
        this.myConfirmInfo = myConfirmInfo;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        OrderGoodsItem item = getItem(position);
        String type = item.getmType();
        int index = StringUtils.toInt(type);
        // An index outside 0 to 4 leaves the name blank. For example, "2" gives 自动出货 and "7" gives
        // "".
        holder.setText(R.id.tv_group_name, index >= 0 && index < GROUP_NAMES.length ? GROUP_NAMES[index] : "");

        AddressInfo address = item.getAddressInfo();
        // With no address the row asks the user to choose one. A missing phone is left blank.
        holder.setText(R.id.tv_address_user, address == null ? "请选择收货地址"
                : address.getAddressUserName() + "  " + (address.getAddressUserPhone() == null ? "" : address.getAddressUserPhone()));
        holder.setText(R.id.tv_address_detail, address == null || address.getAddressName() == null ? "" : address.getAddressName());

        LinearLayout goodsView = holder.getView(R.id.ll_goods);
        // Needed because holders are reused. Without it, goods rows from an earlier bind would
        // pile up.
        goodsView.removeAllViews();
        for (GoodsInfo goods : item.getGoodsInfos()) {
            TextView row = new TextView(mContext);
            row.setPadding(0, 8, 0, 8);
            // The size is added only when the package name is non-empty.
            String size = TextUtils.isEmpty(goods.getGoodsPackageName()) ? "" : "  " + goods.getGoodsPackageName();
            row.setText(goods.getGoodsName() + size + "  ¥" + goods.getGoodsPrice() + " x" + goods.getGoodsCount());
            goodsView.addView(row);
        }

        DrawByVariableInfo group = group(type);
        // With no selection, the way falls back to the type itself. Type "3" with nothing selected
        // gives way "3" (定时自提, no postage). Type "2" with "0" selected gives 快递配送 plus the
        // variable postage. Type "4" with nothing selected gives way "4": it is named 快递配送 but
        // shows no postage, because postage needs way "0".
        String way = group == null || TextUtils.isEmpty(group.getSelectedDrawType()) ? type : group.getSelectedDrawType();
        String postage = postage(type, way);
        holder.setText(R.id.tv_post_way, wayName(way) + (postage == null ? "" : "  运费 ¥" + postage));

        CheckBox discount = holder.getView(R.id.rb_all_select);
        // Shown only when the group exists and its discount parses above 0.
        boolean hasDiscount = group != null && StringUtils.toDouble(group.getDiscountPrice()) > 0;
        discount.setVisibility(hasDiscount ? View.VISIBLE : View.GONE);
        if (hasDiscount) {
            discount.setText("优惠 ¥" + group.getDiscountPrice());
            // Checked only when isSelectedDiscount is exactly 1.
            discount.setChecked(group.isSelectedDiscount() == 1);
        }

        // One listener serves three views. The receiver tells them apart by the view passed in,
        // and the position is the one captured at bind time.
        View.OnClickListener click = v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, position);
            }
        };
        holder.setOnClickListener(R.id.activity_my_order_detail_address_rl, click);
        holder.setOnClickListener(R.id.rl_cost_price, click);
        holder.setOnClickListener(R.id.rb_all_select, click);
    }

    /** The confirm info's group of the given delivery type. */
    private DrawByVariableInfo group(String type) {
        // Null confirm info, a null type, or a type outside "0" to "4" all yield no group.
        if (myConfirmInfo == null || type == null) {
            return null;
        }
        switch (type) {
            case "0":
                return myConfirmInfo.getDrawByRegular();
            case "1":
                return myConfirmInfo.getDrawByOwner();
            case "2":
                return myConfirmInfo.getDrawByVariable();
            case "3":
                return myConfirmInfo.getDrawBySchool();
            case "4":
                return myConfirmInfo.getDrawBySchoolAndRegular();
            default:
                return null;
        }
    }

    /** The postage the group pays by express; none for home delivery and pickup. */
    private String postage(String type, String way) {
        // Postage exists only for way "0". Type "2" uses the variable postage, type "4" the
        // school-and-regular postage, and every other type the regular postage.
        if (myConfirmInfo == null || !"0".equals(way)) {
            return null;
        }
        return "2".equals(type) ? myConfirmInfo.getVariablePostage()
                : "4".equals(type) ? myConfirmInfo.getSchoolAndRegularPostage() : myConfirmInfo.getRegularPostage();
    }

    private static String wayName(String way) {
        // Any way other than "1" or "3", including "0", "2" and "4", is named 快递配送.
        return "1".equals(way) ? "送货上门" : "3".equals(way) ? "定时自提" : "快递配送";
    }
}
