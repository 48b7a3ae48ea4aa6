package com.rd.buildeducationteacher.constants;

import android.content.Context;
import android.text.TextUtils;

import com.android.baseline.util.APKUtil;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.model.ClassInfo;
import com.rd.buildeducationteacher.model.UserInfo;

/**
 * Addresses of the H5 pages the web screens load. A page address from the server is used as it
 * is; a relative one starts from the H5 folder of the server (APKUtil.BASE_URL() + "html/"). Each
 * gets the query the page reads: who is asking (userID, uRole, token), the current class, and
 * where from (from=Android, platform=2, version).
 */
public class UrlParams {

    /** The H5 folder of the app's server. */
    public static String H5_BASE() {
        return APKUtil.BASE_URL() + "html/";
    }

    /** An activity notice's detail page (with its sign-up and payment). */
    public static String getActivityDetailParams(Context context, String url) {
        return getParams(context, url);
    }

    /** A notice's detail page. */
    public static String getMessageNoticeParams(Context context, String url) {
        return getParams(context, url);
    }

    /** A questionnaire's page (to fill in, or its statistics). */
    public static String getMessageQuestionParams(Context context, String url) {
        return getParams(context, url);
    }

    /** An approval's detail page. */
    public static String getMessageApproveParams(Context context, String url) {
        return getParams(context, url);
    }

    /** A report page. */
    public static String getReportParams(Context context, String url) {
        return getParams(context, url);
    }

    /** The editor of a published school article or health course. */
    public static String getDynamicDraftsParams(Context context, String url) {
        return getParams(context, url) + "&isDraft=0";
    }

    /** The editor of a draft school article or health course. */
    public static String getDynamicDraftsParamsIsDraft(Context context, String url) {
        return getParams(context, url) + "&isDraft=1";
    }

    /** An article of the school's website. */
    public static String getOfficialWebsiteParams(Context context, String url) {
        return getParams(context, url);
    }

    private static String getParams(Context context, String url) {
        String page = url == null ? "" : url;
        if (!page.startsWith("http://") && !page.startsWith("https://")) {
            page = H5_BASE() + (page.startsWith("/") ? page.substring(1) : page);
        }
        StringBuilder sb = new StringBuilder(page);
        sb.append(page.contains("?") ? "&" : "?");
        UserInfo userInfo = MyDroid.getsInstance().getUserInfo();
        if (userInfo != null) {
            sb.append("userID=").append(userInfo.getUserID())
                    .append("&uRole=").append(userInfo.getuRole())
                    .append("&token=").append(userInfo.getToken())
                    .append("&");
        }
        ClassInfo classInfo = MyDroid.getsInstance().getCurrentClassInfo();
        if (classInfo != null && !TextUtils.isEmpty(classInfo.getClassID())) {
            sb.append("classID=").append(classInfo.getClassID()).append("&");
        }
        sb.append("from=Android&platform=2&version=").append(APKUtil.getVerName(context));
        return sb.toString();
    }
}
