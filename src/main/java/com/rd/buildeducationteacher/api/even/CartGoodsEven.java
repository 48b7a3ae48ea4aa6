/*
 * Wraps one GoodsInfo, which the constructor sets and the setter can replace.
 */
package com.rd.buildeducationteacher.api.even;

import com.rd.buildeducationteacher.model.GoodsInfo;

public class CartGoodsEven {
    public GoodsInfo getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(GoodsInfo goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    /**
     * Package-private, so classes in this package can also read or write it directly.
     */
    GoodsInfo goodsInfo;

    public CartGoodsEven(GoodsInfo goodsInfo){
       this.goodsInfo = goodsInfo;
    }
}
