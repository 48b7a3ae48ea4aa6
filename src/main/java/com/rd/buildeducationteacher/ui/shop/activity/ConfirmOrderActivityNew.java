/*
 * Drives the order-confirmation screen for a shop checkout. Goods arrive through the launching
 * Intent and are grouped by delivery type into the goodsByDraw rows that the adapter shows, while
 * the same flat list is sent to the shop logic to fetch a MyConfirmInfo with one group per
 * delivery way. Row taps toggle discounts, open the delivery-way dialog or launch the address
 * picker. Each of these writes into both the rows and the matching MyConfirmInfo group and then
 * recomputes the total. Submitting validates row addresses, copies them and the goods lists onto
 * the groups, sends the order and, on success, hands off to the payment screen.
 */
package com.rd.buildeducationteacher.ui.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.util.ArithUtil;
import com.android.baseline.util.RxUtils;
import com.android.baseline.util.XRecyclerViewUtil;
import com.annimon.stream.Stream;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.api.even.ShoppingAddressEven;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.constants.Constants;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.logic.message.MsgLogic;
import com.rd.buildeducationteacher.logic.shop.ShopLogic;
import com.rd.buildeducationteacher.model.AddressInfo;
import com.rd.buildeducationteacher.model.DrawByVariableInfo;
import com.rd.buildeducationteacher.model.GoodsInfo;
import com.rd.buildeducationteacher.model.MyConfirmInfo;
import com.rd.buildeducationteacher.model.OrderGoodsItem;
import com.rd.buildeducationteacher.model.UserInfo;
import com.rd.buildeducationteacher.ui.center.ManageAddressActivity;
import com.rd.buildeducationteacher.ui.payment.activity.PaymentMethodActivity;
import com.rd.buildeducationteacher.ui.shop.adapter.ConfirmOrderAdapterNew;
import com.rd.buildeducationteacher.ui.shop.dialog.SelectPostWayDialog;
import com.rd.buildeducationteacher.util.MaterialDialogUtil;
import com.rd.buildeducationteacher.util.MethodUtil;
import com.rd.buildeducationteacher.util.MyUtil;
import com.rd.buildeducationteacher.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the adapter's item-click listener and as the delivery-way dialog's callback, so every
 * row interaction and dialog choice comes back into this activity.
 */
public class ConfirmOrderActivityNew extends AppBasicActivity implements OnItemClickListener, SelectPostWayDialog.SelectPostWayCallback {
    /**
     * Matched in onActivityResult so that only results from the address picker launched by
     * selectPostAddress are handled.
     */
    private final int REQUEST_CODE_FOR_ADDRESS = 1;
    private XRecyclerView mRecyclerView;
    private ConfirmOrderAdapterNew mAdapter;
    /**
     * Working shipping address. It is seeded from the Intent or the user's first saved address,
     * and replaced by picker results and address-update events. Delivery-way changes clear it or
     * swap it for the school address, and refreshData sends its ID to the server.
     */
    private AddressInfo addressSetData;
    private TextView mTvPrice;
    private View btnSubmit;
    private GoodsInfo mGoodsInfo;
    private MsgLogic msgLogic;
    /**
     * Only the value "fromWeb" changes behaviour: it makes getIntentData read a single goods item
     * and an optional address instead of a goods list.
     */
    private String mAction;
    private ShopLogic shopLogic;
    /**
     * Rebuilt on every selectPostType call, so its state never carries over between openings.
     */
    private SelectPostWayDialog shareDialog;
    /**
     * Holds the postage most recently written by accountAllPrice or selectPostType. Because each
     * group overwrites it, after a full total it reflects the last group that set it, and
     * selectPostType shows it as the fee.
     */
    private double deliveryPrice = 0;
    /**
     * Flat list of the goods being ordered. It is both the payload for the detail request and the
     * base of the price sum in accountAllPrice.
     */
    private List<GoodsInfo> mGoodsInfoList = new ArrayList<>();
    /**
     * Goods grouped into OrderGoodsItem rows, each tagged by an mType code from "0" to "4". Row
     * positions from adapter clicks index directly into this list.
     */
    private List<OrderGoodsItem> goodsByDraw = new ArrayList<>();
    /**
     * mType of the row last tapped for an address or delivery way. onActivityResult,
     * updateAddressInfo and the dialog callback read it to know which rows to change, so it must
     * be set before the picker or dialog opens.
     */
    private String currentSelectAddressType;
    /**
     * Set when any goods item has drawType "1". onResponse then creates an owner group if the
     * server returned none. It is only ever set to true, never reset.
     */
    private boolean needInitDrawByOwnerByHandle = false;

    @Override
    protected int getLayoutId() {
        return (R.layout.activity_confirm_order_layout);
    }

    @Override
    protected void initView() {
        // Both logic objects are registered before any request is made, so their replies reach
        // onResponse.
        msgLogic = new MsgLogic(this, this);
        shopLogic = new ShopLogic(this, this);
        registLogic(msgLogic);
        registLogic(shopLogic);

        setTitleBar(true, R.string.confirm_order, false);

        mRecyclerView = (XRecyclerView) findViewById(R.id.activity_my_center_order_detail_rv);
        mTvPrice = (TextView) findViewById(R.id.tv_price);
        btnSubmit = (View) findViewById(R.id.tv_submit_order);
        XRecyclerViewUtil.setRecyclerViewWithLinear(mRecyclerView);
        mRecyclerView.setPullRefreshEnabled(false);
        // The adapter is built around the goodsByDraw list as it stands here. Later calls refresh
        // it through notifyDataSetChanged rather than by passing in a new list.
        mAdapter = new ConfirmOrderAdapterNew(this, goodsByDraw, R.layout.layout_activity_confirm_order_item);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        addEvent();
    }

    private void addEvent() {
        RxUtils.clicks(btnSubmit, v -> submitOrders());
    }

