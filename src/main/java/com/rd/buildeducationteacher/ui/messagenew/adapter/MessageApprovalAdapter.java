/*
 * Fills each approval-notification row in a BaseQuickAdapter list. convert sets the date, then
 * setMessageApproval sets the title from the numeric notify type and fills the submitter, role and
 * content from the ext info. The type string is parsed with Integer.parseInt, so every item's type
 * must be numeric text. When there is no ext info, the person, role and content fields are cleared
 * so a recycled row does not show the previous item's values.
 */
package com.rd.buildeducationteacher.ui.messagenew.adapter;

import android.text.Html;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.model.ExtInforinfo;
import com.rd.buildeducationteacher.model.SystemNotifyInfo;

import java.util.List;

/**
 *  审批
 *  100   年度预算
 *  101   月度预算
 *  102   费用/采购
 *  103   借款单/还款单
 *  104   报销
 *  105   执行单
 *  106   库存
 */
public class MessageApprovalAdapter extends BaseQuickAdapter<SystemNotifyInfo,BaseViewHolder>{
    public MessageApprovalAdapter(int layoutResId) {
        super(layoutResId);
    }

    public MessageApprovalAdapter(int layoutResId, List<SystemNotifyInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemNotifyInfo item) {
        //添加日期
        helper.setText(R.id.tv_date, item.getNotifyTime());
        // The title and detail fields are set after the date, all on the same holder, so every
        // view in the row is rewritten on each bind.
        setMessageApproval(helper,item);
    }

    private void setMessageApproval(BaseViewHolder helper, SystemNotifyInfo item) {
        //设置标题
        int systemNotiftyType = Integer.parseInt(item.getSystemNotiftyType());
        // Types 5, 9, 10, 15 and 19 and the codes 100 to 106 each get their own title. Any other
        // number falls back to the generic approval title; for example, type 7 shows just that
        // title.
        switch (systemNotiftyType){
            case 9:
                helper.setText(R.id.tv_title, "请假审批");
                break;
            case 10:
                helper.setText(R.id.tv_title, "通知审批");
                break;
            case 15:
                helper.setText(R.id.tv_title, "出勤补签审批");
                break;
            case 19:
                helper.setText(R.id.tv_title, "公文审批");
                break;
            case 5:
                helper.setText(R.id.tv_title, "问卷审批");
                break;
            case 100:
                helper.setText(R.id.tv_title, "年度预算审批");
                break;
            case 101:
                helper.setText(R.id.tv_title, "月度预算审批");
                break;
            case 102:
                helper.setText(R.id.tv_title, "费用/采购审批");
                break;
            case 103:
                helper.setText(R.id.tv_title, "借款单/还款单审批");
                break;
            case 104:
                helper.setText(R.id.tv_title, "报销审批");
                break;
            case 105:
                helper.setText(R.id.tv_title, "执行单审批");
                break;
            case 106:
                helper.setText(R.id.tv_title, "库存审批");
                break;
            default:
                helper.setText(R.id.tv_title, "审批");
                break;
        }

        if(item.getExtInfor()!=null){
            helper.setText(R.id.tv_person_name,item.getExtInfor().getNotifyUserName());
            String orgName;
            // The organisation name is preferred, with the ext info's user name as the fallback.
            // If both are empty the role reads as "/" plus the department; an empty org with
            // department "Finance" gives "/Finance".
            if(TextUtils.isEmpty(item.getExtInfor().getOrgName())){
                orgName = item.getExtInfor().getUserName();
            }else{
                orgName = item.getExtInfor().getOrgName();
            }
            if(TextUtils.isEmpty(orgName)){
                orgName = "";
            }
            helper.setText(R.id.tv_role,orgName+"/"+item.getExtInfor().getDeptName());
            // The submitted content uses the ext info's notify title and falls back to the item's
            // system notify title when that is empty. Html.fromHtml renders the coloured label in
            // front of it.
            helper.setText(R.id.tv_content, Html.fromHtml("<font color=\"#666666\">提交内容：</font>"+(TextUtils.isEmpty(item.getExtInfor().getNotifyTitle())?item.getSystemNotifyTitle():item.getExtInfor().getNotifyTitle())+""));

        }else{
            helper.setText(R.id.tv_person_name,"");
            helper.setText(R.id.tv_role,"");
            // Only the label remains, so a row without ext info still shows the content prefix.
            helper.setText(R.id.tv_content, Html.fromHtml("<font color=\"#666666\">提交内容：</font>"));
        }

    }

}
