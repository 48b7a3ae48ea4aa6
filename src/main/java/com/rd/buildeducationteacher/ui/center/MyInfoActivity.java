/*
 * Reads the cached user from MyDroid in initData, with no server call, and fills the avatar and a
 * single multi-line text block.
 */
package com.rd.buildeducationteacher.ui.center;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baseline.util.GlideUtil;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.constants.IntentConfig;
import com.rd.buildeducationteacher.model.UserInfo;
import com.rd.buildeducationteacher.util.StringUtils;

/**
 * 个人资料: the logged-in user's avatar, name, sex, phone, school, post and signature.
 */
public class MyInfoActivity extends AppBasicActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_info;
    }

    @Override
    protected void initView() {
        setTitleBar(true, "个人资料", false);
    }

    @Override
    protected void initData() {
        UserInfo user = MyDroid.getsInstance().getUserInfo();
        // The sex is compared with IntentConfig.GENDERWOMEN. Any other value, null included,
        // counts as male for both the default picture and the text.
        boolean woman = IntentConfig.GENDERWOMEN.equals(user.getUserSex());
        int head = woman ? R.mipmap.mine_pic_teacher_female : R.mipmap.mine_pic_teacher_male;
        ImageView avatar = findViewById(R.id.my_info_avatar);
        // With no head address, the default picture is set directly; otherwise GlideUtil loads the
        // address and is given the same default picture for both of its fallback arguments.
        if (TextUtils.isEmpty(user.getHeadAddress())) {
            avatar.setImageResource(head);
        } else {
            GlideUtil.glideLoader(this, user.getHeadAddress(), head, head, avatar);
        }
        // A user without a school gets an empty school line.
        String school = user.getSchool() == null ? "" : user.getSchool().getSchoolName();
        ((TextView) findViewById(R.id.my_info_text)).setText("姓名: " + StringUtils.getNotNULLStr(user.getUserName())
                + "\n性别: " + (woman ? "女" : "男")
                + "\n手机: " + StringUtils.getNotNULLStr(user.getUserPhone())
                + "\n学校: " + StringUtils.getNotNULLStr(school)
                + "\n职务: " + StringUtils.getNotNULLStr(user.getUserPosition())
                + "\n个性签名: " + StringUtils.getNotNULLStr(user.getSignature()));
    }
}