    /**
     * Order matters: Intent data must be read first, because generateGoods groups mGoodsInfoList
     * and assigns addressSetData to rows. The detail request then goes out with the address ID, or
     * an empty string when there is no address yet.
     */
    @Override
    protected void initData() {
        getIntentData();
        generateGoods();
        refreshData(addressSetData != null ? addressSetData.getAddressID() : "");
    }

    /**
     * 接收Intent的数据
     */
    private void getIntentData() {
        // Cleared first so a repeated call cannot duplicate goods.
        mGoodsInfoList.clear();
        if (getIntent() != null) {
            mAction = getIntent().getAction();
            // Web entry gives one goods item plus an optional address. The user's default address
            // is used only when the Intent carries no address.
            if ("fromWeb".equals(mAction)) {
                addressSetData = (AddressInfo) getIntent().getSerializableExtra("currentShopAddress");
                mGoodsInfo = (GoodsInfo) getIntent().getSerializableExtra("goodsInfo");
                if (addressSetData == null) {
                    setDefaultAddressInfo();
                }
                if (mGoodsInfo != null) {
                    mGoodsInfoList.add(GoodsInfo.generatePostType(mGoodsInfo));
                }
            } else {
                // The list entry ignores any address extra. The default address is looked up only
                // when the list has at least one item, so an empty or missing list leaves
                // mGoodsInfoList empty.
                List<GoodsInfo> goodsInfos = (List<GoodsInfo>) getIntent().getSerializableExtra("mGoodsInfoList");
                if (goodsInfos != null && goodsInfos.size() != 0) {
                    mGoodsInfoList.addAll(GoodsInfo.generatePostTypeGoods(goodsInfos));
                    setDefaultAddressInfo();
                }
            }
        }
    }

    /**
     * For a logged-in user, takes the first saved address. If the user has none, it asks for fresh
     * user details; that reply, handled in responseUserData, sets addressSetData from the shipping
     * address and rebuilds rows and the detail request. When not logged in, nothing changes.
     */
    private void setDefaultAddressInfo() {
        if (MyDroid.getsInstance().isLogined()) {
            if (MyDroid.getsInstance().getAddressInfoList().size() > 0) {
                addressSetData = (AddressInfo) MyDroid.getsInstance().getAddressInfoList().get(0);
            } else if (MyDroid.getsInstance().isLogined()) {
                //刷新用户信息
                msgLogic.getUserDetailInfo();
            }
        }
    }

