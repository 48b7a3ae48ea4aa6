/*
 * Fetches the address list once through ShopLogic.deliveryAddressList with the caller's post type,
 * then fills a RecyclerView backed by the addresses list. The chosen address is returned with
 * setResult, so callers must start this page for a result and read "addressInfo" in their result
 * callback.
 */
package com.rd.buildeducationteacher.ui.center;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.adapter.ViewHolder;
import com.android.baseline.framework.ui.adapter.recycler.CommonAdapter;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.logic.shop.ShopLogic;
import com.rd.buildeducationteacher.model.AddressInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址: the user's delivery addresses for the post type asked ("POST_TYPE_KEY"; "1" 送货上门
 * lists only the addresses home delivery reaches). A tapped address is handed back as "addressInfo".
 */
public class ManageAddressActivity extends AppBasicActivity {
    private final List<AddressInfo> addresses = new ArrayList<>();
    private ShopLogic shopLogic;
    private CommonAdapter<AddressInfo> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manage_address;
    }

    @Override
    protected void initView() {
        setTitleBar(true, "选择收货地址", false);
        shopLogic = registLogic(new ShopLogic(this, this));
        RecyclerView list = findViewById(R.id.rv_address);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<AddressInfo>(this, addresses, R.layout.item_manage_address) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                // The base binding runs first, and this row then overwrites the two text views.
                super.onBindViewHolder(holder, position);
                AddressInfo address = getItem(position);
                // Name and phone share one line, separated by two spaces.
                holder.setText(R.id.tv_address_user, address.getAddressUserName() + "  " + address.getAddressUserPhone());
                holder.setText(R.id.tv_address_detail, address.getAddressName());
                // The listener is set again on every bind, so a recycled row returns the address
                // it now shows.
                holder.itemView.setOnClickListener(v -> {
                    // The AddressInfo travels as an Intent extra, so it has to be Parcelable or
                    // Serializable.
                    setResult(RESULT_OK, new Intent().putExtra("addressInfo", address));
                    finish();
                });
            }
        };
        list.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        showProgress(getString(R.string.loading_text));
        // The "POST_TYPE_KEY" extra is passed on as it is, or as null when the caller did not set
        // it.
        shopLogic.deliveryAddressList(getIntent().getStringExtra("POST_TYPE_KEY"));
    }

    @Override
    public void onResponse(Message msg) {
        if (msg.what != R.id.deliveryAddressList) {
            return;
        }
        hideProgress();
        if (checkResponse(msg)) {
            addresses.clear();
            List<AddressInfo> data = (List<AddressInfo>) ((InfoResult) msg.obj).getData();
            if (data != null) {
                addresses.addAll(data);
            }
            adapter.notifyDataSetChanged();
            // RecyclerView has no built-in empty view, so the hint is toggled here. It changes
            // only on a successful reply.
            findViewById(R.id.tv_empty).setVisibility(addresses.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
