/*
 * Holds the payment methods available: bank, WeChat Pay, Alipay and a card payment. The three
 * nested classes each wrap a single showPay flag. Any of the four fields may be null if the data
 * lacked it.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;

/**
 * 列表信息
 *
 */


public class BankCardListInfo extends BaseInfo implements Serializable {
	/**
	 * BankPayInfo is a separate class, unlike the three nested types below it.
	 */
	private BankPayInfo bankPay;
	private WechatPayInfo wechatPay;
	private AlipayInfo alipay;
	private CmbpayInfo cmbPay;

	public BankPayInfo getBankPay() {
		return bankPay;
	}

	public void setBankPay(BankPayInfo bankPay) {
		this.bankPay = bankPay;
	}

	public WechatPayInfo getWechatPay() {
		return wechatPay;
	}

	public void setWechatPay(WechatPayInfo wechatPay) {
		this.wechatPay = wechatPay;
	}

	public AlipayInfo getAlipay() {
		return alipay;
	}

	public void setAlipay(AlipayInfo alipay) {
		this.alipay = alipay;
	}

    public CmbpayInfo getCmbPay() {
        return cmbPay;
    }

    public void setCmbPay(CmbpayInfo cmbPay) {
        this.cmbPay = cmbPay;
    }

    /**
     * These nested classes are non-static, so in Java code they can only be created through an
     * existing BankCardListInfo instance.
     */
    public class WechatPayInfo {
		private boolean showPay;

		public boolean isShowPay() {
			return showPay;
		}

		public void setShowPay(boolean showPay) {
			this.showPay = showPay;
		}
	}

	public class AlipayInfo {
		private boolean showPay;

		public boolean isShowPay() {
			return showPay;
		}

		public void setShowPay(boolean showPay) {
			this.showPay = showPay;
		}
	}

    public class CmbpayInfo {
        private boolean showPay;

        public boolean isShowPay() {
            return showPay;
        }

        public void setShowPay(boolean showPay) {
            this.showPay = showPay;
        }
    }


}