    /**
     * 生成订单的配送商品
     */
    private void generateGoods() {
        // Rows are rebuilt from scratch on each call, so calling it again after the address
        // changes (as responseUserData does) re-groups the same goods.
        goodsByDraw.clear();
        // Breaks at the first drawType "1" match. One such item is enough to require an owner
        // group later.
        for (int i = 0; i < mGoodsInfoList.size(); i++) {
            if ("1".equals(mGoodsInfoList.get(i).getDrawType())) {
                needInitDrawByOwnerByHandle = true;
                break;
            }
        }

        if (mGoodsInfoList.size() > 0) {
            Stream.of(mGoodsInfoList).forEach(info -> {
                // Each item's postType is aligned with its drawType before grouping, so
                // addGoodsInfo sees the two values equal.
                info.setPostType(info.getDrawType());
                // The grouped list returned by addGoodsInfo replaces goodsByDraw on every
                // iteration, accumulating all items.
                goodsByDraw = OrderGoodsItem.addGoodsInfo(goodsByDraw, info);
            });
        }

        // Only rows that actually hold goods receive addressSetData, and rows of type "1" and "3"
        // are left alone. The assigned value may be null when no address is known yet.
        if (goodsByDraw != null && goodsByDraw.size() > 0) {
            //除送货上门和到校自提外都设置默认收货地址
            Stream.of(goodsByDraw).filterNot(item -> "1".equals(item.getmType())).filterNot(item -> "3".equals(item.getmType())).filter(item -> item.getGoodsInfos() != null && item.getGoodsInfos().size() > 0).forEach(item -> {
                item.setAddressInfo(addressSetData);
            });
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新订单列表
     */
    private void refreshData(String addressId) {
        // The spinner is hidden in onResponse under confirmOrderDetailInfor. An empty addressId
        // stands for no address.
        showProgress(getString(R.string.loading_text));
        shopLogic.confirmOrderDetailInfor(addressId, mGoodsInfoList);
    }

    /**
     * The group setters below each copy an address and its ID onto one MyConfirmInfo group. A null
     * address becomes an empty ID. They call getMyConfirmInfo() unchecked, so the detail response
     * must already have set it.
     */
    private void setDrawByVariableAddress(AddressInfo addressInfo) {
        if (mAdapter.getMyConfirmInfo().getDrawByVariable() != null) {
            mAdapter.getMyConfirmInfo().getDrawByVariable().setAddressID(addressInfo == null ? "" : addressInfo.getAddressID());
            mAdapter.getMyConfirmInfo().getDrawByVariable().setAddressInfo(addressInfo);
        }
    }

    private void setDrawByRegularAddress(AddressInfo addressInfo) {
        if (mAdapter.getMyConfirmInfo().getDrawByRegular() != null) {
            mAdapter.getMyConfirmInfo().getDrawByRegular().setAddressID(addressInfo == null ? "" : addressInfo.getAddressID());
            mAdapter.getMyConfirmInfo().getDrawByRegular().setAddressInfo(addressInfo);
        }
    }

    private void setDrawByOwnerAddress(AddressInfo addressInfo) {
        if (mAdapter.getMyConfirmInfo().getDrawByOwner() != null) {
            mAdapter.getMyConfirmInfo().getDrawByOwner().setAddressID(addressInfo == null ? "" : addressInfo.getAddressID());
            mAdapter.getMyConfirmInfo().getDrawByOwner().setAddressInfo(addressInfo);
        }
    }

    /**
     * Unlike the other setters, this ignores any row address and always stores a freshly built
     * school address with an empty ID.
     */
    private void setDrawBySchoolAddress() {
        if (mAdapter.getMyConfirmInfo().getDrawBySchool() != null) {
            AddressInfo addressInfo = getMySchoolAddress();
            mAdapter.getMyConfirmInfo().getDrawBySchool().setAddressID("");
            mAdapter.getMyConfirmInfo().getDrawBySchool().setAddressInfo(addressInfo);
        }
    }

    private void setDrawBySchoolAndRegularAddress(AddressInfo addressInfo) {
        if (mAdapter.getMyConfirmInfo().getDrawBySchoolAndRegular() != null) {
            mAdapter.getMyConfirmInfo().getDrawBySchoolAndRegular().setAddressID(addressInfo == null ? "" : addressInfo.getAddressID());
            mAdapter.getMyConfirmInfo().getDrawBySchoolAndRegular().setAddressInfo(addressInfo);
        }
    }

    /**
     * Builds a stand-alone address whose name is the logged-in user's school name, with the user's
     * name and an empty ID. It requires a logged-in user with a school.
     */
    private AddressInfo getMySchoolAddress() {
        AddressInfo addressInfo = new AddressInfo();
        addressInfo.setAddressID("");
        addressInfo.setAddressName(MyDroid.getsInstance().getUserInfo().getSchool().getSchoolName());
        addressInfo.setAddressUserName(MyDroid.getsInstance().getUserInfo().getUserName());
        return addressInfo;
    }

    /**
     * 计算所有的配送方式的所有价格
     *
     * @return
     */
    private double accountAllPrice() {
        // Starts from the goods subtotal, then adds each group's postage and subtracts each
        // selected discount. Example: goods 12.5×2 and 3×1 give 28. A variable group with draw
        // type "0" and postage "6" makes 34, and its selected discount of "5" brings it to 29. If
        // the draw type were "1", no postage would be added and the result would be 23.
        double allPrice = 0;
        for (GoodsInfo goodsInfo : mGoodsInfoList) {
            allPrice = ArithUtil.add(allPrice, StringUtils.toDouble(goodsInfo.getGoodsPrice()) * StringUtils.toInt(goodsInfo.getGoodsCount()));
        }
        if (mAdapter.getMyConfirmInfo() != null) {
            if (mAdapter.getMyConfirmInfo().getDrawByVariable() != null) {
                // Variable group: postage applies unless its selected draw type is "1".
                if (!"1".equals(mAdapter.getMyConfirmInfo().getDrawByVariable().getSelectedDrawType())) {
                    deliveryPrice = StringUtils.toDouble(mAdapter.getMyConfirmInfo().getVariablePostage());
                    allPrice = ArithUtil.add(allPrice, deliveryPrice);
                } else {
                    deliveryPrice = 0;
                }
                //优惠
                if (mAdapter.getMyConfirmInfo().getDrawByVariable().isSelectedDiscount() == 1) {
                    allPrice = ArithUtil.sub(allPrice, StringUtils.toDouble(mAdapter.getMyConfirmInfo().getDrawByVariable().getDiscountPrice()));
                }
            }
            // Regular group: postage is always added.
            if (mAdapter.getMyConfirmInfo().getDrawByRegular() != null) {
                deliveryPrice = StringUtils.toDouble(mAdapter.getMyConfirmInfo().getRegularPostage());
                allPrice = ArithUtil.add(allPrice, deliveryPrice);
                //优惠
                if (mAdapter.getMyConfirmInfo().getDrawByRegular().isSelectedDiscount() == 1) {
                    allPrice = ArithUtil.sub(allPrice, StringUtils.toDouble(mAdapter.getMyConfirmInfo().getDrawByRegular().getDiscountPrice()));
                }
            }
            // Owner and school groups carry no postage here; only their discounts apply.
            if (mAdapter.getMyConfirmInfo().getDrawByOwner() != null) {
                if (mAdapter.getMyConfirmInfo().getDrawByOwner().isSelectedDiscount() == 1) {
                    allPrice = ArithUtil.sub(allPrice, StringUtils.toDouble(mAdapter.getMyConfirmInfo().getDrawByOwner().getDiscountPrice()));
                }
            }
            if (mAdapter.getMyConfirmInfo().getDrawBySchool() != null) {
                if (mAdapter.getMyConfirmInfo().getDrawBySchool().isSelectedDiscount() == 1) {
                    allPrice = ArithUtil.sub(allPrice, StringUtils.toDouble(mAdapter.getMyConfirmInfo().getDrawBySchool().getDiscountPrice()));
                }
            }
            // Mixed group: postage applies unless its selected draw type is "3".
            if (mAdapter.getMyConfirmInfo().getDrawBySchoolAndRegular() != null) {
                if (!"3".equals(mAdapter.getMyConfirmInfo().getDrawBySchoolAndRegular().getSelectedDrawType())) {
                    deliveryPrice = StringUtils.toDouble(mAdapter.getMyConfirmInfo().getSchoolAndRegularPostage());
                    allPrice = ArithUtil.add(allPrice, deliveryPrice);
                } else {
                    deliveryPrice = 0;
                }
                if (mAdapter.getMyConfirmInfo().getDrawBySchoolAndRegular().isSelectedDiscount() == 1) {
                    allPrice = ArithUtil.sub(allPrice, StringUtils.toDouble(mAdapter.getMyConfirmInfo().getDrawBySchoolAndRegular().getDiscountPrice()));
                }
            }
        }
        return allPrice;
    }

    /**
     * 选择或者修改地址后的回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result of the address request is handled. The picked address replaces
        // addressSetData even when no row type is recorded, but the rows are updated only when
        // currentSelectAddressType is known. A failed cast is caught and leaves the old address in
        // place.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_FOR_ADDRESS) {
            if (data != null) {
                try {
                    addressSetData = (AddressInfo) data.getSerializableExtra("addressInfo");
                    if (addressSetData != null && currentSelectAddressType != null) {
                        updateAddressInfo(addressSetData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 刷新配送方式的地址信息
     *
     * @param addressInfo
     */
    private void updateAddressInfo(AddressInfo addressInfo) {
        // An address whose replaceStatus is not "1" goes to the rows of the tapped type. For "2"
        // and "4" this happens only while their group's draw type is "0". A type "0" tap also
        // updates variable and mixed rows under the same condition. Types "1" and "3" have no
        // branch here.
        if (addressInfo != null && !"1".equals(addressInfo.getReplaceStatus())) {
            if ("2".equals(currentSelectAddressType)) {
                if (mAdapter.getMyConfirmInfo() != null && mAdapter.getMyConfirmInfo().getDrawByVariable() != null && "0".equals(mAdapter.getMyConfirmInfo().getDrawByVariable().getSelectedDrawType())) {
                    OrderGoodsItem.setTargetAddress(goodsByDraw, "2", addressInfo);
                    mAdapter.notifyDataSetChanged();
                }
            } else if ("4".equals(currentSelectAddressType)) {
                if (mAdapter.getMyConfirmInfo() != null && mAdapter.getMyConfirmInfo().getDrawBySchoolAndRegular() != null && "0".equals(mAdapter.getMyConfirmInfo().getDrawBySchoolAndRegular().getSelectedDrawType())) {
                    OrderGoodsItem.setTargetAddress(goodsByDraw, "4", addressInfo);
                    mAdapter.notifyDataSetChanged();
                }
            } else if ("0".equals(currentSelectAddressType)) {
                if (mAdapter.getMyConfirmInfo() != null && mAdapter.getMyConfirmInfo().getDrawByVariable() != null && "0".equals(mAdapter.getMyConfirmInfo().getDrawByVariable().getSelectedDrawType())) {
                    OrderGoodsItem.setTargetAddress(goodsByDraw, "2", addressInfo);
                    mAdapter.notifyDataSetChanged();
                }
                if (mAdapter.getMyConfirmInfo() != null && mAdapter.getMyConfirmInfo().getDrawBySchoolAndRegular() != null && "0".equals(mAdapter.getMyConfirmInfo().getDrawBySchoolAndRegular().getSelectedDrawType())) {
                    OrderGoodsItem.setTargetAddress(goodsByDraw, "4", addressInfo);
                    mAdapter.notifyDataSetChanged();
                }
                if (mAdapter.getMyConfirmInfo() != null && mAdapter.getMyConfirmInfo().getDrawByRegular() != null) {
                    OrderGoodsItem.setTargetAddress(goodsByDraw, "0", addressInfo);
                    mAdapter.notifyDataSetChanged();
                }
            }
        } else if (addressInfo != null && "1".equals(addressInfo.getReplaceStatus())) {
            if (mAdapter.getMyConfirmInfo() != null && mAdapter.getMyConfirmInfo().getDrawByVariable() != null && "1".equals(mAdapter.getMyConfirmInfo().getDrawByVariable().getSelectedDrawType())) {
                OrderGoodsItem.setTargetAddress(goodsByDraw, "2", addressInfo);
                mAdapter.notifyDataSetChanged();
            }

            if (mAdapter.getMyConfirmInfo() != null && mAdapter.getMyConfirmInfo().getDrawByOwner() != null) {
                OrderGoodsItem.setTargetAddress(goodsByDraw, "1", addressInfo);
                mAdapter.notifyDataSetChanged();
            }
            setTotalAllPrice(accountAllPrice());
        }
        // Any non-null address triggers a new detail request with its ID. The reply rebuilds
        // MyConfirmInfo and re-reads addresses from the rows.
        if (addressInfo != null) {
            refreshData(addressInfo.getAddressID());
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The clicked child view's ID selects the action, and position indexes goodsByDraw.
        switch (view.getId()) {
            case R.id.rb_all_select:
                //选择优惠
                selectDiscount(position);
                break;
            case R.id.rl_cost_price: //选择配送方式
                selectPostType(position);
                break;
            case R.id.activity_my_order_detail_address_rl:
                //修改或者添加收货地址
                selectPostAddress(position);
                break;
        }
    }

    /**
     * 选择优惠
     *
     * @param position
     */
    private void selectDiscount(int position) {
        // Flips isSelectedDiscount between 1 and 0 on the group matching the row's type. Only
        // types "0", "1" and "2" toggle, but the total is recomputed for every type. A missing
        // group or bad position throws, and the exception is caught and printed.
        try {
            if (mAdapter.getMyConfirmInfo() != null) {
                String type = goodsByDraw.get(position).getmType();
                if ("0".equals(type)) {
                    if (mAdapter.getMyConfirmInfo().getDrawByRegular().isSelectedDiscount() == 1) {
                        mAdapter.getMyConfirmInfo().getDrawByRegular().setSelectedDiscount(0);
                    } else {
                        mAdapter.getMyConfirmInfo().getDrawByRegular().setSelectedDiscount(1);
                    }
                } else if ("1".equals(type)) {
                    if (mAdapter.getMyConfirmInfo().getDrawByOwner().isSelectedDiscount() == 1) {
                        mAdapter.getMyConfirmInfo().getDrawByOwner().setSelectedDiscount(0);
                    } else {
                        mAdapter.getMyConfirmInfo().getDrawByOwner().setSelectedDiscount(1);
                    }
                } else if ("2".equals(type)) {
                    if (mAdapter.getMyConfirmInfo().getDrawByVariable().isSelectedDiscount() == 1) {
                        mAdapter.getMyConfirmInfo().getDrawByVariable().setSelectedDiscount(0);
                    } else {
                        mAdapter.getMyConfirmInfo().getDrawByVariable().setSelectedDiscount(1);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
            setTotalAllPrice(accountAllPrice());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择或修改收货地址
     *
     * @param position
     */
    private void selectPostAddress(int position) {
        // Records the row type before launching the picker, so the result can be routed by
        // updateAddressInfo.
        currentSelectAddressType = goodsByDraw.get(position).getmType();
        // Works out the POST_TYPE_KEY passed to the picker. For example, a type "2" row whose
        // variable group has draw type "1" sends "1", while draw type "0" keeps "0". When no group
        // exists, the row's own selected post type is used, falling back to "0" if empty.
        String type = "0";
        if ("0".equals(currentSelectAddressType)) { //普货快递
            type = "0";
        } else if ("1".equals(currentSelectAddressType)) { //送货上门
            type = "1";
        } else if ("2".equals(currentSelectAddressType)) {//自动出货
            //判断送货方式是否送货上门
            if (mAdapter.getMyConfirmInfo() != null && mAdapter.getMyConfirmInfo().getDrawByVariable() != null) {
                if ("1".equals(mAdapter.getMyConfirmInfo().getDrawByVariable().getSelectedDrawType())) {
                    type = "1";
                }
            } else {
                type = (String) OrderGoodsItem.getTargetSelectPostType(goodsByDraw, currentSelectAddressType);
                if (TextUtils.isEmpty(type)) {
                    type = "0";
                }
            }
        } else if ("3".equals(currentSelectAddressType)) {//定时自提
            type = "3";
        } else if ("4".equals(currentSelectAddressType)) {//混合送货方式
            //判断送货方式是否定时自提
            if (mAdapter.getMyConfirmInfo() == null || mAdapter.getMyConfirmInfo().getDrawBySchoolAndRegular() == null) {
                type = (String) OrderGoodsItem.getTargetSelectPostType(goodsByDraw, currentSelectAddressType);
                if (TextUtils.isEmpty(type)) {
                    type = "0";
                }
            } else {
                if ("3".equals(mAdapter.getMyConfirmInfo().getDrawBySchoolAndRegular().getSelectedDrawType())) {
                    type = "3";
                }
            }
        } else {
            // Unrecognised row types send an empty key.
            type = "";
        }
        // Pickup types need no address, so the picker is not opened for them.
        if ("3".equals(type)) {
            return;
        }
        Intent intent = new Intent(this, ManageAddressActivity.class);
        intent.putExtra("mFromWhere", "ConfirmOrderActivity");
        intent.putExtra("POST_TYPE_KEY", type);
        startActivityForResult(intent, REQUEST_CODE_FOR_ADDRESS);
    }

    /**
     * 选择配送方式
     *
     * @param position
     */
    private void selectPostType(int position) {
        try {
            // Only rows of type "2" and "4" open the delivery-way dialog. The choice comes back
            // through onSelectPostWayCallback, which reads currentSelectAddressType set here.
            currentSelectAddressType = goodsByDraw.get(position).getmType();
            if ("2".equals(currentSelectAddressType)) { //自动出货
                shareDialog = null;
                shareDialog = new SelectPostWayDialog(this, "2");
                // The dialog spans the full screen width and sits at the bottom.
                shareDialog.getWindow().getAttributes().width = MethodUtil.getScreenWidth(this);
                shareDialog.setOnDepartmentItemClick(this);
                shareDialog.getWindow().setGravity(Gravity.BOTTOM);

                // The dialog is prefilled with the group's current draw type, post type and
                // postage. Without a group, the fee shown is whatever deliveryPrice last held.
                if (mAdapter.getMyConfirmInfo() != null && mAdapter.getMyConfirmInfo().getDrawByVariable() != null) {
                    deliveryPrice = StringUtils.toDouble(mAdapter.getMyConfirmInfo().getVariablePostage());
                    shareDialog.setStatus(mAdapter.getMyConfirmInfo().getDrawByVariable().getSelectedDrawType());
                    shareDialog.setPostType(mAdapter.getMyConfirmInfo().getDrawByVariable().getPostType());
                }
                shareDialog.setPostFee(deliveryPrice + "");
                shareDialog.show();
            } else if ("4".equals(currentSelectAddressType)) { //混合送货
                shareDialog = null;
                shareDialog = new SelectPostWayDialog(this, "4");
                shareDialog.getWindow().getAttributes().width = MethodUtil.getScreenWidth(this);
                shareDialog.setOnDepartmentItemClick(this);
                shareDialog.getWindow().setGravity(Gravity.BOTTOM);

                if (mAdapter.getMyConfirmInfo() != null && mAdapter.getMyConfirmInfo().getDrawBySchoolAndRegular() != null) {
                    deliveryPrice = StringUtils.toDouble(mAdapter.getMyConfirmInfo().getSchoolAndRegularPostage());
                    shareDialog.setStatus(mAdapter.getMyConfirmInfo().getDrawBySchoolAndRegular().getSelectedDrawType());
                    shareDialog.setPostType(mAdapter.getMyConfirmInfo().getDrawBySchoolAndRegular().getPostType());
                }
                shareDialog.setPostFee(deliveryPrice + "");
                shareDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下单接口
     */
    private void submitOrders() {
        // A one-element array is used because the forEach lambda cannot assign a local. Returning
        // inside the lambda only skips that row, so the flag is checked after the loop.
        final boolean[] orderStatus = {false};
        // Nothing happens until a detail response has set MyConfirmInfo.
        if (mAdapter.getMyConfirmInfo() != null) {
            if (goodsByDraw != null && goodsByDraw.size() > 0) {
                //除到校自提外都需要收货地址
                Stream.of(goodsByDraw).filter(item -> item.getGoodsInfos() != null && item.getGoodsInfos().size() > 0).forEach(item -> {
                    //配送方式
                    AddressInfo addressInfo = item.getAddressInfo();
                    // Pickup rows (type "3") skip the address check. Mixed rows skip it when their
                    // effective type is "3", taken from the row's selected post type or, if that
                    // is empty, from the group's draw type.
                    if (!"3".equals(item.getmType())) {
                        if ("4".equals(item.getmType())) {
                            String type = TextUtils.isEmpty(item.getSelectedPostType()) ? mAdapter.getMyConfirmInfo().getDrawBySchoolAndRegular().getSelectedDrawType() : item.getSelectedPostType();
                            if (!"3".equals(type)) {
                                // Each row failing the check shows a toast and marks the order as
                                // blocked.
                                if (addressInfo == null || TextUtils.isEmpty(addressInfo.getAddressID())) {
                                    showToast("请选择收货地址");
                                    orderStatus[0] = true;
                                    return;
                                }
                            }
                        } else {
                            if (addressInfo == null || TextUtils.isEmpty(addressInfo.getAddressID())) {
                                showToast("请选择收货地址");
                                orderStatus[0] = true;
                                return;
                            }
                        }
                    }
                    // Copies the row's address onto the matching group; school pickup always gets
                    // the synthetic school address.
                    if ("0".equals(item.getmType())) {
                        setDrawByRegularAddress(addressInfo);
                    } else if ("1".equals(item.getmType())) {
                        //送货上门
                        setDrawByOwnerAddress(addressInfo);
                    } else if ("2".equals(item.getmType())) {
                        //自动出货
                        setDrawByVariableAddress(addressInfo);
                    } else if ("3".equals(item.getmType())) {
                        //到校自提
                        setDrawBySchoolAddress();
                    } else if ("4".equals(item.getmType())) {
                        //混合送货方式
                        setDrawBySchoolAndRegularAddress(addressInfo);
                    }
                });
            }
            if (orderStatus[0]) {
                return;
            }

            //遍历商品
            responseOrderSetProducts();
            //总价格
            double allCountPrice = accountAllPrice();

            showProgress(getString(R.string.loading_text));
            // The total is sent as a string along with the three postage values taken from
            // MyConfirmInfo; the reply arrives in onResponse under submitOrder.
            shopLogic.submitOrder(mAdapter.getMyConfirmInfo().getDrawByVariable(), mAdapter.getMyConfirmInfo().getDrawByRegular(), mAdapter.getMyConfirmInfo().getDrawByOwner(), mAdapter.getMyConfirmInfo().getDrawBySchool(), mAdapter.getMyConfirmInfo().getDrawBySchoolAndRegular(), allCountPrice + "", mAdapter.getMyConfirmInfo().getVariablePostage(), mAdapter.getMyConfirmInfo().getRegularPostage(), mAdapter.getMyConfirmInfo().getSchoolAndRegularPostage());
        }
    }

    /**
     * 设置商品的总价格
     *
     * @param price
     */
    public void setTotalAllPrice(double price) {
        // Rounds through MyUtil.roundNuM and formats the result with the all_count string.
        mTvPrice.setText(getResources().getString(R.string.all_count, MyUtil.roundNuM(price) + ""));
    }

    /**
     * 快递Dialog回调
     *
     * @param dialogType
     * @param postType
     */
    @Override
    public void onSelectPostWayCallback(String dialogType, String postType) {
        // Dialog type "2": the choice is stored on the rows first. If it changes to "1", the rows
        // lose their address, and addressSetData is also dropped when the old type was "0". If it
        // changes away from "1" after being "1", addressSetData is dropped, so the rows end up
        // with no address. The group's draw type is updated last.
        if (mAdapter.getMyConfirmInfo() != null) {
            if ("2".equals(dialogType) && mAdapter.getMyConfirmInfo().getDrawByVariable() != null) {
                OrderGoodsItem.setTargetSelectedPostType(goodsByDraw, currentSelectAddressType, postType);
                String originType = mAdapter.getMyConfirmInfo().getDrawByVariable().getSelectedDrawType();
                //判断配送方式是否改变
                if (!postType.equals(originType)) {
                    if ("1".equals(postType)) {
                        if ("0".equals(originType)) {
                            addressSetData = null;
                        }
                        OrderGoodsItem.setTargetAddress(goodsByDraw, currentSelectAddressType, null);
                    } else {
                        if ("1".equals(originType)) {
                            addressSetData = null;
                        }
                        OrderGoodsItem.setTargetAddress(goodsByDraw, currentSelectAddressType, addressSetData);
                    }
                }

                mAdapter.getMyConfirmInfo().getDrawByVariable().setSelectedDrawType(postType);
            } else if ("4".equals(dialogType) && mAdapter.getMyConfirmInfo().getDrawBySchoolAndRegular() != null) {
                OrderGoodsItem.setTargetSelectedPostType(goodsByDraw, currentSelectAddressType, postType);
                String originType = mAdapter.getMyConfirmInfo().getDrawBySchoolAndRegular().getSelectedDrawType();
                //判断配送方式是否改变
                if (!postType.equals(originType)) {
                    if ("3".equals(postType)) {
                        if ("0".equals(originType)) {
                            addressSetData = getMySchoolAddress();
                        }
                        OrderGoodsItem.setTargetAddress(goodsByDraw, currentSelectAddressType, addressSetData);
                    } else {
                        if ("3".equals(originType)) {
                            addressSetData = null;
                        }
                        OrderGoodsItem.setTargetAddress(goodsByDraw, currentSelectAddressType, addressSetData);
                    }
                }

                mAdapter.getMyConfirmInfo().getDrawBySchoolAndRegular().setSelectedDrawType(postType);
            }
        }else {
            // Before any detail response, only the row's selected post type is recorded.
            OrderGoodsItem.setTargetSelectedPostType(goodsByDraw, currentSelectAddressType, postType);
        }
        // The rows are redrawn and the total recomputed after every choice, since postage depends
        // on the draw type.
        mAdapter.notifyDataSetChanged();
        setTotalAllPrice(accountAllPrice());
    }

    @Override
    public void onResponse(Message message) {
        super.onResponse(message);
        switch (message.what) {
            // Detail reply: empty draw types get defaults before the info reaches the adapter.
            // Variable follows the rows' post type ("1" or else "0"), regular becomes "0", school
            // "3", and mixed follows its rows ("3" or else "0"). Owner is always forced to "1".
            case R.id.confirmOrderDetailInfor:
                hideProgress();
                if (checkResponseFinish(message)) {
                    MyConfirmInfo myConfirmInfo = (MyConfirmInfo) ((InfoResult) message.obj).getData();
                    if (myConfirmInfo != null) {
                        if (myConfirmInfo.getDrawByVariable() != null) {
                            if (TextUtils.isEmpty(myConfirmInfo.getDrawByVariable().getSelectedDrawType())) {
                                String type = (String) OrderGoodsItem.getTargetSelectPostType(goodsByDraw, "2");
                                if ("1".equals(type)) {
                                    //送货上门
                                    myConfirmInfo.getDrawByVariable().setSelectedDrawType("1");
                                } else {
                                    myConfirmInfo.getDrawByVariable().setSelectedDrawType("0");
                                }
                            }
                            //判断当前收货地址是否可更换配送方式
                            if (addressSetData != null && "1".equals(addressSetData.getReplaceStatus())) {
                                myConfirmInfo.getDrawByVariable().setSelectedDrawType("1");
                            }
                        }
                        if (myConfirmInfo.getDrawByRegular() != null) {
                            if (TextUtils.isEmpty(myConfirmInfo.getDrawByRegular().getSelectedDrawType())) {
                                myConfirmInfo.getDrawByRegular().setSelectedDrawType("0");
                            }
                        }
                        if (myConfirmInfo.getDrawBySchool() != null) {
                            if (TextUtils.isEmpty(myConfirmInfo.getDrawBySchool().getSelectedDrawType())) {
                                myConfirmInfo.getDrawBySchool().setSelectedDrawType("3");
                            }
                        }
                        if (myConfirmInfo.getDrawBySchoolAndRegular() != null) {
                            if (TextUtils.isEmpty(myConfirmInfo.getDrawBySchoolAndRegular().getSelectedDrawType())) {
                                String type = (String) OrderGoodsItem.getTargetSelectPostType(goodsByDraw, "4");
                                if ("3".equals(type)) {
                                    //定时自提
                                    myConfirmInfo.getDrawBySchoolAndRegular().setSelectedDrawType("3");
                                } else {
                                    myConfirmInfo.getDrawBySchoolAndRegular().setSelectedDrawType("0");
                                }
                            }
                        }
                        if (myConfirmInfo.getDrawByOwner() != null) {
                            myConfirmInfo.getDrawByOwner().setSelectedDrawType("1");
                        }
                        // When any goods needed draw type "1" but the server sent no owner group,
                        // an empty owner group with draw type "1" is created, so owner rows have a
                        // group to fill.
                        if (needInitDrawByOwnerByHandle) {
                            if (myConfirmInfo.getDrawByOwner() == null) {
                                DrawByVariableInfo drawByOwner = new DrawByVariableInfo();
                                drawByOwner.setSelectedDrawType("1");
                                myConfirmInfo.setDrawByOwner(drawByOwner);
                            }
                        }
                        mAdapter.setMyConfirmInfo(myConfirmInfo);


                        // Row addresses are copied onto the fresh groups, so choices made before a
                        // refresh survive it. Goods lists and the total are then rebuilt against
                        // the new postage.
                        AddressInfo addressInfo0 = (AddressInfo) OrderGoodsItem.getTargetAddress(goodsByDraw, "0");
                        AddressInfo addressInfo1 = (AddressInfo) OrderGoodsItem.getTargetAddress(goodsByDraw, "1");
                        AddressInfo addressInfo2 = (AddressInfo) OrderGoodsItem.getTargetAddress(goodsByDraw, "2");
                        OrderGoodsItem.getTargetAddress(goodsByDraw, "3");
                        AddressInfo addressInfo4 = (AddressInfo) OrderGoodsItem.getTargetAddress(goodsByDraw, "4");
                        setDrawByRegularAddress(addressInfo0);
                        setDrawByOwnerAddress(addressInfo1);
                        setDrawByVariableAddress(addressInfo2);
                        setDrawBySchoolAddress();
                        setDrawBySchoolAndRegularAddress(addressInfo4);
                        responseOrderSetProducts();
                        setTotalAllPrice(accountAllPrice());
                    } else {
                        // A reply with no data shows an alert. Confirming it clears the stored
                        // user's shipping address and closes the screen.
                        MaterialDialogUtil.showAlert(this, "青蓝家园服务升级中，请稍后再试", view -> {
                            MyDroid.getsInstance().getUserInfo().setShippingAddress(null);
                            finish();
                        });
                    }
                }
                break;
            case R.id.submitOrder:
                hideProgress();
                if (checkResponse(message)) {
                    try {
                        // The total is recomputed for the payment screen. The order ID comes from
                        // the reply's data, and this screen closes once payment starts. Any
                        // exception during extraction is caught and printed, which leaves the
                        // screen open.
                        double allucountPrice = accountAllPrice();
                        String orderID = getValueByJsonObject(((InfoResult) message.obj).getData(), "orderID");
                        Intent paymentIntent = new Intent(this, PaymentMethodActivity.class);
                        paymentIntent.putExtra("orderID", orderID);
                        paymentIntent.putExtra("price", String.valueOf(allucountPrice));
                        paymentIntent.putExtra("orderType", "0");
                        startActivity(paymentIntent);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.getLoginUserInfo:
                // Reply to the user-detail request made by setDefaultAddressInfo.
                if (MethodUtil.getInstance(this).checkResponse(message)) {
                    responseUserData(message);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(ShoppingAddressEven shoppingAddressEven) {
        // Address events from elsewhere are ignored once the screen is closing. Rows are matched
        // by address ID.
        if (!isFinishing()) {
            int do_code = 0;
            // A deleted address is removed from every row holding it. If it was the working
            // address, that is cleared too.
            if (Constants.ADDRESS_DEL.equals(shoppingAddressEven.getHandleType())) {
                AddressInfo addressInfoTmp = shoppingAddressEven.getAddressInfo();
                //同步配送列表的地址信息
                for(do_code = 0;do_code<goodsByDraw.size();do_code++){
                    OrderGoodsItem orderGoodsItem = goodsByDraw.get(do_code);
                    if (orderGoodsItem.getAddressInfo() != null && addressInfoTmp.getAddressID().equals(orderGoodsItem.getAddressInfo().getAddressID())) {
                        orderGoodsItem.setAddressInfo(null);
                    }
                }

                if (addressSetData != null && addressSetData.getAddressID().equals(addressInfoTmp.getAddressID())) {
                    addressSetData = null;
                    updateAddressInfo(null);
                }
            } else if (Constants.ADDRESS_UPDATE.equals(shoppingAddressEven.getHandleType())) {
                AddressInfo addressInfoTmp = shoppingAddressEven.getAddressInfo();
                //同步配送列表的地址信息
                for(do_code = 0;do_code<goodsByDraw.size();do_code++){
                    OrderGoodsItem orderGoodsItem = goodsByDraw.get(do_code);
                    if (orderGoodsItem.getAddressInfo() != null && addressInfoTmp.getAddressID().equals(orderGoodsItem.getAddressInfo().getAddressID())) {
                        orderGoodsItem.setAddressInfo(addressInfoTmp);
                    }
                }
                if (addressSetData != null && addressSetData.getAddressID().equals(addressInfoTmp.getAddressID())) {
                    addressSetData = addressInfoTmp;
                    updateAddressInfo(addressInfoTmp);
                }
            }
        }
    }

    @Override
    protected void finishAlert(String msg) {
        super.finishAlert(msg);
        // After the base handling, the message is shown in an alert whose confirmation closes this
        // screen.
        MaterialDialogUtil.showAlert(this, msg, view -> {
            finish();
        });
    }

    private void responseUserData(Message message) {
        // The current session token is copied onto the fetched user before it is saved as the
        // logged-in user. Rows are rebuilt only when a shipping address exists, but order details
        // are requested in every branch, with an empty ID when no address is known.
        InfoResult info = (InfoResult) message.obj;
        if (info.getData() != null) {
            UserInfo userInfo = (UserInfo) info.getData();
            if (userInfo != null) {
                userInfo.setToken(MyDroid.getsInstance().getUserInfo().getToken());
                MyDroid.getsInstance().saveLoginUser(userInfo);
                addressSetData = userInfo.getShippingAddress();
                if (addressSetData != null) {
                    generateGoods();
                }
                refreshData(addressSetData != null ? addressSetData.getAddressID() : "");
            } else {
                addressSetData = null;
                refreshData(addressSetData != null ? addressSetData.getAddressID() : "");
            }
        } else {
            addressSetData = null;
            refreshData(addressSetData != null ? addressSetData.getAddressID() : "");
        }
    }

    /**
     * 将商品列表匹配到配送列表
     */
    private void responseOrderSetProducts() {
        //普通快递
        if (mAdapter.getMyConfirmInfo().getDrawByRegular() != null) {
            // For each group that exists, the group receives the goods of rows with the matching
            // type code, and the group's address is written back onto those rows.
            // getMyConfirmInfo() is dereferenced unchecked, so this must run only after the detail
            // response has set it.
            List<GoodsInfo> goodsInfoList = (List<GoodsInfo>) OrderGoodsItem.getItemGoodsInfo(goodsByDraw, "0");
            mAdapter.getMyConfirmInfo().getDrawByRegular().setBuyGoodsList(goodsInfoList);
            OrderGoodsItem.setTargetAddress(goodsByDraw, "0", mAdapter.getMyConfirmInfo().getDrawByRegular().getAddressInfo());
        }
        //送货上门
        if (mAdapter.getMyConfirmInfo().getDrawByOwner() != null) {
            List<GoodsInfo> goodsInfoList = (List<GoodsInfo>) OrderGoodsItem.getItemGoodsInfo(goodsByDraw, "1");
            mAdapter.getMyConfirmInfo().getDrawByOwner().setBuyGoodsList(goodsInfoList);
            OrderGoodsItem.setTargetAddress(goodsByDraw, "1", mAdapter.getMyConfirmInfo().getDrawByOwner().getAddressInfo());
        }
        //自动出货
        if (mAdapter.getMyConfirmInfo().getDrawByVariable() != null) {
            List<GoodsInfo> goodsInfoList = (List<GoodsInfo>) OrderGoodsItem.getItemGoodsInfo(goodsByDraw, "2");
            mAdapter.getMyConfirmInfo().getDrawByVariable().setBuyGoodsList(goodsInfoList);
            OrderGoodsItem.setTargetAddress(goodsByDraw, "2", mAdapter.getMyConfirmInfo().getDrawByVariable().getAddressInfo());
        }
        //到校自提
        if (mAdapter.getMyConfirmInfo().getDrawBySchool() != null) {
            List<GoodsInfo> goodsInfoList = (List<GoodsInfo>) OrderGoodsItem.getItemGoodsInfo(goodsByDraw, "3");
            mAdapter.getMyConfirmInfo().getDrawBySchool().setBuyGoodsList(goodsInfoList);
            OrderGoodsItem.setTargetAddress(goodsByDraw, "3", mAdapter.getMyConfirmInfo().getDrawBySchool().getAddressInfo());
        }
        //混合送货
        if (mAdapter.getMyConfirmInfo().getDrawBySchoolAndRegular() != null) {
            List<GoodsInfo> goodsInfoList = (List<GoodsInfo>) OrderGoodsItem.getItemGoodsInfo(goodsByDraw, "4");
            mAdapter.getMyConfirmInfo().getDrawBySchoolAndRegular().setBuyGoodsList(goodsInfoList);
            OrderGoodsItem.setTargetAddress(goodsByDraw, "4", mAdapter.getMyConfirmInfo().getDrawBySchoolAndRegular().getAddressInfo());
        }
        // Rows are redrawn so addresses written back from the groups appear.
        mAdapter.notifyDataSetChanged();
    }
}
